/*
 * Turns each new-file broadcast into a restore list item. The file name from the intent's extra is
 * joined to BackupFileFinder.BACKUP_DIR. Only names ending in .ndtbak become a BackupFileItem
 * holding a BackupFileLocal with name, path and modification date, and AddItemRunnable then adds
 * that item on the UI thread.
 */
package ndt.mobile.android.smsbackup.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.Date;

import ndt.mobile.android.smsbackup.database.BackupFileLocal;
import ndt.mobile.android.smsbackup.model.BackupFileItem;
import ndt.mobile.android.smsbackup.util.BackupFileFinder;
import ndt.mobile.android.smsbackup.util.Logger;

class NewFileReceiver extends BroadcastReceiver{

    final RestoreFragment fragment;

    NewFileReceiver(RestoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives null, which string concatenation turns into "null", so the suffix
        // check below rejects it.
        String name = intent.getStringExtra("key_backu_file");
        Logger.debug(RestoreFragment.TAG, "File created [" + BackupFileFinder.BACKUP_DIR + name + "]");
        File newFile = new File(BackupFileFinder.BACKUP_DIR + name);
        if(newFile.getName().endsWith(".ndtbak")){
            final BackupFileItem backupItem = new BackupFileItem();
            BackupFileLocal backupLocalFile = new BackupFileLocal();
            backupLocalFile.setName(newFile.getName());
            backupLocalFile.setPath(newFile.getPath());
            backupLocalFile.setLastModifyDate(new Date(new File(newFile.getPath()).lastModified()));
            backupItem.setFile(backupLocalFile);
            fragment.getActivity().runOnUiThread(new AddItemRunnable(this, backupItem));
        }
    }
}
