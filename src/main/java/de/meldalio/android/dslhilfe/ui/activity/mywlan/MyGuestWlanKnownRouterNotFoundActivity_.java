/*
 * Concrete activity that injects dependencies into MyGuestWlanKnownRouterNotFoundActivity, binds
 * its views, and moves chosen inherited methods onto the UI thread or a background thread.
 * onCreate installs this activity's view notifier, runs init_ to fetch the singleton helpers and
 * register as a listener, then calls the parent onCreate and sets the layout. Every setContentView
 * variant fires the notifier, which calls onViewChanged to look up the views by id and then call
 * start(). The static intent methods return an IntentBuilder_ that launches the activity from a
 * Context or from either fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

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
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot.HardRebootFinishedHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

public final class MyGuestWlanKnownRouterNotFoundActivity_ extends MyGuestWlanKnownRouterNotFoundActivity implements HasViews, OnViewChangedListener {

    /**
     * A notifier owned by this activity. setContentView fires it directly, so onViewChanged
     * reaches only this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier has to be current before init_, because registerOnViewChangedListener
        // attaches to whichever notifier is current. Restoring the previous one afterwards keeps
        // later registrations away from this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged, so views are bound and start() runs only after
        // the parent onCreate has completed.
        setContentView(R.layout.known_router_problem_layout_two_buttons);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the result is assigned, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        // Comes from getInstance_, so this activity and every other caller share the same handler
        // object.
        myGuestWlanHandler = MyGuestWlanHandler_.getInstance_(this);
        // Runs after all helpers are set but before super.onCreate and before any view is bound,
        // so view fields are still null at this point.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the new view tree is in place, so views are bound
        // again whenever the content is replaced.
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

    public static MyGuestWlanKnownRouterNotFoundActivity_.IntentBuilder_ intent(Context context) {
        return new MyGuestWlanKnownRouterNotFoundActivity_.IntentBuilder_(context);
    }

    public static MyGuestWlanKnownRouterNotFoundActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MyGuestWlanKnownRouterNotFoundActivity_.IntentBuilder_(fragment);
    }

    public static MyGuestWlanKnownRouterNotFoundActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyGuestWlanKnownRouterNotFoundActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout, and that null is stored in
        // the field without error.
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        c1CopytextTV = (TextView) hasViews.internalFindViewById(R.id.c1CopytextTV);
        headlineTV = (TextView) hasViews.internalFindViewById(R.id.headlineTV);
        // No cast is written; the generic return type is inferred from the field's declared type.
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        // Called last so that start() sees every view field already bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybridSupportSim) {
        // Parameters are final so the Runnable can capture them. The super call runs later on the
        // main thread, not inside the caller.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyGuestWlanKnownRouterNotFoundActivity_.super.hybridSimPinHaCheck(hybridSupportSim);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridSetupv2IsReadFinished) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyGuestWlanKnownRouterNotFoundActivity_.super.hybridValuesRead(hybridSetupv2IsReadFinished);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType aDialogType, final String aUrl, final boolean iShowOpenInBrowser, final TrackingCodeEvents aTrackingCode, final @Nullable Map<String, ?> trackingParams, final int titleResId, final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MyGuestWlanKnownRouterNotFoundActivity_.super.showWarningLeaving(aDialogType, aUrl, iShowOpenInBrowser, aTrackingCode, trackingParams, titleResId, messageResId);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs on a worker thread. Any throwable goes to the default uncaught exception handler
        // rather than being dropped by the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyGuestWlanKnownRouterNotFoundActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchSpeedport(final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MyGuestWlanKnownRouterNotFoundActivity_.super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers which fragment, if any, created the builder, so a result can be delivered back to
     * that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<MyGuestWlanKnownRouterNotFoundActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyGuestWlanKnownRouterNotFoundActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MyGuestWlanKnownRouterNotFoundActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyGuestWlanKnownRouterNotFoundActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in order: support fragment, then platform fragment, then an Activity
         * context. A context that is not an Activity, such as a Service, falls through to
         * startActivity, which ignores requestCode and returns no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This branch passes no lastOptions, so options set on the builder are not used
                // for support fragments.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context so callers can chain follow-up calls after the launch.
            return new PostActivityStarter(context);
        }

    }

}
