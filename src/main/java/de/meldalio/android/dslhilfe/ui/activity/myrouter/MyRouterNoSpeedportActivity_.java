/*
 * Wires up MyRouterNoSpeedportActivity and forwards some of its work to other threads. In onCreate
 * it fills the injected service fields and registers itself for view-change callbacks. It then
 * sets the layout, and the resulting callback binds every view field and calls start(). The
 * router-reading and dialog methods are overridden so that the base implementation runs on the
 * main thread or on a background worker instead of the caller's thread. IntentBuilder_ launches
 * the screen from a Context, a platform Fragment or a support Fragment.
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

public final class MyRouterNoSpeedportActivity_ extends MyRouterNoSpeedportActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered in init_. It is per instance, so notifyViewChanged only
     * reaches listeners attached while this activity was creating itself.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the injected fields are already set when the base class's
        // onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView below, so view binding and start() happen
        // only after the layout is inflated.
        setContentView(R.layout.router_problem_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // at the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        myRouterHandler = MyRouterHandler_.getInstance_(this);
        // Called only after every injected field above is assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the layout is in place, so onViewChanged, and with it
        // start(), runs again every time a content view is set.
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

    public static MyRouterNoSpeedportActivity_ .IntentBuilder_ intent(Context context) {
        return new MyRouterNoSpeedportActivity_ .IntentBuilder_(context);
    }

    public static MyRouterNoSpeedportActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new MyRouterNoSpeedportActivity_ .IntentBuilder_(fragment);
    }

    public static MyRouterNoSpeedportActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyRouterNoSpeedportActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by its id in the current layout. An id absent from the layout
        // leaves the field null.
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
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        // Runs last, so start() can rely on every view field above being assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean keepResponse) {
        // The base method is posted to the main thread with zero delay instead of being called
        // directly. The captured keepResponse value is passed on unchanged when the posted task
        // runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterNoSpeedportActivity_.super.hybridSimPinHaCheck(keepResponse);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean keepResponse) {
        // Same pattern as hybridSimPinHaCheck: the base method runs on the main thread with the
        // captured flag.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterNoSpeedportActivity_.super.hybridValuesRead(keepResponse);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType handleDialogType, final String url, final boolean internalUrl, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ? > additionalEventParams, final int tmpDialogTitle, final int tmpDialogMessage) {
        // All seven arguments are captured as finals and forwarded unchanged to the base method on
        // the main thread, so it can build the dialog there.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterNoSpeedportActivity_.super.showWarningLeaving(handleDialogType, url, internalUrl, trackingCodeEvent, additionalEventParams, tmpDialogTitle, tmpDialogMessage);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The base method runs on a BackgroundExecutor worker with an empty id and serial and no
        // delay. Code inside it must not touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyRouterNoSpeedportActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, including errors, is handed to the default uncaught-exception
                    // handler instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchSpeedport(final Overlay overlay) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Same background dispatch as readHybridValues, with the overlay passed
                    // through so the search can update it.
                    MyRouterNoSpeedportActivity_.super.searchSpeedport(overlay);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent. The constructor used decides which object starts the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyRouterNoSpeedportActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor. If neither is set,
         * the Context starts the activity.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterNoSpeedportActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyRouterNoSpeedportActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterNoSpeedportActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of checks is support fragment, then platform fragment, then Activity
            // context, then plain startActivity. The support-fragment path passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is dropped
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
