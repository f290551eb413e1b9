/*
 * OK-button listener that dismisses the dialog it belongs to.
 */
package ndt.mobile.android.smsbackup.util;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener  {
	@Override
	public void onClick(DialogInterface dialog, int arg1) {
		dialog.dismiss();
	}
}
