/*
 * Fills ExchangeRouterInitialWarningActivity's injected helpers and view fields, and moves some of
 * its superclass calls onto other threads. onCreate sets the helpers through init_ and runs the
 * superclass onCreate. It then inflates hybrid_setup_one_button, and each setContentView override
 * fires the view-changed notifier. The notifier's callback, onViewChanged, looks up every view
 * field and then calls start(). The hybrid check, values-read and leaving-warning methods are
 * queued to the UI thread, while readHybridValues runs on a background executor; IntentBuilder_
 * builds the launching Intent and picks which component starts it.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter1;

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

public final class ExchangeRouterInitialWarningActivity_
    extends ExchangeRouterInitialWarningActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; init_ registers the activity on it, and every
     * setContentView override fires it so onViewChanged rebinds the view fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in before init_ so registerOnViewChangedListener attaches this
        // activity to its own notifier, and the previous one is restored after super.onCreate so
        // the global notifier is left as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected helpers are already set when the
        // superclass onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout last triggers onViewChanged through the override below, so view
        // fields are bound and start() runs only after the superclass onCreate has finished.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier's callback look up views on this activity; findViewById gives null for
        // an id not in the current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on whichever notifier is current, which onCreate has set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Runs after the six fields above are assigned, so it can use any of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change, not only the first, rebinds the view fields and calls start()
        // again.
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
     * Entry point for launching this activity from a Context; the Fragment overloads below take
     * the context from fragment.getActivity().
     */
    public static ExchangeRouterInitialWarningActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeRouterInitialWarningActivity_.IntentBuilder_(context);
    }

    public static ExchangeRouterInitialWarningActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ExchangeRouterInitialWarningActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeRouterInitialWarningActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ExchangeRouterInitialWarningActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the field's type; a view with this id but of another type throws
        // ClassCastException here.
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
        helpWebView = ((WebView) hasViews.internalFindViewById(R.id.help_webview));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = hasViews.internalFindViewById(R.id.container);
        // start() is called only after every field above is assigned, so it can rely on them; an
        // id missing from the layout leaves its field null.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // The superclass logic is posted to the main thread's handler with no delay under an empty
        // task id. Callers on any thread therefore get the work done on the UI thread, later
        // rather than inside this call.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeRouterInitialWarningActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same UI-thread queuing as hybridSimPinHaCheck; success is final so the runnable can pass
        // it on.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeRouterInitialWarningActivity_.super.hybridValuesRead(success);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean leavingChecklist, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ? > errorSubstitutionMap, final int dialogTitle, final int dialogText) {
        // All seven arguments are captured as finals and handed unchanged to the superclass on the
        // UI thread; errorSubstitutionMap may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeRouterInitialWarningActivity_.super.showWarningLeaving(type, url, leavingChecklist, trackingEvent, errorSubstitutionMap, dialogTitle, dialogText);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read as a background task with empty id, zero delay and empty serial
        // key, so this call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ExchangeRouterInitialWarningActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the read is passed to the default uncaught exception
                    // handler together with the worker thread, instead of ending inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the launch Intent; it holds at most one fragment, set by the constructor used,
     * and startForResult prefers that fragment over the plain context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeRouterInitialWarningActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterInitialWarningActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterInitialWarningActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterInitialWarningActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment first, then framework fragment, then an Activity
            // context; the support fragment call passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    Context context_ = context;
                    if (context_ instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context_), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity starts the activity without a request
                        // code, so no result comes back.
                        context_.startActivity(intent, lastOptions);
                    }
                }
            }
            // Built from the context the builder was created with.
            return new PostActivityStarter(context);
        }

    }

}
