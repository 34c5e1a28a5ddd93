/*
 * Wraps ErrorAssistantCheckFiberModemActivity so that its helper fields and views are filled in
 * and its threaded methods run on the right thread. onCreate injects the helper singletons through
 * init_, then setContentView inflates the one-button layout and fires onViewChanged, which binds
 * the view fields and calls start(). The hybrid callbacks and showWarningLeaving are queued on the
 * main thread, while readHybridValues, checkForFiberModem and refreshErrorAssistData run on a
 * background executor. IntentBuilder_ builds an intent for this class and starts it from a support
 * fragment, framework fragment, activity or plain context.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.nofibermodem;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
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
 * Final, and the target class of every intent built by IntentBuilder_ below, so launches go
 * through this class rather than its parent.
 */
public final class ErrorAssistantCheckFiberModemActivity_ extends ErrorAssistantCheckFiberModemActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance; it collects the listener registered in init_ and is fired after each
     * setContentView call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier before init_ so the static registration inside init_
        // lands on it; the notifier that was current before is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the parent's onCreate already sees the helper
        // fields set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the earlier notifier back keeps later registrations by other components off this
        // instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here is what triggers onViewChanged, so this class binds no view field before
        // this line.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast decided by the caller's expected type; an id that is absent from the
        // current layout gives null rather than an error here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Cast of the window service returned for this activity.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each helper below is obtained from its getInstance_ factory with this activity as
        // context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorInfo = ErrorAssistantErrorInfo_.getInstance_(this);
        softRebootSubflowHandler = SoftRebootSubflowHandler_.getInstance_(this);
        // Called after every injected field above is assigned, so it can use any of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the parent has inflated, so calling setContentView again
        // rebinds all view fields and runs start() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry points for launching this screen; each returns a fresh builder.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the view's real type in the inflated layout or a ClassCastException
        // is thrown here; a missing id leaves its field null.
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
        // Runs only after all the fields above are assigned, so start() sees every bound view.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Queued on the main thread with no delay, so the parent method runs later on the UI
        // thread even when called from it; the caller can't assume it has finished when this
        // returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantCheckFiberModemActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same queuing as above, so the success flag is handled on the UI thread whichever thread
        // reports it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantCheckFiberModemActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType urlType, final String url, final boolean disablePause, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingData, final int title, final int message) {
        // Queued on the main thread so the parent's dialog code runs on the UI thread whichever
        // thread asks for it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantCheckFiberModemActivity_.super.showWarningLeaving(urlType, url, disablePause, trackingEvent, trackingData, title, message);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's method on a background thread with no delay and returns at once, so
        // callers get nothing back from this call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantCheckFiberModemActivity_.super.readHybridValues();
                } catch (Throwable throwable) {
                    // Any failure is handed to the default uncaught exception handler, so it is
                    // reported like an uncaught crash instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    protected void checkForFiberModem() {
        // Same background pattern as readHybridValues; the parent's check never runs on the
        // calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantCheckFiberModemActivity_.super.checkForFiberModem();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    @Override
    protected void refreshErrorAssistData(boolean followUrl) {
        // Background run of the parent's refresh; followUrl is captured by the task and passed
        // through unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantCheckFiberModemActivity_.super.refreshErrorAssistData(followUrl);
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Builds an intent aimed at this activity and remembers which fragment, if any, should start
     * it so that the result reaches that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these two is set, by the matching fragment constructor; both stay null
         * for the Context constructor.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantCheckFiberModemActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment has to be attached
            // when the builder is made.
            super(fragment.getActivity(), ErrorAssistantCheckFiberModemActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantCheckFiberModemActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then activity context, then
            // any other context; starting through a fragment sends the result back to that
            // fragment.
            if (fragmentSupport_!= null) {
                // lastOptions is not passed on this branch.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat forwards the options to the activity.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity can't receive a result, so requestCode
                        // is dropped; for example startForResult(5) from an application context
                        // just starts the screen.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned in every branch, wrapping the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
