/*
 * Holds the display settings and event callbacks for one ad request: six scalar fields and a
 * nested AdConfig are filled from JSON through Gson's @SerializedName keys, while five callback
 * objects are attached through setters. Every getter and setter first asks the class-wide
 * sMethodTrampoline, when it is non-null, to handle the call under its own numeric id. It uses the
 * returned value, or skips the write, only when the result is handled and not marked passThrough;
 * otherwise it reads or writes the backing field. Each accessor passes one shared number to
 * MethodBeat.i and MethodBeat.o, and every return path calls o. AdConfig repeats this pattern with
 * its own separate hook field.
 */
package com.norvarel.feed.ad.model;

import com.google.gson.annotations.SerializedName;
import com.norvarel.feed.ad.a.AdActionCallback;
import com.norvarel.feed.ad.a.AdEventCallback;
import com.norvarel.feed.ad.a.AdStateCallback;
import com.norvarel.feed.ad.a.AdLifecycleCallback;
import com.norvarel.feed.ad.a.AdViewCallback;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;

/**
 * Instances can be built by Gson through the no-arg constructor, or by hand through the setters;
 * both paths leave unset fields at their Java defaults.
 */
public class ADRequestParams implements Serializable {
    // Hot-patch hook; when set, a patched implementation may take over each accessor.
    public static MethodTrampoline sMethodTrampoline;
    /**
     * The fixed serialVersionUID keeps Java-serialized instances readable as long as it stays the
     * same; changing it makes previously serialized streams fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8437488407450386692L;

    /**
     * The JSON key iconLightStyle differs from the field name, so renaming the field is harmless
     * to parsing, but editing the annotation string changes which key is read.
     */
    @SerializedName("iconLightStyle")
    private String iconLight;

    /**
     * A primitive int, so a JSON payload without closeBtn leaves it at 0 rather than null.
     */
    @SerializedName("closeBtn")
    private int closeBtn;

    @SerializedName("title")
    private String title;

    @SerializedName("subTitle")
    private String subTitle;

    @SerializedName("btnText")
    private String btnText;

    @SerializedName("btnStyle")
    private String btnStyle;

    /**
     * Parsed from a nested JSON object under adConfig; if that key is missing the field stays
     * null, and callers of getAdConfig must handle that.
     */
    @SerializedName("adConfig")
    private AdConfig adConfig;

    private AdActionCallback onAdButtonClickListener;

    private AdStateCallback onAdCloseListener;

    private AdEventCallback onAdClickListener;

    private AdLifecycleCallback onAdDialogListener;

    private AdViewCallback onAdLoadListener;

    /**
     * Gson uses this no-arg constructor when present, so field initialisers placed here would run
     * before JSON values are copied in.
     */
    public ADRequestParams() {
    }

    public String getIconLight() {
        // The number 5828 must match the MethodBeat.o call on each exit; accessor numbers run
        // consecutively in declaration order, 5828 to 5851 here and 5852 to 5859 in AdConfig.
        MethodBeat.i(5828);
        String value;
        if (sMethodTrampoline != null) {
            // The arguments are a constant 1, this accessor's unique id 1541, the receiver, an
            // empty argument array because a getter takes none, and the expected return type; ids
            // run from 1541 to 1564 across the outer accessors.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1541, this, new Object[0], String.class);
            // Both flags must hold: a result that is handled but marked passThrough still falls
            // through to the normal field read below.
            if (patchResult.handled && !patchResult.passThrough) {
                // The cast requires the hook's result to be a String or null; any other type
                // throws ClassCastException here.
                value = (String) patchResult.result;
                MethodBeat.o(5828);
                return value;
            }
        }

        // Reached when no hook is set or the hook declined, so the plain field value is returned.
        value = this.iconLight;
        MethodBeat.o(5828);
        return value;
    }

