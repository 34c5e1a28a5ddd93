/*
 * A debug screen with a button that runs a VoIP connection setup on the router. It uses fixed
 * placeholder access data and the router username currently stored. The setup call runs in the
 * background, while the overlay methods run on the UI thread. The overlay fades in with a spinning
 * indicator, then shows a check or warning icon with the result text. It fades out three seconds
 * later.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.SetupDebugModel;
import de.meldalio.android.dslhilfe.model.interfaces.ISetupDebugModel;
import de.meldalio.android.dslhilfe.network.device.base.ResponseHandler;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.apache.log4j.Logger;

@EActivity(R.layout.debug_setup)
public class SetupDebugActivity extends TelekomStyledActivity {
	private static final Logger logger = Logger.getLogger(SetupDebugActivity.class);

	@ViewById(R.id.detect_router_searching_title)
	protected TextView overlayTitleText;

	@ViewById(R.id.troubleshooter_introduction_overlay)
	protected ViewGroup overlay;

	@ViewById(R.id.detect_router_uptime_status)
	protected TextView overlayStatusText;

	@ViewById(R.id.detect_router_activity_indicator_image)
	protected ImageView activityIndicator;

	@AnimationRes(R.anim.fade_in)
	protected Animation fadeInAnim;

	@AnimationRes(R.anim.fade_out)
	protected Animation fadeOutAnim;

	@AnimationRes(R.anim.spinning)
	protected Animation spinningAnim;

	/**
	 * Overridden only to add the annotation, so start runs once the annotated views below have
	 * been bound.
	 */
	@AfterViews
	@Override
	protected void start() {
		super.start();
	}

	/**
	 * Injected as the SetupDebugModel implementation, behind the interface type.
	 */
	@Bean(SetupDebugModel.class)
	ISetupDebugModel model;

	@Click(R.id.btn_setup_voip)
	protected void setupVoIPClicked() {
		logger.info("setupVoIPClicked");
		// Fixed placeholder values, so every click sends the same access data.
		final Access access = new Access("LINE_ID_PLACEHOLDER", "ACCOUNT_NUMBER_PLACEHOLDER", "CO_USER_NUMBER_PLACEHOLDER", "0001");
		// The username is read from the router provider's current status at click time.
		setupConnection("AUTH_ID_PLACEHOLDER", routerProvider.getRouter().status.security.getRouterUsername(), access, ContractType.VoIP);
	}

	/**
	 * Runs off the main thread, so the model call does not block the UI. Each overlay update it
	 * triggers, including those from the response callbacks, is moved back to the UI thread.
	 */
	@Background
	protected void setupConnection(String authId, final String routerUsername, Access access, final ContractType contractType) {
		showOverlay("setup connection", "");
		model.setupConnection(authId, routerUsername, access, contractType, new ResponseHandler() {
			@Override
			public void onSetUsernameCalled(String username, String password) {
			}

			@Override
			public void onSuccess(BaseResponse response) {
				logger.info("success");
				hideOverlaySuccess("Success");
			}

			@Override
			public void onError(SpeedportError e) {
				logger.info("error " + e);
				hideOverlayError("Error: reason " + e.toString());
			}

			@Override
			public void onWANConnectionNotEstablishedAutomatically(String friendlyNameDevice, String wanStatus, String wanError) {
			}
		});
	}


	@UiThread
	protected void showOverlay(String title, String status) {
		overlayTitleText.setText(title);
		overlayStatusText.setText(status);
		fadeInOverlay();
		startSpinning();
	}

	@UiThread
	protected void hideOverlaySuccess(String title) {
		stopSpinning();
		// stopSpinning must run first so the check icon is not still being rotated by the spinning
		// animation.
		activityIndicator.setImageResource(R.drawable.icon_haken_weiss);
		overlayTitleText.setText(title);
		fadeOutOverlayDelayed();
	}

	@UiThread
	protected void hideOverlayError(String title) {
		stopSpinning();
		activityIndicator.setImageResource(R.drawable.icon_achtung_weiss);
		overlayTitleText.setText(title);
		fadeOutOverlayDelayed();
	}

	@UiThread
	protected void fadeInOverlay() {
		// The animation objects are shared fields, so the start offset is reset to 0 before each
		// use.
		fadeInAnim.setStartOffset(0);
		overlay.startAnimation(fadeInAnim);
	}

	@UiThread
	protected void fadeOutOverlay() {
		fadeOutAnim.setStartOffset(0);
		overlay.startAnimation(fadeOutAnim);
	}

	/**
	 * The 3000 ms delay keeps the final icon and text on screen for three seconds before the
	 * fade-out starts.
	 */
	@UiThread(delay = 3000)
	protected void fadeOutOverlayDelayed() {
		fadeOutOverlay();
	}

	@UiThread(delay = 5)
	protected void startSpinning() {
		// The circle image is set before the animation starts, replacing any check or warning icon
		// left from an earlier run.
		activityIndicator.setImageResource(R.drawable.icon_spinning_circle);
		activityIndicator.startAnimation(spinningAnim);
	}

	@UiThread
	protected void stopSpinning() {
		activityIndicator.clearAnimation();
	}
}
