/*
 * Computes the pixel size a video view should take from the parent's measure specs, the video's
 * own size, a rotation and a scaling mode. Callers set the video size, rotation and mode, then
 * call measure during the view's measuring pass. They read the result through getMeasuredWidth and
 * getMeasuredHeight, which return 0 until measure has run once. measure swaps the specs for a
 * quarter-turn rotation, then picks a fit, fill or fixed-ratio rule from the spec modes and the
 * scaling mode. Any method other than the constructor can first be taken over by the shared static
 * trampoline.
 */
package com.norvarel.qukan.videoplayer.ijk;

import android.view.View;

import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.WeakReference;

/**
 * 根据视频的宽高比例来确定View的拉伸
 */
public final class AspectRatioMeasurer {
    /**
     * When non-null, each method except the constructor passes its id and arguments here first; if
     * the result is supported and does not ask for the original, that result is used and the body
     * is skipped.
     */
    public static MethodTrampoline sMethodTrampoline;
    /**
     * 视频的宽高比缩放方式
     */
    private int aspectRatioMode = 0;

    /**
     * 视频的宽高
     */
    private int videoWidth, videoHeight;
    private int measuredWidth;
    private int measuredHeight;

    private WeakReference<View> viewRef;

    /**
     * Only 90 and 270 change measuring; any other value, 180 included, is treated as upright.
     */
    private int rotation;

    public AspectRatioMeasurer(View view) {
        viewRef = new WeakReference<>(view);
    }

