/*
 * Extends the V2 router with guest WLAN to support internet blocking through router time rules,
 * plus a smart home status read. A blocking rule is built by three dependent requests: the rule
 * name and enabled flag, a WeekDay object, then an interval for each of the seven weekdays. A host
 * is attached by writing its reference path into the rule, and getBlockedDevices marks hosts in
 * the shared network model whose hostRef prefixes a value stored under a rule. The private helpers
 * only build parameter keys and values. readRouterSpecificData runs the smart home read before the
 * inherited router-specific read.
 */
package de.meldalio.android.dslhilfe.network.device.router;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterStatus;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.response.RouterCommunicationException;
import de.meldalio.android.dslhilfe.network.interfaces.IRequestFinished;
import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.tr64.v2.GetParams;
import de.meldalio.android.dslhilfe.network.tr64.v2.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SpeedportSmart extends GenericV2WithGuestWlan {

    public SpeedportSmart(final NetworkBaseDevice device) {
        super(device);

        // Fiber, guest WLAN, smart home and the two ZUHAUSESTART features are enabled for this
        // model by removing their exclusions.
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_FIBER);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_GUESTWLAN);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.SPECIAL_SMART_HOME);

        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART);
        featureProvider.removeExcludedFeature(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE);
    }

    /**
     * Each step is sent only when the previous response has a body without a fault. A missing body
     * or a fault ends with GenericError, and steps already written are not undone. For index 2 the
     * steps write TimeRules.2.Name and TimeRules.2.Enabled, add the TimeRules.2.WeekDay. object,
     * then set the Interval of WeekDay.1 to WeekDay.7.
     */
    @Override
    public void setupTimeRuleForBlockedDevices(final IRequestFinished callback, final String index) {
        try {
            Response timeRuleResponse = setRequest(setupTimeRule(index), true, "SetupTimeRuleForBlockedDevices");
            if(timeRuleResponse != null && timeRuleResponse.body != null) {
                if(timeRuleResponse.body.fault == null) {
                    // Adds the object at the rule's WeekDay. path with an empty second argument.
                    // The intervals below are written only after this succeeds.
                    Response weekdaysResponse = addObject(setupWeekdays(index), "", true);
                    if(weekdaysResponse != null && weekdaysResponse.body != null) {
                        if(weekdaysResponse.body.fault == null) {
                            Response intervalResponse = setRequest(setupIntervalForWeekdays(index), true, "SetupIntervalForWeekdays");
                            if(intervalResponse != null && intervalResponse.body != null) {
                                if(intervalResponse.body.fault == null) {
                                    callback.requestFinished(new BooleanResponse(true));
                                }
                                else {
                                    callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                                }
                            }
                            else {
                                callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                            }
                        }
                        else {
                            callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                        }
                    }
                    else {
                        callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                    }
                }
                else {
                    callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }
            else {
                callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        }
        catch (final RouterCommunicationException ex) {
            // Communication exceptions pass their own error to the callback instead of
            // GenericError.
            callback.requestFinished(new BaseResponse(ex.getSpeedportError()));
        }
    }

    /**
     * Writes hostRefPath into the Ref of slot device in rule index. For example, index 1 and
     * device 3 set TimeRules.1.Device.3.Ref. Success needs a response body without a fault.
     */
    @Override
    public void addDeviceToTimeRule(final IRequestFinished callback, final String index, final String device, final String hostRefPath) {
        try {
            Response response = setRequest(setHostRefToTimeRule(index, device, hostRefPath), true, "AddDeviceToTimeRule");
            if(response != null && response.body != null) {
                if(response.body.fault == null) {
                    callback.requestFinished(new BooleanResponse(true));
                }
                else {
                    callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }
            else {
                callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        }
        catch (final RouterCommunicationException ex) {
            callback.requestFinished(new BaseResponse(ex.getSpeedportError()));
        }
    }

    /**
     * Marks only hosts that are already in the shared network model, so nothing is marked if the
     * host list has not been read. Unmatched hosts keep their earlier isBlocked and
     * timeRuleDevicePath, since nothing is reset here.
     */
    @Override
    public void getBlockedDevices(final IRequestFinished callback, final String rule) {
        try {
            Response response = getRequest(GetParams.getBlockedDevices(rule), true, "GetBlockedDevices");
            if(response != null && response.body != null) {
                if(response.body.fault == null) {
                    Map<String, String> map = response.body.getParameterValuesResponse.createMap();
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry pair = (Map.Entry) it.next();
                        for(GenericHostEntry genericHostEntry: status.networkModel.getHosts()) {
                            // Empty values are skipped. A host matches when the value starts with
                            // its hostRef, and the matching parameter key is stored as that host's
                            // time-rule device path.
                            if(!TextUtils.isEmpty(pair.getValue().toString())) {
                                if(pair.getValue().toString().startsWith(genericHostEntry.hostRef)) {
                                    genericHostEntry.timeRuleDevicePath = (String) pair.getKey();
                                    genericHostEntry.isBlocked = true;
                                }
                            }
                        }
                        // Each entry is removed from the local map once processed; the map is not
                        // used afterwards.
                        it.remove();
                    }

                    callback.requestFinished(new BooleanResponse(true));
                }
                else {
                    callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }
            else {
                callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        }
        catch (final RouterCommunicationException ex) {
            callback.requestFinished(new BaseResponse(ex.getSpeedportError()));
        }
    }

    /**
     * Builds the rule's name and enabled flag keyed by the rule index, for the first step of
     * setupTimeRuleForBlockedDevices.
     */
    private HashMap<String, String> setupTimeRule(final String index) {
        HashMap<String, String> map = new HashMap<>();
        map.put(new StringBuffer("Device.X_T-ONLINE-DE_TimeRules.").append(index).append(".Name").toString(), "DSLHilfe_Internetsperre"); //Name
        map.put(new StringBuffer("Device.X_T-ONLINE-DE_TimeRules.").append(index).append(".Enabled").toString(), "true"); //Enabled
        return map;
    }

    private String setupWeekdays(final String index) {
        // Object path for addObject, ending in a dot.
        return new StringBuffer("Device.X_T-ONLINE-DE_TimeRules.").append(index).append(".WeekDay.").toString();
    }

    /**
     * Builds seven keys, the Interval of WeekDay.1 through WeekDay.7, all set to the value of
     * getTimeruleString().
     */
    private HashMap<String, String> setupIntervalForWeekdays(final String index) {
        HashMap<String, String> map = new HashMap<>();
        for(int n=1; n<=7; n++) {
            map.put(new StringBuffer("Device.X_T-ONLINE-DE_TimeRules.").append(index).append(".WeekDay.").append(String.valueOf(n)).append(".Interval").toString(), getTimeruleString());
        }
        return map;
    }

    private HashMap<String, String> setHostRefToTimeRule(final String index, final String device, final String hostRefPath) {
        HashMap<String, String> map = new HashMap<>();
        map.put(new StringBuffer("Device.X_T-ONLINE-DE_TimeRules.").append(index).append(".Device.").append(device).append(".Ref").toString(), hostRefPath);
        return map;
    }

    /**
     * Interval value used for every weekday. The method is public and non-final, so a subclass can
     * override it.
     */
    public String getTimeruleString() {
        return ",,";
    }

    @Override
    public void readSmartHomeStatus(final IRequestFinished callback) {
        try {
            Response response = getRequest(GetParams.getSmartHomeStatus(), true, "readSmartHomeStatus");
            if(response != null && response.body != null) {
                if(response.body.fault == null) {
                    Map<String, String> map = response.body.getParameterValuesResponse.createMap();
                    // Only the first parameter name from GetParams.getSmartHomeStatus() is looked
                    // up. SmartHomeStatus.getValue converts it into the shared status.
                    status.smartHomeStatus = RouterStatus.SmartHomeStatus.getValue(map.get(GetParams.getSmartHomeStatus()[0]));
                    callback.requestFinished(new BooleanResponse(true));
                }
                else {
                    callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
                }
            }
            else {
                callback.requestFinished(new BaseResponse(SpeedportError.GenericError));
            }
        }
        catch (final RouterCommunicationException ex) {
            callback.requestFinished(new BaseResponse(ex.getSpeedportError()));
        }
    }

    /**
     * The smart home status is read first, and the inherited read runs in its callback whatever
     * the smart home result was. The smart home result itself is not forwarded to the caller's
     * callback.
     */
    @Override
    public void readRouterSpecificData(final IRequestFinished callback) {
        this.readSmartHomeStatus(response -> {
            SpeedportSmart.super.readRouterSpecificData(callback);
        });
    }
}
