package ndt.mobile.android.smsbackup.backup;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;

import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.model.Sms;
import ndt.mobile.android.smsbackup.util.BackupUtils;
import ndt.mobile.android.smsbackup.util.Logger;

class SmsBackupTask extends AsyncTask<Void, Integer, Void> {

	/**
	 * Created in onPreExecute, so it is set before reportProgress runs.
	 */
	private ProgressDialog progressDialog = null;
	final BackupFragment owner;

	private int processedCount = 0;
	/**
	 * Replaced with the cursor's row count before the first progress update is published.
	 */
	private int totalCount = 1;
	/**
	 * Whether the backup file was written; only a written file gets its row and broadcast.
	 */
	private boolean fileWritten = false;

	SmsBackupTask(BackupFragment owner) {
		super();
		this.owner = owner;
	}

	

	private void backupSms() {
		Uri uri = Uri.parse("content://sms");
		// Asks for every column, oldest message first.
		Cursor mCursor = owner.getActivity().getContentResolver()
				.query(uri, null, null, null, "date ASC");

		// Each index starts at 0 and changes only when a column of that name is found.
		int indexId = 0;
		int indexThreadId = 0;
		int indexPerson = 0;
		int indexAddress = 0;
		int indexDate = 0;
		int indexDateSent = 0;
		int indexProtocol = 0;
		int indexRead = 0;
		int indexStatus = 0;
		int indexType = 0;
		int indexReplyPathPresent = 0;
		int indexSubject = 0;
		int indexBody = 0;
		int indexServiceCenter = 0;
		int indexLocked = 0;
		int indexErrorCode = 0;
		int indexSeen = 0;
		totalCount = mCursor.getCount();
		Logger.info(BackupFragment.TAG, "mSize = " + totalCount);
		// One pass over all columns, matching each name case-insensitively against the fields of
		// Sms.
		for (int i = 0; i < mCursor.getColumnCount(); i++) {
			Logger.verbose(BackupFragment.TAG, mCursor.getColumnName(i)
					.toString());

			if ("_id".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexId = i;
			} else if ("thread_id".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexThreadId = i;
			} else if ("person".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexPerson = i;
			} else if ("address".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexAddress = i;
			} else if ("date".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexDate = i;
			} else if ("date_sent".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexDateSent = i;
			} else if ("protocol".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexProtocol = i;
			} else if ("read".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexRead = i;
			} else if ("status".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexStatus = i;
			} else if ("type".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexType = i;
			} else if ("reply_path_present".equalsIgnoreCase(mCursor
					.getColumnName(i))) {
				indexReplyPathPresent = i;
			} else if ("subject".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexSubject = i;
			} else if ("body".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexBody = i;
			} else if ("service_center".equalsIgnoreCase(mCursor
					.getColumnName(i))) {
				indexServiceCenter = i;
			} else if ("locked".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexLocked = i;
			} else if ("error_code".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexErrorCode = i;
			} else if ("seen".equalsIgnoreCase(mCursor.getColumnName(i))) {
				indexSeen = i;
			}
		}

		java.util.List<Sms> smsList = new java.util.ArrayList<Sms>();
		// The cursor starts before the first row, so the first moveToNext() lands on row one.
		while (mCursor.moveToNext()) {
			Sms sms = new Sms();
			sms.set_id(mCursor.getLong(indexId));
			sms.setThread_id(mCursor.getLong(indexThreadId));
			sms.setAddress(mCursor.getString(indexAddress));
			sms.setPerson(mCursor.getString(indexPerson));
			sms.setDate(mCursor.getLong(indexDate));
			sms.setDate_sent(mCursor.getLong(indexDateSent));
			sms.setProtocol(mCursor.getInt(indexProtocol));
			sms.setRead(mCursor.getInt(indexRead));
			sms.setStatus(mCursor.getInt(indexStatus));
			sms.setType(mCursor.getInt(indexType));
			sms.setReply_path_present(mCursor.getInt(indexReplyPathPresent));
			sms.setSubject(mCursor.getString(indexSubject));
			sms.setBody(mCursor.getString(indexBody));
			sms.setService_center(mCursor.getString(indexServiceCenter));
			sms.setLocked(mCursor.getInt(indexLocked));
			sms.setError_code(mCursor.getInt(indexErrorCode));
			sms.setSeen(mCursor.getInt(indexSeen));

			smsList.add(sms);
			processedCount++;
			// One update per row: with 250 rows, the bar reaches 250 of a maximum of 250.
			publishProgress(processedCount);
		}
		mCursor.close();
		com.google.gson.Gson gson = new com.google.gson.Gson();
		// lastBackupJson and lastBackupFileName are set here on the worker thread and read in
		// finishBackup after the task completes.
		owner.lastBackupJson = gson.toJson(smsList);
		owner.lastBackupFileName = BackupUtils.createBackupFileName();
		// writeFile reports whether the file was written, and only then is onBackupFileCreated
		// called, still on the worker thread.
		fileWritten = BackupUtils.writeFile(owner.lastBackupFileName, owner.lastBackupJson);
		if (fileWritten)
			owner.onBackupFileCreated(owner.lastBackupFileName);
	}
	
	protected Void runBackground(Void... arg0) {
		this.backupSms();
		return null;
	}

	protected void finishBackup(Void result) {
		if (progressDialog != null)
			progressDialog.dismiss();
		// A failed write skips the finished callback.
		if (fileWritten)
			owner.onSmsBackupFinished(owner.lastBackupFileName);

		// Runs whether or not the file was written.
		if (owner.isNetworkConnected(owner.getActivity()) && owner.autoSyncEnabled) {
			owner.querySmsFolder();
		}
		super.onPostExecute(result);
	}

	protected void reportProgress(Integer... values) {
		// The maximum is set on every update from totalCount, which the worker already took from
		// the cursor.
		progressDialog.setMax(totalCount);
		progressDialog.setProgress(values[0]);
		super.onProgressUpdate(values);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		// These AsyncTask overrides only forward to the named methods, which hold the logic.
		return runBackground(arg0);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishBackup(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(owner.getActivity());
		progressDialog.setMessage(owner.getActivity().getString(
				R.string.msg_get_backu_file_init));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setProgress(0);
		progressDialog.setCancelable(false);
		progressDialog.show();
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		reportProgress(values);
	}
}
