/*
 * Wires WlanOptimizeMenuActivity: onCreate injects its helper beans, and every setContentView
 * binds the layout's views to the parent's fields and then calls start(). Several parent methods
 * are rerouted so their bodies run later on the UI thread or on the BackgroundExecutor, which
 * means each rerouted call returns before its work starts. IntentBuilder_ launches the activity
 * from a context, a framework fragment or a support fragment. Its startForResult starts from the
 * fragment or activity it was built from, so that component receives the result.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.network.manager.HeatmapManager_;
import de.meldalio.android.dslhilfe.network.speedtest.controller.BackgroundSpeedtestBean_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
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

public final class WlanOptimizeMenuActivity_
        extends WlanOptimizeMenuActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onCreate installs it as the current one, and each setContentView
     * override fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so views set up during super.onCreate reach
        // onViewChanged here; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the beans are in place before setContentView triggers
        // onViewChanged and start().
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects; a wrong type only fails where the
        // result is used, as a ClassCastException.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier onCreate has just installed, so onViewChanged is called for
        // this instance.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Every bean gets this activity as its context; these assignments fill fields declared in
        // the parent.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
        heatmapManager = HeatmapManager_.getInstance_(this);
        backgroundSpeedtestBean = BackgroundSpeedtestBean_.getInstance_(this);
        dataCollectionController = DataCollectionController_.getInstance_(this);
        // Runs only after every bean field above is set, so the inherited hook can use all of
        // them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies, so every call rebinds the views and runs start()
        // again.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same notify step as the layout-id variant, for a view passed with layout params.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // Third variant; because all three notify, a view set directly still binds the fields and
        // runs start().
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for starting this activity; the builder targets this subclass, which does the
     * wiring, not the parent.
     */
    public static WlanOptimizeMenuActivity_.IntentBuilder_ intent(Context context) {
        return new WlanOptimizeMenuActivity_.IntentBuilder_(context);
    }

    /**
     * With startForResult, the result goes to this framework fragment.
     */
    public static WlanOptimizeMenuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WlanOptimizeMenuActivity_.IntentBuilder_(fragment);
    }

    /**
     * With startForResult, the result goes to this support fragment.
     */
    public static WlanOptimizeMenuActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WlanOptimizeMenuActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is by id in the current content view; an id missing from the layout leaves
        // the field null, and a view of another type throws ClassCastException here.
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
        // Called last, after every view field is bound. Running it earlier would make start() use
        // null views such as categoryListDefault.
        start();
    }

    @SuppressWarnings("unused")
    @Override
    protected void hybridSimPinHaCheck(final boolean hybridWanPrio) {
        // Posts the parent call to the UI thread with no delay, so this method returns before that
        // work runs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                // hybridWanPrio is captured as a final value, so the posted run sees the argument
                // of this call.
                WlanOptimizeMenuActivity_.super.hybridSimPinHaCheck(hybridWanPrio);
            }
        }, 0L);
    }

    @SuppressWarnings("unused")
    @Override
    protected void hybridValuesRead(final boolean success) {
        // Like hybridSimPinHaCheck: the parent body runs later on the UI thread, with success
        // captured as a final copy.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WlanOptimizeMenuActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @SuppressWarnings("unused")
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String link, final boolean isSecure, final TrackingCodeEvents event, @Nullable final Map<String, ?> params, final int dialogTitle, final int dialogMsg) {
        // Shows the parent's leave warning on the UI thread, so callers on background threads can
        // use it; params may be null and is passed on as is.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WlanOptimizeMenuActivity_.super.showWarningLeaving(type, link, isSecure, event, params, dialogTitle, dialogMsg);
            }
        }, 0L);
    }

    @SuppressWarnings("unused")
    @Override
    protected void showConnectionLostAlertDialog() {
        // Queues the parent's connection-lost dialog on the UI thread; a call from a background
        // task returns before the dialog exists.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                WlanOptimizeMenuActivity_.super.showConnectionLostAlertDialog();
            }
        }, 0L);
    }

    @SuppressWarnings("unused")
    @Override
    protected void readHybridValues() {
        // Runs the parent call on a background executor. Any throwable goes to the default
        // uncaught-exception handler instead of ending inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            // Runs on an executor thread, so the parent body must not touch views directly.
            public void execute() {
                try {
                    WlanOptimizeMenuActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    protected void searchRouter(final Overlay progress, final BaseRouterHandler r) {
        // Same background pattern as readHybridValues; progress and r are handed to the parent
        // call unchanged, and the caller continues before the search starts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    WlanOptimizeMenuActivity_.super.searchRouter(progress, r);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    protected void refreshBackgroundData(final IRefreshFinished listener, final boolean backgroundDownload) {
        // The caller returns before the refresh runs, so it cannot see the outcome directly;
        // listener and backgroundDownload pass to the parent call unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    WlanOptimizeMenuActivity_.super.refreshBackgroundData(listener, backgroundDownload);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @SuppressWarnings("unused")
    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished listener) {
        // Starts the parent's UPnP device search off the calling thread, with the same error
        // routing as readHybridValues.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    WlanOptimizeMenuActivity_.super.startUpnpDeviceSearch(listener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for intents aimed at this subclass; it keeps at most one fragment, set by the
     * constructor used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<WlanOptimizeMenuActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            // No fragment is kept, so startForResult starts from this context.
            super(context, WlanOptimizeMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context; the fragment is kept so
            // startForResult can start from it and receive the result.
            super(fragment.getActivity(), WlanOptimizeMenuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WlanOptimizeMenuActivity_.class);
            // Same as the framework-fragment constructor, for a support fragment.
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, framework fragment, activity. The support
            // fragment call passes no options.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat takes care of passing the options bundle on the platform
                        // levels that accept it.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive results, so the request code is
                        // ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Built from the builder's context in every branch, even when the start came from a
            // fragment.
            return new PostActivityStarter(context);
        }

    }

}
