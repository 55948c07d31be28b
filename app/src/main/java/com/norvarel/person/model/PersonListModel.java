/*
 * Describes one list entry with a key, an icon URL, a title and a jump URL, plus a public
 * isShowRedBot flag. The four-argument constructor builds it, and setters that return the instance
 * let callers change fields in a chain. It implements Serializable rather than Parcelable, so Java
 * serialization, not Parcel code, flattens it. Getters and setters first offer the call to the
 * static sMethodTrampoline and return the hook's value when it answers.
 */
package com.norvarel.person.model;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.io.Serializable;

public class PersonListModel implements Serializable {
    /**
     * Java serialization skips static fields, so this hook is not carried with a serialized
     * instance.
     */
    public static MethodTrampoline sMethodTrampoline;
    private String iconUrl;
    private String iconTitle;
    private String jumpUrl;
    /**
     * Public with no accessor; it defaults to false and the constructor does not set it.
     */
    public boolean isShowRedBot;
    public String key;

    /**
     * Assigns the fields directly, without MethodBeat calls or the hook, unlike every other method
     * here.
     */
    public PersonListModel(String key, String iconUrl, String iconTitle, String jumpUrl) {
        this.iconUrl = iconUrl;
        this.iconTitle = iconTitle;
        this.jumpUrl = jumpUrl;
        this.key = key;
    }

    public String getIconUrl() {
        MethodBeat.i(8191);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11768, this, new Object[0], String.class);
            if (result.b && !result.d) {
                String patched = (String) result.c;
                MethodBeat.o(8191);
                return patched;
            }
        }
        String iconUrl = this.iconUrl;
        MethodBeat.o(8191);
        return iconUrl;
    }

    public PersonListModel setIconUrl(String iconUrl) {
        MethodBeat.i(8192);
        if (sMethodTrampoline != null) {
            // When the hook answers, result.c is returned in place of this and iconUrl is left
            // unchanged, so a chained call continues on whatever object the hook supplied.
            TrampolineResult result = sMethodTrampoline.invoke(1, 11769, this, new Object[]{iconUrl}, PersonListModel.class);
            if (result.b && !result.d) {
                PersonListModel patched = (PersonListModel) result.c;
                MethodBeat.o(8192);
                return patched;
            }
        }
        this.iconUrl = iconUrl;
        MethodBeat.o(8192);
        // Returning this lets calls chain, as in new PersonListModel(k, u, t,
        // j).setIconTitle(x).setJumpUrl(y), where both setters act on the same object.
        return this;
    }

    public String getIconTitle() {
        MethodBeat.i(8193);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11770, this, new Object[0], String.class);
            if (result.b && !result.d) {
                String patched = (String) result.c;
                MethodBeat.o(8193);
                return patched;
            }
        }
        String iconTitle = this.iconTitle;
        MethodBeat.o(8193);
        return iconTitle;
    }

    public PersonListModel setIconTitle(String iconTitle) {
        MethodBeat.i(8194);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11771, this, new Object[]{iconTitle}, PersonListModel.class);
            if (result.b && !result.d) {
                PersonListModel patched = (PersonListModel) result.c;
                MethodBeat.o(8194);
                return patched;
            }
        }
        this.iconTitle = iconTitle;
        MethodBeat.o(8194);
        return this;
    }

    public String getJumpUrl() {
        MethodBeat.i(8195);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11772, this, new Object[0], String.class);
            if (result.b && !result.d) {
                String patched = (String) result.c;
                MethodBeat.o(8195);
                return patched;
            }
        }
        String jumpUrl = this.jumpUrl;
        MethodBeat.o(8195);
        return jumpUrl;
    }

    public PersonListModel setJumpUrl(String jumpUrl) {
        MethodBeat.i(8196);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11773, this, new Object[]{jumpUrl}, PersonListModel.class);
            if (result.b && !result.d) {
                PersonListModel patched = (PersonListModel) result.c;
                MethodBeat.o(8196);
                return patched;
            }
        }
        this.jumpUrl = jumpUrl;
        MethodBeat.o(8196);
        return this;
    }

    /**
     * key has a public field and a getter but no setter, so code outside the constructor changes
     * it by assigning the field directly.
     */
    public String getKey() {
        MethodBeat.i(8197);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11774, this, new Object[0], String.class);
            if (result.b && !result.d) {
                String patched = (String) result.c;
                MethodBeat.o(8197);
                return patched;
            }
        }
        String key = this.key;
        MethodBeat.o(8197);
        return key;
    }
}
