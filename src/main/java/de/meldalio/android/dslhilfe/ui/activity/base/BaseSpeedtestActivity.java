/*
 * Drives the speed-test result screen as an abstract activity base. start builds the result lists
 * and adapters, picks either a flat list of three values or a device-router-internet chain with
 * percentage donuts, and sets up four bottom sheets. Subclasses pass measurements to
 * updateSpeedtestResults, which formats them, caps them at the router's sync rate when the router
 * is online, and reports whether confetti should show. The sheets hand off to one another through
 * collapse and expand callbacks, with two boolean flags telling a user close apart from a
 * selection: results lead to a tips list, the list to a paged tips sheet, and back again.
 * checkOnlineFile adds a blocking HTTP check of a text file.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.adapter.BaseCategoryItem;
import de.meldalio.android.dslhilfe.ui.adapter.SpeedtestChainResultAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.SpeedtestChainResultHeaderItem;
import de.meldalio.android.dslhilfe.ui.adapter.SpeedtestChainResultMeasuredItem;
import de.meldalio.android.dslhilfe.ui.adapter.SpeedtestDonutResultAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.SpeedtestDonutResultItem;
import de.meldalio.android.dslhilfe.ui.adapter.SpeedtestResultAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.SpeedtestResultItem;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksItem;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksInitScreenPagerFragment;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksPagerFragment;
import de.meldalio.android.dslhilfe.ui.util.BottomSheetHelper;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
import de.meldalio.android.dslhilfe.ui.util.LockedBottomSheetBehavior;
import de.meldalio.android.dslhilfe.ui.util.StringUtil;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksHelper;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksTrackingHelper;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;
import de.meldalio.android.dslhilfe.ui.util.UnitConverter;
import de.meldalio.speedtestwrapper.speedtest.THCBandwidthFormatter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * Abstract, so each subclass supplies its own logger through getLogger; several of the bound views
 * are checked for null before use in the setup methods below.
 */
@EActivity(R.layout.speedtest_activity)
public abstract class BaseSpeedtestActivity extends TelekomStyledActivity {

    /**
     * Static logger used only by checkOnlineFile; updateSpeedtestResults logs through the
     * subclass's getLogger instead.
     */
    private static final Logger logger = Logger.getLogger(BaseSpeedtestActivity.class);

    /**
     * Minimum download percentage of the router sync rate, as produced by calculatePercentage, at
     * which updateSpeedtestResults returns true; e.g. 89 gives false and 90 gives true.
     */
    private static final int CONFETTI_THRESHOLD_PERCENTAGE = 90;

	/**
	 * HTTP client for reading the online check file.
	 */
	private static final OkHttpClient client = new OkHttpClient.Builder()
			.retryOnConnectionFailure(true).connectTimeout(3, TimeUnit.SECONDS)
			.readTimeout(3, TimeUnit.SECONDS).build();

	/**
	 * Source of every tips group shown: the four fixed groups in the tips list, the group picked
	 * from that list, and replaceOldRouterGroup.
	 */
	@Bean(TipsAndTricksGroupDAO.class)
	protected TipsAndTricksGroupDAO tipsAndTricksGroupDAO;

	@Bean
	protected UserPreferencesDAO userPrefs;

	/**
	 * Handed to BottomSheetHelper in start together with the accent color; the helper's
	 * darkenBackground calls then follow the sheets' slide offsets.
	 */
	@ViewById(R.id.dim_container)
	protected FrameLayout mainViewContainer;

	/**
	 * Shows either the flat or the chain result adapter, whichever start chose;
	 * updateSpeedtestResults makes it visible and hideSpeedtestResults hides it.
	 */
	@ViewById(R.id.speedtest_result_recyclerview)
	protected RecyclerView speedtestResultsRecyclerView;

	/**
	 * Wired only in chain mode for the download and upload donuts; updateSpeedtestResults shows it
	 * when the router is online and hides it otherwise.
	 */
	@ViewById(R.id.speedtest_donut_result_recyclerview)
	protected RecyclerView speedtestDonutResultRecyclerView;

	/**
	 * Root of the results sheet; initBottomSheets attaches a behavior to this root and to the
	 * three sheet roots that follow.
	 */
	@ViewById(R.id.speedtest_result_bottom_sheet_container)
	protected View speedtestResultsBottomSheet;

	@ViewById(R.id.speedtest_select_tat_bottom_sheet_container)
	protected View speedtestSelectTatBottomSheet;

	@ViewById(R.id.speedtest_select_tat_recyclerview)
	protected RecyclerView selectTatRecyclerView;

	@ViewById(R.id.bottom_sheet_container)
	protected View speedtestTatBottomSheet;

