// Stand-in for garvoto broadcastreceiverlibrary: the connectivity receiver; the app only constructs it (nothing registers it), so it handles nothing.
package com.garvoto.broadcastreceiverlibrary.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
