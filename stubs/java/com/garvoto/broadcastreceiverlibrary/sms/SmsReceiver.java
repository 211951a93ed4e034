// Stand-in for garvoto broadcastreceiverlibrary: the incoming SMS receiver; the app only constructs it (nothing registers it), so it handles nothing.
package com.garvoto.broadcastreceiverlibrary.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
