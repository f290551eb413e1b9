/*
 * Runs a full SMS backup on the IntentService worker thread for each intent it receives.
 * onHandleIntent first fetches the process-wide DaoMaster; backupSms then reads every message from
 * the SMS content provider, serialises the list to JSON with Gson and writes it under a generated
 * file name. Only when the write succeeds does it broadcast the new file name and insert a
 * BackupFileLocal row for it, so a failed write leaves no database record and sends no notice.
 */
package ndt.mobile.android.smsbackup.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ndt.mobile.android.smsbackup.database.BackupFileLocal;
import ndt.mobile.android.smsbackup.database.BackupFileLocalDao;
import ndt.mobile.android.smsbackup.database.DaoMaster;
import ndt.mobile.android.smsbackup.database.SQLHelper;
import ndt.mobile.android.smsbackup.model.Sms;
import ndt.mobile.android.smsbackup.util.BackupFileFinder;
import ndt.mobile.android.smsbackup.util.BackupUtils;
import ndt.mobile.android.smsbackup.util.Logger;

public class SmsService extends IntentService {
	private static final String TAG = SmsService.class
			.getSimpleName();

	/**
	 * Count of rows copied so far, logged against size after each row.
	 */
	int progressValue;
	int size;

	/**
	 * Set in onHandleIntent before backupSms runs; insertBackupRecord depends on it being
	 * non-null.
	 */
	private DaoMaster daoMaster;

	public SmsService() {
		super(TAG);
	}

