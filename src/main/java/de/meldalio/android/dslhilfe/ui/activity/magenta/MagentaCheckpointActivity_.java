/*
 * Builds the checklist activity at run time: helper beans and intent extras are injected before
 * the base onCreate, the views are bound after the content view is set, and only then is start()
 * called. Setting the content view in onCreate fires the change notifier, whose callback
 * onViewChanged looks up every view field and then runs start(), so start() sees bound views.
 * Several base methods are overridden to move their work onto the UI thread or a background
 * thread. IntentBuilder_ builds intents that launch this class and has setters for its two boolean
 * extras.
 */
package de.meldalio.android.dslhilfe.ui.activity.magenta;

import android.app.Activity;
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

import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

public final class MagentaCheckpointActivity_ extends MagentaCheckpointActivity
    implements HasViews, OnViewChangedListener {

    public static final String SMARTHOMESHOWN_EXTRA = "smarthomeshown";
    public static final String SHOW_BACK_BUTTON_EXTRA = "smarthomeshown";
    /**
     * Per-instance notifier that collects the listeners registered during init_ and later tells
     * them the content view has changed.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier as the current one so the registration in init_ lands
        // here; the previous notifier is put back after the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers notifyViewChanged, which calls
        // onViewChanged and from there start().
        setContentView(de.meldalio.android.dslhilfe.R.layout.magenta_checkpoints_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected type. A missing id yields null, and a view of
        // another type fails with ClassCastException where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity on the notifier installed in onCreate; this must happen before
        // setContentView, or onViewChanged never fires.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Beans are assigned before the extras and before the post-injection hook, so that hook
        // can already use them; all of this runs before super.onCreate.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the base call, so the lookups run against the
        // newly set layout. Calling any of them again rebinds every view field and calls start()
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view missing from the layout leaves its field null instead of failing here; a view of
        // a different type throws ClassCastException at its cast.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        // start() runs only after every field above has been assigned.
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // With no extras, or with a key absent, the field keeps its current value. For a new
        // activity that is the field initializer: showBackButton true, smarthomeshown false.
        if (extras_!= null) {
            if (extras_.containsKey(SMARTHOMESHOWN_EXTRA)) {
                smarthomeshown = extras_.getBoolean(SMARTHOMESHOWN_EXTRA);
            }
            if (extras_.containsKey(SHOW_BACK_BUTTON_EXTRA)) {
                showBackButton = extras_.getBoolean(SHOW_BACK_BUTTON_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow a replacement intent; keys missing from it
        // leave the earlier values in place, and start() is not run again.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean setState) {
        // Hands the base call to UiThreadExecutor with no delay, so the base code runs on the main
        // thread even when called from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MagentaCheckpointActivity_.super.hybridSimPinHaCheck(setState);
            }

        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean setState) {
        // Same main-thread hand-off as hybridSimPinHaCheck, passing setState through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MagentaCheckpointActivity_.super.hybridValuesRead(setState);
            }

        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String newUrl, final boolean startbrowser, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> trackingParam, final int dialogTitle, final int dialogMessage) {
        // Same main-thread hand-off; the parameters are final so the runnable can capture them,
        // and trackingParam may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MagentaCheckpointActivity_.super.showWarningLeaving(type, newUrl, startbrowser, trackingEvent, trackingParam, dialogTitle, dialogMessage);
            }

        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base read on a BackgroundExecutor worker, so this call returns at once. Any
        // Throwable is passed to the default uncaught exception handler rather than being dropped
        // inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MagentaCheckpointActivity_.super.readHybridValues();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these two fields is set, by the matching constructor; both stay null when
         * the builder is made from a Context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MagentaCheckpointActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's current activity as the context and keeps the fragment so
            // startForResult can start through it.
            super(fragment.getActivity(), MagentaCheckpointActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MagentaCheckpointActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the sender in this order: support fragment, platform fragment, Activity
            // context, and otherwise a plain startActivity. In that last case requestCode is
            // unused, because a non-Activity context cannot receive a result.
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
            // Returned so the caller can chain further calls on the context that started the
            // activity.
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ smarthomeshown(boolean smarthomeshown) {
            // Stores the boolean under SMARTHOMESHOWN_EXTRA and returns the builder for chaining.
            return super.extra(SMARTHOMESHOWN_EXTRA, smarthomeshown);
        }

        public IntentBuilder_ showBackButton(boolean showBackButton) {
            // Stores the boolean under SHOW_BACK_BUTTON_EXTRA and returns the builder for
            // chaining.
            return super.extra(SHOW_BACK_BUTTON_EXTRA, showBackButton);
        }

    }

}
