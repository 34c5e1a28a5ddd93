package com.zenleren.sdk;

import android.support.annotation.NonNull;

import com.zenleren.sdk.core.EventName;
import com.zenleren.sdk.core.SdkCore;
import com.zenleren.sdk.services.events.EventsController;
import com.zenleren.sdk.services.openurl.UrlController;
import com.zenleren.sdk.utils.D360Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * The D360UrlService class holds the public url related API methods of the 360dialog Android SDK.
 */
public class D360UrlService {
    private final String LOG_PREFIX = "D360UrlService";

    /**
     * Set delegate for open url events.
     *
     * @param   urlDelegate
     *          Object to delegate the events to.
     */
    public void setUrlDelegate(@NonNull D360UrlDelegate urlDelegate) {
        if (SdkCore.getInstance().isInitialized()) {
            // Services are looked up by the key they were registered under in SdkCore, here the
            // controller's simple class name.
            UrlController handler = (UrlController)SdkCore.getInstance().getService(UrlController.class.getSimpleName());
            handler.setUrlDelegate(urlDelegate);
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#setUrlDelegate()] Couldn't setUrlDelegate before SDK initialisation.");
        }
    }


    /**
     * Can be used for service clients to report tracked deep link data to 360dialog.
     *
     * @param   url
     *          The url that opened the client.
     */
    public void reportDeepLinkOpened(@NonNull String url) {
        if (SdkCore.getInstance().isInitialized()) {
            // The deep link is recorded as an internal DEEP_LINK_OPENED event whose data holds the
            // URL under the key "url".
            HashMap<String, Object> eventData = new HashMap<>();
            eventData.put("url", url);
            EventsController eventsController = (EventsController)SdkCore.getInstance().getService(EventsController.class.getSimpleName());
            eventsController.logInternalEvent(eventsController.buildInternalEvent(EventName.DEEP_LINK_OPENED, eventData));
        } else {
            D360Logger.e("[" + LOG_PREFIX + "#reportDeepLinkOpened()] Can't call reportDeepLinkOpened() before SDK initialization");
        }
    }
}
