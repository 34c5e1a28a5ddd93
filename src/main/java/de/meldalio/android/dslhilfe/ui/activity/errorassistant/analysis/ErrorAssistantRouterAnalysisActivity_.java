/*
 * Extends the router analysis screen with dependency setup, intent extras, view binding and
 * threading. onCreate installs this instance's view notifier and runs init_, which creates or
 * looks up every collaborator, reads the REFRESH_DATA extra and then calls
 * afterTelekomStyledInjected. It then runs the superclass onCreate, restores the previous notifier
 * and inflates router_analysis, whose view-changed callback binds the views and calls start().
 * Overridden UI-helper methods queue the superclass body on the main thread, while the
 * data-reading methods run it on a background executor. IntentBuilder_ builds and launches the
 * intent that opens this screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel_;
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController_;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.IndeterminateView;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorAssistantRouterAnalysisActivity_
    extends ErrorAssistantRouterAnalysisActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key shared by IntentBuilder_.refreshRouterData, which writes it, and
     * injectExtras_, which reads it; both sides must use this same constant.
     */
    public final static String REFRESH_ROUTER_DATA_EXTRA = "REFRESH_DATA";
    /**
     * Per-instance notifier; listeners registered while it is the current notifier are told when
     * this activity's content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so that the registration inside init_ lands here;
        // the returned notifier is kept so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so every injected field and the extra flag are already set
        // when the superclass onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so that listeners registered later elsewhere are not
        // attached to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must come after init_ because the overridden setContentView fires onViewChanged, which
        // binds the views and calls start().
        setContentView(R.layout.router_analysis);
    }

    @Override
    public <T extends android.view.View> T internalFindViewById(int id) {
        // Unchecked cast: the type is inferred at the call site, so a view of a different class
        // fails with ClassCastException at the assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        sharedPrefs = new ISharedPrefs_(this);
        // Registers this activity so onViewChanged runs once the layout is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        spinningAnim = AnimationUtils.loadAnimation(this, R.anim.spinning);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        routerDAO = RouterDAO_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        errorInfo = ErrorAssistantErrorInfo_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        errorAssistantCheckDevicesModel = ErrorAssistantCheckDevicesModel_.getInstance_(this);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
        dataCollectionController = DataCollectionController_.getInstance_(this);
        // Runs after the beans are assigned and before afterTelekomStyledInjected, so that hook
        // already sees refreshRouterData.
        injectExtras_();
        firmwareUpdateService = new FirmwareUpdateService_(this);
        // Called last, after all fields above have been assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView guarantees the lookups in onViewChanged find the
        // inflated views; each of the three overloads does this.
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

    public static ErrorAssistantRouterAnalysisActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistantRouterAnalysisActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistantRouterAnalysisActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantRouterAnalysisActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistantRouterAnalysisActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ErrorAssistantRouterAnalysisActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is not in the current layout. Because every
        // setContentView overload notifies, start() runs again on each call.
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        statusResultView = hasViews.internalFindViewById(R.id.statusItem);
        credentialsResultView = hasViews.internalFindViewById(R.id.credentialsItem);
        dslSignalResultView = hasViews.internalFindViewById(R.id.dslSignalItem);
        fiberModemResultView = hasViews.internalFindViewById(R.id.fiberModemItem);
        lteSignalResultView = hasViews.internalFindViewById(R.id.lteSignalItem);
        telephonyResultView = hasViews.internalFindViewById(R.id.telephonyItem);
        // Runs only after all view fields above are bound, so start() can use them.
        start();
    }

    /**
     * If the intent has no extras or lacks the key, refreshRouterData keeps its current value. For
     * example, an intent with REFRESH_DATA=false sets it to false, while an empty intent changes
     * nothing.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(REFRESH_ROUTER_DATA_EXTRA)) {
                this.refreshRouterData = extras_.getBoolean(REFRESH_ROUTER_DATA_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // Re-reading the extras lets a replacement intent override the flag, but only when it
        // carries the key.
        super.setIntent(intent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isOnCreate) {
        // Queues the superclass body on the main thread with no delay and returns at once, so the
        // caller must not expect the UI change to be done when this call returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.hybridSimPinHaCheck(isOnCreate);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean valuesWereRead) {
        // Same main-thread queuing; the superclass handling of the read result runs later.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.hybridValuesRead(valuesWereRead);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean retryEnabled, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> extensionData, final int title, final int message) {
        // All seven arguments are final so the queued task can use them when it runs on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.showWarningLeaving(dialogType, url, retryEnabled, trackingEvent, extensionData, title, message);
            }
        }, 0);
    }

    @Override
    protected void setCheckItemInitStyle() {
        // Main-thread queuing; safe to call from the background tasks below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.setCheckItemInitStyle();
            }
        }, 0);
    }

    @Override
    protected void setTextStyle(final TextView newDescriptionTV, final @StyleRes int newStyle) {
        // Queued on the main thread because it changes a view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.setTextStyle(newDescriptionTV, newStyle);
            }
        }, 0);
    }

    @Override
    protected void changeItemStyle(final ErrorAssistantRouterAnalysisActivity.CheckItemState checkItemState, final TextView checkItemTV) {
        // Queued on the main thread so a background check can update item styles.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.changeItemStyle(checkItemState, checkItemTV);
            }
        }, 0);
    }

    @Override
    protected void startIconSpinning(final ImageView spinningIconIV) {
        // Queued on the main thread because starting the animation touches the view.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.startIconSpinning(spinningIconIV);
            }
        }, 0);
    }

    @Override
    protected void setErrorIconOnImageView(final IndeterminateView spinningIconIV, final ImageView statusImage) {
        // Queued on the main thread; the icons are swapped there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.setErrorIconOnImageView(spinningIconIV, statusImage);
            }
        }, 0);
    }

    @Override
    protected void setOkIconOnImageView(final IndeterminateView spinningIconIV, final ImageView statusImage) {
        // Queued on the main thread, like the error-icon variant above.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.setOkIconOnImageView(spinningIconIV, statusImage);
            }
        }, 0);
    }

    @Override
    protected void checkUserCredentials() {
        // Each of these check methods runs its superclass body on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.checkUserCredentials();
            }
        }, 0);
    }

    @Override
    protected void checkDSLSignal() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.checkDSLSignal();
            }
        }, 0);
    }

    @Override
    protected void checkFiberModem() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.checkFiberModem();
            }
        }, 0);
    }

    @Override
    protected void checkLTE() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.checkLTE();
            }
        }, 0);
    }

    @Override
    protected void checkTelephony() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantRouterAnalysisActivity_.super.checkTelephony();
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass body on a background thread, keeping router reads off the main
        // thread; the method returns before the read finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantRouterAnalysisActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the background body is passed to the process-wide default
                    // uncaught exception handler rather than being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void refreshErrorAssistData() {
        // Background execution with the same exception forwarding as readHybridValues.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantRouterAnalysisActivity_.super.refreshErrorAssistData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void requestUsernameFromRouter() {
        // Background execution; the router request does not block the UI.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantRouterAnalysisActivity_.super.requestUsernameFromRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void checkAnalyseResult() {
        // Background execution with exceptions forwarded to the default handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantRouterAnalysisActivity_.super.checkAnalyseResult();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Starts from a Context, a platform Fragment or a support Fragment; the fragment fields record
     * which launcher startForResult uses.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantRouterAnalysisActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantRouterAnalysisActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // Uses the fragment's activity as context, so the fragment must be attached when the
            // builder is made.
            super(fragment.getActivity(), ErrorAssistantRouterAnalysisActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantRouterAnalysisActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then platform fragment, then an Activity context,
            // and only then a plain context. Only the last cannot return a result: with an
            // application context the requestCode is dropped and startActivity is used.
            if (fragmentSupport_!= null) {
                // This path does not pass lastOptions, unlike the other three.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {

                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up actions on the started activity.
            return new PostActivityStarter(context);
        }

        /**
         * Puts the flag under REFRESH_DATA, which injectExtras_ copies into refreshRouterData when
         * the activity is created.
         */
        public ErrorAssistantRouterAnalysisActivity_.IntentBuilder_ refreshRouterData(boolean refreshRouterData) {
            return ((ErrorAssistantRouterAnalysisActivity_.IntentBuilder_) super.extra(REFRESH_ROUTER_DATA_EXTRA, refreshRouterData));
        }

    }

}
