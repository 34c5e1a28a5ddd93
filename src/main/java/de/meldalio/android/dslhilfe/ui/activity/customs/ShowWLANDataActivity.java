/*
 * Shows the Wi-Fi network name and key that the user can enter on other devices, as one step of a
 * checklist flow. The name and key come from the intent extras "SSID" and "Key" when both are
 * present. Otherwise they are read from the router's main access point, and the key text is picked
 * according to its security settings. Both the continue button and the back key save the model's
 * history state and end the checklist through ChecklistSubflowHandler. Main-menu navigation and
 * the skip-menu question depend on whether the flow context is CONNECT_DEVICES.
 */
package de.meldalio.android.dslhilfe.ui.activity.customs;

import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.model.Security;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistParam;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1ButtonWithHelp;
import de.meldalio.android.dslhilfe.ui.util.TypefaceSettingUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.rest.spring.annotations.RestService;

@EActivity(R.layout.hybrid_setup_one_button)
public class ShowWLANDataActivity extends HybridActivity1ButtonWithHelp {

	@RestService
	protected FirmwareUpdateService firmwareUpdateService;
	@Bean
	ChecklistOverviewModel model;
	@Bean
	ChecklistSubflowHandler checklistHandler;
	/**
	 * This default applies when the launching intent carries no "checklist_params" extra.
	 */
	@Extra("checklist_params")
	protected ChecklistParam params = new ChecklistParam("Zur Übersicht",
			false);

	@ViewById(R.id.overlay)
	protected ViewGroup overlay;

	@AnimationRes(R.anim.fade_in)
	protected Animation fadeInAnim;
	@AnimationRes(R.anim.fade_out)
	protected Animation fadeOutAnim;

	@ViewById(R.id.info_area)
	protected LinearLayout infoArea;

	@SystemService
	protected WifiManager wifiManager;

	@ViewById(R.id.info_i)
	protected View infoI;

	private TextView altDescription;
	private TextView nameDescription;
	private TextView keyDescription;

	@ViewById(R.id.help_button_linear_layout)
	protected View helpButtonLL;

	@Override
	@AfterViews
	protected void start() {
		// The base start() runs first, since the helpers used below, such as addViewAfterHeadline
		// and groteskTypefaceProvider, belong to the parent's setup.
		super.start();

		// All three views are separate inflations of the same layout, so each needs its own
		// gravity and typeface.
		altDescription = (TextView) viewFromLayout(R.layout.include_text_view_100);
		nameDescription = (TextView) viewFromLayout(R.layout.include_text_view_100);
		keyDescription = (TextView) viewFromLayout(R.layout.include_text_view_100);

		altDescription.setGravity(Gravity.CENTER);
		nameDescription.setGravity(Gravity.CENTER);
		keyDescription.setGravity(Gravity.CENTER);

		TypefaceSettingUtil.handleSingleView(altDescription,
				groteskTypefaceProvider);
		TypefaceSettingUtil.handleSingleView(nameDescription,
				groteskTypefaceProvider);
		TypefaceSettingUtil.handleSingleView(keyDescription,
				groteskTypefaceProvider);

		addViewAfterHeadline(keyDescription, 0, BUHalf, 0, BU);
		addViewAfterHeadline(nameDescription, 0, BUHalf, 0, 0);
		// The top margin is six BU2 plus BUHalf. This view is set to GONE in initContent, so it
		// takes no space in the current state.
		addViewAfterHeadline(altDescription, 0, (BU2 + BU2 + BU2 + BU2 + BU2
				+ BU2 + BUHalf), 0, 0);

		LinearLayout.LayoutParams infoAreaLayout = (LinearLayout.LayoutParams) infoArea
				.getLayoutParams();
		// Narrows the info area by BU2 + BU on the left and right, with no vertical margin.
		infoAreaLayout.setMargins(BU2 + BU, 0, BU2 + BU, 0);

		// The skip-menu question is turned on only in the CONNECT_DEVICES flow. This is the same
		// test that navigateToMainMenu uses.
		boolean hideMainMenuButton = FlowNavigationHelper.FlowContext.CONNECT_DEVICES
				.equals(flowNavigationHelper.getFlowContext());
		setSkipMenuQuestion(hideMainMenuButton);

		// Runs after the three text views exist, because initContent fills and shows them.
		initContent();

	}

