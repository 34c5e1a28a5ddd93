/*
 * Subclass of the camera-permission-denied screen that injects its helpers, binds its views and
 * starts the base logic once the layout exists. onCreate installs its own view-change notifier,
 * runs init_ before the base onCreate, restores the earlier notifier and then sets the layout.
 * That setContentView call notifies this object, so onViewChanged binds the view fields and calls
 * start(). Four base methods are routed to the main thread or to a background executor. A nested
 * builder creates and starts launching intents, and no intent extras are read.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.app.Activity;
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
 * Serves as its own view source and view-change listener, so the layout lookups in onViewChanged
 * run against this activity.
 */
public final class ShareWlanCameraPermissionDeniedActivity_
        extends ShareWlanCameraPermissionDeniedActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; only listeners registered while it is current during
     * onCreate are attached to it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lets registerOnViewChangedListener in init_ reach this instance's notifier, and
        // the returned value is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Helpers are injected before super.onCreate so that the base onCreate can already use
        // them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that this one does not pick up registrations made after
        // onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate; the overridden setContentView fires onViewChanged, which binds
        // the fields and calls start() at this point.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // T is inferred from the assignment target, so a field type that does not match the view
        // at that id causes a ClassCastException there.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registration needs the notifier swapped in by onCreate, so init_ must run inside that
        // window.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager)(this.getSystemService(Context.WINDOW_SERVICE)));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Runs after all four singletons and the window manager are assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the base call ensures the views exist when onViewChanged searches
        // for them; both other overloads keep this order.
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
     * Each factory records the launch source that IntentBuilder_.startForResult later picks
     * between.
     */
    public static ShareWlanCameraPermissionDeniedActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanCameraPermissionDeniedActivity_.IntentBuilder_(context);
    }

    public static ShareWlanCameraPermissionDeniedActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShareWlanCameraPermissionDeniedActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanCameraPermissionDeniedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanCameraPermissionDeniedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds fewer views than the help-enabled screens; any id missing from the layout leaves
        // its field null.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        // start() is reached only once every field above is assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isFlowActivity) {
        // Posts the base call to the main thread with zero delay, carrying isFlowActivity in the
        // posted task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanCameraPermissionDeniedActivity_.super.hybridSimPinHaCheck(isFlowActivity);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean startFlow) {
        // Same main-thread posting for hybridValuesRead, with startFlow carried as a final value.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanCameraPermissionDeniedActivity_.super.hybridValuesRead(startFlow);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean rootService, final TrackingCodeEvents CloseTrackingCode, @Nullable final Map<String, ?> trackingParams, final int titleId, final int messageId) {
        // The seven arguments are captured for the posted task, because showing a dialog must
        // happen on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanCameraPermissionDeniedActivity_.super.showWarningLeaving(dialogType, url, rootService, CloseTrackingCode, trackingParams, titleId, messageId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Moves the base readHybridValues onto the background executor with an empty id, no delay
        // and an empty serial key; this method returns before it completes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ShareWlanCameraPermissionDeniedActivity_.super.readHybridValues();
                } catch (Throwable throwable) {
                    // Passes any Throwable from the background read to the default
                    // uncaught-exception handler so it does not end silently on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Builder for intents that target this activity; the constructor chosen sets at most one of
     * the two fragment fields.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ShareWlanCameraPermissionDeniedActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanCameraPermissionDeniedActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ShareWlanCameraPermissionDeniedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanCameraPermissionDeniedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks sources in a fixed order: support fragment first, then platform fragment,
            // then Activity context, then any other context.
            if (fragmentSupport_!= null) {
                // No launch options are passed on this path, so lastOptions has no effect here.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Only an Activity can receive a result, so any other context starts the
                        // activity plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter is built from the context, whichever branch performed the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
