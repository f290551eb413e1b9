/*
 * Runs the backup screen: a backup button, an auto-backup checkbox with a daily alarm time, and an
 * auto-sync checkbox for Drive. The listener, receiver and Drive callback classes each keep a
 * reference to this fragment and read or write its package-private fields, so those fields are the
 * shared state. Sync runs as a chain of Drive callbacks: querySmsFolder, then
 * SmsFolderQueryCallback, which either calls createSmsFolder or calls fetchFileMetadata, then
 * DriveFileIdCallback lists the folder, and CloudFileListCallback rebuilds BACKUP_FILE_CLOUD and
 * downloads or uploads the files present on one side only. onCreateView sets the views, alarm
 * objects and daoMaster that the listeners use, and onStart builds the Drive client.
 */
package ndt.mobile.android.smsbackup.backup;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi.DriveContentsResult;
import com.google.android.gms.drive.DriveApi.DriveIdResult;
import com.google.android.gms.drive.DriveApi.MetadataBufferResult;
import com.google.android.gms.drive.DriveFolder.DriveFileResult;
import com.google.android.gms.drive.DriveFolder.DriveFolderResult;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filter;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.database.BackupFileCloud;
import ndt.mobile.android.smsbackup.database.BackupFileCloudDao;
import ndt.mobile.android.smsbackup.database.BackupFileLocal;
import ndt.mobile.android.smsbackup.database.BackupFileLocalDao;
import ndt.mobile.android.smsbackup.database.DaoMaster;
import ndt.mobile.android.smsbackup.database.SQLHelper;
import ndt.mobile.android.smsbackup.util.BackupFileFinder;
import ndt.mobile.android.smsbackup.util.BackupUtils;
import ndt.mobile.android.smsbackup.util.Logger;
import ndt.mobile.android.smsbackup.util.PreferenceHelper;

public class BackupFragment extends Fragment implements ConnectionCallbacks, OnConnectionFailedListener {

	/**
	 * Log tag, also used by the helper classes in this package.
	 */
	final static String TAG = BackupFragment.class.getSimpleName();
	
	// google services api client
	GoogleApiClient googleApiClient;

	// hour 
	int hour = 0;
	
	// date
	private int year, month, dayOfMonth;
	
	// minute
	int minute = 0;
	
	// whether auto backup
	CheckBox autoBackupCheckBox;

	// whether auto sync backup
	CheckBox autoSyncCheckBox;
	
	// the alarm intent
	PendingIntent alarmIntent;
	
	// the alarmmanager
	AlarmManager alarmManager;
	
	// hour and minute
	TextView timeTextView = null;
	
	/**
	 * Mirrors the auto-backup checkbox and is persisted under key_auto_backup.
	 */
	boolean autoBackupEnabled = false;
	
	// whether auto sync
	boolean autoSyncEnabled = false;
	
	String selectedFileName = null;

	String selectedFilePath = null;

	// SMS drive folder
	DriveId smsFolderDriveId;

	// the folder id of SMS folder
	String smsFolderId = null;

	// the db master
	DaoMaster daoMaster;

	// the JSON of the last backup
	String lastBackupJson;

	// the file name of the last backup
	String lastBackupFileName;
	
	/**
	 * The listeners and callbacks are created during field initialisation with this, and each only
	 * stores the reference, so they are ready before onCreateView attaches them.
	 */
	private CompoundButton.OnCheckedChangeListener autoSyncListener = new AutoSyncListener(this);
	
