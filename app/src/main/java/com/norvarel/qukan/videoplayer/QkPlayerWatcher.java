/*
 * Holds a list of QkMediaPlayer instances and a lock object. It also defines two Gson-named data
 * holders that count players by state, in total and per page.
 */
package com.norvarel.qukan.videoplayer;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.videoplayer.playback.QkMediaPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QkPlayerWatcher {
    private static final String TAG = "QkPlayerWatcher";
    public static MethodTrampoline sMethodTrampoline;

    private List<QkMediaPlayer> listeners = new ArrayList<>();
    private Object lock = new Object();


    /**
     * Inner rather than static, so creating one needs a QkPlayerWatcher instance; Gson writes each
     * count under the short name in its annotation.
     */
    public class PlayerStateInfo
            implements Serializable {

        @SerializedName(value = "paused")
        public int pausedCount;

        @SerializedName(value = "playing")
        public int playingCount;

        @SerializedName(value = "preload1")
        public int preload1Count;

        @SerializedName(value = "preload2")
        public int preload2Count;
    }

    /**
     * Pairs one total with a map from a string key to per-page counts; both start empty rather
     * than null.
     */
    public class PlayerStateInfoAll
            implements Serializable {

        @SerializedName(value = "all_info")
        public PlayerStateInfo allStateInfo = new PlayerStateInfo();

        @SerializedName(value = "page_info")
        public HashMap<String, PlayerStateInfo> pageInfoMap = new HashMap<>();
    }
}
