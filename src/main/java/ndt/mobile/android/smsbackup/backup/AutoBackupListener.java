/*
 * Handles the auto-backup checkbox. Checking it opens a time picker, and the chosen time goes to
 * the fragment's timeSetListener, which schedules the daily alarm. Unchecking it greys the label
 * and cancels that alarm. Either way the new state is copied to autoBackupEnabled and saved under
 * key_auto_backup.
 */
package ndt.mobile.android.smsbackup.backup;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.CompoundButton;

import ndt.mobile.android.smsbackup.R;
import ndt.mobile.android.smsbackup.util.PreferenceHelper;

class AutoBackupListener implements CompoundButton.OnCheckedChangeListener {

	final BackupFragment br;
	AutoBackupListener(BackupFragment br) {
		this.br = br;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {							
		if (isChecked) {
			
			// The picker starts at the fragment's current hour and minute, and the final true
			// selects 24-hour mode.
			TimePickerDialog dialog = new TimePickerDialog(br.getActivity(), br.timeSetListener, br.hour, br.minute, true);
			
			dialog.setTitle(R.string.title_time_pickup);
			
			// Back and outside touches cannot dismiss the dialog. Picking a time schedules the
			// alarm through timeSetListener; its Cancel button unchecks the box again.
			dialog.setCancelable(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					br.autoBackupCheckBox.setChecked(false);
				}
			});
			
			dialog.show();
			
			br.timeTextView.setTextColor(Color.BLACK);
			
			br.autoBackupCheckBox.setTextColor(Color.BLACK);
		} else {
			br.timeTextView.setTextColor(Color.LTGRAY);
			
			br.autoBackupCheckBox.setTextColor(Color.LTGRAY);
			
			// cancel alarm manager
			br.alarmManager.cancel(br.alarmIntent);
		}
		
		br.autoBackupEnabled = isChecked;
		
		// Saved on every change. This includes the change made by the cancel listener, whose
		// setChecked(false) re-enters this method and so also cancels the alarm.
		PreferenceHelper.saveBoolean(br.getActivity(), "ActivityPropertyFile", "key_auto_backup", br.autoBackupEnabled);
	}
}
