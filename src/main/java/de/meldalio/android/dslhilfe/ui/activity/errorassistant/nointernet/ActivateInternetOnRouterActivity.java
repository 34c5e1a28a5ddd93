/*
 * Runs the error-assistant step that turns internet on at the router. The screen texts come from
 * the checklist model. The continue button asks the router to connect while an overlay with a
 * cleared cancel callback is shown. After a successful connect, Speedport Hybrid and Smart routers
 * go through the soft reboot subflow, and other routers re-read the setup data after a delay;
 * either path advances the checklist and opens the checklist overview. A failure hides the overlay
 * with an error and opens ActivateInternetFailureActivity_, whose first option leads back here.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nointernet;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmart;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistOverviewActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_two_button)
public class ActivateInternetOnRouterActivity extends HybridActivity2Button
{
	private final static Logger logger = Logger.getLogger(ActivateInternetOnRouterActivity.class);

	@Bean protected ChecklistOverviewModel checklistModel;
	@Bean protected ChecklistSubflowHandler checklistSubflowHandler;
	@Bean protected SoftRebootSubflowHandler softRebootSubflowHandler;

	@AfterViews
	@Override
	protected void start()
	{
		super.start();

		// Image, texts and button labels all come from the model's current step, so this screen
		// shows whatever step the shared checklist model is on.
		setTopImage(checklistModel.getIlluRessourceId());
		setHeadlineAreaTitle(checklistModel.getHeadline());
		setInfoTitleAndDescription(checklistModel.getInfoTitle(), checklistModel.getDescription());
		setContinueButtonText(checklistModel.getButtonText());
		setCancelButtonText(checklistModel.getSecondButtonText());
	}

	@Override
	protected void onContinueButtonClick()
	{
		resetWANPPPConnection();
	}

	@Background
	protected void resetWANPPPConnection()
	{
		// @Background means the overlay calls and the connect request run off the UI thread.
		getOverlay().showOverlay(R.string.error_assistant_internet_activation_2_3_15_1_title, R.string.error_assistant_internet_activation_2_3_15_1_info, false);
		// Clearing the cancel callback leaves the user no cancel action while the connect request
		// is pending.
		getOverlay().setCancelCallback(null);

		routerProvider.getRouter().presentationController.connect(response -> {
			// Success needs a BooleanResponse whose value is true. A BooleanResponse holding
			// false, any other response type, or null all take the failure branch.
			if (response != null && response instanceof BooleanResponse && ((BooleanResponse) response).getBooleanValue())
			{
				logger.debug("resetWANPPPConnection: " + response);

				// Hybrid and Smart routers go through the soft reboot subflow instead of re-reading the data
				if (routerProvider.getRouter() instanceof SpeedportHybrid || routerProvider.getRouter() instanceof SpeedportSmart)
				{
					// When the subflow calls back, nextStep() runs before the overview opens, so
					// the overview sees the advanced step.
					softRebootSubflowHandler.start(this, () -> {
						checklistModel.nextStep();
						IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivity_.class);
					});
				}
				else
				{
					refreshConnectionData();
				}
			}
			else
			{
				// The error code is logged only when present. A null response still leads to the
				// failure screen.
				if (response != null && response.getSpeedportError() != null)
				{
					logger.error("resetWANPPPConnection: " + response.getSpeedportError().code());
				}
				startFailureActivity();
			}
		});
	}

	@Background
	protected void refreshConnectionData()
	{
		// Re-read the setup data after a 45 second delay
		Delayed.perform(() -> {
			routerProvider.getRouter().presentationController.fetchErrorAssistSetupData(response -> {
				// An error of null or SpeedportError.None counts as success. Any other error, or a
				// null response, leads to the failure screen.
				if (response != null && (response.getSpeedportError() == null || response.getSpeedportError() == SpeedportError.None))
				{
					checklistModel.nextStep();
					IntentBuilder.buildAndStartForResult(this, ChecklistOverviewActivity_.class);
				}
				else
				{
					if (response != null)
					{
						logger.error(response.getSpeedportError());
					}
					startFailureActivity();
				}
			}, false);
		}, 45 * 1000);
	}

	private void startFailureActivity()
	{
		// The overlay is hidden with the failure message, and the callback passed with it opens
		// ActivateInternetFailureActivity_.
		getOverlay().hideOverlayError(R.string.error_assistant_internet_activation_2_3_15_1_failure,
				() -> IntentBuilder.buildAndStartForResult(this, ActivateInternetFailureActivity_.class));
	}

	@Override
	protected void onCancelButtonClick()
	{
		navigateToMainMenu();
	}

	@Override
	public void onBackPressed()
	{
		// The human step number is 1-based. For example, at step 2 the check is 2 - 1 = 1 > 0, so
		// the model steps back and the activity closes. At step 1 the check is 0, so control goes
		// to the cancel handler.
		if (checklistModel.getCurrentStepNumberInHumanCountSystem() - 1 > 0)
		{
			checklistModel.prevStep();
			super.onBackPressed();
		}
		else
		{
			// Without a cancel handler, back on the first step does nothing, because
			// super.onBackPressed is not called.
			if (checklistSubflowHandler.getCancelHandler() != null)
			{
				checklistSubflowHandler.invokeChecklistCanceled(this);
			}
		}
	}

	@UiThread
	protected void showErrorDialog(int title, int message, int positiveButton, int negativeButton)
	{
		TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
		builder.setCancelable(false);
		if (title != -1)
		{
			builder.setTitle(title);
		}
		if (message != -1)
		{
			builder.setMessage(message);
		}
		builder.setPreselection(-1);
		if (positiveButton != -1)
		{
			builder.setPositiveButton(positiveButton, (dialog, which) -> {
				getOverlay().showOverlay(R.string.error_assistant_internet_activation_2_3_15_1_title, R.string.error_assistant_internet_activation_2_3_15_1_info,
						() -> resetWANPPPConnection());
			});
		}
		if (negativeButton != -1)
		{
			builder.setNegativeButton(negativeButton, (dialog, which) -> {
				dialog.dismiss();
			});
		}
		builder.show();
	}

	@Override
	protected String getIdentifier()
	{
		return "2.3.15";
	}
}
