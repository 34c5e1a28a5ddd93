/*
 * Wires up the router position info screen. Before the parent's onCreate it fills the helper,
 * handler, model and DAO fields through their getInstance_ factories. Once a layout is set, it
 * looks up every view field and calls start(). A notifier owned by each activity links these
 * steps: init_ registers this activity on it, and each setContentView overload fires it, which
 * runs onViewChanged. Several parent methods are overridden only to move their work onto the main
 * thread or a background thread, so callers return before that work runs.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistHelper_;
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

public final class RouterPositionInfoActivity_
        extends RouterPositionInfoActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Listeners registered while this is the current static notifier report to it. It fires after
     * every setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's own notifier while fields are set and the parent's onCreate
        // runs, so listeners registered in that window attach here. The previous notifier is
        // restored right after, so the swap does not outlast this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are assigned before super.onCreate, so the parent's onCreate already sees the
        // helpers and model set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires the notifier, which binds the views and calls start().
        // Views are therefore bound only after this line, not during super.onCreate.
        setContentView(R.layout.hybrid_setup_one_button_with_tat);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects. A wrong type shows up as a
        // ClassCastException where the result is assigned, and an id that is not found yields
        // null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is the current notifier, between the two
        // replaceNotifier calls in onCreate; otherwise onViewChanged is never called.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        this.wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        this.activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        this.tipsAndTricksGroupDAO = TipsAndTricksGroupDAO_.getInstance_(this);
        this.model = InternetSetupModel_.getInstance_(this);
        this.checklistHelper = ChecklistHelper_.getInstance_(this);
        // Runs after all ten fields above are assigned, so the hook can use them, but before any
        // view is bound.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies only after the parent has installed the content, so lookups see
        // the new hierarchy. Calling any of them again rebinds every view field and calls start()
        // once more.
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

    public static RouterPositionInfoActivity_.IntentBuilder_ intent(Context context) {
        return new RouterPositionInfoActivity_.IntentBuilder_(context);
    }

    public static RouterPositionInfoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RouterPositionInfoActivity_.IntentBuilder_(fragment);
    }

    public static RouterPositionInfoActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RouterPositionInfoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the current layout leaves its field null instead of failing here.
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
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        rootView = hasViews.internalFindViewById(R.id.container);
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        helpButtonLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.help_button_linear_layout));
        navigationBarBackButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image_bottom_sheet));
        navigationBarCloseButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet));
        navigationBarCloseButtonBottomSheetWhite = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white));
        pagerHeader = ((TextView) hasViews.internalFindViewById(R.id.tat_pager_header));
        // Called only after every field above is bound, so start() can use any of these views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isNewBackgroundRefresh) {
        // Posts the parent's method to the main thread with zero delay. A call from a background
        // refresh thus reaches the UI on the main thread, and even a call made on the main thread
        // runs later, after the current message.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                RouterPositionInfoActivity_.super.hybridSimPinHaCheck(isNewBackgroundRefresh);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isNewBackgroundRefresh) {
        // Same main-thread hand-off; the flag is captured as final and passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                RouterPositionInfoActivity_.super.hybridValuesRead(isNewBackgroundRefresh);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean openInApp, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> customEventParams, final int messageId, final int titleId) {
        // All seven arguments are captured at call time and passed unchanged when the dialog code
        // later runs on the main thread; customEventParams may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                RouterPositionInfoActivity_.super.showWarningLeaving(dialogType, url, openInApp, trackingEvent, customEventParams, messageId, titleId);
            }

        }, 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                RouterPositionInfoActivity_.super.showConnectionLostAlertDialog();
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on a background thread and returns at once, so nothing read is
        // available to the caller when this call returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RouterPositionInfoActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable from the background work goes to the default uncaught
                    // exception handler rather than staying inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler searchingHandler) {
        // The router search runs off the main thread; overlay and searchingHandler are captured
        // and passed through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RouterPositionInfoActivity_.super.searchRouter(overlay, searchingHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean reloadDeviceList) {
        // This method returns before the refresh runs, so the caller learns of its end through
        // callback.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RouterPositionInfoActivity_.super.refreshBackgroundData(callback, reloadDeviceList);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    RouterPositionInfoActivity_.super.startUpnpDeviceSearch(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<RouterPositionInfoActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, by the matching constructor; both stay null when the
         * builder is created from a plain Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RouterPositionInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment should be
            // attached here; otherwise getActivity() returns null.
            super(fragment.getActivity(), RouterPositionInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterPositionInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starters are tried in order: support fragment, then framework fragment, then an
            // Activity context, then any other context. The support fragment path passes no
            // options bundle, so lastOptions goes unused there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result. Any other context starts the screen
                    // plainly and drops requestCode; built from an application context with
                    // requestCode 5, no result comes back.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
