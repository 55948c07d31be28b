/*
 * Holds one page of list data: a pv_id string, a total page count, the current page number and a
 * list of NewsItemModel entries, annotated for Gson and serializable with Java serialization.
 * Every accessor first checks the shared static sMethodTrampoline; when it is set and its result
 * is intercepted without error, that result replaces the normal field read or write. Otherwise the
 * accessor falls through to plain field access, so with no trampoline installed the class behaves
 * as a simple bean.
 */
package com.norvarel.qukan.content.model;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;
import java.util.List;

@Keep
public class UserHomeListModel implements Serializable {

    /**
     * Shared by every instance; while it is null, each method runs only its own body.
     */
    public static MethodTrampoline sMethodTrampoline;


    /**
     * Fixed so that serialized instances stay readable after the class changes.
     */
    private static final long serialVersionUID = -7456202676487163444L;
    @SerializedName("pv_id")
    private String pvId;
    private int total_page;
    private int page;
    private List<NewsItemModel> list;

    public String getPvId() {
        if (sMethodTrampoline != null) {
            // Each accessor passes a distinct id (20188 here) along with this, its arguments boxed
            // in an Object array, and its return type.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20188, this, new Object[0], String.class);
            if(invoke.isIntercepted && !invoke.isError){
                return   (String) invoke.value;
            }
        }
        return pvId;
    }

    public void setPvId(String pvId) {
        if (sMethodTrampoline != null) {
            // When intercepted, the field is left unchanged, so the new value is kept only if the
            // trampoline stores it itself.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20189, this, new Object[]{pvId}, void.class);
            if(invoke.isIntercepted && !invoke.isError){
                return ;
            }
        }
        this.pvId = pvId;
    }

    public int getTotal_page() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20190, this, new Object[0], Integer.TYPE);
            if(invoke.isIntercepted && !invoke.isError){
                // An intercepted result must hold a non-null Integer, because it is cast and
                // unboxed here.
                return  ((Integer)invoke.value).intValue();
            }
        }
        return total_page;
    }

    public int getPage() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20191, this, new Object[0], Integer.TYPE);
            if(invoke.isIntercepted && !invoke.isError){
                return  ((Integer)invoke.value).intValue();
            }
        }
        return page;
    }

    public void setPage(int page) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20192, this, new Object[]{page}, void.class);
            if(invoke.isIntercepted && !invoke.isError){
                return ;
            }
        }
        this.page = page;
    }

    public List<NewsItemModel> getList() {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20193, this, new Object[0], List.class);
            if(invoke.isIntercepted && !invoke.isError){
                return (List<NewsItemModel>) invoke.value;
            }
        }
        return list;
    }

    public void setList(List<NewsItemModel> list) {
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20194, this, new Object[]{list}, void.class);
            if(invoke.isIntercepted && !invoke.isError){
                return ;
            }
        }
        this.list = list;
    }
}
