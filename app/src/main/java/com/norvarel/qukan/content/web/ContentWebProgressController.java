/*
 * Drives a progress overlay for a content web view that is inflated only when first needed.
 * scheduleShow posts a ShowTask that reveals the overlay after 200 ms. setLoading either hides the
 * overlay or, while the page content is still short, dims it and posts a HideTask that calls
 * setLoading(false) again every 40 ms. All posting goes through one main-looper Handler. The
 * shared progressState flag is set to 0x4 by hideProgress and nothing in this class clears it, so
 * after that, show and hide requests stop early through isHidden. The tasks hold the controller
 * only weakly.
 */
package com.norvarel.qukan.content.web;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewStub;
import android.webkit.WebView;

import com.norvarel.qukan.content.web.view.ContentWebProgressBackgroundView;
import com.norvarel.qukan.content.web.view.ContentWebView;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.lang.ref.WeakReference;

public class ContentWebProgressController {

    /**
     * Optional hook shared by all instances. When it is set and reports a handled result without
     * asking for the original, each method below returns that result and skips its own body.
     */
    public static MethodTrampoline sMethodTrampoline;

    private ViewStub progressStub;
    private ContentWebProgressBackgroundView progressView;
    /**
     * Zero until hideProgress sets it to 0x4; isHidden tests only for 0x4.
     */
    private int progressState = 0x00;
    /**
     * Bound to the main looper, so both tasks run on the UI thread whatever thread calls
     * scheduleShow or setLoading.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created on first use and reused, so removeCallbacks can cancel an earlier post of the same
     * object before it is posted again.
     */
    private ContentWebProgressController.ShowTask showTask;
    private ContentWebProgressController.HideTask hideTask;
    private ContentWebView webView;

    /**
     * The stub is kept uninflated here; the overlay view is created only on the first
     * getProgressView call.
     */
    public ContentWebProgressController(ContentWebView view, ViewStub progressStub) {
        this.webView = view;
        this.progressStub = progressStub;
    }

    /**
     * Inflates the stub on the first call and caches the result. Later calls return the cached
     * view, which is null if the stub was null or inflation gave no view.
     */
    public ContentWebProgressBackgroundView getProgressView() {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline30 = sMethodTrampoline;
        if (methodTrampoline30 != null) {
            TrampolineResult trampolineResult30 = methodTrampoline30.invoke(1,0x541a,this, new Object[0],ContentWebProgressBackgroundView.class);
            if(trampolineResult30.handled&&!trampolineResult30.callOriginal){
                return (ContentWebProgressBackgroundView) trampolineResult30.result;
            }
        }
        /**================================自动生成AOP代码块================================**/
        if (this.progressView == null && progressStub != null) {
            progressView = (ContentWebProgressBackgroundView) progressStub.inflate();
            // Clearing the stub means inflation is tried at most once, even if it yielded null,
            // because a ViewStub cannot be inflated a second time.
            progressStub = null;
            if (progressView != null) {
                try {
                    // A failure while setting the transparent background is only logged, so the
                    // inflated view is still cached and returned.
                    progressView.setBackgroundColor(progressView.getResources().getColor(android.R.color.transparent));
                } catch (Throwable tr) {
                    tr.printStackTrace();
                }
            }
        }
        return this.progressView;
    }

    /**
     * Debounces showing. Each call cancels any pending ShowTask and restarts the 200 ms delay, so
     * the overlay appears only if no further call arrives in that time. Nothing is posted once the
     * controller is hidden.
     */
    public void scheduleShow() {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline31 = sMethodTrampoline;
        if (methodTrampoline31 != null) {
            TrampolineResult trampolineResult31 = methodTrampoline31.invoke(1,0x541b,this, new Object[0],void.class);
            if(trampolineResult31.handled&&!trampolineResult31.callOriginal){
                return ;
            }
        }
        /**================================自动生成AOP代码块================================**/
        if (isHidden()) {
            return;
        }
        if (showTask == null) {
            showTask = new ContentWebProgressController.ShowTask(this);
        }
        handler.removeCallbacks(showTask);
        handler.postDelayed(showTask, 200);
    }

