/*
 * Runtime subclass that wires ExchangeNoSpeedportActivity into the AndroidAnnotations view and
 * bean machinery. onCreate injects the beans and system services first. It then lets the base
 * class run, and sets the layout last. Setting the layout fires onViewChanged, which binds every
 * view field and then calls start(). Several base methods are overridden only to move them to
 * another thread: the hybrid result callbacks and the leave warning are posted to the main thread.
 * readHybridValues and searchSpeedport run on a background executor. The nested IntentBuilder_
 * builds and starts intents for this exact class.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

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

public final class ExchangeNoSpeedportActivity_
    extends ExchangeNoSpeedportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; onViewChanged is reached only through its notifyViewChanged calls in
     * the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * The order matters. The global notifier is swapped for this instance's own notifier while
     * init_ and the base onCreate run, so listeners registered in that window land on this
     * activity. The previous notifier is then restored so later activities are not affected.
     * setContentView comes last, so the base onCreate runs with all beans injected but before any
     * view fields are bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.router_problem_layout);
    }

    /**
     * The unchecked cast is resolved only where the result is assigned. If a layout view has a
     * different type than the field it is stored in, a ClassCastException surfaces in
     * onViewChanged.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Runs while this instance's notifier is installed, so registering here makes this activity
     * receive its own view-changed event. Every bean field, including exchangeRouterHandler, is
     * assigned before afterTelekomStyledInjected(), so that hook can rely on them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(android.content.Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        exchangeRouterHandler = ExchangeRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Every way of replacing the content ends in notifyViewChanged. Each call therefore rebinds
     * all view fields and runs start() again.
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
     * Entry point for launching this screen; the overloads differ only in which caller later
     * starts the activity for a result.
     */
    public static ExchangeNoSpeedportActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeNoSpeedportActivity_.IntentBuilder_(context);
    }

    public static ExchangeNoSpeedportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ExchangeNoSpeedportActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeNoSpeedportActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeNoSpeedportActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * findViewById returns null for an id missing from router_problem_layout, so each id here must
     * exist there. start() is called only after all fields are assigned, so it can use any of
     * them.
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
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        c1CopytextTV = hasViews.internalFindViewById(R.id.c1CopytextTV);
        headlineTV = hasViews.internalFindViewById(R.id.headlineTV);
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        start();
    }

    /**
     * Posts the base implementation to the main thread with no delay, so it may be called from the
     * background tasks below while still touching views on the UI thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean isKomponente) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeNoSpeedportActivity_.super.hybridSimPinHaCheck(isKomponente);
            }
        }
, 0);
    }

    /**
     * Same main-thread handoff as hybridSimPinHaCheck; the flag is captured as a final local so
     * the posted task sees the value from call time.
     */
    @Override
    protected void hybridValuesRead(final boolean isHandyNumberSet) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeNoSpeedportActivity_.super.hybridValuesRead(isHandyNumberSet);
            }
        }
, 0);
    }

    /**
     * All seven arguments are captured and forwarded unchanged to the base dialog method on the
     * main thread; the caller returns before the dialog is shown.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String targetUrl, final boolean openInExternalApp, final de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents trackingCodeEvent, final @Nullable Map<String, ? extends Object> trackingExtrasMap, final int dialogTitleStrId, final int dialogMsgStrId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeNoSpeedportActivity_.super.showWarningLeaving(dialogType, targetUrl, openInExternalApp, trackingCodeEvent, trackingExtrasMap, dialogTitleStrId, dialogMsgStrId);
            }
        }
, 0);
    }

    /**
     * Runs the base implementation off the main thread. Any Throwable is handed to the default
     * uncaught-exception handler, so a failure is treated like a crash instead of being lost
     * inside the executor.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ExchangeNoSpeedportActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    /**
     * Background variant of the base search, with the same error forwarding as readHybridValues;
     * the overlay passed in is handed through as is.
     */
    @Override
    protected void searchSpeedport(final Overlay over) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ExchangeNoSpeedportActivity_.super.searchSpeedport(over);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    /**
     * Holds at most one fragment, chosen by the constructor used, so that the result of
     * startForResult goes back to that fragment instead of its activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeNoSpeedportActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeNoSpeedportActivity_.class);
        }

        /**
         * The fragment's activity is taken as the context at construction time, so the fragment
         * must already be attached.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExchangeNoSpeedportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeNoSpeedportActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launcher is chosen in a fixed priority: support fragment, then framework fragment,
         * then an Activity context. A plain non-Activity context falls back to startActivity,
         * which ignores requestCode, so no result comes back in that case.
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
            return new PostActivityStarter(context);
        }

    }

}
