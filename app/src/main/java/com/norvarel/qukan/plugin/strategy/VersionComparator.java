package com.norvarel.qukan.plugin.strategy;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;
import com.norvarel.qukan.plugin.PluginIdentity;
import com.norvarel.qukan.plugin.RemotePlugin;
import com.norvarel.qukan.plugin.strategy.PluginEntryList.PluginEntry;

import java.util.Comparator;

public class VersionComparator implements Comparator<Object> {

	public static MethodTrampoline sMethodTrampoline;

	@Override
	public int compare(Object o1, Object o2) {
		if (VersionComparator.sMethodTrampoline != null) {
			TrampolineResult trampolineResult = VersionComparator.sMethodTrampoline.invoke(1, 23762, this, new Object[]{o1, o2}, Integer.TYPE);
			if (trampolineResult.handled && !trampolineResult.proceed) {
				return (Integer) trampolineResult.result;
			}
		}
		if (o1 instanceof PluginEntry && o2 instanceof PluginEntry) {
			PluginEntry p1 = (PluginEntry) o1;
			PluginEntry p2 = (PluginEntry) o2;
			if (p1.name.equalsIgnoreCase(p2.name)) {
				return compareVersions(p1.version, p2.version);
			}
		} else if (o1 instanceof RemotePlugin && o2 instanceof RemotePlugin) {
			RemotePlugin p1 = (RemotePlugin) o1;
			RemotePlugin p2 = (RemotePlugin) o2;
			if (p1.name.equalsIgnoreCase(p2.name)) {
				return compareVersions(p1.version, p2.version);
			}
		} else if (o1 instanceof PluginIdentity && o2 instanceof PluginIdentity) {
			PluginIdentity p1 = (PluginIdentity) o1;
			PluginIdentity p2 = (PluginIdentity) o2;
			if (p1.name.equalsIgnoreCase(p2.name)) {
				return compareVersions(p1.version, p2.version);
			}
		}
		return 0;
	}
	
	// Higher versions sort first
	private static int compareVersions(String version1, String version2) {
		if (VersionComparator.sMethodTrampoline != null) {
			TrampolineResult trampolineResult = VersionComparator.sMethodTrampoline.invoke(10, 23763, null, new Object[]{version1, version2}, Integer.TYPE);
			if (trampolineResult.handled && !trampolineResult.proceed) {
				return (Integer) trampolineResult.result;
			}
		}
		if(version2 == null)
			version2 = "0.0.0";
		if(version1 == null)
			version1 = "0.0.0";
		String[] aVersions = version1.split("\\.");
		String[] bVersions = version2.split("\\.");
        int idx = Math.min(aVersions.length, bVersions.length);
        for (int i = 0; i < idx; i++) {
			if(Long.parseLong(aVersions[i]) > Long.parseLong(bVersions[i]))
				return -1;
			if(Long.parseLong(aVersions[i]) < Long.parseLong(bVersions[i]))
				return 1;
		}
        return aVersions.length == bVersions.length
			? 0
			: (aVersions.length <= bVersions.length
				? 1
				: -1);
	}

}
