/*
 * Wraps ErrorAssistantFoundFiberModemActivity with injected helpers, bound views and thread
 * handling for its hybrid methods. onCreate fills the helper fields in init_, inflates the
 * one-button layout and lets onViewChanged bind the views and call start(), which sets this
 * screen's text and image. The hybrid callbacks and showWarningLeaving are queued on the main
 * thread, while readHybridValues runs on a background executor. IntentBuilder_ starts this screen
 * from a context, a fragment or a support fragment.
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
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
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
 * Final, and the only class named by the intents built in IntentBuilder_ below.
 */
public final class ErrorAssistantFoundFiberModemActivity_ extends ErrorAssistantFoundFiberModemActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier that receives the listener registered in init_ and is fired after each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current before init_ so the static registration in init_
        // attaches to it; the previous notifier is saved for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Helpers are injected before super.onCreate so the parent's onCreate can already use
        // them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before this activity took over.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The view fields stay unassigned by this class until this inflation fires onViewChanged.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and typed by the caller; an id absent from the current layout
        // returns null.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Window manager taken from this activity's system service.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each helper is fetched through its getInstance_ factory bound to this activity.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // Runs after the injected fields are assigned, so it may rely on them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after every overload means a later setContentView rebinds the views and calls
        // start() again.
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
     * Static factories that create a new builder for each launch.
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
        // A view whose type differs from the cast throws ClassCastException here; a missing id
        // leaves its field null.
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
        // Called only after all fields above are assigned, so the @AfterViews start() sees every
        // view bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Posted to the main thread with no delay; the parent method runs later on the UI thread,
        // even when this is called from it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantFoundFiberModemActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread queuing, so success handling never runs on the reporting thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantFoundFiberModemActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType urlType, final String url, final boolean disablePause, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingData, final int title, final int message) {
        // Queued so the parent's leaving dialog is always shown from the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ErrorAssistantFoundFiberModemActivity_.super.showWarningLeaving(urlType, url, disablePause, trackingEvent, trackingData, title, message);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Starts the parent's read on a background thread without delay and returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ErrorAssistantFoundFiberModemActivity_.super.readHybridValues();
                } catch (Throwable throwable) {
                    // A failure goes to the default uncaught exception handler and is reported
                    // like an uncaught crash rather than dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Intent builder for this screen that also records which fragment, if any, should start it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Only the matching fragment constructor sets one of these; the Context constructor leaves
         * both null.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantFoundFiberModemActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity serves as context, so the fragment must be attached at
            // this point.
            super(fragment.getActivity(), ErrorAssistantFoundFiberModemActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantFoundFiberModemActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries support fragment, then framework fragment, then activity context, then plain
            // context; fragment launches deliver the result to that fragment.
            if (fragmentSupport_!= null) {
                // This branch does not pass lastOptions.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // No result can reach a non-activity context, so requestCode goes unused
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Same return in every branch, built from the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
