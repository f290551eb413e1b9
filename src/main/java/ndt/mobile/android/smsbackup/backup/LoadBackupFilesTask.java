/*
 * Loads the list of backup files on a background thread behind a spinner dialog, then shows them
 * in the fragment's list view. doInBackground finds the backups, sorts them with
 * BackupFileDateComparator and replaces every record in fragment.backupDao with the found File
 * objects. onPostExecute runs back on the UI thread. It dismisses the dialog, stores the items in
 * fragment.backupFiles and binds a new BackupFileAdapter over them to fragment.listView.
 */
package ndt.mobile.android.smsbackup.backup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.model.BackupFileAdapter;
import ndt.mobile.android.smsbackup.model.BackupFileDateComparator;
import ndt.mobile.android.smsbackup.model.BackupFileItem;
import ndt.mobile.android.smsbackup.util.BackupFileFinder;
import ndt.mobile.android.smsbackup.util.Logger;

class LoadBackupFilesTask extends AsyncTask<Void, Void, List<BackupFileItem>> {
	
	final RestoreFragment fragment;

	LoadBackupFilesTask(RestoreFragment fragment) {
		this.fragment = fragment;
	}

	private ProgressDialog progressDialog;

	protected List<BackupFileItem> loadBackupFiles(Void... params) {
		final ArrayList<BackupFileItem> backupFiles = new BackupFileFinder()
				.getBackups();
		// Sorted before both the DAO write and the return, so the stored list and the displayed
		// list follow the same order.
		Collections.sort(backupFiles, new BackupFileDateComparator(true));

		// insert backup files
		List backupFileList = new ArrayList();
		for (BackupFileItem backupFile : backupFiles) {

			Logger.info(RestoreFragment.TAG, "backup file name is "
					+ backupFile.getFile().getName());
			Logger.info(RestoreFragment.TAG, "backup file path is "
					+ backupFile.getFile().getPath());
			Logger.info(RestoreFragment.TAG, "lastModified is "
					+ new File(backupFile.getFile().getPath()).lastModified());

			backupFileList.add(backupFile.getFile());
		}

		// Calling deleteAll before insertInTx leaves the DAO holding only the files found in this
		// run; with no backups it is left empty.
		fragment.backupDao.deleteAll();
		fragment.backupDao.insertInTx(backupFileList, true);

		return backupFiles;
	}

	protected void showBackupFiles(List<BackupFileItem> items) {
		// Dismiss progress
		if (progressDialog != null)
			progressDialog.dismiss();

		// The cast holds because loadBackupFiles returns the ArrayList it got from
		// BackupFileFinder.
		fragment.backupFiles = (ArrayList<BackupFileItem>) items;

		fragment.adapter = new BackupFileAdapter(fragment.getActivity(),
				R.layout.item_backup_file_info, fragment.backupFiles);
		fragment.listView.setAdapter(fragment.adapter);
		super.onPostExecute(items);
	}

	@Override
	protected List<BackupFileItem> doInBackground(Void... params) {
		return this.loadBackupFiles(params);
	}

	@Override
	protected void onPostExecute(List<BackupFileItem> items) {
		this.showBackupFiles(items);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(fragment.getActivity());
		progressDialog.setMessage(fragment.getActivity().getString(R.string.msg_get_backu_file_init));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.show();
		super.onPreExecute();
	}

}
