/*
 * Subclass of WeakMeshSignalActivity that wires the activity up at runtime with
 * AndroidAnnotations. During onCreate it fills the parent's helper and handler fields before the
 * parent's own onCreate runs. After the layout is set, it binds every view field and calls
 * start(). It reroutes a set of parent methods: four run on the main thread, and four run on a
 * background executor. The nested IntentBuilder_ starts the activity from a context or a fragment,
 * so that a result returns to whichever of these asked for it.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi.meshrepeater;

import android.app.Activity;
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
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.persistence.TipsAndTricksGroupDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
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

public final class WeakMeshSignalActivity_
    extends WeakMeshSignalActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects this activity as a view-changed listener; each
     * setContentView overload fires it so that onViewChanged rebinds the view fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Order matters here. The static notifier is swapped for this instance's own before init_, so
     * that registerOnViewChangedListener in init_ lands on onViewChangedNotifier_. init_ runs
     * before super.onCreate, so the injected helpers already exist when the parent's onCreate uses
     * them. The previous notifier is restored before setContentView, which then triggers
     * onViewChanged and start() only after super.onCreate has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.hybrid_setup_two_button_with_tat);
    }

    /**
     * Unchecked cast to whatever type the caller expects. A layout id bound to a field of a
     * different class throws ClassCastException at the assignment in onViewChanged, not here. A
     * missing id yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

    /**
     * Registers this activity with the current notifier and fills the parent's collaborator fields
     * through the getInstance_ factories, each given this activity as context.
     * afterTelekomStyledInjected() is called last, so it can rely on all of these fields being
     * set.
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
        meshRepeaterConnectHandler = MeshRepeaterConnectHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView overload calls the platform version first and then notifies, so views
     * are looked up only once they are inflated. Setting a layout again rebinds all fields and
     * runs start() again.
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
     * Static factories for IntentBuilder_. The two fragment variants keep the fragment so that
     * startForResult can deliver the result back to it.
     */
    public static WeakMeshSignalActivity_.IntentBuilder_ intent(Context context) {
        return new WeakMeshSignalActivity_.IntentBuilder_(context);
    }

    public static WeakMeshSignalActivity_.IntentBuilder_ intent(android.app.Fragment supportFragment) {
        return new WeakMeshSignalActivity_.IntentBuilder_(supportFragment);
    }

    public static WeakMeshSignalActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new WeakMeshSignalActivity_.IntentBuilder_(fragment);
    }

    /**
     * Binds every view field of the parent from the current layout. Ids absent from the layout
     * leave the matching field null. start() is called only after all fields are assigned, so the
     * parent's start logic can use any of them.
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
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        rootView = hasViews.internalFindViewById(R.id.container);
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        helpButtonLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.help_button_linear_layout));
        navigationBarBackButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image_bottom_sheet));
        navigationBarCloseButtonBottomSheetBlack = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet));
        navigationBarCloseButtonBottomSheetWhite = ((ImageView) hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet_white));
        pagerHeader = ((TextView) hasViews.internalFindViewById(R.id.tat_pager_header));
        start();
    }

    /**
     * Wraps the parent's method in a UiThreadExecutor task with no delay, so its UI work is posted
     * to the main thread even when this is called from a background task. The parameter is final
     * because the anonymous Runnable captures it.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean caseVar) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WeakMeshSignalActivity_.super.hybridSimPinHaCheck(caseVar);
            }

        }
        , 0);
    }

    /**
     * Same main-thread handoff for the parent's hybridValuesRead. The singleBand flag is captured
     * and passed on unchanged when the task runs.
     */
    @Override
    protected void hybridValuesRead(final boolean singleBand) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WeakMeshSignalActivity_.super.hybridValuesRead(singleBand);
            }

        }
        , 0);
    }

    /**
     * Posts the parent's leave-warning dialog to the main thread. All seven arguments are captured
     * as they are at call time. plusDims may be null and is forwarded as such.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents type, @Nullable final Map<String, ?> plusDims, final int titleRes, final int messageRes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WeakMeshSignalActivity_.super.showWarningLeaving(dialogType, url, enableBack, type, plusDims, titleRes, messageRes);
            }

        }
        , 0);
    }

    /**
     * Main-thread handoff for the parent's connection-lost dialog, so background work can call it
     * directly.
     */
    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WeakMeshSignalActivity_.super.showConnectionLostAlertDialog();
            }

        }
        , 0);
    }

    /**
     * Runs the parent's readHybridValues as a BackgroundExecutor task with no delay, so the caller
     * returns at once. Any Throwable is handed to the default uncaught-exception handler rather
     * than dying silently inside the executor.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WeakMeshSignalActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Moves the parent's router search off the calling thread. The overlay and handler are
     * captured and passed through unchanged. Failures go to the default uncaught-exception
     * handler, as in readHybridValues.
     */
    @Override
    protected void searchRouter(final Overlay over, final BaseRouterHandler setupRouterHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WeakMeshSignalActivity_.super.searchRouter(over, setupRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background version of the parent's refreshBackgroundData. The finish callback is invoked by
     * the parent code, so any UI work it does must post back to the main thread itself.
     */
    @Override
    protected void refreshBackgroundData(final IRefreshFinished finish, final boolean goOn) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WeakMeshSignalActivity_.super.refreshBackgroundData(finish, goOn);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background version of the parent's startUpnpDeviceSearch, with the same error forwarding to
     * the default uncaught-exception handler.
     */
    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished finish) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    WeakMeshSignalActivity_.super.startUpnpDeviceSearch(finish);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for the Intent that opens WeakMeshSignalActivity_. At most one of the two fragment
     * fields is set, depending on which constructor was used. Both stay null for a plain context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<WeakMeshSignalActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WeakMeshSignalActivity_.class);
        }

        /**
         * Uses the fragment's host activity as context and keeps the fragment, so that
         * startForResult can route the result to it.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), WeakMeshSignalActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WeakMeshSignalActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in fixed order: support fragment, then platform fragment, then an
         * Activity context through ActivityCompat. For example, a builder made from a support
         * fragment calls only that fragment's startActivityForResult and passes no options. A
         * context that is not an Activity cannot receive results, so it falls back to a plain
         * startActivity and ignores requestCode.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context, for calls chained after the activity
            // has been started.
            return new PostActivityStarter(context);
        }

    }

}
