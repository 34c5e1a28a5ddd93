/*
 * Splash screen that shows a progress bar, loads the user preferences and applies an optional
 * scenario from the intent. While it runs, it looks in the background for the connected router and
 * downloads a remote config file. If the file marks the flag as active, a migration dialog
 * appears; otherwise, or if the download fails, proceed waits the minimum splash time, fades out
 * the progress bar and opens the main menu. Before navigating, navigateToMainMenu clears flow
 * state and adds an extra when the found router lacks guest WLAN support.
 */
package de.meldalio.android.dslhilfe.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterModel;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.interfaces.IRouterSearchHandler;
import de.meldalio.android.dslhilfe.network.manager.RouterSearchManager;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.ui.util.AnimationFinishListener;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.DownloadConfigFileFromURL;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.util.List;
import java.util.Properties;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.apache.log4j.Logger;

/**
 * Splash screen: loads the preferences, checks the remote migration flag and
 * then opens the main menu.
 */
@EActivity(R.layout.splash)
public class SplashActivity extends TelekomStyledActivity
{
	private final static Logger logger = Logger.getLogger(SplashActivity.class);

	/**
	 * Filled from the intent extra "scenarioName"; when it is present, start passes it to the
	 * application.
	 */
	@Extra("scenarioName")
	protected String scenarioName = null;

	// Mapped Androids - make sure, the ids have a layout ui definition
	// !!! Otherwise you have to implement them on your own !!!
	@ViewById(R.id.header)
	protected View header;
	@ViewById(R.id.loading_pb)
	protected ProgressBar loadingProgressBar;
	@AnimationRes(R.anim.fade_out_fast)
	protected Animation loadingProgressBarFadeOut;
	@DimensionPixelSizeRes(R.dimen.BU6Half)
	protected int BU6Half;

	@Bean
	protected UserPreferencesDAO userPreferencesDAO;

	/**
	 * Written by the router search callback on a background thread and read in navigateToMainMenu
	 * on the main thread. It stays null if WLAN is off or not connected, or if the search has not
	 * completed by then.
	 */
	private RouterModel volatileRouter;
	private DSLHilfeApplication application;

	/**
	 * The delay in ms that proceed waits before hiding the indicator and navigating.
	 */
	private final static int MINIMUM_SPLASH_DURATION_MS = 3000;
	private final static int FADE_OUT_PROGRESS_BAR_MS = 700;

	@Override
	@AfterViews
	protected void start()
	{
		super.start();

		application = (DSLHilfeApplication) this.getApplication();
		showActivityIndicator();
		// Runs in the background and does not block start. Its result only matters if it arrives
		// before navigateToMainMenu runs.
		checkRouterForGuestWlan();

		if (scenarioName != null)
			application.setScenario(scenarioName);

		userPreferencesDAO.loadPreferences();

		// The fade-out length is set here, before any call to hideActivityIndicator can start the
		// animation.
		loadingProgressBarFadeOut.setDuration(FADE_OUT_PROGRESS_BAR_MS);

		// The download outcome decides the next step: every path to the main menu goes through
		// proceed, either from the download callback or from the dialog.
		getDialogFlag();
	}

	private void proceed()
	{
		Delayed.perform(this::hideActivityIndicator, MINIMUM_SPLASH_DURATION_MS);
	}