	CompoundButton.OnCheckedChangeListener autoBackupListener = new AutoBackupListener(this);
	
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);
	
	/**
	 * Receives the result of createSmsFolder.
	 */
	final ResultCallback<DriveFolderResult> folderCreateCallback = new FolderCreateCallback(this);
						
	/**
	 * call back to query SMS folder existence.
	 */
	private final ResultCallback<MetadataBufferResult> smsFolderQueryCallback = new SmsFolderQueryCallback(this);
	/**
	 * A DriveFileCallback: on success it stores the fetched DriveId in smsFolderDriveId and
	 * requests new Drive contents for newContentsCallback.
	 */
	private final ResultCallback<DriveIdResult> driveFileIdCallback = new DriveFileCallback(this);

	final ResultCallback<DriveContentsResult> newContentsCallback = new NewContentsCallback(this);

	/**
	 * call back when create a new file
	 */
	final ResultCallback<DriveFileResult> fileCreatedCallback = new FileCreatedCallback(this);
	
	/**
	 * Receives the DriveId fetched by openDriveFile.
	 */
	final ResultCallback<DriveIdResult> driveIdCallback = new DriveIdCallback(this);

	/**
	 * The field names and class names are crossed: this one holds a DriveFileIdCallback, used by
	 * fetchFileMetadata to list the folder, while driveFileIdCallback holds a DriveFileCallback.
	 */
	private final ResultCallback<DriveIdResult> smsFolderIdCallback = new DriveFileIdCallback(this);
	
	
	/** 
	 * Lists the files in the SMS folder, then downloads and uploads the files
	 * which exist only on one side.
	 */
	final ResultCallback<MetadataBufferResult> cloudFileListCallback = new CloudFileListCallback(this);

	/**
	 * Registered for connectivity changes in onCreateView and unregistered in onDestroy.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);	

	/**
	 * set the alarm for every whole day
	 */
	final void scheduleBackupAlarm() {
		
		// The chosen time is saved first, so it survives a restart; onCreateView reads these keys
		// back for the label.
		PreferenceHelper.saveInt(getActivity(), "ActivityPropertyFile", "key_hour", hour);
		PreferenceHelper.saveInt(getActivity(), "ActivityPropertyFile", "key_minute", minute);
		
		String timeText = String.format(getActivity().getString(R.string.label_backup_auto_time), hour, minute);
		
		Logger.info(TAG, timeText);
		
		timeTextView.setText(timeText);
		
		Calendar now = Calendar.getInstance();
		
		Calendar alarmTime = Calendar.getInstance();
		
		// set hour
		alarmTime.set(Calendar.HOUR_OF_DAY, hour);
		
		// set minute
		alarmTime.set(Calendar.MINUTE, minute);
		
		// Only the seconds are zeroed; the milliseconds keep the value taken from the current
		// time.
		alarmTime.set(Calendar.SECOND, 0);

		long timeToAlarm = alarmTime.getTimeInMillis();
		
		// Example: the alarm is set for 07:30 and it is now 09:00. Today's 07:30 has passed, so
		// the first alarm moves one day later, to tomorrow's 07:30 plus 1 ms. A time later today
		// is kept as it is.
		if (timeToAlarm <= now.getTimeInMillis()) {	
			
			timeToAlarm = alarmTime.getTimeInMillis() + AlarmManager.INTERVAL_DAY + 1;
		}
		
		// repeat the same time every day
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeToAlarm, AlarmManager.INTERVAL_DAY, alarmIntent);
	}

	/** 
	 * Creates a new folder in the drive
	 */
	final void createSmsFolder() {			

		// The title must match the one searched for in querySmsFolder, or the next sync will not
		// find this folder and will create another.
		MetadataChangeSet changeSet = new MetadataChangeSet.Builder().setTitle("smsstorage").build();
				
		// Asynchronous; FolderCreateCallback stores the new folder's ids and then lists it.
		Drive.DriveApi.getRootFolder(getGoogleApiClient())
					.createFolder(getGoogleApiClient(), changeSet)
					.setResultCallback(folderCreateCallback);
	}

	/**
	 * query the existence of SMS folder
	 */
	final void querySmsFolder() {
		
		// When offline, a dialog is shown and no query is issued, so the sync chain stops here.
		if (!BackupUtils.isNetworkAvailable(getActivity())) {
			
			BackupUtils.showMessageDialog(getActivity(), R.string.msg_no_internet_connect);
			
		} else {
			// create filters
			List<Filter> filters = new ArrayList<Filter>();
			
			// add name constraint
			filters.add(Filters.eq(SearchableField.TITLE, "smsstorage"));
			
			// filter builder
			Query query = new Query.Builder().addFilter(Filters.and(filters)).build();
			
			// SmsFolderQueryCallback decides whether to create the folder or list it.
			Drive.DriveApi.query(getGoogleApiClient(), query).setResultCallback(smsFolderQueryCallback);
		}
	}
	
	
	/**
	 * Returns the cloud rows whose name appears exactly once across both tables, that is, files
	 * found only in the cloud. Example: cloud names {a, b} and local names {b, c} give the union
	 * a, b, b, c. Grouping leaves a and c with a count of 1, and the outer filter on
	 * BACKUP_FILE_CLOUD keeps a. A name repeated inside one table counts 2 and is left out.
	 */
	final List<BackupFileCloud> getCloudFilesToDownload() {
		
		Logger.info(TAG, "checkLocalCloudFileToDownLoad()");
		
		List<BackupFileCloud> backupFileClouds = new ArrayList<BackupFileCloud>();
		
		StringBuilder buffer = new StringBuilder();
		
		// build query
		buffer.append("SELECT *");
		buffer.append(" FROM ");
		buffer.append("BACKUP_FILE_CLOUD");
	
		buffer.append(" WHERE ");
		buffer.append(BackupFileCloudDao.Properties.Name.columnName);
		buffer.append(" IN ");
		buffer.append("(SELECT ");
		buffer.append(BackupFileCloudDao.Properties.Name.columnName);
		buffer.append(" FROM ");
		buffer.append("(SELECT ");
			buffer.append(BackupFileCloudDao.Properties.Name.columnName);
			buffer.append(" FROM ");
			buffer.append("BACKUP_FILE_CLOUD");
			buffer.append(" UNION ALL ");
			buffer.append("SELECT ");
			buffer.append(BackupFileLocalDao.Properties.Name.columnName);
			buffer.append(" FROM ");
			buffer.append("BACKUP_FILE_LOCAL");
			buffer.append(")");
		buffer.append("GROUP BY ");
		buffer.append(BackupFileLocalDao.Properties.Name.columnName);
		buffer.append(" HAVING COUNT (*) = 1");
		buffer.append(")");
	
		
		String sqlStr = buffer.toString();
		
		Logger.info(TAG, sqlStr);
		
		// The rows are read by position, so the table's column order must match the three-argument
		// BackupFileCloud constructor.
		Cursor cursor = SQLHelper.getDatabase(getActivity(), "backup.db").rawQuery(sqlStr, null);
		
		BackupFileCloud backupFileCloud;
		
		// An empty result gives an empty list.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				backupFileCloud = new BackupFileCloud(cursor.getString(0), cursor.getString(1), new Date(cursor.getLong(2)));
				backupFileClouds.add(backupFileCloud);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		
		
		return backupFileClouds;
	}
	
	/**
	 * Same union-and-count query as getCloudFilesToDownload, with the outer filter on
	 * BACKUP_FILE_LOCAL, so it returns files found only locally. Rows are read by position into
	 * the three-argument BackupFileLocal constructor.
	 */
	final List<BackupFileLocal> getLocalFilesToUpload() {
		
		Logger.info(TAG, "checkLocalCloudFileToUpLoad()");
		
		List<BackupFileLocal> backupFileLocals = new ArrayList<BackupFileLocal>();
		
		StringBuilder builder = new StringBuilder();
		
		// build query
		builder.append("SELECT *");
		builder.append(" FROM ");
		builder.append("BACKUP_FILE_LOCAL");
	
		builder.append(" WHERE ");
		builder.append(BackupFileCloudDao.Properties.Name.columnName);
		builder.append(" IN ");
		builder.append("(SELECT ");
		builder.append(BackupFileCloudDao.Properties.Name.columnName);
		builder.append(" FROM ");
		builder.append("(SELECT ");
			builder.append(BackupFileCloudDao.Properties.Name.columnName);
			builder.append(" FROM ");
			builder.append("BACKUP_FILE_CLOUD");
			builder.append(" UNION ALL ");
			builder.append("SELECT ");
			builder.append(BackupFileLocalDao.Properties.Name.columnName);
			builder.append(" FROM ");
			builder.append("BACKUP_FILE_LOCAL");
			builder.append(")");
		builder.append("GROUP BY ");
		builder.append(BackupFileLocalDao.Properties.Name.columnName);
		builder.append(" HAVING COUNT (*) = 1");
		builder.append(")");

		
		String sqlStrToLocal = builder.toString();
		
		Logger.info(TAG, sqlStrToLocal);
		
		Cursor cursor = SQLHelper.getDatabase(getActivity(), "backup.db").rawQuery(sqlStrToLocal, null);
		
		BackupFileLocal backupFileLocal;
		
		if (cursor != null && cursor.moveToFirst()) {
			do {
				backupFileLocal = new BackupFileLocal(cursor.getString(0), cursor.getString(1), new Date(cursor.getLong(2)));
				backupFileLocals.add(backupFileLocal);
			} while (cursor.moveToNext());
		}
		if (cursor != null)
			cursor.close();
		
		return backupFileLocals;
	}
	
	/**
	 * Starts one ReadDriveFileTask per file; the callers loop over the list without waiting for
	 * each task to finish.
	 */
	void downloadFile(BackupFileCloud backupFileCloud) {
		ReadDriveFileTask task = new ReadDriveFileTask(this, getActivity());
		
		task.execute(backupFileCloud);
	}
	
	/**
	 * Starts one CreateDriveFileTask per local-only file.
	 */
	void uploadFile(BackupFileLocal backupFileLocal) {
		CreateDriveFileTask task = new CreateDriveFileTask(this, getActivity());
		
		task.execute(backupFileLocal);
	}
	
	/**
	 * fetch the DriveId of a drive file by its resource id
	 * 
	 * @param resourceFileId the drive file's resourceId 
	 */
	void openDriveFile(String resourceFileId) {
		// The fetched DriveId is delivered to driveIdCallback.
		Logger.info(TAG, "resourceFileId = " + resourceFileId);
		Drive.DriveApi.fetchDriveId(getGoogleApiClient(), resourceFileId).setResultCallback(driveIdCallback);
	}
	
	

	/**
	 * fetch the DriveId of the folder with the given resource id, then list its files
	 */
	void fetchFileMetadata(String driveIdString) {
		
		// Takes a resource id string, such as smsFolderId, not an encoded DriveId; the fetched id
		// goes to DriveFileIdCallback, which lists the folder.
		Drive.DriveApi.fetchDriveId(getGoogleApiClient(), driveIdString).setResultCallback(smsFolderIdCallback);
	}
	
	void broadcastNewFile(String fileName) {
		Intent intent = new Intent();
		// Receivers must match this action and read the extra with the exact key used on the next
		// line.
		intent.setAction("ndt.mobile.android.smsbackup.ACTION_HAVE_NEW_FILE");
		intent.putExtra("key_backu_file", fileName);

		getActivity().sendBroadcast(intent);
	}
	
	/**
	 * Records the file in BACKUP_FILE_LOCAL, so the next sync sees it as local-only and uploads
	 * it.
	 */
	void onBackupFileCreated(String fileName) {
		saveLocalFile(fileName);
	}

	void onSmsBackupFinished(String fileName) {
		broadcastNewFile(fileName);
	}

	void onDriveFileCreated(String resourceId) {
		openDriveFile(resourceId);
	}

	void saveLocalFile(String fileName) {
		// The path is built by plain concatenation of BACKUP_DIR and the file name.
		File localFile = new File(BackupFileFinder.BACKUP_DIR + fileName);
		BackupFileLocal backupFileLocal = new BackupFileLocal();
		backupFileLocal.setName(localFile.getName());
		backupFileLocal.setPath(localFile.getPath());
		// File.lastModified returns 0 for a missing file, which gives a date at the epoch.
		backupFileLocal.setLastModifyDate(new Date(new File(localFile.getPath()).lastModified()));
		daoMaster.newSession().getBackupFileLocalDao().insert(backupFileLocal);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_backup, container, false);
		
		timeTextView = (TextView) rootView.findViewById(R.id.textViewTime);
		timeTextView.setTextColor(Color.LTGRAY);

		// Used by saveLocalFile and CloudFileListCallback to open DAO sessions.
		daoMaster = SQLHelper.getDaoMaster(getActivity(), "backup.db");
		
		hour = PreferenceHelper.getInt(getActivity(), "ActivityPropertyFile", "key_hour", 0);
		
		minute = PreferenceHelper.getInt(getActivity(), "ActivityPropertyFile", "key_minute", 0);
		
		// On first run auto backup defaults to off and auto sync to on.
		autoBackupEnabled = PreferenceHelper.getBoolean(getActivity(), "ActivityPropertyFile", "key_auto_backup", false);
		
		autoSyncEnabled = PreferenceHelper.getBoolean(getActivity(), "ActivityPropertyFile", "key_auto_sync", true);
		
		// Empty until a folder is found or created.
		smsFolderId = PreferenceHelper.getString(getActivity(), "ActivityPropertyFile", "key_sms_folder_id", "");
		
		// The label shows the stored alarm time.
		String timeText = String.format(getActivity().getString(R.string.label_backup_auto_time), hour, minute);
		
		timeTextView.setText(timeText);
		
		Calendar calendar = Calendar.getInstance();
		// initialize the date
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		dayOfMonth = calendar.get(Calendar.DATE);
		
		// initialize the time
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		
		rootView.findViewById(R.id.backup_button).setOnClickListener(new BackupButtonListener(this));
		
		autoBackupCheckBox = (CheckBox) rootView.findViewById(R.id.checkBoxAutoBackup);
				
		// The state is restored before the listener is attached, so restoring does not open the
		// time picker or save the preference again.
		autoBackupCheckBox.setChecked(autoBackupEnabled);
		autoBackupCheckBox.setTextColor(Color.LTGRAY);
		autoBackupCheckBox.setOnCheckedChangeListener(autoBackupListener);
		
		if (autoBackupEnabled) {
			autoBackupCheckBox.setTextColor(Color.BLACK);
			timeTextView.setTextColor(Color.BLACK);
		}
		
		autoSyncCheckBox = (CheckBox) rootView.findViewById(R.id.checkBoxAutoSync);
		
		autoSyncCheckBox.setChecked(autoSyncEnabled);
		autoSyncCheckBox.setTextColor(Color.LTGRAY);
		if (autoSyncEnabled) {
			autoSyncCheckBox.setTextColor(Color.BLACK);
		}
		
		// Attached after setChecked for the same reason: restoring the state must not connect the
		// client or start a sync.
		autoSyncCheckBox.setOnCheckedChangeListener(autoSyncListener);
		
		// Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each call, so
		// AutoBackupListener's cancel matches the alarm set in scheduleBackupAlarm.
		alarmIntent = PendingIntent.getBroadcast(getActivity(), 0, new Intent("ndt.mobile.android.backup.ACTION_SCHEDULE_TASK"), PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
				
		// From here on, connectivity changes can start a sync through NetworkChangeReceiver.
		getActivity().registerReceiver(networkReceiver, intentFilter);
		return rootView;
	}

	@Override
	public void onConnectionSuspended(int cause) {				
		Logger.info(TAG, "GoogleApiClient connection suspended");		
	}	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the one passed to startResolutionForResult. After a successful
		// resolution the client connects again.
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				if (googleApiClient != null) {
					googleApiClient.connect();
				}
			}
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {				
		Logger.info(TAG, "GoogleApiClient connected");						
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {				
		Logger.info(TAG, "GoogleApiClient connection failed: " + result.toString());
		// An error with no resolution only shows the Play Services error dialog.
		if (!result.hasResolution()) {			
			GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), getActivity(), 0).show();			
			return;
		}
		try {						
			result.startResolutionForResult(getActivity() ,1);
		} catch (IntentSender.SendIntentException e) {			
			Logger.error(TAG, "Exception while starting resolution activity", e);
		}
	}


	/**
	 * A simple helper method to log the information in the logcat.
	 * 
	 * @param text the actual message
	 */
	public void logMessage(String text) {
		Logger.info(TAG, text);
	}
	

	/**
	 * a method to check whether network is connected.
	 */
	public boolean isNetworkConnected(Context context) {
		boolean isConnected = false;
		try {
			if (context != null) {
				ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
					isConnected = true;
				} else {
					NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
						isConnected = true;
					}
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage(), e);
		}
		return isConnected;
	}
		
	/**
	 * Builds the Play Services client on the first start, registering this
	 * fragment as {@code ConnectionCallbacks} and {@code OnConnectionFailedListener},
	 * and connects it when auto sync is enabled and the network is available.
	 */
	@Override
	public void onStart() {
		super.onStart();
		// The client is built only once and is reused across later stop and start cycles.
		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(getActivity())
					.addApi(Drive.API)
					.addScope(Drive.SCOPE_FILE)
					.addScope(Drive.SCOPE_APPFOLDER)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.build();			
		}

		// Connects only when auto sync is on. When it is off, the client connects later, when
		// AutoSyncListener is checked.
		if (autoSyncEnabled) {
			if (!BackupUtils.isNetworkAvailable(getActivity())) {
				BackupUtils.showMessageDialog(getActivity(), R.string.msg_no_internet_connect);
			} else {
				googleApiClient.connect();
			}
		}
	}

	/**
	 * Called when the fragment is no longer visible.
	 * This disconnects the connection to Play Services.
	 */
	@Override
	public void onStop() {
		// Disconnects on every stop; onStart reconnects only if auto sync is on.
		if (googleApiClient != null) {			
			googleApiClient.disconnect();
		}
		super.onStop();
	}

	
	@Override
	public void onDestroy() {
		// Pairs with the registerReceiver call in onCreateView.
		getActivity().unregisterReceiver(networkReceiver);				
		if (googleApiClient != null) {			
			googleApiClient.disconnect();
		}
		super.onDestroy();
	}
		
	public GoogleApiClient getGoogleApiClient() {
		return googleApiClient;
	}
}
