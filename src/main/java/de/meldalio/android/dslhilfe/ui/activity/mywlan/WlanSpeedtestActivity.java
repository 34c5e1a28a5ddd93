/*
 * Runs a WLAN speed test in three stages: download, then upload, then ping. Each stage has its own
 * donut gauge, which zooms in while the stage runs and zooms out afterwards. The stages chain
 * through callbacks. start prepares the UI, then either waits for a background DSL sync speed
 * request or goes straight to startMeasurement. From there the chain runs initDownload,
 * measureDownloadTest, initUpload, measureUploadTest, initPing, startPingTest and endMeasurement.
 * endMeasurement marks the run finished, sends the collected records and, through the ping
 * zoom-out, reveals the results sheet. isBackPressed, testFinished and the three SpeedTest handles
 * are shared by the UI callbacks, the pause handling and the error path, which drops failures once
 * the user has left.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.melvono.telekom.speedtest.ScanManager;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.speedtest.controller.MeasurementCollector;
import de.meldalio.android.dslhilfe.network.speedtest.controller.SpeedTestBuilder;
import de.meldalio.android.dslhilfe.network.speedtest.model.KeyValueRecord;
import de.meldalio.android.dslhilfe.network.speedtest.model.SpeedTestRecord;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSpeedtestActivity;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.RouterSetupSuccessConfirmation_;
import de.meldalio.android.dslhilfe.ui.util.AnimationFinishListener;
import de.meldalio.android.dslhilfe.ui.util.ConfettiProvider;
import de.meldalio.android.dslhilfe.ui.util.DonutProgress;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ResizeAnimation;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;
import de.meldalio.android.dslhilfe.ui.util.UnitConverter;
import de.meldalio.speedtestwrapper.SpeedTest;
import de.meldalio.speedtestwrapper.SpeedTestController;
import de.meldalio.speedtestwrapper.speedtest.SDKError;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestPingTestCallback;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestTransferCallback;
import de.meldalio.speedtestwrapper.speedtest.TransferDirection;
import de.meldalio.speedtestwrapper.speedtest.model.backend.LatencyRecord;
import de.meldalio.speedtestwrapper.speedtest.model.backend.TcpRecord;
import de.meldalio.speedtestwrapper.speedtest.model.configuration.repo.ConfigurationRepository;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.PingTestResult;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferResult;

import java.util.UUID;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.res.ColorRes;
import org.apache.log4j.Logger;

/**
 * AndroidAnnotations generates the underscore subclass that injects the annotated views, resources
 * and beans and calls start once the layout is set.
 */
@EActivity(R.layout.speedtest_activity)
public class WlanSpeedtestActivity extends BaseSpeedtestActivity {

	private static final String TAG = "WlanSpeedtestActivity";
	private final static Logger logger = Logger.getLogger(WlanSpeedtestActivity.class);

	/**
	 * Length in milliseconds of every donut zoom in or out.
	 */
	private static final long ZOOM_DURATION = 500l;
	/**
	 * Passed to handleErrorCase when a test reports an error without an SDKError object, so the
	 * log still carries a message.
	 */
	private static final String NULL_ERROR_MSG = "Null error message (NPE)";

	@ViewById(R.id.container)
	CoordinatorLayout container;

	@ViewById(R.id.navigation_bar_back_button_image)
	ImageView leftIcon;

	@AnimationRes(R.anim.fade_out_fast)
	protected Animation fadeOutAnim;

	@AnimationRes(R.anim.fade_in_fast)
	protected Animation fadeInAnim;

	@ColorRes(R.color.confetti_magenta_light_100)
	protected int magentaLight100;
	@ColorRes(R.color.confetti_magenta_light_80)
	protected int magentaLight80;
	@ColorRes(R.color.confetti_magenta_light_60)
	protected int magentaLight60;
	@ColorRes(R.color.confetti_magenta_light_40)
	protected int magentaLight40;
	@ColorRes(R.color.confetti_magenta_light_20)
	protected int magentaLight20;
	@ColorRes(R.color.confetti_magenta_dark_80)
	protected int magentaDark80;
	@ColorRes(R.color.confetti_magenta_dark_60)
	protected int magentaDark60;

