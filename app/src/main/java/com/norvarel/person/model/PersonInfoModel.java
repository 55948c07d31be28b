/*
 * Carries a person's avatar, several coin counts with their display strings and URLs, a reading
 * time, withdrawal data, entrance and banner lists, an invite code and nested dialog and box
 * models, filled by Gson from JSON keys and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move sixteen fields in one shared order, and they nest
 * lists of EntrancesBean and PersonBannerModel and one MedalDialogModel through those types' own
 * Parcelable code. Each getter, setter and Parcelable method first offers the call to the static
 * sMethodTrampoline and returns the hook's value when it answers. withdraw03Bean and treasure_box
 * are not written or read by the parcel code.
 */
package com.norvarel.person.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.norvarel.open.common.model.MedalDialogModel;
import com.norvarel.open.common.treasurebox.TaskCenterTreasureBoxModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.quaveza.perfmonitor.trace.core.MethodBeat;

import java.util.List;

public class PersonInfoModel implements Parcelable {
    /**
     * Static hook checked at the start of each getter, setter and Parcelable method; while it is
     * null, the plain field access runs.
     */
    public static MethodTrampoline sMethodTrampoline;
    public String avatar;
    /**
     * coins, showCoin, coinClickUrl, totalCoins, coinDaily and todayCoinClickUrl are private with
     * getters but no setters, so apart from Gson and the Parcel constructor, no code in this class
     * writes them.
     */
    private int coins;
    @SerializedName("coins_text")
    private String showCoin;
    @SerializedName("coins_url")
    private String coinClickUrl;
    @SerializedName("total_coins")
    private int totalCoins;
    @SerializedName("coin_daily")
    private int coinDaily;
    @SerializedName("coin_daily_url")
    private String todayCoinClickUrl;
    @SerializedName("sub_coins")
    private String subCoins;
    @SerializedName("read_min")
    public String readTime;
    /**
     * Left out of writeToParcel and the Parcel constructor, so an instance rebuilt from a Parcel
     * has this field null even if the sender's was set.
     */
    @SerializedName("withdraw")
    private Withdraw03Bean withdraw03Bean;
    @SerializedName("withdraw_url")
    public String withdrawUrl;
    @SerializedName("entrances")
    public List<EntrancesBean> entrancesBeans;
    @SerializedName("invite_code")
    public String inviteCode;
    @SerializedName("nav_coin_game_icon")
    public String freeGetGoldIcon;
    @SerializedName("nav_coin_game_url")
    public String freeGetGoldJumpUrl;

    @SerializedName("banner")
    public List<PersonBannerModel> bannerList;

    /**
     * Like withdraw03Bean, this field is not parceled and comes back null after a Parcel round
     * trip.
     */
    @SerializedName("treasure_box")
    public TaskCenterTreasureBoxModel treasure_box;

    @SerializedName("medal_dialog")
    public MedalDialogModel medalDialogModel;

