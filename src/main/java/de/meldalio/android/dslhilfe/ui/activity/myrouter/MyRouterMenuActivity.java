/*
 * Shows the router menu screen: a collapsing header with the router's name, image and online
 * state, a list of menu entries built from what the router supports, and two bottom sheets, one
 * with the router's parsed system log and one with a live up and down traffic chart. Each onResume
 * wires the UI again, sets up both sheets, parses the log, builds the menu, and may show a
 * firmware dialog or start a background refresh. onPause stops the live traffic stream and
 * unregisters from the event bus. While registered, each RealtimeDataMessage redraws the chart
 * adapters and relabels the y axes scaled by maxDownloadRate and maxUploadRate. Preference
 * counters make some warnings appear on every fifth start, and the data collection consent screen
 * appear on every eleventh exit.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.eventbus.MainEventBus;
import de.meldalio.android.dslhilfe.eventbus.messages.RealtimeDataMessage;
import de.meldalio.android.dslhilfe.eventbus.messages.RealtimeDataServiceCmdMessage;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.manager.RouterCommunicationManager;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.misc.HttpClientOk;
import de.meldalio.android.dslhilfe.network.speedtest.util.OneBackendUtils;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.ConfigureLog4J;
import de.meldalio.android.dslhilfe.service.MathUtils;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseOldWlanModulActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.UnsupportedAreaToWebUIActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.ConnectedDevicesMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanSpeedtestActivity_;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.topology.TopologyNetworkOverviewActivity_;
import de.meldalio.android.dslhilfe.ui.activity.topology.TopologyNetworkOverviewListActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.BaseCategoryItem;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.adapter.DataUsageAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.DataUsageItem;
import de.meldalio.android.dslhilfe.ui.adapter.RouterMenuAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.RouterMenuHeadItem;
import de.meldalio.android.dslhilfe.ui.adapter.SystemNotificationAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.SystemNotificationItem;
import de.meldalio.android.dslhilfe.ui.util.DataUsageLinearLayoutManager;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TR64FileWriter;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;
import de.meldalio.android.dslhilfe.ui.util.TintImageViewButton;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;
import de.meldalio.android.dslhilfe.ui.util.UnitConverter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.apache.log4j.Logger;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EActivity
public class MyRouterMenuActivity extends BaseOldWlanModulActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnLayoutChangeListener, View.OnTouchListener
{
	private static final Logger logger = Logger.getLogger(MyRouterMenuActivity.class);
	private final String SPEEDPORT_LOG_FILENAME = "speedport_log.txt";
	/**
	 * File name of the zip that forwardEvents copies into the cache directory and shares.
	 */
	private final String TR64_LOG_FILENAME = "tr64_log.zip";
	/**
	 * The ITEM_ID_ values are the tags given to the CategoryItem entries built in setUI, and
	 * onClick matches the clicked view's tag against them.
	 */
	private final String ITEM_ID_CONNECTED_DEVICES = "connecteddevices";
	public static final String ITEM_ID_REALTIME_TRAFFIC = "realtimetraffic";
	private final String ITEM_ID_SYSTEM_NOTIFICATIONS = "systemnotifications";
	private final String ITEM_ID_TELEPHONY = "telephony";
	private final String ITEM_ID_ROUTER_RESTART = "routerrestart";
	private final String ITEM_ID_LTE_SIGNAL_STRENGTH = "ltesignalstrength";
	private final String ITEM_ID_FIRMWARE = "firmware";
	private final String ITEM_ID_PRIVACY = "privacy";
	private final String ITEM_ID_BACKUPANDRESTORE = "backupandrestore";
	private final String ITEM_ID_EXITUI = "exitui";
	public static final String ITEM_ID_MEASURE_SPEED = "measurespeed";
	private final String ITEM_ID_ROUTER_DELETE = "routerdelete";
	/**
	 * Intent extra key; when the extra is true, back press returns to the previous screen instead
	 * of going to the main menu.
	 */
	public static final String NAVIGATE_BACK = "navigateback";

	/**
	 * Scroll distance in pixels at which the header counts as fully collapsed; the scroll
	 * listener, the touch snapping and the layout padding all use it.
	 */
	@DimensionPixelSizeRes(R.dimen.BU22)
	protected int deviceStopValue;
	@ViewById(R.id.overlay_container)
	protected LinearLayout overlayLayout;
	@ViewById(R.id.nested_scroll_view_layout)
	NestedScrollView nestedScrollView;
	@Extra(NAVIGATE_BACK)
	protected boolean shouldNavigateBack = false;
	@ViewById(R.id.headline_area_title)
	protected TextView headlineAreaTitle;
	@ViewById(R.id.router_name_tv)
	protected TelekomTextView routerNameTv;
	@ViewById(R.id.router_status_tv)
	protected TelekomTextView routerStatusTv;
	@ViewById(R.id.scrollview_content)
	protected LinearLayout scrollViewContent;
	@Bean
	protected UserPreferencesDAO userPrefs;
	@Bean
	protected HttpClientOk okHttpClient;
	@ViewById(R.id.routerImage)
	protected ImageView routerImage;
    /**
     * Set when the user leaves for the firmware screen from the update dialog, so the next
     * onResume restarts the background refresh that was skipped then.
     */
    private boolean backgroundLoadingInterrupted = false;
	/**
	 * Passed to the connected devices screen as EXTRA_DATA_ERROR_STATE; only refreshDone writes
	 * it.
	 */
	private boolean hostListDataError = false;
    /**
     * Set when the connected devices entry is tapped while a refresh is running; refreshDone then
     * opens that screen and clears the flag.
     */
    private boolean waitForRefreshFinishing = false;
	@ViewById(R.id.bottom_sheet_container)
	public View bottomSheet;
	@ViewById(R.id.data_usage_container)
	public View dataUsageBottomSheet;
	@ViewById(R.id.data_usage_upload_0_tv)
	protected TelekomTextView uploadDescTv0;
	@ViewById(R.id.data_usage_upload_1_tv)
	protected TelekomTextView uploadDescTv1;
	@ViewById(R.id.data_usage_upload_2_tv)
	protected TelekomTextView uploadDescTv2;
	@ViewById(R.id.data_usage_upload_3_tv)
	protected TelekomTextView uploadDescTv3;
	@ViewById(R.id.data_usage_upload_4_tv)
	protected TelekomTextView uploadDescTv4;
	@ViewById(R.id.data_usage_upload_5_tv)
	protected TelekomTextView uploadDescTv5;
	@ViewById(R.id.data_usage_unit_label_up)
	protected TelekomTextView dataUsageLabelUp;
	@ViewById(R.id.data_usage_download_0_tv)
	protected TelekomTextView downloadDescTv0;
	@ViewById(R.id.data_usage_download_1_tv)
	protected TelekomTextView downloadDescTv1;
	@ViewById(R.id.data_usage_download_2_tv)
	protected TelekomTextView downloadDescTv2;
	@ViewById(R.id.data_usage_download_3_tv)
	protected TelekomTextView downloadDescTv3;
	@ViewById(R.id.data_usage_download_4_tv)
	protected TelekomTextView downloadDescTv4;
	@ViewById(R.id.data_usage_download_5_tv)
	protected TelekomTextView downloadDescTv5;
	@ViewById(R.id.data_usage_unit_label_down)
	protected TelekomTextView dataUsageLabelDown;
    @ViewById(R.id.activateSmartHomeBtn)
    protected TextView activateSmartHomeBtn;
	@ViewById(R.id.app_bar)
    protected AppBarLayout appBarLayout;
	/**
	 * Both behaviors are created in prepareSystemNotifications and initDataUsageSheet, and only
	 * when their sheet view exists; onBackPressed and onClick call them directly, so those setup
	 * methods must have run first.
	 */
	private BottomSheetBehavior systemLogsBottomSheetBehavior;
	private BottomSheetBehavior dataUsageBottomSheetBehavior;
	@ViewById(R.id.copy_button)
	protected TintImageViewButton copySystemLogIB;
	@ViewById(R.id.continue_button)
	protected Button continueButtonBottomSheet;
	@ViewById(R.id.navigation_bar_back_button_image_bottom_sheet)
	protected ImageView navigationBarBackButtonBottomSheet;
	@ViewById(R.id.navigation_bar_close_button_image_bottom_sheet)
	protected ImageView navigationBarCloseButtonBottomSheet;
	@ViewById(R.id.swipe_container_bottom_bar)
	public SwipeRefreshLayout swipeContainerBottomBar;
	@ViewById(R.id.system_notifications_recyclerview)
	RecyclerView routerSystemnotificationsRecyclerView;
	@ViewById(R.id.router_systemnotifications_title)
	TextView routerSystemnotificationsTitle;
	@SystemService protected ClipboardManager clipboardManager;
	@ViewById(R.id.data_usage_download_recyclerview)
	public RecyclerView dataDownloadRecyclerView;
	/**
	 * Chart adapters are created in initDataUsageAdapter on every resume and redrawn for each
	 * realtime sample.
	 */
	public DataUsageAdapter dataDownloadAdapter;
	@ViewById(R.id.data_usage_upload_recyclerview)
	public RecyclerView dataUploadRecyclerView;
	public DataUsageAdapter dataUploadAdapter;
	@ViewById(R.id.data_usage_navigation_bar_close_button_image)
	protected ImageView navigationBarCloseButtonDataUsageBottomSheet;
	@Bean
	protected DataCollectionController dataCollectionController;
	@ViewById(R.id.routerWarningInfoArea)
	protected View routerWarningInfoArea;
	@ViewById(R.id.oldWlanModuleView)
	protected View oldWlanModuleView;
	/**
	 * Menu entries; setUI rebuilds this list from scratch on every call.
	 */
	private ArrayList<BaseCategoryItem> items;
	protected HeaderScrollListener headerScrollListener = new HeaderScrollListener();
	/**
	 * True between onResume and onPause; the delayed data collection in onStart checks it, so no
	 * collection starts after the user has left the screen.
	 */
	private boolean isActive = false;

	@Override
	protected void onPause()
	{
		super.onPause();
		isActive = false;
		// The live traffic stream is stopped before unregistering, so no RealtimeDataMessage is
		// expected while paused.
		MainEventBus.INSTANCE.postEvent(new RealtimeDataServiceCmdMessage(RealtimeDataServiceCmdMessage.COMMAND.STOP));

		if(MainEventBus.INSTANCE.isRegistered(this))
        {
            MainEventBus.INSTANCE.unregister(this);
        }

		// Collapsing here means the chart reopens through STATE_EXPANDED, which clears old samples
		// and sends START again.
		if(dataUsageBottomSheetBehavior!= null && dataUsageBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
		{
			dataUsageBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		isActive = true;
		// Any focus change inside the scroll view collapses the app bar; a listener is added on
		// each resume.
		nestedScrollView.getViewTreeObserver().addOnGlobalFocusChangeListener((v, f) -> appBarLayout.setExpanded(false));
		// Only on the first resume is the view scrolled to the top and the app bar expanded;
		// firstShown stays false afterwards.
		if(firstShown){
		    nestedScrollView.fullScroll(View.FOCUS_UP);
		    nestedScrollView.scrollTo(0, nestedScrollView.getTop());
		    appBarLayout.setExpanded(true);
		    firstShown = false;
        }
		// Both sheets start collapsed here, so the window is reset to no darkening.
		bottomSheetHelper.clearStatusBarFlags(getWindow());
		bottomSheetHelper.darkenBackground(getWindow(), 0.0f);
		swipeContainerBottomBar.setColorSchemeColors(ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta));
		// Pull to refresh on the log sheet waits 1000 ms and then runs refreshLog, whose callback
		// hides the spinner again.
		swipeContainerBottomBar.setOnRefreshListener(() -> {
			TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_SYSTEMMELDUNGEN_LISTE_AKTUALISIEREN, TealiumHelper.getRouterParams());
			Delayed.perform(this::refreshLog, 1000);
		});

		// Without a router there is nothing to show, so the else branch goes back to the main
		// menu.
		if(routerProvider.getRouter() != null)
		{
            // Both sheets and their behaviors are set up before setUI builds the menu whose taps
            // expand them.
            activateLostConnectonDialogListener();
			setDataUsage();
			prepareSystemNotifications();
			parseRouterLog();
			setUI();

            // With a status, a running firmware upgrade blocks the screen with a dialog, an
            // available upgrade offers the update, and otherwise the background refresh runs only
            // while the topology has no virtual device network yet. Without a status the refresh
            // always runs.
            if(routerProvider.getRouter().status != null)
            {
                if (routerProvider.getRouter().status.firmwareUpgradeInProgress)
                {
                    showFirmwareInProgressDialog();
                }
                else if (routerProvider.getRouter().status.firmwareUpgradeAvailable)
                {
                    showNewFirmwareDialog();
                }
                else
                {
                    if (TopologyManager.INSTANCE.virtualDeviceNetwork == null || TopologyManager.INSTANCE.virtualDeviceNetwork.isEmpty())
                    {
                        refreshBackgroundData(this::refreshDone, true);
                    }
                }
            }
            else
            {
                refreshBackgroundData(this::refreshDone, true);
            }
			TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT, TealiumHelper.getRouterParams());
		}
		else
		{
			navigateToMainMenu();
		}

		// The copy button puts the parsed log on the clipboard, cut to its first 100000
		// characters. Runtime errors from the clipboard are caught so a tap cannot crash the
		// screen, and nothing happens while routerLogSB is still null.
		if(copySystemLogIB != null)
		{
			copySystemLogIB.setOnClickListener(v -> {
				if(routerLogSB != null)
				{
					try
					{
						ClipData clip;
						if(routerLogSB.toString().length() > 100000)
						{
							clip = ClipData.newPlainText("RouterLog", routerLogSB.toString().substring(0, 100000));
						}
						else
						{
							clip = ClipData.newPlainText("RouterLog", routerLogSB.toString());
						}
						clipboardManager.setPrimaryClip(clip);
						Toast.makeText(MyRouterMenuActivity.this, R.string.my_router_notifications_copy_notification, Toast.LENGTH_SHORT).show();
					}
					catch(RuntimeException ignore)
					{}
				}
			});
		}

        // onResume runs on every return to the screen, so registration is guarded against
        // registering twice.
        if(!MainEventBus.INSTANCE.isRegistered(this))
        {
            MainEventBus.INSTANCE.register(this);
        }

        // Set by the firmware dialog; returning from the firmware screen restarts the refresh that
        // was skipped.
        if (backgroundLoadingInterrupted)
        {
            backgroundLoadingInterrupted = false;
            refreshBackgroundData(this::refreshDone, true);
        }
	}

	@SuppressWarnings({"RedundantCast", "ComparatorCombinators"})
	@AfterViews
	@Override
	protected void start()
	{
		super.start();
	}

    @Override
    public void onStart()
    {
        super.onStart();

        //Das laufnde Speedtest Modul abbrechen, sollte es wider erwarten zu laufen
        if(dataCollectionController.isRunning())
            dataCollectionController.cancelDataCollection();

        // Without a router nothing below applies; onResume handles the navigation away.
        if(routerProvider.getRouter() == null)
            return;
        // The counter goes up on every start with an old module. The warning shows when the value
        // read before the increment is a nonzero multiple of 5, so with a counter starting at 0 it
        // appears on the sixth, eleventh and later starts, once every five.
        int oldWlanCounter = userPrefs.getOldWlanCounter();
        if(routerProvider.getRouter().dbRouter != null && routerProvider.getRouter().dbRouter.isOldWlanModule())
        {
            if (oldWlanCounter != 0 &&  oldWlanCounter % 5 == 0)
            {
                TextView routerWarningTitle = findViewById(R.id.routerWarningTitle);
                routerWarningTitle.setText(R.string.old_router_warning_title);

                TextView routerWarningDescription = findViewById(R.id.routerWarningDescription);
                routerWarningDescription.setText(R.string.old_router_warning_description);

                routerWarningInfoArea.setVisibility(View.VISIBLE);
                oldWlanModuleView.setVisibility(View.VISIBLE);
                oldWlanModuleView.setOnClickListener(v -> expandReplaceRouterBottomSheet());
            }
            userPrefs.setOldWlanCounter(++oldWlanCounter);
        }

        int smartHomeCounter = userPrefs.getSmartHomeCounter();
        // A stored value of -1 skips this block entirely, including the increment; otherwise the
        // same every-fifth rule as the old module warning applies, and the button offers a link to
        // enable the feature.
        if(routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_SMART_HOME) && !routerProvider.getRouter().info.isSmartHomeActivated() && smartHomeCounter != -1)
        {
            if (smartHomeCounter != 0 &&  smartHomeCounter % 5 == 0)
            {
                activateSmartHomeBtn.setOnClickListener(v ->
                        showWarningLeaving(
                        HelpAndServicesActivity.DialogType.GENERIC_REDIR,
                        getString(R.string.smart_home_disabled_warning_enable_link_url),
                        true,
                        TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_SMARTHOME_LINK, null)
                );

                routerWarningInfoArea.setVisibility(View.VISIBLE);
                activateSmartHomeBtn.setVisibility(View.VISIBLE);
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_DETAILS_SMARTHOME);
            }
            userPrefs.setSmartHomeCounter(++smartHomeCounter);
        }

        // With consent, a full collection starts 20000 ms later, only if the screen is still
        // active and no collection is running; its callback records the start through
        // setDataCollectionStart, which onBackPressed later reads back.
        if(userPrefs.getDataCollectionPermission())
        {
            //App dürfen Testdaten sammeln
			Delayed.perform(() -> {
				if(isActive && !dataCollectionController.isRunning())
				{
					dataCollectionController.collectAllData(dataCollectionController::setDataCollectionStart, true, true);
				}
	        }, 20000);
        }
    }

    /**
     * Delivered on the main thread while the activity is registered, between onResume and onPause;
     * each sample redraws both charts and their axis labels.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(RealtimeDataMessage msg)
    {
        if(msg != null)
        {
            DataUsageItem item = msg.getDataUsageItem();
            logger.debug("Current down rate kbit/s: " + item.getDownRate());
            logger.debug("Current up rate kbit/s: " + item.getUpRate());


            notifyDataUsageAdapter(item);
        }
    }

    /**
     * Choosing the update marks the background load as interrupted and opens the firmware screen
     * with a slide-up; declining starts the background refresh right away.
     */
    private void showNewFirmwareDialog()
    {
        TelekomStyledAlertDialogProvider.showFWUpgradeAvailable(this,
                (dialog, which) -> {
                    backgroundLoadingInterrupted = true;
                    IntentBuilder.buildAndStartForResult(this, MyRouterFirmwareActivity_.class);
                    overridePendingTransition(R.anim.action_page_slide_up, R.anim.hold);
                },
                (dialog, which) -> refreshBackgroundData(this::refreshDone, false)
        );
    }

    private void showFirmwareInProgressDialog()
    {
        // The dialog's only action returns to the main menu, since the router is busy updating.
        TelekomStyledAlertDialogProvider.showFWUpgradeInProgress(this, (dialog, which) -> navigateToMainMenu());
    }

	/**
	 * Callback of refreshBackgroundData. It stores the inverse of its argument as the host list
	 * error flag and, if the user tapped connected devices during the refresh, opens that screen
	 * now.
	 */
	private void refreshDone(boolean dataError)
    {
        hostListDataError = !dataError;
        if(waitForRefreshFinishing)
        {
            waitForRefreshFinishing = false;
            enterConnectedDevices();
        }
    }

	@UiThread
	protected void setUI()
	{
	    // The scroll and touch listeners drive the collapsing header and its snapping; the layout
	    // listener pads the content so it can scroll far enough to collapse the header.
	    nestedScrollView.setOnScrollChangeListener(headerScrollListener);
		nestedScrollView.setOnTouchListener(this);
		scrollViewContent.addOnLayoutChangeListener(this);

		// The title starts invisible; HeaderScrollListener fades it in while scrolling.
		headlineAreaTitle.setAlpha(0f);
		headlineAreaTitle.setText(routerProvider.getRouter().getFriendlyName());
		routerNameTv.setText(routerProvider.getRouter().getFriendlyName());
		try
		{
            // Looks up, by reflection, a drawable field named by the router's database entry; any
            // failure, such as an unknown name or no database entry, falls back to the generic
            // router image.
            routerImage.setImageResource(R.drawable.class.getField(routerProvider.getRouter().dbRouter.getHeaderImage()).getInt(null));
		}
		catch(Exception e)
		{
			e.printStackTrace();
			routerImage.setImageResource(R.drawable.router);
		}
		routerStatusTv.setText(setRouterStatusHeadline());

		categoryListDefault.setVisibility(View.VISIBLE);
		items = new ArrayList<>();

		// Fiber links show the access info's actual rates as both current and maximum, or 0 for
		// both without access info; other links show the network model's current and maximum
		// rates.
		if(routerProvider.getRouter().status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER)
		{
			long downRate;
			long upRate;
			if(routerProvider.getRouter().status.networkModel.getAccessInfo() != null)
			{
				downRate = routerProvider.getRouter().status.networkModel.getAccessInfo().actualDataRateDown;
				upRate = routerProvider.getRouter().status.networkModel.getAccessInfo().actualDataRateUp;
			}
			else
			{
				downRate = 0;
				upRate = 0;
			}
			items.add(new RouterMenuHeadItem(downRate,
					upRate,
					routerProvider.getRouter().status.networkModel.getConnectionType(),
					routerProvider.getRouter().status.networkModel.getConnectionTypeFriendlyName(routerProvider.getRouter()),
					downRate,
					upRate));
		}
		else
		{
			items.add(new RouterMenuHeadItem(routerProvider.getRouter().status.networkModel.getDownstreamCurrent(),
					routerProvider.getRouter().status.networkModel.getUpStreamCurrent(),
					routerProvider.getRouter().status.networkModel.getConnectionType(),
					routerProvider.getRouter().status.networkModel.getConnectionTypeFriendlyName(routerProvider.getRouter()),
					routerProvider.getRouter().status.networkModel.getDownStreamMax(),
					routerProvider.getRouter().status.networkModel.getUpStreamMax()));
		}

		// Connected devices, system notifications, restart, firmware, privacy and delete are
		// always added; the other entries depend on the router type and its supported features.
		items.add(new CategoryItem(ITEM_ID_CONNECTED_DEVICES, R.drawable.ic_vector_devices, getStringResource(R.string.router_menu_connected_devices), getString(R.string.router_menu_connected_devices_desc)));
		items.add(new CategoryItem(ITEM_ID_SYSTEM_NOTIFICATIONS, R.drawable.ic_vector_alarm, getStringResource(R.string.router_menu_system_notifications), getStringResource(R.string.router_menu_system_notifications_desc)));
		// Telephony needs the feature, a telephony object and that object reporting itself valid.
		if(routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.TEL_SUPPORTED) && routerProvider.getRouter().telefonie != null && routerProvider.getRouter().telefonie.isValid())
			items.add(new CategoryItem(ITEM_ID_TELEPHONY, R.drawable.ic_vector_phone, getStringResource(R.string.router_menu_telephony), getStringResource(R.string.router_menu_telephony_desc)));
		items.add(new CategoryItem(ITEM_ID_ROUTER_RESTART, R.drawable.ic_vector_restart, getStringResource(R.string.router_menu_router_restart), getStringResource(R.string.router_menu_router_restart_desc)));

		// The LTE entry exists only for the hybrid router class with the LTE feature; its
		// description is formatted with the current signal strength.
		if(routerProvider.getRouter() instanceof SpeedportHybrid && routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_LTE))
		{
			items.add(new CategoryItem(ITEM_ID_LTE_SIGNAL_STRENGTH, -1, getStringResource(R.string.router_menu_lte_strength), getString(R.string.router_menu_lte_strength_desc, ((SpeedportHybrid) routerProvider.getRouter()).lteSignalStrength)));
		}
		// The firmware description switches text when an upgrade is available.
		items.add(new CategoryItem(ITEM_ID_FIRMWARE, -1, getStringResource(R.string.router_menu_firmware), routerProvider.getRouter().status.firmwareUpgradeAvailable ? getStringResource(R.string.router_menu_firmware_desc_old) : getStringResource(R.string.router_menu_firmware_desc)));
		items.add(new CategoryItem(ITEM_ID_PRIVACY, -1, getStringResource(R.string.router_menu_privacy), getStringResource(R.string.router_menu_privacy_desc)));

        // Backup and restore needs both a BNG configured router and the feature.
        if(routerProvider.getRouter().info.isConfiguredByBNG() && routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_BACKUP_AND_RESTORE))
            items.add(new CategoryItem(ITEM_ID_BACKUPANDRESTORE, -1, getStringResource(R.string.router_menu_backup_and_restore), getStringResource(R.string.router_menu_backup_and_restore_desc)));

        if(routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_ROUTERUI_SUPPORTED))
			items.add(new CategoryItem(ITEM_ID_EXITUI, -1, getStringResource(R.string.router_menu_exit_ui), getStringResource(R.string.router_menu_exit_ui_desc)));

		items.add(new CategoryItem(ITEM_ID_ROUTER_DELETE, -1, getStringResource(R.string.router_menu_router_delete), getStringResource(R.string.router_menu_router_delete_desc)));

		fillView(items, new RouterMenuAdapter(this, this));
	}

	/**
	 * The sheet comes first, then the adapters and axis labels that draw inside it.
	 */
	private void setDataUsage()
	{
		initDataUsageSheet();
		initDataUsageAdapter();
	}

	@Override
	public void onBackPressed()
	{
		// Back first collapses whichever sheet is open, checked in the order system log, traffic
		// chart, then the base class's sheet; it leaves the screen only when all are collapsed.
		if(systemLogsBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
		{
			systemLogsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		}
		else if(dataUsageBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
        {
            dataUsageBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
		else if(mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
		{
			mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		}
		else
		{
			// Pending router communication and search are stopped, and refreshData's callback
			// checks communicationCancelled so a late result does not rebuild the menu.
			communicationCancelled = true;
			routerSearchManager.stopSearch();
			// With the extra set, outstanding presentation packages are cancelled and the normal
			// back navigation runs.
			if(shouldNavigateBack)
			{
				if(routerProvider != null && routerProvider.getRouter() != null && routerProvider.getRouter().presentationController != null)
					routerProvider.getRouter().presentationController.cancelAllPackages();
				super.onBackPressed();
			}
			else
			{
				//Sollen Daten gesendet werden?
				int count = userPrefs.getMyRouterDataCollectionPermissionCounter();
				count++;
				userPrefs.setMyRouterDataCollectionPermissionCounter(count);
				// The counter goes up on every exit to the main menu. Without consent, the exits
				// where it reaches 11, 22 and so on open the consent screen instead and return
				// here without navigating.
				if(!userPrefs.getDataCollectionPermission() && count != 0 && count%11 == 0)
				{
					Bundle bundle = new Bundle();
					bundle.putSerializable("CALLER_TYPE", DataCollectionPermissionActivity.CALLER.MEIN_ROUTER_EXIT);
					IntentBuilder.buildAndStartForResult(this, DataCollectionPermissionActivity_.class, bundle, Intent.FLAG_ACTIVITY_CLEAR_TOP);
					return;
				}

				// With consent, a final collection is gathered and sent from its callback with the
				// stored start time, unless one is already running; the navigation below does not
				// wait for the sending.
				if(userPrefs.getDataCollectionPermission())
				{
					if(!dataCollectionController.isRunning())
					{
						// Speedtest abschicken
						dataCollectionController.collectAllData(content -> {
							dataCollectionController.sendDataCollection(MyRouterMenuActivity.this, DataCollectionController.MESSAGE_CONTEXT.MEIN_ROUTER, dataCollectionController.getDataCollectionStart(), OneBackendUtils.getCurrentTime(), content, OneBackendUtils.getCurrentTime());
						}, true, false);
					}
				}

				navigateToMainMenu();
			}
		}

	}

	@UiThread
	protected void prepareSystemNotifications()
	{
		// Peek height 0 hides the sheet completely while collapsed. Collapsing is tracked as a
		// view, and sliding darkens the window by the slide offset.
		if(bottomSheet != null)
		{
			bottomSheet.setVisibility(View.VISIBLE);
			systemLogsBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
			systemLogsBottomSheetBehavior.setPeekHeight(0);
			systemLogsBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
			{
				@Override
				public void onStateChanged(@Nullable View bottomSheet, int newState)
				{
					if(newState == BottomSheetBehavior.STATE_COLLAPSED)
					{
						TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_SYSTEMMELDUNGEN_LISTE, TealiumHelper.getRouterParams());
					}
				}

				@Override
				public void onSlide(@Nullable View bottomSheet, float slideOffset)
				{
					bottomSheetHelper.darkenBackground(getWindow(), slideOffset);
				}
			});
		}
		// The back arrow is replaced by a close icon, the separate close button is hidden, and the
		// icon's touch area is enlarged through its parent.
		navigationBarBackButtonBottomSheet.setImageResource(R.drawable.ic_vector_close);
		navigationBarCloseButtonBottomSheet.setVisibility(View.INVISIBLE);
		UIUtils.expandTouchArea((View) navigationBarBackButtonBottomSheet.getParent(), navigationBarBackButtonBottomSheet, getBU(2));
		navigationBarBackButtonBottomSheet.setOnClickListener((view) -> systemLogsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
		routerSystemnotificationsTitle.setText(R.string.my_router_notifications);
		continueButtonBottomSheet.setText(R.string.my_router_notifications_forward_btn);
		// The forward button shares the router and app logs as a zip through forwardEvents.
		continueButtonBottomSheet.setOnClickListener(v -> forwardEvents());
	}

	private void initDataUsageSheet()
	{
		if(dataUsageBottomSheet != null)
		{
			dataUsageBottomSheet.setVisibility(View.VISIBLE);
			dataUsageBottomSheetBehavior = BottomSheetBehavior.from(dataUsageBottomSheet);
	        dataUsageBottomSheetBehavior.setPeekHeight(0);
			dataUsageBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
			{
				@Override
				public void onStateChanged(@Nullable View bottomSheet, int newState)
				{
                    // Expanding clears the samples stored on the network model, redraws empty
                    // charts with axis labels at 0, then asks the realtime service to START;
                    // collapsing sends STOP. Other states do nothing.
                    switch (newState)
                    {
                        case BottomSheetBehavior.STATE_EXPANDED:
                        {
                            if(routerProvider!= null && routerProvider.getRouter()!= null && routerProvider.getRouter().status != null && routerProvider.getRouter().status.networkModel != null && routerProvider.getRouter().status.networkModel.getDataUsageItems() != null)
                            {
                                routerProvider.getRouter().status.networkModel.getDataUsageItems().clear();
                            }
                            if(dataDownloadAdapter != null && dataUploadAdapter != null)
                            {
                                dataDownloadAdapter.notifyDataSetChanged();
                                dataUploadAdapter.notifyDataSetChanged();
                                adjustAxisDescription(0, 0);
                            }
                            MainEventBus.INSTANCE.postEvent(new RealtimeDataServiceCmdMessage(RealtimeDataServiceCmdMessage.COMMAND.START));
                            break;
                        }
                        case BottomSheetBehavior.STATE_COLLAPSED:
                        {
                            MainEventBus.INSTANCE.postEvent(new RealtimeDataServiceCmdMessage(RealtimeDataServiceCmdMessage.COMMAND.STOP));
                            break;
                        }
                        default: //do nothing;
                    }
				}

				@Override
				public void onSlide(@Nullable View bottomSheet, float slideOffset)
				{
					bottomSheetHelper.darkenBackground(getWindow(), slideOffset);
				}
			});
		}

		// The close icon's touch area is enlarged, and tapping it collapses the chart, which sends
		// STOP.
		UIUtils.expandTouchArea((View) navigationBarCloseButtonDataUsageBottomSheet.getParent(), navigationBarCloseButtonDataUsageBottomSheet, getBU(2));
		navigationBarCloseButtonDataUsageBottomSheet.setOnClickListener((view) -> dataUsageBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));
	}

	private void initDataUsageAdapter()
	{
        // The chart width is the screen width minus the BU4Half margin, split into 20 bars; for
        // example a 1080 px screen with a 48 px margin gives (1080 - 48) / 20 = 51 px per bar, by
        // integer division.
        int difference = (int) getResources().getDimension(R.dimen.BU4Half);
        int displayMetricsWidth = getResources().getDisplayMetrics().widthPixels;
        int barWidth = (displayMetricsWidth - difference) / 20;
        // Hybrid routers with working LTE show the sum of DSL and LTE rates
        boolean isOverall = routerProvider.getRouter() instanceof SpeedportHybrid && !((SpeedportHybrid) routerProvider.getRouter()).hasError && ((SpeedportHybrid) routerProvider.getRouter()).hasLTEService;
        // UnitConverter picks the unit from the down and up rates of the same source that sets the
        // chart maxima below.
        if(isOverall)
        {
            rateunit = UnitConverter.getPreferredUnit(((SpeedportHybrid) routerProvider.getRouter()).getDownStreamMaxLTE() + routerProvider.getRouter().status.networkModel.getDownstreamCurrent(), ((SpeedportHybrid) routerProvider.getRouter()).getUpStreamMaxLTE() + routerProvider.getRouter().status.networkModel.getUpStreamCurrent());
        }
        else
        {
            if(routerProvider.getRouter().status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER)
            {
                if(routerProvider.getRouter().status.networkModel.getAccessInfo() != null)
                    rateunit = UnitConverter.getPreferredUnit(routerProvider.getRouter().status.networkModel.getAccessInfo().actualDataRateDown, routerProvider.getRouter().status.networkModel.getAccessInfo().actualDataRateUp);
                else
                    rateunit = UnitConverter.getPreferredUnit(NetworkConstants.FIBER_MAX_DOWNLOAD_KB, NetworkConstants.FIBER_MAX_UPLOAD_KB);
            }
            else
                rateunit = UnitConverter.getPreferredUnit(routerProvider.getRouter().status.networkModel.getDownstreamCurrent(), routerProvider.getRouter().status.networkModel.getUpStreamCurrent());
        }

        // Download scale: LTE maximum plus current DSL downstream for a working hybrid, the access
        // info's actual rate or the fiber constant for fiber, otherwise the current downstream. It
        // is rounded and handed to the adapter as its full scale.
        if(isOverall)
        {
            maxDownloadRate = ((SpeedportHybrid) routerProvider.getRouter()).getDownStreamMaxLTE() + routerProvider.getRouter().status.networkModel.getDownstreamCurrent();
        }
        else
        {
            if(routerProvider.getRouter().status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER)
            {
                if(routerProvider.getRouter().status.networkModel.getAccessInfo() != null)
                    maxDownloadRate = routerProvider.getRouter().status.networkModel.getAccessInfo().actualDataRateDown;
                else
                    maxDownloadRate = NetworkConstants.FIBER_MAX_DOWNLOAD_KB;
            }
            else
                maxDownloadRate = routerProvider.getRouter().status.networkModel.getDownstreamCurrent();
        }

        maxDownloadRate = MathUtils.round(maxDownloadRate, 1);
        dataDownloadAdapter = new DataUsageAdapter(this, DataUsageAdapter.DATA_DIRECTION.DOWNSTREAM, maxDownloadRate, barWidth);
        dataDownloadRecyclerView.setLayoutManager(new DataUsageLinearLayoutManager(getApplicationContext()));
        dataDownloadRecyclerView.setAdapter(dataDownloadAdapter);

        // The upload scale uses the same three cases with the upstream values.
        if(isOverall)
        {
            maxUploadRate = ((SpeedportHybrid) routerProvider.getRouter()).getUpStreamMaxLTE() + routerProvider.getRouter().status.networkModel.getUpStreamCurrent();
        }
        else
        {
			if(routerProvider.getRouter().status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER)
			{
				if(routerProvider.getRouter().status.networkModel.getAccessInfo() != null)
					maxUploadRate = routerProvider.getRouter().status.networkModel.getAccessInfo().actualDataRateUp;
				else
					maxUploadRate = NetworkConstants.FIBER_MAX_UPLOAD_KB;
			}
			else
            	maxUploadRate = routerProvider.getRouter().status.networkModel.getUpStreamCurrent();
        }

        maxUploadRate = MathUtils.round(maxUploadRate, 1);
        dataUploadAdapter = new DataUsageAdapter(this, DataUsageAdapter.DATA_DIRECTION.UPSTREAM, maxUploadRate, barWidth);
        dataUploadRecyclerView.setLayoutManager(new DataUsageLinearLayoutManager(getApplicationContext()));
        dataUploadRecyclerView.setAdapter(dataUploadAdapter);

        // The unit labels use the same rateunit as the axis values, so Mbit/s and kbit/s texts
        // stay consistent.
        dataUsageLabelDown.setText(rateunit == UnitConverter.RATEUNIT.MBPS ? R.string.data_usage_current_download_rate_mbps : R.string.data_usage_current_download_rate_kbps);
        dataUsageLabelUp.setText(rateunit == UnitConverter.RATEUNIT.MBPS ? R.string.data_usage_current_upload_rate_mbps : R.string.data_usage_current_upload_rate_kbps);
    }

	/**
	 * Stays MBPS until initDataUsageAdapter runs; rateunit and both maxima are read by the axis
	 * label methods, so those run only after it.
	 */
	private UnitConverter.RATEUNIT rateunit = UnitConverter.RATEUNIT.MBPS;
    private double maxDownloadRate;
    private double maxUploadRate;

	/**
	 * Redraws both charts, relabels the axes for the given sample, and scrolls each chart to its
	 * newest entry at the end.
	 */
	private void notifyDataUsageAdapter(DataUsageItem item)
    {
        dataDownloadAdapter.notifyDataSetChanged();
        dataUploadAdapter.notifyDataSetChanged();

        adjustAxisDescription(item.getDownRate(), item.getUpRate());

        dataDownloadRecyclerView.scrollToPosition(dataDownloadAdapter.getItemCount() - 1);
        dataUploadRecyclerView.scrollToPosition(dataDownloadAdapter.getItemCount() - 1);
    }

    private void adjustAxisDescription(double downRate, double upRate)
    {
        downloadYAxis(downRate);

        uploadYAxis(upRate);
    }

    /**
     * Splits the maximum into five steps for six labels, 0 up to max, all regular at first; then
     * the label of the highest step not above the rate shows the rate in bold. Example: max 100,
     * step 20, rate 45 is below 60 but at least 40, so label 2 shows 45 in bold. A rate at or
     * above max replaces the top label, and with a maximum of 0 every non-negative rate lands
     * there.
     */
    private void downloadYAxis(double downRate)
    {
        double devideMax = maxDownloadRate / 5;
        String down = UnitConverter.getTrafficRate(rateunit, downRate);

        downloadDescTv0.setText("0");
        downloadDescTv0.setRegularTypeface();
        downloadDescTv1.setText(UnitConverter.getTrafficRate(rateunit, devideMax));
        downloadDescTv1.setRegularTypeface();

        downloadDescTv2.setText(UnitConverter.getTrafficRate(rateunit, 2 * devideMax));
        downloadDescTv2.setRegularTypeface();

        downloadDescTv3.setText(UnitConverter.getTrafficRate(rateunit, 3 * devideMax));
        downloadDescTv3.setRegularTypeface();

        downloadDescTv4.setText(UnitConverter.getTrafficRate(rateunit, 4 * devideMax));
        downloadDescTv4.setRegularTypeface();

        downloadDescTv5.setText(UnitConverter.getTrafficRate(rateunit, maxDownloadRate));
        downloadDescTv5.setRegularTypeface();

        if(downRate >= maxDownloadRate)
        {
            downloadDescTv5.setBoldTypeface();
            downloadDescTv5.setText(down);
        }
        else if(downRate >= devideMax * 4)
        {
            downloadDescTv4.setBoldTypeface();
            downloadDescTv4.setText(down);
        }
        else if(downRate >= devideMax * 3)
        {
            downloadDescTv3.setBoldTypeface();
            downloadDescTv3.setText(down);
        }
        else if(downRate >= devideMax * 2)
        {
            downloadDescTv2.setBoldTypeface();
            downloadDescTv2.setText(down);
        }
        else if(downRate >= devideMax)
        {
            downloadDescTv1.setBoldTypeface();
            downloadDescTv1.setText(down);
        }
        else
        {
            downloadDescTv0.setBoldTypeface();
            downloadDescTv0.setText(down);
        }
    }

    /**
     * Same scheme as downloadYAxis for the upload side; for example max 10, step 2, rate 1.5 is
     * below the first step, so the 0 label shows 1.5 in bold.
     */
    private void uploadYAxis(double upRate)
    {
        double devideMax = maxUploadRate / 5;
        String up = UnitConverter.getTrafficRate(rateunit, upRate);

        uploadDescTv0.setText("0");
        uploadDescTv0.setRegularTypeface();
        uploadDescTv1.setText(UnitConverter.getTrafficRate(rateunit, devideMax));
        uploadDescTv1.setRegularTypeface();
        uploadDescTv2.setText(UnitConverter.getTrafficRate(rateunit, 2 * devideMax));
        uploadDescTv2.setRegularTypeface();
        uploadDescTv3.setText(UnitConverter.getTrafficRate(rateunit, 3 * devideMax));
        uploadDescTv3.setRegularTypeface();
        uploadDescTv4.setText(UnitConverter.getTrafficRate(rateunit, 4 * devideMax));
        uploadDescTv4.setRegularTypeface();

        uploadDescTv5.setText(UnitConverter.getTrafficRate(rateunit, maxUploadRate));
        uploadDescTv5.setRegularTypeface();

        if(upRate >= maxUploadRate)
        {
            uploadDescTv5.setBoldTypeface();
            uploadDescTv5.setText(up);
        }
        else if(upRate >= devideMax * 4)
        {
            uploadDescTv4.setBoldTypeface();
            uploadDescTv4.setText(up);
        }
        else if(upRate >= devideMax * 3)
        {
            uploadDescTv3.setBoldTypeface();
            uploadDescTv3.setText(up);
        }
        else if(upRate >= devideMax * 2)
        {
            uploadDescTv2.setBoldTypeface();
            uploadDescTv2.setText(up);
        }
        else if(upRate >= devideMax)
        {
            uploadDescTv1.setBoldTypeface();
            uploadDescTv1.setText(up);
        }
        else
        {
            uploadDescTv0.setBoldTypeface();
            uploadDescTv0.setText(up);
        }
    }

	private String setRouterStatusHeadline()
	{
		// Online or offline comes only from the network model's connection status.
		return isRouterOnline() ? getStringResource(R.string.router_status_online) : getStringResource(R.string.router_status_offline);
	}

	/**
	 * Runs off the UI thread. The presentation controller fetches the menu data, and its callback
	 * rebuilds the menu and starts the background refresh unless back was pressed meanwhile.
	 */
	@Background
	protected void refreshData()
	{
		routerProvider.getRouter().presentationController.fetchMyRouterData(result ->
		{
			if(communicationCancelled) return;

			setUI();
            refreshBackgroundData(this::refreshDone, true);
		});
	}

	private boolean isRouterOnline()
	{
		return routerProvider.getRouter().status.networkModel.isOnlineByConnectionStatus();
	}

	@Override
	public void onClick(View v)
	{
		// The clicked view's String tag, one of the ITEM_ID_ values, selects the action; unknown
		// tags do nothing.
		switch ((String) v.getTag())
		{
			// Opens the chart sheet and, if samples are already stored, draws the last one at once
			// so the axis labels are filled.
			case ITEM_ID_REALTIME_TRAFFIC:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_DATENVERBRAUCH, TealiumHelper.getRouterParams());
				dataUsageBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				if(routerProvider.getRouter()!= null && routerProvider.getRouter().status != null && routerProvider.getRouter().status.networkModel != null && routerProvider.getRouter().status.networkModel.getDataUsageItems() != null && routerProvider.getRouter().status.networkModel.getDataUsageItems().size() > 0) 
					notifyDataUsageAdapter(routerProvider.getRouter().status.networkModel.getDataUsageItems().get(routerProvider.getRouter().status.networkModel.getDataUsageItems().size()-1));
				break;
			case ITEM_ID_MEASURE_SPEED:
				IntentBuilder.buildAndStartForResult(this, WlanSpeedtestActivity_.class, "caller", this.getClass().getName());
				break;
			// While a refresh is running, an overlay is shown and refreshDone opens the screen
			// once the refresh ends.
			case ITEM_ID_CONNECTED_DEVICES:
			    if(!refreshRunning)
			    {
                    enterConnectedDevices();
                }
			    else
                {
                    waitForRefreshFinishing = true;
                    getOverlay().showOverlay(getString(R.string.network_refresh_title_overlay),null,false);
                }
				break;
			case ITEM_ID_SYSTEM_NOTIFICATIONS:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_SYSTEMMELDUNGEN, TealiumHelper.getRouterParams());
				systemLogsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
				break;
			case ITEM_ID_TELEPHONY:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_TELEFONIE, TealiumHelper.getRouterParams());
                // The in-app telephony screen opens only when the area is supported; otherwise a
                // screen for the router's web UI opens.
                if(routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_ROUTER_TELEPHONY))
                    IntentBuilder.buildAndStartForResult(this, MyTelephonyActivity_.class);
				else
                    IntentBuilder.buildAndStartForResult(this, UnsupportedAreaToWebUIActivity_.class);
				break;
			case ITEM_ID_ROUTER_RESTART:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_NEUSTARTEN, TealiumHelper.getRouterParams());
				IntentBuilder.buildAndStartForResult(this, MyRouterRebootActivity_.class);
				break;
			case ITEM_ID_LTE_SIGNAL_STRENGTH:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_LTE_SIGNAL, TealiumHelper.getRouterParams());
                IntentBuilder.buildAndStartForResult(this, MyRouterLteStatusActivity_.class);
				break;
            // Firmware and privacy open with a slide-up animation while this screen holds.
            case ITEM_ID_FIRMWARE:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_FIRMWARE, TealiumHelper.getRouterParams());
				IntentBuilder.buildAndStartForResult(this, MyRouterFirmwareActivity_.class);
                this.overridePendingTransition(R.anim.action_page_slide_up, R.anim.hold);
				break;
			case ITEM_ID_PRIVACY:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_PRIVATSPHAERE, TealiumHelper.getRouterParams());
				IntentBuilder.buildAndStartForResult(this, MyRouterIPAddressActivity_.class);
                this.overridePendingTransition(R.anim.action_page_slide_up, R.anim.hold);
				break;
			case ITEM_ID_BACKUPANDRESTORE:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_SICHERUNG, TealiumHelper.getRouterParams());
				IntentBuilder.buildAndStartForResult(this, BackupAndRestoreSettingsActivity_.class);
				break;
			case ITEM_ID_EXITUI:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_WEBUI_AUFRUFEN, TealiumHelper.getRouterParams());
				// The router web UI opens, after a leaving warning, in an internal web view when
				// supported, otherwise as a redirect to the router's IP over http.
				if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_INTERNAL_WEBVIEW_ROUTERUI_SUPPORTED))
					showWarningLeaving(HelpAndServicesActivity.DialogType.INTERNAL_WEBVIEW, null, null);
				else
					showWarningLeaving(HelpAndServicesActivity.DialogType.GENERIC_REDIR, "http://" + routerProvider.getRouter().getIPAddress(), null, null);
				break;
			case ITEM_ID_ROUTER_DELETE:
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_LOESCHEN, TealiumHelper.getRouterParams());
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_ROUTER_LOESCHEN_POPUP, TealiumHelper.getRouterParams());
				// After confirming, a router with a non-empty UDN has its stored security data
				// removed under its unique ID, and the screen returns to the main menu; the shared
				// HTTP client is reset in both cases.
				TelekomStyledAlertDialogProvider.askToDeleteRouter(this,
                        routerProvider.getRouter().getFriendlyName(),
                        (dialog, which) -> {
                            if(!TextUtils.isEmpty(routerProvider.getRouter().getUDN()))
                            {
                                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_ROUTER_LOESCHEN_POPUP_LOESCHEN, TealiumHelper.getRouterParams());
        						UserPreferencesDAO_.getInstance_(this).removeStoredRouterSecurity(routerProvider.getRouter().getUniqueID());
                                navigateToMainMenu();
                            }
                            RouterCommunicationManager.INSTANCE.resetOkHttpClient();
                        });
				break;
			default:
		}
	}

	/**
	 * Hides the waiting overlay, then picks the destination from the topology type: a plain device
	 * list, a mesh list, or otherwise the graphical network overview. The error flag and show-all
	 * flag go in the bundle.
	 */
	@UiThread
	protected void enterConnectedDevices()
    {
        if(overlayLayout != null)
        {
            overlayLayout.setVisibility(View.GONE);
        }
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETE, TealiumHelper.getRouterParams());
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA_DATA_ERROR_STATE", hostListDataError);
        bundle.putSerializable("EXTRA_SHOW_ALL_HOSTS", true);

        if (TopologyManager.INSTANCE.analyzeVirtualNetwork() == TopologyManager.TopologyType.DEVICE_LIST)
            IntentBuilder.buildAndStartForResult(this, ConnectedDevicesMenuActivity_.class, bundle);
        else if (TopologyManager.INSTANCE.analyzeVirtualNetwork() == TopologyManager.TopologyType.MESH_LIST)
            IntentBuilder.buildAndStartForResult(this, TopologyNetworkOverviewListActivity_.class, bundle);
        else
            IntentBuilder.buildAndStartForResult(this, TopologyNetworkOverviewActivity_.class, bundle);
    }

	/**
	 * Fetches the router log in the background. The callback stops the pull-to-refresh spinner
	 * whatever the outcome, and reparses only when the response is a BooleanResponse holding true.
	 */
	@Background
	protected void refreshLog()
	{
		routerProvider.getRouter().presentationController.fetchRouterLog(baseResponse ->
		{
			changeRefreshingStateBottombar(false);
			if(baseResponse != null && baseResponse instanceof BooleanResponse && ((BooleanResponse) baseResponse).getBooleanValue())
			{
				parseRouterLog();
			}
		});
	}

	@UiThread
	protected void changeRefreshingStateBottombar(boolean refreshing)
	{
		swipeContainerBottomBar.setRefreshing(refreshing);
	}

	/**
	 * Log text built by parseRouterLog, newest entry first, as date and message appended one after
	 * another; null until a non-empty log has been parsed, which the copy button checks.
	 */
	private StringBuffer routerLogSB;

	@UiThread
	protected void parseRouterLog()
	{
		// Each log line is expected as date, space, time, space, message. A line that does not
		// fit, such as one without a space or with an unparsable date, throws inside the try and
		// is logged and skipped, so one bad line does not drop the rest.
		ArrayList<SingleLogLine> alSingleLogLines = new ArrayList<>();
		ArrayList<SystemNotificationItem> aItems = new ArrayList<>();

		if(!TextUtils.isEmpty(routerProvider.getRouter().status.getLogFileContent()))
		{
			String[] lines = routerProvider.getRouter().status.getLogFileContent().split("\\n");

			for(String line : lines)
			{
				try
				{
					int index = line.indexOf(" ");
					String datePart = line.substring(0, index);

					String dateRemains = line.substring(index + 1, line.length());
					index = dateRemains.indexOf(" ");

					String timePart = dateRemains.substring(0, index);
					String logmessage = dateRemains.substring(index + 1, dateRemains.length());
					SimpleDateFormat sdf;
					String yearPart;

					// Dotted dates count the characters after the second dot: more than two means
					// a four-digit year and dd.MM.yyyy, otherwise dd.MM.yy. Dates without a dot
					// are parsed as yyyy-MM-dd.
					if(datePart.contains("."))
					{
						yearPart = datePart.substring(datePart.indexOf(".") + 1, datePart.length());
						yearPart = yearPart.substring(yearPart.indexOf(".") + 1, yearPart.length());
						if(yearPart.length() > 2)
							sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
						else
							sdf = new SimpleDateFormat("dd.MM.yy HH:mm:ss");
					}
					else
					{
						yearPart = datePart.substring(datePart.indexOf("-") + 1, datePart.length());
						yearPart = yearPart.substring(yearPart.indexOf("-") + 1, yearPart.length());
						sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					}

					Date date = sdf.parse(datePart+" "+timePart);
					alSingleLogLines.add(new SingleLogLine(date, logmessage));
				}
				catch(Exception e)
				{
					logger.error(e);
				}
			}

			// Newest first, because SingleLogLine orders by ascending date and the comparator is
			// reversed.
			Collections.sort(alSingleLogLines, Collections.reverseOrder());
			routerLogSB = new StringBuffer();
			boolean containingLabelToday = false;
			boolean containingLabelYesterday = false;
			boolean containingLabelOlder = false;
			// Going from newest to oldest, a heading item of type 0 for today, yesterday and older
			// is inserted once, before the first line of its group; each log line becomes an item
			// of type 1.
			for(SingleLogLine single : alSingleLogLines)
			{
				boolean isToday = DateUtils.isToday(single.getDate().getTime());
				// A time counts as yesterday when the time plus one day falls on today.
				boolean isYesterday = DateUtils.isToday(single.getDate().getTime() + DateUtils.DAY_IN_MILLIS);

				//Überschriften für Heute/Gestern/Älter
				if(!containingLabelToday && isToday)
				{
					aItems.add(new SystemNotificationItem(0, getResources().getString(R.string.my_router_notifications_label_today)));
					containingLabelToday = true;
				}
				else if(!containingLabelYesterday && isYesterday)
				{
					aItems.add(new SystemNotificationItem(0, getResources().getString(R.string.my_router_notifications_label_yesterday)));
					containingLabelYesterday = true;
				}
				else if(!containingLabelOlder && !isToday && !isYesterday)
				{
					aItems.add(new SystemNotificationItem(0, getResources().getString(R.string.my_router_notifications_label_older)));
					containingLabelOlder = true;
				}

				aItems.add(new SystemNotificationItem(1, single.getDate(), single.getMessage()));
				routerLogSB.append(single.getDate()).append(single.getMessage());
			}
		}

		// Nested scrolling is turned off for the list inside the sheet. The adapter is replaced on
		// every call, and with an empty log it gets an empty list.
		routerSystemnotificationsRecyclerView.setNestedScrollingEnabled(false);
		routerSystemnotificationsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

		SystemNotificationAdapter adapter = new SystemNotificationAdapter(aItems);
		routerSystemnotificationsRecyclerView.setAdapter(adapter);
	}

	/**
	 * One parsed log entry. Its natural order is by date, and the date is never null since
	 * SimpleDateFormat.parse throws rather than returning null.
	 */
	private class SingleLogLine implements Comparable<SingleLogLine>
	{
		private Date date;
		private String message;

		public SingleLogLine(Date date, String message)
		{
			this.date = date;
			this.message = message;
		}

		public Date getDate()
		{
			return date;
		}

		public void setDate(Date date)
		{
			this.date = date;
		}

		public String getMessage()
		{
			return message;
		}

		public void setMessage(String message)
		{
			this.message = message;
		}

		@Override
		public int compareTo(SingleLogLine o)
		{
			return this.getDate().compareTo(o.getDate());
		}
	}

	/**
	 * Writes the raw router log and the app's own log through TR64FileWriter, copies the zip it
	 * produces from internal files into the cache directory, and shares it through a FileProvider
	 * URI in a chooser. Any exception on the way leaves fileUri null, and then nothing opens.
	 */
	private void forwardEvents()
	{
		TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT_SYSTEMMELDUNGEN_LISTE_WEITERLEITEN, TealiumHelper.getRouterParams());
		logger.debug(">  > >> entered Weiterleiten << <  <");

		Uri fileUri = null;
		try
		{
			String devicelog = routerProvider.getRouter().status.getLogFileContent();
			//store logs to internal storage
			TR64FileWriter.INSTANCE.writeToDeviceLog(DSLHilfeApplication.getInstance().getAppContext(), devicelog);
			TR64FileWriter.INSTANCE.writeToLoggerLog(DSLHilfeApplication.getInstance().getAppContext(), ConfigureLog4J.readLogs(DSLHilfeApplication.getLogFileSize()));

			File tr64zipLog = new File(getCacheDir(), TR64_LOG_FILENAME);

			// try-with-resources closes both streams; the file is copied in 2048-byte chunks until
			// read returns no more bytes.
			try (FileInputStream fis = DSLHilfeApplication.getInstance().getAppContext().openFileInput(TR64FileWriter.INSTANCE.getZipFile(DSLHilfeApplication.getInstance().getAppContext()));
				FileOutputStream fos = new FileOutputStream(tr64zipLog))
			{
				byte[] buffer = new byte[2048];
				int len;
				while((len = fis.read(buffer)) > 0)
				{
					fos.write(buffer, 0, len);
				}
				fis.close();
				fos.close();

				// The authority string has to match the FileProvider declared for the app,
				// otherwise getUriForFile throws and the outer catch logs it.
				fileUri = FileProvider.getUriForFile(this, "de.meldalio.android.dslhilfe.fileprovider", tr64zipLog);
			}
			catch(IOException ex)
			{
				logger.error(ex.getMessage(), ex);
			}
		}
		catch(Exception ex)
		{
			logger.error(ex.getMessage(), ex);
		}
		if(fileUri!=null)
		{
			// The URI is passed both as EXTRA_STREAM and as clip data; the clip data lets the read
			// grant reach the app chosen in the chooser.
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, fileUri);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getText(R.string.my_router_notifications_email_subject));
			emailIntent.setClipData(ClipData.newRawUri(null, fileUri));

			startActivity(Intent.createChooser(emailIntent, null));
		}
	}

    @Override
    public void onRefresh()
    {
        // Clears the cancel flag set by a back press, so the callback in refreshData is not
        // ignored.
        communicationCancelled = false;
        refreshData();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
	{
		// When the content is only a little taller than the scroll view, bottom padding makes it
		// exactly deviceStopValue taller. Example: scroll view 1000, stop 200, content 1100 gives
		// padding 100, so the view can scroll the full 200 needed to collapse the header.
		if(v.getMeasuredHeight() > nestedScrollView.getMeasuredHeight() && v.getMeasuredHeight() < nestedScrollView.getMeasuredHeight() + deviceStopValue)
		{
			int padding = (nestedScrollView.getMeasuredHeight() + deviceStopValue) - v.getMeasuredHeight();
			scrollViewContent.setPadding(0, 0, 0, padding);
			setUI();
		}
	}

	/**
	 * Last previous scroll position reported by HeaderScrollListener; onTouch compares it with the
	 * current one to tell the scroll direction.
	 */
	private int nestedOldScrollY = 0;

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// On finger lift inside the header range the scroll snaps in 300 ms: with stop 200,
		// lifting at 120 after scrolling down animates to 200, after scrolling up animates to 0.
		// Returning true consumes the event; otherwise normal scrolling handles it.
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			if(nestedScrollView.getScrollY() < deviceStopValue && (nestedOldScrollY < nestedScrollView.getScrollY()))
			{
				ObjectAnimator animator = ObjectAnimator.ofInt(nestedScrollView, "scrollY", nestedScrollView.getScrollY(), deviceStopValue);
				animator.setDuration(300).start();
				return true;
			}
			else if(nestedScrollView.getScrollY() < deviceStopValue && nestedScrollView.getScrollY() > 0 && (nestedOldScrollY > nestedScrollView.getScrollY()))
			{
				ObjectAnimator animator = ObjectAnimator.ofInt(nestedScrollView, "scrollY", nestedScrollView.getScrollY(), 0);
				animator.setDuration(300).start();
				return true;
			}
		}
		return false;
	}

	@Override
	protected String getIdentifier()
	{
		return "6.0";
	}

	@Override
	public int getLayout()
	{
		return R.layout.my_router_menu;
	}

	@Override
	public int getMenuIndex()
	{
		return -1;
	}

	/**
	 * Read and cleared in onResume, so the scroll to the top happens once.
	 */
	private boolean firstShown = true;
    /**
     * Ties the header to the scroll position in three ranges: at 0 everything is reset, between 0
     * and deviceStopValue the image and name move up 1.5 px per scrolled px while the image fades
     * out and the title fades in, and from deviceStopValue on the header stays at its end state.
     */
    protected class HeaderScrollListener implements NestedScrollView.OnScrollChangeListener
    {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
        {
            if(scrollY == 0)
			{
				routerImage.setTranslationY(0f);
				routerNameTv.setTranslationY(0f);
				headlineAreaTitle.setAlpha(0f);
				routerImage.setImageAlpha(255);
			}
			else if(scrollY < deviceStopValue)
			{
                routerImage.setTranslationY((float) (scrollY * -1.5));
                routerNameTv.setTranslationY((float) (scrollY * -1.5));

			    // Example with deviceStopValue 200 and scrollY 100: image alpha is (200 - 100) /
			    // 200 = 0.5, so 127 of 255, and title alpha is 100 / 150, about 0.67.
			    float alphaValue = (float)(deviceStopValue - scrollY) / (float)deviceStopValue;
                float textfield = (float)scrollY / (float)(deviceStopValue * 0.75);

                // The title alpha is no longer updated once the ratio passes 1, which happens
                // after three quarters of deviceStopValue.
                if(textfield <= 1f) headlineAreaTitle.setAlpha(textfield);
				routerImage.setImageAlpha((int) (alphaValue*255));
			}
			else
			{
                // Past the range, image and name stay at -deviceStopValue, the title fully shown
                // and the image fully transparent.
                routerImage.setTranslationY( -deviceStopValue);
                routerNameTv.setTranslationY(-deviceStopValue);

                headlineAreaTitle.setAlpha(1f);
			    routerImage.setImageAlpha(0);
			}

            // Saved for onTouch, which uses it to tell whether the user was scrolling down or up.
            nestedOldScrollY = oldScrollY;
        }
	}
}
