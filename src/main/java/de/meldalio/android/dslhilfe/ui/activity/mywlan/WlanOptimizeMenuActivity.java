/*
 * Shows the WLAN optimisation menu with four category entries and, in onClick, dispatches taps by
 * view tag to heatmap measurement, speed test, tips screen or channel change. Taps set flags that
 * onResume and onBackPressed read later. fromHeatmap and fromSpeedtest cause one data-collection
 * step when the user comes back, and isChannelChangeClicked lets a back press cancel a running
 * router search. With data-collection permission, a start snapshot is taken on tap and the
 * collected data is sent on return; without it, every third return from the heatmap opens the
 * permission screen. When router details are missing, myWlanHandler searches for the router first
 * and listeners or a stored intent start the next screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController;
import de.meldalio.android.dslhilfe.network.device.response.BaseResponse;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.manager.HeatmapManager;
import de.meldalio.android.dslhilfe.network.speedtest.controller.BackgroundSpeedtestBean;
import de.meldalio.android.dslhilfe.network.speedtest.util.OneBackendUtils;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.UnsupportedAreaToWebUIActivity_;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * Activity for the optimize functions.
 */
@EActivity
public class WlanOptimizeMenuActivity
	extends DrawerActivity
{
	private static final Logger logger = Logger.getLogger(WlanOptimizeMenuActivity.class);

	/**
	 * onClick compares each clicked view's tag against these ids; the ids are handed to the
	 * CategoryItems built in start().
	 */
	private final String ITEM_ID_NETWORKANALYZE = "networkanalyze";
	private final String ITEM_ID_WLANADVICE = "wlanadvice";
	private final String ITEM_ID_WLANMEASURE = "wlanmeasure";
	private final String ITEM_ID_WLANSPEEDMEASURE = "wlanspeedmeasure";
	private final String ITEM_ID_WLANCHANNELCHANGE = "wlanchannelchange";

	@Bean
	protected MyWlanHandler myWlanHandler;

	@Bean
	protected UserPreferencesDAO userPreferencesDAO;

	@Bean
	protected HeatmapManager heatmapManager;
	@Bean
	protected BackgroundSpeedtestBean backgroundSpeedtestBean;

	@Bean
	protected DataCollectionController dataCollectionController;

	/**
	 * Set in onClick before leaving for the heatmap or speed test, then handled and reset by the
	 * next onResume, so the follow-up runs once per visit.
	 */
	private boolean fromHeatmap;
	/**
	 * Marks that the channel-change entry started a router search, so onBackPressed cancels that
	 * search instead of leaving.
	 */
	private boolean isChannelChangeClicked = false;
	private boolean fromSpeedtest = false;

	@Override
	protected void onResume()
	{
		super.onResume();
		// Cleared on every resume so a back press after returning from the channel-change screen
		// leaves normally.
		isChannelChangeClicked = false;
		if (fromHeatmap)
		{
			if (!userPreferencesDAO.getDataCollectionPermission())
			{
				// The counter is raised and saved before the check; e.g. a stored 2 becomes 3, and
				// 3 % 3 == 0 opens the permission screen, while 4 and 5 do not and 6 does again.
				int permissionCounter = userPreferencesDAO.getDataCollectionPermissionCounter();
				userPreferencesDAO.setDataCollectionPermissionCounter(++permissionCounter);
				// ask for the data collection permission on every third heatmap return
				if (permissionCounter != 0 && permissionCounter % 3 == 0)
				{
					Bundle bundle = new Bundle();
					// Tells the permission screen which activity to continue with and which caller
					// type opened it.
					bundle.putSerializable("NEXT_ACTIVITY", WlanOptimizeMenuActivity_.class);
					bundle.putSerializable("CALLER_TYPE", DataCollectionPermissionActivity.CALLER.MEIN_WLAN_HEATMAP);
					IntentBuilder.buildAndStartForResult(this, DataCollectionPermissionActivity_.class, bundle);
				}
			}
			else
			{
				// With permission, data is collected again and sent together with the start
				// snapshot stored when the heatmap entry was tapped, tagged with the heatmap
				// message context.
				dataCollectionController.collectAllData(dataCollectionContent -> dataCollectionController.sendDataCollection(this, DataCollectionController.MESSAGE_CONTEXT.HEATMAP, dataCollectionController.getDataCollectionStart(), OneBackendUtils.getCurrentTime(), dataCollectionContent, OneBackendUtils.getCurrentTime()), true, false);
			}
			fromHeatmap = false;
		}
		else if (fromSpeedtest)
		{
			// A return from the speed test only sends data when permission exists; it never asks
			// for permission.
			if (userPreferencesDAO.getDataCollectionPermission())
			{
				dataCollectionController.collectAllData(dataCollectionContent -> dataCollectionController.sendDataCollection(this, DataCollectionController.MESSAGE_CONTEXT.SPEEDTEST, dataCollectionController.getDataCollectionStart(), OneBackendUtils.getCurrentTime(), dataCollectionContent, OneBackendUtils.getCurrentTime()), false, false);
			}
			fromSpeedtest = false;
		}
	}

	@AfterViews
	@Override
	protected void start()
	{
		super.start();

		categoryListDefault.setVisibility(View.VISIBLE);

		setHeadlineAreaBody(-1);
		setHeadlineAreaHead(R.string.wlan_menu_optimize_wlan);

		List<CategoryItem> categoryItems = new ArrayList<>();

        // The entries are added in display order: measure, speed test, advice, channel change.
        categoryItems.add(new CategoryItem(ITEM_ID_WLANMEASURE, R.drawable.ic_vector_wlan_measure, getStringResource(R.string.wlan_measure), getStringResource(R.string.wlan_measure_desc)));
		categoryItems.add(new CategoryItem(ITEM_ID_WLANSPEEDMEASURE, R.drawable.ic_vector_wlan_speedtest, getStringResource(R.string.wlan_speed_measure), getStringResource(R.string.wlan_speed_measure_desc)));
		categoryItems.add(new CategoryItem(ITEM_ID_WLANADVICE, R.drawable.ic_vector_wlan_tips_and_tricks, getStringResource(R.string.wlan_advice), getStringResource(R.string.wlan_advice_desc)));
		categoryItems.add(new CategoryItem(ITEM_ID_WLANCHANNELCHANGE, R.drawable.ic_vector_wlan_channel_change, getStringResource(R.string.wlan_channel_change), getStringResource(R.string.wlan_channel_change_desc)));

		CategoryAdapter categoryAdapter = new CategoryAdapter(getApplicationContext(), this);
		fillView(categoryItems, categoryAdapter);

		// The UDP round-trip test starts only with a Wi-Fi connection; its subscription is
		// released in onPause and onDestroy.
		if(telekomWifiManager.isWifiConnected())
		{
			backgroundSpeedtestBean.startUDPRoundTripTest();
		}
	}

	@Override
	public void onClick(final View view)
	{
		// Every clickable view must carry a String tag; a null tag makes the String switch throw
		// NullPointerException.
		switch ((String) view.getTag())
		{
			case ITEM_ID_NETWORKANALYZE:
				Toast.makeText(this, "Coming soon...", Toast.LENGTH_SHORT).show();
				break;
			case ITEM_ID_WLANADVICE:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER);
				IntentBuilder.buildAndStartForResult(this, WlanTipsAndTricksMenuActivity_.class);
				break;
			case ITEM_ID_WLANMEASURE:
                heatmapManager.startHeatmapFromHeatmapContext(this, null);
                if (userPreferencesDAO.getDataCollectionPermission())
                {
                    // Stores the start snapshot that onResume sends after the heatmap returns.
                    dataCollectionController.collectAllData((dataCollectionContent -> dataCollectionController.setDataCollectionStart(dataCollectionContent)), true, true);
                }
                fromHeatmap = true;
				break;
			case ITEM_ID_WLANSPEEDMEASURE:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN, TealiumHelper.getRouterParams());
				if (userPreferencesDAO.getDataCollectionPermission())
				{
					dataCollectionController.collectAllData((dataCollectionContent -> dataCollectionController.setDataCollectionStart(dataCollectionContent)), false, true);
				}
				// When the router needs a password and none is known, a router search runs first
				// and a listener starts the speed test; otherwise the speedtest data is fetched
				// directly.
				if(routerProvider.getRouter().status.security.isRouterPasswordNeeded() && routerProvider.getRouter().status.security.getRouterPassword() == null)
				{
					if(userPreferencesDAO != null && userPreferencesDAO.hasStoredRouter())
					{
						// With a stored router, being found either with or without a password
						// leads to the speed test; each listener unregisters itself after it fires
						// so it cannot start the screen twice.
						myWlanHandler.setMyWlanHandlerFoundRouterListener(() -> {
							fetchSpeedtestDataAndstartWlanSpeedtestActivity();
							myWlanHandler.setMyWlanHandlerFoundRouterListener(null);
						});
						myWlanHandler.setMyWlanHandlerFoundRouterWithoutPasswordListener(() -> {
							fetchSpeedtestDataAndstartWlanSpeedtestActivity();
							myWlanHandler.setMyWlanHandlerFoundRouterWithoutPasswordListener(null);
						});
					}
					else
					{
						myWlanHandler.setMyWlanHandlerFoundRouterWithoutPasswordListener(() -> {
							fetchSpeedtestDataAndstartWlanSpeedtestActivity();
							myWlanHandler.setMyWlanHandlerFoundRouterWithoutPasswordListener(null);
						});
					}
					checkWlanConnectionAndSearchRouter(myWlanHandler);
				}
				else
				{
					// The speed test screen opens only after the router answers the speedtest data
					// request.
					routerProvider.getRouter().presentationController.getSpeedtestData(new ICommunicationFinished()
					{
						@Override
						public void communicationFinished(BaseResponse baseResponse)
						{
							IntentBuilder.buildAndStartForResult(WlanOptimizeMenuActivity.this, WlanSpeedtestActivity_.class, "caller", this.getClass().getName());
						}
					});
				}
				// Set on both branches, so onResume handles data sending whichever path was taken.
				fromSpeedtest = true;
				break;
			case ITEM_ID_WLANCHANNELCHANGE:
				// Routers without WLAN write support are sent to the web-UI screen, and the
				// tracking event and flag below are skipped.
				if (!routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE))
                {
                    IntentBuilder.buildAndStartForResult(this, UnsupportedAreaToWebUIActivity_.class);
                    break;
                }
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN, TealiumHelper.getRouterParams());

                isChannelChangeClicked = true;

				// If the router's WLAN data is already loaded the screen opens at once; otherwise
				// the intent is given to myWlanHandler, which starts it after the router search
				// fetches the data.
				if(routerProvider.getRouter().isRouterWlanDataAvailable())
				{
					IntentBuilder.buildAndStartForResult(this, WlanChannelChangeActivity_.class);
				}
				else
				{
					final Intent intent = new Intent(this, WlanChannelChangeActivity_.class);
					myWlanHandler.setActivityToStartAfterDatafetch(intent);
					checkWlanConnectionAndSearchRouter(myWlanHandler);
				}

				break;

			default:
				break;

		}
	}

	private void fetchSpeedtestDataAndstartWlanSpeedtestActivity()
	{
		routerProvider.getRouter().presentationController.getSpeedtestData(new ICommunicationFinished() {
			@Override
			public void communicationFinished(BaseResponse baseResponse)
			{
				IntentBuilder.buildAndStartForResult(WlanOptimizeMenuActivity.this, WlanSpeedtestActivity_.class, "caller", this.getClass().getName());
				// The callback may run off the main thread, so hiding the overlay is posted to the
				// UI thread, and only an overlay that exists and is visible is hidden.
				runOnUiThread(() -> {
					if(getOverlay() != null && getOverlay().isVisible()) getOverlay().hideOverlay();
				});
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// While the channel-change search overlay is shown, back cancels discovery and clears the
		// flag, so a second back press leaves the screen.
		if(isOverlayDisplayed() && isChannelChangeClicked)
		{
			myWlanHandler.cancelDeviceDiscovery(getOverlay());
			myWlanHandler.setCanceled(true);
			isChannelChangeClicked = false;
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Releases the UDP round-trip subscription; onDestroy does the same again for a destroy
		// that follows a pause.
		backgroundSpeedtestBean.clearDisposable();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		backgroundSpeedtestBean.clearDisposable();
	}

	@Override
	protected String getIdentifier()
	{
		return "6.0";
	}

	@Override
	public int getLayout()
	{
		return R.layout.category_page;
	}

	@Override
	public int getMenuIndex()
	{
		return -1;
	}
}
