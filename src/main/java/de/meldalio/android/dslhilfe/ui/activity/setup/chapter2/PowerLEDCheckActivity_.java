/*
 * Completes PowerLEDCheckActivity by filling its helper fields, binding its views and click
 * handlers, and moving chosen superclass methods onto the UI thread or a background thread. During
 * onCreate a private OnViewChangedNotifier is installed while init_ runs, so this activity
 * registers itself there as a listener. The later setContentView call fires onViewChanged, which
 * looks up every view field, attaches the continue and cancel listeners and finally calls start().
 * Dialog and WLAN-setup methods are posted to the UI thread, while reading, searching, refreshing,
 * retrying and reconnecting run through BackgroundExecutor. IntentBuilder_ builds and starts the
 * intent that opens this activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.exchange.ExchangeRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanHandler_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.powerled.PowerLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

/**
 * HasViews lets onViewChanged look up views through internalFindViewById, and
 * OnViewChangedListener lets the notifier call back into this instance once a content view is set.
 */
public final class PowerLEDCheckActivity_
    extends PowerLEDCheckActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during init_. setContentView notifies only this notifier, so
     * onViewChanged is called for this activity's own listeners.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must enclose both init_ and super.onCreate so that listener registrations made
        // during them go into onViewChangedNotifier_. The previous notifier is put back right
        // after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so all injected fields and the superclass setup exist
        // before onViewChanged binds views and runs start().
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. A caller that expects the wrong view type gets a ClassCastException at
        // its own assignment, not here.
        return ((T) findViewById(id));
    }

    /**
     * Fills the superclass fields from per-context singletons via getInstance_, then runs the
     * superclass's after-injection hook.
     */
    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate has just installed, which is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        powerLEDSubflowHandler = PowerLEDSubflowHandler_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        exchangeController = ExchangeController_.getInstance_(this);
        exchangeRouterHandler = ExchangeRouterHandler_.getInstance_(this);
        // Runs last, so the hook sees every field above already set.
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView overload notifies only after the layout is in place. Replacing the
     * content view therefore runs onViewChanged again, including start().
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * Each factory returns a builder tied to the given starter. startForResult can then route the
     * result back to that fragment or activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById gives null for an id the layout lacks, and nothing here checks for it, so
        // such a field stays null.
        infoAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button);
        mainViewContainer = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.dim_container);
        headlineAreaHead = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_category_head);
        headlineAreaBody = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_category_body);
        categoryListDefault = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.category_list_default);
        toolbarTitleHelper = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper);
        toolbarSubtitleHelper = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_subtitle_helper);
        collapsingToolbarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar);
        toolbar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar);
        {
            // The button is looked up a second time rather than reusing continueButton. The null
            // check lets a layout without this id skip the listener.
            View view = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PowerLEDCheckActivity_.this.onContinueButtonClick();
                    }

                }
                );
            }
        }
        {
            // Same pattern for the cancel button, routing clicks to onCancelButtonClick.
            View view = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PowerLEDCheckActivity_.this.onCancelButtonClick();
                    }

                }
                );
            }
        }
        // start() is called only after every view field and both listeners above are set, so it
        // can rely on them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean refresh) {
        // The superclass body is handed to the UI thread with zero delay. Its view and dialog work
        // thus happens on the main thread, whichever thread calls this override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PowerLEDCheckActivity_.super.hybridSimPinHaCheck(refresh);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean refreshed) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PowerLEDCheckActivity_.super.hybridValuesRead(refreshed);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isSchemeExternal, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int titleResourceID, final int messageResourceID) {
        // All arguments are captured as finals, so the dialog uses the values given at call time
        // even if the caller changes its own state afterwards.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PowerLEDCheckActivity_.super.showWarningLeaving(dialogType, url, isSchemeExternal, trackingCode, trackingParams, titleResourceID, messageResourceID);
            }

        }
        , 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PowerLEDCheckActivity_.super.showConnectionLostAlertDialog();
            }

        }
        , 0);
    }

    @Override
    public void reconnectErrorDialog(final String lastSSID) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PowerLEDCheckActivity_.super.reconnectErrorDialog(lastSSID);
            }

        }
        , 0);
    }

    @Override
    protected void initWlanConnection() {
        // WLAN connection setup is also moved onto the UI thread, like the dialog methods above.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PowerLEDCheckActivity_.super.initWlanConnection();
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass work runs on a background thread and this call returns at once. Callers
        // must not expect the values to be read when it returns. Any Throwable is passed to the
        // default uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PowerLEDCheckActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void searchRouter(final Overlay over, final BaseRouterHandler routerHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The outer task only queues an inner background task, and the inner task
                    // calls the superclass. The outer catch therefore sees only failures that
                    // occur while queueing, while the inner catch handles failures of the search
                    // itself.
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                        @Override
                        public void execute() {
                            try {
                                PowerLEDCheckActivity_.super.searchRouter(over, routerHandler);
                            } catch (Throwable e) {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }

                    }
                    );
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean showOverlay) {
        // callback and showOverlay are handed unchanged to the superclass on the background
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PowerLEDCheckActivity_.super.refreshBackgroundData(callback, showOverlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PowerLEDCheckActivity_.super.startUpnpDeviceSearch(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void retry() {
        // Each call queues its own background task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PowerLEDCheckActivity_.super.retry();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void connectToWlanOfNewRouter() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PowerLEDCheckActivity_.super.connectToWlanOfNewRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void reconnectToRouter(final int netID, final String lastSSID) {
        // netID and lastSSID are captured at call time for the background task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PowerLEDCheckActivity_.super.reconnectToRouter(netID, lastSSID);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * At most one of the two fragment fields is set, chosen by the constructor. startForResult
     * tries the support fragment first, then the platform fragment, then an Activity context, and
     * finally a plain start.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PowerLEDCheckActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PowerLEDCheckActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), and the fragment is kept so the
            // result is returned to it.
            super(fragment.getActivity(), PowerLEDCheckActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PowerLEDCheckActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes no options bundle, unlike the platform-fragment and Activity
                // branches.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is started without one.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
