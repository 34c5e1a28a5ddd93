/*
 * Concrete activity class that is launched for this screen. init_ resolves the injected beans, and
 * each setContentView call triggers onViewChanged, which binds views and then runs start. Methods
 * marked for the UI thread or for background work are overridden here to hand the parent body to
 * UiThreadExecutor or BackgroundExecutor. IntentBuilder_ starts the activity from a context, a
 * framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.firmware;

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
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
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

public final class ErrorAssistUpdateFirmwareActivity_ extends ErrorAssistUpdateFirmwareActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current while beans and the parent's onCreate run, so
        // listeners registered meanwhile attach to it. The previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Calling setContentView here leads to notifyViewChanged, then onViewChanged, then start,
        // so start runs only after init_ has injected every bean.
        setContentView(R.layout.error_assistant_update_firmware);
    }

    /**
     * Registers this activity for view-change notifications and assigns each bean through
     * getInstance_ before any view exists. afterTelekomStyledInjected is called last, once all
     * fields are set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        routerDAO = RouterDAO_.getInstance_(this);
        errorAssistantSpeedportHandler = ErrorAssistantRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Factory for an intent builder bound to a plain context, which is used when startForResult
     * later decides how to launch.
     */
    public static ErrorAssistUpdateFirmwareActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistUpdateFirmwareActivity_.IntentBuilder_(context);
    }

    /**
     * Variant for a framework fragment. Results from the launched activity go back to that
     * fragment.
     */
    public static ErrorAssistUpdateFirmwareActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ErrorAssistUpdateFirmwareActivity_.IntentBuilder_(fragment);
    }

    /**
     * Variant for a support-library fragment, which takes precedence in startForResult.
     */
    public static ErrorAssistUpdateFirmwareActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistUpdateFirmwareActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Every setContentView variant notifies the listener, so each call rebinds the views and runs
     * start again.
     */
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

    /**
     * Returns the findViewById result typed by the caller's assignment, so an id bound to a view
     * of another class fails with ClassCastException there.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills the view fields used by the parent screens. Any id absent from the layout leaves
        // its field null.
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
        // The same two views are cast again as TelekomTextView, so the layout must use that class
        // for info_area_title and info_area_desc.
        infoAreaTitleTV = ((TelekomTextView) infoAreaTitle);
        infoAreaDescTV = ((TelekomTextView) infoAreaDescription);
        // start runs last, only after every view field above has been bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isHybridNicOnly) {
        // Hands the parent body to UiThreadExecutor with an empty id and zero delay so that it
        // runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistUpdateFirmwareActivity_.super.hybridSimPinHaCheck(isHybridNicOnly);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isHybridOrSpeedport) {
        // Same UI-thread hand-off as above, used when the hybrid values have been read.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistUpdateFirmwareActivity_.super.hybridValuesRead(isHybridOrSpeedport);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean startedFromHelpActivity, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> dataMap, final int titleId, final int messageId) {
        // Moves the leaving-warning dialog onto the main thread. All seven arguments are captured
        // as final and passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistUpdateFirmwareActivity_.super.showWarningLeaving(type, url, startedFromHelpActivity, trackingEvent, dataMap, titleId, messageId);
            }

        }, 0);
    }

    @Override
    protected void startFWUpdateErrorActivity(final boolean afterReboot) {
        // handleStartFWFailure in the parent calls this. The afterReboot flag is passed through
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistUpdateFirmwareActivity_.super.startFWUpdateErrorActivity(afterReboot);
            }

        }, 0);
    }

    @Override
    protected void enableContinueButton() {
        // Lets the discovery listener's onNoRouterFoundAtAll re-enable the button from whatever
        // thread it is called on.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistUpdateFirmwareActivity_.super.enableContinueButton();
            }

        }, 0);
    }

    @Override
    protected void handleStartFWSuccess() {
        // Keeps the UI-thread hand-off even though the parent body is empty.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistUpdateFirmwareActivity_.super.handleStartFWSuccess();
            }

        }, 0);
    }

    @Override
    protected void handleStartFWFailure() {
        // Opens the error activity on the main thread, whichever thread reported the start
        // failure.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistUpdateFirmwareActivity_.super.handleStartFWFailure();
            }

        }, 0);
    }

    @Override
    protected void setSuccessLayout() {
        // onRouterFound calls this, so the success or failure layout is always drawn on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistUpdateFirmwareActivity_.super.setSuccessLayout();
            }

        }, 0);
    }

    @Override
    protected void setFailureLayout() {
        // onTimeoutReached, onNoRouterFoundAtAll and setSuccessLayout all reach the parent body
        // through this hand-off.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistUpdateFirmwareActivity_.super.setFailureLayout();
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent body through BackgroundExecutor with an empty id, zero delay and an
        // empty serial. Any Throwable is passed to the thread's default uncaught-exception handler
        // rather than being swallowed.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistUpdateFirmwareActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void checkForUpdatedAndRestartedRouter() {
        // Same background wrapper. The check for an updated and restarted router runs off the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistUpdateFirmwareActivity_.super.checkForUpdatedAndRestartedRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void checkForUpdatedRouter() {
        // Same background wrapper for checking whether the router has been updated.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistUpdateFirmwareActivity_.super.checkForUpdatedRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void connectToWifi() {
        // Reached from a continue tap after a timeout, so the Wi-Fi reconnect runs without
        // blocking the tap handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistUpdateFirmwareActivity_.super.connectToWifi();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void checkForFinishedUpdatedProcessRouter() {
        // The handler created in start holds this::checkForFinishedUpdatedProcessRouter bound to
        // this instance. Each handler message therefore lands here and runs in the background.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistUpdateFirmwareActivity_.super.checkForFinishedUpdatedProcessRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    protected void startRouterUpdate() {
        // onContinueButtonClick calls this, and the parent body then calls updateRouterFirmware on
        // a background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistUpdateFirmwareActivity_.super.startRouterUpdate();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds and launches intents for this activity and records which kind of fragment, if any,
     * should receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistUpdateFirmwareActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistUpdateFirmwareActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistUpdateFirmwareActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistUpdateFirmwareActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in a fixed order: support fragment first, then framework fragment,
         * then an Activity context through ActivityCompat. Any other context uses a plain
         * startActivity, where requestCode has no effect. The support-fragment branch passes no
         * launch options.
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
            // Wraps the builder's context for follow-up calls after launch, whichever branch
            // started the activity.
            return new PostActivityStarter(context);
        }

    }

}
