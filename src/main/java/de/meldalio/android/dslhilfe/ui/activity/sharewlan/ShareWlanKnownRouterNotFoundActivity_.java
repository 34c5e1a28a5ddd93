/*
 * Concrete activity that adds dependency injection, view binding and thread dispatch to the "known
 * router not found" screen. onCreate injects the beans while this activity's notifier is active,
 * so listeners registered then attach here. Each setContentView then tells that notifier the views
 * changed. onViewChanged binds every view field and finally calls start(), so start() always runs
 * with the fields set. Some inherited methods are re-posted to the UI thread or a background
 * executor. IntentBuilder_ launches the activity from a context, a platform fragment or a support
 * fragment.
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

public final class ShareWlanKnownRouterNotFoundActivity_
    extends ShareWlanKnownRouterNotFoundActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_; this activity itself is one of them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so the beans exist when the base class's onCreate runs.
        // The previous notifier is restored straight afterwards so later bean creation elsewhere
        // does not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which leads through onViewChanged to
        // start().
        setContentView(R.layout.known_router_problem_layout_two_buttons);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of a different type than the caller expects fails only
        // where the result is used.
        return ((T) findViewById(id));
    }

    /**
     * Every injected field is assigned before afterTelekomStyledInjected is called at the end.
     * errorAssistHelper is assigned twice from ErrorAssistHelper_.getInstance_, and
     * shareWlanHandler receives the process-wide ShareWlanHandler_ instance.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        shareWlanHandler = ShareWlanHandler_.getInstance_(this);
        hardRebootFinishedHandler = HardRebootFinishedHandler_.getInstance_(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * All three setContentView overloads notify after the base call, so the view fields are
     * rebound whichever overload is used.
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
     * Returns a builder; the activity starts only when the builder's start or startForResult is
     * called.
     */
    public static ShareWlanKnownRouterNotFoundActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanKnownRouterNotFoundActivity_.IntentBuilder_(context);
    }

    public static ShareWlanKnownRouterNotFoundActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShareWlanKnownRouterNotFoundActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanKnownRouterNotFoundActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanKnownRouterNotFoundActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the current layout leaves the matching field null, and later code
        // that uses it would fail.
        this.infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        this.infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        this.infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        this.splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        this.oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        this.continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        this.cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        this.collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        this.appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        this.toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        this.floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        this.headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        this.nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        this.c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        this.headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        this.backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        this.optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        // Called last, so the overridden start() and the base start() see every view field bound.
        start();
    }

    /**
     * Re-posted to the UI thread with no delay; the caller returns before the inherited check has
     * run.
     */
    protected void hybridSimPinHaCheck(final boolean enterManually) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanKnownRouterNotFoundActivity_.super.hybridSimPinHaCheck(enterManually);
            }
        }, 0L);
    }

    protected void hybridValuesRead(final boolean enterValuesManually) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanKnownRouterNotFoundActivity_.super.hybridValuesRead(enterValuesManually);
            }
        }, 0L);
    }

    /**
     * All seven arguments are final so the posted Runnable can pass them unchanged to the
     * inherited dialog method on the UI thread.
     */
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean closeActivityOnDismiss, final TrackingCodeEvents trackingCodeEvent, final @Nullable Map<String, ?> trackingCodeEventParams, final int titleResId, final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShareWlanKnownRouterNotFoundActivity_.super.showWarningLeaving(dialogType, url, closeActivityOnDismiss, trackingCodeEvent, trackingCodeEventParams, titleResId, messageResId);
            }
        }, 0L);
    }

    /**
     * Reading runs off the UI thread; a Throwable is passed to the default uncaught-exception
     * handler.
     */
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ShareWlanKnownRouterNotFoundActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The search runs on the background executor, so the overlay passed in must not be touched
     * directly from the inherited code unless it re-posts to the UI thread.
     */
    protected void searchSpeedport(final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    ShareWlanKnownRouterNotFoundActivity_.super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds at most one fragment, chosen by the constructor; startForResult uses it to route the
     * result back.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanKnownRouterNotFoundActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanKnownRouterNotFoundActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanKnownRouterNotFoundActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanKnownRouterNotFoundActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * A support fragment takes priority, then a platform fragment, then an Activity context.
         * Only the support-fragment path does not pass lastOptions. With a plain non-Activity
         * context, the request code is ignored and the activity starts with no result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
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
            // Wraps the builder's context, whichever path started the activity.
            return new PostActivityStarter(context);
        }

    }

}
