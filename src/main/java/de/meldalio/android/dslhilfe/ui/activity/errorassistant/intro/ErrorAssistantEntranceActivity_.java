/*
 * Sets up ErrorAssistantEntranceActivity before and after its layout exists, reads the
 * direct-start extra from the launching intent, and moves several parent methods onto the UI
 * thread or a background executor. onCreate installs this instance's view notifier and runs init_,
 * which fills the beans and extras, before the superclass creates the screen. Each setContentView
 * override then triggers onViewChanged, which binds the view fields by id and finally calls
 * start(). The nested IntentBuilder_ puts the direct-start flag into a launch intent and starts it
 * from an activity, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.network.speedtest.controller.BackgroundSpeedtestBean_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ErrorAssistantEntranceActivity_
    extends ErrorAssistantEntranceActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_; this activity registers itself so that every
     * setContentView call leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Same key string as BUNDLE_DIRECT_START_ANALYSIS in the parent, so callers using either
     * constant fill the same extra.
     */
    public static final String DIRECT_START_ANALYSIS_EXTRA = "directStartAnalysis";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the static registerOnViewChangedListener call
        // inside init_ land here; restoring the previous notifier afterwards keeps registrations
        // of other instances apart.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run before super.onCreate, because the superclass may set the content view
        // and thereby reach start(), which needs the beans and the extra already in place.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Order matters: beans first, then extras, then afterTelekomStyledInjected, so that hook
     * already sees injected beans and the final directStartAnalysis value.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        // This is the handler checkForEnabledWlan starts when Wi-Fi is on but not connected.
        wLanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        // The router handler used by searchSpeedport and cancelled again in onBackPressed while
        // the overlay is shown.
        errorAssistantSpeedportHandler = ErrorAssistantRouterHandler_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // The speedtest bean whose UDP round-trip test onClick starts and whose disposable onPause
        // and onDestroy clear.
        backgroundSpeedtestBean = BackgroundSpeedtestBean_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView variant notifies only after the superclass call, so the views already
     * exist when onViewChanged looks them up.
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

    public static ErrorAssistantEntranceActivity_ .IntentBuilder_ intent(Context context) {
        return new ErrorAssistantEntranceActivity_ .IntentBuilder_(context);
    }

    public static ErrorAssistantEntranceActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantEntranceActivity_ .IntentBuilder_(fragment);
    }

    public static ErrorAssistantEntranceActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ErrorAssistantEntranceActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Binds all view fields from the current layout; an id missing from the layout leaves its
     * field null, since findViewById returns null then.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        mainViewContainer = hasViews.internalFindViewById(R.id.dim_container);
        headlineAreaHead = hasViews.internalFindViewById(R.id.headline_area_category_head);
        headlineAreaBody = hasViews.internalFindViewById(R.id.headline_area_category_body);
        categoryListDefault = hasViews.internalFindViewById(R.id.category_list_default);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        toolbarSubtitleHelper = hasViews.internalFindViewById(R.id.toolbar_subtitle_helper);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        // start() comes last because it writes to the headline views and continueButton bound just
        // above.
        start();
    }

    /**
     * Overwrites directStartAnalysis only when the key is present, so a missing extra keeps the
     * default false; for example intent(ctx).directStartAnalysis(true) leads to true here and
     * start() then schedules checkForEnabledWlan.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(DIRECT_START_ANALYSIS_EXTRA)) {
                directStartAnalysis = ((Boolean) extras_.getSerializable(DIRECT_START_ANALYSIS_EXTRA));
            }
        }
    }

    /**
     * Re-reading the extras keeps directStartAnalysis in step with a replaced intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Hands the parent's implementation to UiThreadExecutor with an empty id and zero delay, so
     * view work runs on the main thread even when a background task triggers it; the caller does
     * not wait for the parent body to finish.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantEntranceActivity_ .super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0L);

    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same UI-thread hand-off as hybridSimPinHaCheck, with the success flag captured as a
        // final parameter.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantEntranceActivity_ .super.hybridValuesRead(success);
            }
        }, 0L);

    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean enableBack, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map <String,? > trackingVariables, final int dialogTitleId, final int dialogMessageId) {
        // All seven arguments are captured as finals so the queued task passes them unchanged to
        // the parent's dialog method.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantEntranceActivity_ .super.showWarningLeaving(type, url, enableBack, trackingCodeEvent, trackingVariables, dialogTitleId, dialogMessageId);
            }
        }, 0L);

    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantEntranceActivity_ .super.showConnectionLostAlertDialog();
            }
        }, 0L);

    }

    @Override
    protected void readHybridValues() {
        // Runs the parent method on BackgroundExecutor with empty id and serial and no delay; the
        // call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    ErrorAssistantEntranceActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler, so a
                    // failure in the task still reaches the app-wide handler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler routerHandler) {
        // Same background hand-off for the parent's router search with the given overlay and
        // handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    ErrorAssistantEntranceActivity_ .super.searchRouter(overlay, routerHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished listener, final boolean withUPnP) {
        // Background hand-off for refreshing data; the listener is the channel back to the caller,
        // as this method returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    ErrorAssistantEntranceActivity_ .super.refreshBackgroundData(listener, withUPnP);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished mListener) {
        // Background hand-off for the UPnP device search, again reporting only through mListener.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    ErrorAssistantEntranceActivity_ .super.startUpnpDeviceSearch(mListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    /**
     * Moves the listener setup and device discovery of searchSpeedport off the UI thread;
     * checkForEnabledWlan returns right after showing the overlay, and results come back through
     * the listener, which each callback clears before delegating.
     */
    @Override
    protected void searchSpeedport(final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, ""){


            @Override
            public void execute() {
                try {
                    ErrorAssistantEntranceActivity_ .super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });

    }

    /**
     * Fluent builder for launching this activity; the fragment fields decide which object starts
     * it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantEntranceActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantEntranceActivity_ .class);
        }

        /**
         * Keeps the platform fragment so startForResult can deliver the result to it instead of
         * its activity.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantEntranceActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantEntranceActivity_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then the context; a
         * context that is no Activity starts the intent without a result, so requestCode is
         * dropped in that case.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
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
         * Stores the flag under DIRECT_START_ANALYSIS_EXTRA as a serializable Boolean, the form
         * injectExtras_ reads back.
         */
        public IntentBuilder_ directStartAnalysis(Boolean directStartAnalysis) {
            return super.extra(DIRECT_START_ANALYSIS_EXTRA, directStartAnalysis);
        }

    }

}
