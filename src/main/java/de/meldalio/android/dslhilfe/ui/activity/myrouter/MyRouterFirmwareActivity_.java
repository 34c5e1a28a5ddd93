/*
 * Wraps each lifecycle, view-binding and threaded method of the router firmware screen so that the
 * work runs on the right thread and in the right order. onCreate injects the helper beans, then
 * setting the layout fires onViewChanged, which binds the view fields and only then calls start().
 * Each UI-thread method posts its base body to UiThreadExecutor, and each background method posts
 * its body to BackgroundExecutor. IntentBuilder_ starts this screen from a Context, a framework
 * Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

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
import de.meldalio.android.dslhilfe.service.wifi.WifiConnectionMonitor_;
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

/**
 * Callers must start this subclass, not the base activity; otherwise injection, view binding,
 * start() and the thread hand-offs below do not happen.
 */
public final class MyRouterFirmwareActivity_
    extends MyRouterFirmwareActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects this activity's view listener and is fired each time a
     * content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ runs, so the listener
        // registered there attaches to onViewChangedNotifier_; the previous notifier is put back
        // right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // super.onCreate runs after init_, so the base lifecycle already sees the injected beans
        // such as wifiConnectionMonitor.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here calls the override below, which fires onViewChanged and so binds
        // the views and runs start(); start() therefore runs once per onCreate, after the beans
        // are set.
        setContentView(R.layout.error_assistant_update_firmware);
    }

    /**
     * Unchecked cast: the caller picks T, and a wrong type only fails with ClassCastException
     * where the result is used; a missing id yields null.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Must run before super.onCreate; it registers the view listener and fills every injected
     * field before any base code can read them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wifiConnectionMonitor = WifiConnectionMonitor_.getInstance_(this);
        // Called only after all beans above are assigned, so that hook can rely on the overlay,
        // helpers and wifi monitor being present.
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView variant notifies after the super call, so the view tree exists when
     * onViewChanged looks up ids.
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
     * Entry points for starting this screen; each returns a builder bound to the given caller,
     * which decides how startForResult launches it.
     */
    public static MyRouterFirmwareActivity_ .IntentBuilder_ intent(Context context) {
        return new MyRouterFirmwareActivity_ .IntentBuilder_(context);
    }

    public static MyRouterFirmwareActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MyRouterFirmwareActivity_ .IntentBuilder_(fragment);
    }

    public static MyRouterFirmwareActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyRouterFirmwareActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Binds the base class's view fields from the current layout; an id absent from the layout
     * leaves its field null.
     */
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
        // start() runs last, so it can use continueButton, headlineAreaTitle and the other bound
        // fields.
        start();
    }

    /**
     * Runs the base check as a task posted to the UI thread with no delay and an empty task id;
     * needActive is captured as a final value for the later run.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean needActive) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.hybridSimPinHaCheck(needActive);
            }
        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridOk) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.hybridValuesRead(hybridOk);
            }
        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String targetURL, final boolean leaveAppAcrossTelekom, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingCodeEventParams, final int dialogTitleId, final int dialogMessageId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.showWarningLeaving(dialogType, targetURL, leaveAppAcrossTelekom, trackingCodeEvent, trackingCodeEventParams, dialogTitleId, dialogMessageId);
            }
        }
        , 0L);
    }

    /**
     * The base body is posted to the UI thread by an outer task that itself posts an inner task,
     * so it runs two queue turns after this call; this applies to both the timeout path (true) and
     * the start-failure overlay path (false).
     */
    @Override
    protected void startFWUpdateErrorActivity(final boolean timeoutReached) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MyRouterFirmwareActivity_.super.startFWUpdateErrorActivity(timeoutReached);
                    }
                }
                , 0L);
            }
        }
        , 0L);
    }

    /**
     * Called from start(), so the headline and button changes for an available update are applied
     * in a later UI-thread turn, not within start() itself.
     */
    @Override
    protected void showFWUpdateAvailable() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.showFWUpdateAvailable();
            }
        }
        , 0L);
    }

    @Override
    protected void showFWUpToDate() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.showFWUpToDate();
            }
        }
        , 0L);
    }

    @Override
    protected void showNoFWUpdateEntryFoundShowGeneral() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.showNoFWUpdateEntryFoundShowGeneral();
            }
        }
        , 0L);
    }

    /**
     * Delays the base body by 3000 ms on the UI thread, matching the delay declared on the base
     * method; the call returns at once.
     */
    @Override
    protected void fillXMLFileNotReachable() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.fillXMLFileNotReachable();
            }
        }
        , 3000L);
    }

    /**
     * The overlay show and hide calls are queued in call order on the UI thread, so a hide issued
     * after a show also runs after it.
     */
    @Override
    protected void showOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.showOverlay();
            }
        }
        , 0L);
    }

    @Override
    protected void hideOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.hideOverlay();
            }
        }
        , 0L);
    }

    @Override
    protected void handleStartFWSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.handleStartFWSuccess();
            }
        }
        , 0L);
    }

    @Override
    protected void handleStartFWFailure() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.handleStartFWFailure();
            }
        }
        , 0L);
    }

    @Override
    protected void startFWUpdatedActivity() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterFirmwareActivity_.super.startFWUpdatedActivity();
            }
        }
        , 0L);
    }

    /**
     * Moves the base body off the caller's thread via BackgroundExecutor with zero delay, an empty
     * id and an empty serial key.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterFirmwareActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the background body goes to the process's default
                    // uncaught exception handler instead of dying silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void checkForUpdatedAndRestartedRouter() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterFirmwareActivity_.super.checkForUpdatedAndRestartedRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void checkForUpdatedRouter() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterFirmwareActivity_.super.checkForUpdatedRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void connectToWifi() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterFirmwareActivity_.super.connectToWifi();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void checkForFinishedUpdatedProcessRouter() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterFirmwareActivity_.super.checkForFinishedUpdatedProcessRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Reached from the confirm button of the update dialog; the base body, which shows the
     * spinner, disables the wifi-loss listener and calls updateRouterFirmware, runs on a worker
     * thread, so the dialog callback returns at once.
     */
    @Override
    protected void startRouterUpdate() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterFirmwareActivity_.super.startRouterUpdate();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds at most one caller fragment; when neither field is set the stored context launches the
     * activity.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<MyRouterFirmwareActivity_ .IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterFirmwareActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyRouterFirmwareActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterFirmwareActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Chooses the launcher in a fixed order so that the result goes back to the fragment that
         * asked for it, not only to its hosting activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support-fragment path passes no lastOptions, unlike the other branches.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // A non-Activity context cannot receive results, so the intent is started with
                    // plain startActivity and requestCode is dropped.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for every branch so callers can chain a post-start step on the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
