/*
 * Restores text messages from a backup file on a background thread while a horizontal progress
 * dialog counts them. The file name given to execute reaches doInBackground, which skips a null or
 * empty name. From KitKat on, it restores only when this app is the default SMS app; otherwise it
 * records the current default in the fragment and asks the fragment to request the switch. Each
 * message is copied field by field into a ContentValues and inserted into the SMS provider,
 * publishing a running count. onPostExecute dismisses the dialog whichever branch ran.
 */
package ndt.mobile.android.smsbackup.backup;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Telephony;

import java.util.List;

import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.model.Sms;
import ndt.mobile.android.smsbackup.util.BackupUtils;
import ndt.mobile.android.smsbackup.util.Logger;

/**
 * Perform background task for restore process
 *
 */
class BackupRestoreTask extends AsyncTask<String, Integer, Void> {

	final RestoreFragment fragment;

	BackupRestoreTask(RestoreFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Messages handled so far, incremented once per message and sent through publishProgress.
	 */
	private int progressValue = 0;
	/**
	 * Maximum for the progress bar, set from the loaded list before any progress is published.
	 */
	private int size = 1;
	private ProgressDialog progressDialog;

	/**
	 * Dismiss progress dialog
	 * 
	 * @param arg0
	 */
	protected void dismissProgress(Void arg0) {
		if (progressDialog != null)
			progressDialog.dismiss();

		super.onPostExecute(arg0);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void checkDefaultSmsApp(String backupFileName) {
		// Below KitKat there is no default-app check and the restore runs directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(fragment.getActivity());
			Logger.debug(RestoreFragment.TAG,
					"default SMS package: " + defaultSmsPackage);
			if (!fragment.getActivity().getPackageName().equals(defaultSmsPackage)) {
				// The current default package is stored in defaultSmsPackage and a switch is requested.
				// No restore happens on this branch.
				fragment.defaultSmsPackage = defaultSmsPackage;
				fragment.requestDefaultSmsApp();

			} else {
				restoreSms(backupFileName);
			}
		} else {
			restoreSms(backupFileName);
		}
	}

	private void restoreSms(String backupFileName) {
		Uri smsUri = Uri.parse("content://sms");
		List<Sms> smsList = BackupUtils.loadSmsList(backupFileName);
		size = smsList.size();
		Logger.info(RestoreFragment.TAG, "mSize = " + size);

		for (Sms sms : smsList) {

			ContentValues values = new ContentValues();
			values.put("person", sms.getPerson());
			values.put("address", sms.getAddress());
			values.put("date", sms.getDate());
			values.put("date_sent", sms.getDate_sent());
			values.put("protocol", sms.getProtocol());
			values.put("read", sms.getRead());
			values.put("status", sms.getStatus());
			values.put("type", sms.getType());
			values.put("reply_path_present", sms.getReply_path_present());
			values.put("subject", sms.getSubject());
			values.put("body", sms.getBody());
			values.put("service_center", sms.getService_center());
			values.put("locked", sms.getLocked());
			values.put("error_code", sms.getError_code());
			values.put("seen", sms.getSeen());

			// Counted before the insert, so with three messages the dialog reads 1/3 while the
			// first insert is still pending and 3/3 while the last one is.
			progressValue++;

			Logger.info(RestoreFragment.TAG, "mProgressValue = " + progressValue
					+ "/" + size);
			Logger.info(RestoreFragment.TAG, sms.toString());
			publishProgress(progressValue);
			fragment.getActivity().getContentResolver().insert(smsUri, values);
			values.clear();

		}

		// Runs once, after every message has been inserted, with no selection arguments.
		fragment.getActivity()
				.getContentResolver()
				.delete(Uri
						.parse("content://sms/conversations/-1"), null,
						null);
	}

	protected Void runInBackground(String... params) {
		String backupFileName = params[0];
		// A null or empty name restores nothing, but the dialog from onPreExecute is still
		// dismissed in onPostExecute.
		if (backupFileName != null && !backupFileName.equals(""))
			checkDefaultSmsApp(backupFileName);
		return null;
	}

	protected void updateProgress(Integer... progress) {
		// Runs on the UI thread; the maximum is set again on each update from size, which
		// restoreSms assigned before its first publishProgress.
		progressDialog.setMax(size);
		progressDialog.setProgress(progress[0]);
		super.onProgressUpdate(progress);
	}

	@Override
	protected Void doInBackground(String... params) {
		return this.runInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		this.dismissProgress(result);
	}

	@Override
	protected void onPreExecute() {
		// Init progress dialog
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setMessage(fragment.getActivity().getString(R.string.msg_get_backu_file_init));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		// Not cancelable, so the dialog stays until onPostExecute dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		this.updateProgress(values);
	}
}
