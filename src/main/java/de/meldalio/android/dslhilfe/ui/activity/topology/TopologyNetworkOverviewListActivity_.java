/*
 * Fills the fields of TopologyNetworkOverviewListActivity with helpers, intent extras and views,
 * then moves selected parent methods onto the main thread or a background executor. During
 * onCreate, init_ reads a dimension, obtains helper objects through their getInstance_ factories,
 * reads the extras and calls afterTelekomStyledInjected, all before the parent's onCreate runs.
 * Each setContentView then fires onViewChanged, which looks up every view and calls start().
 * setIntent reads the extras again for a replacement intent. The nested IntentBuilder_ writes the
 * same four extras under the keys declared here and launches the activity from a context, a
 * platform fragment or a support fragment.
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

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TopologyNetworkOverviewListActivity_ extends TopologyNetworkOverviewListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * These four keys are the contract between injectExtras_, which reads them, and
     * IntentBuilder_, which writes them; any caller that builds an Intent by hand must use these
     * same strings.
     */
    public static final String DATA_ERROR_STATE_EXTRA = "EXTRA_DATA_ERROR_STATE";
    public static final String AP_TYPE_EXTRA = "EXTRA_AP_TYPE";
    public static final String SHOW_ALL_HOSTS_EXTRA = "EXTRA_SHOW_ALL_HOSTS";
    public static final String FREQUENCY_EXTRA = "EXTRA_FREQ_BAND";
    /**
     * Owned by this instance: onCreate makes it the current notifier so that the registration in
     * init_ attaches this activity to it, and every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier that was current before is kept and restored once super.onCreate returns,
        // so only this onCreate's registrations go to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so helpers and extras are already assigned if the
        // parent sets its layout inside onCreate and onViewChanged fires from there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id that is not in the current layout; the explicit casts in
        // onViewChanged throw ClassCastException if a layout puts another view type at one of the
        // ids.
        return (T) this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Converts the BU4Half dimension resource to whole pixels for the device's density before
        // any view exists.
        peekHeight = resources_.getDimensionPixelSize(R.dimen.BU4Half);
        // Each helper comes from its getInstance_ factory with this activity as context; all of
        // them are assigned before the extras are read and before the parent hook runs.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected so that hook already sees
        // dataErrorState, apType, showAllHosts and frequency.
        injectExtras_();
        // Runs after every injected field is set but before any view is bound, so the view fields
        // are still unset at this point.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the parent has installed the layout, because onViewChanged looks up
        // views in it; all three overloads do this, so every way of setting content binds the
        // views.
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
     * Static entry points; each returns a builder whose setters put the extras that injectExtras_
     * later reads.
     */
    public static TopologyNetworkOverviewListActivity_.IntentBuilder_ intent(Context context) {
        return new TopologyNetworkOverviewListActivity_.IntentBuilder_(context);
    }

    public static TopologyNetworkOverviewListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TopologyNetworkOverviewListActivity_.IntentBuilder_(fragment);
    }

    public static TopologyNetworkOverviewListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TopologyNetworkOverviewListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is taken from whatever content is current, so an id missing from the layout
        // leaves that field null instead of raising an error.
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        mainViewContainer = (FrameLayout) hasViews.internalFindViewById(R.id.dim_container);
        headlineAreaHead = (TextView) hasViews.internalFindViewById(R.id.headline_area_category_head);
        headlineAreaBody = (TextView) hasViews.internalFindViewById(R.id.headline_area_category_body);
        categoryListDefault = (RecyclerView) hasViews.internalFindViewById(R.id.category_list_default);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
        toolbarSubtitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        filterOptionList = (RecyclerView) hasViews.internalFindViewById(R.id.connected_devices_filter_option_list);
        swipeRefreshLayout = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container);
        devicesCountTv = (TelekomTextView) hasViews.internalFindViewById(R.id.topology_bottom_sheet_devices_count_tv);
        networkDeviceList = (RecyclerView) hasViews.internalFindViewById(R.id.network_device_list);
        leftIcon = (ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        container = (CoordinatorLayout) hasViews.internalFindViewById(R.id.container);
        // Kept as a plain View, so no cast can fail for the bottom sheet container.
        mBottomSheet = hasViews.internalFindViewById(R.id.topology_bottom_sheet_container);
        // start() is called only after all views above are bound, and again after every later
        // setContentView, because each call notifies.
        start();
    }

    private void injectExtras_() {
        // getExtras() returns null when the activity was started without extras; then all four
        // fields keep their current values.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            // The containsKey checks keep a field's current value when its key is absent, instead
            // of overwriting it with false or null.
            if (extras_.containsKey(DATA_ERROR_STATE_EXTRA)) {
                dataErrorState = extras_.getBoolean(DATA_ERROR_STATE_EXTRA);
            }
            if (extras_.containsKey(AP_TYPE_EXTRA)) {
                // A value of another Serializable type at this key throws ClassCastException here;
                // a key present with a null value sets apType to null.
                apType = (RouterWlan.ApType) extras_.getSerializable(AP_TYPE_EXTRA);
            }
            if (extras_.containsKey(SHOW_ALL_HOSTS_EXTRA)) {
                showAllHosts = extras_.getBoolean(SHOW_ALL_HOSTS_EXTRA);
            }
            if (extras_.containsKey(FREQUENCY_EXTRA)) {
                frequency = (RouterWlan.Frequency) extras_.getSerializable(FREQUENCY_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Extras are read again so fields follow the new intent, but keys it lacks keep old
        // values: if the first intent set SHOW_ALL_HOSTS_EXTRA to true and the new one omits it,
        // showAllHosts stays true.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean change) {
        // Hands the parent's implementation to UiThreadExecutor to run on the main thread with
        // zero delay; this override does not wait, so callers cannot assume the work is done when
        // it returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The qualified super call reaches the parent method; an unqualified call would
                // re-enter this override and post itself again without end.
                TopologyNetworkOverviewListActivity_.super.hybridSimPinHaCheck(change);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean noError) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TopologyNetworkOverviewListActivity_.super.hybridValuesRead(noError);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String link, final boolean child, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> extraInfos, final int titleId, final int messageId) {
        // The same main-thread hand-off; all seven arguments are final so the task can capture
        // them, and extraInfos may be null.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TopologyNetworkOverviewListActivity_.super.showWarningLeaving(type, link, child, trackingEvent, extraInfos, titleId, messageId);
            }
        }, 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TopologyNetworkOverviewListActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0L);
    }

    @Override
    protected void setUI() {
        // setUI is posted like the methods above, so worker-thread code can call it to update
        // views on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TopologyNetworkOverviewListActivity_.super.setUI();
            }
        }, 0L);
    }

    @Override
    protected void onRefreshSuccess() {
        // onRefreshSuccess is posted to the main thread, so a refresh running in the background
        // can call it directly.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                TopologyNetworkOverviewListActivity_.super.onRefreshSuccess();
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's readHybridValues on a BackgroundExecutor worker thread and returns at
        // once; any view updates from it must go through the main-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    TopologyNetworkOverviewListActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Every Throwable, errors included, is passed with the worker thread to the
                    // default uncaught-exception handler, so a failure reaches the app-wide
                    // handler instead of ending inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler routerHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The parent's router search runs on the worker thread with the overlay and
                    // handler captured; code there that touches views is not on the main thread.
                    TopologyNetworkOverviewListActivity_.super.searchRouter(overlay, routerHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean runUpnpDiscover) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The call returns at once, so the callback and runUpnpDiscover are passed
                    // through and the finished refresh can only be reported when the parent
                    // invokes callback.
                    TopologyNetworkOverviewListActivity_.super.refreshBackgroundData(callback, runUpnpDiscover);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // UPnP search runs off the main thread; like refreshBackgroundData, it reports
                    // completion only through the callback it is given.
                    TopologyNetworkOverviewListActivity_.super.startUpnpDeviceSearch(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // loadData runs in the background and returns at once; any view work it
                    // triggers has to go through the main-thread methods above.
                    TopologyNetworkOverviewListActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void deleteDeviceFromTimerule(final NetworkDeviceItem deviceItem) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The item is captured for the worker thread, so it is read there after this
                    // method has already returned.
                    TopologyNetworkOverviewListActivity_.super.deleteDeviceFromTimerule(deviceItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Chained setters fill the extras, and start or startForResult launches, for example
     * intent(ctx).showAllHosts(true).frequency(f).start().
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<TopologyNetworkOverviewListActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TopologyNetworkOverviewListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached to an activity, because getActivity() supplies the
            // context the intent is built with.
            super(fragment.getActivity(), TopologyNetworkOverviewListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TopologyNetworkOverviewListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment is tried first, then a platform fragment, then an Activity
            // context, so the result goes to onActivityResult of whichever starter was given.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is started plainly.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for follow-up calls after launch.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under the key that injectExtras_ reads; the cast keeps the builder type
         * so calls can be chained.
         */
        public TopologyNetworkOverviewListActivity_.IntentBuilder_ dataErrorState(boolean dataErrorState) {
            return ((TopologyNetworkOverviewListActivity_.IntentBuilder_) super.extra(TopologyNetworkOverviewListActivity_.DATA_ERROR_STATE_EXTRA, dataErrorState));
        }

        public TopologyNetworkOverviewListActivity_.IntentBuilder_ apType(RouterWlan.ApType apType) {
            // apType is stored as a Serializable and read back in injectExtras_ with
            // getSerializable and a cast to RouterWlan.ApType.
            return ((TopologyNetworkOverviewListActivity_.IntentBuilder_) super.extra(TopologyNetworkOverviewListActivity_.AP_TYPE_EXTRA, apType));
        }

        public TopologyNetworkOverviewListActivity_.IntentBuilder_ showAllHosts(boolean showAllHosts) {
            // Absent this call, the key is not put and showAllHosts keeps the value the activity
            // already holds.
            return ((TopologyNetworkOverviewListActivity_.IntentBuilder_) super.extra(TopologyNetworkOverviewListActivity_.SHOW_ALL_HOSTS_EXTRA, showAllHosts));
        }

        public TopologyNetworkOverviewListActivity_.IntentBuilder_ frequency(RouterWlan.Frequency frequency) {
            // Read back with getSerializable and a cast to RouterWlan.Frequency; passing null
            // stores the key with a null value, which sets frequency to null on arrival.
            return ((TopologyNetworkOverviewListActivity_.IntentBuilder_) super.extra(TopologyNetworkOverviewListActivity_.FREQUENCY_EXTRA, frequency));
        }
    }

}
