/*
 * Keeps the app's current flow context in one shared instance and starts the manuals screen or the
 * main menu with FLAG_ACTIVITY_CLEAR_TOP.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.app.Activity;
import android.content.Intent;

import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ManualAndVideosActivity_;

import org.androidannotations.annotations.EBean;

/**
 * Singleton scope means one instance, obtained through FlowNavigationHelper_.getInstance_, so
 * every caller sees the same flowContext.
 */
@EBean(scope = EBean.Scope.Singleton)
public class FlowNavigationHelper {

	public enum FlowContext {
		SETUP, EXCHANGE, ERRORASSIST, MENU, MYSPEEDPORT, MYWLAN, EA_WIFI_CONNECTED, CONNECT_DEVICES, UNKNOWN
	}

	/**
	 * Starts as UNKNOWN, and resetFlowContext returns it to that value.
	 */
	private FlowContext flowContext = FlowContext.UNKNOWN;

	public void resetFlowContext() {
		flowContext = FlowContext.UNKNOWN;
	}
	
	public FlowContext getFlowContext() {
		return flowContext;
	}

	public void setFlowContext(FlowContext context) {
		this.flowContext = context;
	}

	public void returnToManualAndVideosActivity(Activity currentActivity) {
		// CLEAR_TOP finishes the activities above the target when it is already in the task.
		IntentBuilder.buildAndStartForResult(currentActivity, ManualAndVideosActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	public void returnToMainMenu(Activity currentActivity) {
		IntentBuilder.buildAndStartForResult(currentActivity, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}
}