    public void setIconLight(String iconLight) {
        MethodBeat.i(5829);
        if (sMethodTrampoline != null) {
            // The new value is wrapped in the argument array so the hook can see it, and Void.TYPE
            // signals that no return value is expected.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1542, this, new Object[]{iconLight}, Void.TYPE);
            // When the hook takes the call, the field is left untouched, so the hook alone decides
            // whether iconLight changes.
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5829);
                return;
            }
        }

        this.iconLight = iconLight;
        MethodBeat.o(5829);
    }

    public int getCloseBtn() {
        MethodBeat.i(5830);
        int value;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1543, this, new Object[0], Integer.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                // Unboxing requires an Integer result; a null result here throws
                // NullPointerException instead of yielding 0.
                value = ((Integer) patchResult.result).intValue();
                MethodBeat.o(5830);
                return value;
            }
        }

        value = this.closeBtn;
        MethodBeat.o(5830);
        return value;
    }

    public void setCloseBtn(int closeBtn) {
        MethodBeat.i(5831);
        if (sMethodTrampoline != null) {
            // The int argument is autoboxed to Integer to fit in the Object array.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1544, this, new Object[]{closeBtn}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5831);
                return;
            }
        }

        // Any int is accepted; no range is checked before storing.
        this.closeBtn = closeBtn;
        MethodBeat.o(5831);
    }

    public String getTitle() {
        MethodBeat.i(5832);
        String value;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1545, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                value = (String) patchResult.result;
                MethodBeat.o(5832);
                return value;
            }
        }

        value = this.title;
        MethodBeat.o(5832);
        return value;
    }

    public void setTitle(String title) {
        MethodBeat.i(5833);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1546, this, new Object[]{title}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5833);
                return;
            }
        }

        // A null title is stored as is, with no check.
        this.title = title;
        MethodBeat.o(5833);
    }

    public String getSubTitle() {
        MethodBeat.i(5834);
        String value;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1547, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                value = (String) patchResult.result;
                MethodBeat.o(5834);
                return value;
            }
        }

        value = this.subTitle;
        MethodBeat.o(5834);
        return value;
    }

    public void setSubTitle(String subTitle) {
        MethodBeat.i(5835);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1548, this, new Object[]{subTitle}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5835);
                return;
            }
        }

        this.subTitle = subTitle;
        MethodBeat.o(5835);
    }

    public String getBtnText() {
        MethodBeat.i(5836);
        String value;
        if (sMethodTrampoline != null) {
            // Id 1549 is unique to this getter; reusing an id would make the hook treat two
            // accessors as one.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1549, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                value = (String) patchResult.result;
                MethodBeat.o(5836);
                return value;
            }
        }

        value = this.btnText;
        MethodBeat.o(5836);
        return value;
    }

    public void setBtnText(String btnText) {
        MethodBeat.i(5837);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1550, this, new Object[]{btnText}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5837);
                return;
            }
        }

        this.btnText = btnText;
        MethodBeat.o(5837);
    }

    public String getBtnStyle() {
        MethodBeat.i(5838);
        String value;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1551, this, new Object[0], String.class);
            if (patchResult.handled && !patchResult.passThrough) {
                value = (String) patchResult.result;
                MethodBeat.o(5838);
                return value;
            }
        }

        value = this.btnStyle;
        MethodBeat.o(5838);
        return value;
    }

    public void setBtnStyle(String btnStyle) {
        MethodBeat.i(5839);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1552, this, new Object[]{btnStyle}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5839);
                return;
            }
        }

        this.btnStyle = btnStyle;
        MethodBeat.o(5839);
    }

    public AdConfig getAdConfig() {
        MethodBeat.i(5840);
        AdConfig value;
        if (sMethodTrampoline != null) {
            // AdConfig.class is passed as the expected type, so the hook must return an AdConfig
            // or null.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1553, this, new Object[0], AdConfig.class);
            if (patchResult.handled && !patchResult.passThrough) {
                value = (AdConfig) patchResult.result;
                MethodBeat.o(5840);
                return value;
            }
        }

        // Returns the stored reference itself, so changes made through the returned AdConfig are
        // visible through this object.
        value = this.adConfig;
        MethodBeat.o(5840);
        return value;
    }

    public void setAdConfig(AdConfig adConfig) {
        MethodBeat.i(5841);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1554, this, new Object[]{adConfig}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5841);
                return;
            }
        }

        this.adConfig = adConfig;
        MethodBeat.o(5841);
    }

    public AdActionCallback getOnAdButtonClickListener() {
        MethodBeat.i(5842);
        AdActionCallback value;
        if (sMethodTrampoline != null) {
            // The expected type passed here is the callback interface, so a handled result must
            // implement AdActionCallback.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1555, this, new Object[0], AdActionCallback.class);
            if (patchResult.handled && !patchResult.passThrough) {
                value = (AdActionCallback) patchResult.result;
                MethodBeat.o(5842);
                return value;
            }
        }

        value = this.onAdButtonClickListener;
        MethodBeat.o(5842);
        return value;
    }

    public void setOnAdButtonClickListener(AdActionCallback onAdButtonClickListener) {
        MethodBeat.i(5843);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1556, this, new Object[]{onAdButtonClickListener}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5843);
                return;
            }
        }

        // Replaces any earlier listener; only one button-click callback is held at a time.
        this.onAdButtonClickListener = onAdButtonClickListener;
        MethodBeat.o(5843);
    }

    public AdStateCallback getOnAdCloseListener() {
        MethodBeat.i(5844);
        AdStateCallback value;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1557, this, new Object[0], AdStateCallback.class);
            if (patchResult.handled && !patchResult.passThrough) {
                value = (AdStateCallback) patchResult.result;
                MethodBeat.o(5844);
                return value;
            }
        }

        value = this.onAdCloseListener;
        MethodBeat.o(5844);
        return value;
    }

    public void setOnAdCloseListener(AdStateCallback onAdCloseListener) {
        MethodBeat.i(5845);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1558, this, new Object[]{onAdCloseListener}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5845);
                return;
            }
        }

        // Passing null clears the close callback.
        this.onAdCloseListener = onAdCloseListener;
        MethodBeat.o(5845);
    }

    public AdEventCallback getOnAdClickListener() {
        MethodBeat.i(5846);
        AdEventCallback value;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1559, this, new Object[0], AdEventCallback.class);
            if (patchResult.handled && !patchResult.passThrough) {
                value = (AdEventCallback) patchResult.result;
                MethodBeat.o(5846);
                return value;
            }
        }

        value = this.onAdClickListener;
        MethodBeat.o(5846);
        return value;
    }

    public void setOnAdClickListener(AdEventCallback onAdClickListener) {
        MethodBeat.i(5847);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1560, this, new Object[]{onAdClickListener}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5847);
                return;
            }
        }

        // Like every setter here, this runs the hook check before storing, so a hook set in
        // sMethodTrampoline can suppress the assignment.
        this.onAdClickListener = onAdClickListener;
        MethodBeat.o(5847);
    }

    public AdLifecycleCallback getOnAdDialogListener() {
        MethodBeat.i(5848);
        AdLifecycleCallback value;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1561, this, new Object[0], AdLifecycleCallback.class);
            if (patchResult.handled && !patchResult.passThrough) {
                value = (AdLifecycleCallback) patchResult.result;
                MethodBeat.o(5848);
                return value;
            }
        }

        value = this.onAdDialogListener;
        MethodBeat.o(5848);
        return value;
    }

    public void setOnAdDialogListener(AdLifecycleCallback onAdDialogListener) {
        MethodBeat.i(5849);
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1562, this, new Object[]{onAdDialogListener}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5849);
                return;
            }
        }

        // Stores the dialog callback reference without copying it.
        this.onAdDialogListener = onAdDialogListener;
        MethodBeat.o(5849);
    }

    public AdViewCallback getOnAdLoadListener() {
        MethodBeat.i(5850);
        AdViewCallback value;
        if (sMethodTrampoline != null) {
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1563, this, new Object[0], AdViewCallback.class);
            if (patchResult.handled && !patchResult.passThrough) {
                value = (AdViewCallback) patchResult.result;
                MethodBeat.o(5850);
                return value;
            }
        }

        value = this.onAdLoadListener;
        MethodBeat.o(5850);
        return value;
    }

    public void setOnAdLoadListener(AdViewCallback onAdLoadListener) {
        MethodBeat.i(5851);
        if (sMethodTrampoline != null) {
            // Id 1564 is the last id used by the outer class; AdConfig continues the sequence from
            // 1565.
            TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1564, this, new Object[]{onAdLoadListener}, Void.TYPE);
            if (patchResult.handled && !patchResult.passThrough) {
                MethodBeat.o(5851);
                return;
            }
        }

        // Reached only when no hook is set or the hook declined the call.
        this.onAdLoadListener = onAdLoadListener;
        MethodBeat.o(5851);
    }

    /**
     * Nested configuration read from the adConfig JSON object; being static, it holds no reference
     * to an enclosing ADRequestParams and can be created on its own.
     */
    public static class AdConfig implements Serializable {
        /**
         * Separate from the outer class's hook field, so setting one does not route AdConfig's
         * accessors, or the reverse.
         */
        public static MethodTrampoline sMethodTrampoline;
        /**
         * Has its own fixed serialVersionUID, which must stay unchanged for already serialized
         * AdConfig data to be read back.
         */
        private static final long serialVersionUID = -6669586849148404659L;

        /**
         * Key spelled adslotId with a lowercase s; JSON using a different casing is not matched
         * and leaves the field null.
         */
        @SerializedName("adslotId")
        private String adslotId;

        @SerializedName("gdtAppId")
        private String gdtAppId;

        @SerializedName("defaultAdImg")
        private String defaultAdImg;

        @SerializedName("defaultAdUrl")
        private String defaultAdUrl;

        public AdConfig() {
        }

        public String getAdslotId() {
            MethodBeat.i(5852);
            String value;
            if (sMethodTrampoline != null) {
                // Ids 1565 to 1572 belong to AdConfig's accessors, continuing after the outer
                // class's range.
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1565, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    value = (String) patchResult.result;
                    MethodBeat.o(5852);
                    return value;
                }
            }

            value = this.adslotId;
            MethodBeat.o(5852);
            return value;
        }

        public void setAdslotId(String adslotId) {
            MethodBeat.i(5853);
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1566, this, new Object[]{adslotId}, Void.TYPE);
                if (patchResult.handled && !patchResult.passThrough) {
                    MethodBeat.o(5853);
                    return;
                }
            }

            // Stored without validation; null or empty values are kept as given.
            this.adslotId = adslotId;
            MethodBeat.o(5853);
        }

        public String getGdtAppId() {
            MethodBeat.i(5854);
            String value;
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1567, this, new Object[0], String.class);
                // The same rule as the outer getters applies: only a handled result without
                // passThrough replaces the field value.
                if (patchResult.handled && !patchResult.passThrough) {
                    value = (String) patchResult.result;
                    MethodBeat.o(5854);
                    return value;
                }
            }

            value = this.gdtAppId;
            MethodBeat.o(5854);
            return value;
        }

        public void setGdtAppId(String gdtAppId) {
            MethodBeat.i(5855);
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1568, this, new Object[]{gdtAppId}, Void.TYPE);
                if (patchResult.handled && !patchResult.passThrough) {
                    MethodBeat.o(5855);
                    return;
                }
            }

            // Reached when sMethodTrampoline is null or its result was not handled, or was marked
            // passThrough.
            this.gdtAppId = gdtAppId;
            MethodBeat.o(5855);
        }

        public String getDefaultAdImg() {
            MethodBeat.i(5856);
            String value;
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1569, this, new Object[0], String.class);
                // A handled result must be a String or null, or the cast below throws
                // ClassCastException.
                if (patchResult.handled && !patchResult.passThrough) {
                    value = (String) patchResult.result;
                    MethodBeat.o(5856);
                    return value;
                }
            }

            value = this.defaultAdImg;
            MethodBeat.o(5856);
            return value;
        }

        public void setDefaultAdImg(String defaultAdImg) {
            MethodBeat.i(5857);
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1570, this, new Object[]{defaultAdImg}, Void.TYPE);
                if (patchResult.handled && !patchResult.passThrough) {
                    MethodBeat.o(5857);
                    return;
                }
            }

            // The stored string is not checked in any way before assignment.
            this.defaultAdImg = defaultAdImg;
            MethodBeat.o(5857);
        }

        public String getDefaultAdUrl() {
            MethodBeat.i(5858);
            String value;
            if (sMethodTrampoline != null) {
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1571, this, new Object[0], String.class);
                if (patchResult.handled && !patchResult.passThrough) {
                    value = (String) patchResult.result;
                    MethodBeat.o(5858);
                    return value;
                }
            }

            value = this.defaultAdUrl;
            MethodBeat.o(5858);
            return value;
        }

        public void setDefaultAdUrl(String defaultAdUrl) {
            MethodBeat.i(5859);
            if (sMethodTrampoline != null) {
                // Id 1572 is the highest id used in this class.
                TrampolineResult patchResult = sMethodTrampoline.invoke(1, 1572, this, new Object[]{defaultAdUrl}, Void.TYPE);
                if (patchResult.handled && !patchResult.passThrough) {
                    MethodBeat.o(5859);
                    return;
                }
            }

            // Final fallback write; MethodBeat.o(5859) follows on this path as on the early
            // return.
            this.defaultAdUrl = defaultAdUrl;
            MethodBeat.o(5859);
        }
    }
}
