/*
 * Builds a Measurement from a SpeedTestRecord, posts it to the backend and then logs it as JSON,
 * all on a background thread. Both methods follow the same steps: build through
 * measurementController with the installation ID, read the backend token, send with that token as
 * the Authorization header when it is not empty, and otherwise track an event and log a warning.
 * They differ only in where the transaction ID and configuration come from.
 * buildAndSendMeasurement generates a random UUID and passes a null config, while
 * buildAndSendMeasurementWithConfig takes both from its caller.
 */
package de.meldalio.android.dslhilfe.network.speedtest.controller;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import de.meldalio.android.dslhilfe.network.speedtest.interfaces.IMeasurementsRequests;
import de.meldalio.android.dslhilfe.network.speedtest.model.KeyValueRecord;
import de.meldalio.android.dslhilfe.network.speedtest.model.Measurement;
import de.meldalio.android.dslhilfe.network.speedtest.model.SpeedTestRecord;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import java.util.UUID;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.rest.spring.annotations.RestService;
import org.apache.log4j.Logger;

@EBean
public class MeasurementCollector {

    private static final Logger logger = Logger.getLogger(MeasurementCollector.class);

    @RestService
    protected IMeasurementsRequests measurementsRequests;

    @Bean
    protected MeasurementController measurementController;

    @Bean
    protected UserPreferencesDAO userPreferencesDAO;

    @Background
    public void buildAndSendMeasurement(SpeedTestRecord speedTestRecord) {

        // A new random transaction ID is created for each call, so callers cannot link this
        // measurement to other records.
        Measurement measurement = measurementController.buildMeasurement(UUID.randomUUID().toString(), speedTestRecord, userPreferencesDAO.getInstallationID(),
                null);
        String backendToken = userPreferencesDAO.getOneBackendAuth();
        // TextUtils.isEmpty is true for both null and an empty string, so a missing token leads to
        // the tracking branch instead of a request without authorization.
        if(!TextUtils.isEmpty(backendToken)) {
            //send measurement
            try {
                // The header is set again before every send because the REST client is a field
                // shared by all calls on this collector.
                measurementsRequests.setHeader("Authorization", backendToken);
                measurementsRequests.sendMeasurement(measurement);
            } catch (Exception e) {
                // Send failures are printed and swallowed, so the JSON log step below still runs.
                e.printStackTrace();
            }
        } else  {
            //backend token is empty, track and warn
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ONEBACKEND_NOTOKEN);
            logger.warn("Could not send measurement data, because backend token is empty");
        }

        try {
            //log the measurement as JSON
            Gson gson = new GsonBuilder().serializeNulls().create();
            logger.debug(gson.toJson(measurement));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Background
    public void buildAndSendMeasurementWithConfig(SpeedTestRecord speedTestRecord, KeyValueRecord config, String trId) {

        // The caller's trId becomes the measurement's transaction ID, and BackgroundSpeedtestBean
        // passes a fresh UUID for each run.
        Measurement measurement = measurementController.buildMeasurement(trId, speedTestRecord, userPreferencesDAO.getInstallationID(),
                config);

        String backendToken = userPreferencesDAO.getOneBackendAuth();

        if(!TextUtils.isEmpty(backendToken)) {
            //send measurement
            try {
                measurementsRequests.setHeader("Authorization", backendToken);
                measurementsRequests.sendMeasurement(measurement);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else  {
            //backend token is empty, track and warn
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ONEBACKEND_NOTOKEN);
            logger.warn("Could not send measurement data, because backend token is empty");
        }

        try {
            //log the measurement as JSON
            Gson gson = new GsonBuilder().serializeNulls().create();
            logger.debug(gson.toJson(measurement));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
