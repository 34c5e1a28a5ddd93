/*
 * Declares a REST client that fetches the device firmware list with a GET on
 * DTAG-CPE-Information.xml below rootUrl, sending Accept application/atom+xml and converting the
 * body into a FirmwareList.
 */
package de.meldalio.android.dslhilfe.service.firmware;

import org.androidannotations.rest.spring.annotations.Accept;
import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Rest;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.http.converter.xml.SimpleXmlHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

@Rest(rootUrl="https://firmware-update.example/tftpboot/cpe",
	converters ={GsonHttpMessageConverter.class, SimpleXmlHttpMessageConverter.class})
public interface FirmwareUpdateService {
	
	RestTemplate getRestTemplate();
	void setRestTemplate(RestTemplate restTemplate);
	
	@Get("/DTAG-CPE-Information.xml")
	@Accept("application/atom+xml")
	FirmwareList getFirmwares();
}
