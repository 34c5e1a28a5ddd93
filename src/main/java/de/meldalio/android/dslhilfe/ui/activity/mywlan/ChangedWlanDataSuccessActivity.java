/*
 * Shows a confirmation after a WLAN change and offers two ways back to either the guest or the
 * home network menu; one of them also asks that menu to open WLAN sharing.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * Activity Screen for Successful WLAN Modifications
 *
 */
@EActivity(R.layout.confirmation_layout_split_button_bar)
public class ChangedWlanDataSuccessActivity extends TelekomStyledActivity
{

    /**
     * Boolean extra that picks the return target: true goes to the guest network menu, false or
     * absent goes to the home network menu.
     */
    public final static String EXTRA_BUNDLE_IS_GUEST_WLAN = "EXTRA_BUNDLE_IS_GUEST_WLAN";

    private final static Logger logger = Logger.getLogger(ChangedWlanDataSuccessActivity.class);

    @Bean
    protected MyWlanHandler myWlanHandler;

    @Override
    @AfterViews
    protected void start()
    {
        super.start();

        // Determine if we are inside the guest network
        boolean isGuestMode = getIntent().getBooleanExtra(EXTRA_BUNDLE_IS_GUEST_WLAN, false);

        // text information
        removeBackButton();
        removeCloseButton();
        ((TextView)findViewById(R.id.headlineTV)).setText(R.string.wlan_change_reconnect_success_title);
        ((TextView)findViewById(R.id.c1CopytextTV)).setText(R.string.wlan_change_reconnect_success_description);
        // The layout's cancel button is reused as the share button.
        final Button shareWlanButton = (Button) findViewById(R.id.cancel_button);
        shareWlanButton.setText(R.string.wlan_change_reconnect_success_share_wlan_button);
        // The button is disabled when the current router does not report the share-WLAN feature.
        shareWlanButton.setEnabled(routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_SHAREWLAN));
        Button finishButton = (Button) findViewById(R.id.continue_button);
        finishButton.setText(R.string.wlan_change_reconnect_success_finish_button);

        myWlanHandler.setMyWlanHandlerListener(null); // Remove listener

        // Intent to go back to the MyWlan screen
        final Intent mainScreenIntent = new Intent(ChangedWlanDataSuccessActivity.this,
                isGuestMode ? GuestNetworkMenuActivity_.class : HomeNetworkMenuActivity_.class);
        // With CLEAR_TOP, if the menu already exists in the task, the activities above it are
        // closed and the menu is brought back instead of stacked again.
        mainScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        //handling of "backpress_navigating" toolbar button
        Intent incomingIntent = getIntent();
        // Copies every incoming extra, the guest flag included, but only when the back-navigation
        // class extra is present.
        if (incomingIntent != null && incomingIntent.hasExtra("EXTRA_BACKPRESS_NAVIGATING_CLASS"))
        {
            mainScreenIntent.putExtras(incomingIntent);
        }

        shareWlanButton.setOnClickListener(view ->
        {
            // The flag is set on the shared intent just before starting it. finish() follows, so
            // the finish button never runs with it.
            mainScreenIntent.putExtra("SHOW_SHARE_WLAN", true);
            startActivity(mainScreenIntent);
            finish();
        });

        finishButton.setOnClickListener(view ->
        {
            startActivity(mainScreenIntent);
            finish();
        });
    }
}
