/*
 * Shows a step that asks for Wi-Fi to be off. The continue button is enabled only while
 * telekomWifiManager reports Wi-Fi disabled. start() sets the texts and registers a receiver for
 * Wi-Fi state and network state broadcasts, and both re-evaluate the button, as onResume does.
 * onDestroy unregisters the receiver. Pressing continue opens a fixed URI with ACTION_VIEW in
 * another app.
 */
package de.meldalio.android.dslhilfe.ui.activity.magenta;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class MagentaWifiOffActivity extends HybridActivity1Button {

    /**
     * Null until start() runs; onDestroy checks this before unregistering.
     */
    private WifiReceiver mWifiReceiver;

    @Override
    protected void onResume() {
        // The button state is derived again whenever the screen returns to the foreground; the
        // null check covers a button that has not been bound.
        super.onResume();

        // re-check
        if(continueButton != null)
            continueButton.setEnabled(!telekomWifiManager.isWifiEnabled());
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.magenta_service_wifi_headline);

        setInfoTitleAndDescription(R.string.magenta_service_wifi_title, R.string.magenta_service_wifi_desc);
        setContinueButtonText(R.string.magenta_service_wifi_continue);

        // The button is enabled exactly when isWifiEnabled() is false.
        continueButton.setEnabled(!telekomWifiManager.isWifiEnabled());

        mWifiReceiver = new WifiReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        // The receiver stays registered from here until onDestroy, so it also receives broadcasts
        // while the activity is paused.
        registerReceiver(mWifiReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws for a receiver that was never registered, so the call is
        // skipped when start() did not run.
        if(mWifiReceiver != null)
            unregisterReceiver(mWifiReceiver);
    }

    @Override
    protected void onContinueButtonClick() {
        // leave app
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The scheme-based URI hands the user to whichever app handles it, which leaves this app.
        i.setData(Uri.parse("tsa://v1/contact/dslhilfe_stoerung"));
        // If no app handles the URI, startActivity throws. The trace is printed and the user stays
        // on this screen.
        try {
            startActivity(i);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    protected String getIdentifier() {
        return "0.0.0";
    }


    /**
     * Treats both registered actions the same way: it ignores the intent's extras and asks
     * telekomWifiManager for the current state.
     */
    private class WifiReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(continueButton != null)
                continueButton.setEnabled(!telekomWifiManager.isWifiEnabled());
        }
    }
}
