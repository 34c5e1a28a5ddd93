/*
 * Receives custom data payloads from the push SDK, parses each one into a Massdefect and saves its
 * JSON form in the private preferences file "ISharedPrefs" under the key "massdefect", replacing
 * any earlier value.
 */
package de.meldalio.android.dslhilfe.service.pushes;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.zenleren.sdk.D360CustomPayload;
import com.zenleren.sdk.D360DataServiceDelegate;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;

public class MassDefectCustomPayloadData implements D360DataServiceDelegate {
    public static final String TAG = "MassDefectCustomPayloadData";
    private SharedPreferences sharedPrefs;

    @Override
    public void onCustomPayloadReceived(@NonNull D360CustomPayload d360CustomPayload) {
        Log.i(TAG, "Application received the CustomData with payload: \n" + d360CustomPayload.getPayload());
        // The false flag marks start and end in the payload as seconds, so the parser multiplies
        // them by 1000.
        Massdefect massdefect = new Massdefect(false, d360CustomPayload.getPayload());

        // The preferences are fetched once from the application context and kept for later
        // payloads.
        if (sharedPrefs == null) {
            sharedPrefs = DSLHilfeApplication.getInstance().getAppContext().getSharedPreferences("ISharedPrefs", Context.MODE_PRIVATE);
        }
        // toString gives null when the start or end date is missing, and TextUtils.isEmpty treats
        // null as empty, so such a payload leaves the stored value unchanged.
        if (sharedPrefs != null
                && !TextUtils.isEmpty(massdefect.toString())) {
            sharedPrefs
                    .edit()
                    .putString("massdefect", massdefect.toString())
                    .apply();
        }
    }
}