    public Withdraw03Bean getWithdraw03Bean() {
        MethodBeat.i(8173);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11754, this, new Object[0], Withdraw03Bean.class);
            // Uses the hook's value only when result.b is true and result.d is false; otherwise it
            // returns the field. MethodBeat.o with the same id closes every exit path.
            if (result.b && !result.d) {
                Withdraw03Bean patched = (Withdraw03Bean) result.c;
                MethodBeat.o(8173);
                return patched;
            }
        }
        Withdraw03Bean withdraw03Bean = this.withdraw03Bean;
        MethodBeat.o(8173);
        return withdraw03Bean;
    }

    public void setWithdraw03Bean(Withdraw03Bean withdraw03Bean) {
        MethodBeat.i(8174);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11755, this, new Object[]{withdraw03Bean}, Void.TYPE);
            // When the hook answers, the field is left unchanged and the call returns early.
            if (result.b && !result.d) {
                MethodBeat.o(8174);
                return;
            }
        }
        this.withdraw03Bean = withdraw03Bean;
        MethodBeat.o(8174);
    }

    public int getCoins() {
        MethodBeat.i(8175);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11756, this, new Object[0], Integer.TYPE);
            if (result.b && !result.d) {
                // The hook's result.c is cast to Integer and unboxed; a value of another type
                // throws ClassCastException, and null throws NullPointerException.
                int intValue = ((Integer) result.c).intValue();
                MethodBeat.o(8175);
                return intValue;
            }
        }
        int coins = this.coins;
        MethodBeat.o(8175);
        return coins;
    }

    public String getShowCoin() {
        MethodBeat.i(8176);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11757, this, new Object[0], String.class);
            if (result.b && !result.d) {
                String patched = (String) result.c;
                MethodBeat.o(8176);
                return patched;
            }
        }
        String showCoin = this.showCoin;
        MethodBeat.o(8176);
        return showCoin;
    }

    public String getCoinClickUrl() {
        MethodBeat.i(8177);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11758, this, new Object[0], String.class);
            if (result.b && !result.d) {
                String patched = (String) result.c;
                MethodBeat.o(8177);
                return patched;
            }
        }
        String coinClickUrl = this.coinClickUrl;
        MethodBeat.o(8177);
        return coinClickUrl;
    }

    public int getTotalCoins() {
        MethodBeat.i(8178);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11759, this, new Object[0], Integer.TYPE);
            if (result.b && !result.d) {
                int intValue = ((Integer) result.c).intValue();
                MethodBeat.o(8178);
                return intValue;
            }
        }
        int totalCoins = this.totalCoins;
        MethodBeat.o(8178);
        return totalCoins;
    }

    public int getCoinDaily() {
        MethodBeat.i(8179);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11760, this, new Object[0], Integer.TYPE);
            if (result.b && !result.d) {
                int intValue = ((Integer) result.c).intValue();
                MethodBeat.o(8179);
                return intValue;
            }
        }
        int coinDaily = this.coinDaily;
        MethodBeat.o(8179);
        return coinDaily;
    }

    public String getTodayCoinClickUrl() {
        MethodBeat.i(8180);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11761, this, new Object[0], String.class);
            if (result.b && !result.d) {
                String patched = (String) result.c;
                MethodBeat.o(8180);
                return patched;
            }
        }
        String todayCoinClickUrl = this.todayCoinClickUrl;
        MethodBeat.o(8180);
        return todayCoinClickUrl;
    }

    public PersonInfoModel() {
    }

    public String getSubCoins() {
        MethodBeat.i(8181);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11762, this, new Object[0], String.class);
            if (result.b && !result.d) {
                String patched = (String) result.c;
                MethodBeat.o(8181);
                return patched;
            }
        }
        String subCoins = this.subCoins;
        MethodBeat.o(8181);
        return subCoins;
    }

    public void setSubCoins(String subCoins) {
        MethodBeat.i(8182);
        if (sMethodTrampoline != null) {
            // Same early return as the other setter: if the hook answers, subCoins keeps its old
            // value.
            TrampolineResult result = sMethodTrampoline.invoke(1, 11763, this, new Object[]{subCoins}, Void.TYPE);
            if (result.b && !result.d) {
                MethodBeat.o(8182);
                return;
            }
        }
        this.subCoins = subCoins;
        MethodBeat.o(8182);
    }

    @Override
    public int describeContents() {
        MethodBeat.i(8183);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11764, this, new Object[0], Integer.TYPE);
            if (result.b && !result.d) {
                int intValue = ((Integer) result.c).intValue();
                MethodBeat.o(8183);
                return intValue;
            }
        }
        MethodBeat.o(8183);
        // 0 means the parcel holds no file descriptors; the nested writes below do not change this
        // value.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        MethodBeat.i(8184);
        if (sMethodTrampoline != null) {
            TrampolineResult result = sMethodTrampoline.invoke(1, 11765, this, new Object[]{dest, new Integer(flags)}, Void.TYPE);
            if (result.b && !result.d) {
                MethodBeat.o(8184);
                return;
            }
        }
        // Each write here has a matching read at the same position in the Parcel constructor;
        // because Parcel reads by position, adding, removing or reordering a field on one side
        // alone misaligns every field after it.
        dest.writeString(this.avatar);
        dest.writeInt(this.coins);
        dest.writeString(this.showCoin);
        dest.writeString(this.coinClickUrl);
        dest.writeInt(this.totalCoins);
        dest.writeInt(this.coinDaily);
        dest.writeString(this.todayCoinClickUrl);
        dest.writeString(this.subCoins);
        dest.writeString(this.readTime);
        dest.writeString(this.withdrawUrl);
        // writeTypedList flattens each EntrancesBean through its own writeToParcel, and the
        // constructor rebuilds the elements with EntrancesBean.CREATOR.
        dest.writeTypedList(this.entrancesBeans);
        dest.writeString(this.inviteCode);
        dest.writeString(this.freeGetGoldIcon);
        dest.writeString(this.freeGetGoldJumpUrl);
        // Each banner goes through PersonBannerModel.writeToParcel; the read side pairs this with
        // PersonBannerModel.CREATOR.
        dest.writeTypedList(this.bannerList);
        // writeParcelable records the object's class name before its data, which is why the read
        // side needs a class loader that can find MedalDialogModel.
        dest.writeParcelable(this.medalDialogModel, flags);
        MethodBeat.o(8184);
    }

    /**
     * Rebuilds the sixteen parceled fields, so withdraw03Bean and treasure_box stay null; like the
     * no-argument constructor, it never consults sMethodTrampoline.
     */
    protected PersonInfoModel(Parcel in) {
        MethodBeat.i(8185);
        this.avatar = in.readString();
        this.coins = in.readInt();
        this.showCoin = in.readString();
        this.coinClickUrl = in.readString();
        this.totalCoins = in.readInt();
        this.coinDaily = in.readInt();
        this.todayCoinClickUrl = in.readString();
        this.subCoins = in.readString();
        this.readTime = in.readString();
        this.withdrawUrl = in.readString();
        this.entrancesBeans = in.createTypedArrayList(EntrancesBean.CREATOR);
        this.inviteCode = in.readString();
        this.freeGetGoldIcon = in.readString();
        this.freeGetGoldJumpUrl = in.readString();
        this.bannerList = in.createTypedArrayList(PersonBannerModel.CREATOR);
        // MedalDialogModel's class loader lets readParcelable resolve the class name written by
        // writeParcelable; a null written on the other side comes back as null.
        this.medalDialogModel = in.readParcelable(MedalDialogModel.class.getClassLoader());
        MethodBeat.o(8185);
    }

    /**
     * Assigned in the static initializer; Android looks up this public static CREATOR field to
     * unparcel the class.
     */
    public static final Creator<PersonInfoModel> CREATOR;

    static {
        MethodBeat.i(8186);
        CREATOR = new Creator<PersonInfoModel>() {
            // This Creator's hook is separate from PersonInfoModel.sMethodTrampoline.
            public static MethodTrampoline sMethodTrampoline;

            @Override
            public PersonInfoModel createFromParcel(Parcel in) {
                MethodBeat.i(8187);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11766, this, new Object[]{in}, PersonInfoModel.class);
                    // Falls through to the Parcel constructor unless result.b is true and result.d
                    // is false.
                    if (result.b && !result.d) {
                        PersonInfoModel patched = (PersonInfoModel) result.c;
                        MethodBeat.o(8187);
                        return patched;
                    }
                }
                PersonInfoModel model = new PersonInfoModel(in);
                MethodBeat.o(8187);
                return model;
            }

            @Override
            public PersonInfoModel[] newArray(int size) {
                MethodBeat.i(8188);
                if (sMethodTrampoline != null) {
                    TrampolineResult result = sMethodTrampoline.invoke(1, 11767, this, new Object[]{new Integer(size)}, PersonInfoModel[].class);
                    if (result.b && !result.d) {
                        PersonInfoModel[] patched = (PersonInfoModel[]) result.c;
                        MethodBeat.o(8188);
                        return patched;
                    }
                }
                // Holds size null references for the caller to fill.
                PersonInfoModel[] models = new PersonInfoModel[size];
                MethodBeat.o(8188);
                return models;
            }
        };
        MethodBeat.o(8186);
    }
}
