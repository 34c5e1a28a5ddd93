/*
 * Connects SpeedSelectionActivity to the Android lifecycle through AndroidAnnotations. It injects
 * helper beans and the FOR_CABLING intent extra. It then binds layout views to superclass fields
 * and calls start(). During onCreate the activity registers itself on its own view-changed
 * notifier, and each setContentView call fires that notifier, which runs onViewChanged. Three
 * inherited methods are re-posted to the main thread, and readHybridValues is sent to a background
 * executor. The nested IntentBuilder_ opens this screen and can carry the forCabling value that
 * injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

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

public final class SpeedSelectionActivity_
    extends SpeedSelectionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Shared key: IntentBuilder_.forCabling writes it and injectExtras_ reads it, so a change on
     * one side only would stop the value from arriving.
     */
    public final static String FOR_CABLING_EXTRA = "FOR_CABLING";
    /**
     * Owned by this instance; init_ registers this activity on it, and every setContentView
     * overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one and returns the
        // old one, so the registration inside init_ lands on onViewChangedNotifier_. The old
        // notifier is restored once super.onCreate returns. init_ runs first so that injected
        // fields are set before the base onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // notifyViewChanged is called on the instance field, so this still reaches onViewChanged
        // after the swap; this is where views are bound and start() runs.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's target type; an id absent from the layout yields null.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is current (see onCreate); otherwise
        // setContentView would notify no listener and start() would never run.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Extras are read before the after-injection hook, so forCabling is already set when that
        // hook runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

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

    public static SpeedSelectionActivity_.IntentBuilder_ intent(Context context) {
        return new SpeedSelectionActivity_.IntentBuilder_(context);
    }

    public static SpeedSelectionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SpeedSelectionActivity_.IntentBuilder_(fragment);
    }

    public static SpeedSelectionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SpeedSelectionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves its field null. start() is called only
        // after every field below is assigned.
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
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = ((View)hasViews.internalFindViewById(R.id.container));
        start();
    }

    private void injectExtras_() {
        // With no extras or no FOR_CABLING key, forCabling keeps its current value; Bundle.getInt
        // returns 0 if the key holds a non-int value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FOR_CABLING_EXTRA)) {
                forCabling = (extras_.getInt(FOR_CABLING_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so a replacement intent updates forCabling instead of leaving the
        // launching intent's value.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean awaitAsync) {
        // Hands the superclass call to the library's main-thread executor with no delay, so it can
        // be called from any thread; the caller does not wait for it to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
            SpeedSelectionActivity_ .super.hybridSimPinHaCheck(awaitAsync);

            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean selectionMade) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
            SpeedSelectionActivity_ .super.hybridValuesRead(selectionMade);

            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String headerText, final boolean isRegulatory, final TrackingCodeEvents trackingEvent, final @Nullable Map<String,?> trackingParams, final int headerStringResourceId, final int messageStringResourceId) {
        // Same main-thread hand-off; all seven arguments are captured unchanged, so a null
        // trackingParams reaches the superclass as null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
            SpeedSelectionActivity_ .super.showWarningLeaving(type, headerText, isRegulatory, trackingEvent, trackingParams, headerStringResourceId, messageStringResourceId);

            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on the library's background executor with no delay, so this
        // call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SpeedSelectionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler, so a
                    // failed read is reported like a crash instead of vanishing inside the
                    // executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<SpeedSelectionActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SpeedSelectionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SpeedSelectionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SpeedSelectionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order: support fragment, then platform fragment, then an activity context,
            // then any other context. A non-activity context uses plain startActivity, so the
            // request code is dropped and no result returns. For example, a builder made from an
            // application context with startForResult(7) just launches the screen.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under FOR_CABLING_EXTRA; for example, forCabling(1) makes the opened
         * activity's injectExtras_ set forCabling to 1.
         */
        public SpeedSelectionActivity_.IntentBuilder_ forCabling(int forCabling) {
            return super.extra(FOR_CABLING_EXTRA, forCabling);
        }

    }

}
