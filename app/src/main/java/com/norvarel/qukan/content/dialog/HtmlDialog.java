/*
 * Shows a web page in a dialog sized from the screen, given a URL and a "[width,height]"
 * percentage string. The constructor parses that string with the inner HtmlParamsParser and, only
 * if valid, sizes and loads the WebView and window and sets ready, so isReady() reports whether
 * that setup happened. As a Popup it reports fixed type and priority codes, allows showing by
 * default, and copy() rebuilds a dialog from the same URL and parameters. Apart from constructors,
 * each method first offers the call to the static MethodTrampoline, which can replace its result.
 */
package com.norvarel.qukan.content.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.norvarel.feed.news.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.platform.log.Logger;
import com.norvarel.qukan.dialog.BaseDialog;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.pop.Popup;
import com.norvarel.qukan.pop.PopupTargets;

public class HtmlDialog extends BaseDialog {
    public static MethodTrampoline sMethodTrampoline;
    private Context context;
    /**
     * Pixel sizes computed in the constructor from the screen size and parsed ratios; both stay 0
     * when params is invalid.
     */
    private int height;
    /**
     * Becomes true only at the end of the valid-params path, after the WebView and window are set
     * up.
     */
    private boolean ready;
    private String params;
    private String url;
    private WebView webView;
    private int width;

    public HtmlDialog(@NonNull Context ctx, @NonNull String url, @NonNull String params) {
        this(ctx, R.style.AlphaDialog, url, params);
    }

    public HtmlDialog(@NonNull Context ctx, int theme, @NonNull String url, @NonNull String params) {
        super(ctx, theme);
        this.context = ctx;
        this.url = url;
        this.params = params;
        HtmlParamsParser htmlParamsParser = new HtmlParamsParser(params);
        // With invalid params nothing below runs: no content view, no window sizing, no cancel
        // settings, and ready stays false.
        if (htmlParamsParser.isValid()) {
            // Example: a 1080x1920 screen and params "[50,50]" give ratios 0.5 and 0.5, so width
            // 540 and height 960; the int cast drops any fraction.
            this.width = (int) (ScreenUtil.getScreenWidth(this.context) * htmlParamsParser.getWidthRatio());
            this.height = (int) (ScreenUtil.getScreenHeight(this.context) * htmlParamsParser.getHeightRatio());
            // Must come after width and height are set, because setupWebView sizes the WebView's
            // layout params from those fields.
            setupWebView();
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            // Writing the same sizes into the window attributes makes the window itself, not only
            // its content, take the computed size.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = this.width;
            layoutParams.height = this.height;
            getWindow().setAttributes(layoutParams);
            this.ready = true;
        }
    }

    public boolean isReady() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17274, this, new Object[0], Boolean.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return (Boolean) resunt.result;
            }
        }
        return this.ready;
    }

    private void setupWebView() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(2, 17275, this, new Object[0], Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        // Builds the WebView on the dialog's context, makes it the whole content view and starts
        // loading url before the dialog is shown.
        this.webView = new WebView(this.context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(this.width, this.height);
        this.webView.setLayoutParams(layoutParams);
        setContentView(this.webView);
        this.webView.loadUrl(this.url);
    }

    @Override
    public void dismiss() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17276, this, new Object[0], Void.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return;
            }
        }
        super.dismiss();
    }

    @Override
    public Popup copy(Context contextPop) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17277, this, new Object[]{contextPop}, Popup.class);
            if (resunt.handled && !resunt.passThrough) {
                return (Popup) resunt.result;
            }
        }
        // The copy parses params again, so it is ready exactly when that string is valid.
        HtmlDialog htmlDialog = new HtmlDialog(contextPop, this.url, this.params);
        // Marks the copy's state through handleConflict before returning it.
        handleConflict(htmlDialog);
        return htmlDialog;
    }

    @Override
    public boolean canShow(PopupTargets.TargetProvider targetFactory) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17278, this, new Object[]{targetFactory}, Boolean.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return (Boolean) resunt.result;
            }
        }
        return true;
    }

    @Override
    public int getType() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17279, this, new Object[0], Integer.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return (Integer) resunt.result;
            }
        }
        return 4;
    }

    @Override
    public int getPriority() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17280, this, new Object[0], Integer.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return (Integer) resunt.result;
            }
        }
        return 5;
    }

    @Override
    public int handleConflict(Popup popup) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult resunt = methodTrampoline.invoke(1, 17281, this, new Object[]{popup}, Integer.TYPE);
            if (resunt.handled && !resunt.passThrough) {
                return (Integer) resunt.result;
            }
        }
        // Changes the state of the given popup, not of this dialog, and answers with a fixed code.
        popup.setState(2);
        return 3;
    }

    // Parses "[widthPercent,heightPercent]" into screen ratios.
    private class HtmlParamsParser {
        public static MethodTrampoline sMethodTrampoline;
        private boolean valid;
        private float heightRatio;
        private float widthRatio;

        public HtmlParamsParser(String params) {
            Logger.debug("HtmlParamsParser--params=" + params);
            // params must be non-null; trim removes only outer spaces, so " [50,50] " is accepted
            // while "[50, 50]" later fails to parse.
            String paramsWrap = params.trim();
            if (TextUtils.isEmpty(paramsWrap)) {
                this.valid = false;
                Logger.error("HtmlDialog参数为空异常");
            } else if (paramsWrap.length() <= 2 || !paramsWrap.startsWith("[") || !paramsWrap.endsWith("]")) {
                this.valid = false;
                Logger.error("HtmlDialog参数格式异常");
            } else {
                // split drops trailing empty strings, so "[50,]" yields one element and fails the
                // check below; values after the second, as in "[50,50,10]", are ignored.
                String[] nums = paramsWrap.substring(1, paramsWrap.length() - 1).split(",");
                if (nums.length < 2) {
                    this.valid = false;
                    Logger.error("HtmlDialog参数格式异常");
                    return;
                }
                try {
                    // Percentages become ratios through 0.01f, so 50 gives 0.5 and 100 gives a
                    // ratio of 1, the full screen dimension.
                    this.widthRatio = Integer.valueOf(nums[0]).intValue() * 0.01f;
                    this.heightRatio = Integer.valueOf(nums[1]).intValue() * 0.01f;
                    // valid is set only after both numbers parse, so any failure leaves it false.
                    this.valid = true;
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    Logger.error("HtmlDialog参数格式异常");
                }
            }
        }

        private float getWidthRatio() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult resunt = methodTrampoline.invoke(2, 17282, this, new Object[0], Float.TYPE);
                if (resunt.handled && !resunt.passThrough) {
                    return (Float) resunt.result;
                }
            }
            return this.widthRatio;
        }

        private float getHeightRatio() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult resunt = methodTrampoline.invoke(2, 17283, this, new Object[0], Float.TYPE);
                if (resunt.handled && !resunt.passThrough) {
                    return (Float) resunt.result;
                }
            }
            return this.heightRatio;
        }

        private boolean isValid() {
            MethodTrampoline methodTrampoline = sMethodTrampoline;
            if (methodTrampoline != null) {
                TrampolineResult resunt = methodTrampoline.invoke(2, 17284, this, new Object[0], Boolean.TYPE);
                if (resunt.handled && !resunt.passThrough) {
                    return (Boolean) resunt.result;
                }
            }
            return this.valid;
        }
    }
}
