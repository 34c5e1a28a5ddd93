/*
 * Subclass of StateIntroductionActivity that wires the annotated base class at run time. During
 * onCreate it fills the injected bean fields. After any setContentView it looks up the layout
 * views and then calls start(). It moves several base-class methods onto the main thread or a
 * background thread. The order matters: beans are set before the base onCreate runs, views are
 * bound only once content is set, and start() runs after every view field is assigned. The nested
 * IntentBuilder_ builds the Intent that opens this screen and starts it from a context or a
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.state;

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
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

public final class StateIntroductionActivity_
    extends StateIntroductionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier; listeners registered while it is the current notifier are told each
     * time this activity's content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one while fields are injected, so init_ and
        // any bean created during it register with it; the previous notifier is put back
        // afterwards so objects created later are not tied to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so every injected field is already set when the base class's
        // onCreate uses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns to; a view of another type fails with
        // ClassCastException at the assignment, and an id not in the current layout yields null.
        return ((T) findViewById(id));
    }

    /**
     * Registers this activity for view-change callbacks and assigns each bean field from its
     * getInstance_ factory with this activity as context; the base-class method called last can
     * therefore rely on all these fields being set.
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
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        overlay = Overlay_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners after the base call, which runs
        // onViewChanged and so rebinds the views and calls start() again every time the content is
        // replaced.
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
     * Entry points for opening this screen; the returned builder is then configured and started,
     * with the fragment variants routing any result back to that fragment.
     */
    public static StateIntroductionActivity_.IntentBuilder_ intent(Context context) {
        return new StateIntroductionActivity_.IntentBuilder_(context);
    }

    public static StateIntroductionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new StateIntroductionActivity_.IntentBuilder_(fragment);
    }

    public static StateIntroductionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new StateIntroductionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Looks up each view field by id, giving null for any id the layout lacks; start() is
        // called only after the last lookup so it sees every field bound.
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
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean ignoreCorrectSIM) {
        // Posts the base implementation to the main thread with zero delay, so callers on a
        // background thread can trigger UI work; the call is queued, so this method returns before
        // the base method runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StateIntroductionActivity_.super.hybridSimPinHaCheck(ignoreCorrectSIM);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean checkSim) {
        // Same main-thread posting as above; the parameter is final so the Runnable can capture
        // it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StateIntroductionActivity_.super.hybridValuesRead(checkSim);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean withNaviBackWebView, final TrackingCodeEvents eventInfo, @Nullable final Map<String, ?> customConvParams, final int headerRes, final int messageRes) {
        // All seven arguments are captured unchanged and passed to the base method on the main
        // thread; customConvParams may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StateIntroductionActivity_.super.showWarningLeaving(dialogType, url, withNaviBackWebView, eventInfo, customConvParams, headerRes, messageRes);
            }
        }
        , 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // Posted to the main thread so the dialog is shown there, whichever thread detected the
        // lost connection.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StateIntroductionActivity_.super.showConnectionLostAlertDialog();
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base implementation on a background thread with no delay, so this returns at
        // once; any Throwable is handed to the default uncaught-exception handler instead of being
        // swallowed by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    StateIntroductionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler callback) {
        // Router search runs off the main thread in the same way; overlay and callback are passed
        // unchanged to the base method on that thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    StateIntroductionActivity_.super.searchRouter(overlay, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean forcePerformUPnP) {
        // Background refresh with the same error forwarding; forcePerformUPnP is passed through as
        // given.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    StateIntroductionActivity_.super.refreshBackgroundData(callback, forcePerformUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished callback) {
        // UPnP device search also runs on a background thread; callback is handed to the base
        // method unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    StateIntroductionActivity_.super.startUpnpDeviceSearch(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds an Intent targeting this class and remembers the fragment it was created from, if
     * any, so startForResult can deliver the result to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<StateIntroductionActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, StateIntroductionActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's activity becomes the builder's context, read at the moment the
            // builder is created.
            super(fragment.getActivity(), StateIntroductionActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StateIntroductionActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the starter in order: support fragment, platform fragment, then an Activity
            // context; a plain Context cannot receive results, so the last branch starts the
            // activity without one and requestCode goes unused. Example: a builder made from a
            // support fragment calls that fragment's startActivityForResult without lastOptions.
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
            // Returned so the caller can follow up on the same context, for example with a
            // transition animation.
            return new PostActivityStarter(context);
        }

    }

}
