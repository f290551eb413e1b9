/*
 * Any broadcast delivered to this receiver is logged and answered by starting SmsService, whose
 * onHandleIntent reads the SMS store and writes one backup file per start request.
 */
package ndt.mobile.android.smsbackup.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ndt.mobile.android.smsbackup.service.SmsService;
import ndt.mobile.android.smsbackup.util.Logger;

public class AlarmReceiver extends BroadcastReceiver {
	private static final String TAG = AlarmReceiver.class
			.getSimpleName();
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info(TAG, intent.toString());
		context.startService(new Intent(context, SmsService.class));
	}
}
