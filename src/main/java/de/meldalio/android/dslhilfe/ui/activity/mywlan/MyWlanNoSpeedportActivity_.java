/*
 * Subclass that carries out the wiring the annotations on MyWlanNoSpeedportActivity ask for.
 * onCreate installs its own view-change notifier, then lets init_ fill the service and bean fields
 * and the base onCreate run, and then restores the earlier notifier. Last, it sets
 * router_problem_layout, and a setContentView override turns that into onViewChanged, which binds
 * the view fields and calls start(). Three base methods are posted to the UI thread and two are
 * sent to a background executor. IntentBuilder_ builds the launching intent from a Context or
 * either Fragment type.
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

public final class MyWlanNoSpeedportActivity_
    extends MyWlanNoSpeedportActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Gets the listeners registered in init_. It is the current static notifier only while init_
     * and the base onCreate run, so registrations in that window attach here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier it displaced, and that notifier is put back
        // right after the base onCreate. This way the static slot is not left pointing at this
        // activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier swap-back. It still triggers onViewChanged through the
        // override below, so views are bound and start() runs at the very end of onCreate.
        setContentView(de.meldalio.android.dslhilfe.R.layout.router_problem_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Registration comes first so this activity receives the later view-change notice. The base
     * after-injection hook runs last, so it sees every bean set but no view bound yet.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Platform service lookup, cast to the field's type.
        windowManager = ((android.view.WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // The handler getSpeedportHandler returns; it is null until this line runs.
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each variant notifies only after the base call has inflated or attached the content, so
        // the ids can be found.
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
     * Entry point for callers, for example
     * MyWlanNoSpeedportActivity_.intent(ctx).startForResult(5).
     */
    public static MyWlanNoSpeedportActivity_.IntentBuilder_ intent(Context context) {
        return new MyWlanNoSpeedportActivity_.IntentBuilder_(context);
    }

    public static MyWlanNoSpeedportActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyWlanNoSpeedportActivity_.IntentBuilder_(fragment);
    }

    public static MyWlanNoSpeedportActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyWlanNoSpeedportActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Any HasViews works as the lookup source. Fields whose id is absent stay null. start() runs
     * only after every field is assigned, so it can use them.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar);
        toolbar = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout);
        c1CopytextTV = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.c1CopytextTV);
        headlineTV = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headlineTV);
        backButton = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.optionListRL);
        start();
    }

    /**
     * Passes the base implementation to UiThreadExecutor with delay 0, so its UI work runs on the
     * main thread even when a background task calls it. The caller does not wait for it.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean assistant) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent version. A plain call would hit this
                // override again and keep reposting.
                MyWlanNoSpeedportActivity_.super.hybridSimPinHaCheck(assistant);
            }

        }
        , 0);
    }

    /**
     * Same main-thread hand-off as above; the final parameter lets the runnable capture it.
     */
    @Override
    protected void hybridValuesRead(final boolean hybrid) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWlanNoSpeedportActivity_.super.hybridValuesRead(hybrid);
            }

        }
        , 0);
    }

    /**
     * All seven arguments are final so the runnable can capture them. trackParamMap may be null
     * and is passed on unchanged.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean overrideCloseBtn, final TrackingCodeEvents trackParam, @Nullable final Map<String,?> trackParamMap, final int titleText, final int messageText) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyWlanNoSpeedportActivity_.super.showWarningLeaving(type, url, overrideCloseBtn, trackParam, trackParamMap, titleText, messageText);
            }

        }
        , 0);
    }

    /**
     * Runs the base method on BackgroundExecutor instead of the calling thread, so the caller
     * returns at once.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWlanNoSpeedportActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, Errors included, is handed to the default uncaught-exception
                    // handler. This keeps a failure from being silently lost inside the executor
                    // task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The overlay reference is captured and passed to the base search on the background thread.
     * Any view changes it needs must go through the UI-posting methods above.
     */
    @Override
    protected void searchSpeedport(final Overlay progressOverlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyWlanNoSpeedportActivity_.super.searchSpeedport(progressOverlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Holds at most one fragment reference, chosen by the constructor used. startForResult uses
     * that reference to decide who launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyWlanNoSpeedportActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyWlanNoSpeedportActivity_.class);
        }

        /**
         * The context is taken from the fragment's activity, so the fragment must be attached when
         * the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyWlanNoSpeedportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyWlanNoSpeedportActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launcher precedence: support fragment, then platform fragment, then an Activity context.
         * A builder made from an application context reaches the last branch and calls plain
         * startActivity, so requestCode is dropped and no result comes back. The support-fragment
         * branch also ignores lastOptions.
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
            // Bound to the builder's context for follow-up calls after the launch.
            return new PostActivityStarter(context);
        }

    }

}
