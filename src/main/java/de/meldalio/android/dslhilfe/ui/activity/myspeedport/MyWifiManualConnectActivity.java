/*
 * Single-button screen that tells the user how to join the Wi-Fi network named by the SSID extra,
 * and on continue checks whether that network is connected. start() sets the headline and calls
 * fillContent, which adds three instruction lines below the description; onResume sets the top
 * image.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.TypefaceSettingUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.hybrid_setup_one_button)
public class MyWifiManualConnectActivity extends HybridActivity1Button
{
    public static final String BUNDLE_KEY_DIRECT_ROUTER_SEARCH = "searchForRouter";
    public static final String EXTRA_SSID = "EXTRA_SSID";

    /**
     * Filled from the intent extra with key EXTRA_SSID and formatted into the second instruction
     * line.
     */
    @Extra(EXTRA_SSID)
    protected String ssid;

    @Override
    protected void onResume()
    {
        super.onResume();

        setTopImage(R.drawable.s_1_9_2_1_illu_wifi_connection_steps);
    }

    @AfterViews
    @Override
    protected void start()
    {
        super.start();

        setHeadlineAreaTitle(R.string.wifi_connection_steps_subtitle);

        fillContent();
    }

    @UiThread
    protected void fillContent()
    {
        setInfoTitleAndDescription(-1, R.string.wifi_connection_steps_description);

        // Each item inflates a fresh TextView from the same layout, applies the grotesk typeface
        // and adds it below the description; the variable tv is reused for all three.
        TextView tv = (TextView) viewFromLayout(R.layout.include_text_view_100);
        tv.setText(getString(R.string.wifi_connection_steps_continue_item1));
        TypefaceSettingUtil.handleSingleView(tv, groteskTypefaceProvider);
        addViewAfterDescription(tv);

        tv = (TextView) viewFromLayout(R.layout.include_text_view_100);
        // The SSID fills the format placeholder of the second item, so the user sees which network
        // to pick.
        tv.setText(getString(R.string.wifi_connection_steps_continue_item2, ssid));
        TypefaceSettingUtil.handleSingleView(tv, groteskTypefaceProvider);
        addViewAfterDescription(tv);

        tv = (TextView) viewFromLayout(R.layout.include_text_view_100);
        tv.setText(getString(R.string.wifi_connection_steps_continue_item3));
        TypefaceSettingUtil.handleSingleView(tv, groteskTypefaceProvider);
        addViewAfterDescription(tv);

        continueButton.setText(getText(R.string.s_1_9_2_1_illu_wifi_connection_steps_continue));
    }

    @Override
    protected void onContinueButtonClick()
    {
        // Shows a long toast when Wi-Fi is down or the current SSID differs from the extra under
        // DSLHilfeWifiManager.SSIDComparer. Because of short-circuiting, fetchSSID is called only
        // when Wi-Fi is connected. When both checks pass, this override takes no further action.
        if (!telekomWifiManager.isWifiConnected() || !DSLHilfeWifiManager.SSIDComparer.equals(telekomWifiManager.fetchSSID(), ssid)) {
            Toast.makeText(this, R.string.no_wifi_connection, Toast.LENGTH_LONG).show();
        }
    }

    private boolean isConnectedViaWifi(NetworkInfo networkInfo) {
        // True only for a non-null network that is of Wi-Fi type and connected.
        return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected());
    }
}
