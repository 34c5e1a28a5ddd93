/*
 * Carries out the wiring that DeviceDetailMenuActivity declares by annotation: it supplies bean
 * instances, reads the device extra, binds views and dispatches threads. onCreate installs this
 * activity's view-change notifier, runs init_ to inject beans and extras, and only then calls the
 * parent onCreate. Each setContentView overload fires the notifier, and onViewChanged then binds
 * every view field and calls start(). Overridden methods either post the parent implementation to
 * the UI thread through UiThreadExecutor or run it through BackgroundExecutor, which includes
 * addTimeRule. IntentBuilder_ builds the launching intent, puts the device under the shared extra
 * key, and starts the activity from a context or from either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
import de.meldalio.android.dslhilfe.persistence.UnsupportedRouterDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DeviceDetailMenuActivity_ extends DeviceDetailMenuActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Must equal EXTRA_NETWORK_DEVICE in the parent, which is "NetworkDevice".
     */
    public static final String NETWORK_DEVICE_ITEM_EXTRA = "NetworkDevice";

    private final OnViewChangedNotifier onViewChangedNotifier_ =
            new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so that registerOnViewChangedListener in init_
        // attaches to it. The previous notifier is restored once onCreate returns.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent onCreate, so beans and networkDeviceItem are already set when any
        // parent creation code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller assigns the result to; a wrong target
        // type fails only at runtime.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        routerDao = RouterDAO_.getInstance_(this);
        unsupportedRouterDAO = UnsupportedRouterDAO_.getInstance_(this);
        injectExtras_();
        // Runs only after every bean and the extras have been assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // notifyViewChanged calls onViewChanged on this activity, which binds the views and calls
        // start(). Each setContentView overload therefore triggers a fresh bind and a rebuild of
        // the rows.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view,
                               android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DeviceDetailMenuActivity_.IntentBuilder_ intent(Context context) {
        return new DeviceDetailMenuActivity_.IntentBuilder_(context);
    }

    public static DeviceDetailMenuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new DeviceDetailMenuActivity_.IntentBuilder_(fragment);
    }

    public static DeviceDetailMenuActivity_.IntentBuilder_ intent(
            android.support.v4.app.Fragment supportFragment) {
        return new DeviceDetailMenuActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id that is missing from the current layout leaves its field null.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        mainViewContainer = hasViews.internalFindViewById(R.id.dim_container);
        headlineAreaHead = hasViews.internalFindViewById(R.id.headline_area_category_head);
        headlineAreaBody = hasViews.internalFindViewById(R.id.headline_area_category_body);
        categoryListDefault = hasViews.internalFindViewById(R.id.category_list_default);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        toolbarSubtitleHelper =
                hasViews.internalFindViewById(R.id.toolbar_subtitle_helper);
        collapsingToolbarLayout =
                hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        bottomHorizontalDivider = hasViews.internalFindViewById(R.id.bottom_horizontal_divider);
        // Called last, so start() can rely on categoryListDefault and the headline views already
        // being bound.
        start();
    }

    private void injectExtras_() {
        // With no extras, or without the key, networkDeviceItem keeps whatever value it already
        // had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(NETWORK_DEVICE_ITEM_EXTRA)) {
                networkDeviceItem = (NetworkDeviceItem)
                        extras_.getSerializable(NETWORK_DEVICE_ITEM_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so that networkDeviceItem follows a newly delivered intent. The rows
        // are not rebuilt here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean restoreUserBreak) {
        // Posts the parent call to the UI thread with zero delay, so callers on any thread can use
        // it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeviceDetailMenuActivity_.super.hybridSimPinHaCheck(restoreUserBreak);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean restoreUserBreak) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeviceDetailMenuActivity_.super.hybridValuesRead(restoreUserBreak);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url,
                                   final boolean trackWeb, final TrackingCodeEvents event, @Nullable final Map<String, ?> hybridPagePostFix,
                                   final int messageLayoutId, final int orderpageId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeviceDetailMenuActivity_.super.showWarningLeaving(type, url, trackWeb, event, hybridPagePostFix, messageLayoutId, orderpageId);
            }
        }, 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                DeviceDetailMenuActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent call on a background executor. Any Throwable is handed to the default
        // uncaught exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DeviceDetailMenuActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchRouter(final Overlay overlay,
                                final BaseRouterHandler slHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DeviceDetailMenuActivity_.super.searchRouter(overlay, slHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished listener,
                                         final boolean resetDevices) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DeviceDetailMenuActivity_.super.refreshBackgroundData(listener, resetDevices);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished listener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DeviceDetailMenuActivity_.super.startUpnpDeviceSearch(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void addTimeRule() {
        // Makes addTimeRule asynchronous: onClick returns at once, and the router calls run off
        // the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DeviceDetailMenuActivity_.super.addTimeRule();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * At most one of the two fragment fields is set, depending on which constructor was used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<DeviceDetailMenuActivity_.IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, DeviceDetailMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context, so the fragment must already be
            // attached when the builder is created.
            super(fragment.getActivity(), DeviceDetailMenuActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DeviceDetailMenuActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport != null) {
                // The support fragment path does not pass lastOptions, unlike the other branches.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the device under NETWORK_DEVICE_ITEM_EXTRA, the same key that injectExtras_ reads
         * back.
         */
        public DeviceDetailMenuActivity_.IntentBuilder_ networkDeviceItem(
                NetworkDeviceItem networkDeviceItem) {
            return super.extra(NETWORK_DEVICE_ITEM_EXTRA, networkDeviceItem);
        }
    }
}
