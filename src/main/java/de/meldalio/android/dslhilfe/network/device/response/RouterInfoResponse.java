/*
 * Wraps one router-info model object as a response. BaseResponse's raw XML and error slots stay
 * empty unless set.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import de.meldalio.android.dslhilfe.model.router.base.RouterInfo;

public class RouterInfoResponse extends BaseResponse {

    private RouterInfo routerInfo;

    public RouterInfoResponse(RouterInfo routerInfo) {
        this.routerInfo = routerInfo;
    }

    public RouterInfo getRouterInfo() {
        return routerInfo;
    }

    public void setRouterInfo(RouterInfo routerInfo) {
        this.routerInfo = routerInfo;
    }
}
