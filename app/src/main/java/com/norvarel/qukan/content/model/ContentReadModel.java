/*
 * Holds a reward result mapped by Gson through SerializedName keys: amount, status code, reward
 * title and reward type. Only amount has a getter, and that getter defers to the static hook when
 * the hook returns a handled, non-pass-through value.
 */
package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

@Keep
public class ContentReadModel implements Serializable {
    /**
     * Fixed so that Java serialization of stored instances keeps matching after the class changes.
     */
    private static final long serialVersionUID = 4368771398484382372L;

    public static final int TYPE_DEFAULT = 0;   //正常
    public static final int TYPE_TASK = 1;  //任务

    public static MethodTrampoline sMethodTrampoline;

    @SerializedName("amount")
    private int amount;
    @SerializedName("status_code")
    private int statusCode;

    @SerializedName("reward_title")
    public String rewardTitle;

    @SerializedName("reward_type")
    public int rewardType;

    public int getAmount() {
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 19539, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.passThrough) {
                return (int) result.value;
            }
        }
        return amount;
    }

}
