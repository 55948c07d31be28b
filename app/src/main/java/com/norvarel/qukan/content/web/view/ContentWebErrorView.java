/*
 * Error panel that inflates view_webview_error, finds its views, and routes taps on errorButton,
 * reportView and customerServiceView to an ErrorActionListener. A tap passes through
 * ErrorViewClickListener to onViewClick, which filters by view id. It then reaches
 * dispatchViewClick, which maps each id to onRetry, onReport or onCustomerService. Until
 * setListener supplies a listener, taps are dropped.
 */
package com.norvarel.qukan.content.web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvarel.feed.news.R;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class ContentWebErrorView extends RelativeLayout {

    public ContentWebErrorView(Context context) {
        this(context, null);
    }

    public ContentWebErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, and field initializers run after super(), so clickListener
     * already exists when initViews attaches it.
     */
    public ContentWebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        MethodTrampoline trampoline = ContentWebErrorView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(2, 21554, this, new Object[]{context}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // Inflating with this as root adds the layout's children straight to this RelativeLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_webview_error, this);
        centerView = findViewById(R.id.vcw_view_center);
        errorButton = (ImageView) findViewById(R.id.vcw_btn_error);
        tipText = (TextView) findViewById(R.id.vcw_text_tip);
        reportView = (LinearLayout) findViewById(R.id.vcw_view_report);
        customerServiceView = (LinearLayout) findViewById(R.id.vcw_view_kf);
        // Only these three views get the shared listener; centerView and tipText are looked up but
        // receive no click handling here.
        this.errorButton.setOnClickListener(this.clickListener);
        this.reportView.setOnClickListener(this.clickListener);
        this.customerServiceView.setOnClickListener(this.clickListener);
    }

    /**
     * Clicks from any view other than the three known ids stop here, before dispatchViewClick and
     * its trampoline are reached.
     */
    final void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.vcw_btn_error ||
                id == R.id.vcw_view_report ||
                id == R.id.vcw_view_kf) {
            this.dispatchViewClick(view);
        }
    }

    public void setListener(ErrorActionListener listener) {
        MethodTrampoline trampoline = ContentWebErrorView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21555, this, new Object[]{listener}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        this.listener = listener;
    }

    public void dispatchViewClick(View view) {
        MethodTrampoline trampoline = ContentWebErrorView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult trampolineResult = trampoline.invoke(1, 21556, this, new Object[]{view}, void.class);
            if (trampolineResult.intercepted && !trampolineResult.callOriginal) {
                return;
            }
        }
        // With no listener set, or one reset to null, taps do nothing.
        if (this.listener == null) {
            return;
        }
        if (view.getId() == R.id.vcw_btn_error) {
            this.listener.onRetry();
        } else if (view.getId() == R.id.vcw_view_report) {
            this.listener.onReport();
        } else if (view.getId() == R.id.vcw_view_kf) {
            this.listener.onCustomerService();
        }
    }

    View centerView;
    ImageView errorButton;
    TextView tipText;
    LinearLayout reportView;
    LinearLayout customerServiceView;

    /**
     * One instance per error view, shared by all three clickable children; it holds this view so
     * it can call back into onViewClick.
     */
    View.OnClickListener clickListener = new ErrorViewClickListener(this);
    private ErrorActionListener listener;

    public static MethodTrampoline sMethodTrampoline;

    public interface ErrorActionListener {
        void onRetry();

        void onReport();

        void onCustomerService();
    }

}
