/*
 * Generated AndroidAnnotations subclass that adds wiring to the router menu activity: it injects
 * helper beans before the parent's onCreate, binds views each time a content view is set, and
 * moves selected parent methods onto the main thread or a background thread. During onCreate, this
 * activity's own notifier is made current so that init_ can register the activity as its listener.
 * Every setContentView then triggers onViewChanged, which assigns the view fields and calls
 * start(). The static intent methods return a builder whose intents launch this generated class
 * rather than the annotated parent.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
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
 * The intent builders below target this class, so it is the class that runs; the parent holds the
 * screen logic, and this class only adds injection, view binding and thread switching.
 */
public final class SetupRouterMenuActivity_
    extends SetupRouterMenuActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is the current notifier, which
     * here means during init_, are told when the content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back once
        // creation is done; registrations between the two calls land on this activity's own
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the handler, overlay, tracking cache and model
        // fields are already set when the parent's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back stops registrations made after creation from
        // attaching to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects: a view whose class does not match
        // the field type fails with ClassCastException in onViewChanged, and an id missing from
        // the layout yields null.
        return ((T) findViewById(id));
    }

    /**
     * Registers this activity for view changes, then fills every injected field with an instance
     * bound to this activity.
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
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // The parent's after-injection hook is called last, so it sees all the bean fields already
        // assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notice is sent only after super has installed the layout, because onViewChanged
        // looks views up in it; each call rebinds the fields and runs start() again.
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
     * Returns a builder for an intent aimed at this generated class; callers finish with start()
     * or startForResult on it.
     */
    public static SetupRouterMenuActivity_.IntentBuilder_ intent(Context context) {
        return new SetupRouterMenuActivity_.IntentBuilder_(context);
    }

    /**
     * The builder takes its context from fragment.getActivity(), so the fragment must be attached
     * when this is called.
     */
    public static SetupRouterMenuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SetupRouterMenuActivity_.IntentBuilder_(fragment);
    }

    public static SetupRouterMenuActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SetupRouterMenuActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup runs against the current layout; an id that is absent leaves its field null
        // rather than failing at this point.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        // start() runs only after every view field above has been assigned, so it can use them.
        start();
    }

    /**
     * Posts the parent implementation to the main thread and returns at once, so a caller on a
     * background thread can reach views; the parent's work runs later, not before this method
     * returns.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean jsonCheck) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterMenuActivity_.super.hybridSimPinHaCheck(jsonCheck);
            }

        }
        , 0);
    }

    /**
     * Same main-thread hand-off as above, for the step that uses the values that were read.
     */
    @Override
    protected void hybridValuesRead(final boolean jsonCheck) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterMenuActivity_.super.hybridValuesRead(jsonCheck);
            }

        }
        , 0);
    }

    /**
     * Posts the leaving-warning dialog to the main thread, with all seven arguments captured
     * unchanged for the parent call.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean shouldTrack, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingCustomPairs, final int dialogTitle, final int dialogMsg) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterMenuActivity_.super.showWarningLeaving(type, url, shouldTrack, trackingCode, trackingCustomPairs, dialogTitle, dialogMsg);
            }

        }
        , 0);
    }

    /**
     * Dialog display is posted to the main thread, so a background task that detects the lost
     * connection can call this directly.
     */
    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupRouterMenuActivity_.super.showConnectionLostAlertDialog();
            }

        }
        , 0);
    }

    /**
     * Runs the parent implementation on a BackgroundExecutor thread and returns at once; any
     * Throwable goes to the default uncaught exception handler instead of reaching the caller.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterMenuActivity_.super.readHybridValues();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The router search runs off the main thread with the given overlay and handler; results must
     * come back through methods such as the main-thread wrappers above.
     */
    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler routerHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterMenuActivity_.super.searchRouter(overlay, routerHandler);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Background refresh; the callback is passed through unchanged, so it is invoked from the
     * parent's code on the background thread unless the parent switches threads.
     */
    @Override
    protected void refreshBackgroundData(final IRefreshFinished callback, final boolean callUpnpBeforeSearchRouter) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterMenuActivity_.super.refreshBackgroundData(callback, callUpnpBeforeSearchRouter);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * UPnP device search runs on a background thread and reports through the given callback;
     * failures go to the default uncaught exception handler.
     */
    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupRouterMenuActivity_.super.startUpnpDeviceSearch(callback);
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder whose intents target this generated class; it remembers the fragment it was created
     * from, so results go back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetupRouterMenuActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor ran; both stay
         * null when the builder is built from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetupRouterMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetupRouterMenuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SetupRouterMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in this order: support fragment, framework fragment, Activity
         * context, then any other Context. Example: when the builder is made from an application
         * context with requestCode 5, the last branch calls startActivity, so 5 is never used and
         * no result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // Unlike the other branches, this path passes no options bundle.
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
            // The returned starter wraps the builder's context, whichever branch launched the
            // activity.
            return new PostActivityStarter(context);
        }

    }

}