	private void backupSms(Context context) {
		Uri uri = Uri.parse("content://sms");
		// Sorting by date ascending puts the oldest message first in the JSON array.
		Cursor cursor = context.getContentResolver().query(uri, null, null,
				null, "date ASC");

		// An index stays 0 when its column name is not in the cursor, so that field is read from
		// column 0.
		int idCol = 0;
		int thread_idCol = 0;
		int personCol = 0;
		int addressCol = 0;
		int dateCol = 0;
		int date_sentCol = 0;
		int protocolCol = 0;
		int readCol = 0;
		int statusCol = 0;
		int typeCol = 0;
		int reply_path_presentCol = 0;
		int subjectCol = 0;
		int bodyCol = 0;
		int service_centerCol = 0;
		int lockedCol = 0;
		int error_codeCol = 0;
		int seenCol = 0;

		size = cursor.getCount();
		Logger.info(TAG, "mSize = " + size);

		// Map each SMS column name to its index in the cursor
		for (int i = 0; i < cursor.getColumnCount(); i++) {
			Logger.verbose(TAG, cursor.getColumnName(i).toString());
			// Names compare case-insensitively, and each column index goes to at most one field.
			if ("_id".equalsIgnoreCase(cursor.getColumnName(i))) {
				idCol = i;
			} else if ("thread_id".equalsIgnoreCase(cursor.getColumnName(i))) {
				thread_idCol = i;
			} else if ("person".equalsIgnoreCase(cursor.getColumnName(i))) {
				personCol = i;
			} else if ("address".equalsIgnoreCase(cursor.getColumnName(i))) {
				addressCol = i;
			} else if ("date".equalsIgnoreCase(cursor.getColumnName(i))) {
				dateCol = i;
			} else if ("date_sent".equalsIgnoreCase(cursor.getColumnName(i))) {
				date_sentCol = i;
			} else if ("protocol".equalsIgnoreCase(cursor.getColumnName(i))) {
				protocolCol = i;
			} else if ("read".equalsIgnoreCase(cursor.getColumnName(i))) {
				readCol = i;
			} else if ("status".equalsIgnoreCase(cursor.getColumnName(i))) {
				statusCol = i;
			} else if ("type".equalsIgnoreCase(cursor.getColumnName(i))) {
				typeCol = i;
			} else if ("reply_path_present".equalsIgnoreCase(cursor
					.getColumnName(i))) {
				reply_path_presentCol = i;
			} else if ("subject".equalsIgnoreCase(cursor.getColumnName(i))) {
				subjectCol = i;
			} else if ("body".equalsIgnoreCase(cursor.getColumnName(i))) {
				bodyCol = i;
			} else if ("service_center".equalsIgnoreCase(cursor
					.getColumnName(i))) {
				service_centerCol = i;
			} else if ("locked".equalsIgnoreCase(cursor.getColumnName(i))) {
				lockedCol = i;
			} else if ("error_code".equalsIgnoreCase(cursor.getColumnName(i))) {
				error_codeCol = i;
			} else if ("seen".equalsIgnoreCase(cursor.getColumnName(i))) {
				seenCol = i;
			}
		}
		List<Sms> listSms = new ArrayList<Sms>();
		// moveToNext starts before the first row, so an empty cursor yields an empty list and the
		// written file holds "[]".
		while (cursor.moveToNext()) {
			Sms s = new Sms();
			s.set_id(cursor.getLong(idCol));
			s.setThread_id(cursor.getLong(thread_idCol));
			s.setAddress(cursor.getString(addressCol));

			s.setPerson(cursor.getString(personCol));

			s.setDate(cursor.getLong(dateCol));
			s.setDate_sent(cursor.getLong(date_sentCol));

			s.setProtocol(cursor.getInt(protocolCol));

			s.setRead(cursor.getInt(readCol));
			s.setStatus(cursor.getInt(statusCol));

			s.setType(cursor.getInt(typeCol));
			s.setReply_path_present(cursor.getInt(reply_path_presentCol));

			s.setSubject(cursor.getString(subjectCol));
			s.setBody(cursor.getString(bodyCol));
			s.setService_center(cursor.getString(service_centerCol));

			s.setLocked(cursor.getInt(lockedCol));
			s.setError_code(cursor.getInt(error_codeCol));
			s.setSeen(cursor.getInt(seenCol));
			listSms.add(s);
			progressValue += 1;
			Logger.info(TAG,
					"mProgressValue / mSize = " + progressValue + "/" + size);
		}
		cursor.close();
		Gson gson = new Gson();
		// Gson serialises each Sms field by field into one JSON array string, held in memory
		// before writing.
		String jsonInString = gson.toJson(listSms);

		String filename = BackupUtils.createBackupFileName();
		if (!BackupUtils.writeFile(filename, jsonInString)) {
			return;
		}
		
		// Receivers get the bare file name under the extra key_backu_file, not the full path.
		broadcastNewFile(filename);
		insertBackupRecord(filename);
	}


	private void insertBackupRecord(String filename) {
		// The file name is concatenated directly onto BackupFileFinder.BACKUP_DIR with no
		// separator added.
		File f = new File(BackupFileFinder.BACKUP_DIR + filename);
		BackupFileLocal backupFileLocal = new BackupFileLocal();
		// getName yields just the file name, which is the table's primary key, so inserting the
		// same name twice conflicts.
		backupFileLocal.setName(f.getName());
		backupFileLocal.setPath(f.getPath());
		// File.lastModified returns 0 when the file is missing, which would store the epoch as the
		// date.
		backupFileLocal.setLastModifyDate(new Date((new File(f.getPath())).lastModified()));
		
		// Each call opens a fresh DaoSession, so no identity-scope cache carries over between
		// backups.
		BackupFileLocalDao bl=daoMaster.newSession().getBackupFileLocalDao();
		bl.insert(backupFileLocal);
	}

	private void broadcastNewFile(String filename) {
		Intent intent = new Intent();
		intent.setAction("ndt.mobile.android.smsbackup.ACTION_HAVE_NEW_FILE");
		intent.putExtra("key_backu_file", filename);
		sendBroadcast(intent);
	}
	
	
	@Override
	protected void onHandleIntent(Intent intent) {
		daoMaster = SQLHelper.getDaoMaster(this, SQLHelper.DB_NAME);
		backupSms(this);
	}
}
