/*
 * Performs one HTTP GET for a mesh status type off the main thread and hands the parsed result to
 * a callback on the main thread. doInBackground fetches the body as a String, parses it with Gson
 * into TopologyAll or StationAll, and attaches the raw text to the result. onPostExecute reports a
 * non-null result as success and null as failure. Every caught error ends as null, so callers see
 * only a false flag, never the cause.
 */
package de.meldalio.android.dslhilfe.network.device.speedhome.api;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import de.meldalio.android.dslhilfe.network.acsservice.GetGsonHttpMessageConverter;
import de.meldalio.android.dslhilfe.network.acsservice.RequestFactory;
import de.meldalio.android.dslhilfe.network.acsservice.RequestInterceptor;
import de.meldalio.android.dslhilfe.network.interfaces.IMeshInfos;

import org.springframework.http.converter.HttpMessageConversionException;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

public class FetchMeshDataTask extends AsyncTask<Void, Void, Object> {
    private IMeshInfos.STATUSTYPE statustype;
    private IRefreshStatus refreshStatus;
    private String urlBase;

    public FetchMeshDataTask(final String urlBase, final IRefreshStatus refreshStatus, final IMeshInfos.STATUSTYPE statustype) {
        super();
        this.urlBase = urlBase;
        this.refreshStatus = refreshStatus;
        this.statustype = statustype;
    }

    @Override
    protected Object doInBackground(final Void... params) {
        // A new template, converter and interceptor are built for each task, so no HTTP state is
        // shared between fetches.
        final RestTemplate restTemplate = new RestTemplate();
        restTemplate.getMessageConverters().add(new GetGsonHttpMessageConverter());
        restTemplate.setRequestFactory(new RequestFactory());
        final RequestInterceptor requestInterceptor = new RequestInterceptor();
        restTemplate.getInterceptors().add(requestInterceptor);
        try {
            switch (statustype) {
                case TPLG_ALL:
                    // The status type's value is appended to urlBase with no separator added. Gson
                    // returns null for an empty body, in which case rawResponse is skipped and
                    // failure is reported.
                    String tplgAllResponse = restTemplate.getForObject(urlBase + IMeshInfos.STATUSTYPE.TPLG_ALL.getValue(), String.class);
                    TopologyAll tplgAll = new Gson().fromJson(tplgAllResponse, TopologyAll.class);
                    if (tplgAll != null) {
                        tplgAll.rawResponse = tplgAllResponse;
                    }
                    return tplgAll;

                case STATION_ALL:
                    String stationAllResponse = restTemplate.getForObject(urlBase + IMeshInfos.STATUSTYPE.STATION_ALL.getValue(), String.class);
                    StationAll stationAll = new Gson().fromJson(stationAllResponse, StationAll.class);
                    if (stationAll != null) {
                        stationAll.rawResponse = stationAllResponse;
                    }
                    return stationAll;
            }
        } catch (final HttpClientErrorException e) {

        } catch (final HttpMessageConversionException e) {

        } catch (final RestClientException e) {

        } catch (final JsonParseException e) {

        }
        // Reached for every caught exception and for any status type other than the two handled.
        // An int field out of range also ends here, as a JsonParseException subclass.
        // HttpClientErrorException must stay above its superclass RestClientException, or the code
        // does not compile.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {

        // refreshStatus must be non-null, because it is called on both outcomes.
        if (result != null) {
            refreshStatus.refreshFinished(true, result);
        } else {
            refreshStatus.refreshFinished(false, result);
        }
    }
}
