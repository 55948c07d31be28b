/*
 * Serves account reads in non-main processes by asking a content provider through
 * ContentResolver.call, instead of reading storage directly. Each read first makes sure the
 * content URI has been built from the package name. It then sends a method name and unpacks a
 * string from the returned Bundle: UserModel JSON for getUser, a member id for getMemberId.
 * Failures collapse to UserModel.EMPTY or "0".
 */
package com.norvarel.qukan.lib.account;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class AccountProviderClient implements Account {
    /**
     * The authority and URI are static, shared by all callers, and built once from the first
     * Context passed in.
     */
    private static String authority;
    private static Uri authorityUri;
    private static AccountProviderClient instance;
    public static MethodTrampoline sMethodTrampoline;

    AccountProviderClient() {
    }

    public static synchronized AccountProviderClient getInstance() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(41, 21971, null, new Object[0], AccountProviderClient.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (com.norvarel.qukan.lib.account.AccountProviderClient) __result__.result;
            }
        }
        if (instance == null) {
            instance = new AccountProviderClient();
        }
        return instance;
    }

    @Override
    public UserModel getUser(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 21972, this, new Object[]{context}, UserModel.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (com.norvarel.qukan.lib.account.model.UserModel) __result__.result;
            }
        }
        UserModel userModel;
        // Any exception inside this try is caught below and turns into UserModel.EMPTY. That
        // includes a null Bundle, a resolver failure or malformed JSON.
        ensureAuthority(context);
        try {
            Bundle bundle = context.getContentResolver().call(authorityUri, "_get_user", null, null);
            String userModelJson = bundle.getString("_user_model");
            // An empty or missing JSON string means the provider has no stored user.
            if (TextUtils.isEmpty(userModelJson)) {
                return UserModel.EMPTY;
            }
            userModel = new Gson().fromJson(userModelJson, UserModel.class);
        } catch (Exception e) {
            e.printStackTrace();
            userModel = UserModel.EMPTY;
        }
        return userModel;
    }

    private void ensureAuthority(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(2, 21973, this, new Object[]{context}, void.class);
            if (__result__.handled && !__result__.callOriginal) {
                return;
            }
        }
        if (authorityUri == null) {
            authority = context.getPackageName() + ".lib.account.ACQUIRE";
            authorityUri = Uri.parse("content://" + authority);
        }
    }

    @Override
    public String getMemberId(Context context) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 21974, this, new Object[]{context}, String.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (java.lang.String) __result__.result;
            }
        }
        ensureAuthority(context);
        Bundle bundle = null;
        try {
            // Only IllegalArgumentException is caught here, unlike in getUser, so other exceptions
            // from the resolver reach the caller.
            bundle = context.getContentResolver().call(authorityUri, "_get_memberid_or_zero", null, null);
        } catch (IllegalArgumentException e) {
            return "0";
        }
        // A null Bundle, or one without the key, yields "0", the same value the provider sends
        // when it has no context.
        if (bundle == null || !bundle.containsKey("_member_id")) {
            return "0";
        }
        return bundle.getString("_member_id");
    }
}
