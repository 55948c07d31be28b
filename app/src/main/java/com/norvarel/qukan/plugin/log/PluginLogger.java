package com.norvarel.qukan.plugin.log;

import com.norvarel.qukan.patch.MethodTrampoline;

public class PluginLogger {

	public static MethodTrampoline sMethodTrampoline;

	private static class LogException extends Exception{

		public LogException(String message) {
			super(message);
		}

	}

}
