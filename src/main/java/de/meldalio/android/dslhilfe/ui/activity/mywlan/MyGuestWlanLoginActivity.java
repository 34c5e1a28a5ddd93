/*
 * Guest-WLAN login screen built on BaseRouterLoginActivity. It supplies guest-WLAN tracking codes
 * and sends both cancel and permission-denied to the password screen. It also tests the router
 * credentials through the handler while an overlay is shown.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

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
public class MyGuestWlanLoginActivity extends BaseRouterLoginActivity {

    private static final Logger logger = Logger.getLogger(MyGuestWlanLoginActivity.class);

    @Bean
    protected MyGuestWlanHandler myGuestWlanHandler;

    @Override
    protected void onCancelButtonClick() {
        // The event is tracked before the password screen is started for result.
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_ROUTER_VERBINDEN_EINGEBEN);

        // Start the MyGuestWlanPasswordActivity
        IntentBuilder.buildAndStartForResult(this, MyGuestWlanPasswordActivity_.class);
    }

    @Override
    protected void onPermissionDenied() {
        // Passes the password activity's class name as an extra under this key, for the
        // permission-denied screen to read.
        IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class, "contineclassname", MyGuestWlanPasswordActivity_.class.getName());
    }

    @UiThread
    @Override
    public void showOverlay() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);

        // The cancel callback is registered before the credential test starts, so a cancel during
        // the test closes this screen.
        getOverlay().setCancelCallback(view -> {
            // use 3 instead of RESULT_CANCELED
            setResult(3);
            finish();
        });

        // Passes the overlay so the handler can update or dismiss it while the test runs.
        myGuestWlanHandler.testRouterCredentials(this, this.getOverlay());
    }

    @Override
    protected TrackingCodeViews getNoPasswordTrackingViewCode() {
        // Tracks the connect view together with the router parameters as a side effect. The code
        // returned for the base class is a different, device-password view code.
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_GASTNETZWERK_ROUTER_VERBINDEN, TealiumHelper.getRouterParams());

        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT;
    }

    @Override
    protected TrackingCodeViews getInvalidPasswordTrackingCode() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT_FEHLER;
    }

    @Override
    protected TrackingCodeEvents getPasswordScanTrackingCode() {
        return TrackingCodeEvents.TAG_APP_MEIN_WLAN_GASTNETZWERK_ROUTER_VERBINDEN_SCANNEN;
    }

    @Override
    protected String getIdentifier() {
        // Returned as a fixed string, with the same value on every call.
        return "4.5 / 4.5.1";
    }
}
