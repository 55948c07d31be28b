/*
 * Content provider that answers the cross-process requests sent by AccountProviderClient. It
 * serves them from AccountManager in the provider's own process. Only call() does work: it
 * dispatches on the method names "_get_user", "_get_memberid_or_zero" and "_set_user" and returns
 * a Bundle carrying a JSON string or a member id. The table operations query, getType, insert,
 * delete and update return null or 0, so the provider exposes no rows.
 */
package com.norvarel.qukan.lib.account;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class AccountXProcProvider extends ContentProvider {
    public static MethodTrampoline sMethodTrampoline;

    @Override
    public boolean onCreate() {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 22030, this, new Object[]{}, boolean.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (boolean) __result__.result;
            }
        }
        // There is nothing to set up; returning true reports that the provider loaded.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 22031, this, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, Cursor.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (android.database.Cursor) __result__.result;
            }
        }
        // Row access is not supported; account data moves only through call().
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 22032, this, new Object[]{uri}, String.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (java.lang.String) __result__.result;
            }
        }
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 22033, this, new Object[]{uri, values}, Uri.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (android.net.Uri) __result__.result;
            }
        }
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 22034, this, new Object[]{uri, selection, selectionArgs}, int.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (int) __result__.result;
            }
        }
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 22035, this, new Object[]{uri, values, selection, selectionArgs}, int.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (int) __result__.result;
            }
        }
        return 0;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        MethodTrampoline trampoline = sMethodTrampoline;
        if (trampoline != null) {
            final TrampolineResult __result__ = trampoline.invoke(1, 22029, this, new Object[]{method, arg, extras}, Bundle.class);
            if (__result__.handled && !__result__.callOriginal) {
                return (android.os.Bundle) __result__.result;
            }
        }
        // getContext can return null. Each branch then answers with an empty user or "0", or skips
        // the save, instead of touching storage.
        Context context = getContext();
        if ("_get_user".equals(method)) {
            Bundle bundle = new Bundle(UserModel.class.getClassLoader());
            
            if (context == null) {
                bundle.putString("_user_model", new Gson().toJson(UserModel.EMPTY));
            } else {
                // AccountManager.getInstance may run the legacy migration first. The user is then
                // read through LocalAccountStore and sent back as Gson JSON, which
                // AccountProviderClient parses again.
                UserModel userModel = AccountManager.getInstance().getUser(context);
                bundle.putString("_user_model", new Gson().toJson(userModel));
            }
            return bundle;
        } else if ("_get_memberid_or_zero".equals(method)) {
            Bundle bundle = new Bundle();
            if (context == null) {
                bundle.putString("_member_id", "0");
            } else {
                // The key is written on this path whether or not there is a context, so the
                // client's containsKey check passes whenever this branch runs.
                String memberId = AccountManager.getInstance().getMemberId(context);
                bundle.putString("_member_id", memberId);
            }
            return bundle;
        } else if ("_set_user".equals(method) && extras != null) {
            Bundle bundle = new Bundle(UserModel.class.getClassLoader());
            // extras.get returns an Object, so a value under this key that is not a String makes
            // the cast throw ClassCastException.
            String userJson = (String) extras.get("_user_model");
            // With no JSON, nothing is saved and an empty Bundle is returned.
            if (TextUtils.isEmpty(userJson)) {
                return bundle;
            }
            UserModel userModel;
            try {
                userModel = new Gson().fromJson(userJson, UserModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                userModel = null;
            }
            // Malformed JSON or a missing context skips the save. The reply is the same empty
            // Bundle whether or not the save happened.
            if (userModel != null && context != null) {
                AccountManager.getInstance().saveUser(context, userModel);
            }
            return bundle;
        }
        // Unknown method names get an empty Bundle rather than null.
        return new Bundle();
    }
}
