/*
 * Router login step of the my-WLAN flow, built on BaseRouterLoginActivity. It supplies the
 * tracking codes the base screen reports and routes cancel and permission-denied cases toward
 * MyWlanPasswordActivity_, directly or through the permission-denied screen. On showOverlay it
 * tests the router credentials through MyWlanHandler after a one-second delay that the user can
 * cancel.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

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
public class MyWlanLoginActivity extends BaseRouterLoginActivity {
    private static final Logger logger = Logger.getLogger(MyWlanLoginActivity.class);

    @Bean
    protected MyWlanHandler myWlanHandler;

    @Override
    protected void onCancelButtonClick() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_ROUTER_VERBINDEN_EINGEBEN);
        IntentBuilder.buildAndStartForResult(this, MyWlanPasswordActivity_.class);
    }

    @Override
    protected void onPermissionDenied() {
        IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class, "contineclassname", MyWlanPasswordActivity_.class.getName());
    }

    @Override
    @UiThread
    public void showOverlay() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);
        // The Handler binds to the current thread's looper, which @UiThread makes the main one;
        // the runnable is kept in a local so the cancel callback removes exactly the pending
        // instance.
        final Handler handler = new Handler();
        final Runnable credentialTest = () -> myWlanHandler.testRouterCredentials(this, getOverlay());
        // Cancelling drops the credential test only if it has not started yet, then finishes with
        // result code 3.
        getOverlay().setCancelCallback(v -> {
            handler.removeCallbacks(credentialTest);
            setResult(3);
            finish();
        });
        // Test the router credentials after a short delay
        handler.postDelayed(credentialTest, 1000);
    }

    @Override
    protected TrackingCodeViews getNoPasswordTrackingViewCode() {
        // Tracks a view with the router params as a side effect on every call, then returns a
        // different code for the base class to use.
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_ROUTER_VERBINDEN, TealiumHelper.getRouterParams());
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT;
    }

    @Override
    protected TrackingCodeViews getInvalidPasswordTrackingCode() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT_FEHLER;
    }

    @Override
    protected TrackingCodeEvents getPasswordScanTrackingCode() {
        return TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_ROUTER_VERBINDEN_SCANNEN;
    }

    @Override
    protected String getIdentifier() {
        return "4.5 / 4.5.1";
    }
}
