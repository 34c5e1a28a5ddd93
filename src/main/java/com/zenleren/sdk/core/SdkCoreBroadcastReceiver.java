package com.zenleren.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenleren.sdk.utils.D360Logger;

/**
 * Receives the local shutdown broadcast (sent when the backend refuses the registration) and shuts
 * the SDK down.
 */
public class SdkCoreBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && SdkCore.BROADCAST_ACTION_SHUTDOWN.equals(intent.getAction())
                && SdkCore.getInstance().isInitialized()) {
            D360Logger.w("[SdkCoreBroadcastReceiver#onReceive()] Shutting the SDK down");
            SdkCore.getInstance().sdkShutdown();
        }
    }
}
