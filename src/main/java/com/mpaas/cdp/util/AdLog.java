/*
 * Static logging facade that sends messages under one fixed tag to the trace logger from
 * LoggerFactory. Most methods check the enabled flag and drop null messages. d and v log at info
 * level, the same as i. w(Throwable) builds its own text from toString plus one stack frame per
 * line, and it skips the flag check.
 */
package com.mpaas.cdp.util;

import com.alipay.mobile.common.logging.api.LoggerFactory;

public class AdLog {

	private static boolean enabled = true;

	private static String tag = "Advertisement";

	public static void printStackTraceAndMore(Throwable e) {
	}



	public static void i(String message) {
		if (enabled && message != null) {
			LoggerFactory.getTraceLogger().info(tag, message);
		}
	}

	public static void e(String message) {
		if (enabled && message != null) {
			LoggerFactory.getTraceLogger().error(tag, message);
		}
	}

	/**
	 * Logs only the throwable's message, with no stack trace; a null throwable is logged as an
	 * empty message.
	 */
	public static void e(Throwable t) {
		if (t != null) {
			e(t.getMessage());
		} else {
			e("");
		}
	}

	public static void e(String message, Throwable t) {
		if (enabled && message != null) {
			LoggerFactory.getTraceLogger().error(tag, message, t);
		}
	}

	public static void d(String message) {
		if (enabled && message != null) {
			LoggerFactory.getTraceLogger().info(tag, message);
		}

	}

	public static void v(String message) {
		if (enabled && message != null) {
			LoggerFactory.getTraceLogger().info(tag, message);
		}

	}

    public static void w(String message) {
        if (enabled && message != null) {
        	LoggerFactory.getTraceLogger().warn(tag, message);
        	
        }
    	
    }
    
	public static void w(Throwable t) {
		String msg = t.toString() + "\n";
		for(int i = 0; i < t.getStackTrace().length; i++) {
			msg += t.getStackTrace()[i] + "\n";
		}

		LoggerFactory.getTraceLogger().warn(tag, msg);
	}
    
	public static boolean isSwitch() {
		return enabled;
	}
}
