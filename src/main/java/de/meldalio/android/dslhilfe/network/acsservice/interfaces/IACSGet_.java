/*
 * Implements IACSGet on one RestTemplate per instance, configured in the constructor. The
 * template's converters are replaced by one GetGsonHttpMessageConverter, the shared
 * RequestInterceptor is installed, and the shared RequestFactory opens connections. Each call
 * builds fresh headers, appends its path to the root, runs a GET through exchange and returns only
 * the body, dropping status and headers.
 */
package de.meldalio.android.dslhilfe.network.acsservice.interfaces;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.acsservice.GetGsonHttpMessageConverter;
import de.meldalio.android.dslhilfe.network.acsservice.RequestFactory_;
import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor_;
import de.meldalio.android.dslhilfe.network.acsservice.models.AccessInfoModel;
import de.meldalio.android.dslhilfe.network.acsservice.models.ResultModel;

import java.util.ArrayList;
import java.util.Collections;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.web.client.RestTemplate;

public final class IACSGet_ implements IACSGet {

    private String rootUrl;
    private RestTemplate restTemplate;

    {
        rootUrl = "https://setup-service.example/acs/api/rs";
        restTemplate = new RestTemplate();
    }


    public IACSGet_(Context context) {
        // Clearing first removes RestTemplate's default converters, so only the Gson converter
        // reads replies; a reply it cannot read makes exchange throw.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new GetGsonHttpMessageConverter());
        // A fresh list replaces any previous interceptors, so exactly one interceptor runs per
        // request.
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(RequestInterceptor_.getInstance_(context));
        // The first client built creates both singletons, and later clients reuse them.
        restTemplate.setRequestFactory(RequestFactory_.getInstance_(context));
    }

    @Override
    public ResultModel checkConnection() {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept((Collections.<MediaType> singletonList(MediaType.parseMediaType("text/plain"))));
        headers.set("secret", "YOUR_ACS_SECRET");
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
        // With the default error handler, a 4xx or 5xx status throws before getBody runs, and an
        // empty reply body gives null.
        return restTemplate.exchange((this.rootUrl + "/device/ready"), HttpMethod.GET, requestEntity, ResultModel.class).getBody();
    }

    @Override
    public ResultModel hasNumbersBooked() {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept((Collections.<MediaType> singletonList(MediaType.parseMediaType("text/plain"))));
        headers.set("secret", "YOUR_ACS_SECRET");
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
        return restTemplate.exchange((this.rootUrl + "/telephone/numbers/areBooked"), HttpMethod.GET, requestEntity, ResultModel.class).getBody();
    }

    @Override
    public ResultModel telephoneReady() {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept((Collections.<MediaType> singletonList(MediaType.parseMediaType("text/plain"))));
        headers.set("secret", "YOUR_ACS_SECRET");
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
        return restTemplate.exchange((this.rootUrl + "/telephone/ready"), HttpMethod.GET, requestEntity, ResultModel.class).getBody();
    }

    @Override
    public AccessInfoModel accessInfo() {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept((Collections.<MediaType> singletonList(MediaType.parseMediaType("text/plain"))));
        headers.set("secret", "YOUR_ACS_SECRET");
        HttpEntity<Object> requestEntity = new HttpEntity<Object>(headers);
        return restTemplate.exchange((this.rootUrl + "/access/info"), HttpMethod.GET, requestEntity, AccessInfoModel.class).getBody();
    }

}