    /**
     * Bound to the same view id as navigationBarCloseButtonBottomSheetWhite, so both fields name
     * one view: this field gets the click handler, the other gets the fade and the widened touch
     * area.
     */
    @ViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white)
    protected ImageView tatCloseButton;

    /**
     * Close button of the tips list; its click marks a user close, so the collapse returns to the
     * results sheet instead of opening a group.
     */
    @ViewById(R.id.navigation_bar_close_button_bottom_sheet_select_tat)
    protected ImageView selectTatCloseButton;

	/**
	 * Tapping it starts the hand-off from the results sheet to the tips list through
	 * openSelectTatBottomSheet.
	 */
	@ViewById(R.id.wlan_speed_tips_and_tricks)
	protected View wlanSpeedTipsAndTricks;

	/**
	 * Shown when the results sheet expands and hidden when the tips list expands.
	 */
	@ViewById(R.id.navigation_bar_back_button_image)
	protected ImageView mainCloseButton;

    /**
     * Progress and tint are set by updateQualityProgressBar from the kilo-scaled download speed.
     */
    @ViewById(R.id.speedtest_result_quality_pb)
    protected ProgressBar qualityProgressBar;

    @ViewById(R.id.speedtest_result_quality_hint)
    protected TextView qualityHint;

	@ViewById(R.id.replace_old_router_bottom_sheet_container)
	public View replaceOldRouterbottomSheet;

	@ViewById(R.id.navigation_bar_back_button_image_bottom_sheet)
	protected ImageView navigationBarBackButtonBottomSheetBlack;

	@ViewById(R.id.navigation_bar_close_button_image_bottom_sheet)
	protected ImageView navigationBarCloseButtonBottomSheetBlack;

	@ViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white)
	protected ImageView navigationBarCloseButtonBottomSheetWhite;

    @ViewById(R.id.back_button_dummy_parent_bottom_sheet)
    public View back_button_dummy_parent_bottom_sheet;

    @ViewById(R.id.close_button_dummy_parent_bottom_sheet)
    public View close_button_dummy_parent_bottom_sheet;

    @ViewById(R.id.replace_old_router_navigation_bar_back_button_image_bottom_sheet)
	protected ImageView replaceOldRouterNavigationBarBackButtonBottomSheetBlack;

	@ViewById(R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet)
	protected ImageView replaceOldRouterNavigationBarCloseButtonBottomSheetBlack;

	@ViewById(R.id.replace_old_router_navigation_bar_close_button_image_bottom_sheet_white)
	protected ImageView replaceOldRouterNavigationBarCloseButtonBottomSheetWhite;

	@ViewById(R.id.replace_old_router_tips_and_tricks_view_pager)
	public ViewPager replaceOldRouterViewPager;

	@ViewById(R.id.replace_old_router_view_pager_indicator)
	protected CirclePageIndicator replaceOldRouterViewPagerIndicator;

    /**
     * Pages through the group chosen in the tips list; fillTatBottomSheet replaces its adapter on
     * every choice.
     */
    @ViewById(R.id.tips_and_tricks_view_pager)
    protected ViewPager bottomSheetViewPager;

    @ViewById(R.id.view_pager_indicator)
    protected CirclePageIndicator mViewPagerIndicator;

    /**
     * Header shared by both tips pagers: each pager fades it in as its first page is swiped away.
     */
    @ViewById(R.id.tat_pager_header)
    protected TextView pagerHeader;

	/**
	 * Made visible in fillSpeedtestResultsBottomSheet only when the router's database record
	 * reports an old WLAN module; a tap opens the replace-old-router sheet.
	 */
	@ViewById(R.id.oldWlanModuleView)
	protected View oldWlanModuleView;

	/**
	 * Hidden when both download and upload reach 75 percent of the router sync rate, shown
	 * otherwise.
	 */
	@ViewById(R.id.speedtest_result_hint_title)
	protected TextView speedtestResultHintTitle;

	/**
	 * Created only when start does not pick chain mode; updateSpeedtestResults uses whether it is
	 * null to decide which adapter to refresh.
	 */
	private SpeedtestResultAdapter speedtestResultAdapter;

	/**
	 * Created only in chain mode, and null otherwise.
	 */
	private SpeedtestChainResultAdapter speedtestChainResultAdapter;

	/**
	 * Indexes are fixed at 0 download, 1 upload and 2 ping; the same list is given to the flat
	 * adapter and to the device row of the chain.
	 */
	private ArrayList<SpeedtestResultItem> speedtestResultMeasuredItems;

	/**
	 * Router sync rates, index 0 downstream and 1 upstream; null outside chain mode.
	 */
	private ArrayList<SpeedtestResultItem> speedtestResultRouterSyncItems;

	/**
	 * Five rows alternating header and measured items: device, WLAN measurement, router, router
	 * sync rates, internet.
	 */
	private ArrayList<BaseCategoryItem> speedtestChainResultItems;

	/**
	 * Two donuts, index 0 download and 1 upload, created with empty texts and filled by
	 * updateSpeedtestResults; null outside chain mode.
	 */
	private ArrayList<SpeedtestDonutResultItem> speedtestDonutResultItems;

	private SpeedtestDonutResultAdapter speedtestDonutResultAdapter;

	/**
	 * Created in initBottomSheets; this and the next two behaviors are cast to
	 * LockedBottomSheetBehavior elsewhere, so the layout must give those sheets that class or the
	 * casts throw ClassCastException.
	 */
	protected BottomSheetBehavior speedtestResultsBottomSheetBehavior;

	protected BottomSheetBehavior selectTatBottomSheetBehavior;

	protected BottomSheetBehavior tatBottomSheetBehavior;

	protected BottomSheetBehavior replaceOldRouterSheetBehavior;

	/**
	 * Peek height applied once the results sheet expands; the sheet starts, and is hidden again,
	 * with a peek of 0.
	 */
	protected int peekHeight;

	/**
	 * Formats rates as text whose first whitespace-separated token is the number and second the
	 * unit; updateSpeedtestResults needs both tokens to be present.
	 */
	protected THCBandwidthFormatter bandwidthFormatter;

	/**
	 * Page last selected in either tips pager; both page listeners write it, and it is passed to
	 * functionalButtonClicked as the page of a button tap.
	 */
	protected int currentPage = 0;

    /**
     * Holds the listener most recently added by fillTatBottomSheet so that the collapse of the
     * paged tips sheet can remove it; without the removal each new group choice would stack
     * another listener on the pager.
     */
    protected ViewPager.OnPageChangeListener onPageChangeListener;

    private BottomSheetHelper bottomSheetHelper;

    private TipsAndTricksHelper tipsAndTricksHelper;

    /**
     * Set by a tap in the tips list before the list collapses, so the collapse callback can build
     * the pager for it; the pager adapter reads this field on every call.
     */
    private TipsAndTricksGroup choosedGroup;

    /**
     * Loaded in start before fillReplaceOldRouterSheet, which builds its pager only when this is
     * non-null.
     */
    protected TipsAndTricksGroup replaceOldRouterGroup;

    /**
     * Set by openSelectTatBottomSheet so that the next collapse of the results sheet opens the
     * tips list; cleared once used.
     */
    private boolean isSpeedtestResultsClosed = false;

    /**
     * True when the tips list collapses because the user closed or dragged it, which returns
     * control to the results sheet; false means an item was chosen, which opens the paged tips
     * sheet.
     */
    private boolean isSelectTatClosed = false;

    /**
     * Read in start, where on API 23 and up it forces chain mode even without an online router; a
     * subclass must set it before start runs. updateSpeedtestResults still fills the router values
     * only when the router is online.
     */
    protected boolean routerSetupMode = false;

	/**
	 * Logger of the concrete subclass, used for number parse errors in updateSpeedtestResults.
	 */
	public abstract Logger getLogger();

	/**
	 * Builds the result items, picks the adapters, then sets up the sheets; initBottomSheets runs
	 * before the fill methods because their listeners cast and use the behaviors it creates.
	 */
	@Override
	protected void start() {
		super.start();

		// The formatter renders two fraction digits; updateSpeedtestResults later turns a decimal
		// comma back into a point before parsing.
		bandwidthFormatter = new THCBandwidthFormatter().init(0.0);
		bandwidthFormatter.setFractionDigits(2);

        // Helper for dimming the main container while the sheets slide; the status bar flags are
        // cleared on the window before any sheet opens.
        bottomSheetHelper = new BottomSheetHelper(mainViewContainer, ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta));
        bottomSheetHelper.clearStatusBarFlags(getWindow());

		// Placeholders read "0" until the first update; the order download, upload, ping must stay
		// as it is because updateSpeedtestResults addresses the items by index.
		speedtestResultMeasuredItems = new ArrayList<>();
		speedtestResultMeasuredItems.add(new SpeedtestResultItem("0", R.drawable.ic_vector_download, getResources().getString(R.string.wlan_speedtest_result_measurement_unit_to_display)));
		speedtestResultMeasuredItems.add(new SpeedtestResultItem("0", R.drawable.ic_vector_upload, getResources().getString(R.string.wlan_speedtest_result_measurement_unit_to_display)));
		speedtestResultMeasuredItems.add(new SpeedtestResultItem("0", R.drawable.ic_vector_wlan_speedtest, getResources().getString(R.string.wlan_speedtest_result_measurement_ping_unit_to_display)));

		// Chain mode needs API 23 or later and either an online router or setup mode; otherwise
		// only the flat list of three values is shown and the chain lists stay null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (isRouterOnline() || routerSetupMode)) {
            speedtestChainResultItems = new ArrayList<>();
            speedtestResultRouterSyncItems = new ArrayList<>();
			speedtestDonutResultItems = new ArrayList<>();
			speedtestResultRouterSyncItems.add(new SpeedtestResultItem("0", R.drawable.ic_vector_download, getResources().getString(R.string.wlan_speedtest_result_measurement_unit_to_display)));
            speedtestResultRouterSyncItems.add(new SpeedtestResultItem("0", R.drawable.ic_vector_upload, getResources().getString(R.string.wlan_speedtest_result_measurement_unit_to_display)));
            speedtestChainResultItems.add(new SpeedtestChainResultHeaderItem(R.drawable.ic_vector_smartphone_solid, getResources().getString(R.string.wlan_speedtest_chain_result_header_title_1)));
			// The device row is given speedtestResultMeasuredItems, the list that
			// updateSpeedtestResults writes into.
			speedtestChainResultItems.add(new SpeedtestChainResultMeasuredItem(speedtestResultMeasuredItems, R.drawable.wlan_icon_with_padding));
			speedtestChainResultItems.add(new SpeedtestChainResultHeaderItem(R.drawable.ic_vector_router_solid, getResources().getString(R.string.wlan_speedtest_chain_result_header_title_2)));
            speedtestChainResultItems.add(new SpeedtestChainResultMeasuredItem(speedtestResultRouterSyncItems, R.drawable.lan_icon_with_padding));
            speedtestChainResultItems.add(new SpeedtestChainResultHeaderItem(R.drawable.ic_vector_globe_solid, getResources().getString(R.string.wlan_speedtest_chain_result_header_title_3)));
			speedtestDonutResultItems.add(new SpeedtestDonutResultItem(R.drawable.ic_vector_download, "", ""));
			speedtestDonutResultItems.add(new SpeedtestDonutResultItem(R.drawable.ic_vector_upload, "", ""));
            speedtestChainResultAdapter = new SpeedtestChainResultAdapter(speedtestChainResultItems);
			speedtestDonutResultAdapter = new SpeedtestDonutResultAdapter(speedtestDonutResultItems, this);
		} else {
			speedtestResultAdapter = new SpeedtestResultAdapter(speedtestResultMeasuredItems);
		}

		// Nested scrolling is turned off for this embedded list; the condition repeats the
		// chain-mode test so the adapter matches the one built above.
		if (speedtestResultsRecyclerView != null) {
            speedtestResultsRecyclerView.setNestedScrollingEnabled(false);
			speedtestResultsRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
			speedtestResultsRecyclerView.setAdapter(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (isRouterOnline() || routerSetupMode) ? speedtestChainResultAdapter : speedtestResultAdapter);

		}
		// The donut list is wired only in chain mode, since its adapter is null otherwise.
		if (speedtestDonutResultRecyclerView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (isRouterOnline() || routerSetupMode)) {
			speedtestDonutResultRecyclerView.setNestedScrollingEnabled(false);
			speedtestDonutResultRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
			speedtestDonutResultRecyclerView.setAdapter(speedtestDonutResultAdapter);
		}

        tipsAndTricksHelper = new TipsAndTricksHelper(this);
        // Loaded here because fillReplaceOldRouterSheet, called below, builds its pager from this
        // group.
        replaceOldRouterGroup = tipsAndTricksGroupDAO.getTipsAndTricksGroupById(115);

        // Behaviors are created first, because the fill methods attach listeners that use them.
        initBottomSheets();
        fillSpeedtestResultsBottomSheet();
        fillSelectTatBottomSheet();
        fillReplaceOldRouterSheet();
    }

    /**
     * Checks router, status and network model for null before asking isOnline, so a true result
     * lets updateSpeedtestResults read the network model without further checks.
     */
    protected boolean isRouterOnline() {
        return routerProvider.getRouter() != null && routerProvider.getRouter().status != null &&
                routerProvider.getRouter().status.networkModel != null && routerProvider.getRouter().isOnline();
    }

	/**
	 * Allows dragging on the three lockable sheets regardless of any earlier lock set by the
	 * scroll or content callbacks.
	 */
	protected void setBottomSheetBehavior() {
        ((LockedBottomSheetBehavior) speedtestResultsBottomSheetBehavior).setAllowDragging(true);
        ((LockedBottomSheetBehavior) selectTatBottomSheetBehavior).setAllowDragging(true);
        ((LockedBottomSheetBehavior) tatBottomSheetBehavior).setAllowDragging(true);
	}

    /**
     * Updates the result items with the measured download, upload and ping values.
     *
     * @param downloadSpeed
     *            Measured download speed.
     * @param uploadSpeed
     *            Measured upload speed.
     * @param ping
     *            Measured ping.
     * @return whether the router is online and the download reaches the confetti threshold
     */
    protected boolean updateSpeedtestResults(double downloadSpeed, double uploadSpeed, String ping) {
        // Each formatted value is split on whitespace into number and unit; index 1 is read below,
        // so the formatter output must contain both tokens.
        String downloadHumanReadableResult = bandwidthFormatter.humanReadableResult(downloadSpeed);
        String[] splittedDownloadSpeed = downloadHumanReadableResult.split("\\s+");

        String uploadHumanReadableResult = bandwidthFormatter.humanReadableResult(uploadSpeed);
        String[] splittedUploadSpeed = uploadHumanReadableResult.split("\\s+");

		// The split download and upload values fill items 0 and 1; the ping string is shown
		// exactly as passed in.
		speedtestResultMeasuredItems.get(0).setSpeed(splittedDownloadSpeed[0]);
        speedtestResultMeasuredItems.get(0).setUnits(splittedDownloadSpeed[1]);

		speedtestResultMeasuredItems.get(1).setSpeed(splittedUploadSpeed[0]);
        speedtestResultMeasuredItems.get(1).setUnits(splittedUploadSpeed[1]);

        speedtestResultMeasuredItems.get(2).setSpeed(ping);

		// showConfetti starts true and is cleared at the end; percentage stays "0" unless the
		// router branch computes it.
		boolean showConfetti = true;
		String percentage = "0";
		String uploadPercentage;

        // The router comparison runs only on API 23 and up with the router online; setup mode
        // alone does not enter it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isRouterOnline()) {
            // Device rates are multiplied by 8 and the router's current rates by 1000 so both
            // sides are compared on one scale; the router values are divided by 8 again before
            // formatting so they render like the device values. Example: a router downstream of
            // 100000 becomes 100000000, and a device download of 10000000 becomes 80000000.
            double deviceDownstreamCurrentPref = downloadSpeed * 8;
            double deviceUpstreamCurrentPref = uploadSpeed * 8;
            double routerDownstreamCurrentPref = routerProvider.getRouter().status.networkModel.getDownstreamCurrent() * 1000L;
            double routerUpstreamCurrentPref = 1000L * routerProvider.getRouter().status.networkModel.getUpStreamCurrent();
            String routerDownstreamBandwidthFormatter = bandwidthFormatter.humanReadableResult(routerDownstreamCurrentPref / 8);
            String routerUpstreamBandwidthFormatter = bandwidthFormatter.humanReadableResult(routerUpstreamCurrentPref / 8);
            // A device rate above the router sync rate is capped: the displayed value becomes the
            // router's, and the scaled value used for the percentage is set to it, which yields
            // 100 percent. splittedDownloadSpeed is overwritten too, so the quality bar uses the
            // capped figure.
            if (deviceDownstreamCurrentPref > routerDownstreamCurrentPref) {
                splittedDownloadSpeed[0] = bandwidthFormatter.humanReadableResult(routerDownstreamCurrentPref / 8).split("\\s+")[0];
                splittedDownloadSpeed[1] = bandwidthFormatter.humanReadableResult(routerDownstreamCurrentPref / 8).split("\\s+")[1];
                speedtestResultMeasuredItems.get(0).setSpeed(routerDownstreamBandwidthFormatter.split("\\s+")[0]);
                speedtestResultMeasuredItems.get(0).setUnits(routerDownstreamBandwidthFormatter.split("\\s+")[1]);
                deviceDownstreamCurrentPref = routerDownstreamCurrentPref;
            }
            // Upload is capped the same way; splittedUploadSpeed is not read afterwards, so it is
            // left unchanged.
            if (deviceUpstreamCurrentPref > routerUpstreamCurrentPref) {
                speedtestResultMeasuredItems.get(1).setSpeed(routerUpstreamBandwidthFormatter.split("\\s+")[0]);
                speedtestResultMeasuredItems.get(1).setUnits(routerUpstreamBandwidthFormatter.split("\\s+")[1]);
                deviceUpstreamCurrentPref = routerUpstreamCurrentPref;
            }

			// The router row always shows the router's own sync rates, capped or not.
			speedtestResultRouterSyncItems.get(0).setSpeed(routerDownstreamBandwidthFormatter.split("\\s+")[0]);
            speedtestResultRouterSyncItems.get(0).setUnits(routerDownstreamBandwidthFormatter.split("\\s+")[1]);

			speedtestResultRouterSyncItems.get(1).setSpeed(routerUpstreamBandwidthFormatter.split("\\s+")[0]);
            speedtestResultRouterSyncItems.get(1).setUnits(routerUpstreamBandwidthFormatter.split("\\s+")[1]);

			// Continuing the example above, 80000000 of 100000000 yields "80", and the donut title
			// shows the formatted router rate.
			percentage = calculatePercentage(routerDownstreamCurrentPref, deviceDownstreamCurrentPref);
			speedtestDonutResultItems.get(0).setPercentage(percentage);
			speedtestDonutResultItems.get(0).setPercentageTitle(routerDownstreamBandwidthFormatter);

			uploadPercentage = calculatePercentage(routerUpstreamCurrentPref, deviceUpstreamCurrentPref);
            speedtestDonutResultItems.get(1).setPercentage(uploadPercentage);
			speedtestDonutResultItems.get(1).setPercentageTitle(routerUpstreamBandwidthFormatter);

			// The hint is hidden only when both directions reach 75 percent; e.g. 80 down and 70
			// up keeps it visible.
			if (Integer.parseInt(percentage) >= 75 && Integer.parseInt(uploadPercentage) >= 75) {
				speedtestResultHintTitle.setVisibility(View.GONE);
			} else {
				speedtestResultHintTitle.setVisibility(View.VISIBLE);
			}

			speedtestChainResultAdapter.notifyDataSetChanged();
			speedtestDonutResultAdapter.notifyDataSetChanged();
			speedtestDonutResultRecyclerView.setVisibility(View.VISIBLE);
		} else {
            // Outside the router branch the flat adapter is refreshed if start built it; otherwise
            // start chose chain mode, for example through setup mode, and the chain adapter is
            // refreshed instead.
            if (speedtestResultAdapter != null) {
                speedtestResultAdapter.notifyDataSetChanged();
            } else {
                speedtestChainResultAdapter.notifyDataSetChanged();
            }
			speedtestDonutResultRecyclerView.setVisibility(View.GONE);
        }
        speedtestResultsRecyclerView.setVisibility(View.VISIBLE);

        // The quality bar expects kilo-scaled values: a unit starting with M is multiplied by
        // 1000, e.g. "12,50" with an M unit becomes 12.5 * 1000 = 12500, while other units pass
        // through unchanged. The comma is replaced so that parseDouble accepts a decimal comma.
        try {
			if (splittedDownloadSpeed[1].startsWith("M")) {
				updateQualityProgressBar(Double.parseDouble(splittedDownloadSpeed[0].replace(",", ".")) * 1000);
			} else {
				updateQualityProgressBar(Double.parseDouble(splittedDownloadSpeed[0].replace(",", ".")));
			}
        } catch(NumberFormatException e) {
            getLogger().error(e.getLocalizedMessage());

            updateQualityProgressBar(0.0);
        }

		// Confetti needs an online router and at least 90 percent of the downstream sync rate;
		// below API 23 percentage is still "0", so the result is false there.
		if (!isRouterOnline() || Integer.parseInt(percentage) < CONFETTI_THRESHOLD_PERCENTAGE) {
			showConfetti = false;
		}

		return showConfetti;
    }

	/**
	 * Returns how much of divisor the divident reaches as a whole-number string, capped at "100";
	 * e.g. divisor 100 with divident 75.4 gives Math.round(75.4) = "75". A divisor of 0 with a
	 * positive divident gives "100", and 0 over 0 is NaN, which Math.round turns into "0".
	 */
	private String calculatePercentage(double divisor, double divident) {
		if (divident > divisor) {
            return "100";
        } else {
            return Integer.toString((int) Math.round(divident / divisor * 100));
        }
    }

	/**
	 * Updates the progress bar and text hint for the download speed result
	 * @param speed Download speed, scaled to the kilo unit
	 */
	private void updateQualityProgressBar(double speed) {

		// UnitConverter returns two ints: index 0 is the progress value, and index 1 a string
		// resource id for the hint or -1 when there is none.
		int[] humanReadableSpeed = UnitConverter.convertMeasuredValuesToHumanReadableForm(speed);

		qualityProgressBar.setProgress(humanReadableSpeed[0]);

        // At or below 1000 on the kilo scale the bar is tinted yellow.
        if (speed <= 1000) {
            qualityProgressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.dt_progress_bar_yellow)));
        }

        // setText with an int treats the value as a string resource id; -1 hides the hint instead.
        if (humanReadableSpeed[1] != -1) {
            qualityHint.setText(humanReadableSpeed[1]);
        } else {
            qualityHint.setVisibility(View.GONE);
        }
	}

	/**
	 * Counterpart of the visibility set at the end of updateSpeedtestResults.
	 */
	protected void hideSpeedtestResults() {
		speedtestResultsRecyclerView.setVisibility(View.GONE);
	}

	/**
	 * Each sheet present in the layout is made visible but starts fully hidden with a peek of 0;
	 * the callbacks then chain the sheets so that one sheet's collapse expands the next, with the
	 * two flags choosing the direction.
	 */
	private void initBottomSheets() {
		if (speedtestResultsBottomSheet != null) {
			speedtestResultsBottomSheet.setVisibility(View.VISIBLE);

			speedtestResultsBottomSheetBehavior = BottomSheetBehavior.from(speedtestResultsBottomSheet);
			speedtestResultsBottomSheetBehavior.setPeekHeight(0);
			// The results sheet's real peek height is read now but applied only once the sheet has
			// expanded, so it stays hidden until then.
			peekHeight = getResources().getDimensionPixelSize(R.dimen.speedtest_bottom_sheet_peek_height);

			speedtestResultsBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
				@Override
				public void onStateChanged(@Nullable View bottomSheet, int newState) {
					switch (newState) {
						// On expansion the peek height is set so that a later collapse leaves a
						// strip visible, and the main close button appears.
						case BottomSheetBehavior.STATE_EXPANDED:
							speedtestResultsBottomSheetBehavior.setPeekHeight(peekHeight);
							if (mainCloseButton.getVisibility() != View.VISIBLE) {
								mainCloseButton.setVisibility(View.VISIBLE);
							}
							break;
						// A collapse caused by openSelectTatBottomSheet hands over to the tips
						// list; a collapse from a plain drag leaves the flag false and opens
						// nothing.
						case BottomSheetBehavior.STATE_COLLAPSED:
							if (isSpeedtestResultsClosed) {
								selectTatBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
								isSpeedtestResultsClosed = false;
							}
							break;
					}
				}

				@Override
				public void onSlide(@Nullable View bottomSheet, float slideOffset) {
				}
			});
		}

		if (speedtestSelectTatBottomSheet != null) {
			speedtestSelectTatBottomSheet.setVisibility(View.VISIBLE);

			selectTatBottomSheetBehavior = BottomSheetBehavior.from(speedtestSelectTatBottomSheet);
			selectTatBottomSheetBehavior.setPeekHeight(0);

            // Dimming starts at 0 and then follows the slide offset of this sheet and the others.
            bottomSheetHelper.darkenBackground(getWindow(), 0.0f);

			selectTatBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
				@Override
				public void onStateChanged(@Nullable View bottomSheet, int newState) {
					switch (newState) {
						// Dragging counts as a user close: if the drag ends collapsed, control
						// returns to the results sheet.
						case BottomSheetBehavior.STATE_DRAGGING:
                            isSelectTatClosed = true;
							break;

						// Reaching the expanded state clears the flag, so a drag that snaps back
						// is not later taken as a close.
						case BottomSheetBehavior.STATE_EXPANDED:
							mainCloseButton.setVisibility(View.GONE);
							isSelectTatClosed = false;
							break;
						case BottomSheetBehavior.STATE_COLLAPSED:
							// Flag set means the user closed the list, so results reopen. Flag
							// clear means an item tap collapsed the list after setting
							// choosedGroup, so the pager is rebuilt for it and the paged sheet
							// expands; the indicator reset comes first so it starts on page 0.
							if (isSelectTatClosed) {
                                speedtestResultsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
								isSelectTatClosed = false;
							} else {
                                resetViewPagerIndicator();
                                fillTatBottomSheet();
								tatBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
							}
							break;
					}
				}
				@Override
                public void onSlide(View bottomSheet, float slideOffset) {
				    // Dimming follows the slide offset as the sheet moves between collapsed and
				    // expanded.
				    bottomSheetHelper.darkenBackground(getWindow(), slideOffset);
                }
			});
		}

		if (speedtestTatBottomSheet != null) {
			speedtestTatBottomSheet.setVisibility(View.VISIBLE);

            tatBottomSheetBehavior = BottomSheetBehavior.from(speedtestTatBottomSheet);
            tatBottomSheetBehavior.setPeekHeight(0);
            bottomSheetHelper.darkenBackground(getWindow(), 0.0f);

			tatBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
				@Override
				public void onStateChanged(@Nullable View bottomSheet, int newState) {
					switch (newState) {
						case BottomSheetBehavior.STATE_EXPANDED:
							break;
						// Closing the paged tips sheet drops its page listener and returns to the
						// tips list rather than to the results sheet.
						case BottomSheetBehavior.STATE_COLLAPSED:
                            removeTipsAndTricksOnPageChangeListener();
                            selectTatBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
							break;
					}
				}
				@Override
                public void onSlide(View bottomSheet, float slideOffset) {
				    bottomSheetHelper.darkenBackground(getWindow(), slideOffset);
                }
			});
		}

		if (replaceOldRouterbottomSheet != null) {
            replaceOldRouterbottomSheet.setVisibility(View.VISIBLE);

            replaceOldRouterSheetBehavior = BottomSheetBehavior.from(replaceOldRouterbottomSheet);
            replaceOldRouterSheetBehavior.setPeekHeight(0);

            bottomSheetHelper.darkenBackground(getWindow(), 0.0f);

			// No state handling here: this sheet is opened from oldWlanModuleView and closed by
			// its close button or by back.
			replaceOldRouterSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
				@Override
				public void onStateChanged(@Nullable View bottomSheet, int newState) {
				}

				@Override
                public void onSlide(View bottomSheet, float slideOffset) {
				    bottomSheetHelper.darkenBackground(getWindow(), slideOffset);
                }
			});
		}
	}

    /**
     * Notifies the current pager adapter, whose POSITION_NONE makes the pager recreate its pages,
     * then moves the indicator to page 0; before the first group is opened the pager has no
     * adapter, and nothing happens.
     */
    private void resetViewPagerIndicator() {
        if (bottomSheetViewPager.getAdapter() != null) {
            bottomSheetViewPager.getAdapter().notifyDataSetChanged();
        }

        if (bottomSheetViewPager.getAdapter() != null && mViewPagerIndicator != null) {
            mViewPagerIndicator.setCurrentItem(0);
        }
    }

	/**
	 * Shows the old-module warning only when the router and its database record exist and report
	 * an old WLAN module; also wires the tips link and sets the labels of the two inherited
	 * buttons.
	 */
	private void fillSpeedtestResultsBottomSheet() {
        if (routerProvider.getRouter() != null && routerProvider.getRouter().dbRouter != null && routerProvider.getRouter().dbRouter.isOldWlanModule()) {
            ((TextView) findViewById(R.id.routerWarningTitle)).setText(R.string.old_router_warning_title);
            ((TextView) findViewById(R.id.routerWarningDescription)).setText(R.string.old_router_warning_description);
            oldWlanModuleView.setVisibility(View.VISIBLE);

			// The behavior is read when the tap happens, after initBottomSheets has created it.
			oldWlanModuleView.setOnClickListener(view -> replaceOldRouterSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED));
        }

		wlanSpeedTipsAndTricks.setOnClickListener(view -> openSelectTatBottomSheet());

        continueButton.setText(R.string.wlan_speedtest_result_negative_button);
        cancelButton.setText(R.string.wlan_speedtest_result_positive_button);
	}

	/**
	 * Builds the tips list from four fixed group ids in that order; each item shows the group's
	 * page count minus one, since page 0 of a group is its intro screen in the pager.
	 */
	private void fillSelectTatBottomSheet() {
        int[] groupIds = {106, 108, 109, 110};
        List<TipsAndTricksItem> items = new ArrayList<>();

		for (int id : groupIds) {
			TipsAndTricksGroup group = tipsAndTricksGroupDAO.getTipsAndTricksGroupById(id);
			items.add(new TipsAndTricksItem(group.getId(), StringUtil.tryToLoadIlluRessourceId(group.getImage()), group.getTitle(),
					getString(R.string.wlan_advice_item_desc, group.getPages().size() - 1)));
        }

		// A tap carries the group id in the view tag, and non-integer tags are ignored. Choosing
		// sets choosedGroup and collapses the list with the close flag clear, which the collapse
		// callback turns into opening the paged sheet.
		TipsAndTricksAdapter adapter = new TipsAndTricksAdapter(getApplicationContext(), view -> {
			if (view.getTag() instanceof Integer) {
				choosedGroup = tipsAndTricksGroupDAO.getTipsAndTricksGroupById((int) view.getTag());
				selectTatBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}
		});
		adapter.addAll(items);

		if (selectTatRecyclerView != null) {
			selectTatRecyclerView.setNestedScrollingEnabled(false);
			selectTatRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
			selectTatRecyclerView.setAdapter(adapter);

            // Sheet dragging is locked while the list scrolls with dy above 0 and allowed for dy
            // of 0 or less, so scrolling the list does not also move the sheet.
            selectTatRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    ((LockedBottomSheetBehavior) selectTatBottomSheetBehavior).setAllowDragging(dy <= 0);
                }
            });
		}

        // The close button's touch area is widened by getBU(2); its click sets the user-close flag
        // so that the collapse returns to the results sheet.
        UIUtils.expandTouchArea((View) selectTatCloseButton.getParent(), selectTatCloseButton, getBU(2));
		selectTatCloseButton.setOnClickListener(view -> {
            isSelectTatClosed = true;
            selectTatBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		});
	}

    /**
     * Runs on each group choice: sets the header and a fresh pager adapter for choosedGroup, binds
     * the indicator, and adds a new page listener that is stored in onPageChangeListener for later
     * removal.
     */
    private void fillTatBottomSheet() {
        tatCloseButton.setOnClickListener(view -> tatBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

        if (speedtestTatBottomSheet != null) {
			// The black back button shows a close icon and the black close button stays invisible,
			// so the fades below switch between the white close on page 0 and the black control on
			// later pages.
			navigationBarBackButtonBottomSheetBlack.setImageResource(R.drawable.ic_vector_close);
			navigationBarCloseButtonBottomSheetBlack.setVisibility(View.INVISIBLE);
            UIUtils.expandTouchArea((View) navigationBarCloseButtonBottomSheetWhite.getParent(), navigationBarCloseButtonBottomSheetWhite, getBU(2));
            UIUtils.expandTouchArea((View) navigationBarBackButtonBottomSheetBlack.getParent(), navigationBarBackButtonBottomSheetBlack, getBU(2));

            if (bottomSheetViewPager != null && choosedGroup != null) {
                pagerHeader.setText(choosedGroup.getTitle());
                // Page 0 is the intro fragment with the group title and the first page's
                // description; other positions get a page fragment whose buttons report their
                // string tag with the group id and currentPage. Both fragment kinds allow sheet
                // dragging only at scrollY 0 or less, and pass the negation of their contentFits
                // flag to the content-height check.
                bottomSheetViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        TipsAndTricksPage page = choosedGroup.getPages().get(position);

                        if (position == 0) {
                            return TipsAndTricksInitScreenPagerFragment.newInstance(choosedGroup.getTitle(), page.getDescription(),
                                    (v, scrollX, scrollY, oldScrollX, oldScrollY) -> allowDraggingDependingOfScrollPosition(scrollY),
                                    contentFits -> allowDraggingDependingOfContentHeight(!contentFits));
						}

						return TipsAndTricksPagerFragment.newInstance(page, view -> {
							if (view.getTag() instanceof String) {
								tipsAndTricksHelper.functionalButtonClicked((String) view.getTag(), choosedGroup.getId(), currentPage);
							}
						}, (v, scrollX, scrollY, oldScrollX, oldScrollY) -> allowDraggingDependingOfScrollPosition(scrollY),
                                contentFits -> allowDraggingDependingOfContentHeight(!contentFits));
                    }

                    @Override
                    public int getCount() {
                        return choosedGroup.getPages().size();
                    }

                    // POSITION_NONE makes notifyDataSetChanged recreate every page, which
                    // resetViewPagerIndicator relies on after a new group is chosen.
                    @Override
                    public int getItemPosition(@NonNull Object object) {
                        return POSITION_NONE;
                    }
                });

                // The indicator starts in the first-page colors, matching what onPageSelected sets
                // for position 0.
                mViewPagerIndicator.setViewPager(bottomSheetViewPager);
                mViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
            }

            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // Only the swipe away from page 0 cross-fades: an offset of 0.25 gives the
                    // black back button and the header alpha 0.25 and the white close 0.75, and at
                    // 1 only the black control and the header remain visible.
                    if (position == 0) {
                        navigationBarBackButtonBottomSheetBlack.setAlpha(Math.abs(positionOffset));
                        navigationBarCloseButtonBottomSheetWhite.setAlpha(1 - Math.abs(positionOffset));
                        pagerHeader.setAlpha(Math.abs(positionOffset));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    // Records the page for the button callbacks and switches the indicator between
                    // the colors for page 0 and those for every other page.
                    currentPage = position;

                    if (position == 0) {
                        mViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
                    } else {
                        mViewPagerIndicator.setPageColor(getResources().getColor(R.color.page_indicator_stroke_color));
                        mViewPagerIndicator.setFillColor(getResources().getColor(R.color.dt_primary_corporate_magenta));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };

            // Added anew on each call; removeTipsAndTricksOnPageChangeListener removes the latest
            // one when the sheet collapses.
            bottomSheetViewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Removes only the listener stored in the field; with a null field or pager it does nothing.
     */
    private void removeTipsAndTricksOnPageChangeListener() {
        if (onPageChangeListener != null && bottomSheetViewPager != null) {
            bottomSheetViewPager.removeOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Lets the paged tips sheet be dragged only while the page content is scrolled to the top, at
     * scrollY 0 or less.
     */
    protected void allowDraggingDependingOfScrollPosition(int scrollViewScrollYPosition) {
		((LockedBottomSheetBehavior) tatBottomSheetBehavior).setAllowDragging(scrollViewScrollYPosition <= 0);
    }

	/**
	 * The fragments call this with the negation of their contentFits flag, so dragging is allowed
	 * only when contentFits is false.
	 */
	protected void allowDraggingDependingOfContentHeight(boolean isSmall) {
		((LockedBottomSheetBehavior) tatBottomSheetBehavior).setAllowDragging(isSmall);
    }

    /**
     * Back closes the topmost open sheet in a fixed order: the tips list, marked as a user close
     * so that results reopen, then the paged tips sheet, which returns to the list, then the
     * replace-old-router sheet. Only when none of them is open does the activity handle back
     * itself; SETTLING counts as open for the first two.
     */
    @Override
    public void onBackPressed() {
        if (selectTatBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || selectTatBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
            isSelectTatClosed = true;
            selectTatBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (tatBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED || tatBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_SETTLING) {
            tatBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (replaceOldRouterSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            replaceOldRouterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tracks the event, then collapses the results sheet with the flag set so that its collapse
     * callback opens the tips list; the peek height drops to 0 so the sheet disappears fully.
     */
    private void openSelectTatBottomSheet() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN_ERGEBNIS_TIPSUNDTRICKS, TealiumHelper.getRouterParams());

        isSpeedtestResultsClosed = true;
        speedtestResultsBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        speedtestResultsBottomSheetBehavior.setPeekHeight(0);
    }

    /**
     * Sets up the replace-old-router sheet once: the close controls, a pager over
     * replaceOldRouterGroup with the same page layout as the tips pager, and a page listener that
     * also reports page views.
     */
    private void fillReplaceOldRouterSheet() {
        if (replaceOldRouterbottomSheet != null) {
            replaceOldRouterNavigationBarBackButtonBottomSheetBlack.setImageResource(R.drawable.ic_vector_close);
            replaceOldRouterNavigationBarCloseButtonBottomSheetBlack.setVisibility(View.GONE);
            UIUtils.expandTouchArea((View) replaceOldRouterNavigationBarCloseButtonBottomSheetWhite.getParent(), replaceOldRouterNavigationBarCloseButtonBottomSheetWhite, getBU(2));
            UIUtils.expandTouchArea((View) replaceOldRouterNavigationBarBackButtonBottomSheetBlack.getParent(), replaceOldRouterNavigationBarBackButtonBottomSheetBlack, getBU(2));
            replaceOldRouterNavigationBarCloseButtonBottomSheetWhite.setOnClickListener(view -> replaceOldRouterSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED));

            if (replaceOldRouterViewPager != null && replaceOldRouterGroup != null) {
                // The shared pagerHeader gets this group's title; fillTatBottomSheet sets it again
                // to the title of each chosen group.
                setPagerHeaderText(replaceOldRouterGroup.getTitle());

				replaceOldRouterViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
					@Override
                    public Fragment getItem(int position) {
                        TipsAndTricksPage page = replaceOldRouterGroup.getPages().get(position);

                        if (position == 0) {
                            return TipsAndTricksInitScreenPagerFragment.newInstance(replaceOldRouterGroup.getTitle(), page.getDescription(),
									(v, scrollX, scrollY, oldScrollX, oldScrollY) -> allowDraggingDependingOfScrollPosition(scrollY),
                                    contentFits -> allowDraggingDependingOfContentHeight(!contentFits));
						}

						return TipsAndTricksPagerFragment.newInstance(page, view -> {
							// Unlike the tips pager, this callback also checks for a null view
							// before reading its tag.
							if (view != null && view.getTag() instanceof String) {
                                tipsAndTricksHelper.functionalButtonClicked((String) view.getTag(), replaceOldRouterGroup.getId(), currentPage);
							}
						}, (v, scrollX, scrollY, oldScrollX, oldScrollY) -> allowDraggingDependingOfScrollPosition(scrollY),
                                contentFits -> allowDraggingDependingOfContentHeight(!contentFits));
                    }

                    @Override
                    public int getCount() {
                        return replaceOldRouterGroup.getPages().size();
                    }

                    @Override
                    public int getItemPosition(@NonNull Object object) {
                        return POSITION_NONE;
                    }
                });

                replaceOldRouterViewPagerIndicator.setViewPager(replaceOldRouterViewPager);
                replaceOldRouterViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                replaceOldRouterViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
            }

			// Kept local rather than in the field, so removeTipsAndTricksOnPageChangeListener
			// never removes it; it writes the shared currentPage and fades the shared pagerHeader.
			ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (position == 0) {
                        replaceOldRouterNavigationBarBackButtonBottomSheetBlack.setAlpha(Math.abs(positionOffset));
                        replaceOldRouterNavigationBarCloseButtonBottomSheetWhite.setAlpha(1 - Math.abs(positionOffset));
                        pagerHeader.setAlpha(Math.abs(positionOffset));
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    currentPage = position;

                    if (position == 0) {
                        replaceOldRouterViewPagerIndicator.setPageColor(getResources().getColor(R.color.initial_page_indicator_stroke_color));
                        replaceOldRouterViewPagerIndicator.setFillColor(getResources().getColor(R.color.white));
                    } else {
                        replaceOldRouterViewPagerIndicator.setPageColor(getResources().getColor(R.color.page_indicator_stroke_color));
                        replaceOldRouterViewPagerIndicator.setFillColor(getResources().getColor(R.color.dt_primary_corporate_magenta));
                    }

                    // Each selected page is reported with the group id and its position.
                    TipsAndTricksTrackingHelper.trackingViewHelper(replaceOldRouterGroup.getId(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };

            replaceOldRouterViewPager.addOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * Null-safe setter for the shared header.
     */
    private void setPagerHeaderText(String header) {
		if (pagerHeader != null) {
            pagerHeader.setText(header);
        }
    }

    /**
     * Reads a small text file with the shared client, which has 3-second connect and read timeouts
     * and retries on connection failure, and returns true only when the body equals SUCCESS,
     * ignoring case. The call blocks, so on Android it must run off the main thread, where network
     * access throws NetworkOnMainThreadException.
     */
    protected boolean checkOnlineFile() {

		logger.debug("Trying to read online file");
		Request.Builder builder = new Request.Builder()
				.url("http://www.online-check.example/DSL-Hilfe/isOnline.txt");

		Response response = null;
		String resp = null;

		try {
			response = client.newCall(builder.build()).execute();
			resp = response.body().string();
			logger.debug("Online file response: " + resp);
		} catch (IOException e) {
			// An IOException is logged and leaves resp null, so the method returns false.
			logger.error(e);
		}

		return response != null && resp != null && resp.equalsIgnoreCase("SUCCESS");
	}

}
