/*
 * Shows the details of one network device from the home-network topology and lets the user block
 * it. start() looks up the device chain for the id passed in the intent, and setUI() builds three
 * parts from it: a header showing the path to the router, a list of active connected child
 * devices, and rows of connection details. Scrolling fades and shifts the header, and when the
 * finger lifts the scroll snaps to fully collapsed or fully open. Blocking chains router calls one
 * after another: find or create a time rule, add a device object and a reference to it, mark the
 * device blocked, then finish. If the chain fails, a time rule that this flow created is deleted
 * again. For the user's own device, a download flash test runs, and its result rebuilds the UI.
 */
package de.meldalio.android.dslhilfe.ui.activity.topology;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksGroup;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.connection.DeviceConnection;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.WlanSpeedtestActivity_;
import de.meldalio.android.dslhilfe.ui.adapter.ConnectedDevicesAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.ConnectedDevicesItem;
import de.meldalio.android.dslhilfe.ui.adapter.DetailAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.DetailItem;
import de.meldalio.android.dslhilfe.ui.adapter.NetworkDeviceItem;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.TipsAndTricksItem;
import de.meldalio.android.dslhilfe.ui.adapter.TopologyDeviceDetailAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.TopologyDeviceDetailHeadItem;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivityBaseWithTat;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;
import de.meldalio.android.dslhilfe.ui.util.RouterUtils;
import de.meldalio.android.dslhilfe.ui.util.StringUtil;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;
import de.meldalio.speedtestwrapper.SpeedTest;
import de.meldalio.speedtestwrapper.SpeedTestController;
import de.meldalio.speedtestwrapper.speedtest.SDKError;
import de.meldalio.speedtestwrapper.speedtest.SpeedTestTransferCallback;
import de.meldalio.speedtestwrapper.speedtest.THCBandwidthFormatter;
import de.meldalio.speedtestwrapper.speedtest.TransferDirection;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferProgress;
import de.meldalio.speedtestwrapper.speedtest.model.ui.TransferResult;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DimensionPixelSizeRes;
import org.apache.log4j.Logger;

/**
 * AndroidAnnotations injects views, resources and extras into the generated DeviceDetailsActivity_
 * subclass, which is the class other screens start, so start() runs only after injection is done.
 */
