/*
 * Implements IDataCollectionRequests with a RestTemplate set up in the constructor:
 * GsonNullHttpMessageConverter as its only converter, the context-bound RequestInterceptor,
 * OneBackendRequestFactory and DataCollectionErrorHandler. sendDataCollection posts the record
 * with JSON headers plus the Authorization value held in availableHeaders, which setHeader fills
 * beforehand. A Spring NestedRuntimeException goes to the RestErrorHandler when one is set and is
 * rethrown otherwise.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor_;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollection;
import de.meldalio.android.dslhilfe.network.speedtest.util.DataCollectionErrorHandler_;
import de.meldalio.android.dslhilfe.network.speedtest.util.GsonNullHttpMessageConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.web.client.RestTemplate;

public final class IDataCollectionRequests_
        implements IDataCollectionRequests {

    /**
     * Header values kept across calls; sendDataCollection reads only the Authorization entry when
     * it builds its headers.
     */
    private HashMap<String, String> availableHeaders = new HashMap<String, String>();
    /**
     * Empty, so the method's absolute URL is used unchanged.
     */
    private String rootUrl = "";
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;

    public IDataCollectionRequests_(Context context) {
        restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new GsonNullHttpMessageConverter());
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(RequestInterceptor_.getInstance_(context));
        restTemplate.setRequestFactory(new OneBackendRequestFactory());
        restTemplate.setErrorHandler(DataCollectionErrorHandler_.getInstance_(context));
    }

    @Override
    public void setHeader(String key, String value) {
        availableHeaders.put(key, value);
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public void sendDataCollection(DataCollection record) {
        try {
            // Set the ACCEPT header
            HttpHeaders ACCEPT = new HttpHeaders();
            ACCEPT.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            ACCEPT.set("Content-Type", "application/json");
            // Read at send time, so the latest setHeader value applies; if none was stored, get
            // returns null.
            ACCEPT.set("Authorization", availableHeaders.get("Authorization"));
            // Populate the headers in an HttpEntity object to use for the request
            HttpEntity<?> requestEntity = new HttpEntity<Object>(record, ACCEPT);
            // A null response type tells RestTemplate to read no body. The error handler logs and
            // tracks error statuses without throwing, so such a response ends the call normally.
            restTemplate.exchange(rootUrl + "https://live.api.example/api/v3/datacollections", HttpMethod.POST, requestEntity, (Class) null);
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                // The exception ends here once the handler has it, and the void call returns
                // normally.
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
    }

}
