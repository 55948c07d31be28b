/*
 * Shows in-app messages either as a medal dialog or as a banner that slides down over the
 * activity's content view, plays a sound, and slides back up after a timer. showMessage builds or
 * reuses the banner, starts the slide-in through animateSlide, and starts a five-tick Flowable.
 * TickConsumer logs each tick and HideAction calls hideMessage when the Flowable completes. A
 * click instead goes through MessageClickListener to handleClick. The disposable, slideDistance
 * and viewRef fields carry state between these paths, and the sound loaded in the constructor is
 * the one showMessage plays.
 */
package com.norvarel.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.framework.core.service.ServiceManager;
import com.norvarel.framework.core.utils.ActivityValidator;
import com.norvarel.browserq.R;
import com.norvarel.framework.core.utils.ScreenUtil;
import com.norvarel.open.common.dialog.business.PersonMedalDialog;
import com.norvarel.open.common.spi.notification.MessageDisplayer;
import com.norvarel.open.common.spi.notification.MessageModel;
import com.norvarel.open.common.spi.ring.RingService;
import com.norvarel.open.common.utils.ReferenceUtils;
import com.norvarel.open.common.utils.UrlRouter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.ui.imageloader.view.NetworkImageView;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import io.reactivex.Flowable;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

/**
 * The annotation marks this class as the provider of the MessageDisplayer api, with singleton set
 * to true.
 */
@QkServiceDeclare(
        api = MessageDisplayer.class, singleton = true

)
public class NotificationServiceImpl implements MessageDisplayer {

    public static MethodTrampoline sMethodTrampoline;
    /**
     * Pending auto-hide timer. It is disposed when a new banner is shown or the banner is clicked,
     * so an older timer cannot hide a newer banner.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Distance in px the banner travels: its measured height plus 24 dp. showMessage sets it and
     * hideMessage reuses it.
     */
    private int slideDistance;
    /**
     * Soft reference to the single banner view, reused across shows in the same activity; once the
     * referent is cleared, a new view is inflated.
     */
    private SoftReference<View> viewRef;

    public NotificationServiceImpl() {
        MethodBeat.i(7882);
        ServiceManager.getService(RingService.class).load(R.raw.yinxiao114);
        MethodBeat.o(7882);
    }

