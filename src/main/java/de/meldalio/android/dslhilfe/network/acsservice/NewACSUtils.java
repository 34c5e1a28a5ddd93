/*
 * Runs router setup steps against the ACS web service and the router, each on a BackgroundExecutor
 * thread that reports through a callback. The ACS checks poll an endpoint with a fixed pause
 * between attempts. They track every negative answer or network failure, switch the transport to
 * Wi-Fi after an exception, and pass one result to the callback. startARK and
 * prepareRouterExchange first install a new RestTemplate with fixed timeouts on the shared
 * iacsPost client, so later POSTs use it too. fetchOutbounds asks the router for telephony data
 * and re-issues itself while a busy session is reported, counting down the shared
 * remainingIterations field.
 */
package de.meldalio.android.dslhilfe.network.acsservice;

import android.text.TextUtils;

import com.google.gson.Gson;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.interfaces.ITrackingParamCacheModel;
import de.meldalio.android.dslhilfe.network.acsservice.interfaces.IACSGet;
import de.meldalio.android.dslhilfe.network.acsservice.interfaces.IACSPost;
import de.meldalio.android.dslhilfe.network.acsservice.models.AccessInfoModel;
import de.meldalio.android.dslhilfe.network.acsservice.models.ResultModel;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.IAccessInfos;
import de.meldalio.android.dslhilfe.network.interfaces.IExchange;
import de.meldalio.android.dslhilfe.network.interfaces.INewSetupProgress;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.ExchangeRouterUtils;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.rest.spring.annotations.RestService;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.http.converter.xml.SimpleXmlHttpMessageConverter;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;

/**
 * Kept as one instance per process by NewACSUtils_.getInstance_, so remainingIterations and the
 * RestTemplate set on iacsPost are shared by every caller of these methods.
 */
@EBean(scope = EBean.Scope.Singleton)
public class NewACSUtils {

