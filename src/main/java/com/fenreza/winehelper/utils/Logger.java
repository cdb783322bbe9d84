/*
 * A logger whose tag belongs to each instance while level and enabled are static, so changing
 * either one affects every Logger at once. i appends the calling thread id and the source file and
 * line of the first stack frame outside Thread and Logger.
 */
package com.fenreza.winehelper.utils;

import android.util.Log;

/**
 * A logger component to output logs.
 */
public final class Logger {
	/**
	 * Set the log level. Log level is VERBOSE by default. Logs are output only
	 * when enabled is True and the log level is not above INFO.
	 */
	public static int level = android.util.Log.VERBOSE;

	/**
	 * Set enable to output the log. Output log is disabled by default.
	 */
	public static boolean enabled = false;

	/**
	 * The tag is shared in a log. The name of app will be set by default.
	 */
	private String tag = "winehelper";

	public final void setTag(String value) {
		tag = value;
	}

	/**
	 * Write an informational log, tagged with the calling thread, file and line.
	 */
	public final void i(Object message) {
		if (enabled) {
			if (level <= android.util.Log.INFO) {
				String thread = null;
				StackTraceElement[] traces = Thread.currentThread().getStackTrace();
				if ((traces != null) && traces.length != 0) {
					// The trace starts with native frames, Thread.getStackTrace and Logger.i.
					// Skipping those lands on the caller, giving for example "msg - [1:
					// MainActivity.java:42]".
					for (StackTraceElement trace : traces) {
						if (!trace.isNativeMethod()
								&& !trace.getClassName().equals(Thread.class.getName())
								&& !trace.getClassName()
										.equals(this.getClass().getName())) {
							thread = "[" + Thread.currentThread().getId() + ": "
									+ trace.getFileName() + ":" + trace.getLineNumber()
									+ "]";
							break;
						}
					}
				}
				String logMessage = (thread == null) ? message.toString() : message
						+ " - " + thread;
				Log.i(tag, logMessage);
			}
		}
	}
}
