/*
 * Decides which screen follows a completed router setup and, for a hybrid router, which screen
 * follows reading its LTE and bonding values. checkHybridSpeedportState first tracks a success
 * view. It then either routes directly by flow context and error-assistant state, or starts
 * RefreshHybridDataTask. That task reads the router's hybrid values off the main thread and hands
 * the map to applyNewHybridValues, which chooses the next activity. The router is always fetched
 * from the shared RouterProvider instance.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;

import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistChecklistActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModuls_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderStartActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.HybridSimCardAndCredentialsMismatchActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.LteNotEnabledActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.RouterSetupSuccessConfirmation_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.HashMap;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;

/**
 * Singleton scope means one instance, created through SetupHelper_ with the application context,
 * serves all activities.
 */
@EBean(scope = EBean.Scope.Singleton)
public class SetupHelper {

	@Bean
	protected ErrorAssistHelper errorAssistHelper;
	@Bean
	protected InternetSetupModel internetSetupModel;
    @Bean
    FlowNavigationHelper activityNavigationHelper;
    /**
     * getRouter() is called at each use, so a router swapped in the provider later is picked up.
     */
    private RouterProvider routerProvider = RouterProvider.INSTANCE;

	public int checkLTESignal() {
        // The cast requires the current router to be the hybrid router class; any other router
        // type throws ClassCastException.
        return ((SpeedportHybrid) routerProvider.getRouter()).lteSignalStrength;
	}

	public static boolean sensorsPresent(Activity a) {
		if (a != null) {
			SensorManager sensorManager = (SensorManager) a.getSystemService(Activity.SENSOR_SERVICE);
			// Both an accelerometer and a magnetic-field sensor are required. A device lacking
			// either one, or a null activity, yields false.
			return (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)) != null && (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null);
		} else {
			return false;
		}
	}
	
	private void updateHybridValues(Activity a) {
		new RefreshHybridDataTask(a).execute();
	}

	private void applyNewHybridValues(Activity context, HashMap<String, String> hybridvalues) {
		// A null map means no values were read, and it leads to the same LTE-not-enabled screen as
		// an unavailable LTE service.
		if (hybridvalues == null){
			if (context != null){
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_KEINLTE);
				IntentBuilder.buildAndStartForResult((context), LteNotEnabledActivity_.class);
			}
		} else {
			if (context != null){
				// A missing key gives null, which fails both equalsIgnoreCase checks below. The
				// result is then LTE unavailable, with the credentials counted as valid.
				final String serviceStatus = hybridvalues.get("Device.X_T-ONLINE-DE_LTE.ServiceStatus");
				
				final String lastErrorInfo = hybridvalues.get("Device.Services.X_T-ONLINE-DE_Bonding.LastErrorInfo");
				
				boolean credentialsValid = true;
				// Only these two error strings, compared ignoring case, mark the credentials
				// invalid. Any other value, including null, leaves them valid.
				if ( "IdentityMismatch".equalsIgnoreCase( lastErrorInfo ) || "NoHybridAccessSupportforPPPAccessData".equalsIgnoreCase( lastErrorInfo ) ) {
					credentialsValid = false;
				}
				
				boolean lteAvail = "AvailableService".equalsIgnoreCase(serviceStatus); 
				// Check order matters: a weak signal wins over a credential mismatch. For example,
				// signal 2 with sensors present opens the LTE finder even when lastErrorInfo is
				// IdentityMismatch. Signal 3, or signal 2 without sensors, falls through to the
				// credential check.
				if (lteAvail){
					// weak LTE signal: offer the LTE finder if the device has the needed sensors
					if (checkLTESignal() <= 2 && SetupHelper.sensorsPresent(context)) {
						TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_SCHWACHESLTE);
						IntentBuilder.buildAndStartForResult(context, LteFinderStartActivity_.class);
					} else {
						if (!credentialsValid) {
							IntentBuilder.buildAndStartForResult(context, HybridSimCardAndCredentialsMismatchActivity_.class);
						} else {
							// lte ok, credentials ok
							if (activityNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST) {
								// In the error-assistant flow, several errors lead to the
								// checklist and a single error leads to the result screen.
								if (errorAssistHelper.hasMultipleErrors()) {
									IntentBuilder.buildAndStartForResult(context, ErrorAssistChecklistActivity_.class);
								} else {
									IntentBuilder.buildAndStartForResult(context, ErrorAssistResultModuls_.class);
								}
							} else {
								IntentBuilder.buildAndStartForResult(context, RouterSetupSuccessConfirmation_.class);
							}
						}
					}
				} else {
					TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_KEINLTE);
					IntentBuilder.buildAndStartForResult(context, LteNotEnabledActivity_.class);
				}
			}	
		}
	}

	public void checkHybridSpeedportState(Activity context) {
		// Existing versus new setup only selects which success view is tracked; the navigation
		// below does not depend on it.
		if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.Existing)){
			TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_ERFOLG);
		} else {
			TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_ERFOLG);
		}

        // For hybrid routers the next screen is chosen only after the async read finishes.
        if (routerProvider.getRouter() instanceof SpeedportHybrid) {
			updateHybridValues(context);
		} else{
			// For other routers, a factory-state error in the error-assistant flow goes to the
			// success confirmation, the same as the ordinary setup flow.
			if (activityNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST && !errorAssistHelper.getErrorType().equals(ErrorAssistantResult.ErrorType.ERRORASSISTANT_FACTORYSTATE)) {
				if (errorAssistHelper.hasMultipleErrors()) {
					IntentBuilder.buildAndStartForResult(context, ErrorAssistChecklistActivity_.class);
				} else {
					IntentBuilder.buildAndStartForResult(context, ErrorAssistResultModuls_.class);
				}
			} else {
				IntentBuilder.buildAndStartForResult(context, RouterSetupSuccessConfirmation_.class);
			}
		}
	}

	/**
	 * Inner, non-static class: it uses the outer routerProvider and applyNewHybridValues, and
	 * holds the activity reference until it finishes.
	 */
	private class RefreshHybridDataTask extends AsyncTask<Void, Void, HashMap<String, String>> {

		private final Activity context;

		public RefreshHybridDataTask(Activity context) {
			this.context = context;
		}

		@Override
		protected HashMap<String, String> doInBackground(Void... params) {
			((SpeedportHybrid) routerProvider.getRouter()).readHybridValues();
			// Returns the router's hybridValues map as it stands after the read. A null map leads
			// to the LTE-not-enabled screen.
			return ((SpeedportHybrid) routerProvider.getRouter()).hybridValues;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(HashMap<String, String> result) {
			// Runs on the main thread, so the next activity can be started from here.
			applyNewHybridValues(context, result);
		}
	}
}
