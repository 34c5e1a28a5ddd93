/*
 * Extends RouterConfigurationFinishedActivity with the wiring its annotations call for, in the
 * same way as the restore notice counterpart but for this screen's two-button layout. onCreate()
 * injects helpers while a private notifier is current, then sets the layout. Each setContentView()
 * variant triggers onViewChanged(), which binds the view fields and calls start(). startRate() and
 * the hybrid callbacks are posted to the UI thread, readHybridValues() runs as a background task,
 * and IntentBuilder_ starts this class for a result from a context or either fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.app.Activity;
import android.app.Fragment;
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

public final class RouterConfigurationFinishedActivity_
        extends RouterConfigurationFinishedActivity
        implements HasViews,
        OnViewChangedListener {

    /**
     * Receives view changes for this activity only because init_() registers it while this
     * notifier is current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier for injection and super.onCreate(), then restores the
        // earlier one so outer registrations are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires onViewChanged(), so start() runs only after the views
        // exist.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a wrong target type shows up as a ClassCastException where the
        // result is used.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Joins the notifier that onCreate() has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Hook called once all injected fields are assigned; unlike the restore notice screen, no
        // SetupHelper is injected here.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The parent inflates first, so the lookups in onViewChanged() find the new views; the
        // other overloads keep the same order.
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
     * Factory methods aimed at this subclass, so the activity that is started has its wiring.
     */
    public static RouterConfigurationFinishedActivity_.IntentBuilder_ intent(Context context) {
        return new RouterConfigurationFinishedActivity_.IntentBuilder_(context);
    }

    public static RouterConfigurationFinishedActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RouterConfigurationFinishedActivity_.IntentBuilder_(fragment);
    }

    public static RouterConfigurationFinishedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RouterConfigurationFinishedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds only the views listed here; an id absent from the layout leaves its field null.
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
        // Called after all fields are set, meeting the @AfterViews contract on start().
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean bSimPin) {
        // Posts to the UI thread with zero delay so the parent's work runs on the main thread
        // whichever thread called in; hybridValuesRead() and showWarningLeaving() follow the same
        // pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RouterConfigurationFinishedActivity_.super.hybridSimPinHaCheck(bSimPin);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean wifiConnected) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RouterConfigurationFinishedActivity_.super.hybridValuesRead(wifiConnected);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean warningEnabled, final TrackingCodeEvents tagging, @Nullable final Map<String, ?> params, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RouterConfigurationFinishedActivity_.super.showWarningLeaving(type, url, warningEnabled, tagging, params, dialogTitle, dialogMessage);
            }
        }, 0);
    }

    @Override
    protected void startRate() {
        // This is where the @UiThread on startRate() takes effect: the parent body runs later on
        // the UI thread, which is why it checks showRatePopup again.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RouterConfigurationFinishedActivity_.super.startRate();
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The read runs off the UI thread and this call returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    RouterConfigurationFinishedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler rather than being
                    // swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Keeps the fragment, if any, that should get the result; the constructor used decides which
     * field is set.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<RouterConfigurationFinishedActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RouterConfigurationFinishedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RouterConfigurationFinishedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterConfigurationFinishedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Preference order: support fragment, then platform fragment, then an Activity
            // context; lastOptions is not passed on the support path.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to return a result, so the request
                        // code is not used here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context for follow-up calls after the start.
            return new PostActivityStarter(context);
        }
    }
}
