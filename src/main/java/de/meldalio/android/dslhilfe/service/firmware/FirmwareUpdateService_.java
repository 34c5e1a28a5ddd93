package de.meldalio.android.dslhilfe.service.firmware;

import android.content.Context;

import java.util.Collections;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.http.converter.xml.SimpleXmlHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class FirmwareUpdateService_
    implements FirmwareUpdateService
{

    private RestTemplate restTemplate_;
    private String rootUrl = "https://firmware-update.example/tftpboot/cpe";

    /**
     * The context is not used. The default converters are cleared, so Gson and Simple XML, which
     * reads the firmware list, are the only ones registered.
     */
    public FirmwareUpdateService_(Context context) {
        restTemplate_ = new RestTemplate();
        restTemplate_.getMessageConverters().clear();
        restTemplate_.getMessageConverters().add(new GsonHttpMessageConverter());
        restTemplate_.getMessageConverters().add(new SimpleXmlHttpMessageConverter());
    }

    public RestTemplate getRestTemplate() {
        return restTemplate_;
    }

    /**
     * A replaced template drops the converters set up in the constructor.
     */
    public void setRestTemplate(RestTemplate restTemplate) {
        restTemplate_ = restTemplate;
    }

    /**
     * Each call sends a fresh Accept header. Only the body is returned; the default RestTemplate
     * error handler throws on 4xx and 5xx.
     */
    public FirmwareList getFirmwares() {
        HttpHeaders httpHeaders_ = new HttpHeaders();
        httpHeaders_.setAccept(Collections.singletonList(MediaType.parseMediaType("application/atom+xml")));
        HttpEntity<String> httpEntity_ = new HttpEntity<String>(httpHeaders_);
        return restTemplate_.exchange(rootUrl.concat("/DTAG-CPE-Information.xml"), HttpMethod.GET, httpEntity_, FirmwareList.class).getBody();
    }
}
