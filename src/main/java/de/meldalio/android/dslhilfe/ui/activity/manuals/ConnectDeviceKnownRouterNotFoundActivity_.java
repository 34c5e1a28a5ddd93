/*
 * Concrete runtime subclass of the known-router-not-found screen that injects its helpers, binds
 * its views and moves some calls onto the right thread. During onCreate it fills the injected
 * fields, then sets the layout. Setting the layout fires a view-changed notification, which binds
 * every view field and calls start(). Three overrides re-post their superclass call to the main
 * thread through UiThreadExecutor, and two run theirs on a worker thread through
 * BackgroundExecutor. The nested IntentBuilder_ builds the launch intent and starts the screen
 * from a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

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

/**
 * Final leaf class; it serves as its own view source (HasViews) and as the listener for its own
 * layout changes.
 */
public final class ConnectDeviceKnownRouterNotFoundActivity_
    extends ConnectDeviceKnownRouterNotFoundActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier fired by each setContentView overload. It reaches this activity
     * because init_ registers while this notifier is the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so that the registration in init_
        // lands on it. The previous notifier is put back right after super.onCreate, so other
        // screens' notifiers are left as they were.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the injected beans and afterTelekomStyledInjected are already
        // in place when onViewChanged binds views and calls start().
        setContentView(R.layout.known_router_problem_layout_two_buttons);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Delegates to Activity.findViewById, so an id missing from the current layout yields null
        // and the matching field stays null.
        return findViewById(id);
    }

    /**
     * Assigns every injected field from its getInstance_ factory with this activity as context,
     * then runs afterTelekomStyledInjected. That hook therefore sees the beans set but no views
     * bound yet.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        connectDeviceToRouterHandler = ConnectDeviceToRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload calls super first and notifies afterwards, so binding only starts once the
        // new view hierarchy exists.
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
     * Launch entry point. For example, intent(ctx).startForResult(code) starts the screen, and the
     * fragment variants send the result back to that fragment.
     */
    public static ConnectDeviceKnownRouterNotFoundActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectDeviceKnownRouterNotFoundActivity_.IntentBuilder_(context);
    }

    public static ConnectDeviceKnownRouterNotFoundActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConnectDeviceKnownRouterNotFoundActivity_.IntentBuilder_(supportFragment);
    }

    public static ConnectDeviceKnownRouterNotFoundActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConnectDeviceKnownRouterNotFoundActivity_.IntentBuilder_(fragment);
    }

    /**
     * Rebinds all view fields from the current layout, then calls start(). This runs once per
     * setContentView call, so any later layout change binds the views again and runs start()
     * again.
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
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        // No cast is needed here because the generic internalFindViewById infers the view type
        // from the field being assigned.
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Posts the superclass check to the main thread with zero delay. The method returns before
        // the check runs, even when it is called on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectDeviceKnownRouterNotFoundActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same zero-delay posting as hybridSimPinHaCheck, so the superclass handles the read
        // result on the main thread whichever thread reported it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectDeviceKnownRouterNotFoundActivity_.super.hybridValuesRead(success);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean enableBack, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> trackingParams, final int dialogTitleResId, final int dialogMessageResId) {
        // All seven parameters are final so the posted Runnable can capture them; the superclass
        // shows the dialog on the main thread after this method has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConnectDeviceKnownRouterNotFoundActivity_.super.showWarningLeaving(dialogType, url, enableBack, trackingCode, trackingParams, dialogTitleResId, dialogMessageResId);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on a BackgroundExecutor thread and returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceKnownRouterNotFoundActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Passes any Throwable to the default uncaught exception handler instead of
                    // leaving it inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchSpeedport(final Overlay overlay) {
        // Device discovery runs on a worker thread with the caller's overlay passed through
        // unchanged. Failures go to the default uncaught handler, as in readHybridValues.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ConnectDeviceKnownRouterNotFoundActivity_.super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds at most one launch source. startForResult checks them in this order: support fragment,
     * then platform fragment, then the context.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConnectDeviceKnownRouterNotFoundActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ConnectDeviceKnownRouterNotFoundActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must already
            // be attached when the builder is created.
            super(fragment.getActivity(), ConnectDeviceKnownRouterNotFoundActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectDeviceKnownRouterNotFoundActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Example: a builder made from an application context falls through to the last branch,
         * which calls startActivity and drops requestCode, so no result comes back. A builder made
         * from an Activity goes through ActivityCompat, and the result arrives in that activity's
         * onActivityResult.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_ != null) {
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
            // The starter wraps the builder's context, which for the fragment builders is the
            // fragment's activity.
            return new PostActivityStarter(context);
        }

    }

}
