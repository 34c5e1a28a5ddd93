/*
 * Wires ShareWlanSpeedportLoginActivity for AndroidAnnotations. onCreate injects the beans, the
 * window manager and the router-username intent extra. Setting the layout then fires a
 * view-changed notification that binds every view field and calls start(). Methods that the base
 * classes mark for the main thread or a background thread are overridden here to hand the
 * superclass call to the matching executor. The nested IntentBuilder_ builds the launching Intent,
 * which can carry the optional username extra, and starts it from a support fragment, a platform
 * fragment or a context.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.HybridQRCodeSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class ShareWlanSpeedportLoginActivity_ extends ShareWlanSpeedportLoginActivity implements HasViews, OnViewChangedListener
{

    /**
     * Extra key read by injectExtras_; routerUsername(String) in IntentBuilder_ writes the same
     * literal.
     */
    public static final String ROUTER_USERNAME_EXTRA = "routerusername";
    /**
     * Per-instance notifier that the setContentView overrides fire; init_ registers this activity
     * as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the static current one while init_ and super.onCreate run, so the
        // listener registration in init_ lands on it. The previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after injection and super.onCreate, so onViewChanged, and start()
        // through it, already see the beans and the extras.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    /**
     * The cast is unchecked and T is chosen by the caller, so a wrong type only fails with
     * ClassCastException where the result is assigned.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)(findViewById(id)));
    }

    /**
     * Sets the window manager and every bean, then the extras. afterTelekomStyledInjected is
     * called last, once all of them are in place.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        wlanSmartphmoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        hybridQrCodeSubflowHandler = HybridQRCodeSubflowHandler_.getInstance_(this);
        userPrefs = UserPreferencesDAO_.getInstance_(this);
        shareWlanHandler = ShareWlanHandler_.getInstance_(this);
        // Reads the launching Intent, which the activity already holds before onCreate runs.
        injectExtras_();
        // Unlike the other beans, this one is built directly with its constructor rather than
        // through getInstance_.
        this.firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView variant notifies only after the content is in place, so the lookups in
     * onViewChanged can find the views. Setting content again rebinds the fields and runs start()
     * again.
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
     * Static entry points for callers. Each returns a builder whose Intent targets this subclass,
     * so the injection above takes place.
     */
    public static ShareWlanSpeedportLoginActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanSpeedportLoginActivity_.IntentBuilder_(context);
    }

    public static ShareWlanSpeedportLoginActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShareWlanSpeedportLoginActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanSpeedportLoginActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanSpeedportLoginActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view field by id; a field whose id is absent from the layout ends up null.
     * start() is called last, once all fields are bound.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        helpArea = (LinearLayout) hasViews.internalFindViewById(R.id.help_area);
        helpButton = (TextView) hasViews.internalFindViewById(R.id.help_button);
        rootView = (View) hasViews.internalFindViewById(R.id.container);
        start();
    }

    /**
     * A missing bundle or a missing key leaves routerUsername unchanged, so a value set from an
     * earlier Intent is kept. A key that is present with a null value sets the field to null.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ROUTER_USERNAME_EXTRA)) {
                this.routerUsername = extras_.getString(ROUTER_USERNAME_EXTRA);
            }
        }
    }

    /**
     * Re-reads the extras so that routerUsername follows whichever Intent was set last.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the superclass call to the main thread with no delay, so this method may be called
     * from any thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean ha) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanSpeedportLoginActivity_.super.hybridSimPinHaCheck(ha);
            }
        }
        , 0);
    }

    /**
     * Uses the same main-thread hand-off; the flag is final so that the Runnable can capture it.
     */
    @Override
    protected void hybridValuesRead(final boolean simHasPin) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanSpeedportLoginActivity_.super.hybridValuesRead(simHasPin);
            }
        }
        , 0);
    }

    /**
     * Captures all seven arguments unchanged and replays them on the superclass on the main
     * thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String targetUrl, final boolean isInternalUrl, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> additionalTrackingParams, final int headlineRes, final int messageRes) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanSpeedportLoginActivity_.super.showWarningLeaving(dialogType, targetUrl, isInternalUrl, trackingEvent, additionalTrackingParams, headlineRes, messageRes);
            }
        }
        , 0);
    }

    @Override
    public void showOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ShareWlanSpeedportLoginActivity_.super.showOverlay();
            }
        }
        , 0);
    }

    /**
     * Runs the superclass read on a background executor thread. Any Throwable is handed to the
     * default uncaught-exception handler so that it is not lost inside the executor.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    ShareWlanSpeedportLoginActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder over ActivityIntentBuilder. At most one of the two fragment fields is set,
     * depending on which constructor was used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ShareWlanSpeedportLoginActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanSpeedportLoginActivity_.class);
        }

        /**
         * The fragment's activity supplies the context, so the fragment should already be attached
         * when the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ShareWlanSpeedportLoginActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanSpeedportLoginActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the starter in this order: support fragment, then platform fragment, then an
         * Activity context. A context that is not an Activity starts the Intent without a result,
         * so requestCode is dropped. The support-fragment path passes no options bundle.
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
            return new PostActivityStarter(context);
        }

        /**
         * Adds the username under the key that injectExtras_ reads, and returns this builder for
         * chaining.
         */
        public ShareWlanSpeedportLoginActivity_.IntentBuilder_ routerUsername(String routerUsername) {
            return super.extra("routerusername", routerUsername);
        }

    }

}
