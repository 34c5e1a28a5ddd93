/*
 * Confirmation screen for a finished WLAN step. It reads the network name, password and encryption
 * from intent extras and lists them under a headline. If the extras say Wi-Fi is not yet
 * connected, it also opens the system Wi-Fi settings. Its continue button returns to the main
 * menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseConfirmationActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.confirmation_layout)
public class MyWifiCompleteActivity extends BaseConfirmationActivity {

    public static final String EXTRA_SSID = "EXTRA_SSID";
    public static final String EXTRA_PASS = "EXTRA_PASS";
    public static final String EXTRA_ENC = "EXTRA_ENC";
    public static final String EXTRA_WIFI_CONNECTED = "EXTRA_WIFI_CONNECTED";

    @Extra(EXTRA_SSID)
    protected String ssid;
    @Extra(EXTRA_PASS)
    protected String pass;
    @Extra(EXTRA_ENC)
    protected String enc;
    @Extra(EXTRA_WIFI_CONNECTED)
    protected boolean isWifiConnected;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        headlineTV.setText(R.string.my_wifi_completed_headline);
        setContinueButtonText(R.string.my_wifi_completed_continue_button);

        // The ssid and pass values are shown as passed in, while the raw encryption extra is first
        // mapped through InternetAccessUtils.getWifiEncryption.
        addC3C2Subtext(R.string.my_wifi_completed_ssid, ssid, true);
        addC3C2Subtext(R.string.my_wifi_completed_pass, pass);
        addC3C2Subtext(R.string.my_wifi_completed_enc, InternetAccessUtils.getWifiEncryption(enc));

        if (!isWifiConnected) {
            Intent intentOpenWifiSettings = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
            // Settings open only when some activity handles ACTION_WIFI_SETTINGS; without this
            // check, startActivity would throw ActivityNotFoundException.
            if (intentOpenWifiSettings.resolveActivity(getPackageManager()) != null) {
                startActivity(intentOpenWifiSettings);
            }
        }
    }

    @Override
    protected void onContinueButtonClick() {
        Intent intent = new Intent(this, MainMenuActivity_.class);
        // With CLEAR_TOP, if the main menu is already in the task, the screens above it, this one
        // included, are closed instead of a second menu being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXTRA_SHOW_WLAN_SHARE_INFO", true);
        startActivity(intent);
    }

    @Override
    protected String getIdentifier() {
        return "4.2.1.1";
    }
}
