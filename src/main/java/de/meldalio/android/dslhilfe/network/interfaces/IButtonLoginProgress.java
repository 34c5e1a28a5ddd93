/*
 * Callbacks for a button-based login: one starts it, one reports that a second-factor step began
 * with a message, and one reports its end with a ButtonLoginController error type and a router
 * discovery mode. Each carries the view callback to notify.
 */
package de.meldalio.android.dslhilfe.network.interfaces;

import de.meldalio.android.dslhilfe.network.controller.ButtonLoginController;

public interface IButtonLoginProgress
{
	void startButtonLogin(ICommunicationFinished viewCallback);

	void onSecondFactorAuthStarted(ICommunicationFinished viewCallback, String message);

	void onSecondFactorAuthFinished(ICommunicationFinished viewCallback, ButtonLoginController.STATE_ERROR_TYPES type, String routerDiscoveryMode);
}
