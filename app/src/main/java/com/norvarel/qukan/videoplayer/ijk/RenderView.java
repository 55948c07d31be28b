/*
 * Declares what a video surface view offers the player: video size, aspect mode, callback
 * registration and the backing View, with surface lifecycle events delivered through
 * TextureHolder.
 */
package com.norvarel.qukan.videoplayer.ijk;

import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface RenderView {

    void setVideoSize(int width, int height);

    void addRenderCallback(@NonNull RenderCallback renderCallback);

    View getView();

    void setAspectRatio(int aspectRatio);



    interface RenderCallback {

        void onSurfaceCreated(@NonNull TextureHolder holder);

        void onSurfaceAvailable(@NonNull TextureHolder holder, int width, int height);

        void onSurfaceChanged(@NonNull TextureHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(@NonNull TextureHolder holder);
    }


    /**
     * Gives callbacks the SurfaceTexture to draw into, which may be null.
     */
    interface TextureHolder {
        @Nullable
        SurfaceTexture getSurfaceTexture();
    }

}
