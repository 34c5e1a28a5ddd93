package com.zenleren.sdk;

import android.support.annotation.NonNull;

/**
 * Implemented by the app. D360DataService never calls it with a null payload, because it drops
 * those first.
 */
public interface D360DataServiceDelegate {

    /**
     * Called when a custom payload is received from
     * the 360 dialog platform.
     *
     * @param payload Custom payload sent through the 360 dialog platform
     */
    void onCustomPayloadReceived(@NonNull D360CustomPayload payload);
}
