/*
 * Runs the error-assistant step that logs into the router. It supplies the screen's identifier and
 * tracking codes, and sends both cancel and denied scan permission on to
 * ErrorAssistantPasswordActivity_. showOverlay shows a "testing password" overlay and asks the
 * router handler to test the credentials one second later. Cancelling the overlay within that
 * second removes the pending test, so it never starts, and then finishes the screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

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

/**
 * The layout named here is also set by the subclass in onCreate.
 */
@EActivity(R.layout.hybrid_setup_two_button)
public class ErrorAssistantSpeedportLoginActivity extends BaseRouterLoginActivity {

    private final static Logger logger = Logger.getLogger(ErrorAssistantSpeedportLoginActivity.class);

    @Bean
    protected ErrorAssistantRouterHandler errorAssistantSpeedportHandler;

    @Override
    protected String getIdentifier() {
        return "2.2.1";
    }

    @Override
    protected void onCancelButtonClick() {
        IntentBuilder.buildAndStartForResult(this, ErrorAssistantPasswordActivity_.class);
    }

    @Override
    protected TrackingCodeViews getNoPasswordTrackingViewCode() {
        // The error context returns a general object for the tag, so the result is cast to
        // TrackingCodeViews.
        return (TrackingCodeViews) errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeViews.TAG_APP_FA_INTERNET_KEINGERAETEPASSWORT);
    }

    @Override
    protected TrackingCodeViews getInvalidPasswordTrackingCode() {
        return null;
    }

    @Override
    protected void onPermissionDenied() {
        // The permission-denied screen receives the class name of the password activity under the
        // key "contineclassname", as the screen to continue with.
        IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class, "contineclassname",
                ErrorAssistantPasswordActivity_.class.getName());
    }

    @UiThread
    public void showOverlay() {
        getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);
        // The Handler binds to the current thread's looper. The subclass runs this method on the
        // main thread, so the delayed test is posted there.
        final Handler handler = new Handler();
        // The test receives this activity and its overlay, so the handler can report results back
        // through them.
        final Runnable credentialTest = () -> errorAssistantSpeedportHandler.testRouterCredentials(ErrorAssistantSpeedportLoginActivity.this, getOverlay());

        getOverlay().setCancelCallback(v -> {
            // Removing the pending runnable before finishing stops a credential test from starting
            // for a screen that is already closed.
            handler.removeCallbacks(credentialTest);
            setResult(3);
            finish();
        });

        // The one-second delay keeps the overlay visible, and its cancel button usable, before the
        // test begins.
        handler.postDelayed(credentialTest, 1000);
    }

    @Override
    protected TrackingCodeEvents getPasswordScanTrackingCode() {
        return null;
    }
}
