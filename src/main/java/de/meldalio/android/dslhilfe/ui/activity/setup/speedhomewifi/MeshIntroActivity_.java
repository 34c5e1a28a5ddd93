/*
 * Supplies, for MeshIntroActivity, the injection, view binding and thread dispatch that it and its
 * base classes declare through AndroidAnnotations. onCreate makes a private notifier current while
 * init_ registers this activity and fills the bean fields, including the InternetSetupModel that
 * start() reads. Whenever a setContentView overload runs, the notifier calls onViewChanged, which
 * binds the drawer, toolbar and navigation bar views and then calls start(). Dialog and hybrid
 * callbacks move to the main thread, while router search, data refresh, UPnP search and hybrid
 * reads move to a background executor. IntentBuilder_ creates and launches intents for this class.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.speedhomewifi;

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
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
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
import de.meldalio.android.dslhilfe.ui.util.TintImageViewButton;

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MeshIntroActivity_ extends MeshIntroActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity's view listener; each setContentView override fires it, and that leads
     * to onViewChanged and start().
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets the current notifier, so this activity's notifier is
        // installed first and the prior one is kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are assigned before super.onCreate, so the base onCreate can already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // No layout is set in this method; views are bound only when one of the setContentView
        // overloads below is called.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Casts the lookup to the caller's expected type without a check; an absent id gives null.
     */
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fills each injected field through its getInstance_ factory and calls
     * afterTelekomStyledInjected only after all are assigned. internetSetupModel must be set here
     * because start() dereferences it; savedInstanceState is unused.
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
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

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
     * Each overload wraps its argument in a new IntentBuilder_ through the matching constructor.
     */
    public static MeshIntroActivity_.IntentBuilder_ intent(Context context) {
        return new MeshIntroActivity_.IntentBuilder_(context);
    }

    public static MeshIntroActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MeshIntroActivity_.IntentBuilder_(fragment);
    }

    public static MeshIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MeshIntroActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds every annotated view of this class and its bases from the current layout, null where
     * an id is missing, and then calls start(). start() dereferences continueButton,
     * navigationBarCloseButton and navigationBarBackButton, so the layout must contain those ids.
     * A later setContentView repeats both the binding and start().
     */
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
        // The close button is bound as a plain View, so no cast is applied.
        navigationBarCloseButton = hasViews.internalFindViewById(R.id.navigation_bar_close_button_image_bottom_sheet);
        navigationBarBackButton = ((TintImageViewButton) hasViews.internalFindViewById(R.id.navigation_bar_back_button_image));
        start();
    }

    /**
     * Posts the base check to the main thread through UiThreadExecutor with zero delay.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean showOverlay) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshIntroActivity_.super.hybridSimPinHaCheck(showOverlay);
            }

        }, 0L);
    }

    /**
     * Hands the read result to the base handler on the main thread.
     */
    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshIntroActivity_.super.hybridValuesRead(success);
            }

        }, 0L);
    }

    /**
     * Wraps the base warning dialog in a main-thread task, copying all arguments into the Runnable
     * as finals.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean startShare, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingData, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshIntroActivity_.super.showWarningLeaving(dialogType, url, startShare, trackingCode, trackingData, title, message);
            }

        }, 0L);
    }

    /**
     * Shows the base connection-lost dialog from the main thread, so background work can call this
     * method.
     */
    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MeshIntroActivity_.super.showConnectionLostAlertDialog();
            }

        }, 0L);
    }

    /**
     * Runs the base hybrid read on a background thread; this method returns before the read
     * completes.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MeshIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the executor thread is passed to the default uncaught
                    // exception handler rather than vanishing with the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Router search runs off the main thread with the overlay and handler passed through
     * unchanged; errors take the same uncaught-handler route.
     */
    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MeshIntroActivity_.super.searchRouter(overlay, baseRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Runs the refresh in the background with the callback and UPnP flag forwarded untouched. This
     * method returns at once, so a caller cannot rely on its return to mean the refresh has ended.
     */
    @Override
    protected void refreshBackgroundData(final IRefreshFinished refreshFinishedCallback, final boolean withUPnP) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MeshIntroActivity_.super.refreshBackgroundData(refreshFinishedCallback, withUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Starts the base UPnP search on the background executor and returns immediately.
     */
    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished refreshFinishedCallback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MeshIntroActivity_.super.startUpnpDeviceSearch(refreshFinishedCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Intent builder targeting MeshIntroActivity_; the intent(...) factories above choose the
     * constructor.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MeshIntroActivity_.IntentBuilder_>
    {

        /**
         * Only a fragment constructor sets one of these, and each sets just its own; the Context
         * constructor leaves both null.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MeshIntroActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MeshIntroActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MeshIntroActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order: support fragment, platform fragment, Activity context, then any other
         * context. A builder from intent(applicationContext) reaches the last branch, where the
         * activity starts without a result and requestCode is discarded.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
                // The result returns to the support fragment's own onActivityResult; this path
                // passes no options bundle.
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
            // The starter is always built on the builder's context, whichever branch launched.
            return new PostActivityStarter(context);
        }

    }

}
