/*
 * Builds a developer screen that lists many of the app's flow screens in an expandable two-level
 * list, grouped by feature area, and opens any one of them directly on tap. Before opening, a tap
 * can stage example router, setup or error-assistant state so the screen has data to show. start()
 * builds each group from Child entries, and each entry holds a label, a target activity class,
 * optional intent extras and an optional ChildExecutable that prepares state. The adapter renders
 * the entries and sends every tap to one listener, which runs the executable and then decides
 * whether to launch. Entries whose extras carry a true "Checklist" flag only start checklist
 * subflows from their executable. The send button writes router and logger logs, copies the
 * resulting zip to the cache directory and offers it to a share chooser through a content URI.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.domain.Checklist;
import de.meldalio.android.dslhilfe.domain.FirmwareVersion;
import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.v1.TelephonyDataV1;
import de.meldalio.android.dslhilfe.model.router.v1.UsedOutbound;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericV1Router;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.persistence.ChecklistDAO;
import de.meldalio.android.dslhilfe.service.ConfigureLog4J;
import de.meldalio.android.dslhilfe.ui.activity.customs.ShowWLANDataActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistChecklistActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantMultipleErrorsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantNoConnectionToRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistantRouterAnalysisActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal.ErrorAssistantNoLTESignalIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.routercabeling.CheckRouterPowerConnectionLEDsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync.ErrorAssistantNoDslSignalActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.nodslsync.ErrorAssistantNoDslSyncNoSolutionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultAnalyses_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModuls_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistantNoSolutionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.setup.ErrorAssistConfirmCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan.ErrorAssistNoWlanActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.wlan.ErrorAssistNoWlanConnectionSolutionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderAddressEntryActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderDoneFailActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderDoneSuccessActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderFailDirectActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderFailNoSignalActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderFailPlaceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderFunctionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderNotLocatableActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderPermissionsDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderSensorUnreliableActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderStartActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderSuccessDirectActivity_;
import de.meldalio.android.dslhilfe.ui.activity.ltefinder.LteFinderSuccessPlaceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaServiceActivity;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaServiceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.ContactCustomerServiceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.BackupAndRestoreSettingsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterIPAddressActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterIncomingTelephonyActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterLteStatusActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterNoSpeedportActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterOutgoingTelephonyActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterRebootActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterRebootFailedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterRebootedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MySpeedportErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MySpeedportFWUpdateErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MySpeedportFWUpdatedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MySpeedportNoWlanActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MyWifiCompleteActivity_;
import de.meldalio.android.dslhilfe.ui.activity.myspeedport.MyWifiErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.permissions.PermissionRequestActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.AVMFritzboxDetectedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.ConfigurationImpossibleActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.RouterConnectionProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.AdjustmentIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ContractSelectionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialConfirmEnteredCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialConfirmEnteredEmailCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialEnterCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialScanIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialWrongCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.RouterNotVoIPCapableActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ScanIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ScanQRCodeActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.ScanQRCodeCredentialsPermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.WrongCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.AlreadyCabledActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.CablingIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.PowerLEDCheckActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.EnableEasySupportActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.HybridSimErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionConfirmationActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.BackupNoticeActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.ConfirmMainTelephoneNumberActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.ContinouslyWrongInputActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.HybridInsertPinPukActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.HybridSimCardAndCredentialsMismatchActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.LteNotEnabledActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.NoConfigurationNeededActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.RestoreNoticeActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.RouterConfigurationFinishedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.RouterConfigurationIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.RouterSetupSuccessConfirmation_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewConnectActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewPhonenumberActivateActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter4.SetupNewPhonenumberSuccessActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.RouterConnectionInfoActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.SecondWlanDeactivationInfoActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshbasis.WlanStillActiveErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater.WeakMeshSignalActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanCameraPermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanChooseTransferReceiveActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanConnectWifiActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanConnectWifiErrorActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanNFCReceivedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanNFCReceiverActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanNFCReceivingActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanNFCSenderActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanNFCSendingActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanNoSpeedportActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanNoWlanActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanNotPossibleActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanQRCodeNotGeneratedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanQRCodeReceivedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanSpeedportLoginActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanUncryptedRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanWrongQRCodeReceivedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.CheckDateActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.subflow.dslsync.RequeryDslCabelingActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.powerled.CheckPowerCablelingActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.powerled.ReCheckPowerLEDActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.reminder.ConfirmReminderActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.reminder.CreateReminderForTargetDateActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.reminder.WarnReminderActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.reminder.WarnReminderPermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.PressWifiButtonActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.ReCheckOrHotlineActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.RouterWifiLEDInitialActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeResultActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeScanActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridReCheckOrHotlineActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ScanQRCodeWifiCredentialsPermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.SecurityMode;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiItem;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiItemList;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiOnSmartphoneIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiOnSmartphoneListActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiOnSmartphonePermissionDeniedActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WifiOnSmartphonePermissionDeniedTwoActivity_;
import de.meldalio.android.dslhilfe.ui.activity.topology.DeviceDetailsActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.AbstractExpandableListAdapter;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TR64FileWriter;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.TypefaceSettingUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * Activity whose layout debug_center is inflated by the annotation processor; the generated
 * ApplicationDebugActivity_ subclass is the class that actually gets started, as the shared finish
 * handler in start() does. The target-API annotation tells lint that API level 21 calls here are
 * intended.
 */
@EActivity(R.layout.debug_center)
@TargetApi(21)
public class ApplicationDebugActivity extends TelekomStyledActivity {
	/**
	 * Class-level logger used for click traces, the hash logging in ListEntry and failures while
	 * preparing the log zip.
	 */
	private static final Logger logger = Logger.getLogger(ApplicationDebugActivity.class);

	/**
	 * Name of the copy written to the cache directory before it is exposed through the file
	 * provider; the source zip's name comes from the log writer, not from this constant.
	 */
	private final String TR64_LOG_FILENAME = "tr64_log.zip";

	/**
	 * Two-level list that receives the adapter at the end of start(); it is injected before
	 * start() runs because start() is an after-views callback.
	 */
	@ViewById(R.id.activities)
	ExpandableListView activities;

    /**
     * Setup model that several entries fill before opening their screen: the cabling skip flag,
     * the setup kind, QR details and the contract type.
     */
    @Bean
    protected InternetSetupModel internetSetupModel;

    /**
     * Error info holder; only the two no-DSL-sync entries write to it, setting the physical link
     * status before their checklists start.
     */
    @Bean
    protected ErrorAssistantErrorInfo errorInfo;

	/**
	 * Checklist overview model; the show-WLAN-data entry stores one looked-up checklist in it as
	 * the whole current list.
	 */
	@Bean
	ChecklistOverviewModel model;

	/**
	 * Checklist lookup used by the show-WLAN-data entry, keyed by the router's friendly name and a
	 * checklist name.
	 */
	@Bean
	ChecklistDAO checklistDAO;

	/**
	 * Flow helper whose context onResume() resets; one setup entry sets it to the error-assist
	 * context, and one no-DSL entry uses it to return to the main menu.
	 */
	@Bean
    FlowNavigationHelper checklistNavigationHelper;

	/**
	 * Error assistant helper that most error-assistant entries configure before their screen
	 * opens, with an error context and in places a context module, an error type or entries in the
	 * result list.
	 */
	@Bean
	ErrorAssistHelper errorAssistantHelper;

	/**
	 * Second flow helper field; the error-assistant entries set its context to error-assist so the
	 * screens they open run in that flow.
	 */
	@Bean
    FlowNavigationHelper flowNavigationHelper;

	/**
	 * Starts named checklist subflows from this activity and calls the given finish handlers when
	 * they end; several overloads are used below, with one or two handlers and an optional
	 * trailing class.
	 */
	@Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    /**
     * Empty constructor; the fields are filled by the annotation processor's generated subclass,
     * not here.
     */
    public ApplicationDebugActivity() {
    }

	@Override
	protected void onResume()
	{
		// The base resume runs first. The flow context is then cleared, so an error-assist context
		// that an entry set on this helper is gone whenever this list returns to the front.
		super.onResume();

		checklistNavigationHelper.resetFlowContext();
	}

	@Click(R.id.navigation_bar_send_button)
	protected void sendLogsClick(){
        // Bound to the navigation bar's send button; all work, including every failure, is handled
        // inside forwardEvents().
        forwardEvents();
	}

