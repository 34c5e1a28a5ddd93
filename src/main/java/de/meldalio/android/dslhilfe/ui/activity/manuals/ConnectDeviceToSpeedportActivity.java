/*
 * Shows a list of device kinds grouped under three section headers: WLAN, LAN and network
 * extension. Tapping an item starts a checklist subflow identified by a per-device code. start()
 * sets up tracking and the title, then fillContent builds the list and its divider and defers a
 * margin fix until the header has been measured. When a checklist finishes, the user comes back
 * here with CLEAR_TOP. When one is canceled, the user goes to the main menu in the SETUP flow
 * context, and to ManualAndVideosActivity_ otherwise.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Device;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.customs.ConnectPhoneToSpeedportActivity_;
import de.meldalio.android.dslhilfe.ui.activity.customs.ShowWLANDataIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.adapter.ConnectDeviceAdapter;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_no_button)
public class ConnectDeviceToSpeedportActivity extends HybridBaseActivity implements View.OnClickListener {

    private static final Logger logger = Logger.getLogger(ConnectDeviceToSpeedportActivity.class);
    /**
     * Intent extra key; when the extra is true, start() removes the close button.
     */
    public static final String EXTRA_OPENED_FROM_SIDE_MENU = "EXTRA_OPENED_FROM_SIDE_MENU";

    @ViewById(R.id.devices_recyclerview)
    protected RecyclerView connectDeviceRecyclerView;

    @ViewById(R.id.connected_devices_header_image)
    FrameLayout connectedDevicesLayout;

    /**
     * These are final fields with literal values, which makes them constant variables in Java, so
     * onClick can use them as case labels. Removing final would break the switch.
     */
    private final String ITEM_ID_WLAN_COMPUTER = "wlan_computer";
    private final String ITEM_ID_WLAN_SMARTPHONE = "wlan_smartphone";
    private final String ITEM_ID_LAN_TELEPHONE = "lan_telephone";
    private final String ITEM_ID_LAN_COMPUTER = "lan_computer";
    private final String ITEM_ID_MEDIARECEIVER = "mediareceiver";
    private final String ITEM_ID_POWERLINE = "powerline";
    private final String ITEM_ID_DEVOLO = "devolo";
    private final String ITEM_ID_BRIDGE = "bridge";
    private final String ITEM_ID_REPEATER = "repeater";
    private final String ITEM_ID_MESH = "mesh";

    @Bean
    protected InternetSetupModel model;

    @Bean
    ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    FlowNavigationHelper checklistNavigationHelper;

    /**
     * Stays false when the starting intent carries no such extra.
     */
    @Extra(EXTRA_OPENED_FROM_SIDE_MENU)
    protected boolean isOpenedFromSideMenu = false;

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected String getIdentifier() {
        return "5.0";
    }

    @Override
    @AfterViews
    protected void start() {
        // The close button and headline are changed only after the base start has run.
        super.start();
        if (isOpenedFromSideMenu) {
            removeCloseButton();
        }
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE);
        setHeadlineAreaTitle(R.string.additionaldevices_menu_title);
        fillContent();
    }

    private void fillContent() {
        // Header rows use the (title, icon) constructor and selectable rows use the (id, label)
        // constructor. List order is display order: 13 entries, with headers at positions 0, 3 and
        // 7.
        final ArrayList<Device> devices = new ArrayList<>();
        devices.add(new Device(getString(R.string.connect_device_to_wlan_header), R.drawable.ic_vector_wlan));
        devices.add(new Device(ITEM_ID_WLAN_COMPUTER, getString(R.string.connect_device_to_pc_wifi)));
        devices.add(new Device(ITEM_ID_WLAN_SMARTPHONE, getString(R.string.connect_device_to_smartphone)));
        devices.add(new Device(getString(R.string.connect_device_to_lan_header), R.drawable.ic_vector_lan));
        devices.add(new Device(ITEM_ID_LAN_TELEPHONE, getString(R.string.connect_device_to_phone)));
        devices.add(new Device(ITEM_ID_LAN_COMPUTER, getString(R.string.connect_device_to_pc_lan)));
        devices.add(new Device(ITEM_ID_MEDIARECEIVER, getString(R.string.connect_device_to_media_receiver)));

        devices.add(new Device(getString(R.string.connect_device_to_network_extension), R.drawable.ic_vector_repeater));
        devices.add(new Device(ITEM_ID_POWERLINE, getString(R.string.connect_device_to_power_line)));
        devices.add(new Device(ITEM_ID_DEVOLO, getString(R.string.connect_device_to_devolo_adapter)));
        devices.add(new Device(ITEM_ID_BRIDGE, getString(R.string.connect_device_to_bridge)));
        devices.add(new Device(ITEM_ID_REPEATER, getString(R.string.connect_device_to_repeater)));
        devices.add(new Device(ITEM_ID_MESH, getString(R.string.connect_device_to_mesh)));

        final ConnectDeviceAdapter connectDeviceAdapter = new ConnectDeviceAdapter(this, this, devices);
        // Turned off so that scrolling is left to the enclosing nestedScrollView instead of the
        // list.
        connectDeviceRecyclerView.setNestedScrollingEnabled(false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        connectDeviceRecyclerView.setLayoutManager(linearLayoutManager);
        final DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                getApplicationContext(),
                linearLayoutManager.getOrientation()){
            // The last adapter position gets an empty offset, so no divider space is reserved
            // below it. With 13 entries, position 12 gets the empty offset.
            @Override
            public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() -1)
                    outRect.setEmpty();
                else
                    super.getItemOffsets(outRect, view, parent, state);
            }
        };
        mDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.generic_itemview_divider_item));
        connectDeviceRecyclerView.addItemDecoration(mDividerItemDecoration);
        connectDeviceRecyclerView.setAdapter(connectDeviceAdapter);

        // Runs only after the adapter is set; the actual adjustment waits for layout.
        adjustNestedScrollView();

    }

    private void adjustNestedScrollView(){
        // A layout listener is needed because getMeasuredHeight returns 0 until the header view
        // has been measured.
        connectedDevicesLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int inputHeight = connectedDevicesLayout.getMeasuredHeight();

                TypedValue tv = new TypedValue();
                // If the theme does not define actionBarSize, the margin is left unchanged.
                // Example: a 56dp action bar at density 2 gives 112px, and with a 300px header the
                // bottom margin becomes 412px.
                if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                {
                    int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());

                    // The cast requires the scroll view's parent to supply MarginLayoutParams.
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nestedScrollView.getLayoutParams();
                    lp.bottomMargin = actionBarHeight+inputHeight;
                    nestedScrollView.setLayoutParams(lp);
                }


                // stop listening to the event:
                connectedDevicesLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Used as the finished handler of the checklists started here: returns to this activity
     * with FLAG_ACTIVITY_CLEAR_TOP.
     */
    protected void returnToConnectDeviceToSpeedportActivity() {
        // Passing the underscore activity class is what makes the started screen receive the
        // injected fields and views.
        IntentBuilder.buildAndStartForResult(this, ConnectDeviceToSpeedportActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public void navigateToMainMenu() {
        // This check uses checklistNavigationHelper, while getChecklistCanceledHandler reads
        // flowNavigationHelper.
        if (FlowNavigationHelper.FlowContext.SETUP.equals(checklistNavigationHelper.getFlowContext())) {
            IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            IntentBuilder.buildAndStartForResult(this, ManualAndVideosActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Override
    public void onClick(View view) {
        // The tag must be a String, and ids that match no case do nothing. A null tag makes the
        // string switch throw NullPointerException.
        final String deviceId = (String) view.getTag();

        switch (deviceId) {
            case ITEM_ID_WLAN_COMPUTER:
                // The WLAN computer and LAN telephone entries pass a follow-up activity class;
                // every other entry passes true.
                checklistSubflowHandler.startChecklists(this, "ADDCWIFI", checklistFinished, getChecklistCanceledHandler(), ShowWLANDataIntroActivity_.class);
                break;
            case ITEM_ID_WLAN_SMARTPHONE:
                checklistSubflowHandler.startChecklists(this, "ADDSAT", checklistFinished, getChecklistCanceledHandler(), true);
                break;
            case ITEM_ID_LAN_TELEPHONE:
                checklistSubflowHandler.startChecklists(this, "ADDP", checklistFinished, getChecklistCanceledHandler(), ConnectPhoneToSpeedportActivity_.class);
                break;
            case ITEM_ID_LAN_COMPUTER:
                checklistSubflowHandler.startChecklists(this, "ADDCLAN", checklistFinished, getChecklistCanceledHandler(), true);
                break;
            case ITEM_ID_MEDIARECEIVER:
                checklistSubflowHandler.startChecklists(this, "ADDMR", checklistFinished, getChecklistCanceledHandler(), true);
                break;
            case ITEM_ID_POWERLINE:
                checklistSubflowHandler.startChecklists(this, "ADDPL", checklistFinished, getChecklistCanceledHandler(), true);
                break;
            case ITEM_ID_DEVOLO:
                checklistSubflowHandler.startChecklists(this, "ADDDEV", checklistFinished, getChecklistCanceledHandler(), true);
                break;
            case ITEM_ID_BRIDGE:
                checklistSubflowHandler.startChecklists(this, "ADDBRIDGE", checklistFinished, getChecklistCanceledHandler(), true);
                break;
            case ITEM_ID_REPEATER:
                checklistSubflowHandler.startChecklists(this, "ADDREPEATER", checklistFinished, getChecklistCanceledHandler(), true);
                break;
            case ITEM_ID_MESH:
                checklistSubflowHandler.startChecklists(this, "ADDMESH", checklistFinished, getChecklistCanceledHandler(), true);
                break;
        }
    }

    /**
     * Shared by every device entry: a finished checklist always returns to this list.
     */
    ChecklistSubflowHandler.IChecklistFinished checklistFinished = (activity) -> {
        returnToConnectDeviceToSpeedportActivity();
    };

    /**
     * Uses the activity passed in by the subflow, not this one, to start the manuals screen.
     */
    ChecklistSubflowHandler.IChecklistFinished checklistCanceled = (activity) -> {
        IntentBuilder.buildAndStartForResult(activity, ManualAndVideosActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    };

    ChecklistSubflowHandler.IChecklistFinished setupChecklistCanceled = (activity) -> {
        IntentBuilder.buildAndStartForResult(activity, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
    };

    /**
     * Picks the cancel target each time a checklist starts, so the flow context in effect at click
     * time decides where a cancel leads.
     */
    private ChecklistSubflowHandler.IChecklistFinished getChecklistCanceledHandler() {
        if (FlowNavigationHelper.FlowContext.SETUP.equals(flowNavigationHelper.getFlowContext())) {
            return setupChecklistCanceled;
        }
        return checklistCanceled;
    }
}
