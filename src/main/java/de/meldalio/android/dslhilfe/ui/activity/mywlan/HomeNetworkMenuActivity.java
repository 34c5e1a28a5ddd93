/*
 * Activity that shows the home network WLAN menu and sends each menu choice to its sub-screen. On
 * each resume it reads the main 2.4 GHz and 5 GHz WLANs from the router data. It then shows either
 * a two-tab pager, when both bands exist with different SSIDs, or a single list of category items.
 * It may also expand the share bottom sheet, start a background refresh and show the old-module
 * warning. Clicks from the list or the tab fragments come to onClick, which reads a band suffix
 * from the view tag into frequency and strips it to find the item id. is24Selected is shared
 * between the tab listener, selectInitialTab and the share sheet calls, so the sheet opens for the
 * band the user is viewing.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportSmart;
import de.meldalio.android.dslhilfe.network.manager.NetworkManager;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseMyWlanOldWlanModuleActivity;
import de.meldalio.android.dslhilfe.ui.activity.base.UnsupportedAreaToWebUIActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.fragment.DualBandFragment;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * WLAN-Module Menu for the main wlan category.
 * Consists of wlan sharing, connected devices, wlan name, wlan password and wps connection
 */

@EActivity
public class HomeNetworkMenuActivity extends BaseMyWlanOldWlanModuleActivity {
	
	private static final Logger logger = Logger.getLogger(HomeNetworkMenuActivity.class);

	/**
	 * Intent extra key. When it is true and WLAN sharing is supported, onResume expands the share
	 * sheet and then removes the extra, so a later resume does not open the sheet again.
	 */
	public static final String SHOW_SHARE_WLAN = "SHOW_SHARE_WLAN";
	/**
	 * Extra key injected into choosedFreqBand; only the value "5" makes selectInitialTab move to
	 * the 5 GHz tab.
	 */
	public static final String CHOOSED_FREQ_BAND = "CHOOSED_FREQ_BAND";

	// Tab view things
	@ViewById(R.id.wlan_frequency_tab_layout)
	FrameLayout wlanTabLayoutHolder;
	@ViewById(R.id.viewpager)
	ViewPager viewPager;
	@ViewById(R.id.sliding_tabs)
	TabLayout tabLayout;


	// Old Wlan Module
	@ViewById(R.id.oldWlanModuleView)
	protected View oldWlanModuleView;
	@ViewById(R.id.oldWlanModuleWarning)
	protected View oldWlanModuleWarning;
	@ViewById(R.id.navigation_bar_close_button_image_bottom_sheet)
	protected ImageView navigationBarCloseButtonBottomSheet;
	/**
	 * Kept in a field so inflate24View can remove the listener it added on an earlier inflation
	 * before adding a new one; otherwise each page change would send the tracking view more than
	 * once.
	 */
	private ViewPager.OnPageChangeListener shareTrackingListener;
	@ViewById(R.id.navigation_bar_back_button_image_bottom_sheet)
	protected ImageView navigationBarBackButtonBottomSheet;
	@ViewById(R.id.overlay_container)
	protected LinearLayout overlayLayout;
	@Bean
	protected UserPreferencesDAO userPrefs;

	private CategoryAdapter categoryAdapter;

	private RouterWlan routerWlan_2_4;
	private RouterWlan routerWlan_5;
	private NetworkBaseDevice meshBase;

	/**
	 * These ids are matched in onClick after the tag is cut at its first underscore, so an id must
	 * not contain an underscore itself.
	 */
	private final String ITEM_ID_WLANSHARE = "wlanshare";
	private final String ITEM_ID_CONNECTEDDEVICES = "connecteddevices";
	private final String ITEM_ID_WLANNAME = "wlanname";
	private final String ITEM_ID_WLANPASSWORDANDTYPE = "wlanpasswordandtype";
	private final String ITEM_ID_WPSCONNECTION = "wpsconnection";

	/**
	 * Set in onClick from the suffix of a clicked view's tag and passed on as EXTRA_FREQ_BAND. It
	 * stays null until such a click, and a tag without a band suffix leaves the previous value in
	 * place.
	 */
	private RouterWlan.Frequency frequency = null;

