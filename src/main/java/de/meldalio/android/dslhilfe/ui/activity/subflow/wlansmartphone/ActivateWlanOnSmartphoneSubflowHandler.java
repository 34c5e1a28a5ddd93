/*
 * Singleton bridge for the step that asks the user to switch on WLAN on the smartphone. start
 * stores the caller's callback and opens the not-activated screen for a result, and the two invoke
 * methods later pass the outcome on to that stored callback, so start must come first or they
 * throw.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.app.Activity;

import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.WlanNotActivatedOnSmartphoneActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class ActivateWlanOnSmartphoneSubflowHandler {

	/**
	 * interface to get notified on wlan active state on smartphone
	 */
	public interface IActivateWlanHandler {

		void wlanActivated();

		void wlanNotActivated();
	}

	/**
	 * Shared by every caller of the singleton, so each start replaces the previous callback;
	 * nothing here clears it after an invoke call.
	 */
	IActivateWlanHandler handler = null;

	public void start(Activity activity, IActivateWlanHandler handler) {

		if (handler == null) {
			throw new RuntimeException("handler must not be null!");
		}

		this.handler = handler;

		IntentBuilder.buildAndStartForResult(activity, WlanNotActivatedOnSmartphoneActivity_.class);
	}

	public void invokeWLanActivated() {

		if (handler == null) {
			throw new RuntimeException("handler must not be null!");
		}

		handler.wlanActivated();
	}

	public void invokeWlanNotActivated() {

		if (handler == null) {
			throw new RuntimeException("handler must not be null!");
		}

		handler.wlanNotActivated();

	}

}
