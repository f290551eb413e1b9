/*
 * Handles the restore button. It takes the selected item from the fragment's list into
 * fragment.selectedItem. If that item's file still exists on disk, it starts BackupRestoreTask
 * with its path; otherwise it shows the no-item message.
 */
package ndt.mobile.android.smsbackup.backup;

import android.view.View;

import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.model.BackupFileItem;
import ndt.mobile.android.smsbackup.util.BackupUtils;
import ndt.mobile.android.smsbackup.util.Logger;

class RestoreClickListener implements View.OnClickListener{

    final RestoreFragment fragment;
    RestoreClickListener(RestoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // While the list is still null, a click does nothing, not even the message.
        if (fragment.backupFiles != null) {
            // The loop has no break, so with several selected items the last one wins.
            for (BackupFileItem item : fragment.backupFiles) {
                if (item.isSelected()) {
                    Logger.info(RestoreFragment.TAG,
                            "backup file name is " + item.getFile().getName());
                    // selectedItem is only assigned here, never cleared;
                    // RestoreFragment.onActivityResult also restores from it.
                    fragment.selectedItem = item;
                }
            }

            if (fragment.selectedItem != null
                    && BackupUtils.fileExists(fragment.selectedItem
                    .getFile().getPath())) {
                new BackupRestoreTask(fragment).execute(fragment.selectedItem.getFile().getPath());
            } else {
                BackupUtils.showMessageDialog(fragment.getActivity(), R.string.msg_no_item_sellected);
            }
        }
    }
}
