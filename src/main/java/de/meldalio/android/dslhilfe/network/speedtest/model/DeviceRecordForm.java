/*
 * Pairs a Device, written under the key "dvc", with a public string aid.
 */
package de.meldalio.android.dslhilfe.network.speedtest.model;

import com.google.gson.annotations.SerializedName;

public class DeviceRecordForm {

    @SerializedName("dvc")
    public Device device;

    public String aid;
}