    private static final Logger logger = Logger.getLogger(NewACSUtils.class);
    /**
     * Attempt counts and pauses for the retry loops; the delays are seconds handed to sleep, so 6
     * copy attempts with 10 s pauses wait at most 5 × 10 = 50 s besides request time.
     */
    private static final int COPY_MAX_RETRIES = 6;
    private static final int COPY_RETRY_DELAY_SECONDS = 10;
    private static final int READY_MAX_RETRIES = 12;
    private static final int READY_RETRY_DELAY_SECONDS = 10;
    private static final int VOIP_MAX_RETRIES = 6;
    private static final int VOIP_RETRY_DELAY_SECONDS = 10;
    /**
     * ARK flow timing: after a successful VoIP provisioning the code waits 60 s, then polls
     * telephone readiness up to 9 times 20 s apart, so at most 60 + 8 × 20 = 220 s of pauses.
     */
    private static final int ARK_CHECK_RETRY_DELAY_SECONDS = 20;
    private static final int ARK_CHECK_MAX_RETRIES = 9;
    private static final int ARK_TELEPHONY_READY_DELAY_SECONDS = 60;
    /**
     * Milliseconds, applied to the request factory of the RestTemplate that startARK and
     * prepareRouterExchange install on iacsPost.
     */
    private static final int ARK_CONNECT_TIMEOUT = 10000;
    private static final int ARK_READ_TIMEOUT = 20000;
    private static final int NUMBERS_CHECK_RETRY_DELAY_SECONDS = 10;
    private static final int NUMBERS_CHECK_MAX_RETRIES = 6;
    /**
     * Pause in seconds and re-try budget for fetchOutbounds while the router reports a busy
     * session; 12 re-tries at 5 s add up to 60 s of waiting.
     */
    protected static int TR064_ACTION_SLEEP = 5;
    private static int TR064_ACTION_RETRIES = 12;
    /**
     * Fetches the PPP connection status on a background thread. When the router answers without
     * error, it logs the status and stores uptime and connection status in the tracking cache
     * under PARAM_UPTIME and PARAM_CONNECTION_STATUS. On a null or failed response nothing is
     * cached. It is static, so it needs no bean instance.
     */
    public static void cacheConnectionStatusForTracking(GenericRouter router, ITrackingParamCacheModel iTrackingParamCacheModel) {

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                router.presentationController.fetchPPPConnectionStatus(response -> {
                    if (response != null && response.getSpeedportError() == null) {
                        // The values are read from router.status.networkModel, not from the
                        // response object, so they are whatever that model holds when the callback
                        // runs.
                        logger.debug("WAN PPP connection status right before ARK: " + router.status.networkModel.getConnectionStatus().toString() + ", connected since: " + router.status.networkModel.getRouterOnlineUptime() + "sec");
                        iTrackingParamCacheModel.setTrackingParam("PARAM_UPTIME", String.valueOf(router.status.networkModel.getRouterOnlineUptime()));
                        iTrackingParamCacheModel.setTrackingParam("PARAM_CONNECTION_STATUS", router.status.networkModel.getConnectionStatus().toString());
                    }
                });
            }
        });
    }

    public enum ErrorType {
        Webservice,
        Outbounds,
        None
    }

    /**
     * Both clients are assigned by the generated subclass in init_; startARK and
     * prepareRouterExchange later replace the RestTemplate inside iacsPost.
     */
    @RestService
    IACSGet iacsGet;

    @RestService
    IACSPost iacsPost;

    public enum SetupErrorType {
        None,
        AccessValues,
        Webservice,
        ReadOutboundError,
        WriteOutboundError,
        WriteSIPAccountError
    }

    public static enum MEDIUM_TYPES {
        /**
         * Each constant pairs the raw medium string matched by getMediumType with a display label
         * returned by getFriendlyName.
         */
        ADSL("ADSL", "DSL"), ADSL2PLUS("ADSL2+", "DSL"), FTTH("FTTH", "Fiber"), ISDNModem("ISDN/Modem", "Unbekannt"), VDSL("VDSL", "DSL"), VectoringVDSL2("Vectoring VDSL2", "DSL Vectoring"), BNG_ADSL2plus("ADSL2plus", "DSL"), BNG_FTTH("FTTH", "Fiber"),
        BNG_VDSL2("VDSL2", "DSL"), BNG_VDSL2vec("VDSL2vec", "DSL Vectoring"), BNG_VDSL2sv("VDSL2sv", "DSL Supervectoring"), UNKNOWN("UNKNOWN", "Unbekannt");

        String name, friendlyName;

        MEDIUM_TYPES(String type, String friendlyName) {
            this.name = type;
            this.friendlyName = friendlyName;
        }

        /**
         * Exact, case-sensitive match in declaration order; null or empty input and any unmatched
         * string give UNKNOWN. FTTH and BNG_FTTH share the string "FTTH" and the first one wins,
         * so "FTTH" always maps to FTTH. "VDSL2vec" maps to BNG_VDSL2vec, whose friendly name is
         * "DSL Vectoring".
         */
        public static MEDIUM_TYPES getMediumType(String type) {
            MEDIUM_TYPES theType = UNKNOWN;
            if (TextUtils.isEmpty(type)) {
                return theType;
            }
            for (MEDIUM_TYPES t : MEDIUM_TYPES.values()) {
                if (type.equals(t.name)) {
                    return t;
                }
            }
            return theType;
        }

        public String getFriendlyName() {
            return friendlyName;
        }
    }


    /**
     * Starts at TR064_ACTION_RETRIES (12), is decremented by fetchOutbounds on each re-try and is
     * restored when a fetch reports its result.
     */
    private int remainingIterations = TR064_ACTION_RETRIES;

    /**
     * Uses the default budget of 12 attempts 10 s apart, so at most 110 s of pauses pass before
     * the callback receives false.
     */
    public void checkACSOnlineState(final INewSetupProgress progressCallback, final GenericRouter router, Access access) {
        checkACSOnlineState(progressCallback, router, READY_MAX_RETRIES, READY_RETRY_DELAY_SECONDS, access);
    }

    /**
     * Polls the ACS ready check until it answers "true" or maxRetries attempts are spent, then
     * calls onACSOnlineCheckFinished once with the outcome. maxRetries counts attempts, not
     * re-tries. Because the loop is a do-while, a value of 0 or 1 still makes exactly one attempt.
     */
    public void checkACSOnlineState(final INewSetupProgress progressCallback, final GenericRouter router, final int maxRetries, final int retryDelay, Access access) {
        final Runnable checkOnline = () -> {
            logger.debug("NewACSUtils -> check ACS OnlineState started");
            int retries = 0;
            boolean success = false;
            do {
                try {
                    // No pause before the first attempt; every later attempt waits retryDelay
                    // seconds first.
                    if (retries > 0) {
                        sleep(retryDelay);
                    }

                    ResultModel result = iacsGet.checkConnection();
                    // Only the exact string "true" counts as ready. A null model, an empty result
                    // or any other text is a negative answer that is tracked and retried.
                    if ((result == null || TextUtils.isEmpty(result.result) || !result.result.equals("true"))) {
                        // The failing model is serialised and appended after a dot to the fault
                        // event; Gson turns a null model into the text "null", which is appended
                        // as well.
                        String json = new Gson().toJson(result);
                        String trackingMessage = TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_FAULT.toString()
                                .replace("%path%", "/device/ready"), router);
                        if (json != null && !json.isEmpty()) {
                            trackingMessage += "." + json;
                        }
                        TealiumHelper.trackEvent(trackingMessage);
                    } else {
                        success = true;
                    }

                    // Counted for both answers; on success the loop ends at the condition
                    // regardless of the count.
                    retries++;
                } catch (Exception ex) {
                    trackNetworkError(ex, "/device/ready");
                    logger.error("NewACSUtils -> checkACSOnlineState error: " + ex.getMessage());
                    retries++;
                    // After any exception the transport is switched to Wi-Fi before the next
                    // attempt.
                    InternetAccessUtils.getInstance().changeTransportTypeToWifi();
                }

                // should we repeat the action?
            } while (retries < maxRetries && !success);

            // The timeout event is sent only when every attempt failed; the callback below runs in
            // both cases.
            if (success == false) {
                TealiumHelper.trackEvent(TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_DEVICEREADY_TIMEOUT.toString(), router));
            }

            // report result and bail
            logger.debug("NewACSUtils -> checkACSOnlineState success: " + success);

            progressCallback.onACSOnlineCheckFinished(success);
        };
        BackgroundExecutor.execute(checkOnline);
    }


    /**
     * Polls telephone readiness like checkACSOnlineState, reporting through onARKFinishedFinished,
     * with the caller choosing maxRetries and retryDelay.
     */
    public void checkTelephoneReady(final INewSetupProgress progressCallback, final GenericRouter router, final int maxRetries, final int retryDelay) {
        final Runnable checkTelephone = () -> {
            logger.debug("NewACSUtils -> check Telephone Ready started");
            // This pause also precedes the first attempt, so the callback fires no sooner than 60
            // s after the call.
            sleep(ARK_TELEPHONY_READY_DELAY_SECONDS);
            int retries = 0;
            boolean success = false;
            do {
                if (retries > 0) {
                    sleep(retryDelay);
                }

                try {
                    ResultModel result = iacsGet.telephoneReady();
                    if ((result == null || TextUtils.isEmpty(result.result) || !result.result.equals("true"))) {
                        // Tracking failures are swallowed so that a broken tracking call cannot
                        // end the poll early.
                        try {
                            String json = new Gson().toJson(result);
                            String trackingMessage = TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_FAULT.toString()
                                    .replace("%path%", "/telephone/ready"), router);
                            if (json != null && !json.isEmpty()) {
                                trackingMessage += "." + json;
                            }
                            TealiumHelper.trackEvent(trackingMessage);
                        } catch (Exception e) {
                            // ignore
                        }
                    } else {
                        success = true;
                    }

                } catch (Exception ex) {
                    trackNetworkError(ex, "/telephone/ready");
                    logger.debug("NewACSUtils -> check telephony error: " + ex.getMessage());
                    retries++;
                    InternetAccessUtils.getInstance().changeTransportTypeToWifi();
                    // In a do-while, continue jumps to the condition, so the retries++ below is
                    // skipped only because the attempt was already counted here.
                    continue;
                }

                retries++;
            } while (retries < maxRetries && !success);

            if (success == false) {
                TealiumHelper.trackEvent(TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_ARKFLOW_TIMEOUT.toString(), router));
            }

            // report result and bail
            logger.debug("NewACSUtils -> telephony check success: " + success);
            progressCallback.onARKFinishedFinished(success);
        };
        BackgroundExecutor.execute(checkTelephone);
    }

    /**
     * check number booked
     *
     * @param progressCallback
     * @param router
     */
    public void checkHasNumbersBoooked(final INewSetupProgress progressCallback, final GenericRouter router) {

        // Polls whether numbers are booked, up to NUMBERS_CHECK_MAX_RETRIES (6) attempts 10 s
        // apart, and reports through onHasNumbersBoooked. A failed run sends the same ARK-flow
        // timeout event as the telephone checks.
        final Runnable checkNumbersBooked = () -> {
            logger.debug("NewACSUtils -> check numbers booked started");
            boolean success = false;
            int retries = 0;
            do {
                if (retries > 0) {
                    sleep(NUMBERS_CHECK_RETRY_DELAY_SECONDS);
                }
                try {
                    ResultModel result = iacsGet.hasNumbersBooked();
                    if ((result == null || TextUtils.isEmpty(result.result) || !result.result.equals("true"))) {
                        try {
                            String json = new Gson().toJson(result);
                            String trackingMessage = TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_FAULT.toString()
                                    .replace("%path%", "/numbers/areBooked"), router);
                            if (json != null && !json.isEmpty()) {
                                trackingMessage += "." + json;
                            }
                            TealiumHelper.trackEvent(trackingMessage);
                        } catch (Exception e) {
                            // ignore
                        }
                    } else {
                        success = true;
                    }

                } catch (Exception ex) {
                    trackNetworkError(ex, "/numbers/areBooked");
                    logger.debug("NewACSUtils -> check numbers booked error: " + ex.getMessage());
                    retries++;
                    InternetAccessUtils.getInstance().changeTransportTypeToWifi();
                    continue;
                }
                retries++;
            } while (retries < NUMBERS_CHECK_MAX_RETRIES && !success);

            if (!success) {
                TealiumHelper.trackEvent(TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_ARKFLOW_TIMEOUT.toString(), router));
            }

            // report result and bail
            logger.debug("NewACSUtils -> check numbers booked success: " + success);
            progressCallback.onHasNumbersBoooked(success);
        };
        BackgroundExecutor.execute(checkNumbersBooked);

    }

    /**
     * Provisions VoIP via the ACS and then polls until the telephony is reported ready.
     *
     * @param progressCallback
     * @param oui
     * @param serial
     * @param router
     */
    public void startARK(final INewSetupProgress progressCallback, final String oui, final String serial, final GenericRouter router) {

        // Phase one calls setupVoip up to VOIP_MAX_RETRIES (6) times 10 s apart. Only if it
        // succeeds does phase two wait 60 s and poll telephoneReady up to 9 times 20 s apart.
        // onARKFinishedFinished is called once: with false right after a failed phase one,
        // otherwise with the phase-two result.
        final Runnable startARK = () -> {
            logger.debug("NewACSUtils -> startARK started");
            boolean success = false;

            // A new RestTemplate with the default converters plus a SimpleXml converter declared
            // for application/json. It is set on the shared iacsPost, so it stays in place for
            // every later POST through that client.
            RestTemplate rest = new RestTemplate(true, new RequestFactory());
            List<MediaType> messageConverters = new ArrayList<>(1);
            messageConverters.add(MediaType.APPLICATION_JSON);
            SimpleXmlHttpMessageConverter xmlHttpMessageConverter = new SimpleXmlHttpMessageConverter();
            xmlHttpMessageConverter.setSupportedMediaTypes(messageConverters);
            rest.getMessageConverters().add(xmlHttpMessageConverter);
            iacsPost.setRestTemplate(rest);

            // setting timeout values
            ((SimpleClientHttpRequestFactory) rest.getRequestFactory()).setConnectTimeout(ARK_CONNECT_TIMEOUT);
            ((SimpleClientHttpRequestFactory) rest.getRequestFactory()).setReadTimeout(ARK_READ_TIMEOUT);

            int retries = 0;
            do {
                if (retries > 0) {
                    sleep(VOIP_RETRY_DELAY_SECONDS);
                }
                try {
                    ResultModel result = iacsPost.setupVoip(oui, serial);
                    // Unlike the GET checks, provisioning succeeds on the result string "OK".
                    if ((result == null || TextUtils.isEmpty(result.getResult()) || !result.getResult().equals("OK"))) {
                        try {
                            String json = new Gson().toJson(result);
                            String trackingMessage = TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_FAULT.toString()
                                    .replace("%path%", "/provision/voip"), router);
                            if (json != null && !json.isEmpty()) {
                                trackingMessage += "." + json;
                            }
                            TealiumHelper.trackEvent(trackingMessage);
                        } catch (Exception e) {
                            // ignore
                        }
                    } else {
                        success = true;
                        logger.debug("NewACSUtils -> startARK success");
                    }
                } catch (HttpStatusCodeException e) {
                    // A 500 whose body is valid JSON counts as success: the body is only logged
                    // through parseJsonError, and the loop ends without counting an attempt. A 500
                    // with a non-JSON body uses up an attempt but keeps the current transport. Any
                    // other status uses one and switches to Wi-Fi.
                    if (e.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR && !TextUtils.isEmpty(e.getResponseBodyAsString())) {
                        logger.debug("NewACSUtils -> Internal server error: " + e.getMessage());
                        String responseBody = e.getResponseBodyAsString();
                        try {
                            JSONObject errorPayload = new JSONObject(responseBody);
                            parseJsonError(errorPayload);
                            success = true;
                        } catch (JSONException e2) {
                            logger.error("NewACSUtils -> startARK error: " + e.getMessage());
                            retries++;
                        }
                    } else {
                        logger.error("NewACSUtils -> startARK error: " + e.getMessage());
                        retries++;
                        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
                    }
                    // Every HTTP error status is tracked, including a 500 that was just accepted
                    // as success; the status string is appended after a dot.
                    try {
                        String trackingMessage = TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_NETWORK.toString()
                                .replace("%path%", "/provision/voip"), router);
                        if (e.getStatusCode() != null) {
                            trackingMessage += "." + e.getStatusCode().toString();
                        }
                        TealiumHelper.trackEvent(trackingMessage);
                    } catch (Exception te) {
                        // ignore
                    }
                    // Skips the retries++ at the loop end. In this handler, the counter moves
                    // unless a 500 body parses as JSON.
                    continue;
                } catch (Exception ex) {
                    String exceptionMessage = ex.getMessage();
                    // If the exception text contains the fragment result":"OK, provisioning is
                    // taken as done and no attempt is counted; otherwise the failure is tracked
                    // and counted.
                    if (!TextUtils.isEmpty(exceptionMessage) && exceptionMessage.contains("result\":\"OK")) {
                        success = true;
                    } else {
                        try {
                            String trackingMessage = TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_NETWORK.toString()
                                    .replace("%path%", "/provision/voip"), router);
                            if (ex.getMessage() != null) {
                                trackingMessage += "." + ex.getMessage();
                            }
                            TealiumHelper.trackEvent(trackingMessage);
                        } catch (Exception te) {
                            // ignore
                        }
                        logger.error("NewACSUtils -> startARK error: " + ex.getMessage());
                        retries++;
                        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
                    }
                    continue;
                }
                // Reached only when setupVoip returned normally, since each catch above ends with
                // continue.
                retries++;
            } while (retries < VOIP_MAX_RETRIES && !success);

            if (!success) {
                // report back error
                try {
                    TealiumHelper.trackEvent(TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_PROVISIONVOIP_TIMEOUT.toString(), router));
                } catch (Exception te) {
                    // ignore
                }
                logger.error("NewACSUtils -> startARK failed");
                progressCallback.onARKFinishedFinished(false);
                // Returning here skips the telephone poll, so the callback is not called a second
                // time.
                return;
            } else {
                sleep(ARK_TELEPHONY_READY_DELAY_SECONDS);
            }


            // start CHECK TELEPHONE
            success = false;
            // Phase two reuses success and retries, so both are reset; if success stayed true, the
            // do-while would stop after a single poll.
            retries = 0;
            do {
                if (retries > 0) {
                    sleep(ARK_CHECK_RETRY_DELAY_SECONDS);
                }

                try {
                    ResultModel result = iacsGet.telephoneReady();
                    if ((result == null || TextUtils.isEmpty(result.result) || !result.result.equals("true"))) {
                        try {
                            String json = new Gson().toJson(result);
                            String trackingMessage = TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_FAULT.toString()
                                    .replace("%path%", "/telephone/ready"), router);
                            if (json != null && !json.isEmpty()) {
                                trackingMessage += "." + json;
                            }
                            TealiumHelper.trackEvent(trackingMessage);
                        } catch (Exception e) {
                            // ignore
                        }
                    } else {
                        success = true;
                    }
                } catch (Exception ex) {
                    trackNetworkError(ex, "/telephone/ready");
                    logger.debug("NewACSUtils -> check telephony error: " + ex.getMessage());
                    retries++;
                    InternetAccessUtils.getInstance().changeTransportTypeToWifi();
                    continue;
                }

                retries++;
            } while (retries < ARK_CHECK_MAX_RETRIES && !success);

            if (success == false) {
                TealiumHelper.trackEvent(TealiumHelper.addRouterModelToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_ARKFLOW_TIMEOUT.toString(), router));
            }

            // report result and bail
            logger.debug("NewACSUtils -> telephony check success: " + success);
            progressCallback.onARKFinishedFinished(success);
        };
        BackgroundExecutor.execute(startARK);
    }

    /**
     * start exchange process with new router
     *
     * @param progressCallback
     * @param oui
     * @param serial
     */
    public void prepareRouterExchange(
            final IExchange.IExchangeProgress progressCallback, final String oui, final String serial, GenericRouter router) {

        // Calls copyDevice for the given OUI and serial, with the same RestTemplate set-up and
        // success rules as the provisioning step of startARK. Success means "OK", a 500 carrying a
        // JSON body, or an exception text containing result":"OK. It makes up to COPY_MAX_RETRIES
        // (6) attempts 10 s apart and sends no tracking events.
        final Runnable startARK = () -> {
            logger.debug("NewACSUtils -> prepare Routerexchange started");
            logger.debug("NewACSUtils -> prepare Routerexchange oui " + oui);
            logger.debug("NewACSUtils -> prepare Routerexchange serial " + serial);
            boolean success = false;
            int retries = 0;

            RestTemplate rest = new RestTemplate(true, new RequestFactory());
            List<MediaType> messageConverters = new ArrayList<>(1);
            messageConverters.add(MediaType.APPLICATION_JSON);
            SimpleXmlHttpMessageConverter xmlHttpMessageConverter = new SimpleXmlHttpMessageConverter();
            xmlHttpMessageConverter.setSupportedMediaTypes(messageConverters);
            rest.getMessageConverters().add(xmlHttpMessageConverter);
            iacsPost.setRestTemplate(rest);

            // setting timeout values
            ((SimpleClientHttpRequestFactory) rest.getRequestFactory()).setConnectTimeout(ARK_CONNECT_TIMEOUT);
            ((SimpleClientHttpRequestFactory) rest.getRequestFactory()).setReadTimeout(ARK_READ_TIMEOUT);

            do {
                if (retries > 0) {
                    sleep(COPY_RETRY_DELAY_SECONDS);
                }
                try {
                    ResultModel result = iacsPost.copyDevice(oui, serial);
                    if ((result == null || TextUtils.isEmpty(result.getResult()) || !result.getResult().equals("OK"))) {
                        new Gson();
                    } else {
                        success = true;
                        logger.debug("NewACSUtils -> prepareRouterExchange success");
                    }

                    // Here the attempt is counted inside the try, and each catch branch counts its
                    // own, so the loop needs no continue.
                    retries++;
                } catch (HttpStatusCodeException e) {
                    if (e.getStatusCode() == HttpStatus.INTERNAL_SERVER_ERROR && !TextUtils.isEmpty(e.getResponseBodyAsString())) {
                        logger.debug("NewACSUtils -> Internal server error: " + e.getMessage());
                        String responseBody = e.getResponseBodyAsString();
                        try {
                            JSONObject errorPayload = new JSONObject(responseBody);
                            parseJsonError(errorPayload);
                            success = true;
                        } catch (JSONException e2) {
                            logger.error("NewACSUtils -> prepareRouterExchange error: " + e.getMessage());
                            retries++;
                        }
                    } else {
                        logger.error("NewACSUtils -> prepareRouterExchange error: " + e.getMessage());
                        retries++;
                        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
                    }
                    e.getStatusCode();
                } catch (Exception ex) {
                    String exceptionMessage = ex.getMessage();
                    if (!TextUtils.isEmpty(exceptionMessage) && exceptionMessage.contains("result\":\"OK")) {
                        success = true;
                    } else {
                        logger.error("NewACSUtils -> prepareRouterExchange error: " + ex.getMessage());
                        retries++;
                        InternetAccessUtils.getInstance().changeTransportTypeToWifi();
                    }
                }
            } while (retries < COPY_MAX_RETRIES && !success);

            // The boolean is mapped to an ExchangeRouterError; no finer cause reaches the
            // callback.
            if (success) {
                progressCallback.onPrepareExchangeFinished(ExchangeRouterUtils.ExchangeRouterError.NONE);
            } else {
                progressCallback.onPrepareExchangeFinished(ExchangeRouterUtils.ExchangeRouterError.ACS_COPY_FAILED);
            }
        };
        BackgroundExecutor.execute(startARK);
    }

    /**
     * get the outbounds from the router in background
     * We retry while a session is active on the router
     *
     * @param progressCallback
     * @param router
     */
    public void fetchOutbounds(
            final INewSetupProgress progressCallback, final GenericRouter router) {

        // The runnable only starts the router request; the decision below runs in the response
        // callback. Data counts as usable when the error is null, None or InvalidArguments and
        // router.telefonie reports usable numbers. A busy-session error triggers a re-try.
        final Runnable fetchOutbounds = () -> router.presentationController.fetchTelephonyData(response -> {

                // InvalidArguments is treated like no error, so the outcome then rests only on
                // router.telefonie.
                if (response != null && (((BaseResponse) response).getSpeedportError() == null || ((BaseResponse) response).getSpeedportError() == SpeedportError.None
                        || ((BaseResponse) response).getSpeedportError() == SpeedportError.InvalidArguments || ((BaseResponse) response).getSpeedportError() == SpeedportError.InvalidArguments)) {
                    boolean success = (router.telefonie != null && router.telefonie.hasUsableNumbers());
                    // Every final result resets the shared counter, so the next fetchOutbounds
                    // starts again with the full budget of 12.
                    remainingIterations = TR064_ACTION_RETRIES;
                    if (!success) {
                        SpeedportError speedportError = SpeedportError.NoUsableOutboundsFound;
                        logger.error("NewACSUtils -> Found NO usable numbers: " + speedportError.name());
                        progressCallback.onFetchOutBoundsFinished(false, speedportError);
                    } else {
                        progressCallback.onFetchOutBoundsFinished(true, SpeedportError.None);
                    }
                } else {
                    // A busy session re-tries while the budget lasts. Starting from 12, up to 12
                    // re-fetches 5 s apart follow, 13 requests in all, before the router's error
                    // is reported.
                    if (response != null && ((BaseResponse) response).getSpeedportError() != null && isSessionActive(((BaseResponse) response).getSpeedportError()) && remainingIterations > 0) {
                        remainingIterations--;
                        sleep(TR064_ACTION_SLEEP);
                        // Re-entering the public method schedules a new background run.
                        // remainingIterations is not reset on this path, which is what bounds the
                        // chain.
                        fetchOutbounds(progressCallback, router);
                    } else {
                        remainingIterations = TR064_ACTION_RETRIES;
                        // A null response is reported as GenericError; otherwise the router's own
                        // error is passed on, for example UISessionActive once the budget is
                        // spent.
                        progressCallback.onFetchOutBoundsFinished(false, (response != null && ((BaseResponse) response).getSpeedportError() != null) ? ((BaseResponse) response).getSpeedportError() : SpeedportError.GenericError);
                    }
                }
        });

        BackgroundExecutor.execute(fetchOutbounds);
    }

    /**
     * UISessionActive and ConfigurationInProgress are the only errors treated as a busy session
     * worth waiting out.
     */
    private boolean isSessionActive(SpeedportError speedportError) {
        return ((speedportError == SpeedportError.UISessionActive) || (speedportError == SpeedportError.ConfigurationInProgress));
    }

    /**
     * Blocks the calling thread for the given seconds (10 becomes 10,000 ms). An interrupt only
     * ends the current pause early and is logged. Thread.sleep clears the interrupt flag when it
     * throws, so the caller's loop and later pauses carry on.
     */
    private void sleep(long seconds) {
        try {
            Thread.sleep(seconds * 1000);
        } catch (InterruptedException e) {
            logger.debug(e.getMessage());
        }
    }

    /**
     * Fetches access information once, without retries, on a background thread. success only
     * reflects a non-null model, and the AccessInfo is built from the result either way. The
     * callback sits inside the try, so an exception from it or from the AccessInfo constructor
     * leads to a second call with false and null.
     */
    public void getAccessInfos(final IAccessInfos interfaze) {

        final Runnable backGroundNotification = () -> {
            boolean success;
            AccessInfoModel.AccessInfo infos = null;
            try {
                AccessInfoModel result = iacsGet.accessInfo();
                success = (result != null);
                infos = new AccessInfoModel.AccessInfo(result);
                interfaze.onFetchedAccessInfosFinished(success, infos);

            } catch (Exception ex) {
                trackNetworkError(ex, "/access/info");
                logger.error("NewACSUtils -> getAccessInfos error: " + ex.getMessage());
                interfaze.onFetchedAccessInfosFinished(false, null);
            }
        };

        BackgroundExecutor.execute(backGroundNotification);
    }

    /**
     * Sends the ACS network-error event with %path% replaced by the endpoint path. For an
     * HttpStatusCodeException, the status code's string form is appended after a dot. If tracking
     * throws in that branch, the plain event is sent instead. The last trackEvent is outside the
     * try, so an exception there reaches the caller.
     */
    public void trackNetworkError(Exception ex, String method) {
        String trackingMessage = TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ACS_NETWORK.toString().replace("%path%", method);
        try {
            if (ex instanceof HttpStatusCodeException) {
                if (((HttpStatusCodeException) ex).getStatusCode() != null) {
                    TealiumHelper.trackEvent(trackingMessage + "." + ((HttpStatusCodeException) ex).getStatusCode().toString());
                } else {
                    TealiumHelper.trackEvent(trackingMessage);
                }
                return;
            }
        } catch (Exception te) {
            // ignore
        }
        TealiumHelper.trackEvent(trackingMessage);
    }


    /**
     * Logs every key and value of the error payload depth-first, descending into nested objects
     * but not into arrays. It returns nothing and only affects the log. A key whose value cannot
     * be read is skipped after its stack trace is printed.
     */
    private void parseJsonError(JSONObject jObject) {
        Iterator<?> keys = jObject.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                Object value = jObject.get(key);
                logger.debug("key: " + key + " value: " + value);
                if (value instanceof JSONObject) {
                    parseJsonError((JSONObject) value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
