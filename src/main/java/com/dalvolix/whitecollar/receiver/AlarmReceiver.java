/*
 * On every broadcast it closes the shared MainActivity.user connection and starts
 * LongRunningService. That service then reopens the connection and restarts its login loop.
 */
package com.dalvolix.whitecollar.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvolix.whitecollar.activity.MainActivity;
import com.dalvolix.whitecollar.service.LongRunningService;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.user.close();
        Intent i = new Intent(context, LongRunningService.class);
        context.startService(i);
    }
}