	@ViewById(R.id.donut_container)
	View donutContainer;
	@ViewById(R.id.donut_progress_download)
	DonutProgress donutProgressDownload;
	@ViewById(R.id.donut_progress_upload)
	DonutProgress donutProgressUpload;
	@ViewById(R.id.donut_progress_ping)
	DonutProgress donutProgressPing;
	@ViewById(R.id.overlay_container)
	LinearLayout loadingOverlay;

	@Bean
	SpeedTestBuilder speedTestBuilder;

	@Bean
	protected MeasurementCollector measurementCollector;

	/**
	 * Wall-clock time when the download stage begins; endMeasurement uses it as the record start
	 * and subtracts it from the current time for the total duration.
	 */
	private long mSpeedTestInitialStartTime;

	private int[] confettiColorPalette;
	private ConfettiProvider confettiProvider;

	private SpeedTest pingTest;
	private SpeedTest transferDownloadSpeedTest;
	private SpeedTest transferUploadSpeedTest;

	/**
	 * Speeds exactly as the transfer results report them; the continue button converts the
	 * download value from bits to kilobytes for the router comparison.
	 */
	private double rawDownloadSpeed;
	private double rawUploadSpeed;
	/**
	 * Average ping of the last run as text, set in the ping onFinish before endMeasurement reveals
	 * the results.
	 */
	private String ping;

	private SpeedTestController speedTestController;
	private ConfigurationRepository configurationRepository;

	/**
	 * Class name of the calling activity. When it is the router setup confirmation, the screen
	 * runs in router setup mode; it is also passed on as the return target of the failure screen.
	 */
	@Extra("caller")
	protected String callerClassName = WlanOptimizeMenuActivity_.class.getName();

	/**
	 * Set when the user leaves through back, the overlay cancel or navigateToMainMenu;
	 * handleErrorCase then drops errors instead of opening the failure screen.
	 */
	private boolean isBackPressed = false;
	/**
	 * False from initDownload until endMeasurement; onResume uses it to tell an interrupted run
	 * from a completed one.
	 */
	private boolean testFinished = false;

