/*
 * Login step of the connect-device flow built on BaseRouterLoginActivity: it supplies tracking
 * codes and the follow-up screens, and tests the router credentials through the injected
 * ConnectDeviceToRouterHandler. Cancel leads directly to the password screen, and a denied
 * permission leads there by way of the permission-denied screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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

@EActivity(R.layout.hybrid_setup_two_button)
public class ConnectDeviceToSpeedportLoginActivity extends BaseRouterLoginActivity
{
	private static final Logger logger = Logger.getLogger(ConnectDeviceToSpeedportLoginActivity.class);
	
	@Bean ConnectDeviceToRouterHandler connectDeviceToSpeedportHandler;
	
	@Override
	protected void onCancelButtonClick()
	{
		// Cancel does not close this screen; it opens manual password entry for a result.
		IntentBuilder.buildAndStartForResult(this, ConnectDeviceToSpeedportPasswordActivity_.class);
	}
	
	@Override
	protected void onPermissionDenied()
	{
		// The extra carries the password activity's class name under the key as spelled here, so
		// the permission-denied screen can continue to it; a reader must use exactly this key.
		IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class,
				"contineclassname",
				ConnectDeviceToSpeedportPasswordActivity_.class.getName());
	}
	
	@Override
	@UiThread
	public void showOverlay()
	{
		getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);
		// Handler bound to the calling thread's looper; the subclass runs this method on the main
		// thread, so the test is posted there.
		final Handler handler = new Handler();
		final Runnable credentialTest = () -> connectDeviceToSpeedportHandler.testRouterCredentials(ConnectDeviceToSpeedportLoginActivity.this,
				getOverlay());
		// Cancelling removes the test if it is still pending, then finishes with result code 3,
		// the same code the password screen returns on cancel.
		getOverlay().setCancelCallback(view -> {
			handler.removeCallbacks(credentialTest);
			setResult(3);
			finish();
		});
		// The credential test starts 1000 ms after the overlay appears, which gives the user that
		// long to cancel before it begins.
		handler.postDelayed(credentialTest, 1000L);
	}

	@Override
	protected TrackingCodeViews getNoPasswordTrackingViewCode()
	{
		return TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_KEIN_GERAETE_PASSWORD;
	}

	@Override
	protected TrackingCodeViews getInvalidPasswordTrackingCode()
	{
		return TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_KEIN_GERAETE_PASSWORD_FEHLER;
	}

	@Override
	protected TrackingCodeEvents getPasswordScanTrackingCode()
	{
		return null;
	}

}