    @Override
    public void showMessage(Activity activity, MessageModel messageModel) {
        MethodBeat.i(7883);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7257, this, new Object[]{activity, messageModel}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7883);
                return;
            }
        }
        // The medal dialog takes priority: with a valid activity and a non-empty medalId, no
        // banner is built even if title and content are set.
        if (ActivityValidator.isValid(activity) && messageModel != null && messageModel.medalDialogModel != null
                && !TextUtils.isEmpty(messageModel.medalDialogModel.medalId)) {
            PersonMedalDialog personMedalDialog = new PersonMedalDialog(activity, messageModel.medalDialogModel);
            personMedalDialog.show();
            MethodBeat.o(7883);
        } else if (messageModel == null || TextUtils.isEmpty(messageModel.title) || TextUtils.isEmpty(messageModel.content)) {
            MethodBeat.o(7883);
        } else {
            // Disposing the old timer keeps its HideAction from sliding out the banner that is
            // about to be shown again.
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            View inflate;
            if (!ReferenceUtils.isCleared(viewRef)) {
                inflate = viewRef.get();
                // A banner attached to a different activity is removed from its parent and
                // replaced by a fresh inflation for this activity. A banner from the same activity
                // keeps its parent and is only refilled.
                if (inflate != null && inflate.getContext() != activity) {
                    if (inflate.getParent() instanceof ViewGroup) {
                        ((ViewGroup) inflate.getParent()).removeView(inflate);
                    }
                    inflate = LayoutInflater.from(activity).inflate(R.layout.view_message, null);
                    viewRef = new SoftReference<>(inflate);
                }
            } else {
                inflate = LayoutInflater.from(activity).inflate(R.layout.view_message, null);
                viewRef = new SoftReference<>(inflate);
            }
            // Reached when the soft reference still exists but yields null; the message is then
            // dropped.
            if (inflate == null) {
                MethodBeat.o(7883);
                return;
            }
            // The banner stays invisible until the slide-in starts, when onAnimationStart makes it
            // visible, so it does not first flash at its final position.
            inflate.setVisibility(View.INVISIBLE);
            NetworkImageView imgLogo = inflate.findViewById(R.id.img_logo);
            if (!TextUtils.isEmpty(messageModel.iconUrl)) {
                imgLogo.noDefaultLoadImage().setRoundingRadius(ScreenUtil.dipToPx(10.0f)).setImage(messageModel.iconUrl);
            } else {
                imgLogo.noDefaultLoadImage().setRoundingRadius(ScreenUtil.dipToPx(10.0f)).setImage(R.mipmap.ic_launcher_round);
            }
            ((TextView) inflate.findViewById(R.id.tv_title)).setText(messageModel.title);
            TextView tvContent = inflate.findViewById(R.id.tv_content);
            tvContent.setText(messageModel.content);
            inflate.setOnClickListener(new MessageClickListener(this, activity, messageModel));
            // Only a view with no parent is attached; a reused view is still in the content frame.
            // Margins are 12 dp at the sides and 24 dp on top.
            if (inflate.getParent() == null) {
                int margin = ScreenUtil.dipToPxInt(12.0f);
                FrameLayout parent = activity.findViewById(android.R.id.content);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(margin, 2 * margin, margin, 0);
                parent.addView(inflate, layoutParams);
            }
            // The view is measured with no size limits, so this is its natural height. Example:
            // 180 px plus 24 dp at density 3 (72 px) gives 252, and the banner slides from -252 to
            // 0.
            slideDistance = measureView(inflate)[1] + ScreenUtil.dipToPxInt(24.0f);
            // After the 500 ms slide-in starts, the timer below is set up. intervalRange(0, 5, 0,
            // 1 s) emits 0 to 4 at 0, 1, 2, 3 and 4 s and completes after the last value, so
            // HideAction runs about 4 s after the show. observeOn puts each tick and the
            // completion on the main thread, where views can be animated.
            animateSlide(inflate, 0, slideDistance);
            // 计时结束后收起消息
            disposable = Flowable.intervalRange(0L, 5L, 0L, 1L, TimeUnit.SECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(TickConsumer.INSTANCE)
                    .doOnComplete(new HideAction(this))
                    .subscribe();
            ServiceManager.getService(RingService.class).play(R.raw.yinxiao114, false);
            MethodBeat.o(7883);
        }
    }

    final void handleClick(Activity activity, MessageModel model, View view) {
        MethodBeat.i(7888);
        // A click hides the banner at once, without the slide-out. Disposing the timer keeps
        // HideAction from animating it later.
        view.setVisibility(View.INVISIBLE);
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        UrlRouter.openWebUrl(activity, model.jumpUrl);
        MethodBeat.o(7888);
    }

    final void hideMessage() throws Exception {
        MethodBeat.i(7886);
        // Slides the current banner out by the last slideDistance; if the view was reclaimed,
        // nothing happens.
        if (!ReferenceUtils.isCleared(viewRef)) {
            animateSlide(viewRef.get(), 1, slideDistance);
        }
        MethodBeat.o(7886);
    }

    private static int[] measureView(View view) {
        MethodBeat.i(7884);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(10, 7258, null, new Object[]{view}, int[].class);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                int[] iArr = (int[]) trampolineResult.result;
                MethodBeat.o(7884);
                return iArr;
            }
        }
        // UNSPECIFIED in both directions lets the view size itself with no parent limits; the
        // result is {width, height} in px.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] wh = {view.getMeasuredWidth(), view.getMeasuredHeight()};
        MethodBeat.o(7884);
        return wh;
    }

    private void animateSlide(View view, int direction, int distance) {
        MethodBeat.i(7885);
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult trampolineResult = methodTrampoline.invoke(2, 7259, this, new Object[]{view, Integer.valueOf(direction), Integer.valueOf(distance)}, Void.TYPE);
            if (trampolineResult.handled && !trampolineResult.proceed) {
                MethodBeat.o(7885);
                return;
            }
        }
        float startY = 0.0f;
        float endY = 0.0F;
        // Direction 0 slides in from -distance to 0; any other value slides out from 0 to
        // -distance.
        if (direction == 0) {
            startY = -distance;
        }
        if (direction != 0) {
            endY = -distance;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{startY, endY});
        animator.setDuration(500L);
        animator.addListener(new AnimatorListenerAdapter() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onAnimationEnd(Animator animation) {
                MethodBeat.i(7893);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7263, this, new Object[]{animation}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(7893);
                        return;
                    }
                }
                // Only direction 1 hides the view at the end, so the slide-in leaves it visible.
                if (direction == 1) {
                    view.setVisibility(View.INVISIBLE);
                }
                MethodBeat.o(7893);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                MethodBeat.i(7894);
                MethodTrampoline methodTrampoline = sMethodTrampoline;
                if (methodTrampoline != null) {
                    TrampolineResult trampolineResult = methodTrampoline.invoke(1, 7264, this, new Object[]{animation}, Void.TYPE);
                    if (trampolineResult.handled && !trampolineResult.proceed) {
                        MethodBeat.o(7894);
                        return;
                    }
                }
                // The view becomes visible at the start of either direction, which reveals a
                // banner that showMessage left invisible.
                view.setVisibility(View.VISIBLE);
                MethodBeat.o(7894);
            }
        });
        animator.start();
        MethodBeat.o(7885);
    }

    /**
     * Called through TickConsumer for each timer value; it only logs the value.
     */
    static final void onTick(Long times) throws Exception {
        MethodBeat.i(7887);
        Log.i("tick", "accept: " + times.toString());
        MethodBeat.o(7887);
    }
}
