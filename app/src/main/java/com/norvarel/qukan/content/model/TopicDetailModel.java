/*
 * Holds a topic's text and a list of image strings, plus a raw JSON element kept alongside them.
 * fromJson and toJson map text and images by key. writeToParcel and the Parcel constructor carry
 * the same two fields in the same order, while getOriElement and setOriElement store the raw
 * element. Each public method, getters and setters included, first offers the call to the static
 * sMethodTrampoline when it is set, and skips its own body only when the result is intercepted
 * without superCalled.
 */
package com.norvarel.qukan.content.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.norvarel.qukan.objectreader.json.QkJsonElement;
import com.norvarel.qukan.objectreader.object.IJsonObjectAdapter;
import com.norvarel.qukan.objectreader.object.IJsonReader;
import com.norvarel.qukan.objectreader.object.IJsonWriter;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.IOException;
import java.util.List;

@Keep
public class TopicDetailModel implements Parcelable, IJsonObjectAdapter {
    public static MethodTrampoline sMethodTrampoline;
    private List<String> images;
    private String text;
    /**
     * Set only through setOriElement. fromJson does not fill it and the Parcel form does not carry
     * it, so an unparceled copy has it null.
     */
    private QkJsonElement oriJson;
    public List<String> getImages() {
        if(sMethodTrampoline !=null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20176,this,new Object[0],List.class);
            if (result.intercepted && !result.superCalled){
                // The intercepted value is cast to List<String> without any check of its element
                // type.
                return (List<String>)result.value;
            }
        }
        return images;
    }

    public void setImages(List<String> images) {
        if(sMethodTrampoline !=null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20177,this,new Object[]{images},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return ;
            }
        }
        this.images = images;
    }

    public String getText() {
        if(sMethodTrampoline !=null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20178,this,new Object[0],String.class);
            if (result.intercepted && !result.superCalled){
                return (String)result.value;
            }
        }
        return text;
    }

    public void setText(String text) {
        if(sMethodTrampoline !=null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20179,this,new Object[]{text},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return ;
            }
        }
        this.text = text;
    }

    @Override
    public int describeContents() {
        if(sMethodTrampoline !=null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20180,this,new Object[0],Integer.TYPE);
            if (result.intercepted && !result.superCalled){
                return (int)result.value;
            }
        }
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(sMethodTrampoline !=null){
            TrampolineResult result = sMethodTrampoline.invoke(1,20181,this,new Object[]{dest, flags},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return ;
            }
        }
        // writeStringList marks a null list distinctly, so createStringArrayList in the
        // constructor reads it back as null rather than empty.
        dest.writeStringList(this.images);
        dest.writeString(this.text);
    }

    public TopicDetailModel() {
    }

    /**
     * Reads images then text, the same order writeToParcel uses.
     */
    protected TopicDetailModel(Parcel in) {
        this.images = in.createStringArrayList();
        this.text = in.readString();
    }

    /**
     * Rebuilds instances through the Parcel constructor; this anonymous class holds its own
     * trampoline field, separate from TopicDetailModel's.
     */
    public static final Creator<TopicDetailModel> CREATOR = new Creator<TopicDetailModel>() {
        public static MethodTrampoline sMethodTrampoline;

        @Override
        public TopicDetailModel createFromParcel(Parcel source) {
            if(sMethodTrampoline !=null){
                TrampolineResult result =sMethodTrampoline.invoke(1,20186,this,new Object[]{source},TopicDetailModel.class);
                if (result.intercepted && !result.superCalled){
                    return (TopicDetailModel)result.value;
                }
            }
            return new TopicDetailModel(source);
        }

        @Override
        public TopicDetailModel[] newArray(int size) {
            if(sMethodTrampoline !=null){
                TrampolineResult result =sMethodTrampoline.invoke(1,20187,this,new Object[]{size},TopicDetailModel[].class);
                if (result.intercepted && !result.superCalled){
                    return (TopicDetailModel[])result.value;
                }
            }
            return new TopicDetailModel[size];
        }
    };

    @Override
    public QkJsonElement getOriElement() {
        if(sMethodTrampoline !=null){
            TrampolineResult result =sMethodTrampoline.invoke(1,20182,this,new Object[0],QkJsonElement.class);
            if (result.intercepted && !result.superCalled){
                return (QkJsonElement)result.value;
            }
        }
        return oriJson;
    }

    @Override
    public void setOriElement(QkJsonElement je) {
        if(sMethodTrampoline !=null){
            TrampolineResult result =sMethodTrampoline.invoke(1,20183,this,new Object[]{je},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return;
            }
        }
        // Stores the given element reference as is; getOriElement returns that same reference.
        oriJson = je;
    }

    @Override
    public void fromJson(IJsonReader r) {
        if(sMethodTrampoline !=null){
            TrampolineResult result =sMethodTrampoline.invoke(1,20184,this,new Object[]{r},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return;
            }
        }
        text = r.optString("text", null);
        // images comes from optStringList, which takes no fallback argument, unlike the optString
        // call for text.
        images = r.optStringList("images");
    }

    @Override
    public void toJson(IJsonWriter w) throws IOException {
        if(sMethodTrampoline !=null){
            TrampolineResult result =sMethodTrampoline.invoke(1,20185,this,new Object[]{w},Void.TYPE);
            if (result.intercepted && !result.superCalled){
                return;
            }
        }
        w.putOpt("text", text);
        // putOptStrList is the string-list counterpart of the optStringList read in fromJson,
        // under the same "images" key.
        w.putOptStrList("images", images);
    }
}
