/*
 * Singleton ring service that loads and plays sounds through one shared RingPlayer. Each sound is
 * keyed by a text built from the ring type. loadRing and playRing build the same key, so a ring
 * played by type matches the one loaded under that type.
 */
package com.norvarel.open.common.spi.ring;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.common.utils.RingPlayer;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

@QkServiceDeclare(api = RingService.class, singleton = true)
public class RingServiceImpl implements RingService {
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Created once with the service, so every load and play call shares the state of this one
     * player.
     */
    private RingPlayer ringPlayer = new RingPlayer(4, 3).configure(4);

    @Override
    public void loadRing(int type) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 9241, this, new Object[]{type}, Void.TYPE);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        // Uses the application context from App.get(), and passes the type both inside the key and
        // on its own.
        ringPlayer.load(App.get(), buildRingText(type), type);
    }

    @Override
    public void playRing(int type, boolean isRepeat) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(1, 9242, this, new Object[]{type, isRepeat}, Void.TYPE);
            if (patch.intercepted && !patch.callOriginal) {
                return;
            }
        }
        ringPlayer.play(buildRingText(type), isRepeat);
    }

    /**
     * The key is the decimal type followed by "test", so type 2 gives "2test"; load and play
     * depend on both getting the same text.
     */
    private String buildRingText(int type) {
        if (sMethodTrampoline != null) {
            TrampolineResult patch = sMethodTrampoline.invoke(2, 9243, this, new Object[]{type}, String.class);
            if (patch.intercepted && !patch.callOriginal) {
                return (String) patch.result;
            }
        }
        return type + "test";
    }
}
