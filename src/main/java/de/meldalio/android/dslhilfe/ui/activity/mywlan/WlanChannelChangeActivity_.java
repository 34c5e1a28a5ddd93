/*
 * Wires up WlanChannelChangeActivity: creation fills the injected helper fields, then sets the
 * layout, and every setContentView call fires a notifier that binds the view fields and calls
 * start(). Some inherited methods are posted to the UI thread. Others run on a background
 * executor, with any error passed to the default uncaught-exception handler. Static intent(...)
 * methods return a builder that launches this activity from a Context, a platform Fragment or a
 * support Fragment, and the builder picks the launch call that fits its source.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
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
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.WlanReconnectMonitor_;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.CirclePageIndicator;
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

public final class WlanChannelChangeActivity_ extends WlanChannelChangeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance only; it gathers the listeners registered while it is the current
     * notifier and tells them when the content view has been set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current one so that the listener registration inside init_ lands
        // here, and keeps the old one to put back; init_ runs before super.onCreate so the
        // injected fields are already set when the inherited onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the previous notifier back so that objects registering later are not attached to
        // this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, which notifies onViewChangedNotifier_ directly; view
        // binding and start() therefore happen only after super.onCreate has finished.
        setContentView(R.layout.my_wlan_channel_change);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, which returns null when the id is not in the current
        // layout; the caller's type decides T, so a wrong cast fails only where the result is
        // used.
        return findViewById(id);
    }

    /**
     * Registers this activity as its own view-change listener, then takes each helper instance
     * with this activity as context.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        wlanReconnectMonitor = WlanReconnectMonitor_.getInstance_(this);
        // Called last so that every field assigned above is set when the hook runs; it still runs
        // before super.onCreate.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super means the views already exist for lookup; any later setContentView
        // call binds all the view fields again and calls start() again.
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
     * Entry point for callers holding a plain Context; the builder launches through that context.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Builder variant for a platform Fragment, so a result can be routed back to that fragment.
     */
    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
     * Builder variant for a support-library Fragment.
     */
    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type; an id missing from the layout yields null,
        // while a view of another type throws ClassCastException here.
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
        bottomSheet = hasViews.internalFindViewById(R.id.bottom_sheet_container);
        bottomSheetViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.tips_and_tricks_view_pager));
        mViewPagerIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.view_pager_indicator));
        navigationBar = hasViews.internalFindViewById(R.id.navigation_bar);
        navigationBarBackButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image_bottom_sheet));
        navigationBarCloseButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet));
        navigationBarBackButtonBottomSheetWhite = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white));
        baseBackButtonBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        pagerHeader = ((TextView) hasViews.internalFindViewById(R.id.tat_pager_header));
        channelChangeDesc = ((TextView) hasViews.internalFindViewById(R.id.wlan_change_channel_desc));
        // Runs only after every view field above is bound, so start() can rely on them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Queues the inherited method on the main looper with no delay; this override returns at
        // once, before the inherited code has run. The qualified super call reaches the parent
        // version, not this override, which would otherwise loop.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChannelChangeActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same hand-off to the main thread: the inherited result handling runs later on the UI
        // thread, whatever thread called this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChannelChangeActivity_.super.hybridValuesRead(success);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String helpOrServiceUrl, final boolean enableBack, final TrackingCodeEvents analyticScreenName, @Nullable final Map<String,?> trackingParams, final int dialogTitle, final int dialogMessage) {
        // All seven arguments are final so the queued Runnable can capture them; the dialog is
        // shown on the UI thread after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChannelChangeActivity_.super.showWarningLeaving(dialogType, helpOrServiceUrl, enableBack, analyticScreenName, trackingParams, dialogTitle, dialogMessage);
            }

        }
        , 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // The dialog is queued for the UI thread, so callers on worker threads can request it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanChannelChangeActivity_.super.showConnectionLostAlertDialog();
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The inherited read runs on a worker thread, and the caller gets control back before it
        // finishes, so it must not assume the values are present on return.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanChannelChangeActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure inside the task is passed to the default uncaught-exception
                    // handler of the worker thread, so it is reported like any uncaught error and
                    // not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler routerHandler) {
        // The router search runs off the main thread; overlay and routerHandler are captured as
        // given and used later from the worker thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanChannelChangeActivity_.super.searchRouter(overlay, routerHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished finishCallback, final boolean withUPnP) {
        // Runs the inherited refresh in the background; finishCallback is passed through unchanged
        // for the inherited code to use.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanChannelChangeActivity_.super.refreshBackgroundData(finishCallback, withUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished finishCallback) {
        // The device search starts on a worker thread; this method returns before any search
        // result exists.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanChannelChangeActivity_.super.startUpnpDeviceSearch(finishCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void setWlanChannel(final RouterWlan wlan24, final RouterWlan wlan5, final String channel24Ghz, final String channel5Ghz) {
        // Both bands' values are passed as given to the inherited method, which runs on a worker
        // thread; the caller cannot tell from the return whether the change happened.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanChannelChangeActivity_.super.setWlanChannel(wlan24, wlan5, channel24Ghz, channel5Ghz);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void getNewChannelsInfo() {
        // Fetches the new channel information off the main thread; any screen update has to come
        // through the UI-thread paths above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanChannelChangeActivity_.super.getNewChannelsInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent for this activity; the constructor used decides which of the two
     * fragment fields is set.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Set only by the support-fragment constructor; both fields stay null when the builder was
         * made from a Context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WlanChannelChangeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's host, so the fragment must be attached for
            // getActivity() to return it.
            super(fragment.getActivity(), WlanChannelChangeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WlanChannelChangeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks sources in a fixed order: support fragment, then platform fragment, then an
            // Activity context, then any other context. The support-fragment path does not pass
            // lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        // Launching from the Activity delivers the result to that activity's
                        // onActivityResult.
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so requestCode is
                        // dropped; for example, a builder made from an application Context with
                        // startForResult(5) finds both fragment fields null and a non-Activity
                        // context, and ends here as a plain start.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so callers can chain follow-up calls that need the same context.
            return new PostActivityStarter(context);
        }

    }

}
