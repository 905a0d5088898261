package com.view;

import com.lanmerel.tv.log.L;

/**
 * Log of the older version: the same calls as com.lanmerel.tv.log.L, which it hands on to, and a
 * switch SUPPRESS that AppDelegate sets for the production server (no logging there).
 */
public final class Log {

	public static boolean SUPPRESS = false;

	private Log() {
	}

	public static void v(String tag, String msg) {
		if (!SUPPRESS) L.v(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (!SUPPRESS) L.d(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (!SUPPRESS) L.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (!SUPPRESS) L.w(tag, msg);
	}

	public static void e(String tag, String msg) {
		if (!SUPPRESS) L.e(tag, msg);
	}
}
