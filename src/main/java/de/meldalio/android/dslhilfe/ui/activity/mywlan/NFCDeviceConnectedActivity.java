/*
 * Confirmation screen that shows the NFC-sharing success headline after start() hides the
 * navigation buttons. The cancel-position button finishes this screen, and the continue-position
 * button opens the home or guest network menu, depending on the apType extra.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.apache.log4j.Logger;

@EActivity(value = R.layout.confirmation_layout_split_button_bar)
public class NFCDeviceConnectedActivity extends TelekomStyledActivity {

    private static final Logger logger = Logger.getLogger(NFCDeviceConnectedActivity.class);

    /**
     * Defaults to MAIN when the launch intent has no "aptype" extra. It decides which menu the
     * finish button opens.
     */
    @Extra("aptype")
    protected RouterWlan.ApType apType = RouterWlan.ApType.MAIN;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        removeNavButtons();

        ((TextView) findViewById(R.id.headlineTV)).setText(getString(R.string.share_wlan_nfc_success));
        Button repeatButton = (Button) findViewById(R.id.cancel_button);
        repeatButton.setText(R.string.wlan_wps_success_repeat_button);

        Button finishButton = (Button) findViewById(R.id.continue_button);
        finishButton.setText(R.string.wlan_wps_success_finish_button);

        // Finishing returns the user to the previous activity in the stack, so the sharing step
        // can be repeated.
        repeatButton.setOnClickListener(v -> finish());

        // MAIN opens HomeNetworkMenuActivity_ and any other ApType opens
        // GuestNetworkMenuActivity_. Intent.FLAG_ACTIVITY_CLEAR_TOP is passed to IntentBuilder
        // together with the target class.
        finishButton.setOnClickListener(v -> IntentBuilder.buildAndStartForResult(NFCDeviceConnectedActivity.this,
                (apType == RouterWlan.ApType.MAIN ? HomeNetworkMenuActivity_.class : GuestNetworkMenuActivity_.class), Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

}
