/*
 * Extends WlanTipsAndTricksMenuActivity to fill in its collaborators and view fields and to move
 * selected methods onto the right thread. onCreate makes this activity's notifier current, and
 * init_ registers the activity with it and fills each collaborator field from that type's
 * getInstance_ factory. Later, every setContentView call fires the notifier, so onViewChanged
 * looks up the views and calls start(). The overridden methods pass their arguments to the
 * superclass body, either on the main thread through UiThreadExecutor or on a worker thread
 * through BackgroundExecutor. IntentBuilder_ builds the intent that opens this activity from a
 * Context, a framework Fragment or a support Fragment.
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

public final class WlanTipsAndTricksMenuActivity_ extends WlanTipsAndTricksMenuActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the view-change listeners registered while this activity is being created;
     * setContentView notifies them after each layout change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier so the registerOnViewChangedListener call inside init_
        // attaches to it. The previous notifier is put back once super.onCreate returns, so later
        // registrations elsewhere are not captured here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so every collaborator field is already set when the
        // superclass's onCreate body uses the activity.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. If a caller asks for the wrong view type, the ClassCastException
        // appears where the result is assigned, and a missing id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the notifier made current in onCreate. That notifier is what later calls
        // onViewChanged from setContentView.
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
        // Called only after all ten collaborator fields above are assigned, so the hook can rely
        // on them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The layout is set first and the notifier fires afterwards, so onViewChanged finds the
        // views of the new layout. All three overloads follow this order.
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
     * Entry point for opening this activity from any Context; the builder's start methods then
     * launch it.
     */
    public static WlanTipsAndTricksMenuActivity_.IntentBuilder_ intent(Context context) {
        return new WlanTipsAndTricksMenuActivity_.IntentBuilder_(context);
    }

    /**
     * Uses the fragment's activity as the context and keeps the fragment, so a result from
     * startForResult goes back to that fragment.
     */
    public static WlanTipsAndTricksMenuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WlanTipsAndTricksMenuActivity_.IntentBuilder_(fragment);
    }

    public static WlanTipsAndTricksMenuActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WlanTipsAndTricksMenuActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Runs once per setContentView call and rebinds every view field from the current layout. Each
     * field is null if its id is absent, and it throws ClassCastException if the view has a
     * different type.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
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
        navigationBarCloseButtonBottomSheetWhite = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white));
        baseBackButtonBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        pagerHeader = ((TextView) hasViews.internalFindViewById(R.id.tat_pager_header));
        overlayContainer = hasViews.internalFindViewById(R.id.overlay_container);
        // start() is called only after every view field above is assigned, so the superclass's
        // start logic can use all of them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Hands the superclass body to the main thread with no delay, so code on a worker thread
        // can trigger this UI work. The same pattern wraps each of the following main-thread
        // overrides.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanTipsAndTricksMenuActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Runs the superclass handling of the read result on the main thread. This lets the
        // background readHybridValues report back through it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanTipsAndTricksMenuActivity_.super.hybridValuesRead(success);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // All seven arguments are final so the Runnable can capture them. The dialog is then built
        // on the main thread, whatever thread called this method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanTipsAndTricksMenuActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }

        }, 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanTipsAndTricksMenuActivity_.super.showConnectionLostAlertDialog();
            }

        }, 0);
    }

    @Override
    public void restoreBottomSheet() {
        // Restores the bottom sheet on the main thread, because view changes must happen there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanTipsAndTricksMenuActivity_.super.restoreBottomSheet();
            }

        }, 0);
    }

    @Override
    public void showOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WlanTipsAndTricksMenuActivity_.super.showOverlay();
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass body on a BackgroundExecutor worker instead of the caller's thread.
        // This method returns at once, before any reading is done.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanTipsAndTricksMenuActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the background work is passed to the thread's default
                    // uncaught-exception handler instead of being lost inside the executor. Each
                    // background override below does the same.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        // The overlay and router handler are captured as finals and passed unchanged to the
        // superclass search, which runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanTipsAndTricksMenuActivity_.super.searchRouter(overlay, baseRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished refreshHandler, final boolean withUPnP) {
        // The refresh runs on a worker thread, so its outcome can only reach the caller through
        // refreshHandler, not through a return value. withUPnP is forwarded as given.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanTipsAndTricksMenuActivity_.super.refreshBackgroundData(refreshHandler, withUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished refreshHandler) {
        // Starts the UPnP device search on a worker thread; completion is reported through
        // refreshHandler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanTipsAndTricksMenuActivity_.super.startUpnpDeviceSearch(refreshHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void setWlanChannel(final RouterWlan routerWlan2_4, final RouterWlan routerWlan5, final String channel2_4, final String channel5) {
        // The 2.4 GHz and 5 GHz interface objects and their channel strings are forwarded in this
        // order to the superclass body, which runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanTipsAndTricksMenuActivity_.super.setWlanChannel(routerWlan2_4, routerWlan5, channel2_4, channel5);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void getNewChannelsInfo() {
        // Gets the new channel information on a worker thread and returns to the caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WlanTipsAndTricksMenuActivity_.super.getNewChannelsInfo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Decides which component starts this activity, so that a result from startForResult reaches
     * the right caller.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WlanTipsAndTricksMenuActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used; both
         * stay null for the Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WlanTipsAndTricksMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, because getActivity supplies the context stored in
            // the builder.
            super(fragment.getActivity(), WlanTipsAndTricksMenuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WlanTipsAndTricksMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the starter in this order: support fragment, then framework fragment, then an
            // Activity context, then any other context. For example, a builder made with a support
            // Fragment always starts through that fragment, even though its context is an Activity
            // as well.
            if (fragmentSupport_!= null) {
                // This path passes only the intent and request code; lastOptions is not forwarded.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the activity is just started with the
                        // options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a starter tied to the builder's context, so the caller can chain further
            // calls after the launch.
            return new PostActivityStarter(context);
        }

    }

}
