/*
 * Reports the SIM country code and operator name from the telephony service. Both getters return
 * null when the service is unavailable. Both fall back to the network-reported value only on CDMA
 * phones whose SIM value is null or empty.
 */
package com.zenleren.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class CarrierUtil {

    private final TelephonyManager mTelephonyManager;

    public CarrierUtil(Context context) {
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getCountry() {
        String countryIso = null;
        if (mTelephonyManager != null) {
            countryIso = mTelephonyManager.getSimCountryIso();
            // The network fallback applies only to CDMA; on other phone types an empty SIM value
            // is returned as it is.
            if (mTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                if (countryIso == null || countryIso.isEmpty()) {
                    countryIso = mTelephonyManager.getNetworkCountryIso();
                }
            }
        }

        return countryIso;
    }

    public String getName() {
        String operatorName = null;
        if (mTelephonyManager != null) {
            operatorName = mTelephonyManager.getSimOperatorName();
            // Same CDMA-only fallback as getCountry, here for the operator name.
            if (mTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                if (operatorName == null || operatorName.isEmpty()) {
                    operatorName = mTelephonyManager.getNetworkOperatorName();
                }
            }
        }

        return operatorName;
    }
}
