/*
 * Static helpers for the backup flow: naming, writing and reading backup files in smsstorage,
 * parsing a backup as a JSON list of Sms through Gson, checking paths and connectivity, and
 * showing a simple alert. I/O failures are logged through Logger rather than thrown, so callers
 * learn of them only from the return value.
 */
package ndt.mobile.android.smsbackup.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ndt.mobile.android.smsbackup.model.Sms;

public class BackupUtils {

	private static final String TAG = BackupUtils.class.getSimpleName();
	
	/**
	 * The millisecond timestamp gives names of the form sms_ plus 17 digits plus .ndtbak. The
	 * suffix is what BackupFileFinder looks for, and two calls in the same millisecond produce the
	 * same name.
	 */
	public static String createBackupFileName(){
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        Date now = Calendar.getInstance().getTime();
        String timeSuffix = fmt.format(now);
        
        return new StringBuilder("sms_")
        .append(timeSuffix)
        .append(".ndtbak").toString();
	}
	
	/**
	 * Lines are joined with no separator, so line breaks are dropped. On an error, the text read
	 * so far, possibly empty, is returned.
	 */
	public static String readFile(String pathName) {
		StringBuilder content = new StringBuilder();
		String line;
		BufferedReader in = null;
		try {
			in = new BufferedReader(new FileReader(pathName));
			while ((line = in.readLine()) != null) {
				content.append(line);
			}
		} catch (IOException e) {
			Logger.error(TAG, e.getMessage(), e);
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logger.error(TAG, e.getMessage(), e);
				}
			}
		}

		return content.toString();
	}
	
	/**
	 * The dialog cannot be dismissed with the back button or an outside touch; only the OK button,
	 * through DismissListener, closes it.
	 */
	public static void showMessageDialog(Context _context, int resId) {
		AlertDialog.Builder builder = new AlertDialog.Builder(_context);

		builder.setMessage(resId);
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok,
				new DismissListener());

		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Uses the same smsstorage folder as SMSBackupApp and BackupFileFinder.BACKUP_DIR. Any
	 * existing file is overwritten. Errors are logged, never thrown; false tells callers that the
	 * write failed.
	 */
	public static boolean writeFile(String filename, String data){		
		try {
			File destDir = new File(Environment.getExternalStorageDirectory()+File.separator+"smsstorage");
			if(!destDir.exists()){					
				destDir.mkdirs();
			}
			
			File saveFile = new File(destDir.getPath(), filename);
			if(!saveFile.exists()){
				saveFile.createNewFile();
			}
			
			// getBytes without a charset encodes with the platform default charset.
			byte[] bytes = data.getBytes();
			
			try (FileOutputStream fos = new FileOutputStream(saveFile)) {
				fos.write(bytes);
				fos.flush();
			} catch (FileNotFoundException e) {
				Logger.error(TAG, e.getMessage(), e);
				return false;
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
			return false;
		}
		return true;
	}
	
	/**
	 * Checks Wi-Fi, then mobile, then whatever network is active, and returns true at the first
	 * one that is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connectivity
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (mWifi != null && mWifi.isConnected()) {
			return true;
		} else {
			mWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mWifi != null && mWifi.isConnected()) {
				return true;
			} else {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					return true;
				} else {
					return false;
				}
			}
		}
	}
	
	/**
	 * On an IOException, the empty list created here is returned.
	 */
	public static List<Sms> loadSmsList(String path) {
		ArrayList<Sms> listSms = new ArrayList<Sms>();		
		Gson gson = new Gson();		
		Type smsListType = new SmsListTypeToken().getType();
		try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
			listSms = gson.fromJson(reader, smsListType);
		} catch (IOException e) {
			Logger.error(TAG, e.getMessage(), e);
		}
		
		return listSms;
	}
	
	/**
	 * Null or empty paths are rejected before the file system is touched.
	 */
	public static boolean fileExists(String path){
		if(path == null || path.equals("")){
			return false;
		}
		
		File f = new File(path);
		if(f != null && f.exists()){
			return true;
		}
		return false;
	}
}
