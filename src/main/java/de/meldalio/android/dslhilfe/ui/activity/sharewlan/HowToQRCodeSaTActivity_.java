/*
 * Subclass of the QR-code how-to activity that wires up its helpers, its intent extra and its
 * views, then hands control to the base class. onCreate installs its own view-change notifier,
 * injects singletons and the caller extra, runs the base onCreate, and only then inflates the
 * layout. Each setContentView overload notifies listeners, so onViewChanged binds the view fields
 * and calls start(). Four base methods are overridden so their bodies run either on the main
 * thread or on a background executor. The nested builder makes the launching intent and starts the
 * activity from a context, a platform fragment or a support fragment.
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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

/**
 * Acts both as the view source (HasViews) and as the listener for view-change callbacks, so view
 * lookup and field binding both go through this one object.
 */
public final class HowToQRCodeSaTActivity_ extends HowToQRCodeSaTActivity implements HasViews, OnViewChangedListener {

    /**
     * Key for the caller extra; IntentBuilder_.caller writes the literal "caller", so the two must
     * stay equal.
     */
    public static final String CALLER_EXTRA = "caller";
    /**
     * Per-instance notifier; it only reaches listeners registered while it is the current notifier
     * during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so that registerOnViewChangedListener in init_
        // attaches to it, and keeps the previous one to put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the base onCreate can already use the injected
        // helpers and the caller extra.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that later registrations elsewhere do not land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate; the overridden setContentView then fires onViewChanged, so
        // views are bound and start() runs here, not earlier.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Attaches to the notifier installed in onCreate, which is why init_ must run while that
        // replacement is active.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager)(this.getSystemService(Context.WINDOW_SERVICE)));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        injectExtras_();
        // Called last, after every injected field and the caller extra are set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call means the layout is in place when onViewChanged looks up
        // its views; the other two overloads keep the same order.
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
     * Entry points that record what will launch the activity; IntentBuilder_.startForResult shows
     * how each source is used.
     */
    public static HowToQRCodeSaTActivity_.IntentBuilder_ intent(Context context) {
        return new HowToQRCodeSaTActivity_.IntentBuilder_(context);
    }

    public static HowToQRCodeSaTActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HowToQRCodeSaTActivity_.IntentBuilder_(fragment);
    }

    public static HowToQRCodeSaTActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HowToQRCodeSaTActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null when the layout has no view with that id, and the field is then
        // assigned null without any check.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        helpWebView = hasViews.internalFindViewById(R.id.help_webview);
        helpArea = hasViews.internalFindViewById(R.id.help_area);
        helpButton = hasViews.internalFindViewById(R.id.help_button);
        rootView = hasViews.internalFindViewById(R.id.container);
        // start() runs only after every field above has been assigned.
        start();
    }

    /**
     * If there are no extras or the key is absent, caller keeps its current value and is not
     * reset.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CALLER_EXTRA)) {
                // Assumes the extra was stored as a ShareWlanShowQRCodeActivity.Caller; another
                // Serializable under this key throws ClassCastException.
                caller = ((ShareWlanShowQRCodeActivity.Caller) extras_.getSerializable(CALLER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so caller follows the replacement intent; an intent without the key
        // leaves the old caller in place.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isFlowActivity) {
        // Hands the base implementation to the main thread with no delay; isFlowActivity is
        // captured for the posted task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HowToQRCodeSaTActivity_.super.hybridSimPinHaCheck(isFlowActivity);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean startFlow) {
        // Same main-thread hand-off for hybridValuesRead, with startFlow captured as a final
        // value.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HowToQRCodeSaTActivity_.super.hybridValuesRead(startFlow);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean rootService, final TrackingCodeEvents CloseTrackingCode, @Nullable final Map<String, ?> trackingParams, final int titleId, final int messageId) {
        // All seven arguments are captured for the posted task, since a dialog has to be shown
        // from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HowToQRCodeSaTActivity_.super.showWarningLeaving(dialogType, url, rootService, CloseTrackingCode, trackingParams, titleId, messageId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues on the background executor with an empty id, no delay and
        // an empty serial key, so this call returns before the read finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HowToQRCodeSaTActivity_.super.readHybridValues();
                } catch (Throwable throwable) {
                    // Any Throwable from the read goes to the process's default uncaught-exception
                    // handler instead of ending silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Fluent builder for intents aimed at this activity; at most one fragment field is set, chosen
     * by the constructor used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<HowToQRCodeSaTActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HowToQRCodeSaTActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment has to be attached when
            // the builder is created.
            super(fragment.getActivity(), HowToQRCodeSaTActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HowToQRCodeSaTActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context,
            // then any other context; a builder made from an Application context, for example,
            // reaches the last branch.
            if (fragmentSupport_!= null) {
                // This path passes no launch options, so lastOptions is dropped here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores caller under "caller", the key injectExtras_ reads back.
         */
        public HowToQRCodeSaTActivity_.IntentBuilder_ caller(ShareWlanShowQRCodeActivity.Caller caller) {
            return super.extra("caller", caller);
        }

    }

}
