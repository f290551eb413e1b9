/*
 * Caches one row's name, date and check box views so BackupFileAdapter can fill recycled rows
 * without looking them up again.
 */
package ndt.mobile.android.smsbackup.model;

import android.widget.CheckBox;
import android.widget.TextView;

class BackupFileViewHolder {
	final BackupFileAdapter adapter;
	TextView nameView;
	TextView pathView;
	CheckBox checkBox;

	BackupFileViewHolder(BackupFileAdapter backupFileAdapter) {
		this.adapter = backupFileAdapter;
	}
}
