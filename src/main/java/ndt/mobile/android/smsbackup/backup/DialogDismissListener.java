/*
 * Click handler that closes the dialog it is attached to, whichever button was pressed.
 */
package ndt.mobile.android.smsbackup.backup;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
	final RestoreFragment fragment;

	DialogDismissListener(RestoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
