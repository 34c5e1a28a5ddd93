/*
 * Sends speed-test Measurement records as JSON POST requests to the live or the qa measurements
 * endpoint, through one RestTemplate set up in the constructor. Callers store an Authorization
 * value with setHeader before sending, because each send copies that value from the shared header
 * map into its request. A NestedRuntimeException goes to the handler given through
 * setRestErrorHandler if one is set, and is rethrown otherwise.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor_;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.Measurement;
import de.meldalio.android.dslhilfe.network.speedtest.util.GsonNullHttpMessageConverter;
import de.meldalio.android.dslhilfe.network.speedtest.util.MeasurementsErrorHandler_;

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

public final class IMeasurementsRequests_
        implements IMeasurementsRequests {

    /**
     * Filled by setHeader, where a later call with the same key replaces the earlier value. The
     * send methods read only the "Authorization" entry, which is null if it was never set.
     */
    private HashMap<String, String> availableHeaders = new HashMap<String, String>();
    /**
     * Stays empty, so each request goes to the absolute URL written in its method.
     */
    private String rootUrl = "";
    private RestTemplate restTemplate;
    /**
     * Optional: while it is null, failures are thrown to the caller instead of being reported.
     */
    private RestErrorHandler restErrorHandler;

    public IMeasurementsRequests_(Context context) {
        restTemplate = new RestTemplate();
        // Removing the default converters leaves GsonNullHttpMessageConverter as the only one, so
        // it alone writes the Measurement body.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new GsonNullHttpMessageConverter());
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(RequestInterceptor_.getInstance_(context));
        restTemplate.setRequestFactory(new OneBackendRequestFactory());
        // The template consults this handler for error status codes first. Any
        // NestedRuntimeException that still escapes the exchange is caught in the send methods.
        restTemplate.setErrorHandler(MeasurementsErrorHandler_.getInstance_(context));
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
     * Sends a measurement to the production backend.
     */
    @Override
    public void sendMeasurement(Measurement record) {
        try {
            // Set the ACCEPT header
            HttpHeaders ACCEPT = new HttpHeaders();
            ACCEPT.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            ACCEPT.set("Content-Type", "application/json");
            ACCEPT.set("Authorization", availableHeaders.get("Authorization"));
            // Populate the headers in an HttpEntity object to use for the request
            HttpEntity<?> requestEntity = new HttpEntity<Object>(record, ACCEPT);
            // A null response type means no response body is converted.
            restTemplate.exchange(rootUrl + "https://live.api.example/api/v3/measurements", HttpMethod.POST, requestEntity, (Class) null);
        } catch (NestedRuntimeException e) {
            // With a handler installed, the exception is reported and the method returns normally,
            // so a return alone does not mean the send succeeded.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
    }

    @Override
    public void sendMeasurementTest(Measurement record) {
        try {
            // Set the ACCEPT header
            HttpHeaders ACCEPT = new HttpHeaders();
            ACCEPT.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            ACCEPT.set("Content-Type", "application/json");
            ACCEPT.set("Authorization", availableHeaders.get("Authorization"));
            // Populate the headers in an HttpEntity object to use for the request
            HttpEntity<?> requestEntity = new HttpEntity<Object>(record, ACCEPT);
            // Same request as sendMeasurement, sent to the qa host instead of the live one.
            restTemplate.exchange(rootUrl + "https://qa.api.example/api/v3/measurements", HttpMethod.POST, requestEntity, (Class) null);
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
            } else {
                throw (e);
            }
        }
    }

}
