/*
 * Lottie view that downloads a composition from a URL and plays it as soon as it arrives.
 * setLottiePath records the path and calls loadComposition. That method gets an asynchronous task
 * from LottieCompositionFactory.fromUrl and attaches a result listener. The listener first tells
 * the optional OnLottieJsonLoadedListener, then sets the composition and starts playback. The
 * setters, loadComposition and the listener each first offer their call to a sMethodTrampoline and
 * skip their body when the result is intercepted without callOriginal.
 */
package com.norvarel.qukan.widgets.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

/**
 * A subclass of {@link LottieAnimationView} that loads a composition from a path, applies it and starts it.
 */
public class NetworkLottieView extends LottieAnimationView {
    public static MethodTrampoline sMethodTrampoline;

    private String imageFolderName;

    /**
     * Last path given to setLottiePath; a direct call to loadComposition does not change it.
     */
    private String lottiePath;
    /**
     * Read when a result arrives, so a listener set after loading starts still gets that
     * composition; null means no callback.
     */
    private OnLottieJsonLoadedListener onLoadedListener;

    public NetworkLottieView(Context context) {
        super(context);
    }

    public NetworkLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLottiePath(String lottiePath) {
        MethodTrampoline trampoline = NetworkLottieView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26962, this, new Object[]{lottiePath}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        this.lottiePath = lottiePath;
        loadComposition(lottiePath);
    }

    public LottieTask<LottieComposition> loadComposition(String path) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26967, this, new Object[]{path}, LottieTask.class);
            if (result.intercepted && !result.callOriginal) {
                // An intercepted call returns the hook's value as the task and registers no
                // listener.
                return (LottieTask<LottieComposition>) result.returnValue;
            }
        }
        // Only successful results reach the listener added below; no failure listener is added, so
        // a failed download changes nothing on the view.
        LottieTask<LottieComposition> taskCompositionLottieTask = LottieCompositionFactory.fromUrl(getContext(), path);
        taskCompositionLottieTask.addListener(new LottieListener<LottieComposition>() {
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public void onResult(LottieComposition composition) {
                MethodTrampoline trampoline = sMethodTrampoline;
                if (trampoline != null) {
                    TrampolineResult result = trampoline.invoke(1, 26976, this, new Object[]{composition}, void.class);
                    if (result.intercepted && !result.callOriginal) {
                        return;
                    }
                }
                if (null != onLoadedListener)
                    onLoadedListener.onCompositionLoaded(composition);
                setComposition(composition);
                // Each delivered result replaces the composition and restarts playback, so two
                // setLottiePath calls can play twice, in the order their tasks finish.
                playAnimation();
            }
        });
        return taskCompositionLottieTask;
    }

    public void setImageFolderName(String imageFolderName) {
        MethodTrampoline trampoline = NetworkLottieView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26970, this, new Object[]{imageFolderName}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        this.imageFolderName = imageFolderName;
        // Folder in the app's assets where Lottie looks for the images the composition refers to.
        setImageAssetsFolder(imageFolderName);
    }

    public void setOnLoadedLottieJson(OnLottieJsonLoadedListener onLoadedListener) {
        MethodTrampoline trampoline = NetworkLottieView.sMethodTrampoline;
        if (trampoline != null) {
            TrampolineResult result = trampoline.invoke(1, 26971, this, new Object[]{onLoadedListener}, void.class);
            if (result.intercepted && !result.callOriginal) {
                return;
            }
        }
        this.onLoadedListener = onLoadedListener;
    }

    public interface OnLottieJsonLoadedListener {
        void onCompositionLoaded(LottieComposition composition);
    }


    /** Stops the animation where it is. */
    public void stopAnimation() {
        cancelAnimation();
    }
}
