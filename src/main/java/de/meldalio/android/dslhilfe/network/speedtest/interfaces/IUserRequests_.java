/*
 * Implements IUserRequests by sending a DeviceRecordForm as a JSON PUT to the live or qa device
 * endpoint, through one RestTemplate set up in the constructor. Both methods share the
 * Authorization value stored with setHeader and copy it into each request, so it must be set
 * first. The server reply is not converted. A NestedRuntimeException is handed to the handler from
 * setRestErrorHandler or, when none is set, rethrown.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.acsservice.GetGsonHttpMessageConverter;
import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor_;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.DeviceRecordForm;
import de.meldalio.android.dslhilfe.network.speedtest.util.UserErrorHandler_;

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
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class IUserRequests_
        implements IUserRequests {

    /**
     * Header values keyed by name. A second setHeader with the same key overwrites the first, and
     * a missing Authorization key yields null.
     */
    private HashMap<String, String> availableHeaders = new HashMap<String, String>();
    private String rootUrl = "";
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;

    public IUserRequests_(Context context) {
        restTemplate = new RestTemplate();
        // Clearing the defaults means only the Gson and String converters below are used, tried in
        // that order.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new GetGsonHttpMessageConverter());
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        // Runs on every request this template sends, before it goes out through
        // OneBackendRequestFactory.
        restTemplate.getInterceptors().add(RequestInterceptor_.getInstance_(context));
        restTemplate.setRequestFactory(new OneBackendRequestFactory());
        restTemplate.setErrorHandler(UserErrorHandler_.getInstance_(context));
    }

    @Override
    public void setHeader(String key, String value) {
        availableHeaders.put(key, value);
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    /**
     * Registers this device at the production backend.
     */
    @Override
    public void registerDevice(DeviceRecordForm record) {
        try {
            // Set the ACCEPT header
            HttpHeaders ACCEPT = new HttpHeaders();
            ACCEPT.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            ACCEPT.set("Content-Type", "application/json");
            // Read at call time, so a token changed with setHeader between calls takes effect on
            // the next registration.
            ACCEPT.set("Authorization", availableHeaders.get("Authorization"));
            // Populate the headers in an HttpEntity object to use for the request
            HttpEntity<?> requestEntity = new HttpEntity<Object>(record, ACCEPT);
            // With a null response type, the template converts no response body and the method
            // returns nothing.
            restTemplate.exchange(rootUrl + "https://live.api.example/api/v3/users/device", HttpMethod.PUT, requestEntity, (Class) null);
        } catch (NestedRuntimeException e) {
            // When a handler is set, the failure is reported and the call returns as if it had
            // succeeded. Otherwise the caller gets the exception.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
    }

    @Override
    public void registerDeviceTest(DeviceRecordForm record) {
        try {
            // Set the ACCEPT header
            HttpHeaders ACCEPT = new HttpHeaders();
            ACCEPT.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            ACCEPT.set("Content-Type", "application/json");
            ACCEPT.set("Authorization", availableHeaders.get("Authorization"));
            // Populate the headers in an HttpEntity object to use for the request
            HttpEntity<?> requestEntity = new HttpEntity<Object>(record, ACCEPT);
            // Same as registerDevice, aimed at the qa host.
            restTemplate.exchange(rootUrl + "https://qa.api.example/api/v3/users/device", HttpMethod.PUT, requestEntity, (Class) null);
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
    }

}
