/*
 * Runs the router login step of the WLAN-sharing flow on top of the shared login screen. Cancel
 * leads straight to the WLAN password screen, and a denied permission leads there by way of the
 * permission-denied screen. showOverlay shows a waiting overlay and, one second later, lets the
 * share-WLAN handler test the router credentials. Cancelling the overlay before then drops the
 * pending test, sets result code 3 and closes the screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.os.Handler;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterScanPermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ShareWlanSpeedportLoginActivity extends BaseRouterLoginActivity {

    private static final Logger logger = Logger.getLogger(ShareWlanSpeedportLoginActivity.class);

    @Bean protected ShareWlanHandler shareWlanHandler;

    @Override
    protected TrackingCodeEvents getPasswordScanTrackingCode() {
        return null;
    }

    @Override
    protected TrackingCodeViews getNoPasswordTrackingViewCode() {
        return null;
    }

    @Override
    protected TrackingCodeViews getInvalidPasswordTrackingCode() {
        return null;
    }

    @Override
    protected void onCancelButtonClick(){
        IntentBuilder.buildAndStartForResult(this, ShareWlanPasswordActivity_.class);
    }

    @Override
    protected void onPermissionDenied(){
        // The permission-denied screen receives the password screen's class name under the key
        // "contineclassname".
        IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class, "contineclassname", ShareWlanPasswordActivity_.class.getName());
    }

    @UiThread
    @Override
    public void showOverlay() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);
        final Handler handler = new Handler();
        // The Runnable is held in a variable so that the cancel callback can remove this same
        // instance, because Handler.removeCallbacks matches the Runnable by identity.
        final Runnable credentialTest = () -> shareWlanHandler.testRouterCredentials(this, getOverlay());
        getOverlay().setCancelCallback(view -> {
            // This only stops a test that is still waiting out its delay; a test that is already
            // running is not interrupted.
            handler.removeCallbacks(credentialTest);
            setResult(3);
            finish();
        });

        // For example, a cancel at 400 ms removes the pending runnable, so testRouterCredentials
        // is never called.
        handler.postDelayed(credentialTest, 1000L);

    }


    @Override
    protected String getIdentifier(){
        return "6.4.5 / 6.4.6";
    }
}
