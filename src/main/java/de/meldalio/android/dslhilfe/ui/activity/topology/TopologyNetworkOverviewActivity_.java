/*
 * Binds resource sizes, singleton helpers, launch extras and views into the fields of
 * TopologyNetworkOverviewActivity, then moves several of its methods onto the right thread.
 * onCreate runs init_ before the superclass creates the UI. Any setContentView call then fires
 * onViewChanged, which looks up every view and calls start(). Overridden worker methods hand the
 * superclass implementation either to the main-thread handler through UiThreadExecutor or to a
 * pool thread through BackgroundExecutor, so each call returns at once. The nested IntentBuilder_
 * writes the same four extra keys that injectExtras_ reads back, which is the contract between a
 * launching screen and this activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.topology;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.adapter.NetworkDeviceItem;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;
import de.meldalio.android.dslhilfe.ui.util.TopologyLineConnectionView;

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopologyNetworkOverviewActivity_
    extends TopologyNetworkOverviewActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra keys shared by IntentBuilder_ (writer) and injectExtras_ (reader); changing one
     * string on only one side silently drops that launch parameter.
     */
    public final static String DATA_ERROR_STATE_EXTRA = "EXTRA_DATA_ERROR_STATE";
    public final static String AP_TYPE_EXTRA = "EXTRA_AP_TYPE";
    public final static String SHOW_ALL_HOSTS_EXTRA = "EXTRA_SHOW_ALL_HOSTS";
    public final static String FREQUENCY_EXTRA = "EXTRA_FREQ_BAND";
    /**
     * Owned by this instance; init_ registers the activity on it and every setContentView override
     * fires it, which is what triggers onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current one, so the static
        // registerOnViewChangedListener call inside init_ attaches this activity to it rather than
        // to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before super.onCreate so that dimensions, helpers and extras are already
        // in place when the superclass sets the layout and onViewChanged leads into start().
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so later registrations by other
        // components do not land on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's T: the result is null when the id is not in the current
        // layout, and a view of another type only fails with ClassCastException at the caller's
        // assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sizes come back as whole pixels for the current display density; peekHeight and
        // halfGridCellHeight both read BU4Half, so the two always hold the same value.
        peekHeight = resources_.getDimensionPixelSize(R.dimen.BU4Half);
        halfGridCellWidth = resources_.getDimensionPixelSize(R.dimen.BU3Half);
        halfGridCellHeight = resources_.getDimensionPixelSize(R.dimen.BU4Half);
        gridHeight = resources_.getDimensionPixelSize(R.dimen.BU9);
        // Each helper is fetched through getInstance_ with this activity as its context before any
        // view exists, so start() can rely on them.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        // Extras are copied before afterTelekomStyledInjected runs, so that method already sees
        // the launch values.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notify comes after super.setContentView so the view tree exists when onViewChanged
        // searches it; all three overloads do this, and setting a layout a second time binds the
        // views and calls start() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this screen; each returns a builder whose extra setters can be
     * chained before start or startForResult.
     */
    public static TopologyNetworkOverviewActivity_.IntentBuilder_ intent(Context context) {
        return new TopologyNetworkOverviewActivity_.IntentBuilder_(context);
    }

    public static TopologyNetworkOverviewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TopologyNetworkOverviewActivity_.IntentBuilder_(fragment);
    }

    public static TopologyNetworkOverviewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TopologyNetworkOverviewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the layout lacks that id, and a view with the id but a
        // different type throws ClassCastException here.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        filterOptionList = ((RecyclerView) hasViews.internalFindViewById(R.id.connected_devices_filter_option_list));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container));
        devicesCountTv = ((TelekomTextView) hasViews.internalFindViewById(R.id.topology_bottom_sheet_devices_count_tv));
        networkDeviceList = ((RecyclerView) hasViews.internalFindViewById(R.id.network_device_list));
        graphFrame = ((FrameLayout) hasViews.internalFindViewById(R.id.topology_network_activity_graph_frame));
        topologyGridView = ((GridView) hasViews.internalFindViewById(R.id.topology_network_activity_gridview));
        topologyLineConnectionView = ((TopologyLineConnectionView) hasViews.internalFindViewById(R.id.topology_network_activity_line_connection_view));
        leftIcon = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        container = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.container));
        mBottomSheet = hasViews.internalFindViewById(R.id.topology_bottom_sheet_container);
        // start() is called only after every field above is assigned, so it can use all of them.
        start();
    }

    private void injectExtras_() {
        // getExtras is null for an intent without extras; every field then keeps its default.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // The containsKey checks mean an absent key never overwrites a field, whereas
            // getBoolean alone would write false for it.
            if (extras_.containsKey(DATA_ERROR_STATE_EXTRA)) {
                dataErrorState = extras_.getBoolean(DATA_ERROR_STATE_EXTRA);
            }
            if (extras_.containsKey(AP_TYPE_EXTRA)) {
                // Enum values travel as Serializable and are cast back here; a stored null yields
                // a null apType.
                apType = ((RouterWlan.ApType) extras_.getSerializable(AP_TYPE_EXTRA));
            }
            if (extras_.containsKey(SHOW_ALL_HOSTS_EXTRA)) {
                showAllHosts = extras_.getBoolean(SHOW_ALL_HOSTS_EXTRA);
            }
            if (extras_.containsKey(FREQUENCY_EXTRA)) {
                frequency = ((RouterWlan.Frequency) extras_.getSerializable(FREQUENCY_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent is read again, but keys missing from it leave the values from the
        // previous intent in place.
        injectExtras_();
    }

    protected void hybridSimPinHaCheck(final boolean dslValues) {
        // runTask queues the runnable on the main-thread handler with no delay, so this method
        // returns before the superclass code runs and may be called from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Outer.super targets the superclass implementation directly; calling the plain
                // method name would reach this override again and queue itself forever.
                TopologyNetworkOverviewActivity_.super.hybridSimPinHaCheck(dslValues);
            }

        }, 0L);
    }

    protected void hybridValuesRead(final boolean showMobile) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TopologyNetworkOverviewActivity_.super.hybridValuesRead(showMobile);
            }

        }, 0L);
    }

    /**
     * Same main-thread hand-off; the arguments are captured as finals, and trackingExtras may be
     * null as its annotation allows.
     */
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String backupUrl, final boolean importantInfo, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingExtras, final int headerText, final int question) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TopologyNetworkOverviewActivity_.super.showWarningLeaving(type, backupUrl, importantInfo, trackingEvent, trackingExtras, headerText, question);
            }

        }, 0L);
    }

    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TopologyNetworkOverviewActivity_.super.showConnectionLostAlertDialog();
            }

        }, 0L);
    }

    protected void setUI() {
        // The outer runnable runs on the main thread and only queues the inner one, so super.setUI
        // runs one further pass of the message queue later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        TopologyNetworkOverviewActivity_.super.setUI();
                    }

                }, 0L);
            }

        }, 0L);
    }

    protected void onRefreshSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                TopologyNetworkOverviewActivity_.super.onRefreshSuccess();
            }

        }, 0L);
    }

    protected void readHybridValues() {
        // execute returns immediately and runs the task on a pool thread with no delay, keeping
        // this work off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TopologyNetworkOverviewActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the superclass work is passed to the process-wide default
                    // handler on the worker thread, so the failure goes through the same crash
                    // handling as any uncaught exception.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same background pattern: overlay and handler are captured as finals and passed unchanged to
     * the superclass on the worker thread.
     */
    protected void searchRouter(final Overlay o, final BaseRouterHandler searchRouterHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TopologyNetworkOverviewActivity_.super.searchRouter(o, searchRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * The superclass refresh, including whatever it does with refreshListener and withUPnP, runs
     * on the pool thread and not on the thread of the caller.
     */
    protected void refreshBackgroundData(final IRefreshFinished refreshListener, final boolean withUPnP) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TopologyNetworkOverviewActivity_.super.refreshBackgroundData(refreshListener, withUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    protected void startUpnpDeviceSearch(final IRefreshFinished refreshListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TopologyNetworkOverviewActivity_.super.startUpnpDeviceSearch(refreshListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TopologyNetworkOverviewActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * device is captured and passed unchanged to the superclass implementation on the worker
     * thread.
     */
    protected void deleteDeviceFromTimerule(final NetworkDeviceItem device) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TopologyNetworkOverviewActivity_.super.deleteDeviceFromTimerule(device);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds an Intent aimed at this class; the fragment fields record which constructor was used
     * so startForResult can route the result back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<TopologyNetworkOverviewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TopologyNetworkOverviewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the builder's context, so the fragment must be
            // attached when the builder is created.
            super(fragment.getActivity(), TopologyNetworkOverviewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TopologyNetworkOverviewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Routing order is support fragment, then platform fragment, then an Activity context;
            // the support-fragment path passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // With a context that is not an Activity there is no caller to receive a
                        // result, so requestCode goes unused and a plain start is made.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores under the key injectExtras_ reads and returns this builder for
         * chaining, for example intent(ctx).apType(type).showAllHosts(true).
         */
        public TopologyNetworkOverviewActivity_.IntentBuilder_ dataErrorState(boolean dataErrorState) {
            return ((TopologyNetworkOverviewActivity_.IntentBuilder_) super.extra(DATA_ERROR_STATE_EXTRA, dataErrorState));
        }

        public TopologyNetworkOverviewActivity_.IntentBuilder_ apType(RouterWlan.ApType apType) {
            return ((TopologyNetworkOverviewActivity_.IntentBuilder_) super.extra(AP_TYPE_EXTRA, apType));
        }

        public TopologyNetworkOverviewActivity_.IntentBuilder_ showAllHosts(boolean showAllHosts) {
            return ((TopologyNetworkOverviewActivity_.IntentBuilder_) super.extra(SHOW_ALL_HOSTS_EXTRA, showAllHosts));
        }

        public TopologyNetworkOverviewActivity_.IntentBuilder_ frequency(RouterWlan.Frequency frequency) {
            return ((TopologyNetworkOverviewActivity_.IntentBuilder_) super.extra(FREQUENCY_EXTRA, frequency));
        }

    }

}
