package com.norvarel.qukan.plugin.strategy;

import android.text.TextUtils;

import com.norvarel.qukan.patch.MethodTrampoline;
import com.norvarel.qukan.patch.TrampolineResult;

import java.util.HashSet;

public class PluginEntryList {

	public static MethodTrampoline sMethodTrampoline;

	public HashSet<PluginEntry> entries;
	
	@Override
	public String toString(){
		if (PluginEntryList.sMethodTrampoline != null) {
			TrampolineResult trampolineResult = PluginEntryList.sMethodTrampoline.invoke(1, 23726, this, new Object[]{}, String.class);
			if (trampolineResult.handled && !trampolineResult.proceed) {
				return (String) trampolineResult.result;
			}
		}
		StringBuilder builder = new StringBuilder();
		for(PluginEntry entry: entries){
			builder.append(0).append("@[").append(entry.toString()).append("] ");
		}
		return builder.toString();
	}
	
	public static class PluginEntry {

		public static MethodTrampoline sMethodTrampoline;

		public String id;
		public String name;
		public String version;
		private String variant;

		@Override
		public String toString() {
			if (PluginEntry.sMethodTrampoline != null) {
				TrampolineResult trampolineResult = PluginEntry.sMethodTrampoline.invoke(1, 23732, this, new Object[]{}, String.class);
				if (trampolineResult.handled && !trampolineResult.proceed) {
					return (String) trampolineResult.result;
				}
			}
			return name + "-" + version + "-" + variant;
		}

		@Override
		public int hashCode() {
			if (PluginEntry.sMethodTrampoline != null) {
				TrampolineResult trampolineResult = PluginEntry.sMethodTrampoline.invoke(1, 23733, this, new Object[]{}, Integer.TYPE);
				if (trampolineResult.handled && !trampolineResult.proceed) {
					return (Integer) trampolineResult.result;
				}
			}
			return id.hashCode() * name.hashCode() * version.hashCode() * (variant == null ? 1 : variant.hashCode());
		}

		@Override
		public boolean equals(Object obj) {
			if (PluginEntry.sMethodTrampoline != null) {
				TrampolineResult trampolineResult = PluginEntry.sMethodTrampoline.invoke(1, 23735, this, new Object[]{obj}, Boolean.TYPE);
				if (trampolineResult.handled && !trampolineResult.proceed) {
					return (Boolean) trampolineResult.result;
				}
			}
			if(obj == this)
				return true;

			if (PluginEntry.class.isInstance(obj)) {
				PluginEntry other = (PluginEntry) obj;
				return TextUtils.equals(other.id, id)
					&& TextUtils.equals(other.name, name)
					&& TextUtils.equals(other.version, version)
					&& TextUtils.equals(other.variant, variant);
			}

			return false;
		}

	}
	
}
