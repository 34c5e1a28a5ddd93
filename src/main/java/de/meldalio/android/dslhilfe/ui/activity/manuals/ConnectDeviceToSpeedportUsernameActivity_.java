/*
 * Prepares the router username screen. onCreate makes this activity's view-change notifier
 * current, injects the window manager and four per-context helpers, and calls
 * afterTelekomStyledInjected. It then runs super.onCreate, restores the previous notifier and sets
 * the credentials layout. Setting the content fires onViewChanged, which binds the shared view
 * fields plus usernameEt and storePasswordLayout and then calls start(). No intent extras are read
 * here. Hybrid value reading is pushed to a background thread, while the hybrid callbacks and the
 * leaving dialog are posted to the main thread, and IntentBuilder_ starts this activity from a
 * context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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
 * Implements HasViews so the notifier can look up views through internalFindViewById, and
 * OnViewChangedListener so it receives the binding call once content is set.
 */
public final class ConnectDeviceToSpeedportUsernameActivity_ extends ConnectDeviceToSpeedportUsernameActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier whose only listener is this activity, fired by each setContentView
     * overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must be current before init_ registers this activity, so the registration lands in this
        // instance's notifier; the previous one is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Helpers are injected before super.onCreate, so the base class can already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier, leaving the shared current one as it was found.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Triggers onViewChanged, so view binding and start() happen only after super.onCreate.
        setContentView(R.layout.my_router_credentials_activity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; an id missing from the layout returns null, and a view of the
        // wrong type fails at the caller's cast.
        return ((T) findViewById(id));
    }

    /**
     * Registers the listener first, then assigns the window manager and the four getInstance_
     * helpers; afterTelekomStyledInjected runs last so it can use all of them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService("window"));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload rebinds every view field and calls start() again, once per call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Rebinds in the same way as the layout-id overload, for a view with layout params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Rebinds in the same way, for a bare view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder for a Context; if that context is an Activity, startForResult returns the result to
     * it.
     */
    public static ConnectDeviceToSpeedportUsernameActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectDeviceToSpeedportUsernameActivity_.IntentBuilder_(context);
    }

    /**
     * Builder for a platform fragment, which then receives the result; the fragment must be
     * attached, because its activity becomes the context.
     */
    public static ConnectDeviceToSpeedportUsernameActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ConnectDeviceToSpeedportUsernameActivity_.IntentBuilder_(fragment);
    }

    /**
     * Builder for a support-library fragment, which receives the result.
     */
    public static ConnectDeviceToSpeedportUsernameActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConnectDeviceToSpeedportUsernameActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds each field by id; each cast throws if an id maps to a view of another type.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        // usernameEt is bound to my_router_credentials_et, the same id the password screen binds
        // as passwordEt, because both screens use my_router_credentials_activity.
        usernameEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.my_router_credentials_et));
        storePasswordLayout = ((CheckableRelativeLayout) hasViews.internalFindViewById(R.id.my_router_credentials_store_layout));
        // start() runs only after every field above has been assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isFirstHaCheck) {
        // Queues the super call on the main thread with no delay, so it can be called from the
        // background readHybridValues path and still touch views.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceToSpeedportUsernameActivity_.super.hybridSimPinHaCheck(isFirstHaCheck);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean valuesReadSuccessfully) {
        // Sent to the main thread in the same way, so results from the background read can update
        // the screen.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceToSpeedportUsernameActivity_.super.hybridValuesRead(valuesReadSuccessfully);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String targetUrl, final boolean isExternalUrl, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> dataMap, final int titleResId, final int messageResId) {
        // The dialog is shown from the main thread, with all seven arguments passed on unchanged.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ConnectDeviceToSpeedportUsernameActivity_.super.showWarningLeaving(dialogType, targetUrl, isExternalUrl, trackingEvent, dataMap, titleResId, messageResId);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the super method on a BackgroundExecutor thread and returns at once; outcomes
        // arrive through the main-thread callbacks above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceToSpeedportUsernameActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler with the worker
                    // thread, so a failure is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds an Intent for this activity class and picks the launch call in startForResult
     * according to which constructor created it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConnectDeviceToSpeedportUsernameActivity_.IntentBuilder_> {

        /**
         * At most one of these two fields is set; both stay null for a Context-built builder.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConnectDeviceToSpeedportUsernameActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectDeviceToSpeedportUsernameActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectDeviceToSpeedportUsernameActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; a plain Context gets startActivity, where requestCode has no effect.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }
    }

}
