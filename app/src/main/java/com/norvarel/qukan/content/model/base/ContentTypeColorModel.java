/*
 * Holds up to ten color strings keyed "1" to "10" and turns a content type number into an Android
 * color int. The strings arrive either through Gson via the @SerializedName keys, or through
 * fromJSON, which reads the same keys with org.json. getContentTypeColor then picks one string by
 * type and parses it, falling back to gray. Every method first offers the call to the static
 * sMethodTrampoline hook and runs its own body only when the hook is absent, or when the hook
 * reports the call as not handled or aborted. No call order is required, because getters, setters
 * and getContentTypeColor all read and write the ten fields directly.
 */
package com.norvarel.qukan.content.model.base;

import android.graphics.Color;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.io.Serializable;

import org.json.JSONObject;

public class ContentTypeColorModel implements Serializable {

    // Hot-patch hook; when set, each method may be served by a patch instead.
    public static MethodTrampoline sMethodTrampoline;

    /**
     * Kept fixed so that instances written by Java serialization stay readable after this class
     * changes; altering the value makes older serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 8978024675367827613L;

    /**
     * Each key "1" to "10" is the content type whose color string the field holds, and "10" also
     * serves as the fallback for any type outside 1 to 9. fromJSON reads the same keys, so a
     * renamed key must change in both places.
     */
    @SerializedName("1")
    private String typeColor1;
    @SerializedName("2")
    private String typeColor2;
    @SerializedName("3")
    private String typeColor3;
    @SerializedName("4")
    private String typeColor4;
    @SerializedName("5")
    private String typeColor5;
    @SerializedName("6")
    private String typeColor6;
    @SerializedName("7")
    private String typeColor7;
    @SerializedName("8")
    private String typeColor8;
    @SerializedName("9")
    private String typeColor9;
    @SerializedName("10")
    private String typeColor10;

    /**
     * Returns the parsed color for contentType, or opaque gray #999999 when the chosen string is
     * null, empty or not a color Color.parseColor accepts; a bad color string does not propagate
     * an exception.
     */
    public int getContentTypeColor(int contentType) {
        // Reads the static hook once into a local so the null check and the invoke use the same
        // object even if another thread clears or replaces the field in between; every method here
        // repeats this pattern.
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Passes this method's own id (each method shown uses a different one) and the boxed
            // argument. When the hook handles the call, its result is unboxed as an Integer, so a
            // handler must return a non-null Integer here.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20258, this, new Object[]{new Integer(contentType)}, int.class);
            // An aborted result is ignored just like an unhandled one, and the method body below
            // runs.
            if (invoke.handled && !invoke.aborted) {
                return (Integer) invoke.result;
            }
        }
        String typeColor = null;
        // Types 1 to 9 select their own field, while every other value, including 0, negatives, 10
        // and anything above, selects typeColor10; for example type 4 reads typeColor4, while type
        // 12 reads typeColor10.
        switch (contentType) {
            case 1:
                typeColor = typeColor1;
                break;
            case 2:
                typeColor = typeColor2;
                break;
            case 3:
                typeColor = typeColor3;
                break;
            case 4:
                typeColor = typeColor4;
                break;
            case 5:
                typeColor = typeColor5;
                break;
            case 6:
                typeColor = typeColor6;
                break;
            case 7:
                typeColor = typeColor7;
                break;
            case 8:
                typeColor = typeColor8;
                break;
            case 9:
                typeColor = typeColor9;
                break;
            default:
                typeColor = typeColor10;
                break;
        }

        // The fallback is computed before the checks so the empty case and the parse-failure case
        // return the same gray, 0xFF999999, since Color.parseColor gives six-digit codes an alpha
        // of 255.
        int color = Color.parseColor("#999999");
        if (TextUtils.isEmpty(typeColor)) {
            return color;
        }

        // Color.parseColor accepts #RRGGBB, #AARRGGBB and some color names; "#FF0000" yields
        // 0xFFFF0000, while "FF0000" without the hash throws IllegalArgumentException and the gray
        // is returned.
        try {
            return Color.parseColor(typeColor);
        } catch (Exception e) {
            // The failure is only printed, so a caller cannot tell a bad string from an unset one,
            // because both give gray.
            e.printStackTrace();
        }

