/*
 * Level-filtered wrapper over android.util.Log. The threshold is read once, when the class loads,
 * and each method logs only at or above it.
 */
package ndt.mobile.android.smsbackup.util;

import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

import ndt.mobile.android.smsbackup.SMSBackupApp;

public class Logger {
	/**
	 * The read goes through SMSBackupApp.openAsset and so needs onCreate to have run. Otherwise
	 * the exception is swallowed and the level stays 7, at which every method here is silent. With
	 * log_level=4, info and error log while verbose and debug do not.
	 */
	private static int logLevel = readLogLevel();

	// Reads the level from the Log.properties asset; falls back to 7 (ASSERT) when missing or out of range
	public static int readLogLevel(){
		int level = Log.ASSERT;
		try{
			Properties props = new Properties();
			try (InputStream in = SMSBackupApp.openAsset("Log.properties")) {
				props.load(in);
			}
			level = Integer.parseInt((String)props.get("log_level"));
			if(level < Log.VERBOSE || level > Log.ASSERT){
				level = Log.ASSERT;
			}
		}catch(Exception e){
			
		}
		
		return level;
	}
	
	public static void verbose(String tag, String msg) {
		if (logLevel <= Log.VERBOSE) {
			Log.v(tag, msg);
		}
	}

	public static void debug(String tag, String msg) {
		if (logLevel <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (logLevel <= Log.INFO) {
			Log.i(tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable tr) {
		if (logLevel <= Log.ERROR) {
			Log.e(tag, msg, tr);
		}
	}

}
