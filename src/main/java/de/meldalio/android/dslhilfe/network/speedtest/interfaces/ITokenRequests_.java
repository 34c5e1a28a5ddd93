/*
 * Implements ITokenRequests by posting a RequestToken as JSON to the live or qa token endpoint and
 * converting the reply into a NewToken. The constructor builds one RestTemplate with two
 * converters, the shared request interceptor, the backend request factory and TokenErrorHandler_,
 * and both request methods reuse it. A NestedRuntimeException from a request is passed to the
 * handler set through setRestErrorHandler, and the method then returns null. Without a handler,
 * the exception is rethrown.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.acsservice.GetGsonHttpMessageConverter;
import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor_;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.NewToken;
import de.meldalio.android.dslhilfe.network.speedtest.model.RequestToken;
import de.meldalio.android.dslhilfe.network.speedtest.util.TokenErrorHandler_;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class ITokenRequests_
        implements ITokenRequests {

    /**
     * Filled by setHeader, but the token requests build their headers without reading it, so only
     * Content-Type and Accept are set here.
     */
    private HashMap<String, String> availableHeaders = new HashMap<String, String>();
    private String rootUrl = "";
    private RestTemplate restTemplate;
    private RestErrorHandler restErrorHandler;

    public ITokenRequests_(Context context) {
        restTemplate = new RestTemplate();
        // Converters are tried in list order, so the Gson converter gets the first chance to write
        // the body and read the NewToken reply, with StringHttpMessageConverter after it.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new GetGsonHttpMessageConverter());
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(RequestInterceptor_.getInstance_(context));
        restTemplate.setRequestFactory(new OneBackendRequestFactory());
        // The template consults this handler for error status codes before any exception reaches
        // the catch blocks below.
        restTemplate.setErrorHandler(TokenErrorHandler_.getInstance_(context));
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
     * Requests a new token from the production backend.
     */
    @Override
    public NewToken requestToken(RequestToken record) {
        try {
            // Set the ACCEPT header
            HttpHeaders ACCEPT = new HttpHeaders();
            ACCEPT.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            ACCEPT.set("Content-Type", "application/json");
            // Populate the headers in an HttpEntity object to use for the request
            HttpEntity<?> requestEntity = new HttpEntity<Object>(record, ACCEPT);
            // rootUrl is empty, so the absolute live URL is used as is. getBody can still be null
            // if the reply carries no body.
            ResponseEntity<NewToken> responseEntity = restTemplate.exchange(rootUrl + "https://live.api.example/api/v3/users/requestToken", HttpMethod.POST, requestEntity, NewToken.class);
            return responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            // A null return therefore means either a reported failure or an empty reply, and
            // callers must check for it.
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            }
            throw (e);
        }
    }

    /**
     * Requests a new token from the test backend.
     */
    @Override
    public NewToken requestTokenTest(RequestToken record) {
        try {
            // Set the ACCEPT header
            HttpHeaders ACCEPT = new HttpHeaders();
            ACCEPT.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            ACCEPT.set("Content-Type", "application/json");
            // Populate the headers in an HttpEntity object to use for the request
            HttpEntity<?> requestEntity = new HttpEntity<Object>(record, ACCEPT);
            // Same as requestToken, but against the qa host.
            ResponseEntity<NewToken> responseEntity = restTemplate.exchange(rootUrl + "https://qa.api.example/api/v3/users/requestToken", HttpMethod.POST, requestEntity, NewToken.class);
            return responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            }
            throw (e);
        }
    }

}
