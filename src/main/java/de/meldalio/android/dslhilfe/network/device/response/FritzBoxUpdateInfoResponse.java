/*
 * Wraps a single update-info model object so it travels like other router results. The raw XML and
 * error slots inherited from BaseResponse are left unset unless assigned.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import de.meldalio.android.dslhilfe.model.FritzBoxUpdateInfo;

public class FritzBoxUpdateInfoResponse extends BaseResponse {

    private FritzBoxUpdateInfo updateInfo;

    public FritzBoxUpdateInfoResponse(FritzBoxUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    public FritzBoxUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(FritzBoxUpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }
}
