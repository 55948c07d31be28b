/*
 * Sizes a TextureView so its measured box keeps the video's width-to-height ratio inside the space
 * the parent allows. setVideoSize and setRotation store new values and request a new layout only
 * when something changed. onMeasure then reads the stored video size and the current rotation to
 * pick the dimensions.
 */
package com.kwad.sdk.core.video;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

public class AspectRatioTextureView extends TextureView {
    private int videoHeight;
    private int videoWidth;

    public AspectRatioTextureView(Context context) {
        super(context);
    }

    /**
     * Takes width then height in pixels; equal values skip requestLayout, so repeated size reports
     * cost no extra layout pass.
     */
    public void setVideoSize(int i, int i2) {
        MethodBeat.i(12484);
        if (this.videoWidth != i || this.videoHeight != i2) {
            this.videoWidth = i;
            this.videoHeight = i2;
            requestLayout();
        }
        MethodBeat.o(12484);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        MethodBeat.i(12486);
        float rotation = getRotation();
        // a sideways rotation swaps the width and height specs
        if (rotation == 90.0f || rotation == 270.0f) {
            int i5 = i2;
            i2 = i;
            i = i5;
        }
        // Until a positive video size is known, these default sizes from the specs are what gets
        // measured.
        int defaultSize2 = getDefaultSize(this.videoWidth, i);
        int defaultSize3 = getDefaultSize(this.videoHeight, i2);
        // fit the video's aspect ratio into the given measure specs
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int mode = View.MeasureSpec.getMode(i);
            defaultSize2 = View.MeasureSpec.getSize(i);
            int mode2 = View.MeasureSpec.getMode(i2);
            defaultSize3 = View.MeasureSpec.getSize(i2);
            // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST. With
            // both sides exact, the side that would overflow is shrunk: a 1920x1080 video in an
            // exact 1080x1920 box gives 1920*1920 > 1080*1080, so height becomes 1080*1080/1920 =
            // 607 after integer division.
            if (mode == 1073741824 && mode2 == 1073741824) {
                if (this.videoWidth * defaultSize3 >= this.videoHeight * defaultSize2) {
                    if (this.videoWidth * defaultSize3 > this.videoHeight * defaultSize2) {
                        defaultSize3 = (this.videoHeight * defaultSize2) / this.videoWidth;
                    }
                } else {
                    defaultSize2 = (this.videoWidth * defaultSize3) / this.videoHeight;
                }
            } else if (mode != 1073741824) {
                int i6;
                // Width is not exact here. With an exact height, width follows from height, unless
                // that exceeds an AT_MOST width bound; then width keeps its bound and height is
                // scaled down instead.
                if (mode2 == 1073741824) {
                    i6 = (this.videoWidth * defaultSize3) / this.videoHeight;
                    if (mode == Integer.MIN_VALUE && i6 > defaultSize2) {
                        defaultSize3 = (this.videoHeight * defaultSize2) / this.videoWidth;
                    } else {
                        defaultSize2 = i6;
                    }
                } else {
                    // Neither side is exact: start from the video's own size, then scale down
                    // first to fit an AT_MOST height and then to fit an AT_MOST width.
                    i6 = this.videoWidth;
                    int i4 = this.videoHeight;
                    if (mode2 == Integer.MIN_VALUE && i4 > defaultSize3) {
                        i6 = (this.videoWidth * defaultSize3) / this.videoHeight;
                    } else {
                        defaultSize3 = i4;
                    }
                    if (mode == Integer.MIN_VALUE && i6 > defaultSize2) {
                        defaultSize3 = (this.videoHeight * defaultSize2) / this.videoWidth;
                    } else {
                        defaultSize2 = i6;
                    }
                }
            } else {
                // Width is exact and height is not: height follows from width, so 1080 wide for a
                // 1920x1080 video gives 607. If that exceeds an AT_MOST height, the height bound
                // is kept and width is derived from it instead.
                int i6 = (this.videoHeight * defaultSize2) / this.videoWidth;
                if (mode2 != Integer.MIN_VALUE || i6 <= defaultSize3) {
                    defaultSize3 = i6;
                } else {
                    defaultSize2 = (this.videoWidth * defaultSize3) / this.videoHeight;
                }
            }
        }
        setMeasuredDimension(defaultSize2, defaultSize3);
        MethodBeat.o(12486);
    }

    @Override
    public void setRotation(float f) {
        MethodBeat.i(12485);
        // Only a real change triggers a layout, because onMeasure swaps the specs for rotations of
        // exactly 90 or 270 degrees; other angles, such as -90, are measured unswapped.
        if (f != getRotation()) {
            super.setRotation(f);
            requestLayout();
        }
        MethodBeat.o(12485);
    }
}
