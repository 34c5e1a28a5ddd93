/*
 * Supplies ExchangeInitialDataConfirmationActivity with its injected helpers and bound views, and
 * moves some superclass calls onto other threads. onCreate sets the five helper fields through
 * init_, runs the superclass onCreate, then inflates confirmation_layout. The setContentView
 * overrides fire the view-changed notifier, so onViewChanged binds every view field the
 * confirmation start() uses and then calls start(). Three methods are queued to the UI thread and
 * readHybridValues runs on a background executor. IntentBuilder_ creates the Intent and chooses
 * which component starts it.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2;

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
import android.widget.ImageView;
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

public final class ExchangeInitialDataConfirmationActivity_
        extends ExchangeInitialDataConfirmationActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; while it is current, init_ registers this activity on it,
     * and every setContentView call here fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the global notifier in before init_ and restoring the previous one after
        // super.onCreate keeps the listener registration tied to this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so the superclass onCreate already sees the five injected helpers.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Same layout as the @EActivity annotation on the superclass; inflating it fires
        // onViewChanged, which ends in start().
        setContentView(R.layout.confirmation_layout);
    }

    @Override
    public <T extends View > T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type; a mismatch shows up as ClassCastException
        // at the caller's own cast.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Runs once the five fields above are set, so it can use them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change rebinds all view fields and runs start() again, so start() can run
        // more than once per instance and add its data lines again.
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
     * Factory used to launch this screen; the fragment overloads take their context from
     * getActivity().
     */
    public static ExchangeInitialDataConfirmationActivity_.IntentBuilder_ intent(Context context) {
        return (new ExchangeInitialDataConfirmationActivity_.IntentBuilder_(context));
    }

    public static ExchangeInitialDataConfirmationActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return (new ExchangeInitialDataConfirmationActivity_.IntentBuilder_(fragment));
    }

    public static ExchangeInitialDataConfirmationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return (new ExchangeInitialDataConfirmationActivity_.IntentBuilder_(fragmentSupport));
    }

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
        // scrollLayout, headlineTV, helpButtonTriangle, helpButton and helpButtonLinearLayout,
        // bound here, are the fields used by the confirmation start() and by onPause and onResume;
        // an id missing from the layout leaves its field null.
        scrollLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.scrollview_content));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        copyTextTv = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButtonTriangle = ((ImageView) hasViews.internalFindViewById(R.id.help_image_button));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        helpButtonLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.help_button_linear_layout));
        rootView = hasViews.internalFindViewById(R.id.container);
        // start() is called only after every field is bound, which is what its @AfterViews role
        // requires.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Posted to the main thread's handler with zero delay and an empty id, so it runs later on
        // the UI thread, even when called from there.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeInitialDataConfirmationActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);

    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same UI-thread queuing; success is final so the runnable can read it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeInitialDataConfirmationActivity_.super.hybridValuesRead(success);
            }
        }, 0);

    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean leavingChecklist, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> errorSubstitutionMap, final int dialogTitle, final int dialogText) {
        // The seven arguments, including a possibly null errorSubstitutionMap, reach the
        // superclass unchanged on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ExchangeInitialDataConfirmationActivity_.super.showWarningLeaving(type, url, leavingChecklist, trackingEvent, errorSubstitutionMap, dialogTitle, dialogText);
            }
        }, 0);

    }

    @Override
    protected void readHybridValues() {
        // Task with empty id, zero delay and empty serial key; the caller returns before the read
        // happens.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    ExchangeInitialDataConfirmationActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Errors thrown by the read go to the default uncaught exception handler
                    // together with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Keeps whichever fragment it was built from, so startForResult can deliver the result to that
     * fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeInitialDataConfirmationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExchangeInitialDataConfirmationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeInitialDataConfirmationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment takes priority, then the framework fragment, then the context;
            // the support fragment call is the one that omits lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    Context context_ = context;
                    // Only an Activity context can receive a result; other contexts start the
                    // activity plainly and requestCode is dropped.
                    if (context_ instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context_), intent, requestCode, lastOptions);
                    } else {
                        context_.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the builder's context for the caller's follow-up.
            return (new PostActivityStarter(context));
        }

    }

}
