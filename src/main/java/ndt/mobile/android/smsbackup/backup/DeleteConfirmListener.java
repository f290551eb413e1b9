/*
 * Handles the yes button of the delete dialog. It deletes the item's file on disk and, only when
 * File.delete() returns true, drops the item from the fragment's list and refreshes the adapter.
 */
package ndt.mobile.android.smsbackup.backup;

import android.content.DialogInterface;

import java.io.File;

import ndt.mobile.android.smsbackup.model.BackupFileItem;

class DeleteConfirmListener implements DialogInterface.OnClickListener{

    final RestoreFragment fragment;
    private final BackupFileItem backupItem;

    DeleteConfirmListener(RestoreFragment fragment, BackupFileItem backupItem) {
        super();
        this.fragment = fragment;
        this.backupItem = backupItem;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no list or adapter yet, the click does nothing and the file stays on disk.
        if(fragment.backupFiles != null && fragment.adapter != null){
            File file = new File(backupItem.getFile().getPath());
            if(file.delete()){
                fragment.backupFiles.remove(backupItem);
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
