/*
 * Adds one backup item to the restore list on the UI thread, where NewFileReceiver posts it, then
 * re-sorts the list and refreshes the adapter.
 */
package ndt.mobile.android.smsbackup.backup;

import java.util.Collections;

import ndt.mobile.android.smsbackup.model.BackupFileDateComparator;
import ndt.mobile.android.smsbackup.model.BackupFileItem;

class AddItemRunnable implements Runnable {
	final NewFileReceiver receiver;
	private final BackupFileItem backupItem;
	
    AddItemRunnable(NewFileReceiver receiver, final BackupFileItem backupItem) {
        super();
		this.receiver = receiver;
		this.backupItem = backupItem;
	}

	@Override
    public void run() {
        receiver.fragment.backupFiles.add(backupItem);
        // Sorting before the notify means the list redraws once, with the new item already in its
        // sorted place.
        Collections.sort(receiver.fragment.backupFiles, new BackupFileDateComparator(true));
        receiver.fragment.adapter.notifyDataSetChanged();
    }
}
