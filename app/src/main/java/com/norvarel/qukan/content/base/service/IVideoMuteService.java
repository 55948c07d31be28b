/*
 * Declares a mute switch plus adding, checking and removing MuteListener observers, each of which
 * receives a mute flag through its own setMute.
 */
package com.norvarel.qukan.content.base.service;

import android.support.annotation.Keep;

import com.example.baselib.annotation.SdkClass;

@Keep
@SdkClass
public interface IVideoMuteService {

    void setMute(boolean mute);

    void registerObserver(MuteListener muteListener);

    boolean isRegistered(MuteListener muteListener);

    void unregisterObserver(MuteListener muteListener);

    @SdkClass
    interface MuteListener {
        void setMute(boolean mute);
    }
}
