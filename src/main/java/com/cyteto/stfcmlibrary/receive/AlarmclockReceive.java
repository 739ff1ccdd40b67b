/*
 * Reacts to each broadcast it receives by logging the current local hour, minute and second at
 * error level, then starting AlarmClockServer.
 */
package com.cyteto.stfcmlibrary.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class AlarmclockReceive extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar mCal = Calendar.getInstance();
        int hour = mCal.get(Calendar.HOUR_OF_DAY);
        int minute = mCal.get(Calendar.MINUTE);
        int second = mCal.get(Calendar.SECOND);
        Log.e("alarmclick", hour + "===" + minute + "===" + second);
        // The explicit intent names the service class directly, so no intent filter is needed to
        // reach it.
        context.startService(new Intent(context, AlarmClockServer.class));
    }
}
