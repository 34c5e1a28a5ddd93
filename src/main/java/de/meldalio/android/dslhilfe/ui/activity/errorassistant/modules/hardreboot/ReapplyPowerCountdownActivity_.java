/*
 * Wires the reapply-power countdown screen onto its base activity: it injects helper singletons
 * and the window manager, binds the layout's views, and moves selected base methods onto the main
 * thread or a background thread. In onCreate, init_ registers this activity with its own
 * view-change notifier. The later setContentView call fires that notifier, and onViewChanged binds
 * every view field before calling start(), so start() never runs against unbound views. The nested
 * IntentBuilder_ builds the launching intent from a context or from either fragment type, and it
 * decides which object starts the activity for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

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
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;
import de.meldalio.android.dslhilfe.ui.util.TimerView;

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReapplyPowerCountdownActivity_
        extends ReapplyPowerCountdownActivity
            implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. It is installed as the current notifier only while init_ and
     * super.onCreate run, so listeners registered during that window attach to this activity and
     * not to another instance being created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previously installed notifier is kept so it can be put back once super.onCreate
        // returns, which limits the swap to this setup phase.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so every injected field is already set when the base class's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers notifyViewChanged, which binds the views and calls
        // start(); start() therefore runs only after super.onCreate has finished.
        setContentView(R.layout.reapply_power_countdown);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns the result to. A layout view of
        // another type shows up as a ClassCastException in onViewChanged, and an id missing from
        // the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed at this moment, which is onViewChangedNotifier_
        // because onCreate swapped it in just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each helper field is filled from its getInstance_ factory, with this activity passed as
        // the context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(this);
        // Called only after all the injected fields above are assigned, so this hook can use them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listener, so calling any of them again rebinds
        // all view fields and runs start() once more.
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
     * Entry points for launching this screen. Each returns a builder tied to the given launcher,
     * so extras and options can be chained before the activity is started.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up through internalFindViewById on the passed HasViews, which here is
        // this activity itself.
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
        // Countdown-specific views; the lookups above bind shared screen parts such as the
        // toolbar, the info area and the button bars.
        timerView = ((TimerView) hasViews.internalFindViewById(R.id.timer));
        countDownTextView = ((TelekomTextView) hasViews.internalFindViewById(R.id.countdown_time));
        countDownDescriptionTv = ((TelekomTextView) hasViews.internalFindViewById(R.id.countdown_desc));
        // Invoked only after every field is bound, so the screen logic in start() can use the
        // views directly.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean timeoutOccurred) {
        // Queued to the main thread with an empty task id and no delay, so a caller on a
        // background thread gets the base implementation run on the UI thread. The parameter is
        // final so the anonymous Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReapplyPowerCountdownActivity_.super.hybridSimPinHaCheck(timeoutOccurred);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean timeoutOccured) {
        // Same main-thread handoff as hybridSimPinHaCheck: the call returns at once and the base
        // method runs later from the main looper.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReapplyPowerCountdownActivity_.super.hybridValuesRead(timeoutOccured);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String urlToOpen, final boolean isConnectedBefore, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleRes, final int dialogMessageRes) {
        // All seven arguments are captured and passed through unchanged, so the base method builds
        // the warning dialog on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReapplyPowerCountdownActivity_.super.showWarningLeaving(dialogType, urlToOpen, isConnectedBefore, trackingCode, trackingParams, dialogTitleRes, dialogMessageRes);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base read on a background executor thread (empty id and serial, no delay). The
        // caller returns immediately, and the base method must not touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ReapplyPowerCountdownActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is handed to the process-wide default handler instead of being
                    // lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent that targets this class. The three constructors differ only in which
     * launcher they remember for startForResult.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ReapplyPowerCountdownActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ReapplyPowerCountdownActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context for the intent.
            super(fragment.getActivity(), ReapplyPowerCountdownActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReapplyPowerCountdownActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher precedence is support fragment, then framework fragment, then an Activity
            // context, then a plain context. Starting through a fragment delivers the result to
            // that fragment's onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is ignored
                        // here and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up calls against the launching context.
            return new PostActivityStarter(context);
        }

    }

}