    public int getMeasuredWidth() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 26281, this, new Object[0], Integer.TYPE);
            if (invoke.isSupported && !invoke.callOriginal) {
                return ((Integer) invoke.result).intValue();
            }
        }
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 26282, this, new Object[0], Integer.TYPE);
            if (invoke.isSupported && !invoke.callOriginal) {
                return ((Integer) invoke.result).intValue();
            }
        }
        return measuredHeight;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 26278, this, new Object[]{new Integer(videoWidth), new Integer(videoHeight)}, Void.TYPE);
            if (invoke.isSupported && !invoke.callOriginal) {
                return;
            }
        }
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setRotation(int rotation) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 26279, this, new Object[]{new Integer(rotation)}, Void.TYPE);
            if (invoke.isSupported && !invoke.callOriginal) {
                return;
            }
        }
        this.rotation = rotation;
    }

    public void setAspectRatioMode(int mode) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult invoke = methodTrampoline.invoke(1, 26283, this, new Object[]{new Integer(mode)}, Void.TYPE);
            if (invoke.isSupported && !invoke.callOriginal) {
                return;
            }
        }
        this.aspectRatioMode = mode;
    }

    public void measure(int widthMeasureSpec, int heightMeasureSpec) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult invoke = trampoline.invoke(1, 26280, this, new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, Void.TYPE);
            if (invoke.isSupported && !invoke.callOriginal) {
                return;
            }
        }
        // A quarter turn swaps the width and height specs, so the rest of measure works in the
        // rotated frame, and the stored results are not swapped back.
        if (rotation == 90 || rotation == 270) {
            int temp = widthMeasureSpec;
            widthMeasureSpec = heightMeasureSpec;
            heightMeasureSpec = temp;
        }
        // Fallback kept when the video size is unknown: with an UNSPECIFIED spec this is the video
        // dimension, otherwise the spec's size.
        int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
        if (aspectRatioMode == 3) {
            // 直接使用传入的测量规格
            width = widthMeasureSpec;
            height = heightMeasureSpec;
        } else if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == View.MeasureSpec.AT_MOST && heightSpecMode == View.MeasureSpec.AT_MOST) {
                // A zero height size gives an infinite or NaN float here rather than an exception,
                // which makes shouldBeWider false below.
                float specAspectRatio = (float) widthSpecSize / (float) heightSpecSize;
                float displayAspectRatio;
                // 16：9 ，4：3
                switch (aspectRatioMode) {
                    case 4:
                        displayAspectRatio = 16.0f / 9.0f;
                        if (rotation == 90 || rotation == 270) {
                            displayAspectRatio = 9.0f / 16.0f;
                        }
                        break;
                    case 5:
                        displayAspectRatio = 4.0f / 3.0f;
                        if (rotation == 90 || rotation == 270) {
                            displayAspectRatio = 3.0f / 4.0f;
                        }
                        break;
                    default:
                        displayAspectRatio = (float) videoWidth / (float) videoHeight;
                        break;
                }
                // True when the target ratio is wider than the space offered; each mode below uses
                // it to choose which side to pin to the spec size.
                boolean shouldBeWider = displayAspectRatio > specAspectRatio;
                switch (aspectRatioMode) {

                    // Fit: a 1080x1920 spec and a 1920x1080 video give ratios 0.5625 and about
                    // 1.778, so shouldBeWider is true, width becomes 1080 and height (int)(1080 /
                    // 1.778) = 607.
                    case 0:
                    case 4:
                    case 5:
                        // shouldBeWider(较宽的) 对应 较大的值 ，
                        if (shouldBeWider) {
                            // too wide, fix width
                            width = widthSpecSize;
                            height = (int) (width / displayAspectRatio);
                        } else {
                            // too high, fix height
                            height = heightSpecSize;
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                    // Fill: the opposite side is pinned, so one dimension can pass its spec; with
                    // the same 1080x1920 spec and 1920x1080 video, height is 1920 and width
                    // (int)(1920 * 1.778) = 3413.
                    case 1:
                        // shouldBeWider(较宽的, 或者较大值) 对应 较矮的值， 为了达到 全屏填充， 宽度较大 需要符合屏幕宽度最大
                        if (shouldBeWider) {
                            // not high enough, fix height
                            height = heightSpecSize;
                            width = (int) (height * displayAspectRatio);
                        } else {
                            // not wide enough, fix width
                            width = widthSpecSize;
                            height = (int) (width / displayAspectRatio);
                        }
                        break;
                    // Like the fit rule, but the pinned side is capped at the video's own size, so
                    // a small video is not enlarged: a 640x360 video in a 1080x1920 spec stays
                    // 640x360.
                    default:
                        if (shouldBeWider) {
                            width = Math.min(videoWidth, widthSpecSize);
                            height = (int) (width / displayAspectRatio);
                        } else {
                            height = Math.min(videoHeight, heightSpecSize);
                            width = (int) (height * displayAspectRatio);
                        }
                        break;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY && heightSpecMode == View.MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                height = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                // 维持视频的宽高比例
                if (videoWidth * height < width * videoHeight) {
                    // Cross-multiplied integers compare the ratios without division; a video
                    // narrower than the box keeps the height and shrinks the width, e.g. a
                    // 1080x1080 box and a 1080x1920 video give width 1080 * 1080 / 1920 = 607.
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == View.MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                // Integer division rounds down; a height AT_MOST limit smaller than this result
                // overrides it and gives up the ratio.
                height = width * videoHeight / videoWidth;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == View.MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                width = height * videoWidth / videoHeight;
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // couldn't match aspect ratio within the constraints
                    width = widthSpecSize;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = videoWidth;
                // Reached when neither spec is EXACTLY and they are not both AT_MOST, such as
                // UNSPECIFIED with AT_MOST; the video's own size is scaled down by height first,
                // then by width, and the second step can shrink the height again.
                height = videoHeight;
                if (heightSpecMode == View.MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = height * videoWidth / videoHeight;
                }
                if (widthSpecMode == View.MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = width * videoHeight / videoWidth;
                }
            }
        } else {
            // no size yet, keep the default sizes
        }

        measuredWidth = width;
        measuredHeight = height;

        Logger.log("@",
                "mMeasuredWidth->" + measuredWidth +
                        " mMeasuredHeight->" + measuredHeight);
    }
}
