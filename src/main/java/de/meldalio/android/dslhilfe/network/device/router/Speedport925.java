/*
 * Adapts the generic version-2 router to one model, with its own presentation controller and
 * feature set. Writes go through setRequest and reads through getRequest, both using lists of
 * dotted parameter paths. readDSLParams parses the returned rates and link state into the shared
 * status.networkModel before it reports success. The online check does not ask the router: it
 * fetches a text file over HTTP on a background thread, using one OkHttpClient shared by all
 * instances. Results go to IRequestFinished callbacks, except in writeAccessValues, which returns
 * its BaseResponse.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.controller.PresentationControllerSpeedport925;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.util.ResponseParserV2;
import de.meldalio.android.dslhilfe.network.tr64.v2.GetParams;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.androidannotations.api.BackgroundExecutor;
import org.apache.log4j.Logger;

public class Speedport925 extends GenericV2Router {

    private static final Logger logger = Logger.getLogger(Speedport925.class);

    /**
     * The 3-second connect and read timeouts bound each online check; retryOnConnectionFailure
     * lets OkHttp retry some failed connections inside the same call.
     */
    private static final OkHttpClient client = (new OkHttpClient.Builder()).retryOnConnectionFailure(true).connectTimeout(3, TimeUnit.SECONDS).readTimeout(3, TimeUnit.SECONDS).build();

    public Speedport925(NetworkBaseDevice device) {
        super(device);
        // Replaces the inherited presentation controller with the model-specific one.
        this.presentationController = new PresentationControllerSpeedport925();
        // Real-time data and device blocking end up excluded; fiber, both ZUHAUSESTART features
        // and MY_ROUTER_IP_RENEW_ALWAYS are taken off the exclusion list and so enabled.
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_REALTIME_DATA);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_FIBER);
        useOutgoingMapLongIdentifier = true;
        featureProvider.addExcludedFeature(FeatureProvider.FEATURES.SPECIAL_BLOCK_DEVICES);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.MY_ROUTER_IP_RENEW_ALWAYS);
    }

    @Override
    public BaseResponse writeAccessValues(Access access, ContractType contractType) {
        // A null access returns GenericError at once, without contacting the router.
        if (access == null){
            return new BaseResponse(SpeedportError.GenericError);
        }

        try {
            // The result is returned directly instead of through a callback, so the caller waits
            // for setRequest and checkSetResponse on its own thread.
            Response response = setRequest(GetParams.setPPPAccessInfo(access, false, contractType), true, "SetPPPAccessInfo");
            return checkSetResponse(response, "SetPPPAccessInfo");
        } catch (RouterCommunicationException e){
            return new BaseResponse(e.getSpeedportError());
        }
    }

    /**
     * Success needs a response with a body and no fault. A null response, a null body or any fault
     * all report GenericError, so the fault's details are lost.
     */
    public void writeWlanSSIDAndSecurityKeys(IRequestFinished requestFinished, String ssid, String passphrase, RouterWlan.ApType apType, RouterWlan.Frequency frequency) {
        try {
            Response response = setRequest(GetParams.setWlanSSIDAndPassphrase(frequency, apType, ssid, passphrase), true, "SetWlanKeyPassphrase");
            if (response != null && response.body != null){
                if (response.body.fault != null){
                    requestFinished.requestFinished(new BaseResponse(SpeedportError.GenericError));
                } else {
                    requestFinished.requestFinished(new BooleanResponse(true));
                }
            } else {
                requestFinished.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        } catch (RouterCommunicationException e){
            requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    @Override
    public void isOnline(IRequestFinished requestFinished) {
        logger.debug("Trying to read online file");
        // The callback runs on the background executor's thread, not on the caller's.
        BackgroundExecutor.execute(()->{

            // The check goes to a fixed external URL, so it tests internet reachability and not
            // the router.
            Request request = new Request.Builder()
                    .url("http://www.online-check.example/status/isOnline.txt")
                    .build();

            okhttp3.Response response = null;
            String responseContent = null;

            // synchronous request from background executor
            try {
                response = client.newCall(request).execute();
                // An IOException from either the call or reading the body leaves responseContent
                // null, which gives false below.
                responseContent = response.body().string();
                logger.debug("Online file response: " + responseContent);
            } catch (IOException e) {
                logger.error(e);
            }
            // Online only when the whole body equals "SUCCESS" ignoring case: for example
            // "success" gives true, while "SUCCESS\n" or an empty body gives false.
            requestFinished.requestFinished(new BooleanResponse(response != null && responseContent != null && responseContent.equalsIgnoreCase("SUCCESS")));
        });
    }

    @Override
    public void readDSLParams(IRequestFinished requestFinished) {

        try{
            Response response;

            // The current GetDSLInfo parameter set is used only when both the minimum and the
            // installed firmware versions are known and the installed one is supported; an unknown
            // version falls back to the short list.
            if(status.getMinFirmwareVersion() != null && status.firmwareVersion != null && status.installedFirmwareIsSupported()) {
                response = getRequest(GetParams.getDSLInfo(), false, "GetDSLInfo");
            } else {
                response = getRequest(getDSLInfoForOldFW(), false, "GetDSLInfoForOldFW");
            }

            // Both branches are checked under the "GetDSLInfo" name; on failure checkGetResponse
            // runs a second time to get the error to report.
            if (checkGetResponse(response, "GetDSLInfo") == SpeedportError.None){

                // parse DSL params

                // current downstream
                String downstreamCurrent = ResponseParserV2.parseSingleString(response, "Device.DSL.Channel.1.DownstreamCurrRate");
                // Long.valueOf throws NumberFormatException for null, empty or non-numeric text,
                // so a missing rate is stored as 0 rather than failing the whole read; the same
                // holds for the three rates below.
                try {
                    status.networkModel.setDownstreamCurrent(Long.valueOf(downstreamCurrent));
                } catch (NumberFormatException e) {
                    status.networkModel.setDownstreamCurrent(0L);
                }

                // current upstream
                String val = ResponseParserV2.parseSingleString(response, "Device.DSL.Channel.1.UpstreamCurrRate");
                try {
                    status.networkModel.setUpStreamCurrent(Long.valueOf(val));
                } catch (NumberFormatException e) {
                    status.networkModel.setUpStreamCurrent(0L);
                }

                // Read here but applied only after the max rates, because the fallback below also
                // needs downstreamCurrent.
                String physicalLinkStatus = ResponseParserV2.parseSingleString(response, "Device.DSL.Line.1.LinkStatus");


                // downstream max
                val = ResponseParserV2.parseSingleString(response, "Device.DSL.Line.1.DownstreamMaxBitRate");
                try {
                    status.networkModel.setDownStreamMax(Long.valueOf(val));
                } catch (NumberFormatException e) {
                    status.networkModel.setDownStreamMax(0L);
                }

                // upstream max
                val = ResponseParserV2.parseSingleString(response, "Device.DSL.Line.1.UpstreamMaxBitRate");
                try {
                    status.networkModel.setUpStreamMax(Long.valueOf(val));
                } catch (NumberFormatException e) {
                    status.networkModel.setUpStreamMax(0L);
                }

                // if there is no status, but a non-zero current downstream rate consider it as up
                if(TextUtils.isEmpty(physicalLinkStatus) && downstreamCurrent != null && !downstreamCurrent.equalsIgnoreCase("0")) {
                    physicalLinkStatus = "Up";
                }

                // set link status
                status.networkModel.setPhysicalLink("Up".equalsIgnoreCase(physicalLinkStatus));
                status.networkModel.setPhysicalLinkStatus(NetworkModel.PhysicalLinkStatus.getValue(physicalLinkStatus));

                // use the information if it is a fibre or DSL connection, not from where the router gets his information but which medium is used
                String wanAccess = ResponseParserV2.parseSingleString(response, "Device.X_T-ONLINE-DE_WANAccess.WanAccessType");
                // Any WanAccessType containing "ETHERNET" in any case forces FIBER and sets the
                // link to up, overriding the values set just above; a missing or other value
                // counts as DSL.
                if(!TextUtils.isEmpty(wanAccess) && wanAccess.toUpperCase().contains("ETHERNET")) {
                    status.networkModel.setConnectionType(NetworkModel.CONNECTIONTYPE.FIBER);
                    status.networkModel.setPhysicalLink(true);
                    status.networkModel.setPhysicalLinkStatus(NetworkModel.PhysicalLinkStatus.getValue("Up"));
                } else {
                    status.networkModel.setConnectionType(NetworkModel.CONNECTIONTYPE.DSL);
                }

                // Success is reported only after every networkModel field has been written, so
                // listeners see a complete update.
                requestFinished.requestFinished(new BooleanResponse(true));
            }else{
                // The failing SpeedportError from the check is passed to the caller.
                requestFinished.requestFinished(new BaseResponse(checkGetResponse(response, "GetDSLInfo")));
            }
        } catch (RouterCommunicationException e){
            requestFinished.requestFinished(new BaseResponse(e.getSpeedportError()));
        }
    }

    /**
     * Static, so it needs no instance. The five paths are the line and channel values that
     * readDSLParams parses, and WanAccessType is not among them.
     */
    public static String[] getDSLInfoForOldFW() {
        List<String> list = new ArrayList<>();
        list.add("Device.DSL.Line.1.DownstreamMaxBitRate");
        list.add("Device.DSL.Line.1.LinkStatus");
        list.add("Device.DSL.Line.1.UpstreamMaxBitRate");
        list.add("Device.DSL.Channel.1.DownstreamCurrRate");
        list.add("Device.DSL.Channel.1.UpstreamCurrRate");
        return list.toArray(new String[list.size()]);
    }
}