        return color;
    }

    /**
     * Returns the raw stored string for type 1 without parsing it; the value is null if never set,
     * or empty after fromJSON found no key "1".
     */
    public String getTypeColor1() {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Getters pass an empty argument array and String.class as the expected return type,
            // and the handler's result is cast to String.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20259, this, new Object[0], String.class);
            if (invoke.handled && !invoke.aborted) {
                return (String) invoke.result;
            }
        }
        return typeColor1;
    }

    /**
     * Stores the string unchecked; it is only validated when getContentTypeColor parses it, so a
     * bad value shows up later as gray.
     */
    public void setTypeColor1(String typeColor1) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Setters pass the new value and void.class, and when the hook handles the call they
            // return at once, leaving the field unchanged.
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20260, this, new Object[]{typeColor1}, void.class);
            if (invoke.handled && !invoke.aborted) {
                return;
            }
        }
        this.typeColor1 = typeColor1;
    }

    public String getTypeColor2() {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20261, this, new Object[0], String.class);
            if (invoke.handled && !invoke.aborted) {
                return (String) invoke.result;
            }
        }
        return typeColor2;
    }

    public void setTypeColor2(String typeColor2) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20262, this, new Object[]{typeColor2}, void.class);
            if (invoke.handled && !invoke.aborted) {
                return;
            }
        }
        this.typeColor2 = typeColor2;
    }

    /**
     * Like the other getters, this returns the raw string, not the parsed color; use
     * getContentTypeColor for an int.
     */
    public String getTypeColor3() {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20263, this, new Object[0], String.class);
            if (invoke.handled && !invoke.aborted) {
                return (String) invoke.result;
            }
        }
        return typeColor3;
    }

    public void setTypeColor3(String typeColor3) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20264, this, new Object[]{typeColor3}, void.class);
            if (invoke.handled && !invoke.aborted) {
                return;
            }
        }
        this.typeColor3 = typeColor3;
    }

    public String getTypeColor4() {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20265, this, new Object[0], String.class);
            if (invoke.handled && !invoke.aborted) {
                return (String) invoke.result;
            }
        }
        return typeColor4;
    }

    public void setTypeColor4(String typeColor4) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20266, this, new Object[]{typeColor4}, void.class);
            if (invoke.handled && !invoke.aborted) {
                return;
            }
        }
        this.typeColor4 = typeColor4;
    }

    /**
     * Reads the same field that getContentTypeColor uses for content type 5.
     */
    public String getTypeColor5() {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20267, this, new Object[0], String.class);
            if (invoke.handled && !invoke.aborted) {
                return (String) invoke.result;
            }
        }
        return typeColor5;
    }

    public void setTypeColor5(String typeColor5) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20268, this, new Object[]{typeColor5}, void.class);
            if (invoke.handled && !invoke.aborted) {
                return;
            }
        }
        this.typeColor5 = typeColor5;
    }

    public String getTypeColor6() {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20269, this, new Object[0], String.class);
            if (invoke.handled && !invoke.aborted) {
                return (String) invoke.result;
            }
        }
        return typeColor6;
    }

    public void setTypeColor6(String typeColor6) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20270, this, new Object[]{typeColor6}, void.class);
            if (invoke.handled && !invoke.aborted) {
                return;
            }
        }
        this.typeColor6 = typeColor6;
    }

    public String getTypeColor7() {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20271, this, new Object[0], String.class);
            if (invoke.handled && !invoke.aborted) {
                return (String) invoke.result;
            }
        }
        return typeColor7;
    }

    public void setTypeColor7(String typeColor7) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20272, this, new Object[]{typeColor7}, void.class);
            if (invoke.handled && !invoke.aborted) {
                return;
            }
        }
        this.typeColor7 = typeColor7;
    }

    public String getTypeColor8() {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20273, this, new Object[0], String.class);
            if (invoke.handled && !invoke.aborted) {
                return (String) invoke.result;
            }
        }
        return typeColor8;
    }

    public void setTypeColor8(String typeColor8) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20274, this, new Object[]{typeColor8}, void.class);
            if (invoke.handled && !invoke.aborted) {
                return;
            }
        }
        this.typeColor8 = typeColor8;
    }

    /**
     * Reads the last type that has its own field; types beyond 9 go to typeColor10.
     */
    public String getTypeColor9() {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20275, this, new Object[0], String.class);
            if (invoke.handled && !invoke.aborted) {
                return (String) invoke.result;
            }
        }
        return typeColor9;
    }

    public void setTypeColor9(String typeColor9) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20276, this, new Object[]{typeColor9}, void.class);
            if (invoke.handled && !invoke.aborted) {
                return;
            }
        }
        this.typeColor9 = typeColor9;
    }

    public String getTypeColor10() {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20277, this, new Object[0], String.class);
            if (invoke.handled && !invoke.aborted) {
                return (String) invoke.result;
            }
        }
        return typeColor10;
    }

    /**
     * typeColor10 also serves every content type outside 1 to 9 in getContentTypeColor, so
     * changing it through this setter recolors all of those types.
     */
    public void setTypeColor10(String typeColor10) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            TrampolineResult invoke = sMethodTrampoline.invoke(1, 20278, this, new Object[]{typeColor10}, void.class);
            if (invoke.handled && !invoke.aborted) {
                return;
            }
        }
        this.typeColor10 = typeColor10;
    }

    /**
     * Builds a model from the text of a JSON object, returning null for null or empty input and
     * for text that org.json cannot parse as an object; Gson is not involved here.
     */
    public static ContentTypeColorModel fromJSON(final String json) {
        MethodTrampoline sMethodTrampoline = ContentTypeColorModel.sMethodTrampoline;
        if (sMethodTrampoline != null) {
            // Being static, it passes no receiver, a first argument of 9 instead of the 1 used by
            // the instance methods, and ContentTypeColorModel.class as the expected result type.
            TrampolineResult invoke = sMethodTrampoline.invoke(9, 20279, null, new Object[]{json}, ContentTypeColorModel.class);
            if (invoke.handled && !invoke.aborted) {
                return (ContentTypeColorModel) invoke.result;
            }
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // Any exception, such as the JSONException for "[1]" or "abc", is swallowed and turned
        // into null, the same as empty input.
        try {
            ContentTypeColorModel model = new ContentTypeColorModel();
            JSONObject obj = new JSONObject(json);
            // optString yields an empty string for a missing key, so {"1":"#FF0000"} gives
            // typeColor1 "#FF0000" and empty strings for keys 2 to 10, which getContentTypeColor
            // maps to gray.
            model.typeColor1 = obj.optString("1");
            model.typeColor2 = obj.optString("2");
            model.typeColor3 = obj.optString("3");
            model.typeColor4 = obj.optString("4");
            model.typeColor5 = obj.optString("5");
            model.typeColor6 = obj.optString("6");
            model.typeColor7 = obj.optString("7");
            model.typeColor8 = obj.optString("8");
            model.typeColor9 = obj.optString("9");
            model.typeColor10 = obj.optString("10");
            return model;
        } catch (Exception e) {
            return null;
        }
    }
}
