/*
 * Four screens that the error assistant flows open when no step solved the problem. The generic
 * flow, the DSL sync flow, the WLAN flow and the fibre modem flow each get their own constant.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.app.Activity;

import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync.ErrorAssistantNoDslSyncNoSolutionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistantNoSolutionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan.ErrorAssistNoWlanConnectionSolutionActivity_;

/**
 * The screens the flows end on when no step solved the problem.
 */
public final class UIConstants {

	public static final Class<? extends Activity> ERROR_ASSISTANT_GENERIC_NO_SOLUTION = ErrorAssistantNoSolutionActivity_.class;
	public static final Class<? extends Activity> ERROR_ASSISTANT_NO_DSL_NO_SOLUTION = ErrorAssistantNoDslSyncNoSolutionActivity_.class;
	public static final Class<? extends Activity> ERROR_ASSISTANT_NO_WLAN_NO_SOLUTION = ErrorAssistNoWlanConnectionSolutionActivity_.class;
	/**
	 * This points to the same screen class as the generic constant, so the fibre modem flow ends
	 * on the generic no-solution screen.
	 */
	public static final Class<? extends Activity> ERROR_ASSISTANT_NO_FIBER_MODEM_NO_SOLUTION = ErrorAssistantNoSolutionActivity_.class;

	/**
	 * The private constructor means the class is only used through its constants.
	 */
	private UIConstants() {
	}
}
