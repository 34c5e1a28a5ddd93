/*
 * Holds the parameter keys sent with tracking calls, so every caller uses identical strings; the
 * values are the literal keys the tracking backend receives.
 */
package de.meldalio.android.dslhilfe.service.tagging;

/**
 * For stable strings in tracking tags
 */
public class TrackingParam {

    //Master Data
    public static final String TAG_PARAM_TOID = "dslh_toid";
    /**
     * Key for the user's e-mail address.
     */
    public static final String TAG_PARAM_EMAIL = "dslh_email"; //email adress

    public static final String TAG_PARAM_DEEPLINK = "dslh_deeplink"; //deeplink of dslhilfe

    /**
     * Value rather than key, marking a parameter that has no content.
     */
    public static final String TAG_PARAM_NONE = "-";

    /**
     * Filled by TealiumHelper.getTelParams.
     */
    public static final String TAG_PARAM_TEL_TYPE = "dslh_tel_typ";

    //Speedportinfo
    public static final String TAG_PARAM_SPEEDPORT_FW_VERSION = "dslh_fw_version";
    /**
     * This key and the firmware key above are filled by TealiumHelper.getRouterParams from the
     * current router.
     */
    public static final String TAG_PARAM_SPEEDPORT_MODEL = "dslh_speedport_modell";
    public static final String TAG_PARAM_SPEEDPORT_CONNECTED_DEVICES_COUNT = "dslh_anzahl_geraete";
    public static final String TAG_PARAM_SPEEDPORT_CONNECTED_DEVICES_TYPE = "dshl_connected_device_type";

    /**
     * Value counts LTE signal bars.
     */
    public static final String TAG_PARAM_SPEEDPORT_LTE_CONNECTIONQUALITY = "dslh_lte_balkenanzahl"; //Connectionquality in signal bars (LTE)

    //Peristence
    public static final String TAG_PARAM_DOWNLOAD_MANUAL = "dslh_bedienungsanleitung"; //for Download

    //Network Events
    public static final String TAG_PARAM_NETWORK_RESPONSE = "Response";
    /**
     * Key for the HTTP status code of a network response.
     */
    public static final String TAG_PARAM_NETWORK_HTTP_STATUS_CODE = "Statuscode";

    public static final String TAG_PARAM_PAGE_TYPE = "page_type";

    //TR64
    public static final String TAG_PARAM_TR64_FAULTCODE = "Faultcode";
    /**
     * Keys for TR-64 failures; the values match the text TealiumHelper puts into %faultcode% and
     * %errorcode% placeholders.
     */
    public static final String TAG_PARAM_TR64_ERRORCODE = "Errorcode";
    public static final String TAG_PARAM_TR64_CONTENT = "Content";
    public static final String TAG_PARAM_TR64_TIMEOUT_COMMAND = "Command";

    //Speedport erkennt einen Router
    public static final String TAG_PARAM_ROUTERDISCOVERY_SPEEDPORT_TYPE = "SpeedportType";
    public static final String TAG_PARAM_ROUTERDISCOVERY_FIRMWARE_VERSION = "FirmwareVersion";
}
