/*
 * Carries the generic List<Sms> type so Gson can build typed lists.
 */
package ndt.mobile.android.smsbackup.util;

import java.util.List;

import ndt.mobile.android.smsbackup.model.Sms;

class SmsListTypeToken extends com.google.gson.reflect.TypeToken<List<Sms>> {}
