/*
 * Confirms that a device was connected through WPS and names the host taken from the intent extra.
 * It offers two buttons: one closes this screen so the step can be repeated, the other goes to the
 * home network menu.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

@EActivity(R.layout.confirmation_layout_split_button_bar)
public class WPSDeviceConnectedActivity extends TelekomStyledActivity {

    private static final Logger logger = Logger.getLogger(WPSDeviceConnectedActivity.class);
    public static final String EXTRA_BUNDLE_HOST_NAME = "EXTRA_BUNDLE_HOST_NAME";

    @Override
    @AfterViews
    protected void start() {
        // start() runs after the layout is set (@AfterViews), so the findViewById calls below can
        // find the layout's views.
        super.start();

        removeNavButtons();

        Intent intent = getIntent();
        String stringExtra = intent.getStringExtra(EXTRA_BUNDLE_HOST_NAME);
        ((TextView) findViewById(R.id.headlineTV)).setText(getString(R.string.wlan_wps_success_overlay_title, stringExtra));

        Button cancleButton = (Button) findViewById(R.id.cancel_button);
        cancleButton.setText(R.string.wlan_wps_success_repeat_button);
        Button continueButton = (Button) findViewById(R.id.continue_button);
        continueButton.setText(R.string.wlan_wps_success_finish_button);

        // The button labelled for repeating only finishes this activity, which returns to
        // whichever screen started it.
        cancleButton.setOnClickListener((view) -> {
            finish();
        });

        continueButton.setOnClickListener((view) -> {
            // If a home network menu instance is already in the task, FLAG_ACTIVITY_CLEAR_TOP
            // closes the activities above it, this one included.
            IntentBuilder.buildAndStartForResult(this, HomeNetworkMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        });
    }
}