@EActivity(R.layout.topology_device_details_view)
public class DeviceDetailsActivity extends HybridActivityBaseWithTat implements
        TopologyDeviceDetailAdapter.OnHeaderViewBound, View.OnLayoutChangeListener, View.OnTouchListener {

    /**
     * Key of the intent extra holding the device id; NodeClickListener and the default branch of
     * onClick reuse it to open another instance of this screen for a child device.
     */
    public static final String NETWORK_DEVICE_KEY = "deviceId";
    /**
     * View tags matched in the switch in onClick; any other String tag is treated as a device id.
     */
    public static final String ITEM_WLAN_SPEED_MEASURE = "wlan_speed_measure";
    public static final String ITEM_FOOTER = "footer";

    private static final Logger logger = Logger.getLogger(DeviceDetailsActivity.class);
    /**
     * onResume scrolls to the top and expands the app bar only on the first resume, so the scroll
     * position is kept when returning from a child screen.
     */
    private boolean firstShown = true;
    /**
     * Used only to format the measured speed for the debug log in startFlashTest.
     */
    private THCBandwidthFormatter bandwidthFormatter;

    @ViewById(R.id.detail_device_list)
    protected RecyclerView detailList;
    @ViewById(R.id.connected_device_list)
    protected RecyclerView connectedDeviceList;
    @ViewById(R.id.device_detail_head_iv)
    protected ImageView deviceDetailHeadIv;
    @ViewById(R.id.device_detail_head_tv)
    protected TelekomTextView deviceDetailHeadTv;
    @ViewById(R.id.device_detail_head_status_ll)
    protected View deviceStatusView;
    @ViewById(R.id.connected_device_status_image)
    protected ImageView deviceStatusImage;
    @ViewById(R.id.connected_device_status)
    protected TelekomTextView deviceStatusTv;
    @ViewById(R.id.scrollview_content)
    protected LinearLayout scrollViewContent;

    @ViewById(R.id.nested_scroll_view_layout)
    NestedScrollView nestedScrollView;

    /**
     * Scroll distance in pixels at which the header is fully collapsed; onTouch also uses it as
     * the snap target, and onLayoutChange uses it as the extra room the content needs.
     */
    @DimensionPixelSizeRes(R.dimen.BU22)
    protected int deviceStopValue;

    /**
     * Element 0 is the device shown; setUI appends the router when the last element is not one.
     */
    private ArrayList<NetworkDeviceItem> deviceChain;
    private NetworkDeviceItem networkDeviceItem;
    @Extra(NETWORK_DEVICE_KEY)
    protected String deviceId;

    @ViewById(R.id.number_of_connected_device)
    protected TelekomTextView detailListTitle;

    protected NodeClickListener nodeClickListener = new NodeClickListener();
    protected HeaderScrollListener headerScrollListener = new HeaderScrollListener();

    /**
     * Previous scroll offset, saved by HeaderScrollListener; onTouch compares it with the current
     * offset to tell the scroll direction.
     */
    private int nestedOldScrollY = 0;
    private SpeedTestController speedTestController;
    /**
     * Handle returned by the controller, kept so that onPause can cancel the test.
     */
    private SpeedTest transferFlashTest;
    /**
     * Set in the background time-rule lookup and read later in router callbacks, so it is volatile
     * to stay visible across threads; true means this flow created the rule and timeRuleFallback
     * may delete it.
     */
    private volatile boolean ownsTimeRule;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        // A new controller is created on each start; onPause and onDestroy clear its disposables.
        speedTestController = new SpeedTestController(this);
        bandwidthFormatter = new THCBandwidthFormatter().init( 0);
        // The logged speed is shown with two fraction digits.
        bandwidthFormatter.setFractionDigits(2);

        if (deviceId == null) {
            TopologyManager.INSTANCE.generateTopologyUI(networkResponse -> {

            });
            deviceId = "35:96:55:42:61:C1";
        }

        // If the chain is null or empty, or its first element is null, the screen closes through
        // onBackPressed and no UI is built.
        deviceChain = TopologyManager.INSTANCE.getDeviceChainByDeviceId(deviceId);
        if (deviceChain == null || deviceChain.size() == 0 || deviceChain.get(0) == null) {
            onBackPressed();
        } else {
            networkDeviceItem = deviceChain.get(0);
            // The flash test runs only for the user's own device; its onFinish calls setUI again
            // to show the result.
            if (networkDeviceItem.isMyDevice()) {
                startFlashTest(TransferDirection.download);
            }
            setUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Whenever focus moves inside the scroll view, the app bar collapses.
        nestedScrollView.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) ->
                appBarLayout.setExpanded(false)
        );
        if (firstShown) {
            nestedScrollView.fullScroll(View.FOCUS_UP);
            nestedScrollView.scrollTo(0, nestedScrollView.getTop());
            appBarLayout.setExpanded(true);
            firstShown = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A running flash test is cancelled when the screen leaves the foreground, and the
        // controller's subscriptions are cleared as well.
        if (transferFlashTest != null) {
            logger.debug("DeviceDetailsActivity resetting flash test");
            transferFlashTest.cancel();
        }

        speedTestController.clearDisposable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        speedTestController.clearDisposable();
    }

    /**
     * Runs on the main thread even when called from the flash-test callback or from
     * onLayoutChange; it rebuilds the header, the connected-device list and the detail rows from
     * networkDeviceItem.
     */
    @UiThread
    protected void setUI() {

        categoryListDefault.setVisibility(View.VISIBLE);

        List headerItemList = new ArrayList<>();
        // Appends the router so the header path ends there, e.g. a chain [device, repeater]
        // becomes [device, repeater, router].
        if (deviceChain.get(deviceChain.size() - 1) != null &&
                deviceChain.get(deviceChain.size() - 1).devicetype != NetworkConstants.DEVICETYPE.ROUTER) {
            deviceChain.add(TopologyManager.INSTANCE.getRouter());
        }

        nestedScrollView.setOnScrollChangeListener(headerScrollListener);
        nestedScrollView.setOnTouchListener(this);
        scrollViewContent.addOnLayoutChangeListener(this);

        TopologyDeviceDetailHeadItem headerItem = new TopologyDeviceDetailHeadItem(networkDeviceItem, deviceChain);
        // The toolbar title starts invisible; HeaderScrollListener fades it in as the large header
        // scrolls away.
        headlineAreaTitle.setAlpha(0);


        headlineAreaTitle.setText(headerItem.getDeviceName());
        deviceDetailHeadTv.setText(headerItem.getDeviceName());
        deviceDetailHeadIv.setImageResource(headerItem.getDeviceImageResId());
        deviceStatusTv.setText(headerItem.getDeviceStatusResId());
        // The warning icon is only ever made visible here, never hidden again.
        if (networkDeviceItem.shouldShowWarning()) {
            deviceStatusImage.setVisibility(View.VISIBLE);
        }
        headerItemList.add(headerItem);

        TopologyDeviceDetailAdapter adapter = new TopologyDeviceDetailAdapter(this, this, nodeClickListener);
        this.fillView(headerItemList, adapter);

        List<ConnectedDevicesItem> connectedDevicesList = new ArrayList<ConnectedDevicesItem>();
        // Child ids are resolved through virtualDeviceNetwork; missing, inactive or infrastructure
        // devices are skipped, so the count in the heading covers only active end devices.
        for (DeviceConnection deviceConnection : networkDeviceItem.getConnectedChilds()) {
            NetworkDeviceItem connectedDevice = TopologyManager.INSTANCE.virtualDeviceNetwork.get(deviceConnection.getChildId());
            if (connectedDevice == null || !connectedDevice.isActive || NetworkDeviceTools.isInfrastructureDevice(connectedDevice)) {
                continue;
            }
            connectedDevicesList.add(new ConnectedDevicesItem(connectedDevice));
        }


        // A plural heading such as a count of three devices; with no devices the heading is
        // removed.
        if (connectedDevicesList.size() > 0) {
            detailListTitle.setText(getQuantityStringResource(R.plurals.topology_overview_connected_devices_count, connectedDevicesList.size()));
        } else {
            detailListTitle.setVisibility(View.GONE);
        }

        ConnectedDevicesAdapter connectedAdapter = new ConnectedDevicesAdapter(this, this);
        connectedAdapter.addAll(connectedDevicesList);


        // Each list is filled only when the layout contains it.
        if (connectedDeviceList != null) {
            connectedDeviceList.setNestedScrollingEnabled(false);
            connectedDeviceList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            connectedDeviceList.setAdapter(connectedAdapter);
            connectedDeviceList.setVisibility(View.VISIBLE);
        }

        ArrayList<DetailItem> itemList = new ArrayList<>();
        // The connection-type row is added only for Wi-Fi links and shows the frequency of the
        // parent connection.
        if (networkDeviceItem.connectedParent != null) {
            PhysInterfaceType interfaceType = networkDeviceItem.connectedParent.getPhysInterfaceType();
            if (interfaceType == PhysInterfaceType.WIFI) {
                itemList.add(new DetailItem(R.string.wlan_info_connection_type,
                        getString(R.string.my_speedport_devices_details_port_wlan, networkDeviceItem.connectedParent.getWifiFrequency().freqOnly())));
            }
        }

        if (networkDeviceItem.ipAddress != null) {
            itemList.add(new DetailItem(R.string.details_layout_ip_title, networkDeviceItem.ipAddress));
        }

        itemList.add(new DetailItem(R.string.wlan_info_ip_address_assignment, networkDeviceItem.getDhcpModeHumanReadable()));
        // The lease time is shown only for DHCP devices; a value that does not parse as an integer
        // throws NumberFormatException, which is caught so the row is just left out, and an empty
        // formatted result is also left out.
        if (networkDeviceItem.usesDHCP) {
            try {
                String leaseTime = RouterUtils.createLeaseTimeView(Integer.parseInt(networkDeviceItem.getLeaseTimeHumanReadable()));
                if (!TextUtils.isEmpty(leaseTime)) {
                    itemList.add(new DetailItem(R.string.wlan_info_connection_time, leaseTime));
                }
            } catch (NumberFormatException e) {
            }
        }
        // The MAC row is added unconditionally, after the optional rows above it.
        itemList.add(new DetailItem(R.string.wlan_info_mac_address, networkDeviceItem.macAddress));

        if (networkDeviceItem.firmwareVersion != null) {
            itemList.add(new DetailItem(R.string.details_layout_firmware_title, networkDeviceItem.firmwareVersion));
        }

        if (networkDeviceItem.serialNumber != null) {
            itemList.add(new DetailItem(R.string.details_layout_serial_number_title, networkDeviceItem.serialNumber));
        }

        // The block row is added only when the router supports the blocking feature, the device
        // has a non-empty IP, is not a guest, and reports itself blockable.
        if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_BLOCK_DEVICES)) {
            if (!TextUtils.isEmpty(networkDeviceItem.ipAddress) && !networkDeviceItem.isGuest) {

                if (networkDeviceItem.isBlockable()) {
                    itemList.add(new DetailItem(true));
                }
            }
        }

        DetailAdapter detailadapter = new DetailAdapter(getApplicationContext(), this, itemList);
        if (detailList != null) {
            detailList.setNestedScrollingEnabled(false);
            detailList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            detailList.setAdapter(detailadapter);
            detailList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds tips from groups 106 and 108 in that order; each description takes the page count
     * minus one, e.g. a group with 5 pages yields 4.
     */
    @Override
    public TipsAndTricksAdapter getTipsAndTricksAdapter() {
        final int[] tipsAndTricksGroupIdList = {106, 108};

        List<TipsAndTricksItem> tipsAndTricksItemList = new ArrayList<>();

        for (int i = 0; i < tipsAndTricksGroupIdList.length; i++) {
            TipsAndTricksGroup newTipsAndTricksGroup = tipsAndTricksGroupDAO
                    .getTipsAndTricksGroupById(tipsAndTricksGroupIdList[i]);
            tipsAndTricksItemList.add(new TipsAndTricksItem(
                    newTipsAndTricksGroup.getId(),
                    StringUtil.tryToLoadIlluRessourceId(newTipsAndTricksGroup.getImage()),
                    newTipsAndTricksGroup.getTitle(),
                    getString(R.string.wlan_advice_item_desc, (newTipsAndTricksGroup.getPages().size() - 1))));
        }

        TipsAndTricksAdapter adapter = new TipsAndTricksAdapter(getApplicationContext(), this);
        adapter.addAll(tipsAndTricksItemList);
        return adapter;
    }

    /**
     * Runs on a background thread and starts the blocking chain: an empty instance number means no
     * rule exists yet, so one is created and owned by this flow; otherwise the existing rule id is
     * reused. A non-string response with an error is only logged.
     */
    @Background
    protected void addTimeRule() {
        routerProvider.getRouter().presentationController.readTimeRulesInstanceNumber(response -> {
            if (response != null && response instanceof StringResponse) {
                StringResponse responseObj = ((StringResponse) response);
                if (TextUtils.isEmpty(responseObj.getStringValue())) {
                    // no rules available yet
                    ownsTimeRule = true;
                    setupNewTimeRule();
                } else {
                    ownsTimeRule = false;
                    addDeviceRefToTimeRule(responseObj.getStringValue());
                }
            } else if (response != null && response.getSpeedportError() != null) {
                DeviceDetailsActivity.logger.error(response.getSpeedportError());
            }
        });
    }

    /**
     * Creates a time rule and then sets it up for blocked devices using the returned instance id;
     * only if the setup succeeds is the device added. If the first response is not a
     * StringResponse, nothing further happens and no cleanup runs.
     */
    private void setupNewTimeRule() {
        routerProvider.getRouter().presentationController.addTimeRule(response -> {
            if (response != null && response instanceof StringResponse) {
                String timeRuleInstanceId = ((StringResponse) response).getStringValue();

                routerProvider.getRouter().presentationController.setupTimeRuleForBlockedDevices(setupResponse -> {
                    if (setupResponse != null && setupResponse.getSpeedportError() == null) {
                        DeviceDetailsActivity.logger.debug("Added new TimeRule object with instancenumber: " + timeRuleInstanceId);
                        addDeviceRefToTimeRule(timeRuleInstanceId);
                    } else {
                        if (setupResponse != null) {
                            DeviceDetailsActivity.logger.error(setupResponse.getSpeedportError());
                        }
                        timeRuleFallback();
                    }
                }, timeRuleInstanceId);
            }
        });
    }

    /**
     * Two router calls in sequence: first add a device object under the rule, whose returned
     * string is that object's instance id; then link it to the rule id, the object id and the
     * device's host reference.
     */
    private void addDeviceRefToTimeRule(String timeRuleInstanceId) {
        // create device-node for ref element of the timerule
        routerProvider.getRouter().presentationController.addDeviceObjectToTimeRule(response -> {
            if (response != null && response.getSpeedportError() == null) {
                DeviceDetailsActivity.logger.debug("Added new Device-Object to TimeRule " + ((StringResponse) response).getStringValue());
                routerProvider.getRouter().presentationController.addDeviceToTimeRule(addDeviceResponse -> {
                    // A null response or a router error ends the chain with cleanup and skips the
                    // success steps below.
                    if (addDeviceResponse == null || addDeviceResponse.getSpeedportError() != null) {
                        if (addDeviceResponse != null) {
                            DeviceDetailsActivity.logger.error(addDeviceResponse.getSpeedportError());
                        }
                        timeRuleFallback();
                        return;
                    }

                    DeviceDetailsActivity.logger.debug("Added Device with ref " + DeviceDetailsActivity.this.networkDeviceItem.hostReference + " to time rule with id " + timeRuleInstanceId);

                    // The shown device is looked up again by its MAC address, so the flag and path
                    // are set on the entry held by the topology manager.
                    NetworkDeviceItem blockedDevice = TopologyManager.INSTANCE.virtualDeviceNetwork.get(DeviceDetailsActivity.this.networkDeviceItem.macAddress);
                    if (blockedDevice != null) {
                        blockedDevice.isBlocked = true;
                        // For example, rule id 2 and device object id 5 give
                        // "Device.X_T-ONLINE-DE_TimeRules.2.Device.5.Ref".
                        blockedDevice.timeRuleDevicePath = new StringBuffer("Device.X_T-ONLINE-DE_TimeRules.").append(timeRuleInstanceId).append(".Device.").append(((StringResponse) response).getStringValue()).append(".Ref").toString();
                        // The caller receives this result code only when the device entry was
                        // found and marked.
                        DeviceDetailsActivity.this.setResult(7235);
                    } else {
                        // The toast is posted to the main thread because this callback does not
                        // run on it; the screen finishes in both cases.
                        runOnUiThread(() -> Toast.makeText(DeviceDetailsActivity.this, R.string.wlan_info_block_device_error, Toast.LENGTH_SHORT).show());
                    }
                    finish();
                }, timeRuleInstanceId, ((StringResponse) response).getStringValue(), DeviceDetailsActivity.this.networkDeviceItem.hostReference);
            } else {
                if (response != null) {
                    DeviceDetailsActivity.logger.error(response.getSpeedportError());
                }
                timeRuleFallback();
            }
        }, timeRuleInstanceId);
    }

    /**
     * Cleanup after a failed chain: when this flow created the time rule, rereads the time rule
     * instance number from the router and deletes that time rule object. Failures here are only logged.
     */
    private void timeRuleFallback() {
        if (!ownsTimeRule) {
            return;
        }
        // The instance number is read again rather than reusing the id from setupNewTimeRule, and
        // that value is what gets deleted.
        routerProvider.getRouter().presentationController.readTimeRulesInstanceNumber(response -> {
            if (response.getSpeedportError() == null) {
                routerProvider.getRouter().presentationController.deleteTimeRuleObject(deleteResponse -> {
                    if (deleteResponse.getSpeedportError() == null) {
                        DeviceDetailsActivity.logger.debug("TimeRule deleted!");
                    } else {
                        DeviceDetailsActivity.logger.error(deleteResponse.getSpeedportError());
                    }
                }, ((StringResponse) response).getStringValue());
            } else {
                DeviceDetailsActivity.logger.error(response.getSpeedportError());
            }
        });
    }

    /**
     * When the content is taller than the viewport but by less than deviceStopValue, the header
     * could not collapse fully, so bottom padding makes up the gap. For example, viewport 1000,
     * stop 88 and content 1050 give padding 38; the content becomes 1088, the condition no longer
     * holds, and the header can scroll the full 88.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (view.getMeasuredHeight() > nestedScrollView.getMeasuredHeight()
                && view.getMeasuredHeight() < nestedScrollView.getMeasuredHeight() + deviceStopValue) {
            int bottomPadding = (nestedScrollView.getMeasuredHeight() + deviceStopValue) - view.getMeasuredHeight();
            scrollViewContent.setPadding(0, 0, 0, bottomPadding);

            // update ui with the new padding
            setUI();
        }
    }

    /**
     * When the finger lifts while the scroll is inside the header range, it animates for 300 ms to
     * deviceStopValue if the last move went down the content, or back to 0 if it went up, and
     * consumes the event. For example, with stop 88, scrollY 40 and old 30, it snaps to 88.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (nestedScrollView.getScrollY() < deviceStopValue && nestedOldScrollY < nestedScrollView.getScrollY()) {
                ObjectAnimator.ofInt(nestedScrollView, "scrollY", nestedScrollView.getScrollY(), deviceStopValue).setDuration(300).start();
                return true;
            } else if (nestedScrollView.getScrollY() < deviceStopValue && nestedScrollView.getScrollY() > 0 && nestedOldScrollY > nestedScrollView.getScrollY()) {
                ObjectAnimator.ofInt(nestedScrollView, "scrollY", nestedScrollView.getScrollY(), 0).setDuration(300).start();
                return true;
            }
        }
        return false;
    }

    /**
     * A null tag is ignored, Integer tags go to the base class, and String tags are matched
     * against the item constants; any other string is taken as a device id.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() == null)
            return;

        if (view.getTag() instanceof Integer) {
            super.onClick(view);
        } else {
            switch ((String) view.getTag()) {
                case ITEM_WLAN_SPEED_MEASURE:
                    IntentBuilder.buildAndStartForResult(this, WlanSpeedtestActivity_.class);
                    break;
                case ITEM_FOOTER:
                    // If the device's IP equals the phone's current Wi-Fi IP, the self-block
                    // dialog is shown instead of the offer to block.
                    if(networkDeviceItem.ipAddress.equals(UIUtils.formatWifiIpAddress(telekomWifiManager.getWifiManager().getConnectionInfo().getIpAddress()))) {
                        TelekomStyledAlertDialogProvider.showSelfBlockDialog(this);
                    } else {
                        TelekomStyledAlertDialogProvider.askToBlockDevice(this, (dialog, which) -> {

                            // Tracking is skipped in the one flow context compared here; after
                            // that, confirming starts the background blocking chain.
                            if (flowNavigationHelper.getFlowContext() != FlowNavigationHelper.FlowContext.MYSPEEDPORT) {
                                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_DETAILS_SPERREN,
                                        TealiumHelper.getRouterParams());
                            }

                            addTimeRule();
                        });
                    }
                    break;
                default:
                    // start device detail with id
                    Bundle extras = new Bundle();
                    extras.putString(DeviceDetailsActivity.NETWORK_DEVICE_KEY, (String) view.getTag());
                    IntentBuilder.buildAndStartForResult(this, DeviceDetailsActivity_.class, extras, 32768);
            }
        }
    }
    
    /**
     * Both leading arguments are passed as null, and only onFinish acts: it stores the result
     * speed multiplied by eight, logs it, and rebuilds the UI so the value can be shown; progress
     * and error callbacks do nothing.
     */
    private void startFlashTest(TransferDirection transferDirection) {
        this.transferFlashTest = speedTestController.startFlashTest(null, null, new SpeedTestTransferCallback() {
            @Override
            public void onProgress(SpeedTest speedTest, TransferProgress transferProgress) {
            }

            @Override
            public void onFinish(SpeedTest speedtTest, TransferResult transferResult, SDKError sdkError) {
                networkDeviceItem.measuredSpeed = (long) transferResult.getSpeed() * 8;
                DeviceDetailsActivity.logger.debug("Measured Speed " + bandwidthFormatter.humanReadableResult(transferResult.getSpeed()));
                
                setUI();
            }

            @Override
            public void onError(SpeedTest speedTest, SDKError sdkError) {
            }
        }, transferDirection);
    }

    /**
     * Handles clicks on header path nodes; a String tag is the id of the device to open, and the
     * screen is started without the request code used in onClick.
     */
    protected class NodeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (!(view.getTag() instanceof String))
                return;

            String deviceId = (String) view.getTag();
            Bundle extras = new Bundle();
            extras.putString(DeviceDetailsActivity.NETWORK_DEVICE_KEY, deviceId);
            IntentBuilder.buildAndStartForResult(DeviceDetailsActivity.this, DeviceDetailsActivity_.class, extras);
        }
    }

    /**
     * Maps the scroll offset to three header states: fully shown at 0, partly moved and faded
     * below deviceStopValue, and fully collapsed beyond it.
     */
    protected class HeaderScrollListener implements NestedScrollView.OnScrollChangeListener {
        @Override
        public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            if (scrollY == 0) {
                deviceDetailHeadIv.setTranslationY(0);
                deviceDetailHeadTv.setTranslationY(0);
                headlineAreaTitle.setAlpha(0);
                deviceDetailHeadIv.setImageAlpha(255);
            } else if (scrollY < deviceStopValue) {
                // The header moves 1.5 times faster than the content, so it leaves the view before
                // the stop is reached.
                deviceDetailHeadTv.setTranslationY((float) (scrollY * -1.5));
                deviceDetailHeadIv.setTranslationY((float) (scrollY * -1.5));

                // For example, with deviceStopValue 88 and scrollY 44: translation is -66, image alpha
                // is 0.5, which gives 127, and title alpha is 44 / 66, about 0.67.
                float alpha = (float) (deviceStopValue - scrollY) / (float) deviceStopValue;
                // The title reaches full opacity at three quarters of the stop; beyond that, this
                // branch leaves it unchanged and the collapsed branch sets it to 1.
                float titlealpha = (float) scrollY / (float) (deviceStopValue * 0.75);
                if (titlealpha <= 1) {
                    headlineAreaTitle.setAlpha(titlealpha);
                }
                deviceDetailHeadIv.setImageAlpha((int) (alpha * 255));
            } else {
                deviceDetailHeadIv.setTranslationY(-deviceStopValue);
                deviceDetailHeadTv.setTranslationY(-deviceStopValue);
                headlineAreaTitle.setAlpha(1);
                deviceDetailHeadIv.setImageAlpha(0);
            }
            // Saved for onTouch, which uses it to decide which way to snap.
            nestedOldScrollY = oldScrollY;
        }
    }
}
