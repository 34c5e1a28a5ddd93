/*
 * Routes each result of router discovery, login and data fetching in the exchange flow to the next
 * screen. Each overridden hook handles one outcome: it fetches data, opens a selection, no-device,
 * credential or final-status screen, or passes a successful fetch to the registered listener.
 * Credential problems go through forwardToLoginScreen, which picks a username, password or login
 * screen from the caller type and two flags. Failures go through continueToErrorScreen, which
 * fills a Bundle for the final status screen. The class is a singleton, so its listener and
 * password fields are shared by every screen that uses it.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterLoginActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.FinalStatusActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EBean;

/**
 * Singleton scope means one instance serves every screen, so a listener set by one screen stays in
 * place until another screen replaces it.
 */
@EBean(scope = EBean.Scope.Singleton)
public class ExchangeRouterHandler extends BaseRouterHandler
{
	private String password;
	/**
	 * Receives the fetch-success callback; while it is null, a successful fetch is only logged.
	 */
	private ExchangeRouterHandlerListener exchangeRouterHandlerListener;

	public void setExchangeRouterHandlerListener(ExchangeRouterHandlerListener exchangeRouterHandlerListener)
	{
		this.exchangeRouterHandlerListener = exchangeRouterHandlerListener;
	}

	public void setPassword(final String password)
	{
		this.password = password;
	}

	@Override
	public void foundRouter(final TelekomStyledActivity caller, final String pwKey, final String userName, final String speedportName, final Overlay overlay)
	{
		//router has been selected, we can now fetch the router data
		fetchData(caller, speedportName, overlay);
	}

	@Override
	public void foundMultipleRouters(final TelekomStyledActivity caller, final List<GenericRouter> foundRouters)
	{
		final Bundle bundle = new Bundle(1);
		// Copied into an ArrayList because putSerializable needs a Serializable value and the List
		// interface is not one; the routers are stored under the ROUTER_LIST key.
		bundle.putSerializable("ROUTER_LIST", new ArrayList<GenericRouter>(foundRouters));
		IntentBuilder.buildAndStartForResult(caller, ExchangeSelectRouterActivity_.class, bundle);
	}

	@Override
	public void noRouterFoundAtAll(final TelekomStyledActivity caller)
	{
		//no router has been found at all
		IntentBuilder.buildAndStartForResult(caller, ExchangeNoSpeedportActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Override
	public void noStoredRouterOrNoPassword(final TelekomStyledActivity caller, final boolean isFritzBox, final boolean hasUsername, final boolean triedPassword)
	{
		//missing router credentials, forward user to password input activity or error screen
		forwardToLoginScreen(caller, isFritzBox, hasUsername);
	}

	@Override
	public void fetchedDataFromRouter(final TelekomStyledActivity caller)
	{
		if (exchangeRouterHandlerListener != null)
		{
			exchangeRouterHandlerListener.fetchedDataFromRouter();
		}
		else
		{
			logger.error("There is no Handler set!");
		}
	}

	@Override
	public void knownRouterNotFound(final TelekomStyledActivity caller)
	{
	}

	@Override
	public void errorAtFetchingDataFromRouter(final TelekomStyledActivity caller, final boolean isFritzBox, final boolean hasUsername, final SpeedportError speedportError)
	{
		// Always passes retry true, so a wrong-password error gives the final screen a class to
		// return to, and the two flags choose which class.
		continueToErrorScreen(caller, isFritzBox, hasUsername, true, speedportError);
	}

	@Override
	public void continueToErrorScreen(final TelekomStyledActivity caller, final boolean isFritzBox, final boolean hasUsername, final boolean retry, final SpeedportError speedportError)
	{
		//continue to final error screen
		final Bundle bundle = new Bundle();
		// RESULT_CANCELED marks the outcome as a failure in both branches below.
		bundle.putInt("FINAL_STATUS", Activity.RESULT_CANCELED);

		bundle.putSerializable("FINAL_ERROR", speedportError);

		// The None value is handled as a credential failure. Any other error value takes the
		// communication-error branch, with its own texts and tracking event.
		if (speedportError == SpeedportError.None)
		{
			bundle.putString("FINAL_TITLE", caller.getString(R.string.base_router_login_error_title));
			bundle.putString("CONTINUE_TEXT", caller.getString(R.string.base_router_login_continue_text));
			bundle.putString("FINAL_SUBTITLE", caller.getString(R.string.base_router_login__error_subtitle));
			bundle.putBoolean("INVALID_PASSWORD_ERROR", true);

			// The username flag is checked first: with hasUsername and the device flag both true,
			// the return class is the username screen. With retry false, no return class is stored
			// at all.
			if (retry && hasUsername)
			{
				bundle.putString("RETURN_CLASS_NAME_IN_ERROR_CASE", ExchangeRouterUsernameActivity_.class.getName());
			}
			else if (retry && isFritzBox)
			{
				bundle.putString("RETURN_CLASS_NAME_IN_ERROR_CASE", ExchangeRouterPasswordActivity_.class.getName());
			}
			else if (retry)
			{
				bundle.putString("RETURN_CLASS_NAME_IN_ERROR_CASE", ExchangeRouterLoginActivity_.class.getName());
			}

			TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_WRONG_DEVICE_PASSWORD);
		}
		else
		{
			bundle.putString("FINAL_TITLE", caller.getString(R.string.communication_error_title));
			bundle.putString("CONTINUE_TEXT", caller.getString(R.string.communication_error_btn));
			bundle.putBoolean("COMMUNICATION_ERROR", true);
			bundle.putString("FINAL_SUBTITLE", caller.getString(R.string.communication_error_desc));

			TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_TR64_ERROR);
		}

		IntentBuilder.buildAndStartForResult(caller, FinalStatusActivity_.class, bundle);
	}

	private void forwardToLoginScreen(final TelekomStyledActivity caller, final boolean isFritzBox, final boolean hasUsername)
	{
		// forward password input screen
		if (caller instanceof BaseRouterLoginActivity)
		{
			// A caller that is already a login screen goes straight to the invalid-password final
			// screen. Retry false leaves out the return class, and both flags are passed as false.
			continueToErrorScreen(caller, false, false, false, SpeedportError.None);
		}
		else if (internetSetupModel.isStartedFromWifiCredentialActivity())
		{
			// Outside a login screen, the same username-first order decides the next screen.
			if (hasUsername)
			{
				IntentBuilder.buildAndStartForResult(caller, ExchangeRouterUsernameActivity_.class);
			}
			else if (isFritzBox)
			{
				IntentBuilder.buildAndStartForResult(caller, ExchangeRouterPasswordActivity_.class);
			}
			else
			{
				// When the flow was started from the Wi-Fi credential screen, this fallback opens
				// the password screen instead of the login screen that the branch below opens.
				IntentBuilder.buildAndStartForResult(caller, ExchangeRouterPasswordActivity_.class);
			}
		}
		else
		{
			if (hasUsername)
			{
				IntentBuilder.buildAndStartForResult(caller, ExchangeRouterUsernameActivity_.class);
			}
			else if (isFritzBox)
			{
				IntentBuilder.buildAndStartForResult(caller, ExchangeRouterPasswordActivity_.class);
			}
			else
			{
				IntentBuilder.buildAndStartForResult(caller, ExchangeRouterLoginActivity_.class);
			}
		}
	}

	/**
	 * Implemented by a screen waiting for router data and registered through
	 * setExchangeRouterHandlerListener.
	 */
	public interface ExchangeRouterHandlerListener
	{
		void fetchedDataFromRouter();
	}

}
