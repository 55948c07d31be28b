/*
 * Supplies fixed settings to the RiskAverseProvider interface: the feature is on, strict mode is
 * on, no style is given, and four storage, phone-state and install-package permissions are listed,
 * each with a Chinese title and reason. Every getter first asks the static sMethodTrampoline and
 * returns its value when the call is handled without pass-through.
 */
package com.norvarel.open.common.provider;

import com.norvarel.open.averse.RiskAverseProvider;
import com.norvarel.open.averse.RiskAverseStyle;
import com.norvarel.open.averse.data.PermissionItem;
import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.ArrayList;

public class PermissionAverseProvider implements RiskAverseProvider {
	public static MethodTrampoline sMethodTrampoline;

	@Override
	public boolean isEnabled() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9077, this, new Object[0], Boolean.TYPE);
			if (patchResult.handled && !patchResult.passThrough) {
				return (Boolean)patchResult.value;
			}
		}


		return true;
	}

	@Override
	public boolean isStrictMode() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9078, this, new Object[0], Boolean.TYPE);
			if (patchResult.handled && !patchResult.passThrough) {
				return (Boolean)patchResult.value;
			}
		}
		return true;
	}

	/**
	 * Returns null unless the trampoline supplies a style, so callers of getStyle must cope with a
	 * null result.
	 */
	@Override
	public RiskAverseStyle getStyle() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9083, this, new Object[0], RiskAverseStyle.class);
			if (patchResult.handled && !patchResult.passThrough) {
				return (RiskAverseStyle)patchResult.value;
			}
		}

		return null;
	}

	@Override
	public ArrayList<PermissionItem> getRiskItems() {
		if (sMethodTrampoline != null) {
			TrampolineResult patchResult = sMethodTrampoline.invoke(1, 9079, this, new Object[0], ArrayList.class);
			if (patchResult.handled && !patchResult.passThrough) {
				return (ArrayList)patchResult.value;
			}
		}
		// A new list is built on each call, so a caller that changes it does not affect later
		// calls. The order is read storage, write storage, phone state, then install packages.
		ArrayList<PermissionItem> lists=new ArrayList<>();
		lists.add(new PermissionItem("android.permission.READ_EXTERNAL_STORAGE",
				"读取存储权限",
				"“快7浏览器”需要获取您的“存储”权限，以便于保存您的信息"));
		lists.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE",
				"写入存储权限",
				"“快7浏览器”需要获取您的“存储”权限，以便于保存您的信息"));
		lists.add(new PermissionItem("android.permission.READ_PHONE_STATE",
				"设备信息权限",
				"“快7浏览器”需要获取您的“设备”权限，以便于向您发送短信验证码"));
		lists.add(new PermissionItem("android.permission.REQUEST_INSTALL_PACKAGES",
				"应用内安装其他应用权限",
				"“快7浏览器”需要获取您的“应用内安装其他应用”权限，以便于为您提供APP下载服务"));
		return lists;

	}




}
