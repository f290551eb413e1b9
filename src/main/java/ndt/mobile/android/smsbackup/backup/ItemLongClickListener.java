/*
 * A long press on a restore list row clears the selection and opens the delete confirmation for
 * that row's item, naming the file without its extension.
 */
package ndt.mobile.android.smsbackup.backup;

import android.view.View;
import android.widget.AdapterView;

import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.model.BackupFileItem;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final RestoreFragment fragment;
    ItemLongClickListener(RestoreFragment fragment) {
        super();
        this.fragment = fragment;
    }
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View v,
                                   int position, long id) {
        fragment.adapter.setSelectedPosition(AdapterView.INVALID_POSITION);
        BackupFileItem item = (BackupFileItem) parent.getItemAtPosition(position);
        // The name must end with the 7-character ".ndtbak" suffix that is cut off; for example
        // "abc.ndtbak" (10 characters) gives substring(0, 3), which is "abc".
        String confirmText = String.format(fragment.getActivity()
                .getString(R.string.msg_delete_item_confirm),
                item.getFile().getName().substring(0, item.getFile().getName().length() - ".ndtbak".length()));
        fragment.showDeleteConfirmDialog(item, fragment.getActivity(), confirmText);
        // Returning true consumes the long click, so releasing it fires no item click that would
        // select the row again.
        return true;
    }
}
