/*
 * Answers questions about the current user: id, login state, saved location city and token.
 * getUserId prefers the in-memory id from AppConstants and otherwise asks the account service's
 * UserModel. isLoggedIn is a non-empty check on that id. getUserId and getToken return an empty
 * string rather than null whenever the context, the model or the field is missing.
 */
package com.norvarel.qukan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norvarel.framework.core.utils.PreferenceUtil;
import com.norvarel.qukan.content.app.AppConstants;
import com.norvarel.qukan.lib.ServiceLocator;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

public class UserInfoUtils {

  public static MethodTrampoline sMethodTrampoline;

  public static String getUserId(Context context) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25704, null, new Object[]{context}, String.class);
      if (result.handled && !result.fallThrough) {
        return (String) result.value;
      }
    }
    String memoryUserId = AppConstants.getMemoryUserId();
    // The in-memory id wins even when context is null, so a null context can still report a user.
    if (!TextUtils.isEmpty(memoryUserId)) return memoryUserId;
    if (context == null) return "";
    UserModel userModel = ServiceLocator.getAccountService().getUserModel(context);
    if (userModel == null) return "";
    if (userModel.getUserId() == null) return "";
    return userModel.getUserId();
  }

  public static boolean isLoggedIn(Context context) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25708, null, new Object[]{context}, boolean.class);
      if (result.handled && !result.fallThrough) {
        return (boolean) result.value;
      }
    }
    // Goes through getUserId, so the in-memory id alone is enough to make this true.
    return !TextUtils.isEmpty(getUserId(context));
  }

  public static String getLocationCity(Context context) {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25711, null, new Object[]{context}, String.class);
      if (result.handled && !result.fallThrough) {
        return (String) result.value;
      }
    }
    // Reads key_location_city through PreferenceUtil with "" as the default; the cast assumes the
    // stored value is a String.
    return (String) PreferenceUtil.getValue(context, "key_location_city", (Object) "");
  }

  public static int getDefaultIndex() {
    if (sMethodTrampoline != null) {
      TrampolineResult result = sMethodTrampoline.invoke(9, 25709, null, new Object[]{}, int.class);
      if (result.handled && !result.fallThrough) {
        return (int) result.value;
      }
    }
    // 一律返回-1表示无效index，在调用方做相应处理
    return -1;
  }

  /** The logged-in user's token, or "" when there is none. */
  public static String getToken(Context context) {
    // Unlike the other methods, this one makes no trampoline check; the token comes straight from
    // the account service's UserModel.
    if (context == null) return "";
    UserModel userModel = ServiceLocator.getAccountService().getUserModel(context);
    if (userModel == null || userModel.getToken() == null) return "";
    return userModel.getToken();
  }
}
