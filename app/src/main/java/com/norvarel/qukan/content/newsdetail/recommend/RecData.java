/*
 * Maps a JSON object with keys cid, pv_id, count and data onto fields through Gson's
 * @SerializedName, where data is a list of NewsItemModel. Every getter and setter first offers the
 * call to the static sMethodTrampoline and uses its result only when that result is handled and
 * not bypassed. Otherwise it reads or writes the field directly.
 */
package com.norvarel.qukan.content.newsdetail.recommend;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.content.model.NewsItemModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.List;

@Keep
public class RecData {
    public static MethodTrampoline sMethodTrampoline;
    @SerializedName("cid")
    private String cid;
    /**
     * This is the one key whose JSON name differs from the field name: pv_id is read into pvId.
     */
    @SerializedName("pv_id")
    private String pvId;
    /**
     * count is read from its own key and is never computed from the list, so it can differ from
     * data.size().
     */
    @SerializedName("count")
    private int count;
    @SerializedName("data")
    private List<NewsItemModel> data;

    public String getCid() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20527, this, new Object[0], String.class);
            if (result.handled && !result.bypass) {
                return (String)result.value;
            }
        }
        return this.cid;
    }

    public void setCid(String cid) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20528, this, new Object[]{cid}, Void.TYPE);
            if (result.handled && !result.bypass) {
                return;
            }
        }
        this.cid = cid;
    }

    public String getPvId() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20529, this, new Object[0], String.class);
            if (result.handled && !result.bypass) {
                return (String)result.value;
            }
        }
        return this.pvId;
    }

    public void setPvId(String pvId) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20530, this, new Object[]{pvId}, Void.TYPE);
            if (result.handled && !result.bypass) {
                return;
            }
        }
        this.pvId = pvId;
    }

    public int getCount() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            TrampolineResult result = methodTrampoline.invoke(1, 20531, this, new Object[0], Integer.TYPE);
            if (result.handled && !result.bypass) {
                return ((Integer)result.value).intValue();
            }
        }
        return this.count;
    }

    public void setCount(int count) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The int is boxed with Integer.valueOf before it goes into the argument array.
            TrampolineResult result = methodTrampoline.invoke(1, 20532, this, new Object[]{Integer.valueOf(count)}, Void.TYPE);
            if (result.handled && !result.bypass) {
                return;
            }
        }
        this.count = count;
    }

    public List<NewsItemModel> getData() {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // The raw List class is passed as the return type because generic types are erased at
            // runtime, so element types are not checked at this point.
            TrampolineResult result = methodTrampoline.invoke(1, 20533, this, new Object[0], List.class);
            if (result.handled && !result.bypass) {
                // Unchecked cast: an element that is not a NewsItemModel would only fail when it
                // is read as one.
                return (List)result.value;
            }
        }
        return this.data;
    }

    public void setData(List<NewsItemModel> data) {
        MethodTrampoline methodTrampoline = sMethodTrampoline;
        if (methodTrampoline != null) {
            // Keeps the caller's list reference as given, so later changes to that list show
            // through getData.
            TrampolineResult result = methodTrampoline.invoke(1, 20534, this, new Object[]{data}, Void.TYPE);
            if (result.handled && !result.bypass) {
                return;
            }
        }
        this.data = data;
    }
}
