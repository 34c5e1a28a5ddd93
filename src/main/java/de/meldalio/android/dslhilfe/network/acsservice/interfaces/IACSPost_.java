/*
 * Implements IACSPost on a RestTemplate configured in the constructor with the form and Gson
 * converters, the shared interceptor and the shared request factory. Each call puts oui and serial
 * into a form map and wraps it with the headers. It then POSTs the result to the root plus its
 * path and returns only the decoded body.
 */
package de.meldalio.android.dslhilfe.network.acsservice.interfaces;

import android.content.Context;

import de.meldalio.android.dslhilfe.network.acsservice.RequestFactory_;
import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor_;
import de.meldalio.android.dslhilfe.network.acsservice.models.ResultModel;

import java.util.ArrayList;
import java.util.Collections;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.web.client.RestTemplate;

public final class IACSPost_ implements IACSPost
{

    private RestTemplate restTemplate;
    private String rootUrl;

    {
        restTemplate = new RestTemplate();
        rootUrl = "https://setup-service.example/acs/api/rs";
    }

    public IACSPost_(Context context) {
        // The default converters are dropped, so the form converter writes the field map and Gson
        // reads the reply; no other type can be written or read.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(RequestInterceptor_.getInstance_(context));
        restTemplate.setRequestFactory(RequestFactory_.getInstance_(context));
    }

    /**
     * Returns the live template, so changes made to it affect every later call on this client.
     */
    @Override
    public RestTemplate getRestTemplate() {
        return restTemplate;
    }

    @Override
    public void setRestTemplate(RestTemplate restTemplate) {
        // Later calls use the new template exactly as it stands; nothing from the constructor is
        // reapplied to it.
        this.restTemplate = restTemplate;
    }

    @Override
    public ResultModel setupVoip(String oui, String serial) {
        HttpHeaders headers = new HttpHeaders();
        headers.setAccept((Collections.<MediaType> singletonList(MediaType.parseMediaType("*/*"))));
        headers.set("secret", "YOUR_ACS_SECRET");
        // LinkedMultiValueMap keeps insertion order, so the body lists oui before serial, for
        // example oui=A&serial=B.
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        form.add("oui", ((String) oui));
        form.add("serial", ((String) serial));
        HttpEntity<LinkedMultiValueMap<String, String>> httpEntity;
        httpEntity = new HttpEntity<LinkedMultiValueMap<String, String>>(form, headers);
        // An error status throws before getBody runs, and the caller receives only the parsed
        // ResultModel.
        return restTemplate.exchange((this.rootUrl + "/provision/voip"), HttpMethod.POST, httpEntity, ResultModel.class).getBody();
    }

    @Override
    public ResultModel copyDevice(String oui, String serial) {
        HttpHeaders headers = new HttpHeaders();
        // No Accept header is set, so RestTemplate fills one from the media types its converters
        // can read for ResultModel.
        headers.set("secret", "YOUR_ACS_SECRET");
        LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
        form.add("oui", ((String) oui));
        form.add("serial", ((String) serial));
        HttpEntity<LinkedMultiValueMap<String, String>> httpEntity;
        httpEntity = new HttpEntity<LinkedMultiValueMap<String, String>>(form, headers);
        return restTemplate.exchange((this.rootUrl + "/provision/copy"), HttpMethod.POST, httpEntity, ResultModel.class).getBody();
    }

}
