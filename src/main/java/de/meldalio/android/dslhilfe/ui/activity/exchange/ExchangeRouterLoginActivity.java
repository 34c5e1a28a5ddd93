/*
 * Login screen for the exchange flow, built on the base router login screen with exchange-specific
 * behaviour. It supplies its own tracking codes, makes the manual password screen the cancel
 * target, and runs a delayed credential test through the shared ExchangeRouterHandler. Back press
 * also clears the current router's Wi-Fi data field.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

import android.os.Handler;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterScanPermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterPasswordActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class ExchangeRouterLoginActivity extends BaseRouterLoginActivity
{
	private static final Logger logger = Logger.getLogger(ExchangeRouterLoginActivity.class);

	/**
	 * Injected singleton, the same instance the other exchange screens use.
	 */
	@Bean
	protected ExchangeRouterHandler exchangeRouterHandler;

	public ExchangeRouterLoginActivity()
	{
		super();
	}

	@Override
	protected void onCancelButtonClick()
	{
		TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_VERBINDEN_EINGEBEN);
		IntentBuilder.buildAndStartForResult(this, ExchangeRouterPasswordActivity_.class);
	}

	@Override
	protected void onPermissionDenied()
	{
		// The permission-denied screen receives the password screen's class name, under the key as
		// spelled here, as the class to continue with.
		IntentBuilder.buildAndStartForResult(this, BaseRouterScanPermissionDeniedActivity_.class, "contineclassname", ExchangeRouterPasswordActivity_.class.getName());
	}

	@Override
	@UiThread
	public void showOverlay()
	{
		getOverlay().showOverlay(R.string.testing_password, R.string.please_wait, false);
		// The Handler binds to the current thread's looper; @UiThread makes that the main thread,
		// so the delayed test also runs there.
		final Handler handler = new Handler();
		final Runnable credentialTest = () -> exchangeRouterHandler.testRouterCredentials(ExchangeRouterLoginActivity.this, getOverlay());
		// Cancelling removes a test that is still waiting out the delay, then ends the screen with
		// result code 3; a test that has already started is not stopped by this.
		getOverlay().setCancelCallback(v ->
		{
			handler.removeCallbacks(credentialTest);
			setResult(3);
			finish();
		});

		// test the credentials after a short delay
		handler.postDelayed(credentialTest, 1000);
	}

	@Override
	protected TrackingCodeViews getNoPasswordTrackingViewCode()
	{
		return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT;
	}

	@Override
	protected TrackingCodeViews getInvalidPasswordTrackingCode()
	{
		// Besides returning the invalid-password code, this records a connection view with the
		// router parameters each time it is called.
		TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_ROUTER_VERBINDEN, TealiumHelper.getRouterParams());
		return TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT_FEHLER;
	}

	@Override
	protected TrackingCodeEvents getPasswordScanTrackingCode()
	{
		return TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_VERBINDEN_SCANNEN;
	}

	@Override
	protected String getIdentifier()
	{
		return "1.9.1";
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Runs after the base back handling, so that handling still sees the Wi-Fi data;
		// afterwards the field is null.
		routerProvider.getRouter().routerWlanData = null;
	}
}
