/*
 * Tailors the generic V2 router to a model on which WLAN general writing and telephony editing are
 * excluded, realtime data, device blocking and the internal webview router UI are switched off,
 * and ZUHAUSESTART, ZUHAUSESTART_PHONE and SPECIAL_ROUTERUI_SUPPORTED are re-enabled. It turns the
 * PPP reset into an immediate success and reads the security port with a fixed fallback port. PPP
 * access data is written through a single set request whose response the base class checks.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV2;
import de.meldalio.android.dslhilfe.network.tr64.v2.GetParams;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;

public class SpeedportPro extends GenericV2Router {

    public SpeedportPro(final NetworkBaseDevice device) {
        super(device);

        featureProvider.addExcludedArea(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE);
        featureProvider.addExcludedArea(FeatureProvider.AREA.MY_ROUTER_TELEPHONY_EDIT);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_REALTIME_DATA);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_BLOCK_DEVICES);

        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_SUPPORTED);
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_INTERNAL_WEBVIEW_ROUTERUI_SUPPORTED);
    }

    @Override
    public BaseResponse pppResetAndProvCode() {
        // Reports success without sending any request to the router.
        return new BaseResponse(SpeedportError.None);
    }

    @Override
    public void readSecurityPort(final IRequestFinished callback) {
        try {
            final String []paramList = GetParams.getSecurityPort();
            final Response response = getRequest(paramList, false, "GetSecurityPort");
            if(checkGetResponse(response, "GetSecurityPort") == SpeedportError.None) {
                // The port value comes from the single security-port parameter of the response.
                final String port = ResponseParserV2.parseSingleString(response, "Device.DeviceInfo.X_T-ONLINE-DE_TR-064SecurityPort");
                callback.requestFinished(new StringResponse(port));
            }
            else {
                // A failed check falls back to the same default port as the exception path, so the
                // callback always receives a StringResponse and never an error.
                callback.requestFinished(new StringResponse("49443"));
            }
        }
        catch (RouterCommunicationException ex) {
            callback.requestFinished(new StringResponse("49443")); //Use the default port for this model of Speedport
        }
    }

    @Override
    public BaseResponse writeAccessValues(final Access access, final ContractType contractType) {
        // A null access is rejected with GenericError before any request is made. Otherwise the
        // base class's set-response check decides the result.
        if(access != null) {
            try {
                Response response = setRequest(GetParams.setPPPAccessInfo(access, false, contractType), true, "SetPPPAccessInfo");
                return checkSetResponse(response, "SetPPPAccessInfo");
            } catch (final RouterCommunicationException ex) {
                return new BaseResponse(ex.getSpeedportError());
            }
        }
        return new BaseResponse(SpeedportError.GenericError);
    }
}
