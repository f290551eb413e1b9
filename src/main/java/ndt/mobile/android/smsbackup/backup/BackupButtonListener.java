/*
 * Starts a new SmsBackupTask, given the fragment, each time the backup button is clicked.
 */
package ndt.mobile.android.smsbackup.backup;

import android.view.View;

class BackupButtonListener implements View.OnClickListener {
	final BackupFragment br;
	BackupButtonListener(BackupFragment br) {
		this.br = br;
	}
	
	@Override
	public void onClick(View v) {										
		SmsBackupTask task = new SmsBackupTask(br);
		
		task.execute();
		
	}
}