	@Background
	protected void checkRouterForGuestWlan()
	{
		// Finds the currently connected router so that its guest WLAN support can be checked later
		if (telekomWifiManager.isWifiEnabled() && telekomWifiManager.isWifiConnected())
		{
			InternetAccessUtils.getInstance().changeTransportTypeToWifi();

			RouterSearchManager.INSTANCE.searchRouter(new IRouterSearchHandler()
			{
				@Override
				public void onDeviceFound(final NetworkBaseDevice device)
				{
				}

				@Override
				public void onSearchTimeout()
				{
				}

				@Override
				public void onSearchComplete(final List<GenericRouter> foundRouters)
				{
					// Only the first router in the list is used: its detected type decides which
					// specific router model the generic one is turned into.
					volatileRouter = NetworkDeviceTools.castGenericToSpecificRouter(NetworkDeviceTools.detectRouterType(foundRouters.get(0)), foundRouters.get(0));
				}
			}, RouterSearchManager.SEARCHTYPE.FIRSTROUTER);
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		this.setIntent(intent);
	}

	@UiThread
	protected void showActivityIndicator()
	{
		loadingProgressBar.setVisibility(ProgressBar.VISIBLE);
	}

	@UiThread
	protected void hideActivityIndicator()
	{

		if (loadingProgressBarFadeOut != null)
		{
			// With the animation, navigation waits until the fade-out ends, and the router search
			// is stopped there. Without it, the bar is hidden and navigation happens at once.
			loadingProgressBar.startAnimation(loadingProgressBarFadeOut);
			loadingProgressBarFadeOut.setAnimationListener(new AnimationFinishListener()
			{
				@Override
				public void onAnimationEnd(Animation animation)
				{
					routerSearchManager.stopSearch();
					loadingProgressBar.setVisibility(ProgressBar.INVISIBLE);
					navigateToMainMenu();
				}
			});

		}
		else
		{
			loadingProgressBar.setVisibility(ProgressBar.INVISIBLE);
			navigateToMainMenu();
		}
	}

	@UiThread
	protected void navigateToMarket()
	{
		final String PLAYSTORE_PROTTOCOL = "market://details?id=de.meldalio.android.dslhilfe";

		final Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PLAYSTORE_PROTTOCOL));
		marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Two activities are started together with the market page on top, so going back from the
		// store lands on the main menu.
		final Intent createMainStackIntent = new Intent(this, MainMenuActivity_.class);
		createMainStackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivities(new Intent[]
		{ createMainStackIntent, marketIntent });
	}

	@Override
	@UiThread
	public void navigateToMainMenu()
	{
		// Clears the stored QR credentials and the router's access status so the main menu starts
		// without them.
		internetSetupModel.setAccessCredentailsQrCode(null);
		if (routerProvider.getRouter() != null && routerProvider.getRouter().status != null)
		{
			routerProvider.getRouter().status.setAccess(null);
		}
		flowNavigationHelper.resetFlowContext();

		// The extra is added only when a router was found and lacks SPECIAL_GUESTWLAN; when no
		// router was found, the plain intent is used.
		if (volatileRouter != null && !volatileRouter.featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_GUESTWLAN))
		{
			// "UNSUPPORTED_GUEST_WLAN" serves as an extra parameter for the intent
			IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, "UNSUPPORTED_GUEST_WLAN", telekomWifiManager.fetchSSID(),
					Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		else
		{
			IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		overridePendingTransition(R.anim.fade_in_fast, R.anim.hold);

		// Marks the home screen as loaded for the rest of the application.
		application.isHomeSceenLoaded = true;

	}

	@Override
	protected String getIdentifier()
	{
		return "0.0";
	}

	private void getDialogFlag()
	{
		new DownloadConfigFileFromURL(new DownloadConfigFileFromURL.IDownloadCallback()
		{
			@Override
			public void success(Properties properties)
			{
				//noinspection ConstantConditions
				if (properties.containsKey("active") && properties.get("active").equals("1"))
				{
					SplashActivity.this.showDialog();
				}
				else
				{
					SplashActivity.this.proceed();
				}
			}

			@Override
			public void error()
			{
				// A failed download does not block the splash: it continues exactly as if the flag
				// were inactive.
				SplashActivity.this.proceed();
			}
		}).execute(OneBackendRequestFactory.resolve("https://update.example/DSL-Hilfe/config/"), "config.ini");
	}

	private void showDialog()
	{
		TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this, true);

		builder.setTitle(R.string.user_migration_popup_dialog_title);
		builder.setMessage(R.string.user_migration_popup_dialog_message);

		// The negative button continues to the main menu. The positive button only opens the
		// external link and never calls proceed, so the splash screen stays behind it.
		builder.setNegativeButton(R.string.user_migration_popup_dialog_negative_button, (dialog, which) -> {
			proceed();
			builder.dismiss();
		});
		builder.setPositiveButton(R.string.user_migration_popup_dialog_positive_button,
				(dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://your-app.adj.st/v2/dslh_migration?adjust_t=YOUR_TRACKER_TOKEN&adjust_campaign=standard&adjust_deeplink=tsa%3A%2F%2Fv2%2Fdslh_migration&adjust_fallback=https%3A%2F%2Fwww.provider.example%2Fhilfe%2Fapp"))));

		builder.show();
	}

}
