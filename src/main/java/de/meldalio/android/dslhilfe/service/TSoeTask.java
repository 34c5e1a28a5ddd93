/*
 * Asks a remote coverage map whether a location has LTE coverage on LTE_ID and, if so, asks a
 * second endpoint for the direction of the best serving site, reporting every outcome to the
 * LteFinderFunctionActivity through its success or error callback. The constructor prepares one
 * RestTemplate whose Gson converter also accepts text/plain, and both requests share it.
 * callCoverageSoe builds the position JSON and stores it in a field that callDirectionSoe then
 * reuses, so the direction call only runs from inside the coverage call. Both requests are
 * blocking RestTemplate calls, so callCoverageSoe must run off the Android main thread.
 */
package de.meldalio.android.dslhilfe.service;

import android.location.Location;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.service.location.Coverage;
import de.meldalio.android.dslhilfe.service.location.Coverages;
import de.meldalio.android.dslhilfe.service.location.Direction;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderFunctionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Service for calling coverage T-SOE to get the location coverage for LTE
 *
 */
@EBean
public class TSoeTask {

	private final static Logger logger = Logger.getLogger(TSoeTask.class);

    public static final String PROTOCOL = "https://";
    public static final String PROD_ENV = "coverage-map.example";
    /**
     * Sent as the frequency in both requests and compared, ignoring case, with the key of the
     * first returned coverage.
     */
    private static final String LTE_ID = "LTE_1800_2600_IN";
    private final RestTemplate restTemplate;

    /**
     * Filled by TSoeTask_ from the root context; it receives all results and error messages.
     */
    @RootContext
    LteFinderFunctionActivity activity;

    /**
     * Set by callCoverageSoe and read by callDirectionSoe, so each coverage call overwrites it.
     */
    private JSONObject position;

    public TSoeTask() {
        super();
        this.restTemplate = new RestTemplate();
        // The Gson converter is appended after RestTemplate's default converters; the loop then
        // gives every Gson converter JSON and text/plain media types, so a JSON body labelled
        // text/plain can still be read into Coverages or Direction.
        this.restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        for (HttpMessageConverter<?> converter : this.restTemplate.getMessageConverters()) {
            List<MediaType> mediaTypes = new ArrayList<MediaType>();
            mediaTypes.add(new MediaType("application", "json", GsonHttpMessageConverter.DEFAULT_CHARSET));
            mediaTypes.add(new MediaType("application", "*+json", GsonHttpMessageConverter.DEFAULT_CHARSET));
            mediaTypes.add(new MediaType("text", "plain", GsonHttpMessageConverter.DEFAULT_CHARSET));
            List<MediaType> unmodifiableMediaTypes = Collections.unmodifiableList(mediaTypes);
            if (converter instanceof GsonHttpMessageConverter) {
                ((GsonHttpMessageConverter) converter).setSupportedMediaTypes(unmodifiableMediaTypes);
            }
        }
    }

    /**
     * call coverage soe
     */
    public void callCoverageSoe(Location location) {

        final double lat = location.getLatitude();
        final double lon = location.getLongitude();
        position = new JSONObject();
        try {
            // Point geometry with x as longitude and y as latitude; wkid 4326 is the WGS 84
            // reference, matching the degrees from Location.
            position.put("type", "point");
            position.put("x", lon);
            position.put("y", lat);
            JSONObject spatialReference = new JSONObject();
            spatialReference.put("wkid", 4326);
            position.put("spatialReference", spatialReference);
        } catch (JSONException ex) {
        	// A build failure is only logged, and the request still goes out with whatever fields
        	// were added.
        	logger.error("request building failed", ex);
        }

        try {
            // RestTemplate fills {position} and {frequences} in order from the position JSON and
            // LTE_ID and URL-encodes them, e.g. frequencies=["LTE_1800_2600_IN"].
            final ResponseEntity<Coverages> responseEntity =
                    restTemplate.getForEntity(
                            OneBackendRequestFactory.resolve(PROTOCOL + PROD_ENV) +
                                    "/arcgis/rest/services/public/coverage_dslhilfeapp/MapServer/exts/CoveragesRESTSOE/getCoverage?f=json&position={position}&frequencies=[\"{frequences}\"]",
                            Coverages.class, position.toString(), LTE_ID);

            // Both 200 and 302 count as answered; with the default error handler, 4xx and 5xx
            // statuses throw instead and land in the catch below.
            if (responseEntity.getStatusCode() == HttpStatus.OK || responseEntity.getStatusCode() == HttpStatus.FOUND) {

                // Only the first coverage in the list is checked.
                if(responseEntity.getBody() != null && responseEntity.getBody().getCoverages() != null && responseEntity.getBody().getCoverages().size() != 0) {
                    final Coverage coverage = responseEntity.getBody().getCoverages().get(0);

                    // The direction request runs only when the server reports success and the
                    // first coverage matches LTE_ID and is covered; otherwise the server's message
                    // goes to the activity.
                    if (responseEntity.getBody().isSuccess() && coverage.getKey().equalsIgnoreCase(LTE_ID) && coverage.isCovered()) {
                        callDirectionSoe();
                    } else {
                        activity.errorCallbackFromRestSoe(responseEntity.getBody().getMessage());
                    }

                } else {
                    activity.errorCallbackFromRestSoe("empty response body");
                }

            } else {
                activity.errorCallbackFromRestSoe("connection failed");
            }
        } catch (RestClientException ex) {
            // Also catches RestClientException thrown by the nested direction request, which has
            // no handler of its own.
            activity.errorCallbackFromRestSoe("connection failed");
        }
    }

    /**
     * call direction soe
     */
    private void callDirectionSoe() {
    	logger.info("/arcgis/rest/services/public/best_server_dslhilfeapp/MapServer/exts/BestServerDirectionRESTSOE/getDirection?f=json&position={position}&frequency={frequency}");
        // Reuses the position from the preceding coverage call, with LTE_ID as the frequency.
        final ResponseEntity<Direction> responseEntity =
                restTemplate.getForEntity(
                        OneBackendRequestFactory.resolve(PROTOCOL + PROD_ENV) +
                                "/arcgis/rest/services/public/best_server_dslhilfeapp/MapServer/exts/BestServerDirectionRESTSOE/getDirection?f=json&position={position}&frequency={frequency}",
                        Direction.class, position.toString(), LTE_ID);

        // Unlike the coverage call, only 200 is accepted here.
        if (responseEntity.getStatusCode() == HttpStatus.OK) {
            if (responseEntity.getBody() == null) {
                activity.errorCallbackFromRestSoe("empty response body");
            } else if ("true".equalsIgnoreCase(responseEntity.getBody().getSuccess())) {
                activity.successCallbackFromDirectionSoe(String.valueOf(responseEntity.getBody().getDirection()));
            } else {
                activity.errorCallbackFromRestSoe(responseEntity.getBody().getMessage());
            }
        } else {
            activity.errorCallbackFromRestSoe("connection failed");
        }
    }
}
