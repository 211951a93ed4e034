// Stand-in for garvoto broadcastreceiverlibrary: the headset plug receiver; the app only constructs it (nothing registers it), so it handles nothing.
package com.garvoto.broadcastreceiverlibrary.headphones;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HeadphonesReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
