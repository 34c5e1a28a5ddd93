/*
 * Adapts the V1 controller in two places: the telephony work packages it queues, and the way Wi-Fi
 * channels are written. addTelephonyPackages appends packages that read usable and used outbounds,
 * each configured with SpecifiedArrayIndexInvalid in its excludedErrorList. setWifiChannel casts
 * the router to GenericV1Router and, when both bands are given, chains the two channel writes
 * through the router's callback.
 */
package de.meldalio.android.dslhilfe.network.controller;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.workpackages.BaseWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetUsableOutboundsWP;
import de.meldalio.android.dslhilfe.network.workpackages.v1.GetUsedOutboundsWP;

import java.util.ArrayList;
import java.util.List;

public class PresentationControllerFritzBox extends PresentationControllerV1 {

    /**
     * Appends to the caller's list in a fixed order, usable outbounds first and then used
     * outbounds, and keeps any entries already in it.
     */
    @Override
    public void addTelephonyPackages(List<BaseWP> packages) {
        // Both packages receive this same list instance as excludedErrorList, so adding to it
        // later would change both packages at once.
        List<SpeedportError> ignoredErrors = new ArrayList<>();
        ignoredErrors.add(SpeedportError.SpecifiedArrayIndexInvalid);

        GetUsableOutboundsWP usableOutboundsWP = new GetUsableOutboundsWP(getRouter());
        usableOutboundsWP.excludedErrorList = ignoredErrors;
        packages.add(usableOutboundsWP);
        GetUsedOutboundsWP usedOutboundsWP = new GetUsedOutboundsWP(getRouter());
        usedOutboundsWP.excludedErrorList = ignoredErrors;
        packages.add(usedOutboundsWP);
    }

    @Override
    public void setWifiChannel(ICommunicationFinished communicationFinished, RouterWlan routerWlan24, RouterWlan routerWlan5, String channel, String channel5) {
        // A missing router or a missing callback ends the call; the error is reported only when
        // there is a callback to receive it.
        if (getRouter() == null || communicationFinished == null) {
            if (communicationFinished != null) {
                communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
            }

            return;
        }

        // The 2.4 GHz channel is written first. The 5 GHz channel is written only after that write
        // reports true. If both strings are empty, the callback receives a generic error.
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(channel5)) {
            ((GenericV1Router)getRouter()).writeWlanChannel(genericResult -> {
                // A null result or a false boolean stops the chain and passes that result on
                // unchanged, possibly null. The cast assumes any non-null result is a
                // BooleanResponse.
                if (genericResult == null || !((BooleanResponse)genericResult).getBooleanValue()) {
                    communicationFinished.communicationFinished(genericResult);
                } else {
                    ((GenericV1Router)getRouter()).writeWlanChannel(communicationFinished::communicationFinished,true, routerWlan5, channel5);
                }
            },true, routerWlan24, channel);
        } else if (!TextUtils.isEmpty(channel)) {
            ((GenericV1Router)getRouter()).writeWlanChannel(communicationFinished::communicationFinished,true, routerWlan24, channel);
        } else if (!TextUtils.isEmpty(channel5)) {
            ((GenericV1Router)getRouter()).writeWlanChannel(communicationFinished::communicationFinished,true, routerWlan5, channel5);
        } else {
            communicationFinished.communicationFinished(new BaseResponse(SpeedportError.GenericError));
        }
    }
}
