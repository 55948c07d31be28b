package com.talrafen.internal;

import android.util.Log;

import com.quaveza.perfmonitor.trace.core.MethodBeat;

/**
 * 日志打印工具类，开关默认为关
 */
public class Logger {
	private static boolean enabled = false;

	public static void info(String tag, String msg) {
		MethodBeat.i(15790);
		if (enabled) {
			Log.i(tag, msg);
		}
		MethodBeat.o(15790);
	}

	public static void error(String tag, String msg) {
		MethodBeat.i(15791);
		if (enabled) {
			Log.e(tag, msg);
		}
		MethodBeat.o(15791);
	}

	public static void warn(String tag, String msg) {
		MethodBeat.i(15792);
		if (enabled) {
			Log.w(tag, msg);
		}
		MethodBeat.o(15792);
	}
}
