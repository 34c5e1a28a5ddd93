/*
 * Declares the token request to the live and qa backends: each posts a RequestToken as JSON and
 * expects a NewToken back. The @Rest annotation fixes the converters, interceptor, request factory
 * and response error handler, and ITokenRequests_ sets up these same parts in its constructor.
 * Unlike the user and measurement requests, these methods require no Authorization header.
 */
package de.meldalio.android.dslhilfe.network.speedtest.interfaces;

import de.meldalio.android.dslhilfe.network.acsservice.GetGsonHttpMessageConverter;
import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.speedtest.model.NewToken;
import de.meldalio.android.dslhilfe.network.speedtest.model.RequestToken;
import de.meldalio.android.dslhilfe.network.speedtest.util.TokenErrorHandler;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Header;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;

@Rest(converters = {GetGsonHttpMessageConverter.class, StringHttpMessageConverter.class}, interceptors = {RequestInterceptor.class}, requestFactory = OneBackendRequestFactory.class, responseErrorHandler = TokenErrorHandler.class)
public interface ITokenRequests extends RestClientErrorHandling {
    @Post("https://live.api.example/api/v3/users/requestToken")
    @Header(name = "Content-Type", value = "application/json")
    @Accept("application/json")
    public NewToken requestToken(@Body RequestToken record);

    @Post("https://qa.api.example/api/v3/users/requestToken")
    @Header(name = "Content-Type", value = "application/json")
    @Accept("application/json")
    public NewToken requestTokenTest(@Body RequestToken record);

    // Stores a header value by name for this client.
    public void setHeader(String key, String value);
}
