/*
 * Copies the time chosen in the picker into the fragment's hour and minute, then calls
 * scheduleBackupAlarm, which reads those fields to set the daily alarm.
 */
package ndt.mobile.android.smsbackup.backup;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
	
	final BackupFragment br;
	TimeSetListener(BackupFragment br) {
		this.br = br;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		br.hour = hourOfDay;
		
		br.minute = minute;
		
		br.scheduleBackupAlarm();
	}
}
