/*
 * Listens for connectivity changes. When Wi-Fi or mobile data is connected and auto sync is on, it
 * restarts the Drive sync chain through querySmsFolder; otherwise it only logs.
 */
package ndt.mobile.android.smsbackup.backup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ndt.mobile.android.smsbackup.util.Logger;

class NetworkChangeReceiver extends BroadcastReceiver {

	final BackupFragment br;
	
	NetworkChangeReceiver(BackupFragment br) {
		this.br = br;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info(BackupFragment.TAG, "mBroadCast network");
		if (br.isNetworkConnected(context) && br.autoSyncEnabled) {
			// query in SMS folder status then main jobs are followed
			br.querySmsFolder();
		}
	}

}
