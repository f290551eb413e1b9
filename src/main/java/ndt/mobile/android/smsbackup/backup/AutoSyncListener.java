/*
 * Handles the auto-sync checkbox. Checking it connects the fragment's Play Services client and
 * starts the Drive folder lookup through querySmsFolder; unchecking it only greys the label. The
 * state goes to autoSyncEnabled, which onStart and NetworkChangeReceiver read, and is saved under
 * key_auto_sync.
 */
package ndt.mobile.android.smsbackup.backup;

import android.graphics.Color;
import android.widget.CompoundButton;

import ndt.mobile.android.smsbackup.util.Logger;
import ndt.mobile.android.smsbackup.util.PreferenceHelper;

class AutoSyncListener implements CompoundButton.OnCheckedChangeListener {
	final BackupFragment br;
	AutoSyncListener(BackupFragment br) {
		this.br = br;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		Logger.info(BackupFragment.TAG, "mCheckBoxAutoSyncListener");
		
		if (isChecked) {
			br.autoSyncCheckBox.setTextColor(Color.BLACK);
			// if user select to sync automatically, connect to services API here.
			br.googleApiClient.connect();
			br.querySmsFolder();
		} else {
			br.autoSyncCheckBox.setTextColor(Color.LTGRAY);
		}
		br.autoSyncEnabled = isChecked;
		
		PreferenceHelper.saveBoolean(br.getActivity(), "ActivityPropertyFile", "key_auto_sync", br.autoSyncEnabled);
	}
}