    private void showProgress() {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline32 = sMethodTrampoline;
        if (methodTrampoline32 != null) {
            TrampolineResult trampolineResult32 = methodTrampoline32.invoke(2,0x541c,this, new Object[0],void.class);
            if(trampolineResult32.handled&&!trampolineResult32.callOriginal){
                return ;
            }
        }
        /**================================自动生成AOP代码块================================**/
        if (isHidden()) {
            return;
        }

        // The earliest point at which the stub gets inflated is the first delayed show.
        ContentWebProgressBackgroundView view = getProgressView();
        if (view == null) {
            return;
        }

        view.show();
    }

    /**
     * Passing true hides the overlay for good. Passing false also hides it unless the content is
     * still short. In that case the overlay is dimmed one step, and HideTask repeats this call 40
     * ms later until the content grows past half the view height or the controller is hidden.
     */
    public void setLoading(boolean isLoading) {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline33 = sMethodTrampoline;
        if (methodTrampoline33 != null) {
            TrampolineResult trampolineResult33 = methodTrampoline33.invoke(1,0x541d,this, new Object[]{new Boolean(isLoading)},void.class);
            if(trampolineResult33.handled&&!trampolineResult33.callOriginal){
                return ;
            }
        }
        /**================================自动生成AOP代码块================================**/
        if (isLoading) {
            hideProgress();
        } else {
            if (isContentShort()) {
                if (isHidden()) {
                    return;
                }
                // Each pass lowers alpha one step toward 0.5, so the repeated 40 ms passes fade
                // the overlay gradually while waiting for content.
                fadeProgress();
                // re-check after a short delay
                if (hideTask == null) {
                    hideTask = new ContentWebProgressController.HideTask(this);
                }
                // Removing before reposting keeps at most one HideTask pending.
                handler.removeCallbacks(hideTask);
                handler.postDelayed(hideTask, 40 * 1L);
            } else hideProgress();
        }
    }

    /**
     * 隐藏加载进度
     */
    private void hideProgress() {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline34 = sMethodTrampoline;
        if (methodTrampoline34 != null) {
            TrampolineResult trampolineResult34 = methodTrampoline34.invoke(2,0x541e,this, new Object[0],void.class);
            if(trampolineResult34.handled&&!trampolineResult34.callOriginal){
                return ;
            }
        }
        /**================================自动生成AOP代码块================================**/
        if (isHidden()) {
            return;
        }
        // Set before the null check, so the controller counts as hidden even if the overlay was
        // never inflated. Any pending ShowTask or HideTask then sees isHidden and does nothing.
        progressState = 0x4;
        if (progressView != null) {
            // If the overlay was never inflated there is nothing to cancel or hide, but the state
            // change above still applies.
            progressView.cancelAnimation();
            progressView.hide();
        }
    }

    private void fadeProgress() {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline35 = sMethodTrampoline;
        if (methodTrampoline35 != null) {
            TrampolineResult trampolineResult35 = methodTrampoline35.invoke(2,0x541f,this, new Object[0],void.class);
            if(trampolineResult35.handled&&!trampolineResult35.callOriginal){
                return ;
            }
        }
        /**================================自动生成AOP代码块================================**/
        if (progressView != null && progressView.getAlpha() > 0.5f) {
            progressView.setAlpha(Math.max(Math.min(progressView.getAlpha(), 0.9f) * 0.9f, 0.5f));
        }
    }