	@Override
	protected void onContinueButtonClick() {
		// Saves history before finishing, so the checklist state holds this step.
		model.saveHistoryState();
		checklistHandler.invokeChecklistFinished(this);
	}

	@Override
	public void onBackPressed() {
		// Back does the same as continue and never calls super.onBackPressed, so the default back
		// navigation does not happen here.
		model.saveHistoryState();
		checklistHandler.invokeChecklistFinished(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void initContent() {
		showTopImage(false);
		setHeadlineAreaTitle(model.getHeadline());
		continueButton.setText(model.getButtonText());

		// A help resource id of 0 means no help. INVISIBLE hides the button but keeps its space in
		// the layout.
		if (model.getHelpContentResID1() == 0)
			helpButtonLL.setVisibility(View.INVISIBLE);
		else
			setHelpViewHtml(model.getHelpContentResID1(), -1, -1, -1, -1,
					TrackingCodeEvents.TAG_APP_DUMMY);

		String name;
		String key;
		Bundle extras = getIntent().getExtras();
		// Both extras must be non-null. If either is missing, the name and the key are both taken
		// from the router instead.
		if (extras != null && extras.getString("SSID") != null && extras.getString("Key") != null) {
			name = extras.getString("SSID");
			key = extras.getString("Key");
		} else {
			// No WLAN data passed in: fall back to the router's main access point
			RouterWlan wlanData = routerProvider.getRouter().routerWlanData
					.getRouterWlanByType(RouterWlan.ApType.MAIN);

			// Without a MAIN access point the first entry is used, which assumes wlanList is not
			// empty.
			if (wlanData == null)
				wlanData = routerProvider.getRouter().routerWlanData.wlanList
						.get(0);

			name = wlanData.ssid;

			Security security = wlanData.security;

			// The key is chosen as follows. Basic beacon with WEP uses WEP key 0. No encryption
			// with a None or Basic beacon uses the "no key" text. Any other case uses the
			// passphrase.
			if ("Basic".equals(security.getBeaconType().type)
					&& "WEPEncryption".equals(security
							.getBasicEncryptionModes())) {
				key = security.getSecurityKeys().getNewWEPKey0();
			} else if ("None".equals(security.getBasicEncryptionModes())
					&& ("None".equals(security.getBeaconType().type) || "Basic"
							.equals(security.getBeaconType().type))) {
				key = getString(R.string.my_wlan_key_not_exist);

			} else {
				// A passphrase of exactly "*" is replaced by the "encoded key" text rather than
				// being shown.
				if (TextUtils.equals(security.getSecurityKeys()
						.getNewKeyPassphrase(), "*"))
					key = getString(R.string.my_wlan_key_encoded);
				else
					key = security.getSecurityKeys().getNewKeyPassphrase();
			}
		}

		setInfoTitleAndDescription(-1, -1);

		keyDescription.setVisibility(View.VISIBLE);
		nameDescription.setVisibility(View.VISIBLE);
		altDescription.setVisibility(View.GONE);

		// htmlEncode escapes characters such as < and & so that fromHtml shows the SSID literally.
		// String.valueOf turns a null value into the text "null".
		nameDescription
				.setText(fromHtml(getString(R.string.additional_devices_share_wlan_login_wlan_ssid)
						+ " <b>" + TextUtils.htmlEncode(String.valueOf(name)) + "</b>"));
		// The key is escaped in the same way. The trailing <br> adds a line break after the bold
		// key.
		keyDescription
				.setText(fromHtml(getString(R.string.additional_devices_share_wlan_login_wlan_key)
						+ " <b>" + TextUtils.htmlEncode(String.valueOf(key)) + "</b><br>"));

		setInfoAreaDescription(getString(R.string.additional_devices_share_wlan_login_desc));
	}

	@Override
	public void navigateToMainMenu() {
		// In the CONNECT_DEVICES flow this returns to the manuals and videos screen instead of the
		// main menu.
		boolean isSmartMode = FlowNavigationHelper.FlowContext.CONNECT_DEVICES
				.equals(flowNavigationHelper.getFlowContext());
		if (isSmartMode) {
			flowNavigationHelper.returnToManualAndVideosActivity(this);
		} else {
			super.navigateToMainMenu();
		}
	}

	@Override
	protected String getIdentifier() {
		// A fixed screen identifier that the parent class can read.
		return "7.2.1";
	}
}