	/**
	 * Defaults to the 2.4 GHz tab; any value other than "5" keeps tab 0.
	 */
	@Extra(CHOOSED_FREQ_BAND)
	protected String choosedFreqBand = "24";

	/**
	 * Mirrors the selected tab (position 0 means 2.4 GHz) and tells expandBottomSheet which band's
	 * share content to open.
	 */
	private boolean is24Selected = true;

	private List<CategoryItem> items = new ArrayList<>();
	/**
	 * Set by refreshDone from the refresh result and forwarded to the connected devices screen as
	 * EXTRA_DATA_ERROR_STATE.
	 */
	private boolean hostListDataError = false;
	/**
	 * Set when the user taps connected devices while a refresh is running; refreshDone clears it
	 * and then opens the screen.
	 */
	private boolean waitForRefreshFinishing = false;

	@Override
	public int getMenuIndex() {
		return -1;
	}

	@Override
	public int getLayout() {
		return R.layout.category_page_dual_band;
	}

	@Override
	protected String getIdentifier() {
		return "6.0";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Expand bottom sheet for wifi sharing on matching request and result code
		if ((requestCode == 0)
				&& (resultCode == 2)
				&& routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_SHAREWLAN)) {
			// Opens the sheet for the band whose tab is currently selected; any other request or
			// result code is ignored here.
			expandBottomSheet(is24Selected);
		}

	}

	@Override
	protected void onResume() {

		super.onResume();

		// Set headline
		setHeadlineAreaHead(R.string.wlan_menu_home_network);
		setHeadlineAreaBody(-1);

		// Without WLAN data none of the setup below runs, and only the connection-lost dialog is
		// shown.
		if (routerProvider.getRouter().routerWlanData != null) {
			// Only the MAIN access point is read for each band. Either field may be null, and
			// showDualBandView and onClick check for that.
			routerWlan_2_4 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4);
			routerWlan_5 = routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_5);

			// setup the share wlan fragment adapter in the bottom sheet
			setupShareWlanFragmentAdapter();

			// 1. Initially check dual band tab ui flag
			showDualBandView();

			// 2. initially select a tab depending on the choosed freq_band
			selectInitialTab(choosedFreqBand);

			if (getIntent().getBooleanExtra(SHOW_SHARE_WLAN, false) && routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_SHAREWLAN)) {
				expandBottomSheet(is24Selected);
				getIntent().removeExtra(SHOW_SHARE_WLAN); // expand only once
			}


			// Position 0 is the 2.4 GHz page and position 1 is the 5 GHz page, matching the order
			// in initViewPager.
			tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
				@Override
				public void onTabSelected(TabLayout.Tab tab) {
					is24Selected = tab.getPosition() == 0;
				}

				@Override
				public void onTabUnselected(TabLayout.Tab tab) {

				}

				@Override
				public void onTabReselected(TabLayout.Tab tab) {

				}
			});



			activateLostConnectonDialogListener();

			// One refresh should done here if we dont have virtual device network.
			if (TopologyManager.INSTANCE.virtualDeviceNetwork == null || TopologyManager.INSTANCE.virtualDeviceNetwork.isEmpty()) {

				// Runs only while the topology has no virtual device network. refreshDone receives
				// the success flag and may open connected devices if the user was waiting.
				refreshBackgroundData(this::refreshDone, true);
			}

			// Old Wlan Module
			int oldWlanCounter = userPrefs.getOldWlanCounter();
			
			// The counter grows by one on every resume for an old module, and the warning appears
			// when it is divisible by 5. For example, counter values 0 and 5 show the warning,
			// while 1 to 4 do not.
			if (routerProvider.getRouter().dbRouter.isOldWlanModule()) {
				
				if ((oldWlanCounter % 5) == 0) {

					((TextView) findViewById(R.id.routerWarningTitle)).setText(R.string.old_router_warning_title);
					((TextView) findViewById(R.id.routerWarningDescription)).setText(R.string.old_router_warning_description);
					oldWlanModuleWarning.setVisibility(View.VISIBLE);
					oldWlanModuleView.setVisibility(View.VISIBLE);
					// Tapping the warning opens the replace-router bottom sheet through
					// expandReplaceRouterBottomSheet.
					oldWlanModuleView.setOnClickListener(view -> expandReplaceRouterBottomSheet());
					viewPager.scrollTo(0, 0);
				}

				userPrefs.setOldWlanCounter(oldWlanCounter + 1);

			}

			// Track entering WLAN-Module
			TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK, TealiumHelper.getRouterParams());

			if (categoryAdapter != null) {
				categoryAdapter.notifyDataSetChanged();
			}

			// Fetched again on each resume; onClick passes it to showMeshBaseExitDialog and uses
			// its mIPAddress for the leaving warning.
			meshBase = NetworkManager.INSTANCE.getMeshBase();

		} else {
			showConnectionLostAlertDialog();
		}
	}

	@Override
	@AfterViews
	protected void start() {
		super.start();
	}

	@Override
	protected void inflate24View(View sheetView) {
		// Inflate View and setup ui
		if (sheetView != null) {

			// The back button is shown with a close icon and closes the sheet through
			// onBackPressed, while the separate close button is hidden.
			navigationBarBackButtonBottomSheet.setImageResource(R.drawable.ic_vector_close);
			navigationBarCloseButtonBottomSheet.setVisibility(View.INVISIBLE);
			// Enables the whole upper area as touch area for back button
			UIUtils.expandTouchArea((View) navigationBarBackButtonBottomSheet.getParent(), navigationBarBackButtonBottomSheet, getBU(2));
			navigationBarBackButtonBottomSheet.setOnClickListener(backButtonView -> onBackPressed());

			if (bottomSheetViewPager != null) {
				// Removing the stored listener first keeps exactly one tracking listener on the
				// pager when the sheet is inflated again.
				bottomSheetViewPager.removeOnPageChangeListener(shareTrackingListener);
				bottomSheetViewPager.addOnPageChangeListener(shareTrackingListener = new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int state) {
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageSelected(int position) {
						// send tracking events
						switch (position) {
							case 0:
								TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_QR);
								break;
							case 1:
								TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_NFC);
								break;
							case 2:
								TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_TEXT);
								break;
							case 3:
								TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_WPS);
								break;
						}
					}
				});

				// Tab setup is posted so it runs after the sheet has been laid out; the field is
				// checked again because the runnable runs later.
				bottomSheetTabLayout.post(() -> {
					if (bottomSheetTabLayout != null) {
						bottomSheetTabLayout.setupWithViewPager(bottomSheetViewPager);
						setCustomTabView();
					}
				});
			}
		}
	}

	@Override
	protected void inflate5View(View sheetView) {

		// Inflate View and setup ui
		if (sheetView != null) {
			// Same setup as inflate24View, but without the enlarged touch area and without the
			// page tracking listener.
			navigationBarBackButtonBottomSheet.setImageResource(R.drawable.ic_vector_close);
			navigationBarCloseButtonBottomSheet.setVisibility(View.INVISIBLE);
			navigationBarBackButtonBottomSheet.setOnClickListener(backButtonView -> onBackPressed());

			if (bottomSheetViewPager != null) {
				bottomSheetTabLayout.post(() -> {
					if (bottomSheetTabLayout != null) {
						bottomSheetTabLayout.setupWithViewPager(bottomSheetViewPager);
						setCustomTabView();
					}
				});
			}
		}
	}

	/**
	 * Triggers on start to select a specific tab
	 * @param band selected band
	 */
	private void selectInitialTab(String band) {
		// the 5 GHz band selects the second tab
		if (tabLayout != null) {
			// Only "5" changes the tab. If tab 1 does not exist, as in single-band mode where the
			// tabs were never set up, is24Selected stays true.
			if (band.equals("5")) {
				TabLayout.Tab tab = tabLayout.getTabAt(1);
				if (tab != null) {
					tab.select();
					is24Selected = false;
				}
			}
		}
	}

	private void showDualBandView() {

		// If both frequencies available and ssids not equal show dual band design
		if ((routerWlan_2_4 != null && routerWlan_5 != null) && !routerWlan_2_4.ssid.equals(routerWlan_5.ssid)) {
			// ==================== Dual Band Ui (two frequencies) ====================:

				wlanTabLayoutHolder.setVisibility(View.VISIBLE);
				viewPager.setVisibility(View.VISIBLE);

				// Inits the tab view pager
				initViewPager(this);
				// Inits the tab view layout
				initTabLayout();


		} else {

			//  ============== One Tap Ui (one frequency) =============== :

			if (routerWlan_2_4 != null) {
				// When both bands exist with the same SSID, the 2.4 GHz data is listed. If neither
				// band exists, neither the list nor the tabs are made visible.
				categoryListDefault.setVisibility(View.VISIBLE);
				addWlanCategory(routerWlan_2_4);
			}
			else if (routerWlan_5 != null) {
				categoryListDefault.setVisibility(View.VISIBLE);
				addWlanCategory(routerWlan_5);
			}

		}

	}


	/**
	 * Initializes the view pager for the dual band ui
	 * @param onClickListener click listener
	 */
	private void initViewPager(View.OnClickListener onClickListener) {
		if (viewPager != null) {
			// The activity is passed as the fragments' click listener, so their clicks arrive in
			// onClick. Each page reads its WLAN from the router data again instead of using the
			// cached fields.
			viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
				@Override
				public Fragment getItem(int position) {

					switch (position) {
						case 0:
							return DualBandFragment.newInstance(onClickListener, routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4));
						case 1:
							return DualBandFragment.newInstance(onClickListener, routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_5));
						default:
							return DualBandFragment.newInstance(onClickListener, routerProvider.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, RouterWlan.Frequency.FREQ_2_4));
					}
				}

				@Override
				public int getCount() {
					// Two pages: 2.4 GHz first, then 5 GHz. With this count, getItem only receives
					// positions 0 and 1.
					return 2;
				}
			});
		}

	}

	/**
	 * Initialize tab layout for the dual band ui
	 */
	private void initTabLayout() {

		if (tabLayout != null) {

			// setupWithViewPager builds one tab per pager page, so tabs 0 and 1 exist when the
			// custom views are attached below.
			tabLayout.setupWithViewPager(viewPager);

			// Adding custom views for tab layout

			TextView tab24TextView = (TextView) LayoutInflater.from(this).inflate(R.layout.freq_band_custom_tab, null);
			TextView tab5TextView = (TextView) LayoutInflater.from(this).inflate(R.layout.freq_band_custom_tab, null);

			tab24TextView.setText(R.string.my_wifi_optimizing_2_4_desc);
			tab5TextView.setText(R.string.my_wifi_optimizing_5_desc);

			tabLayout.getTabAt(0).setCustomView(tab24TextView);
			tabLayout.getTabAt(1).setCustomView(tab5TextView);
		}
	}


	/**
	 * Fills the single band ui list with its elements
	 * @param wlan router wlan data
	 */
	private void addWlanCategory(RouterWlan wlan) {

		// Cleared first so that repeated resumes rebuild the list instead of adding items twice.
		items.clear();

		// Add any category item

		items.add(new CategoryItem(ITEM_ID_WLANSHARE, R.drawable.ic_vector_wlan_share, 	getStringResource(R.string.wlan_share), getString(R.string.wlan_share_desc))
				.setSupported(routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_SHAREWLAN)));

		items.add(new CategoryItem(ITEM_ID_CONNECTEDDEVICES, R.drawable.ic_vector_devices, 	getStringResource(R.string.router_menu_connected_devices), getString(R.string.router_menu_connected_devices_desc)));

		// The description shows the current SSID of the band being listed.
		items.add(new CategoryItem(ITEM_ID_WLANNAME, -1, getStringResource(R.string.wlan_name), wlan.getSsid()));

		// The description is built from the new key passphrase, or an empty string when there are
		// no security keys, together with the beacon type text.
		items.add(new CategoryItem(ITEM_ID_WLANPASSWORDANDTYPE, -1, getStringResource(R.string.wlan_password_and_type),
				setPasswordTypeDescription(wlan.security.getSecurityKeys() != null ? wlan.security.getSecurityKeys().getNewKeyPassphrase() : "",
						(wlan.security.getBeaconType().toString()))));

		// The WPS item is added only for SpeedportSmart routers, and its description says whether
		// WPS is active or inactive on this WLAN.
		if (routerProvider.getRouter() instanceof SpeedportSmart) {
			// Only on smart an wps item will be added
			if (wlan.wpsEnabled) {
				items.add(new CategoryItem(ITEM_ID_WPSCONNECTION, -1, getStringResource(R.string.wps_connection), getString(R.string.my_wlan_wps_state_active, getString(R.string.wlan_menu_home_network))));
			} else {
				items.add(new CategoryItem(ITEM_ID_WPSCONNECTION, -1, getStringResource(R.string.wps_connection), getString(R.string.my_wlan_wps_state_inactive, getString(R.string.wlan_menu_home_network))));
			}
		}
		// Create  and fill list view with category items
		categoryAdapter =  new CategoryAdapter(getApplicationContext(), this);
		fillView(items, categoryAdapter);
	}

    @Override
    public void onClick(View view) {
		// The tag holds an item id, optionally followed by an underscore and a band suffix. For
		// example, "wlanname_" followed by FREQ_5's string sets frequency to FREQ_5 and leaves
		// "wlanname" as the id.
		String value = (String) view.getTag();

		// The 5 GHz suffix is tested first; a tag with neither suffix keeps the earlier frequency.
		if (value.endsWith(RouterWlan.Frequency.FREQ_5.toString())) {
			frequency = RouterWlan.Frequency.FREQ_5;
		} else if (value.endsWith(RouterWlan.Frequency.FREQ_2_4.toString())) {
			frequency = RouterWlan.Frequency.FREQ_2_4;
		}
		if (value.contains("_")) {
			value = value.substring(0, value.indexOf("_"));
		}
		switch (value) {
			case ITEM_ID_WLANSHARE:
				// Open Wlan share feature
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN, TealiumHelper.getRouterParams());
				if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_SHAREWLAN)) {
					expandBottomSheet(is24Selected);
				}
				break;
			case ITEM_ID_CONNECTEDDEVICES:

				// Only go to connected devices if there was no refresh running, else wait for it to finish
				if (refreshRunning) {
					waitForRefreshFinishing = true;
					getOverlay().showOverlay(getString(R.string.network_refresh_title_overlay), null, false);
				} else {
					enterConnectedDevices();
				}
				break;
			case ITEM_ID_WLANNAME:
				// Start EditName Activity
				if (!routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE)) {
					IntentBuilder.buildAndStartForResult(this, UnsupportedAreaToWebUIActivity_.class);
					return;
				}

				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID);
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID_BEARBEITEN);

				if (routerWlan_2_4 == null && routerWlan_5 == null) {
					showConnectionLostAlertDialog();
					return;
				}
				//warning dialog before leaving the app
				RouterWlan currentScreenRouterWlan = (routerWlan_2_4 != null) ? routerWlan_2_4 : routerWlan_5;
				// When the mesh check says so, a warning about leaving for the mesh base at its IP
				// is shown instead of the edit screen.
				if (showMeshBaseExitDialog(meshBase, currentScreenRouterWlan.ssid)) {
					showWarningLeaving(HelpAndServicesActivity.DialogType.SPEEDHOME_WIFI, meshBase.mIPAddress,
							true, null, null, R.string.my_wlan_mesh_base_warning_dialog_title,
								R.string.my_wlan_mesh_base_warning_dialog_message);
				} else {
					TelekomStyledAlertDialogProvider.askToChangeWifiName(this, (dialog, which) -> {

						TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID_BEARBEITEN_ACTION, TealiumHelper.getRouterParams());

						// After the user confirms, the edit screen starts 100 ms later and
						// receives the frequency taken from the tag.
						Delayed.perform(() -> IntentBuilder.buildAndStartForResult(this, EditHomeNetworkNameActivity_.class, "EXTRA_FREQ_BAND", frequency), 100);
					}, false);
				}
				break;
			case ITEM_ID_WLANPASSWORDANDTYPE:
				// Start EditPassword activity
				if (!routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE)) {
					IntentBuilder.buildAndStartForResult(this, UnsupportedAreaToWebUIActivity_.class);
					return;
				}

				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT);
				TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT_BEARBEITEN);

				if (routerWlan_2_4 == null && routerWlan_5 == null) {
					showConnectionLostAlertDialog();
					return;
				}

				//warning dialog before leaving the app
				currentScreenRouterWlan = (routerWlan_5 == null) ? routerWlan_2_4 : routerWlan_5;
				if (showMeshBaseExitDialog(meshBase, currentScreenRouterWlan.ssid)) {
					showWarningLeaving(HelpAndServicesActivity.DialogType.SPEEDHOME_WIFI, meshBase.mIPAddress,
							true, null, null, R.string.my_wlan_mesh_base_warning_dialog_title,
							R.string.my_wlan_mesh_base_warning_dialog_message);
				} else {
					TelekomStyledAlertDialogProvider.askToChangeWifiPassword(this, (dialog, which) -> {

						TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT_BEARBEITEN_ACTION, TealiumHelper.getRouterParams());

						Delayed.perform(() -> IntentBuilder.buildAndStartForResult(this, EditHomeNetworkPasswordActivity_.class, "EXTRA_FREQ_BAND", frequency), 100);
					}, false);
				}
				break;
			case ITEM_ID_WPSCONNECTION: // only valid for routers from wps type (Speedport Smart)
				// Open special wlan wps menu
				TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_AUTO_DATENUEBERTRAGUNG);

				if (routerWlan_2_4 == null && routerWlan_5 == null) {
					showConnectionLostAlertDialog();
					return;
				}

				//warning dialog before leaving the app
				currentScreenRouterWlan = (routerWlan_5 == null) ? routerWlan_2_4 : routerWlan_5;
				if (showMeshBaseExitDialog(meshBase, currentScreenRouterWlan.ssid)) {
					showWarningLeaving(HelpAndServicesActivity.DialogType.SPEEDHOME_WIFI, "http://" + meshBase.mIPAddress,
							true, null, null, R.string.my_wlan_mesh_base_warning_dialog_title,
							R.string.my_wlan_mesh_base_warning_dialog_message);
				} else {
					// The WPS screen receives only the MAIN access point type, not the selected
					// frequency.
					IntentBuilder.buildAndStartForResult(this, EnableWpsActivity_.class,
							"EXTRA_AP_TYPE", RouterWlan.ApType.MAIN);
				}
				break;
		}
    }

	/**
	 * Callback given to refreshBackgroundData in onResume. It records whether the refresh failed
	 * and then finishes a connected-devices tap that was waiting.
	 */
	private void refreshDone(boolean success) {
		// depending on if refresh was successfull
		this.hostListDataError = !success;

		//enter view if refresh finishing refresh was waited for it
		if (waitForRefreshFinishing) {
			waitForRefreshFinishing = false;
			enterConnectedDevices();
		}
	}

	/**
	 * AndroidAnnotations runs this on the UI thread, so it can also be reached from the refresh
	 * callback.
	 */
	@UiThread
	protected void enterConnectedDevices() {

		// hide overlay
		if (overlayLayout != null) {
			overlayLayout.setVisibility(View.GONE);
		}

		TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE, TealiumHelper.getRouterParams());
		Bundle bundle = new Bundle();
		// frequency may be null here if no band-tagged view has been clicked yet.
		bundle.putSerializable("EXTRA_FREQ_BAND", frequency);
		bundle.putSerializable("EXTRA_AP_TYPE", RouterWlan.ApType.MAIN);
		bundle.putSerializable("EXTRA_DATA_ERROR_STATE", hostListDataError);
		IntentBuilder.buildAndStartForResult(this, ConnectedDevicesMenuActivity_.class, bundle);
	}

	public void expandReplaceRouterBottomSheet(){
		// Inflates and expands the replace-router sheet, and hides the navigation bar while the
		// sheet is shown.
		inflateView(replaceOldRouterbottomSheet);
		mReplaceBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
		navigationBar.setVisibility(View.INVISIBLE);
	}

}
