/*
 * Implements ICreateUserRequests with a Spring RestTemplate that the constructor sets up as the
 * @Rest annotation names. GsonNullHttpMessageConverter becomes its only converter, the
 * user-creation interceptor and CreateUserErrorHandler are bound to the given context, and
 * OneBackendRequestFactory makes the connections. Each call builds JSON headers, posts the string
 * body and returns the response body read as User. A Spring NestedRuntimeException goes to the
 * RestErrorHandler set through setRestErrorHandler, and the call then returns null; with no
 * handler set, the exception is rethrown.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.User;
import de.meldalio.android.dslhilfe.network.speedtest.util.CreateUserErrorHandler_;
import de.meldalio.android.dslhilfe.network.speedtest.util.GsonNullHttpMessageConverter;

import java.util.ArrayList;
import java.util.Collections;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.web.client.RestTemplate;

public final class ICreateUserRequests_
        implements ICreateUserRequests {

    /**
     * Empty, so each method's absolute URL is used unchanged.
     */
    private String rootUrl = "";
    private RestTemplate restTemplate;
    /**
     * Null until setRestErrorHandler is called, and while null, client exceptions reach the
     * caller.
     */
    private RestErrorHandler restErrorHandler;

    public ICreateUserRequests_(Context context) {
        restTemplate = new RestTemplate();
        // Clearing first leaves Gson as the only converter, so both the String body and the User
        // response go through it.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new GsonNullHttpMessageConverter());
        // A fresh list replaces the template's interceptors, so the one added next is the only
        // one.
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(RequestInterceptorUserCreate_.getInstance_(context));
        restTemplate.setRequestFactory(new OneBackendRequestFactory());
        restTemplate.setErrorHandler(CreateUserErrorHandler_.getInstance_(context));
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public User createUser(String act) {
        try {
            // Set the ACCEPT header
            HttpHeaders ACCEPT = new HttpHeaders();
            ACCEPT.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            ACCEPT.set("Content-Type", "application/json");
            // Populate the headers in an HttpEntity object to use for the request
            HttpEntity<?> requestEntity = new HttpEntity<Object>(act, ACCEPT);
            // The body may be null, because the converter returns null for an empty response and
            // the error handler lets error responses through to it.
            ResponseEntity<User> responseEntity = restTemplate.exchange(rootUrl + "https://live.api.example/api/v3/users", HttpMethod.POST, requestEntity, User.class);
            return responseEntity.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                // Null tells the caller that the request failed after the handler was notified.
                return null;
            }
            throw (e);
        }
    }

    @Override
    public User createUserTest(String act) {
        try {
            // Set the ACCEPT header
            HttpHeaders ACCEPT = new HttpHeaders();
            ACCEPT.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
            ACCEPT.set("Content-Type", "application/json");
            // Populate the headers in an HttpEntity object to use for the request
            HttpEntity<?> requestEntity = new HttpEntity<Object>(act, ACCEPT);
            // Same exchange as createUser, against the QA host.
            ResponseEntity<User> responseEntity = restTemplate.exchange(rootUrl + "https://qa.api.example/api/v3/users", HttpMethod.POST, requestEntity, User.class);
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