	@AfterViews
	@Override
	protected void start() {
		// Runs once the views are injected. The base start() goes first, then the whole list model
		// is built from scratch, so each call creates new Child objects, bundles and handlers.
		super.start();

		// Ordered list of group entries; the order of the add() calls below is the order in which
		// the groups appear on screen.
		List<Map.Entry<Group, List<Child>>> activitiesGroupedMap = new ArrayList<Map.Entry<Group, List<Child>>>();
		// Only this first group is built from a Group and a plain SimpleEntry; every other group
		// goes through ListEntry, which wraps the same kind of pair.
		Group configuration = new Group("Configuration");
		List<Child> configurationActivities = new ArrayList<Child>();
		// An entry built from a name and class alone has no extras and no executable, so a tap
		// just launches that class.
		configurationActivities.add(new Child("TR064RebootActivity", TR064RebootActivity_.class));
		configurationActivities.add(new Child("TR064DebugActivity", TR064DebugActivity_.class));
		configurationActivities.add(new Child("SetupDebugActivity", SetupDebugActivity_.class));
		configurationActivities.add(new Child("LayoutDebugActivity", LayoutDebugActivity_.class));
		configurationActivities.add(new Child("AppDebugActivity", AppDebugActivity_.class));
		configurationActivities.add(new Child("DNSDebugActivity", DNSDebugActivity_.class));
		configurationActivities.add(new Child("LanHostsActivity", LanHostsActivity_.class));
		configurationActivities.add(new Child("StrengthInfoActivity", StrengthInfoActivity_.class));
		configurationActivities.add(new Child("MagentaService Deeplinks", MagentaServiceDepplinkListActivity_.class));
		activitiesGroupedMap.add(new AbstractMap.SimpleEntry<Group, List<Child>>(configuration, configurationActivities));

		// Subflow screens, labeled with a flow step number and a class name; they are listed in
		// insertion order, not sorted by step.
		List<Child> subflows = new ArrayList<Child>();
        subflows.add(new Child("DSL Sync - 1.8.6 CheckDateActivity", CheckDateActivity_.class));
        subflows.add(new Child("DSL Sync - 1.8.4 RequeryDslCabelingActivity", RequeryDslCabelingActivity_.class));
		subflows.add(new Child("Power LED - 1.7.2 CheckPowerCablelingActivity", CheckPowerCablelingActivity_.class));
		subflows.add(new Child("Power LED - 1.7.1 ReCheckPowerLEDActivity", ReCheckPowerLEDActivity_.class));
        subflows.add(new Child("Reminder - 1.4.3 ConfirmReminderActivity", ConfirmReminderActivity_.class));
        subflows.add(new Child("Reminder - 1.4.2 CreateReminderForTargetDateActivity", CreateReminderForTargetDateActivity_.class));
        subflows.add(new Child("Reminder - 1.4.4 WarnReminderActivity", WarnReminderActivity_.class));
        subflows.add(new Child("Reminder - 1.4.4.1 WarnReminderPermissionDeniedActivity", WarnReminderPermissionDeniedActivity_.class));
        subflows.add(new Child("WLAN LED - 1.8.2 PressWifiButtonActivity", PressWifiButtonActivity_.class));
        subflows.add(new Child("WLAN LED - 1.8.3 ReCheckOrHotlineActivity", ReCheckOrHotlineActivity_.class));
        subflows.add(new Child("WLAN LED - 1.8 RouterWifiLEDInitialActivity", RouterWifiLEDInitialActivity_.class));
		subflows.add(new Child("WLAN Smart - 1.9.1 WifiOnSmartphoneIntroductionActivity", WifiOnSmartphoneIntroductionActivity_.class));
		subflows.add(new Child("WLAN Smart - 1.9.1.1 ScanQRCodeWifiCredentialsPermissionDeniedActivity", ScanQRCodeWifiCredentialsPermissionDeniedActivity_.class));
		subflows.add(new Child("WLAN Smart - 1.9.1.2 WifiOnSmartphonePermissionDeniedActivity", WifiOnSmartphonePermissionDeniedActivity_.class));
		subflows.add(new Child("WLAN Smart - 1.9.2.1 WifiOnSmartphonePermissionDeniedTwoActivity", WifiOnSmartphonePermissionDeniedTwoActivity_.class));

        // Extras for the WiFi list screen: a parcelable WifiItemList under WIFI_LIST with two
        // example networks, both PSK and both marked NO_CONFIGURATION. The constructor argument 1
        // is only an initial capacity.
        Bundle wifiListBundle = new Bundle(1);
        List<WifiItem> dummyList = new ArrayList<>();
        dummyList.add(new WifiItem("WLAN-123456", SecurityMode.PSK, WifiItem.NO_CONFIGURATION));
        dummyList.add(new WifiItem("WLAN-789548", SecurityMode.PSK, WifiItem.NO_CONFIGURATION));
        // toArray receives an array already sized to the list, here 2, so it fills and returns
        // that same array instead of allocating a new one.
        WifiItem[] dummyArray = new WifiItem[dummyList.size()];
		dummyArray = dummyList.toArray(dummyArray);
        WifiItemList wifis = new WifiItemList(dummyArray);
        wifiListBundle.putParcelable("WIFI_LIST", wifis);
        // This child carries extras without a Checklist key, so a tap launches the list screen
        // with the bundle attached.
        subflows.add(new Child("WLAN Smart - 1.9.2 WifiOnSmartphoneListActivity (2 entries)", WifiOnSmartphoneListActivity_.class, wifiListBundle));
        subflows.add(new Child("WLAN Smart - 1.9.3 HybridQRCodeScanActivity", HybridQRCodeScanActivity_.class));
        subflows.add(new Child("WLAN Smart - 1.10 HybridReCheckOrHotlineActivity", HybridReCheckOrHotlineActivity_.class));

        subflows.add(new Child("Permission Location Request - 1.11 PermissionRequest", PermissionRequestActivity_.class));

		// Tells the permission screen which caller started it; the example uses the router
		// speed-test value of the screen's CALLER enum.
		Bundle dataCollectionBundle = new Bundle();
		dataCollectionBundle.putSerializable("CALLER_TYPE", DataCollectionPermissionActivity.CALLER.MEIN_ROUTER_SPEEDTEST);
		subflows.add(new Child("Permission Datacollection Request - 1.12 DataCollectionPermission", DataCollectionPermissionActivity_.class, dataCollectionBundle));

		// ListEntry wraps the label in a new Group and keeps this subflows list as the entry's
		// value.
		activitiesGroupedMap.add(new ListEntry("Subflows", subflows));

		List<Child> speedHomeWifiMesh = new ArrayList<>();
		speedHomeWifiMesh.add(new Child("1.0 RouterConnectionInfoActivity", RouterConnectionInfoActivity_.class));
		speedHomeWifiMesh.add(new Child("1.1 SecondWlanDeactivationInfoActivity", SecondWlanDeactivationInfoActivity_.class));
		speedHomeWifiMesh.add(new Child("1.2 WeakMeshSignalActivity", WeakMeshSignalActivity_.class));
		speedHomeWifiMesh.add(new Child("1.3 WlanStillActiveErrorActivity", WlanStillActiveErrorActivity_.class));

		Bundle deviceDetailBundle = new Bundle();
        // Fixed device id handed to the details screen instead of an id from a real topology scan.
        deviceDetailBundle.putString("deviceId", "35:96:55:42:61:C1");
        // On tap, the executable first asks the topology manager to build its UI data, with a
        // callback that ignores the success flag. The details screen then opens with the bundle;
        // nothing here waits on that callback.
        speedHomeWifiMesh.add(new Child("1.3 DeviceDetailActivity", DeviceDetailsActivity_.class, deviceDetailBundle, () -> TopologyManager.INSTANCE.generateTopologyUI(new IRefreshFinished() {
			@Override
			public void requestFinished(boolean success) {

			}
		})));

		activitiesGroupedMap.add(new ListEntry("Speed Home Wifi Setup - chapter 1", speedHomeWifiMesh));

		// Setup intro, unsupported-configuration and connection-problem screens; none of them gets
		// prepared state.
		List<Child> internetSetupChapter0 = new ArrayList<Child>();
		internetSetupChapter0.add(new Child("1.0 SetupIntroActivity", SetupIntroActivity_.class));
		internetSetupChapter0.add(new Child("1.12.2 ConfigurationImpossibleActivity", ConfigurationImpossibleActivity_.class));
        internetSetupChapter0.add(new Child("1.11.1/1.12.1 RouterConnectionProblemActivity", RouterConnectionProblemActivity_.class));
        activitiesGroupedMap.add(new ListEntry("Internet Setup - chapter 0", internetSetupChapter0));

		List<Child> internetSetupChapter1 = new ArrayList<Child>();
		internetSetupChapter1.add(new Child("1.0.1 AdjustmentIntroductionActivity", AdjustmentIntroductionActivity_.class));
		internetSetupChapter1.add(new Child("1.16 RouterNotVoIPCapableActivity", RouterNotVoIPCapableActivity_.class));
        internetSetupChapter1.add(new Child("1.1 ScanIntroductionActivity", ScanIntroductionActivity_.class));
        internetSetupChapter1.add(new Child("1.01 InitialScanIntroductionActivity", InitialScanIntroductionActivity_.class));
        internetSetupChapter1.add(new Child("1.1.1 ScanQRCodeActivity", ScanQRCodeActivity_.class));
        internetSetupChapter1.add(new Child("1.101 ScanQRCodeCredentialsPermissionDeniedActivity", ScanQRCodeCredentialsPermissionDeniedActivity_.class));
		internetSetupChapter1.add(new Child("1.1.4 WrongCredentialsActivity", WrongCredentialsActivity_.class));
		internetSetupChapter1.add(new Child("1.1.04 InitialWrongCredentialsActivity", InitialWrongCredentialsActivity_.class));
        // Stores example access data (four-argument Access) on whatever router the provider holds
        // at tap time, so the confirm screen has credentials to display.
        internetSetupChapter1.add(new Child("1.1.2.01 InitialConfirmEnteredCredentialsActivity", InitialConfirmEnteredCredentialsActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
	        	routerProvider.getRouter().status.setAccess(new Access("123456789012", "12345678", "123456789012", "0001"));
			}
		}));
		// Same confirm step for the two-argument Access variant: a mail-style login and a
		// password.
		internetSetupChapter1.add(new Child("1.1.2.011 InitialConfirmEnteredEmailCredentialsActivity", InitialConfirmEnteredEmailCredentialsActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				routerProvider.getRouter().status.setAccess(new Access("abc@mail.example", "12345678"));
			}
		}));

		activitiesGroupedMap.add(new ListEntry("Internet Setup - chapter 1", internetSetupChapter1));

		List<Child> internetSetupChapter2 = new ArrayList<Child>();
        internetSetupChapter2.add(new Child("1.6 CablingIntroActivity", CablingIntroActivity_.class));
		internetSetupChapter2.add(new Child("1.6.2 ContractSelectionActivity", ContractSelectionActivity_.class));
		internetSetupChapter2.add(new Child("1.6.1 AlreadyCabledActivity", AlreadyCabledActivity_.class));
        // Two entries open the same LED check screen and differ only in the skip-cabling flag,
        // false here and true in the 1.7.3 entry below.
        internetSetupChapter2.add(new Child("1.7 PowerLEDCheckActivity", PowerLEDCheckActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				internetSetupModel.setSkipCabling(false);
			}
		}));
        internetSetupChapter2.add(new Child("1.7.3 PowerLEDCheckActivity", PowerLEDCheckActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				internetSetupModel.setSkipCabling(true);
			}
		}));

		activitiesGroupedMap.add(new ListEntry("Internet Setup - chapter 2", internetSetupChapter2));

		List<Child> internetSetupChapter3 = new ArrayList<Child>();
        internetSetupChapter3.add(new Child("1.9 RouterConnectionIntroductionActivity", RouterConnectionIntroductionActivity_.class));
		internetSetupChapter3.add(new Child("1.19 EnableEasySupportActivity", EnableEasySupportActivity_.class));
        internetSetupChapter3.add(new Child("1.15 RouterConnectionConfirmationActivity", RouterConnectionConfirmationActivity_.class));
		internetSetupChapter3.add(new Child("2.3.5 AVMFritzboxDetectedActivity", AVMFritzboxDetectedActivity_.class));

        activitiesGroupedMap.add(new ListEntry("Internet Setup - chapter 3", internetSetupChapter3));

		List<Child> internetSetupChapter4 = new ArrayList<Child>();
        // Gives the setup model a map with three single-letter keys, shaped like parsed QR code
        // details, before the QR result screen opens.
        internetSetupChapter4.add(new Child("1.9.4 HybridQRCodeResultActivity", HybridQRCodeResultActivity_.class, () -> {
			HashMap<String, String> loginData = new HashMap<>();
			loginData.put("W", "WLAN-NDXTAWW");
			loginData.put("K", "6900843383599706");
			loginData.put("P", "34562605");
			internetSetupModel.setSpeedportQrCodeDetails(loginData);
		}));
        internetSetupChapter4.add(new Child("1.14 RouterConfigurationIntroductionActivity", RouterConfigurationIntroductionActivity_.class));

		// One bundle instance with shallStartWithRouterConfiguration=true is shared by three
		// entries below, so changing it changes all three.
		Bundle routerConfigurationBundle = new Bundle(2);
		routerConfigurationBundle.putBoolean("shallStartWithRouterConfiguration", true);
		// Opens the credentials screen with the shared bundle after setting the setup kind to New.
		internetSetupChapter4.add(new Child("1.14.1 InitialEnterCredentialsActivity Start Router Configuration", InitialEnterCredentialsActivity_.class, routerConfigurationBundle, new ChildExecutable() {
			@Override
			public void execute() {
				internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);
			}
		}));
        // No bundle here, so the same credentials screen launches without extras after the setup
        // kind is set to New.
        internetSetupChapter4.add(new Child("1.14.01 InitialEnterCredentialsActivity", InitialEnterCredentialsActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);
			}
		}));

        // Also presets example access data on the current router, which the label treats as the
        // error case; the screen opens without extras.
        internetSetupChapter4.add(new Child("1.14.1 InitialEnterCredentialsActivity with Error", InitialEnterCredentialsActivity_.class, () -> {
			internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);
			routerProvider.getRouter().status.setAccess(new Access("550124034032", "012345678901", "01234567", "0001"));
		}));

        // Existing-router variant: before the credentials screen opens with the shared bundle, the
        // router is marked CONNECTED and given a provisioning code and an uptime string.
        internetSetupChapter4.add(new Child("1.14.4 InitialEnterCredentialsActivity start Router Configuration", InitialEnterCredentialsActivity_.class, routerConfigurationBundle, () -> {
			internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.Existing);
			routerProvider.getRouter().status.networkModel.setConnectionStatus(NetworkModel.ConnectionStatus.CONNECTED);
			routerProvider.getRouter().info.setProvisioningCode("000.003.043");
			routerProvider.getRouter().status.networkModel.setRouterOnlineUptime("42");
		}));

		// Same preparation as the previous entry, but launched without the bundle.
		internetSetupChapter4.add(new Child("1.14.04 InitialEnterCredentialsActivity", InitialEnterCredentialsActivity_.class, () -> {
			internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.Existing);
			routerProvider.getRouter().status.networkModel.setConnectionStatus(NetworkModel.ConnectionStatus.CONNECTED);
			routerProvider.getRouter().info.setProvisioningCode("000.003.043");
			routerProvider.getRouter().status.networkModel.setRouterOnlineUptime("42");
		}));

		// Combines the existing-router preparation with two-argument example access data, and
		// launches with the shared bundle.
		internetSetupChapter4.add(new Child("1.14.4 InitialEnterCredentialsActivity (Start Router Configuration) with Error", InitialEnterCredentialsActivity_.class, routerConfigurationBundle, () -> {
			internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.Existing);
			routerProvider.getRouter().status.setAccess(new Access("abc@isp.example", "test"));
			routerProvider.getRouter().status.networkModel.setConnectionStatus(NetworkModel.ConnectionStatus.CONNECTED);
			routerProvider.getRouter().info.setProvisioningCode("000.003.043");
			routerProvider.getRouter().status.networkModel.setRouterOnlineUptime("42");

		}));

		internetSetupChapter4.add(new Child(	"1.17.1 NoConfigurationNeededActivity", NoConfigurationNeededActivity_.class));

		// Prepares a full telephony example. A fresh example V1 router is installed first so that
		// every following setter acts on it; then the contract type is set, access data with eight
		// option strings is stored, and telephony data is attached with two used outbound entries
		// and an empty usable list.
		internetSetupChapter4.add(new Child(	"1.18 ConfirmMainTelephoneNumberActivity", ConfirmMainTelephoneNumberActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				routerProvider.setRouter(generateExample724Router());

				List<TOnlineOutboundVOIPNumber> usableNumbers = new ArrayList<>();

				internetSetupModel.setContractType(ContractType.ZUHAUSE_START);

				List<String> vuvOptions = new ArrayList<>();
				vuvOptions.add("111111111111");
				vuvOptions.add("2222222222");
				vuvOptions.add("33333333333");
				vuvOptions.add("44444444444");
				vuvOptions.add("5555555555");
				vuvOptions.add("6666666666");
				vuvOptions.add("7777777777");
				vuvOptions.add("888888888");
				routerProvider.getRouter().status.setAccess(new Access("123456789012", "12345678", vuvOptions));

				List<UsedOutbound> usedNumbers = new ArrayList<UsedOutbound>();
				usedNumbers.add(new UsedOutbound("T-Online:+4930123456789", "", "", ""));
				usedNumbers.add(new UsedOutbound("T-Online:+4930222222222", "", "", ""));

				// Replaces any telephony data on the new router; the usable list stays empty, so
				// the screen sees two used entries and no usable ones, and the constructor's third
				// argument is 0.
				TelephonyDataV1 dataContainer = new TelephonyDataV1(usedNumbers, usableNumbers, 0);
				routerProvider.getRouter().telefonie = dataContainer;
				routerProvider.getRouter().telefonie.usableNumbers = usableNumbers;
			}
		}));

		internetSetupChapter4.add(new Child("1.14.6.1 RestoreNoticeActivity", RestoreNoticeActivity_.class));

		internetSetupChapter4.add(new Child("1.14.6.2 BackupNoticeActivity", BackupNoticeActivity_.class));

		internetSetupChapter4.add(new Child("1.14.5 ContinouslyWrongInputActivity", ContinouslyWrongInputActivity_.class));

		// Without an executable, this screen opens against whatever access data the current router
		// already holds; the next entry sets that data first.
		internetSetupChapter4.add(new Child("1.14.6 SetupNewConnectActivity(no access)", SetupNewConnectActivity_.class));

		// Sets four-argument access data and the Existing setup kind before opening the same
		// connect screen.
		internetSetupChapter4.add(new Child("1.14.6 SetupNewConnectActivity", SetupNewConnectActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				routerProvider.getRouter().status.setAccess(new Access("123456789012", "12345678", "123456789012", "0001"));
				internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.Existing);
			}
		}));

		internetSetupChapter4.add(new Child("1.14.7 LteNotEnabledActivity", LteNotEnabledActivity_.class));

		//1.14.9
		Bundle mapping = new Bundle();
		// Passes the NONHA value of the screen's SIM enum under the HA_SIM key.
		mapping.putSerializable("HA_SIM", HybridSimErrorActivity.haSimEnum.NONHA);
		internetSetupChapter4.add(new Child("1.14.9 HybridSimErrorActivity", HybridSimErrorActivity_.class, mapping));

		internetSetupChapter4.add(new Child("1.18.0 SetupNewPhonenumberSuccessActivity", SetupNewPhonenumberSuccessActivity_.class));

		// Same success screen, but the checklist navigation helper is first switched to the
		// error-assist context; onResume() clears it again once this list returns.
		internetSetupChapter4.add(new Child("1.18.0 SetupNewPhonenumberSuccessActivity (errorassistant)", SetupNewPhonenumberSuccessActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				checklistNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
			}
		}));

		internetSetupChapter4.add(new Child("1.18.1 SetupNewPhonenumberActivateActivity", SetupNewPhonenumberActivateActivity_.class));

		internetSetupChapter4.add(new Child("1.18.2 HybridInsertPinPukActivity", HybridInsertPinPukActivity_.class));

		internetSetupChapter4.add(new Child("1.18.3 HybridSimCardAndCredentialsMismatchActivity", HybridSimCardAndCredentialsMismatchActivity_.class));

		// Installs the example hybrid router through the provider singleton before the LTE finder
		// start screen opens.
		internetSetupChapter4.add(new Child("1.18.4 LteFinderStartActivity", LteFinderStartActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				RouterProvider.INSTANCE.setRouter(generateExampleHybridRouter());
			}
		}));

		internetSetupChapter4.add(new Child("1.22 RouterConfigurationFinishedActivity", RouterConfigurationFinishedActivity_.class));

		internetSetupChapter4.add(new Child("X.XX RouterSetupSuccessConfirmation", RouterSetupSuccessConfirmation_.class));

		activitiesGroupedMap.add(new ListEntry("Internet Setup - chapter 4", internetSetupChapter4));

		// LTE finder screens; all open without prepared state.
		List<Child> lteActivities = new ArrayList<>();
		lteActivities.add(new Child("1.18.6.1 LteFinderIntroActivity", LteFinderIntroActivity_.class));
		lteActivities.add(new Child("1.18.6.2 LteFinderFunctionActivity", LteFinderFunctionActivity_.class));
		lteActivities.add(new Child("1.18.6.21 LteFinderPermissionsDeniedActivity", LteFinderPermissionsDeniedActivity_.class));
		lteActivities.add(new Child("1.18.6.2.1 LteFinderNotLocatableActivity", LteFinderNotLocatableActivity_.class));
		lteActivities.add(new Child("1.18.6.2.2 LteFinderAdressEntryActivity", LteFinderAddressEntryActivity_.class));
		lteActivities.add(new Child("1.18.6.2.3 LteFinderSensorUnreliableActivity", LteFinderSensorUnreliableActivity_.class));
		lteActivities.add(new Child("1.18.6.3 LteFinderSuccessPlaceActivity", LteFinderSuccessPlaceActivity_.class));
		lteActivities.add(new Child("1.18.6.3.1 LteFinderSuccessDirectActivity", LteFinderSuccessDirectActivity_.class));
		lteActivities.add(new Child("1.18.6.4 LteFinderFailNoSignalActivity", LteFinderFailNoSignalActivity_.class));
		lteActivities.add(new Child("1.18.6.4.1 LteFinderFailDirectActivity", LteFinderFailDirectActivity_.class));
		lteActivities.add(new Child("1.18.6.4.2 LteFinderFailPlaceActivity", LteFinderFailPlaceActivity_.class));
		lteActivities.add(new Child("1.18.8 LteFinderDoneSuccessActivity", LteFinderDoneSuccessActivity_.class));
		lteActivities.add(new Child("1.18.9 LteFinderDoneFailActivity", LteFinderDoneFailActivity_.class));
		activitiesGroupedMap.add(new ListEntry("Internet Setup - LTE Finder", lteActivities));

		List<Child> mySpeedport = new ArrayList<Child>();
		mySpeedport.add(new Child("4.0.1 MyRouterNoSpeedportActivity", MyRouterNoSpeedportActivity_.class));
		mySpeedport.add(new Child("4.0.4 MySpeedportNoWlanActivity", MySpeedportNoWlanActivity_.class));

		// Installs an example V1 router with a device name, an OUI, an empty firmware version, a
		// stored router name and a router password, so the backup screen has a device to work
		// with.
		mySpeedport.add(new Child("TBD BackUpAndRestoreSettings", BackupAndRestoreSettingsActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				NetworkBaseDevice networkBaseDevice = new NetworkBaseDevice();
				networkBaseDevice.mDeviceUDN = "ABCDEFGHI";
				networkBaseDevice.mDeviceName = "Speedport W 724V";

				GenericV1Router dummyRouter = new GenericV1Router(networkBaseDevice);
				dummyRouter.info.setManufacturerOUI("12345678");
				dummyRouter.status.setFirmwareVersion(FirmwareVersion.Empty);
				dummyRouter.status.security.storeRouterName("Speedport W 723V");
				dummyRouter.status.security.setRouterPassword("ABCDEFGHI");

				routerProvider.setRouter(dummyRouter);
			}
		}));

		// Same telephony preparation as the 1.18 entry, except that no contract type is set.
		mySpeedport.add(new Child("MyRouterIncomingTelephonyActivity", MyRouterIncomingTelephonyActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				routerProvider.setRouter(generateExample724Router());

				List<TOnlineOutboundVOIPNumber> usableNumbers = new ArrayList<>();

				List<String> vuvOptions = new ArrayList<>();
				vuvOptions.add("111111111111");
				vuvOptions.add("2222222222");
				vuvOptions.add("33333333333");
				vuvOptions.add("44444444444");
				vuvOptions.add("5555555555");
				vuvOptions.add("6666666666");
				vuvOptions.add("7777777777");
				vuvOptions.add("888888888");
				routerProvider.getRouter().status.setAccess(new Access("123456789012", "12345678", vuvOptions));

				List<UsedOutbound> usedNumbers = new ArrayList<UsedOutbound>();
				usedNumbers.add(new UsedOutbound("T-Online:+4930123456789", "", "", ""));
				usedNumbers.add(new UsedOutbound("T-Online:+4930222222222", "", "", ""));

				TelephonyDataV1 dataContainer = new TelephonyDataV1(usedNumbers, usableNumbers, 0);
				routerProvider.getRouter().telefonie = dataContainer;
				routerProvider.getRouter().telefonie.usableNumbers = usableNumbers;
			}
		}));

		// Repeats the incoming-telephony preparation for the outgoing-telephony screen.
		mySpeedport.add(new Child("MyRouterOutgoingTelephonyActivity", MyRouterOutgoingTelephonyActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				routerProvider.setRouter(generateExample724Router());

				List<TOnlineOutboundVOIPNumber> usableNumbers = new ArrayList<>();

				List<String> vuvOptions = new ArrayList<>();
				vuvOptions.add("111111111111");
				vuvOptions.add("2222222222");
				vuvOptions.add("33333333333");
				vuvOptions.add("44444444444");
				vuvOptions.add("5555555555");
				vuvOptions.add("6666666666");
				vuvOptions.add("7777777777");
				vuvOptions.add("888888888");

				routerProvider.getRouter().status.setAccess(new Access("123456789012", "12345678", vuvOptions));

				List<UsedOutbound> usedNumbers = new ArrayList<UsedOutbound>();
				usedNumbers.add(new UsedOutbound("T-Online:+4930123456789", "", "", ""));
				usedNumbers.add(new UsedOutbound("T-Online:+4930222222222", "", "", ""));

				TelephonyDataV1 dataContainer = new TelephonyDataV1(usedNumbers, usableNumbers, 0);
				routerProvider.getRouter().telefonie = dataContainer;
				routerProvider.getRouter().telefonie.usableNumbers = usableNumbers;
			}
		}));

		// String extras for the WiFi-complete screen: encryption under EXTRA_ENC, passphrase under
		// EXTRA_PASS and SSID under EXTRA_SSID.
		Bundle myWifiBundle = new Bundle();
		myWifiBundle.putString("EXTRA_ENC", "11i");
		myWifiBundle.putString("EXTRA_PASS", "test_password");
		myWifiBundle.putString("EXTRA_SSID", "WLAN-Test");
        mySpeedport.add(new Child("4.2.1.1 MyWifiComplete", MyWifiCompleteActivity_.class, myWifiBundle));
        mySpeedport.add(new Child("4.2.1.1 MyWifiErrorActivity", MyWifiErrorActivity_.class));

		mySpeedport.add(new Child("4.3.2.1 MySpeedportFWUpdatedActivity", MySpeedportFWUpdatedActivity_.class));
		mySpeedport.add(new Child("4.3.2.2 MySpeedportFWUpdateErrorActivity", MySpeedportFWUpdateErrorActivity_.class));

		mySpeedport.add(new Child("4.3.3 MyRouterRebootActivity", MyRouterRebootActivity_.class));
		mySpeedport.add(new Child("4.3.3.1 MyRouterRebootedActivity", MyRouterRebootedActivity_.class));
		mySpeedport.add(new Child("4.3.3.2 MyRouterRebootFailedActivity", MyRouterRebootFailedActivity_.class));

		mySpeedport.add(new Child("4.3.5 MyRouterIPAddressActivity", MyRouterIPAddressActivity_.class));

		mySpeedport.add(new Child("4.3.6 MyRouterLteStatusActivity", MyRouterLteStatusActivity_.class));

		mySpeedport.add(new Child("4.6.1 MySpeedportErrorActivity", MySpeedportErrorActivity_.class));

		activitiesGroupedMap.add(new ListEntry("Mein Speedport", mySpeedport));

		List<Child> magentaActivities = new ArrayList<>();
		magentaActivities.add(new Child("2.7 Checkpoints", MagentaCheckpointActivity_.class));

		// Resource ids for the fresh-install variant in eight slots; the last two hold -1 instead
		// of a resource id.
		int[] freshInstallInfos = new int[] { R.string.magenta_service_exit_navtitle,
				R.drawable.icon_magentaserviceapp,
				R.string.magenta_service_exit_headline,
				R.string.magenta_service_title,
				R.string.magenta_service_desc,
				R.string.magenta_service_button,
				-1, -1};
		// Update variant with seven slots, one fewer than the fresh-install array.
		int[] updateInstallInfos = new int[] { R.string.state_date_info_technical_1_navtitle,
				R.drawable.icon_magentaserviceapp,
				R.string.magenta_service_exit_headline,
				R.string.magenta_service_exit_title_alt,
				R.string.magenta_service_exit_desc_alt,
				R.string.magenta_service_button,
				-1};

		// Runs while the list is built, not on a tap, so simply opening this screen replaces the
		// provider's router with the example V1 router.
		RouterProvider.INSTANCE.setRouter(generateExample724Router());
		Bundle forceNotInstalledBundle = new Bundle();
		// Serializable resource set built from both arrays and two true flags; the next entry
		// passes only one flag, and that is the only difference between the two entries.
		forceNotInstalledBundle.putSerializable("KEY_MAGENTA_RES",
				MagentaServiceActivity.MagentaServiceInfos.newInstance(
						freshInstallInfos,
						updateInstallInfos,
						true,
						true));
		magentaActivities.add(new Child("2.7.1 Magenta App (Force not installed)", MagentaServiceActivity_.class, forceNotInstalledBundle));

		Bundle dynamicInstalledBundle = new Bundle();
		dynamicInstalledBundle.putSerializable("KEY_MAGENTA_RES",
				MagentaServiceActivity.MagentaServiceInfos.newInstance(
						freshInstallInfos,
						updateInstallInfos,
						true));
		magentaActivities.add(new Child("2.7.2 Magenta (Dynamic Check)", MagentaServiceActivity_.class, dynamicInstalledBundle));

		activitiesGroupedMap.add(new ListEntry("Magenta APP Exit", magentaActivities));

		List<Child> shareWlan = new ArrayList<Child>();
		shareWlan.add(new Child("6.0.1 ShareWlanNoSpeedportActivity", ShareWlanNoSpeedportActivity_.class));
		shareWlan.add(new Child("6.0.2.4 ShareWlanUncryptedRouterActivity", ShareWlanUncryptedRouterActivity_.class));
		shareWlan.add(new Child("6.0.2.5 ShareWlanQRCodeNotGeneratedActivity", ShareWlanQRCodeNotGeneratedActivity_.class));
		shareWlan.add(new Child("6.0.4 ShareWlanNoWlanActivity", ShareWlanNoWlanActivity_.class));
		shareWlan.add(new Child("6.1.04 ShareWlanWrongQRCodeReceiveActivity", ShareWlanWrongQRCodeReceivedActivity_.class));
		shareWlan.add(new Child("6.1.1 ShareWlanChooseTransferReceiveActivity", ShareWlanChooseTransferReceiveActivity_.class));
		shareWlan.add(new Child("6.1.11 ShareWlanCameraPermissionDeniedActivity", ShareWlanCameraPermissionDeniedActivity_.class));
		shareWlan.add(new Child("6.3 ShareWlanNFCSenderActivity", ShareWlanNFCSenderActivity_.class));
		shareWlan.add(new Child("6.3.1 ShareWlanNFCReceiverActivity", ShareWlanNFCReceiverActivity_.class));
		shareWlan.add(new Child("6.4 ShareWlanNFCSendingActivity", ShareWlanNFCSendingActivity_.class));
		shareWlan.add(new Child("6.4.1 ShareWlanNFCReceivingActivity", ShareWlanNFCReceivingActivity_.class));
		shareWlan.add(new Child("6.4.5(.6) ShareWlanSpeedportLoginActivity", ShareWlanSpeedportLoginActivity_.class));
		shareWlan.add(new Child("6.5.1 ShareWlanQRCodeReceivedActivity", ShareWlanQRCodeReceivedActivity_.class));
		shareWlan.add(new Child("6.5.2 ShareWlanNFCReceivedActivity", ShareWlanNFCReceivedActivity_.class));
		shareWlan.add(new Child("6.5.3 ShareWlanConnectWifiActivity", ShareWlanConnectWifiActivity_.class));
		shareWlan.add(new Child("6.7 ShareWlanNotPossibleActivity", ShareWlanNotPossibleActivity_.class));
		shareWlan.add(new Child("6.8 ShareWlanConnectWifiErrorActivity", ShareWlanConnectWifiErrorActivity_.class));

		activitiesGroupedMap.add(new ListEntry("Share Wlan", shareWlan));

		// Shared finish handler that restarts this debug activity with FLAG_ACTIVITY_CLEAR_TOP,
		// which removes the activities stacked above an existing instance; the old-firmware entry
		// uses it. Other entries declare local handlers with the same name that shadow it.
		ChecklistSubflowHandler.IChecklistFinished finishedHandler = new ChecklistSubflowHandler.IChecklistFinished() {
			@Override
			public void finished(TelekomStyledActivity activity) {
				IntentBuilder.buildAndStartForResult(ApplicationDebugActivity.this, ApplicationDebugActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
			}
		};

		// SSID and key extras for the WLAN data screen; the router analysis entry reuses this same
		// bundle.
		Bundle wlanDataBundle = new Bundle(2);
		wlanDataBundle.putString("SSID", "Dummy SSID");
		wlanDataBundle.putString("Key", "123456789123456");

		List<Child> connectDevices = new ArrayList<Child>();

		// Before opening, looks up the ADDSAT_SHOWWLAN checklist, using the current router's
		// friendly name as the first key, and makes it the only current checklist in the overview
		// model.
		connectDevices.add(new Child("7.2.1 Show WLAN data", ShowWLANDataActivity_.class, wlanDataBundle, new ChildExecutable() {
			@Override
			public void execute() {
				String firmware = routerProvider.getRouter().getFriendlyName();
				Checklist checklist = checklistDAO.findChecklistByName(firmware, "ADDSAT_SHOWWLAN");

				List<Checklist> checklists = new ArrayList<Checklist>();
				checklists.add(checklist);
				model.setCurrentChecklists(checklists);
			}
		}));

		activitiesGroupedMap.add(new ListEntry("Connect devices", connectDevices));

        List<Child> errorAssistant = new ArrayList<Child>();
        // Installs the example V2 router, then opens router analysis with the WLAN bundle; that
        // bundle has no Checklist key, so it is passed on as extras.
        errorAssistant.add(new Child("2.3 Router Analysis", ErrorAssistantRouterAnalysisActivity_.class, wlanDataBundle, new ChildExecutable() {
            @Override
            public void execute() {
                routerProvider.setRouter(generateExampleSmartRouter());
            }
        }));

		// Plain no-solution screen, opened with whatever error context is already set; the two
		// entries below set a context module first.
		errorAssistant.add(new Child("2.16.6 Error assistant no solution", ErrorAssistantNoSolutionActivity_.class));

		errorAssistant.add(new Child("2.16.6 Error assistant no solution (Router error)", ErrorAssistantNoSolutionActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.NO_CONNECTION_TO_ROUTER);
			}
		}));

		// Sets the flow context, error context and module, then loads the check-devices model's
		// flow steps for the same CHECK_PC_LAN module, so the no-solution screen and that model
		// agree.
		errorAssistant.add(new Child("2.16.6 Error assistant no solution (Check device)", ErrorAssistantNoSolutionActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
        		flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_PC_LAN);
				errorAssistantHelper.getCheckDevicesModel().setCurrentFlowStepList(ErrorAssistHelper.ErrorContextModule.CHECK_PC_LAN);
			}
		}));

		// entries with this flag only start their checklists and open no activity on click
		Bundle checklistBundle = new Bundle(1);
		// Any child whose extras hold Checklist=true only runs its executable on tap; the click
		// listener launches nothing for it.
		checklistBundle.putBoolean("Checklist", true);

        // The null activity class never reaches the intent builder, because this entry carries the
        // Checklist flag bundle.
        errorAssistant.add(new Child("2.3.2 Router im Werkszustand", null, checklistBundle, new ChildExecutable() {
            @Override
            public void execute() {
                // Two outcomes: the first finish handler opens the setup intro, and the second
                // asks whether to go to the main menu; ErrorAssistResultAnalyses_ is passed as the
                // trailing class.
                ChecklistSubflowHandler.IChecklistFinished finishedHandlerSetup = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        IntentBuilder.buildAndStartForResult(ApplicationDebugActivity.this, SetupIntroActivity_.class);
                    }
                };

                ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };
				// Error and flow contexts are set before startChecklists, so the checklist screens
				// start with both in place.
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

                checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_FACTORYSTATE",
						finishedHandlerSetup, finishedHandlerMain, ErrorAssistResultAnalyses_.class);
            }
        }));

        // Same pattern for the credentials-not-available checklist in the PHONE context; the first
        // handler marks a new router setup before opening the scan intro.
        errorAssistant.add(new Child("2.3.3 Keine Zugangsdaten", null, checklistBundle, new ChildExecutable() {
            @Override
            public void execute() {
                ChecklistSubflowHandler.IChecklistFinished finishedHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);
                        IntentBuilder.buildAndStartForResult(ApplicationDebugActivity.this, ScanIntroductionActivity_.class);
                    }
                };

                ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };

                errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.PHONE);
                flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

                checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_CREDENTIALSNOTAVAILABLE",
                        finishedHandler, finishedHandlerMain, ErrorAssistResultAnalyses_.class);
            }
        }));

		// Uses the overload with a single finish handler, in the ENTERTAIN context, for the
		// LTE-deactivated checklist.
		errorAssistant.add(new Child("2.3.13 LTE deaktiviert", null, checklistBundle, new ChildExecutable() {
			@Override
			public void execute() {
				ChecklistSubflowHandler.IChecklistFinished finishedHandler = new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
						internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);
						IntentBuilder.buildAndStartForResult(ApplicationDebugActivity.this, ErrorAssistResultModuls_.class);
					}
				};

				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_LTE_DEACTIVATED",
						finishedHandler, ErrorAssistResultAnalyses_.class);
			}
		}));

        // Credentials-wrong checklist, built like the credentials-not-available entry but in the
        // ENTERTAIN context.
        errorAssistant.add(new Child("2.3.3 Falsche Zugangsdaten", null, checklistBundle, new ChildExecutable() {
            @Override
            public void execute() {
                ChecklistSubflowHandler.IChecklistFinished finishedHandler = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);
                        IntentBuilder.buildAndStartForResult(ApplicationDebugActivity.this, ScanIntroductionActivity_.class);
                    }
                };

                ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };

                errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);
                flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

                checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_CREDENTIALSWRONG",
						finishedHandler, finishedHandlerMain, ErrorAssistResultAnalyses_.class);
			}
        }));

        // Result modules screen in the internet-or-WLAN context; the example V2 router is
        // installed just before launch.
        errorAssistant.add(new Child("2.4 Pr\u00fcfpunkte erledigt", ErrorAssistResultModuls_.class, new ChildExecutable() {
            @Override
            public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
                flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
				routerProvider.setRouter(generateExampleSmartRouter());
            }
        }));

		// Same result modules screen in the ENTERTAIN context.
		errorAssistant.add(new Child("2.4 Pr\u00fcfpunkte erledigt (Entertain)", ErrorAssistResultModuls_.class, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
				routerProvider.setRouter(generateExampleSmartRouter());
			}
		}));

		// Adds three error results, each with a type and a number (11, 9 and 0), before the
		// multiple-errors screen opens.
		errorAssistant.add(new Child("2.3.8 Multiple Errors", ErrorAssistantMultipleErrorsActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_DSL_SYNC, 11));
				errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED, 9));
				errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_REPEAT_ANALYSIS, 0));
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
			}
		}));

		// Builds a mixed result list. One DONE result is made the current step and is also added
		// to the list, so the same object sits in both places; two UNDONE results follow it.
		errorAssistant.add(new Child("2.3.8 Multiple Errors done", ErrorAssistChecklistActivity_.class, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);

				ErrorAssistantResult doneErrorResult = new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_CREDENTIALSNOTAVAILABLE, 10, ErrorAssistantResult.ERROR_STATE.DONE);
				errorAssistantHelper.getAnalyseErrorResultList().setCurrentStep(doneErrorResult);

				errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_DSL_SYNC, 11, ErrorAssistantResult.ERROR_STATE.DONE));
				errorAssistHelper.addErrorResultToList(doneErrorResult);
				errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_INTERNET_DEACTIVATED, 9, ErrorAssistantResult.ERROR_STATE.UNDONE));
				errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_LTE_NO_SIGNAL, 4, ErrorAssistantResult.ERROR_STATE.UNDONE));
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
			}
		}));

		// Calls reset() on the helper before setting the context, then starts the result-modules
		// checklist with the same main-menu handler in both finish slots.
		errorAssistant.add(new Child("2.6.0 Internet problem solved", null, checklistBundle, new ChildExecutable() {
            @Override
            public void execute() {
				ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
						activity.askGotoMainMenu();
					}
				};
				errorAssistantHelper.reset();
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_RESULT_MODULS", finishedHandlerMain, finishedHandlerMain);
			}
		}));

        // Same as the previous entry, but in the ENTERTAIN context.
        errorAssistant.add(new Child("2.6.2 Entertain problem solved", null, checklistBundle, new ChildExecutable() {
            @Override
            public void execute() {
				ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
						activity.askGotoMainMenu();
					}
				};
				errorAssistantHelper.reset();
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_RESULT_MODULS", finishedHandlerMain, finishedHandlerMain);
			}
		}));

        // Has an activity class but also the Checklist flag, so a tap only runs the executable;
        // the class is passed to startChecklists instead. The link status is set to INITIALIZING,
        // the finish handler returns to the main menu through the navigation helper, and the
        // example router is installed after the checklists have been started.
        errorAssistant.add(new Child("2.3.5 No Dsl sync (Verkabelung)", ErrorAssistantNoDslSignalActivity_.class, checklistBundle, new ChildExecutable() {
            @Override
            public void execute() {
                ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        checklistNavigationHelper.returnToMainMenu(ApplicationDebugActivity.this);
                    }
                };

                errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);
                errorInfo.setPhysicalLinkStatus(NetworkModel.PhysicalLinkStatus.INITIALIZING);
                checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_NO_DSL_SYNC", finishedHandlerMain, ErrorAssistantNoDslSignalActivity_.class);
				routerProvider.setRouter(generateExampleSmartRouter());
            }
        }));

        // Same as the cabling variant, except that the link status is DOWN and the finish handler
        // asks about the main menu.
        errorAssistant.add(new Child("2.3.5 No Dsl sync (No signal)", ErrorAssistantNoDslSignalActivity_.class, checklistBundle, new ChildExecutable() {
            @Override
            public void execute() {
                ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
                    @Override
                    public void finished(TelekomStyledActivity activity) {
                        activity.askGotoMainMenu();
                    }
                };

                errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);

                errorInfo.setPhysicalLinkStatus(NetworkModel.PhysicalLinkStatus.DOWN);
                checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_NO_DSL_SYNC", finishedHandlerMain, ErrorAssistantNoDslSignalActivity_.class);
				routerProvider.setRouter(generateExampleSmartRouter());
            }
        }));

		// Starts the checklist named by the firmware-update error type's toString() and finishes
		// through the shared handler from the top of start(), which reopens this list.
		errorAssistant.add(new Child("2.3.6 Old Firmware", null, checklistBundle, new ChildExecutable() {
            @Override
            public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, ErrorAssistantResult.ErrorType.ERRORASSISTANT_FIRMWARE_UPDATE_AVAILABLE.toString(), finishedHandler, ErrorAssistResultAnalyses_.class);
				routerProvider.setRouter(generateExampleSmartRouter());
            }
        }));

		// PHONE context with the no-phone-numbers module; its finish handler opens the scan intro
		// from the activity passed to it, not from this one.
		errorAssistant.add(new Child("2.3.14 No phone numbers", null, checklistBundle, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.PHONE);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.NO_PHONE_NUMBERS);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE.toString(),
						new ChecklistSubflowHandler.IChecklistFinished() {
							@Override
							public void finished(TelekomStyledActivity activity) {
								IntentBuilder.buildAndStartForResult(activity, ScanIntroductionActivity_.class);
							}
						}, ErrorAssistResultAnalyses_.class);
			}
		}));


		// Deactivated-internet checklist whose finish handler does nothing.
		errorAssistant.add(new Child("2.3.15 Deactivated Internet", null, checklistBundle, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.INTERNET_DEACTIVATED);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, ErrorAssistantResult.ErrorType.ERRORASSISTANT_INTERNET_DEACTIVATED.toString(),
						new ChecklistSubflowHandler.IChecklistFinished() {
							@Override
							public void finished(TelekomStyledActivity activity) {
							}
						}, ErrorAssistResultAnalyses_.class);
			}
		}));

        // The explicit null extras make hasExtra() false, so the screen launches without a bundle
        // after the current step is set to a no-DSL-sync result with number 1.
        errorAssistant.add(new Child("2.11.4 No solution for Dsl sync", ErrorAssistantNoDslSyncNoSolutionActivity_.class, null, new ChildExecutable() {
            @Override
            public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);

				errorAssistantHelper.getAnalyseErrorResultList().setCurrentStep(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_DSL_SYNC, 1));
            }
        }));

		// WLAN module in the internet-or-WLAN context; the next two entries use the same
		// preparation for other screens.
		errorAssistant.add(new Child("2.1.1 No wlan", ErrorAssistNoWlanActivity_.class, null, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.WLAN_MODULE);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
			}
		}));

		errorAssistant.add(new Child("2.1.2 No Connection to Router", ErrorAssistantNoConnectionToRouterActivity_.class, null, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.WLAN_MODULE);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
			}
		}));

		errorAssistant.add(new Child("2.1.5 No WLAN Connection", ErrorAssistNoWlanConnectionSolutionActivity_.class, null, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.WLAN_MODULE);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
			}
		}));

		// Sets the error type to NO_DSL_SYNC, adds one matching result with number 7, then calls
		// getNextStep() and discards the step it returns.
		errorAssistant.add(new Child("2.11.1 Customer service checklist", ContactCustomerServiceActivity_.class, null, new ChildExecutable() {
			@Override
			public void execute() {

				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.WLAN_MODULE);

				errorAssistantHelper.setErrorType(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_DSL_SYNC);

		            // TEST EXAMPLE
				errorAssistantHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_DSL_SYNC, 7));
				errorAssistantHelper.getAnalyseErrorResultList().getNextStep();
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
			}
		}));

		// Presets four-argument access data on the current router in the internet-or-WLAN context
		// before the confirm-credentials screen opens.
		errorAssistant.add(new Child("ErrorAssistConfirmCredentialsActivity", ErrorAssistConfirmCredentialsActivity_.class, null, new ChildExecutable() {
			@Override
			public void execute() {


				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);

				routerProvider.getRouter().status.setAccess(new Access("123456789012", "12345678", "123456789012", "0001"));

				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
			}
		}));

		activitiesGroupedMap.add(new ListEntry("Error Assistant", errorAssistant));

		List<Child> subModuls = new ArrayList<>();

		// Soft reboot screen, run against a freshly installed example V2 router.
		subModuls.add(new Child("2.13.0 Soft reboot router", SoftRebootRouterActivity_.class, null, new ChildExecutable() {
			@Override
			public void execute() {
				routerProvider.setRouter(generateExampleSmartRouter());
			}
		}));

		// Separate bundle with the same Checklist=true flag, used by most sub-module entries.
		Bundle checklistBundleSatellites = new Bundle(1);
		checklistBundleSatellites.putBoolean("Checklist", true);
		// WLAN-on-router checklist, with the main-menu handler in both finish slots.
		subModuls.add(new Child("2.15.0 Wlan am Router", null, checklistBundleSatellites, new ChildExecutable() {
			@Override
			public void execute() {

				ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
						activity.askGotoMainMenu();
					}
				};

				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_WLAN_ON_ROUTER", finishedHandlerMain, finishedHandlerMain);
			}
		}));

		// Powerline module checklist, built the same way as the WLAN-on-router entry.
		subModuls.add(new Child("2.14.0 Modul Powerline", null, checklistBundleSatellites, new ChildExecutable() {
			@Override
			public void execute() {
				ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
						activity.askGotoMainMenu();
					}
				};

				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_POWERLINE_MODULE", finishedHandlerMain, finishedHandlerMain);
			}
		}));

		// Router cabling checklist; the LED check screen class is passed as the trailing argument
		// instead of the result analyses class.
		subModuls.add(new Child("2.16.0 Modul Routerverkabelung", null, checklistBundleSatellites, new ChildExecutable() {
			@Override
			public void execute() {
				ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
						activity.askGotoMainMenu();
					}
				};

				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.ENTERTAIN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_ROUTER_CABELING_MODULE", finishedHandlerMain, CheckRouterPowerConnectionLEDsActivity_.class);
			}
		}));

		// The entry holds this list by reference, so the children added after this line still
		// appear in the group.
		activitiesGroupedMap.add(new ListEntry("Error Assistant Sub Modules", subModuls));

		// Opens the no-connection screen directly, in the error-assist flow.
		subModuls.add(new Child("2.12.0 Hard reboot router", ErrorAssistantNoConnectionToRouterActivity_.class, null, new ChildExecutable() {
			@Override
			public void execute() {
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);
			}
		}));

		// Has a class, but the Checklist flag means a tap only starts the part-one LTE signal
		// checklist.
		subModuls.add(new Child("2.3.8 No LTE Signal", ErrorAssistantNoLTESignalIntroActivity_.class, checklistBundleSatellites, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL);

				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_NO_LTE_SIGNAL_PART_I", new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
					}
				}, ErrorAssistResultAnalyses_.class);
			}
		}));

		// Part-two LTE checklist, started through the overload that takes no trailing class.
		subModuls.add(new Child("2.3.8.4 Speedport Placement", null, checklistBundleSatellites, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL);

				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_NO_LTE_SIGNAL_PART_II", new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
					}
				});
			}
		}));

		// Passes an ordered list of two checklist names and true to the list overload, instead of
		// a single name.
		subModuls.add(new Child("2.3.9 Hybrid No Sim Card", null, checklistBundleSatellites, new ChildExecutable() {
			@Override
			public void execute() {

				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

				// Double-brace initializer: an anonymous ArrayList subclass whose instance
				// initializer adds the two names in order.
				ArrayList<String> historie = new ArrayList<String>() {{
					add("ERRORASSISTANT_NO_SIM_CARD_HYBRID");
					add("ERRORASSISTANT_HYBRID_CHECK_SIM_MODULE");
				}};

				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, historie, true, new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
					}
				}, ErrorAssistResultAnalyses_.class);
			}
		}));

		// Single checklist name with the boolean overload and an empty finish handler.
		subModuls.add(new Child("2.17.0 Hybrid Check Sim Card Modul", null, checklistBundleSatellites, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.OPTIMIZE_LTE_SIGNAL);

				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_HYBRID_CHECK_SIM_MODULE", true, new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
					}
				});
			}
		}));

		// Same list form as the no-SIM entry, with two other checklist names.
		subModuls.add(new Child("2.3.10 Hybrid Wrong Sim Card", null, checklistBundleSatellites, new ChildExecutable() {
			@Override
			public void execute() {
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

				ArrayList<String> historie = new ArrayList<String>() {{
					add("ERRORASSISTANT_WRONG_SIM_CARD_HYBRID");
					add("ERRORASSISTANT_HYBRID_SWITCH_SIM_MODULE");
				}};
				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, historie, true, new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
					}
				}, ErrorAssistResultAnalyses_.class);
			}
		}));

		// The finish handler calls navigateToMainMenu() on this debug activity, not on the
		// activity passed in.
		subModuls.add(new Child("2.3.11 Hybrid Locked Sim Card", null, checklistBundleSatellites, new ChildExecutable() {
			@Override
			public void execute() {

				ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
						navigateToMainMenu();
					}
				};

				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

				checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_HYBRID_LOCKED_SIM_CARD", true, finishedHandlerMain, ErrorAssistResultAnalyses_.class);
			}
		}));

		// Two handlers: an empty one for the first slot and a main-menu one for the second.
		subModuls.add(new Child("2.3.12 Hybrid LTE Not Activated", null, checklistBundleSatellites, new ChildExecutable() {
			@Override
			public void execute() {
				ChecklistSubflowHandler.IChecklistFinished finishedHandler = new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
					}
				};

                ChecklistSubflowHandler.IChecklistFinished finishedHandlerMain = new ChecklistSubflowHandler.IChecklistFinished() {
					@Override
					public void finished(TelekomStyledActivity activity) {
						activity.askGotoMainMenu();
					}
				};
				errorAssistantHelper.setErrorContext(ErrorAssistHelper.ErrorContext.INTERNETORWLAN);
				errorAssistantHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.LTE_NOT_ACTIVATED);
				flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.ERRORASSIST);

                checklistSubflowHandler.startChecklists(ApplicationDebugActivity.this, "ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED_HYBRID",
                        finishedHandler, finishedHandlerMain, ErrorAssistResultAnalyses_.class);
			}
		}));

		// Adapter over the full grouped list; the listener passed here decides on each tap whether
		// to launch.
		ExpandableActivitiesListAdapter adapter = new ExpandableActivitiesListAdapter(this, activitiesGroupedMap,
			new OnChildClickedListener() {
				@Override
				public void onChildClicked(Child child) {
					// The executable runs first, so any state it stages is in place before a
					// screen starts.
					logger.info("onChildClicked: " + child.getName());
					child.execute();
					// No extras means a launch without a bundle. A null class with no extras would
					// reach the intent builder, so entries that only start checklists must carry
					// the flag bundle.
					if(!child.hasExtra()) {
						IntentBuilder.buildAndStartForResult(ApplicationDebugActivity.this, child.getActivityClass());
					}
					// With extras, the launch happens unless a Checklist key is present and true.
					// For example, checklistBundle skips the launch, while wifiListBundle, which
					// has no such key, is passed on.
					if(child.hasExtra()) {
						Bundle extras = child.getExtras();
						if(!extras.containsKey("Checklist") || !extras.getBoolean("Checklist")) {
							IntentBuilder.buildAndStartForResult(ApplicationDebugActivity.this, child.getActivityClass(), child.getExtras());
						}
					}
				}
			});

		activities.setAdapter(adapter);
		// Removes the default group indicator arrow from the list.
		activities.setGroupIndicator(null);
	}

	/**
	 * Builds an example V2 router with a fixed UDN and name, an OUI string and an empty firmware
	 * version. Each call creates a new device, so installing it drops any state staged on the
	 * previous router.
	 */
	private GenericV2Router generateExampleSmartRouter() {
		NetworkBaseDevice networkBaseDevice = new NetworkBaseDevice();
		networkBaseDevice.mDeviceUDN = "ABCDEFGHI";
		networkBaseDevice.mDeviceName = "Speedport Smart";

		GenericV2Router dummyRouter = new GenericV2Router(networkBaseDevice);
		dummyRouter.info.setManufacturerOUI("12345678");
		dummyRouter.status.setFirmwareVersion(FirmwareVersion.Empty);

		return dummyRouter;
	}

	/**
	 * V1 counterpart with a UUID-style UDN; the telephony entries install it, and it is also
	 * installed once while the list is built.
	 */
	private GenericV1Router generateExample724Router() {
		NetworkBaseDevice networkBaseDevice = new NetworkBaseDevice();
		networkBaseDevice.mDeviceUDN = "uuid:00e0fc37-2626-2828-2600-04021ff6fa0e";
		networkBaseDevice.mDeviceName = "Speedport W 724V Typ A";

		GenericV1Router dummyRouter = new GenericV1Router(networkBaseDevice);
		dummyRouter.info.setManufacturerOUI("00E0FC");
		dummyRouter.status.setFirmwareVersion(FirmwareVersion.Empty);

		return dummyRouter;
	}

	/**
	 * Builds the hybrid router subclass and returns it through its V2 base type, with hasLTESignal
	 * true and lteSignalStrength -1.
	 */
	private GenericV2Router generateExampleHybridRouter() {
		NetworkBaseDevice networkBaseDevice = new NetworkBaseDevice();
		networkBaseDevice.mDeviceUDN = "ABCDEFGHI";
		networkBaseDevice.mDeviceName = "Speedport Smart";

		SpeedportHybrid hybridrouter = new SpeedportHybrid(networkBaseDevice);

		hybridrouter.info.setManufacturerOUI("12345678");
		hybridrouter.status.setFirmwareVersion(FirmwareVersion.Empty);
		hybridrouter.hasLTESignal = true;
		hybridrouter.lteSignalStrength = -1;

		return hybridrouter;
	}

    // <editor-fold defaultstate="collapsed" desc="Debug">

    /**
	 * Email
	 */
    private void forwardEvents() {

		logger.debug(">  > >> entered Weiterleiten << <  <");

		// Stays null unless every step up to the URI lookup succeeds; only then is the send intent
		// built.
		Uri zipUri = null;
		// The outer catch covers the two log writes and anything the inner try does not catch.
		try {
        	/* TR64-Log Datei im internal Storage schreiben */
			TR64FileWriter.INSTANCE.writeToDeviceLog(DSLHilfeApplication.getInstance().getAppContext(), routerProvider.getRouter().status.getLogFileContent());

        	/* Logger-Log Datei im internal Storage schreiben */
			TR64FileWriter.INSTANCE.writeToLoggerLog(DSLHilfeApplication.getInstance().getAppContext(), ConfigureLog4J.readLogs(DSLHilfeApplication.getLogFileSize()));

			// Target file in the app's cache directory; because the name is fixed and
			// FileOutputStream truncates by default, each send overwrites the previous copy.
			File tr64LogFile = new File(getCacheDir(),
					TR64_LOG_FILENAME);

			// Try-with-resources closes both streams; the source is the zip in app-private files
			// whose name the log writer supplies.
			try (FileInputStream fis = DSLHilfeApplication.getInstance().getAppContext().openFileInput(TR64FileWriter.INSTANCE.getZipFile(DSLHilfeApplication.getInstance().getAppContext()));
				FileOutputStream fos = new FileOutputStream(tr64LogFile)) {
				// Copies in 2048-byte chunks; read returns -1 at the end of the stream, which ends
				// the loop.
				byte[] buf = new byte[2048];
				int len;
				while ((len = fis.read(buf)) > 0) {
					fos.write(buf, 0, len);
				}
				fis.close();
				fos.close();
				// Turns the cache file into a content URI under this authority, which must match a
				// FileProvider declared in the manifest with a path that covers the cache
				// directory.
				zipUri = FileProvider.getUriForFile(this, "de.meldalio.android.dslhilfe.fileprovider", tr64LogFile);
			} catch (IOException ioe) {
				logger.error(ioe.getMessage(), ioe);
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}

		// If nothing could be prepared, the tap ends with no visible effect apart from the logged
		// error.
		if(zipUri != null) {
			// Share intent carrying the zip as its stream and a subject taken from string
			// resources.
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			emailIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			emailIntent.setType("plain/text");
			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, zipUri);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getText(R.string.my_router_notifications_email_subject));
			// Clip data with the same URI lets the read-permission grant reach the app the user
			// picks.
			emailIntent.setClipData(ClipData.newRawUri(null, zipUri));
			// A null chooser title lets the system use its default title.
			startActivity(Intent.createChooser(
					emailIntent, null));
		}
	}
    // </editor-fold>

    interface OnChildClickedListener {
        /**
         * Single callback the adapter invokes when a child's title view is clicked.
         */
        public void onChildClicked(Child child);
    }

    /**
     * One list row: a label, a target class that may be null, an optional bundle and an optional
     * preparation step. As an inner, non-static class, each instance keeps a reference to this
     * activity.
     */
    public class Child {
        private String name;
        private Class<? extends Activity> activityClass;
        /**
         * Null means launch without extras; hasExtra() reports this state.
         */
        private Bundle extras = null;
        private ChildExecutable executable;

        /**
         * Name and class only: no extras and nothing to run before the launch.
         */
        public Child(String name, Class<? extends Activity> activityClass) {
            this.name = name;
            this.activityClass = activityClass;
            this.executable = null;
        }

        public Child(String name, Class<? extends Activity> activityClass, Bundle extras) {
            this.name = name;
            this.activityClass = activityClass;
            this.executable = null;
            this.extras = extras;
        }

        public Child(String name, Class<? extends Activity> activityClass, Bundle extras, ChildExecutable executable) {
            this.name = name;
            this.activityClass = activityClass;
            this.executable = executable;
            this.extras = extras;
        }

        /**
         * Leaves extras null, so a tap launches the class without a bundle after the executable
         * has run.
         */
        public Child(String name, Class<? extends Activity> activityClass, ChildExecutable executable) {
            this.name = name;
            this.activityClass = activityClass;
            this.executable = executable;
        }

        public Bundle getExtras() {
            return this.extras;
        }

        /**
         * Reports only whether a bundle is present; the click listener checks the Checklist flag
         * inside it separately.
         */
        public boolean hasExtra() {
            return extras != null;
        }

        public String getName() {
            return name;
        }

        public Class<? extends Activity> getActivityClass() {
            return activityClass;
        }

        /**
         * Runs the preparation step if one was given; otherwise does nothing.
         */
        public void execute() {
            if(executable != null) {
                executable.execute();
            }
        }
    }

    /**
     * Preparation step run from the click handler on the UI thread before any launch; the
     * implementations in start() change shared models, helpers and the current router.
     */
    public interface ChildExecutable {
        public void execute();
    }

    /**
     * Group header holding only the label that getGroupView() displays.
     */
    public class Group {
        private String name;

        public Group(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Map entry pairing a new Group with a child list, so start() can add a whole group in one
     * expression.
     */
    public class ListEntry extends AbstractMap.SimpleEntry<Group, List<Child>> {
		/**
		 * Declared because SimpleEntry is Serializable.
		 */
		private static final long serialVersionUID = -3443389062165646981L;

		public ListEntry(final String groupName, final List<Child> list) {
			// SimpleEntry's copy constructor takes the key and value from the temporary entry; the
			// list is kept by reference, not copied.
			super(new AbstractMap.SimpleEntry<Group, List<Child>>(new Group(groupName), list));
		}

		@Override
		public int hashCode() {
			// Logs every hash computation at info level, then returns the inherited value, which
			// combines the key's and the value's hashes; Group does not override hashCode, so its
			// identity hash is used.
			logger.info("hashCode=" + super.hashCode());
			return super.hashCode();
		}
	}

	/**
	 * Feeds the grouped entries to the shared expandable adapter and attaches click handling to
	 * each child's title.
	 */
	public class ExpandableActivitiesListAdapter extends AbstractExpandableListAdapter<Group, Child> {
		List<Map.Entry<Group, List<Child>>> items;
		OnChildClickedListener onChildClickedListener;

		public ExpandableActivitiesListAdapter(Context context, List<Map.Entry<Group, List<Child>>> items, OnChildClickedListener onChildSelectedListener) {
			// Passes the collapsed-header, expanded-header and item layouts plus the entries to
			// the base adapter, and keeps its own reference to the same list for child lookups.
			super(context, R.layout.expandable_list_header, R.layout.expandable_list_header_expanded, R.layout.expandable_list_item, items);
			this.items = items;
			this.onChildClickedListener = onChildSelectedListener;
		}

		/**
		 * In dieser Methode werden die erbenden Views für die Gruppen gefüllt.
		 * @param groupPosition groupPosition
		 * @param isExpanded isExpanded
		 * @param convertView convertView
		 * @param parent parent
		 * @return View
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// The view returned by the superclass must carry the group's entry as its tag, because
			// the tag is cast back below; any other tag type would throw ClassCastException.
			convertView = super.getGroupView(groupPosition, isExpanded, convertView, parent);

			Map.Entry<Group, List<Child>> entry = (Map.Entry<Group, List<Child>>) convertView.getTag();

			TextView headerView = convertView.findViewById(R.id.list_header_title);
			// Applies the grotesk typeface provider before setting the group's label text.
			TypefaceSettingUtil.handleSingleView(headerView, groteskTypefaceProvider);
			headerView.setText(entry.getKey().getName());

			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// The child is read from this adapter's own list by group and child position.
			convertView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
			final Child child = (Child) items.get(groupPosition).getValue().get(childPosition);
			TextView childContent = (TextView) convertView.findViewById(R.id.list_complex_title);
			TypefaceSettingUtil.handleSingleView(childContent, groteskTypefaceProvider);
			childContent.setText(child.getName());
			// The listener sits on the title view, so only taps on the text trigger the callback;
			// a new listener is set each time the view is bound, replacing any listener left from
			// a recycled view.
			childContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onChildClickedListener.onChildClicked(child);
				}
			});
			return convertView;
		}
	}

}
