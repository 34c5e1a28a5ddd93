/*
 * Adds dependency wiring, view binding and thread dispatch to the soft-reboot screen. onCreate
 * assigns the shared singleton beans before the superclass runs, then sets the layout, which makes
 * onViewChanged bind every view field and call start(). Calls that update the UI or show dialogs
 * are queued on the UI thread. Reboot, router discovery, network check and value reading run on a
 * background executor, and every wrapper ends in the superclass implementation. The nested builder
 * makes the Intent that opens this screen and picks how to launch it for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot;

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
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantRouterHandler_;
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
 * Implements HasViews so onViewChanged can look views up through internalFindViewById, and
 * OnViewChangedListener so it is told when a layout has been set.
 */
public final class SoftRebootRouterActivity_
    extends SoftRebootRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; listeners registered while it is the current notifier are
     * called from the setContentView overrides below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration in init_ attaches
        // here; the one that was current before is kept to be restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected beans are already assigned when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations elsewhere do not land on this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate triggers onViewChanged, so start() only runs
        // once the beans are injected and the view fields are bound.
        setContentView(R.layout.soft_reboot_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through HasViews; findViewById returns null when the id is
        // not in the current layout.
        return findViewById(id);
    }

    /**
     * Registers this activity with the current notifier, then fetches each shared bean through
     * getInstance_ with this activity as context, and only then calls the post-injection hook.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // getInstance_ returns one static instance, so this is the same handler whose start opened
        // this screen and which holds the caller's callback.
        subflowHandler = SoftRebootSubflowHandler_.getInstance_(this);
        errorAssistantSpeedportHandler = ErrorAssistantRouterHandler_.getInstance_(this);
        // Called only after every bean field above has been assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView variant notifies only after the layout is in place, so whichever
        // overload is used the views get bound and start() runs; setting a layout again rebinds
        // the fields and runs start() again.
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
     * Builds the launch Intent from a plain context; IntentBuilder_.startForResult decides how the
     * screen is started.
     */
    public static SoftRebootRouterActivity_.IntentBuilder_ intent(Context context) {
        return new SoftRebootRouterActivity_.IntentBuilder_(context);
    }

    /**
     * Builds from a framework fragment so a result can be delivered back to that fragment.
     */
    public static SoftRebootRouterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SoftRebootRouterActivity_.IntentBuilder_(fragment);
    }

    /**
     * Builds from a support fragment so a result can be delivered back to that fragment.
     */
    public static SoftRebootRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SoftRebootRouterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds every view field from the current layout; an id missing from it leaves the field
        // null, since the lookup returns null and casting null does not throw.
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
        // Starts the flow only after all view fields above are assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean performHaCheck) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.hybridSimPinHaCheck(performHaCheck);
            }

        }
        ;
        // Queues the superclass call on the UI thread's handler with no delay, so a background
        // task can call this safely for view work; the call runs after this method returns.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.hybridValuesRead(success);
            }

        }
        ;
        // Queued on the UI thread like the other UI wrappers, so code that reads values in the
        // background can report the outcome here.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * Parameters are final so the anonymous Runnable can capture them and pass them unchanged to
     * the superclass.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean sendTracking, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> optionalValues, final int dialogTitleResId, final int dialogMsgResId) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.showWarningLeaving(dialogType, url, sendTracking, trackingEvent, optionalValues, dialogTitleResId, dialogMsgResId);
            }

        }
        ;
        // Dialog display is moved onto the UI thread; the arguments are forwarded as they are.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    protected void startRebootFailedActivity() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.startRebootFailedActivity();
            }

        }
        ;
        // Starting the next activity is queued on the UI thread rather than run on the calling
        // thread.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    protected void showErrorDialog(final int titleResId, final int messageResId, final int positiveBtnResId, final int negativeBtnResId) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.showErrorDialog(titleResId, messageResId, positiveBtnResId, negativeBtnResId);
            }

        }
        ;
        // The four resource ids are captured and passed through when the queued task runs.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    protected void setSuccessRebootUI() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.setSuccessRebootUI();
            }

        }
        ;
        // The success UI update is queued on the UI thread.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    protected void setSuccessRebootForTesting() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.setSuccessRebootForTesting();
            }

        }
        ;
        // Same UI-thread queuing as the success UI update, for the test variant.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    protected void setErrorRebootUI() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.setErrorRebootUI();
            }

        }
        ;
        // The error UI update is queued on the UI thread.
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    protected void readHybridValues() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.readHybridValues();
            }

        }
        ;
        // Runs the superclass call on the AndroidAnnotations background executor and returns at
        // once, so callers must not expect the values to be read when this method returns.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    // Catching Throwable here keeps a failure from being swallowed by the
                    // executor's worker thread.
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        // Hands the failure to the process-wide default uncaught exception
                        // handler, naming the worker thread it happened on.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

    @Override
    protected void startRouterReboot() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.startRouterReboot();
            }

        }
        ;
        // The reboot request runs off the UI thread, with failures routed to the default uncaught
        // exception handler.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

    @Override
    protected void checkForRouterInWlan() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.checkForRouterInWlan();
            }

        }
        ;
        // The wireless network check runs on the background executor and returns immediately.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

    @Override
    protected void startRouterDiscovery() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                SoftRebootRouterActivity_.super.startRouterDiscovery();
            }

        }
        ;
        // Router discovery runs on the background executor, with the same handling of failures as
        // the other background wrappers.
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0L, "") {


                @Override
                public void execute() {
                    try {
                        runnable.run();
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }

            }
        );
    }

    /**
     * Fluent builder whose Intent targets this subclass, so the injection and binding above take
     * place when the screen opens.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SoftRebootRouterActivity_.IntentBuilder_>
    {

        /**
         * Set only by the framework-fragment constructor.
         */
        private Fragment fragment_;
        /**
         * Set only by the support-fragment constructor; when both are null the launch goes through
         * the context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SoftRebootRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so the fragment must be attached
            // when the builder is made.
            super(fragment.getActivity(), SoftRebootRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SoftRebootRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment first, then framework fragment, so the result reaches
            // that fragment; a builder made from an Activity has both fields null and goes through
            // ActivityCompat.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and a plain start is done with the same options.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for calls that follow the start, bound to the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
