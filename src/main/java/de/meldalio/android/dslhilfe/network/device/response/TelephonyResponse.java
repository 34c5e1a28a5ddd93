/*
 * Wraps one TelephonyData object as a response. It has the same shape as TelephonyDataResponse,
 * with BaseResponse's raw XML and error slots left unset.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;

public class TelephonyResponse extends BaseResponse {

    private TelephonyData telephonyData;

    public TelephonyResponse(TelephonyData telephonyData) {
        this.telephonyData = telephonyData;
    }

    public TelephonyData getTelephonyData() {
        return telephonyData;
    }

    public void setTelephonyData(TelephonyData telephonyData) {
        this.telephonyData = telephonyData;
    }
}
