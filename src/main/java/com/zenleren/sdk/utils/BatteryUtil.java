/*
 * Reads the sticky battery broadcast once at construction and reports charging state and level
 * from that snapshot, which later calls never refresh.
 */
package com.zenleren.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.Locale;

public class BatteryUtil {

    private Intent mBatteryStatus;

    public BatteryUtil(Context context) {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing and only returns the current sticky intent.
        mBatteryStatus = context.registerReceiver(null, intentFilter);
    }

    public int isCharging() {
        int batteryStatus = mBatteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                batteryStatus == BatteryManager.BATTERY_STATUS_FULL;
        // Charging or full both count as charging, reported as 1, otherwise 0.
        return isCharging ? 1 : 0;
    }

    public String getBatteryLevel() {
        final int level = mBatteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        final int scale = mBatteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Level over scale, so level 45 with scale 100 gives "0.450"; Locale.US keeps the decimal
        // point a dot.
        final double convertLevel = (double) level / scale;

        return String.format(Locale.US, "%.3f", convertLevel);
    }
}
