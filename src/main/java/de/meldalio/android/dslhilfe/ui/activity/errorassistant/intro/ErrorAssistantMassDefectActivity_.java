/*
 * Subclass of ErrorAssistantMassDefectActivity that supplies its wiring. During onCreate it fills
 * the injected helper fields and the massdefect intent extra, then sets the one-button layout.
 * That setContentView call triggers view binding and then start(). One OnViewChangedNotifier
 * carries control from setContentView to onViewChanged, so views are bound only after a layout is
 * in place. Several base methods are overridden to rerun their superclass body on the UI thread or
 * on a background executor. The nested IntentBuilder_ builds the launching intent and carries the
 * Massdefect under the same key that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.pushes.Massdefect;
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

public final class ErrorAssistantMassDefectActivity_ extends ErrorAssistantMassDefectActivity implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by IntentBuilder_.massdefect, which writes the value, and injectExtras_,
     * which reads it; changing it on one side only leaves massdefect unset on arrival.
     */
    public final static String MASSDEFECT_EXTRA = "massdefect";
    /**
     * Per-activity notifier; listeners registered while it is the current notifier receive the
     * notifyViewChanged calls made by the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier stays installed for the duration of init_ and the base
        // onCreate, so this activity and any bean registering during injection attach to it rather
        // than to the notifier that was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate so the base class already sees its helper fields
        // and the extra when its own onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The earlier notifier is restored so that later registrations elsewhere are not routed
        // here.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which lands in onViewChanged, binds the
        // views and calls start(); start() therefore runs only after this line.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a mismatched view type surfaces as a ClassCastException at the caller's
        // assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate, which is why init_ must run between
        // the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Extras are read here so the value is already in place when the base class's
        // after-injection hook on the next line runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies after the superclass call, so a later layout change
        // rebinds every view field and calls start() again.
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
     * Entry points for launching this activity; each returns a builder whose startForResult picks
     * the starter that matches the argument.
     */
    public static ErrorAssistantMassDefectActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantMassDefectActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantMassDefectActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistantMassDefectActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantMassDefectActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ErrorAssistantMassDefectActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type; an id absent from the current layout leaves its
        // field null.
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
        // start() runs only once all the fields above are assigned, so it can rely on them.
        start();
    }

    private void injectExtras_() {
        // With no extras bundle, or with no matching key, massdefect keeps whatever value it
        // already held.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MASSDEFECT_EXTRA)) {
                massdefect = ((Massdefect) extras_.getSerializable(MASSDEFECT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extra so massdefect follows the latest intent; a new intent's Massdefect is
        // only picked up when it passes through here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Reruns the superclass body on the UI thread through UiThreadExecutor with no delay, so
        // callers on a background thread may invoke it; hybridValuesRead and showWarningLeaving
        // below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantMassDefectActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }
                , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean readSuccess) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantMassDefectActivity_.super.hybridValuesRead(readSuccess);
            }
        }
                , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType urlType, final String url, final boolean useBrowserExtra, final TrackingCodeEvents screenTag, @Nullable final Map<String, ?> trackingData, final int dialogTitle, final int dialogText) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantMassDefectActivity_.super.showWarningLeaving(urlType, url, useBrowserExtra, screenTag, trackingData, dialogTitle, dialogText);
            }
        }
                , 0);
    }

    @Override
    protected void readHybridValues() {
        // Moves the superclass read onto BackgroundExecutor, so the caller returns at once and
        // must not expect the read to be finished on return.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantMassDefectActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Anything thrown on the worker thread is handed to the process-wide default
                    // handler rather than being left inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Fluent builder for the launching Intent; at most one of the two fragment fields is set, only
     * by the matching constructor, and that choice decides how startForResult launches.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ErrorAssistantMassDefectActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantMassDefectActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantMassDefectActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantMassDefectActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch priority is support fragment, then framework fragment, then an Activity
            // context; only the support-fragment path leaves out lastOptions. A non-Activity
            // context cannot receive results, so it starts the activity normally and requestCode
            // is dropped.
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
            // Returned so the caller can chain follow-up calls, such as a transition, on the
            // context used to launch.
            return new PostActivityStarter(context);
        }

        /**
         * {@link ErrorAssistantMassDefectActivity}#massdefect
         */
        public ErrorAssistantMassDefectActivity_.IntentBuilder_ massdefect(Massdefect massdefect) {
            // Stores the Massdefect as a serializable extra under MASSDEFECT_EXTRA, which
            // injectExtras_ reads back in the launched activity.
            return super.extra(MASSDEFECT_EXTRA, massdefect);
        }

    }

}
