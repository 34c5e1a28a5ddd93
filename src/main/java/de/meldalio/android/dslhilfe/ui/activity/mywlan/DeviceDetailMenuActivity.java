/*
 * Shows the details of one network device passed in as an intent extra, and lets the user block
 * that device on the router. start() turns the NetworkDeviceItem into an ordered list of
 * DetailItem rows and binds them to a DetailAdapter. The activity also handles clicks through
 * onClick, which either refuses to block the phone itself or asks for confirmation and then calls
 * addTimeRule. That call chain uses router callbacks to read or create a time rule, then attaches
 * a device object and a device reference to it. On success it marks the topology entry as blocked,
 * sets LOCKED_DEVICE_RESULT_CODE and finishes. Any failure goes to timeRuleFallback, which deletes
 * the rule only if this flow created it, as recorded in the shared timeRuleCreated flag.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.device.response.StringResponse;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.utils.NetworkDeviceTools;
import de.meldalio.android.dslhilfe.persistence.IRouterDAO;
import de.meldalio.android.dslhilfe.persistence.IUnsupportedRouterDAO;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.persistence.UnsupportedRouterDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.DrawerActivity;
import de.meldalio.android.dslhilfe.ui.adapter.DetailAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.DetailItem;
import de.meldalio.android.dslhilfe.ui.adapter.NetworkDeviceItem;
import de.meldalio.android.dslhilfe.ui.adapter.UpnpImageAdapter;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;
import de.meldalio.android.dslhilfe.ui.util.RouterUtils;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity
public class DeviceDetailMenuActivity extends DrawerActivity {

    private static final Logger logger = Logger.getLogger(DeviceDetailMenuActivity.class);

    /**
     * Intent extra key for the device; it must stay equal to NETWORK_DEVICE_ITEM_EXTRA in the
     * subclass, which reads the extra under that key.
     */
    public static final String EXTRA_NETWORK_DEVICE = "NetworkDevice";

    /**
     * Passed to setResult as the result code after a device has been blocked successfully, so the
     * starting activity can tell that outcome apart.
     */
    public static final int LOCKED_DEVICE_RESULT_CODE = 7235;

    DetailAdapter detailAdapter;

    /**
     * True only when this flow found no existing time rule and went on to create one. It is
     * volatile because it is written inside a router callback and read later in timeRuleFallback,
     * possibly from another thread.
     */
    private volatile boolean timeRuleCreated;

    @Bean(RouterDAO.class)
    IRouterDAO routerDao;

    @Bean(UnsupportedRouterDAO.class)
    IUnsupportedRouterDAO unsupportedRouterDAO;

    @ViewById(R.id.bottom_horizontal_divider)
    View bottomHorizontalDivider;

    /**
     * Filled from the intent extras by the subclass before start() runs. If the extra is absent it
     * stays null, and start() then builds no rows at all.
     */
    @Extra(EXTRA_NETWORK_DEVICE)
    protected NetworkDeviceItem networkDeviceItem;

    @Override
    public int getLayout() {
        return R.layout.category_page_device_details;
    }

    @Override
    public int getMenuIndex() {
        return -1;
    }

    @Override
    protected String getIdentifier() {
        return "6.0";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();
        if (networkDeviceItem != null) {
            setHeadlineAreaBody(
                    networkDeviceItem.isActive ? R.string.my_router_device_detail_connected : R.string.my_router_device_detail_disconnected);
            // Falls back to the IP address only when friendlyName is null; an empty friendly name
            // is still shown as is.
            setHeadlineAreaHead(networkDeviceItem.friendlyName == null ? networkDeviceItem.ipAddress : networkDeviceItem.friendlyName);
            ArrayList<DetailItem> items = new ArrayList<>();
            // Wi-Fi is reported only when a parent exists and its interface type is WIFI. A null
            // parent or any other type falls through to the LAN label.
            if (networkDeviceItem.connectedParent != null && networkDeviceItem.connectedParent.getPhysInterfaceType() == PhysInterfaceType.WIFI) {
                items.add(new DetailItem(R.string.wlan_info_connection_type,
                                                getString(R.string.my_speedport_devices_details_port_wlan,
                                                          networkDeviceItem.connectedParent.getWifiFrequency().freqOnly())));
            } else {
                items.add(new DetailItem(R.string.wlan_info_connection_type, getStringResource(R.string.my_speedport_devices_details_port_lan)));
            }
            // Shows an empty value instead of null when the device has no IP address.
            items.add(new DetailItem(R.string.wlan_info_ipv4_address, !TextUtils.isEmpty(networkDeviceItem.ipAddress) ? networkDeviceItem.ipAddress : ""));
            items.add(new DetailItem(R.string.wlan_info_ip_address_assignment, networkDeviceItem.getDhcpModeHumanReadable()));
            if (networkDeviceItem.usesDHCP) {
                try {
                    // The lease time is parsed as a whole number before it is formatted. For
                    // example, "3600" becomes createLeaseTimeView(3600). A null or non-numeric
                    // value throws NumberFormatException, and the lease row is then left out.
                    String connectionTime =
                            RouterUtils.createLeaseTimeView(Integer.parseInt(networkDeviceItem.getLeaseTimeHumanReadable()));

                    if (!TextUtils.isEmpty(connectionTime)) {
                        items.add(new DetailItem(R.string.wlan_info_connection_time, connectionTime));
                    }
                } catch (NumberFormatException ignored) {
                    // nothing to do here
                }
            }
            items.add(new DetailItem(R.string.wlan_info_mac_address, networkDeviceItem.macAddress));
            if (networkDeviceItem != null) {
                if (!TextUtils.isEmpty(networkDeviceItem.manufacturerName)) {
                    items.add(new DetailItem(R.string.my_router_device_detail_manufacturer, networkDeviceItem.manufacturerName));
                }
                if (!TextUtils.isEmpty(networkDeviceItem.modelName)) {
                    items.add(new DetailItem(R.string.my_router_device_detail_model, networkDeviceItem.modelName));
                }
                if (!TextUtils.isEmpty(networkDeviceItem.presentationUrl)) {
                    items.add(new DetailItem(R.string.my_router_device_detail_url, networkDeviceItem.presentationUrl, true));
                }
                if (!TextUtils.isEmpty(networkDeviceItem.manufacturerUrl)) {
                    items.add(
                            new DetailItem(R.string.my_router_device_detail_manufacturer_url, networkDeviceItem.manufacturerUrl, true));
                }
                // The services row is added whenever the list is non-empty. Only positive resource
                // ids become images, so if every entry has resource 0 the row appears without any
                // images.
                if (networkDeviceItem.upnpservicesList.size() > 0) {
                    UpnpImageAdapter imageAdapter = new UpnpImageAdapter(this);
                    for (NetworkDeviceTools.UPNPSERVICES upnpservice : networkDeviceItem.upnpservicesList) {
                        if (upnpservice.resource > 0) {
                            imageAdapter.images.add(upnpservice.resource);
                        }
                    }
                    items.add(new DetailItem(R.string.my_router_device_detail_services, imageAdapter));
                }
            }
            // The block row is offered only when the router supports the block feature, the device
            // has an IP address, is not a guest device, and reports itself as blockable.
            if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_BLOCK_DEVICES) && !TextUtils
                    .isEmpty(networkDeviceItem.ipAddress) && !networkDeviceItem.isGuest && networkDeviceItem.isBlockable()) {
                items.add(new DetailItem(true));
            }
            detailAdapter = new DetailAdapter(getApplicationContext(), this, items);
            categoryListDefault.setVisibility(View.VISIBLE);
            categoryListDefault.setNestedScrollingEnabled(false);
            categoryListDefault.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            categoryListDefault.setAdapter(detailAdapter);
        }
    }

    @Override
    public void onClick(View view) {
        // Compares the device IP with this phone's own Wi-Fi IP, formatted the same way. If they
        // match, blocking is refused with a dialog, because the phone would cut off its own
        // connection.
        if (networkDeviceItem.ipAddress.equals(
                UIUtils.formatWifiIpAddress(telekomWifiManager.getWifiManager().getConnectionInfo().getIpAddress()))) {
            TelekomStyledAlertDialogProvider.showSelfBlockDialog(this);
        } else {
            TelekomStyledAlertDialogProvider.askToBlockDevice(this, (dialog, which) -> {
                // Tracking is skipped when the user came in through the MYSPEEDPORT flow context.
                if (flowNavigationHelper.getFlowContext() != FlowNavigationHelper.FlowContext.MYSPEEDPORT) {
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_DETAILS_SPERREN,
                                             TealiumHelper.getRouterParams());
                }
                // The subclass override of addTimeRule runs this on a background executor, so the
                // whole router call chain leaves the UI thread.
                addTimeRule();
            });
        }
    }

    // Blocks the device by attaching it to the router's time rule, creating a new time rule if none exists yet.
    @Background
    protected void addTimeRule() {
        routerProvider.getRouter().presentationController.readTimeRulesInstanceNumber(response -> {
            if (response != null && response instanceof StringResponse) {
                StringResponse stringResponse = ((StringResponse) response);
                // The flag is set before branching, so any later rollback knows whether the rule
                // is new. A response that is neither a StringResponse nor carries an error is
                // ignored silently.
                timeRuleCreated = TextUtils.isEmpty(stringResponse.getStringValue());
                if (TextUtils.isEmpty(stringResponse.getStringValue())) {
                    setupNewTimeRule();
                } else {
                    addDeviceRefToTimeRule(stringResponse.getStringValue());
                }
            } else if (response != null && response.getSpeedportError() != null) {
                logger.error(response.getSpeedportError());
            }
        });
    }

    /**
     * Creates a rule in two router calls. addTimeRule returns the new instance number, and
     * setupTimeRuleForBlockedDevices configures that rule before the device is attached. If the
     * first response is not a StringResponse, nothing further happens and no rollback runs.
     */
    private void setupNewTimeRule() {
        routerProvider.getRouter().presentationController.addTimeRule(response -> {
            if (response != null && response instanceof StringResponse) {
                final String timeRuleInstanceNumber = ((StringResponse) response).getStringValue();
                routerProvider.getRouter().presentationController.setupTimeRuleForBlockedDevices(setupResponse -> {
                    if (setupResponse != null && setupResponse.getSpeedportError() == null) {
                        logger.debug("Added new TimeRule object with instancenumber: " + timeRuleInstanceNumber);
                        addDeviceRefToTimeRule(timeRuleInstanceNumber);
                    } else {
                        if (setupResponse != null) {
                            logger.error(setupResponse.getSpeedportError());
                        }
                        // timeRuleCreated is true on this path, so the fallback deletes the
                        // half-configured rule.
                        timeRuleFallback();
                    }
                }, timeRuleInstanceNumber);
            }
        });
    }

    /**
     * Attaches the device in two steps. addDeviceObjectToTimeRule returns the instance number of a
     * new device object under the rule, and addDeviceToTimeRule then points that object at the
     * device's hostReference.
     */
    private void addDeviceRefToTimeRule(final String timeRuleInstanceNumber) {
        routerProvider.getRouter().presentationController.addDeviceObjectToTimeRule(response -> {
            if (response != null && response.getSpeedportError() == null) {
                logger.debug("Added new Device-Object to TimeRule " + ((StringResponse) response).getStringValue());
                routerProvider.getRouter().presentationController.addDeviceToTimeRule(addDeviceResponse -> {
                    if (addDeviceResponse != null && addDeviceResponse.getSpeedportError() == null) {
                        logger.debug("Added Device with ref "
                                             + networkDeviceItem.hostReference
                                             + " to time rule with id "
                                             + timeRuleInstanceNumber);

                        // Looks up the live topology entry by MAC address, so the blocked state is
                        // visible to other screens that read TopologyManager.
                        NetworkDeviceItem realNetworkItem =
                                TopologyManager.INSTANCE.virtualDeviceNetwork.get(networkDeviceItem.macAddress);
                        if (realNetworkItem != null) {
                            realNetworkItem.isBlocked = true;
                            // Stores the router path of the reference. For example, rule "2" with
                            // device object "5" gives
                            // "Device.X_T-ONLINE-DE_TimeRules.2.Device.5.Ref".
                            realNetworkItem.timeRuleDevicePath = new StringBuffer("Device.X_T-ONLINE-DE_TimeRules.")
                                    .append(timeRuleInstanceNumber)
                                    .append(".Device.")
                                    .append(((StringResponse) response).getStringValue())
                                    .append(".Ref").toString();
                            setResult(LOCKED_DEVICE_RESULT_CODE);
                        } else {
                            // If no topology entry matches the MAC, the user sees an error toast
                            // and no result code is set. The toast is posted to the UI thread
                            // because this callback may run elsewhere.
                            runOnUiThread(() -> Toast.makeText(DeviceDetailMenuActivity.this,
                                                               R.string.wlan_info_block_device_error,
                                                               Toast.LENGTH_SHORT).show());
                        }
                        // Finishes in both branches, since the router change has already succeeded
                        // at this point.
                        finish();
                    } else {
                        if (addDeviceResponse != null) {
                            logger.error(addDeviceResponse.getSpeedportError());
                        }
                        timeRuleFallback();
                    }
                }, timeRuleInstanceNumber, ((StringResponse) response).getStringValue(), networkDeviceItem.hostReference);
            } else {
                if (response != null) {
                    logger.error(response.getSpeedportError());
                }
                timeRuleFallback();
            }
        }, timeRuleInstanceNumber);
    }

    /**
     * Rollback: reads the time rule instance number again and deletes that time rule object if
     * this flow created it. The outcome is only logged.
     */
    private void timeRuleFallback() {
        // When the rule existed before this flow, nothing is rolled back; the failure is only
        // logged.
        if (!timeRuleCreated) {
            logger.error("Device could not be added to the existing TimeRule");
            return;
        }
        // The instance number is read again from the router instead of being passed in, and the
        // rule with that number is deleted.
        routerProvider.getRouter().presentationController.readTimeRulesInstanceNumber(response -> {
            if (response != null && response.getSpeedportError() == null) {
                routerProvider.getRouter().presentationController.deleteTimeRuleObject(deleteResponse -> {
                    if (deleteResponse.getSpeedportError() == null) {
                        logger.debug("TimeRule deleted!");
                    } else {
                        logger.error(deleteResponse.getSpeedportError());
                    }
                }, ((StringResponse) response).getStringValue());
            } else if (response != null) {
                logger.error(response.getSpeedportError());
            }
        });
    }
}
