/*
 * Declares the REST client that creates a backend user: each method posts the given string body as
 * JSON and reads the response into a User.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.User;
import de.meldalio.android.dslhilfe.network.speedtest.util.CreateUserErrorHandler;
import de.meldalio.android.dslhilfe.network.speedtest.util.GsonNullHttpMessageConverter;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Header;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;

/**
 * Creates the backend user for a new token. Gson writes the token as a JSON string;
 * RequestInterceptorUserCreate sends it without the quotes.
 */
@Rest(converters = {GsonNullHttpMessageConverter.class}, interceptors = {RequestInterceptorUserCreate.class}, requestFactory = OneBackendRequestFactory.class, responseErrorHandler = CreateUserErrorHandler.class)
public interface ICreateUserRequests extends RestClientErrorHandling {

    // Because CreateUserErrorHandler does not throw on error statuses, a failing response still
    // reaches the converter, which returns null for an empty body or whatever User the JSON holds.
    // The live and QA methods differ only in the host they post to.
    @Post("https://live.api.example/api/v3/users")
    @Header(name = "Content-Type", value = "application/json")
    @Accept("application/json")
    public User createUser(@Body String act);

    // QA counterpart of createUser.
    @Post("https://qa.api.example/api/v3/users")
    @Header(name = "Content-Type", value = "application/json")
    @Accept("application/json")
    public User createUserTest(@Body String act);
}
