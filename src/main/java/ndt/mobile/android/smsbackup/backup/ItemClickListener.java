/*
 * A tap on a restore list row logs its position and makes it the adapter's selected position;
 * restoring waits for the restore button, which RestoreClickListener handles.
 */
package ndt.mobile.android.smsbackup.backup;

import android.view.View;
import android.widget.AdapterView;

import ndt.mobile.android.smsbackup.util.Logger;

class ItemClickListener implements AdapterView.OnItemClickListener{
    final RestoreFragment fragment;
    ItemClickListener(RestoreFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Logger.info(RestoreFragment.TAG, "position = " + position);
        fragment.adapter.setSelectedPosition(position);
    }
}
