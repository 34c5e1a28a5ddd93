/*
 * The router login screen of the my-router flow, built on BaseRouterLoginActivity. It supplies the
 * tracking codes, sends the cancel and permission-denied paths to the manual password screen, and
 * runs the credential test through the injected MyRouterHandler. showOverlay starts that test one
 * second after the progress overlay appears. The overlay's cancel button drops a pending test and
 * closes the screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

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
public class MyRouterLoginActivity extends BaseRouterLoginActivity {

    private static final Logger logger = Logger.getLogger(MyRouterLoginActivity.class);

    @Bean
    protected MyRouterHandler myRouterHandler;

    @Override
    protected void onCancelButtonClick() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_VERBINDEN_EINGEBEN);
        IntentBuilder.buildAndStartForResult(this, MyRouterPasswordActivity_.class);
    }

    @Override
    protected void onPermissionDenied() {
        // The password screen's class name is passed under the key "contineclassname" for the
        // permission-denied screen to use.
        IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class, "contineclassname", MyRouterPasswordActivity_.class.getName());

    }

    @UiThread
    @Override
    public void showOverlay() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);
        // @UiThread runs this method on the main thread, so the Handler posts to the main looper.
        // The credential test starts 1000 ms later.
        final Handler handler = new Handler();
        final Runnable credentialTest = () -> myRouterHandler.testRouterCredentials(MyRouterLoginActivity.this, getOverlay());
        getOverlay().setCancelCallback((v) -> {
            // Removing the callback only stops a test that has not started yet. The screen then
            // finishes with result code 3.
            handler.removeCallbacks(credentialTest);
            setResult(3);
            finish();
        });
        handler.postDelayed(credentialTest, 1000L);
    }

    @Override
    protected TrackingCodeViews getNoPasswordTrackingViewCode() {
        return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT;
    }

    @Override
    protected TrackingCodeViews getInvalidPasswordTrackingCode() {
        // This getter also records the router-connect view with the current router parameters, so
        // each call tracks once.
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
        // This runs after super.onBackPressed, so the router's WLAN data is cleared even when the
        // activity is already finishing.
        if (routerProvider.getRouter() != null) {
            routerProvider.getRouter().routerWlanData = null;
        }
    }


    @Override
    protected String getIdentifier() {
        return "1.9.1";
    }

}
