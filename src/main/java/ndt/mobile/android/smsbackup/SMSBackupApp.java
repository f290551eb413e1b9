/*
 * Application subclass that keeps a static reference to itself, so static helpers such as
 * openAsset can reach assets without a Context. At startup it also creates the smsstorage folder
 * on external storage.
 */
package ndt.mobile.android.smsbackup;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SMSBackupApp extends Application{
	
	private static Context appContext;
	
	/**
	 * Works only after onCreate has set appContext; before that, appContext is null and the call
	 * throws a NullPointerException.
	 */
	public static InputStream openAsset(String assetName) throws IOException{
		return appContext.getAssets().open(assetName);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		appContext = this;
		
		File destDir = new File(Environment.getExternalStorageDirectory()+File.separator+"smsstorage");
		if(!destDir.exists()){					
			destDir.mkdirs();
		}
		
		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
	
}
