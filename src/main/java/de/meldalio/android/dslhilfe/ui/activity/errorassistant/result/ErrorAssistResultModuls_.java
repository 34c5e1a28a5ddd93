/*
 * Android activity that prepares a one-button result screen on top of its superclass. It fills the
 * superclass's helper fields from shared getInstance_ providers, copies two optional boolean flags
 * from the launching Intent, inflates hybrid_setup_one_button, then binds each view field by id
 * and calls start(). The flags travel as Intent extras under the two key constants: IntentBuilder_
 * writes them, and injectExtras_ reads them back both at creation and whenever setIntent installs
 * a new Intent. Three superclass methods are forced onto the UI thread and readHybridValues onto a
 * background executor, and a private OnViewChangedNotifier ties setContentView to view binding.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public final class ErrorAssistResultModuls_
    extends ErrorAssistResultModuls
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by IntentBuilder_.searchForRouter and injectExtras_; the flag only arrives
     * if writer and reader use this same constant.
     */
    public final static String SEARCH_FOR_ROUTER_EXTRA = "search_for_router";

    /**
     * Key for the refreshRouterData flag, written by IntentBuilder_.refreshRouterData and read by
     * injectExtras_.
     */
    public final static String REFRESH_ROUTER_DATA_EXTRA = "REFRESH_DATA";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the listener registration in init_ goes here, then
        // restores the previous one after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after super.onCreate; firing the notifier here binds the views and runs start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    /**
     * Unchecked cast; an id not present in the current layout yields null.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Runs before super.onCreate, so helpers and launch flags are in place when the superclass's
     * onCreate executes.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Extras are read before the after-injection hook, so that hook already sees the launch
        // flags.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    /**
     * Super first so the new views exist before the notifier triggers the lookup in onViewChanged.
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
     * Launch entry points; flags are added on the returned builder before starting.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Binds all view fields from the current layout; ids missing from it leave their fields null.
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
        // Runs only after every view field above is assigned, and again on each content view
        // replacement.
        start();
    }

    /**
     * Copies a flag only when its key is present; a missing key leaves the superclass field's
     * current value. E.g. extras {REFRESH_DATA=true} set refreshRouterData to true and keep
     * searchForRouter as it was, and an Intent with no extras changes neither field.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(REFRESH_ROUTER_DATA_EXTRA)) {
                // Bundle.getBoolean returns false if the key holds a non-boolean value.
                refreshRouterData = extras_.getBoolean(REFRESH_ROUTER_DATA_EXTRA);
            }
            if (extras_.containsKey(SEARCH_FOR_ROUTER_EXTRA)) {
                searchForRouter = extras_.getBoolean(SEARCH_FOR_ROUTER_EXTRA);
            }
        }
    }

    /**
     * Re-reads extras whenever a new Intent is installed, so the flags follow the latest Intent;
     * because absent keys are skipped, a flag set by an earlier Intent stays when the new one
     * omits it.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Posts the superclass call to the main thread with no delay, so it can be called from worker
     * threads.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean isRestCall) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ErrorAssistResultModuls_.super.hybridSimPinHaCheck(isRestCall);
            }
        }, 0L);
    }

    /**
     * Same main-thread dispatch; isRestCall is captured as final for the runnable.
     */
    @Override
    protected void hybridValuesRead(final boolean isRestCall) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ErrorAssistResultModuls_.super.hybridValuesRead(isRestCall);
            }
        }, 0L);
    }

    /**
     * Carries all seven final arguments to the main thread; trackingMap may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean hasBodyHeadSection,
            final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingMap, final int titleResId,
            final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ErrorAssistResultModuls_.super.showWarningLeaving(dialogType, url, hasBodyHeadSection, trackingCodeEvent, trackingMap, titleResId, messageResId);
            }
        }, 0L);
    }

    /**
     * Runs the superclass read on BackgroundExecutor with empty id and serial and no delay; the
     * caller returns immediately.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ErrorAssistResultModuls_.super.readHybridValues();
                } catch (Throwable e) {
                    // Forwards any failure to the default uncaught-exception handler so it is not
                    // silently dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the launching Intent; the flag setters below add extras that injectExtras_ reads
     * back.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_> {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistResultModuls_.class);
        }

        /**
         * Uses the fragment's host activity as context, so the fragment must be attached when this
         * runs.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistResultModuls_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistResultModuls_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launch origin in order: support fragment, framework fragment, Activity
         * context, else a plain start without a result.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // No lastOptions bundle is passed on this branch.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot get a result back, so requestCode is not
                        // used here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under REFRESH_ROUTER_DATA_EXTRA and returns the builder for chaining,
         * e.g. intent(ctx).refreshRouterData(true).searchForRouter(false).startForResult(2).
         */
        public IntentBuilder_ refreshRouterData(boolean refreshRouterData) {
            return super.extra(REFRESH_ROUTER_DATA_EXTRA, refreshRouterData);
        }

        /**
         * Stores the flag under SEARCH_FOR_ROUTER_EXTRA; omitting this call leaves the activity's
         * field at its superclass value.
         */
        public IntentBuilder_ searchForRouter(boolean searchForRouter) {
            return super.extra(SEARCH_FOR_ROUTER_EXTRA, searchForRouter);
        }

    }

}
