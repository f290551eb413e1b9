/*
 * Thin static wrappers over SharedPreferences: each call opens the named preference file in
 * private mode and reads or writes one typed key. Writes go through commit, which saves
 * synchronously on the calling thread; its success flag is discarded.
 */
package ndt.mobile.android.smsbackup.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	/**
	 * Called on the main thread, this blocks that thread for the disk write.
	 */
	public static void saveInt(Context context, String prefName, String key, int value){
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);	
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void saveString(Context context, String prefName, String key, String value){
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);	
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void saveBoolean(Context context, String prefName, String key, boolean value){
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);	
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * The default is returned only when the key is absent; a key stored under a different type
	 * makes the getter throw ClassCastException.
	 */
	public static int getInt(Context context, String prefName, String key, int defaultValue){
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);	
		return pref.getInt(key, defaultValue);
	}
	
	public static String getString(Context context, String prefName, String key, String defaultValue){
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);	
		return pref.getString(key, defaultValue);
	}
	
	public static boolean getBoolean(Context context, String prefName, String key, boolean defaultValue){
		SharedPreferences pref = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);	
		return pref.getBoolean(key, defaultValue);
	}
}
