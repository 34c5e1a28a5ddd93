/*
 * Adds setup wiring and thread hand-offs to the Speedport reachability problem screen. onCreate
 * fills the helper fields and windowManager, runs the parent onCreate, and then sets
 * router_problem_layout. Setting the layout fires onViewChanged, which binds every view field and
 * then calls start(). hybridSimPinHaCheck, hybridValuesRead, showWarningLeaving and
 * startEnablingWifi run the parent body on the main thread. readHybridValues, enableWifi and
 * searchSpeedport run it as a BackgroundExecutor task. The nested IntentBuilder_ builds intents
 * for this class and chooses how to launch them for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport;

import android.app.Activity;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.WifiOnSmartphoneIntroductionModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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
 * The activity is both the view source (HasViews) and the listener (OnViewChangedListener), so its
 * own notifier hands itself back to its own onViewChanged.
 */
public final class ErrorAssistantSpeedportReachabilityProblemActivity_ extends ErrorAssistantSpeedportReachabilityProblemActivity implements HasViews, OnViewChangedListener {

    /**
     * Each instance has its own notifier. Its listeners are those registered while it is the
     * current notifier inside onCreate, and it fires on every setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier is installed before init_ so that registerOnViewChangedListener in init_
        // attaches to it and not to whichever notifier was current. The returned one is kept so it
        // can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are assigned before super.onCreate, so the parent's onCreate already finds the
        // helpers and windowManager set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the prior notifier back right after super.onCreate stops later registrations
        // elsewhere from landing on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, and the override below then fires onViewChanged. Views are
        // therefore bound, and start() runs, only after the parent onCreate has returned.
        setContentView(R.layout.router_problem_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked. A view of the wrong class fails at the explicit cast in
        // onViewChanged, and an id not in the layout gives null.
        return ((T) findViewById(id));
    }

    /**
     * Each helper comes from getInstance_ with this activity as context.
     * afterTelekomStyledInjected is called only after all of them are assigned, so it can use any
     * of them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        wifiOnSmartphoneIntroductionModel = WifiOnSmartphoneIntroductionModel_.getInstance_(this);
        errorAssistantSpeedportHandler = ErrorAssistantRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super.setContentView ensures the hierarchy exists when onViewChanged
        // looks views up. All three overloads do this, so each extra call rebinds every field and
        // runs start() again.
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
     * These are static entry points for launching this screen. The Fragment overloads let a later
     * startForResult deliver the result to that fragment.
     */
    public static ErrorAssistantSpeedportReachabilityProblemActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantSpeedportReachabilityProblemActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantSpeedportReachabilityProblemActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistantSpeedportReachabilityProblemActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantSpeedportReachabilityProblemActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantSpeedportReachabilityProblemActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Views are looked up in the current content. Any id missing from the layout leaves its field
     * null, and a view of another class throws at its cast. start() comes last, so it sees the
     * full set of bound fields.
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
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        enableWlanBtn = ((Button) hasViews.internalFindViewById(R.id.enableWlanBtn));
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // The parent body is handed to UiThreadExecutor, so it runs on the main thread even when
        // this override is called from a worker thread. The argument is captured as a final for
        // the deferred run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantSpeedportReachabilityProblemActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // The success flag is passed to the parent on the main thread, in the same way as
        // hybridSimPinHaCheck.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantSpeedportReachabilityProblemActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String target, final boolean isManualLink, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingData, final int alertDialogHeaderId, final int alertDialogTextId) {
        // The leaving warning is shown on the main thread whichever thread asks for it. All seven
        // arguments, including a possibly null trackingData, are captured as finals and passed
        // through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantSpeedportReachabilityProblemActivity_.super.showWarningLeaving(dialogType, target, isManualLink, trackingEvent, trackingData, alertDialogHeaderId, alertDialogTextId);
            }
        }, 0);
    }

    @Override
    protected void startEnablingWifi() {
        // startEnablingWifi is routed to the main thread, while enableWifi below runs on a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantSpeedportReachabilityProblemActivity_.super.startEnablingWifi();
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent body runs as a BackgroundExecutor task with no delay. Any Throwable is
        // forwarded to the default uncaught exception handler on the worker thread, so a failure
        // reaches the process-wide handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantSpeedportReachabilityProblemActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void enableWifi() {
        // enableWifi uses the same background hand-off and the same forwarding of Throwables.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantSpeedportReachabilityProblemActivity_.super.enableWifi();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchSpeedport(final Overlay over) {
        // The Overlay argument is captured and passed to the parent search unchanged on the
        // background task. Any failure goes to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantSpeedportReachabilityProblemActivity_.super.searchSpeedport(over);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * At most one of the two fragment fields is set, by the matching constructor. A builder made
     * from a fragment uses fragment.getActivity() as its context, so that fragment's current
     * activity is what non-fragment launches use.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ErrorAssistantSpeedportReachabilityProblemActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantSpeedportReachabilityProblemActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantSpeedportReachabilityProblemActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantSpeedportReachabilityProblemActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is the support fragment first, then the platform fragment, then an
            // Activity context. On the support-fragment path lastOptions is not passed on. In each
            // of these three cases, the result goes back to the fragment or activity that started
            // it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // For example, a builder made from an application context lands here.
                        // requestCode is dropped and a plain startActivity is made, so no result
                        // comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