    private boolean isContentShort() {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline36 = sMethodTrampoline;
        if (methodTrampoline36 != null) {
            TrampolineResult trampolineResult36 = methodTrampoline36.invoke(2,0x5420,this, new Object[0],boolean.class);
            if(trampolineResult36.handled&&!trampolineResult36.callOriginal){
                return (Boolean) trampolineResult36.result;
            }
        }
        /**================================自动生成AOP代码块================================**/
        WebView web = webView == null ? null : webView.getWeb();
        if (web == null) {
            return true;
        }
        int contentHeight = web.getContentHeight();
        int viewHeight = web.getHeight();
        // short means the scaled content covers no more than half of the view
        return !(contentHeight > 0 && contentHeight * web.getScale() > viewHeight * 0.5d);
    }

    private boolean isHidden() {
        /**================================自动生成AOP代码块================================**/
        MethodTrampoline methodTrampoline37 = sMethodTrampoline;
        if (methodTrampoline37 != null) {
            TrampolineResult trampolineResult37 = methodTrampoline37.invoke(2,0x5421,this, new Object[0],boolean.class);
            if(trampolineResult37.handled&&!trampolineResult37.callOriginal){
                return (Boolean) trampolineResult37.result;
            }
        }
        /**================================自动生成AOP代码块================================**/
        return progressState == 0x4;
    }

    /******************************************* 任务 **********************************************/

    private abstract static class OwnerTask {
        /**
         * Hook used by the task classes, separate from the controller's own field.
         */
        public static MethodTrampoline sMethodTrampoline;

        /**
         * Weak, so a task waiting in the main Handler queue does not keep a discarded controller,
         * its views and its web view reachable.
         */
        private WeakReference<ContentWebProgressController> owner;

        OwnerTask(ContentWebProgressController owner) {
            this.owner = new WeakReference<>(owner);
        }

        /**
         * Returns null once the controller has been collected; both tasks then return without
         * doing anything.
         */
        public ContentWebProgressController getOwner() {
            /**================================自动生成AOP代码块================================**/
            MethodTrampoline methodTrampoline38 = sMethodTrampoline;
            if (methodTrampoline38 != null) {
                TrampolineResult trampolineResult38 = methodTrampoline38.invoke(1,0x5424,this, new Object[0],ContentWebProgressController.class);
                if(trampolineResult38.handled&&!trampolineResult38.callOriginal){
                    return (ContentWebProgressController) trampolineResult38.result;
                }
            }
            /**================================自动生成AOP代码块================================**/
            return owner == null ? null : owner.get();
        }
    }

    private static class HideTask extends OwnerTask implements Runnable {
        public static MethodTrampoline sMethodTrampoline;

        HideTask(ContentWebProgressController owner) {
            super(owner);
        }

        @Override
        public void run() {
            /**================================自动生成AOP代码块================================**/
            MethodTrampoline methodTrampoline40 = sMethodTrampoline;
            if (methodTrampoline40 != null) {
                TrampolineResult trampolineResult40 = methodTrampoline40.invoke(1,0x5422,this, new Object[0],void.class);
                if(trampolineResult40.handled&&!trampolineResult40.callOriginal){
                    return ;
                }
            }
            /**================================自动生成AOP代码块================================**/
            ContentWebProgressController owner = getOwner();
            if (owner == null) {
                return;
            }
            // Re-enters the short-content check, which may post this same task again.
            owner.setLoading(false);
        }
    }

    private static class ShowTask extends OwnerTask implements Runnable {
        public static MethodTrampoline sMethodTrampoline;

        ShowTask(ContentWebProgressController owner) {
            super(owner);
        }

        @Override
        public void run() {
            /**================================自动生成AOP代码块================================**/
            MethodTrampoline methodTrampoline39 = sMethodTrampoline;
            if (methodTrampoline39 != null) {
                TrampolineResult trampolineResult39 = methodTrampoline39.invoke(1,0x5423,this, new Object[0],void.class);
                if(trampolineResult39.handled&&!trampolineResult39.callOriginal){
                    return ;
                }
            }
            /**================================自动生成AOP代码块================================**/
            ContentWebProgressController owner = getOwner();
            if (owner == null) {
                return;
            }
            if (!owner.isHidden()) {
                owner.showProgress();
            }
        }
    }
}
