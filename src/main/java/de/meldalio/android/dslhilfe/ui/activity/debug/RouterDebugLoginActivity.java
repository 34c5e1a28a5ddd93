/*
 * Login step of the debug router flow, built on BaseRouterLoginActivity. Cancelling, or being
 * denied the scan permission, leads to RouterDebugPasswordActivity_. Showing the overlay schedules
 * a credential test through DebugRouterHandler after one second, and cancelling the overlay
 * removes that pending test and closes the screen. Going back clears the router's WLAN data.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.os.Handler;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterScanPermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class RouterDebugLoginActivity extends BaseRouterLoginActivity {
    private static final Logger logger = Logger.getLogger(RouterDebugLoginActivity.class);
    @Bean
    protected DebugRouterHandler debugRouterHandler;

    @Override
    protected void onCancelButtonClick() {
        // Cancel sends the user to the password entry screen instead of leaving the flow.
        IntentBuilder.buildAndStartForResult(this, RouterDebugPasswordActivity_.class);
    }

    @Override
    protected void onPermissionDenied() {
        // Opens the shared permission-denied screen and passes it the password activity's class
        // name, under that extra key, as where to continue.
        IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class, "contineclassname", RouterDebugPasswordActivity_.class.getName());
    }

    @Override
    @UiThread
    public void showOverlay() {
        // The overlay cannot be cancelled by the false flag alone; the custom cancel callback
        // below is the way out.
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);
        // The Handler binds to the looper of the calling thread, which @UiThread makes the main
        // thread. So the delayed test and the cancel both run there and cannot overlap.
        final Handler handler = new Handler();
        final Runnable credentialTest = () -> debugRouterHandler.testRouterCredentials(this, getOverlay());
        // Cancelling removes the test only if it is still pending, so a test already started keeps
        // running. Result code 3 is then returned to the caller.
        getOverlay().setCancelCallback(view -> {
            handler.removeCallbacks(credentialTest);
            setResult(3);
            finish();
        });
        handler.postDelayed(credentialTest, 1000);
    }

    @Override
    protected TrackingCodeViews getNoPasswordTrackingViewCode() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT;
    }

    @Override
    protected TrackingCodeViews getInvalidPasswordTrackingCode() {
        // Besides returning the code, each call also records a view through the tracking helper as
        // a side effect.
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_ROUTER_VERBINDEN, TealiumHelper.getRouterParams());
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT_FEHLER;
    }

    @Override
    protected TrackingCodeEvents getPasswordScanTrackingCode() {
        return TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_VERBINDEN_SCANNEN;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the WLAN data is cleared even though the screen is
        // already finishing.
        routerProvider.getRouter().routerWlanData = null;
    }

    @Override
    protected String getIdentifier() {
        return "0.0.0";
    }
}
