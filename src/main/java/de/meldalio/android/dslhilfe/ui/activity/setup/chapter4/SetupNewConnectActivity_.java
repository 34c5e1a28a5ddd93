/*
 * Wraps the new-connection setup activity with AndroidAnnotations wiring. Before the parent's
 * onCreate it injects helper beans and restores a progress counter and resume flag from saved
 * state; inflating the layout then binds the views and calls start(). Progress and overlay hooks
 * are re-posted to the main thread, two of them with fixed delays, while reading, refreshing and
 * restore-checking run on BackgroundExecutor workers. The counter and flag are written back in
 * onSaveInstanceState, so the progress display can resume after the activity is recreated. The
 * nested IntentBuilder_ launches this class from a Context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetupNewConnectActivity_
    extends SetupNewConnectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Activity-owned notifier; each setContentView overload fires it, which is what drives view
     * binding and start().
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for injection and the parent's onCreate, so listeners
        // registered then attach here; the old one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here binds the views and then calls start(), after the beans and restored
        // state are already set.
        setContentView(R.layout.hybrid_setup_new_no_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        newACSUtils = NewACSUtils_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        // Restoring before super.onCreate and the hook means both already see the saved counter
        // and flag.
        restoreSavedInstanceState_(savedInstanceState);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notify only after the content is set, so the lookups in onViewChanged find the new
        // views.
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

    public static SetupNewConnectActivity_ .IntentBuilder_ intent(Context context) {
        return new SetupNewConnectActivity_ .IntentBuilder_(context);
    }

    public static SetupNewConnectActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new SetupNewConnectActivity_ .IntentBuilder_(fragment);
    }

    public static SetupNewConnectActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetupNewConnectActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views absent from the layout are stored as null; start() runs last, once every field is
        // bound.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        percentageText = ((TelekomTextView) hasViews.internalFindViewById(R.id.percentageText));
        percentageTextPercent = ((TelekomTextView) hasViews.internalFindViewById(R.id.percentageTextPercent));
        start();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two fields are saved; the keys must match the ones read in
        // restoreSavedInstanceState_.
        outState.putInt("globalProgressCounter", globalProgressCounter);
        outState.putBoolean("mResumeProgress", mResumeProgress);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so the fields keep their initial values.
        if (savedInstanceState == null) {
            return ;
        }
        // getInt and getBoolean return 0 and false when a key is missing.
        globalProgressCounter = savedInstanceState.getInt("globalProgressCounter");
        mResumeProgress = savedInstanceState.getBoolean("mResumeProgress");
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean openAppHybrid) {
        // The parent's check is posted to the main thread, so a background caller can reach UI
        // code safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNewConnectActivity_ .super.hybridSimPinHaCheck(openAppHybrid);
            }
        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean saveSuccess) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNewConnectActivity_ .super.hybridValuesRead(saveSuccess);
            }
        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean showAsPopup, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingParams, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNewConnectActivity_ .super.showWarningLeaving(type, url, showAsPopup, trackingCodeEvent, trackingParams, dialogTitle, dialogMessage);
            }
        }
        , 0L);
    }

    /**
     * Each call schedules its own run of the parent's startSetup on the main thread 2000 ms later
     * and returns at once. For example, two calls 500 ms apart run at roughly 2000 and 2500 ms.
     */
    @Override
    protected void startSetup(final int pixel, final boolean increaseGlobalCount) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNewConnectActivity_ .super.startSetup(pixel, increaseGlobalCount);
            }
        }
        , 2000L);
    }

    /**
     * The parent's end-of-progress step is deferred by 1000 ms on the main thread; the caller
     * continues immediately.
     */
    @Override
    protected void showProgressEnd() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNewConnectActivity_ .super.showProgressEnd();
            }
        }
        , 1000L);
    }

    /**
     * The timer start is handed to the main thread with no delay, whatever thread calls it.
     */
    @Override
    public void startOverlayTimer(final long time) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupNewConnectActivity_ .super.startOverlayTimer(time);
            }
        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs on a worker thread; this method returns before the read finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupNewConnectActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Failures on the worker go to the default uncaught-exception handler instead
                    // of being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void refreshHybridValues() {
        // The refresh likewise runs off the main thread and returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupNewConnectActivity_ .super.refreshHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void checkForRestore() {
        // The restore check runs on a worker, so whatever it does happens after this call returns.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    SetupNewConnectActivity_ .super.checkForRestore();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this activity; a fragment passed in becomes the one that launches, so
     * results return to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetupNewConnectActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetupNewConnectActivity_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity() supplies the context, so the fragment must be attached before the
            // builder is made.
            super(fragment.getActivity(), SetupNewConnectActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupNewConnectActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * The support fragment is tried first, then the framework fragment, then an Activity
         * context; any other Context falls back to startActivity, where the request code is lost.
         * The support-fragment branch passes no options bundle.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Returned so the caller can chain a follow-up step, such as a transition, on the
            // launching context.
            return new PostActivityStarter(context);
        }

    }

}