	/**
	 * Factor that zoomIn multiplies and zoomOut divides the donut size by; on small devices a
	 * value from resources may replace the default 2.0 during onCreate.
	 */
	private float scaleSize = 2.0f;
	/**
	 * Cleared once the user agrees to rate, so neither the continue button nor startRate offers
	 * the dialog again while this activity lives.
	 */
	private boolean showRatePopup = true;
	/**
	 * Holds the delayed download start of initDownload, so onPause can drop it.
	 */
	private final Handler downloadStartHandler = new Handler();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate, before the @AfterViews start, so the scale is set before any zoom
		// animation is built.
		getScaleDependingOnDeviceSize();
	}


	private void getScaleDependingOnDeviceSize() {
		// Only small devices read the dimension; others keep 2.0, and a missing resource is logged
		// and also leaves the default.
		if (getResources().getBoolean(R.bool.is_small_device)) {
			TypedValue typedValue = new TypedValue();
			try {
				getResources().getValue(R.dimen.speedtest_donut_scale, typedValue, true);
				scaleSize = typedValue.getFloat();
			}
			catch (Resources.NotFoundException ex) {
				Log.e(TAG, "Resource speedtest_donut_scale is not defined in dimens.xml -> Default scale used (2.0)");
			}

		}
	}


	@AfterViews
	@Override
	protected void start() {
		super.start();

		// Both objects are created here and are needed by every later stage and by the cleanup in
		// onPause and onDestroy.
		speedTestController = new SpeedTestController(WlanSpeedtestActivity.this);
		configurationRepository = new ConfigurationRepository(WlanSpeedtestActivity.this);

		// The overlay stays until startMeasurement hides it, which may first wait for the DSL sync
		// speed request.
		showLoadingOverlay();

		setCloseImageToLeft();
		UIUtils.expandTouchArea((View) leftIcon.getParent(), leftIcon, getBU(2));
		leftIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Seven confetti shades; the provider draws its confetti into the root container.
		confettiColorPalette = new int[] { magentaLight100, magentaLight80, magentaLight60, magentaLight40, magentaLight20, magentaDark80, magentaDark60 };
		confettiProvider = new ConfettiProvider(this, confettiColorPalette, 30, container);

		// Router setup mode decides what the continue button does and also forces the DSL sync
		// speed request on newer API levels.
		routerSetupMode = callerClassName.equals(RouterSetupSuccessConfirmation_.class.getName());

		continueButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (routerSetupMode) {
					double dslSyncSpeedKByteFromRouter = routerProvider.getRouter().status.networkModel.getDownstreamCurrent();
					double speedTestDownloadSpeedKByte = UnitConverter.convertBitsToKBytes(rawDownloadSpeed);
					// Offers the rate dialog when the download reaches at least 80 percent of the
					// router's current downstream. With a downstream of 50000 the limit is (50000
					// / 100) * 80 = 40000, so a measured 42000 qualifies while 39000 goes to the
					// main menu.
					if (showRatePopup && speedTestDownloadSpeedKByte >= (dslSyncSpeedKByteFromRouter / 100) * 80) {
						startRate();
					}
					else {
						// Calls the base navigateToMainMenu, not the override further down that
						// only finishes this activity.
						WlanSpeedtestActivity.super.navigateToMainMenu();
					}
				}
				else {
					// Outside router setup the data collection prompt may open first; when it does
					// not, this screen simply finishes.
					if (!startNextActivity()) {
						finish();
					}
				}
			}
		});

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel repeats the measurement rather than leaving the screen.
				hideMeasuredResultsAndRestartMeasurement();
			}
		});

		setBottomSheetBehavior();

		TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN_PROZESS, TealiumHelper.getRouterParams());

		// On API level 23 and up, with the router online or in router setup, the DSL sync speed is
		// fetched first and the measurement starts from its callback; otherwise it starts at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (routerSetupMode || isRouterOnline())) {
			loadDSLSyncSpeed();
		}
		else {
			startMeasurement();
		}
	}


	@Background
	protected void loadDSLSyncSpeed() {

		// The response is ignored here; the measurement starts whenever the request calls back,
		// and since startMeasurement is a @UiThread method its UI work returns to the main thread.
		routerProvider.getRouter().presentationController.getDSLSyncSpeed(response -> startMeasurement());

	}


	@Override
	protected void onResume() {
		// A run interrupted by a pause is not resumed, because onPause has cancelled its tests;
		// the screen is left through onBackPressed instead. A finished run stays on its results.
		if (isPaused && !testFinished) {
			onBackPressed();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Close all running speedtest instances on UI pause
		if (transferDownloadSpeedTest != null) {
			logger.debug("WlanSpeedtestActivity resetting download test");
			transferDownloadSpeedTest.cancel();
		}
		if (transferUploadSpeedTest != null) {
			logger.debug("WlanSpeedtestActivity resetting upload test");
			transferUploadSpeedTest.cancel();
		}
		if (pingTest != null) {
			logger.debug("WlanSpeedtestActivity resetting ping test");
			pingTest.cancel();
		}
		// A download start still pending from initDownload must not begin after the pause.
		downloadStartHandler.removeCallbacksAndMessages(null);
		speedTestController.clearDisposable();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		speedTestController.clearDisposable();
	}

	/**
	 * Shows an overlay to notify user about loading speedtest
	 */
	@UiThread
	protected void showLoadingOverlay() {
		getOverlay().showOverlay(R.string.wlan_speedtest_loading, -1, false);
		// Cancelling the loading overlay counts as leaving: isBackPressed is set before finish, so
		// an error from a starting test is not shown.
		getOverlay().setCancelCallback(view -> {
			isBackPressed = true;
			finish();
		});
	}

	/**
	 * Starts the speedtest measurement
	 */
	@UiThread
	protected void startMeasurement() {
		// Hide loading spinner
		getOverlay().hideOverlaySuccessWithActiveSpinner(R.string.wlan_speedtest_loading, () -> initDownload());
	}

	/**
	 * Fades out the donut container, and only after the fade hides it, resets the gauges for a
	 * later run and fills the result sheet. A true result from updateSpeedtestResults triggers the
	 * confetti; small screens get the sheet collapsed at its peek height, others expanded.
	 */
	private void showMeasuredResults(double measuredDownloadSpeed, double measuredUploadSpeed, String ping) {
		donutContainer.startAnimation(fadeOutAnim);
		fadeOutAnim.setAnimationListener(new AnimationFinishListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				donutContainer.setVisibility(View.GONE);
				resetDonuts();
				if (updateSpeedtestResults(measuredDownloadSpeed, measuredUploadSpeed, ping)) {
					// if new record than rain and emit confetti
					confettiProvider.makeItRain();
				}
				boolean isSmallScreen = getResources().getBoolean(R.bool.is_small_device);
				// Restores the peek height that the restart path sets to 0.
				speedtestResultsBottomSheetBehavior.setPeekHeight(peekHeight);
				speedtestResultsBottomSheetBehavior.setState(isSmallScreen ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
			}
		});
	}

	@UiThread
	protected void hideMeasuredResultsAndRestartMeasurement() {
		TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN_ERGEBNIS_WIEDERHOLEN, TealiumHelper.getRouterParams());
		hideSpeedtestResults();
		// Collapsing with a peek height of 0 hides the sheet fully while the donuts fade back in.
		speedtestResultsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		speedtestResultsBottomSheetBehavior.setPeekHeight(0);

		donutContainer.setVisibility(View.VISIBLE);
		donutContainer.startAnimation(fadeInAnim);

		// The next run starts only after the fade-in ends, through initDownload with its own
		// one-second delay.
		fadeInAnim.setAnimationListener(new AnimationFinishListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				initDownload();
			}
		});
	}

	/**
	 * Puts all three gauges back to 0, with zero values in their unit strings; called before each
	 * run and after results are shown.
	 */
	private void resetDonuts() {
		donutProgressDownload.setDonut_progress(String.valueOf(0));
		donutProgressDownload.setInnerBottomText(getResources().getString(R.string.wlan_speedtest_result_measurement_unit, "0,0"));
		donutProgressUpload.setDonut_progress(String.valueOf(0));
		donutProgressUpload.setInnerBottomText(getResources().getString(R.string.wlan_speedtest_result_measurement_unit, "0,0"));
		donutProgressPing.setDonut_progress(String.valueOf(0));
		donutProgressPing.setInnerBottomText(getResources().getString(R.string.wlan_speedtest_result_measurement_ping_unit, 0));
	}

	private void initDownload() {
		// Removes the loading overlay view from the layout; on a restart it is no longer a child,
		// and the call changes nothing.
		container.removeViewInLayout(loadingOverlay);
		// Cleared at the start of every run, so from here on onResume treats a pause as an
		// interrupted run.
		testFinished = false;
		// reset donuts
		resetDonuts();
		// The download zoom and test start one second after the donuts are reset, unless the
		// activity pauses before.
		downloadStartHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				donutProgressDownload.startAnimation(zoomIn(donutProgressDownload));
				measureDownloadTest();
			}
		}, 1000);
	}

	@SuppressLint("DefaultLocale")
	private void measureDownloadTest() {
		// Start time of the whole run, taken at the download stage because it comes first.
		mSpeedTestInitialStartTime = System.currentTimeMillis();
		transferDownloadSpeedTest = speedTestController.startTransferSpeedTest(null, null, new SpeedTestTransferCallback() {
			@Override
			public void onProgress(SpeedTest speedTest, TransferProgress progress) {
				// Progress is rounded to a whole-number string, so 42.7 becomes 43, since
				// setDonut_progress takes text.
				donutProgressDownload.setDonut_progress(String.format("%.0f", progress.getProgress()));
				donutProgressDownload.setInnerBottomText(bandwidthFormatter.humanReadableResult(progress.getBytesPerSecond()));
			}

			@Override
			public void onFinish(SpeedTest speedTest, TransferResult result, SDKError sdkError) {
				donutProgressDownload.setInnerBottomText(bandwidthFormatter.humanReadableResult(result.getSpeed()));
				// The SDK reports success through the error object. Only a message equal to the
				// FINISHED status name stores the speed and moves on to upload; with any other
				// message the run stops here after showing the speed.
				if (sdkError.getErrorMessage().equals(ScanManager.StatusCode.FINISHED.name())) {
					rawDownloadSpeed = result.getSpeed();
					initUpload();
				}
			}

			@Override
			public void onError(SpeedTest speedTest, SDKError sdkError) {
				// Present and absent SDK errors both end in handleErrorCase; only a present one is
				// tracked with its message.
				if (sdkError != null)
				{
					TealiumHelper.trackEvent(TealiumHelper.addExceptionTypeToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_SPEEDTEST_DOWNLOADTEST_NETWORK.toString(), sdkError.getErrorMessage()));
					handleErrorCase(sdkError.getErrorMessage());
				} else
				{
					handleErrorCase(NULL_ERROR_MSG);
				}
			}
		}, TransferDirection.download);
	}

	protected void initUpload() {
		// The upload test starts at once, while the download zoom-out and upload zoom-in are still
		// animating.
		donutProgressDownload.startAnimation(zoomOut(donutProgressDownload));
		donutProgressUpload.startAnimation(zoomIn(donutProgressUpload));
		measureUploadTest();
	}

	@SuppressLint("DefaultLocale")
	private void measureUploadTest() {
		transferUploadSpeedTest = speedTestController.startTransferSpeedTest(null, null, new SpeedTestTransferCallback() {
			@Override
			public void onProgress(SpeedTest speedTest, TransferProgress progress) {
				donutProgressUpload.setDonut_progress(String.format("%.0f", progress.getProgress()));
				donutProgressUpload.setInnerBottomText(bandwidthFormatter.humanReadableResult(progress.getBytesPerSecond()));
			}

			@Override
			public void onFinish(SpeedTest speedTest, TransferResult result, SDKError sdkError) {
				donutProgressUpload.setInnerBottomText(bandwidthFormatter.humanReadableResult(result.getSpeed()));
				// Same FINISHED rule as the download: only then is the upload speed stored and the
				// ping stage begun.
				if (sdkError.getErrorMessage().equals(ScanManager.StatusCode.FINISHED.name())) {
					rawUploadSpeed = result.getSpeed();
					initPing();
				}
			}

			@Override
			public void onError(SpeedTest speedTest, SDKError sdkError) {
				if (sdkError != null)
				{
					TealiumHelper.trackEvent(TealiumHelper.addExceptionTypeToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_SPEEDTEST_UPLOADTEST_NETWORK.toString(), sdkError.getErrorMessage()));
					handleErrorCase(sdkError.getErrorMessage());
				} else
				{
					handleErrorCase(NULL_ERROR_MSG);
				}
			}
		}, TransferDirection.upload);
	}

	protected void initPing() {
		donutProgressUpload.startAnimation(zoomOut(donutProgressUpload));
		Animation pingZoomIn = zoomIn(donutProgressPing);
		donutProgressPing.startAnimation(pingZoomIn);

		// Unlike upload, the ping test waits until its donut has finished zooming in.
		pingZoomIn.setAnimationListener(new AnimationFinishListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				startPingTest();
			}
		});
	}

	private void startPingTest() {
		pingTest = speedTestController.startPingTest(null, new SpeedTestPingTestCallback() {
			@Override
			public void onProgress(SpeedTest speedTest, PingProgress progress) {
				// Ping progress is an integer, so it becomes text without rounding.
				donutProgressPing.setDonut_progress(Integer.toString(progress.getProgress()));
				donutProgressPing.setInnerBottomText(getResources().getString(R.string.wlan_speedtest_result_measurement_ping_unit, progress.getPing()));
			}

			@Override
			public void onFinish(SpeedTest speedTest, PingTestResult result, SDKError sdkError) {
				// Forces the gauge to full and stores the average ping. No status check is made
				// here, so every ping finish ends the measurement.
				donutProgressPing.setDonut_progress("100");
				donutProgressPing.setInnerBottomText(getResources().getString(R.string.wlan_speedtest_result_measurement_ping_unit, result.getPingAvg()));
				ping = Long.toString(result.getPingAvg());
				endMeasurement();
			}

			@Override
			public void onError(SpeedTest speedTest, SDKError sdkError) {
				if (sdkError != null)
				{
					TealiumHelper.trackEvent(TealiumHelper.addExceptionTypeToEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_SPEEDTEST_PINGTEST_NETWORK.toString(), sdkError.getErrorMessage()));
					handleErrorCase(sdkError.getErrorMessage());
				} else
				{
					handleErrorCase(NULL_ERROR_MSG);
				}
			}
		});
	}

	private Animation zoomIn(View view) {
		// Targets scaleSize times the current layout size; a 120 by 120 donut with scale 2.0 grows
		// to 240 by 240 over 500 ms.
		ResizeAnimation anim =
				new ResizeAnimation(view, view.getLayoutParams().width * scaleSize, view.getLayoutParams().height * scaleSize);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setDuration(ZOOM_DURATION);
		return anim;
	}

	private Animation zoomOut(View view) {
		return zoomOut(view, false);
	}

	private Animation zoomOut(View view, final boolean showResults) {
		ResizeAnimation anim =
				new ResizeAnimation(view, view.getLayoutParams().width / scaleSize, view.getLayoutParams().height / scaleSize);
		anim.setInterpolator(new AccelerateDecelerateInterpolator());
		anim.setDuration(ZOOM_DURATION);
		// Only the final ping zoom-out from endMeasurement passes true, so the results appear
		// after the last gauge has shrunk.
		if (showResults) {
			anim.setAnimationListener(new AnimationFinishListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					showMeasuredResults(rawDownloadSpeed, rawUploadSpeed, ping);
				}
			});
		}
		return anim;
	}

	private void endMeasurement() {
		TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN_ERGEBNIS, TealiumHelper.getRouterParams());
		// Set before the animation and the upload of the results, so a later pause keeps the
		// results screen in place.
		testFinished = true;
		donutProgressPing.startAnimation(zoomOut(donutProgressPing, true));

		// Relies on all three tests having run: their records are cast to latency and TCP records
		// and combined with the start time and elapsed duration, e.g. start 1000 and now 31000
		// give 30000 ms.
		KeyValueRecord keyValueRecord = new KeyValueRecord.Builder(configurationRepository.getSpeedTestConfigUrl()).build();
		SpeedTestRecord speedTestRecord = speedTestBuilder.buildTCPSpeedTestRecord(mSpeedTestInitialStartTime,
				(System.currentTimeMillis() - mSpeedTestInitialStartTime),
				((LatencyRecord) pingTest.getRecord()),
				((TcpRecord) transferUploadSpeedTest.getRecord()),
				((TcpRecord) transferDownloadSpeedTest.getRecord()),
				false);
		// Each sent measurement gets a fresh random UUID.
		measurementCollector.buildAndSendMeasurementWithConfig(speedTestRecord, keyValueRecord, UUID.randomUUID().toString());
	}

	private void handleErrorCase(String errorMessage) {
		// Errors after the user has left, or while isPaused is set, are dropped without logging or
		// showing anything.
		if (!isBackPressed && !isPaused) {
			logger.error("Speedtest_measurement_error: " + errorMessage);
			showFinalStatus(0,
					getString(R.string.wlan_speedtest_fail_title),
					getString(R.string.wlan_speedtest_fail_subtitle));
		}
	}

	private void showFinalStatus(int status, String title, String subtitle) {
		// Status 0, the fail texts and the caller class name go to the final status screen, which
		// is started for a result.
		Bundle extras = new Bundle();
		extras.putInt("FINAL_STATUS", status);
		extras.putString("FINAL_TITLE", title);
		extras.putString("FINAL_SUBTITLE", subtitle);
		extras.putString("RETURN_CLASS_NAME_IN_ERROR_CASE", callerClassName);
		IntentBuilder.buildAndStartForResult(this, FinalStatusActivity_.class, extras);
	}

	@UiThread
	protected void startRate() {
		// only shows the rate popup until the user chose to rate
		if (showRatePopup) {
			// Showing the dialog can throw BadTokenException once the activity window is gone;
			// that case is caught and only logged.
			try {
				TelekomStyledAlertDialogBuilder alertDialogBuilder = new TelekomStyledAlertDialogBuilder(this);
				alertDialogBuilder.setTitle(R.string.rate_title);
				alertDialogBuilder.setMessage(getString(R.string.rate_message));
				alertDialogBuilder.setPreselection(DialogInterface.BUTTON_POSITIVE);
				// Agreeing clears showRatePopup before openMarketForRating runs; cancel uses the
				// base main menu navigation.
				alertDialogBuilder.setPositiveButton(R.string.rate_yes, (dialog, which) -> {
					showRatePopup = false;
					openMarketForRating();
				});
				alertDialogBuilder.setNegativeButton(R.string.cancel, (dialog, which) -> WlanSpeedtestActivity.super.navigateToMainMenu());
				alertDialogBuilder.show();
			}
			catch (WindowManager.BadTokenException ex) {
				logger.info("it seems that the activity has already been left - no problem");
			}
		}
	}

	@Override
	public void navigateToMainMenu() {
		// Marks the screen as left before finishing, so errors from tests still running do not
		// open the failure screen.
		isBackPressed = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back may first lead to the data collection prompt; the default back handling runs only
		// when the prompt does not open.
		TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN_PROZESS_ABBRECHEN);
		isBackPressed = true;
		if (!startNextActivity()) {
			super.onBackPressed();
		}
	}

	/**
	 * Asks for the data collection permission on every third call, but only if it is not given yet and
	 * this activity was called from MYWLAN or MYSPEEDPORT.
	 *
	 * @return true if the data collection permission activity was started
	 */
	private boolean startNextActivity() {
		// Only the MYWLAN and MYSPEEDPORT flow contexts can prompt; any other context returns
		// false without touching the counter.
		if (!FlowNavigationHelper.FlowContext.MYWLAN.equals(flowNavigationHelper.getFlowContext()) &&
				!FlowNavigationHelper.FlowContext.MYSPEEDPORT.equals(flowNavigationHelper.getFlowContext())) {
			return false;
		}

		if (!userPrefs.getDataCollectionPermission()) {
			// check if data collection permission must be asked
			int counter = userPrefs.getDataCollectionPermissionCounter() + 1;
			// The counter is saved on every call, whether or not the prompt opens. A stored 1
			// becomes 2 and returns false; a stored 2 becomes 3 and opens the prompt, so it
			// appears on every third call.
			userPrefs.setDataCollectionPermissionCounter(counter);

			if (counter == 0 || counter % 3 != 0) {
				return false;
			}

			Bundle extras;
			// After the prompt, the MYSPEEDPORT flow goes on to the router menu and the other flow
			// to the WLAN optimize menu.
			if (FlowNavigationHelper.FlowContext.MYSPEEDPORT.equals(flowNavigationHelper.getFlowContext())) {
				extras = new Bundle();
				extras.putSerializable("NEXT_ACTIVITY", MyRouterMenuActivity_.class);
				extras.putSerializable("CALLER_TYPE", DataCollectionPermissionActivity.CALLER.MEIN_WLAN_SPEEDTEST);
				IntentBuilder.buildAndStartForResult(this, DataCollectionPermissionActivity_.class, extras);
			}
			else {
				extras = new Bundle();
				extras.putSerializable("NEXT_ACTIVITY", WlanOptimizeMenuActivity_.class);
				extras.putSerializable("CALLER_TYPE", DataCollectionPermissionActivity.CALLER.MEIN_ROUTER_SPEEDTEST);
				IntentBuilder.buildAndStartForResult(this, DataCollectionPermissionActivity_.class, extras);
			}

			// True tells the caller that the prompt has taken over, so it neither finishes nor
			// runs the default back handling.
			return true;
		}

		return false;
	}

	@Override
	public Logger getLogger() {
		return logger;
	}


	@Override
	protected String getIdentifier() {
		return "6.0";
	}
}
