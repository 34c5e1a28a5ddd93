/*
 * Subclass of MySpeedportErrorActivity that fills its helper and view fields, binds a click
 * handler on the option list, and moves some methods onto other threads. In onCreate it installs
 * its own OnViewChangedNotifier while init_ obtains the helpers and the window manager, runs the
 * base onCreate, restores the previous notifier, and then sets the router_problem_layout content.
 * That setContentView call notifies onViewChanged, which binds views by id, attaches the
 * item-click listener and calls start. IntentBuilder_ builds the launch intent and starts it from
 * a context, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.myspeedport;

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
import android.view.WindowManager;
import android.widget.AdapterView;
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
 * Implements HasViews and OnViewChangedListener so that the notifier can look views up through it
 * and tell it when the layout changes.
 */
public final class MySpeedportErrorActivity_ extends MySpeedportErrorActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. Because the setContentView overrides use this field directly, it
     * still works after onCreate has restored another notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before init_, whose static registration goes to whichever notifier is current
        // at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // init_ has already run, so the base onCreate sees the helper fields set.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier swap, yet still binds the views, because the setContentView
        // overrides notify this instance's own notifier.
        setContentView(R.layout.router_problem_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * Registers this activity as a listener, then fills the fields. The post-injection hook runs
     * last, once every field is set.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Takes the window manager from the activity's system services, since no helper singleton
        // provides it.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Every setContentView variant notifies after the base has set the content, so onViewChanged
     * runs on each call.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static factory methods for a builder that launches this screen. The fragment overloads let a
     * result go back to that fragment.
     */
    public static MySpeedportErrorActivity_.IntentBuilder_ intent(Context context) {
        return new MySpeedportErrorActivity_.IntentBuilder_(context);
    }

    public static MySpeedportErrorActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new MySpeedportErrorActivity_.IntentBuilder_(fragmentSupport);
    }

    public static MySpeedportErrorActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MySpeedportErrorActivity_.IntentBuilder_(fragment);
    }

    /**
     * Looks up each view by id. An id missing from the current layout leaves its field null.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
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
        headlineTV = (TextView) hasViews.internalFindViewById(R.id.headlineTV);
        c1CopytextTV = (TextView) hasViews.internalFindViewById(R.id.c1CopytextTV);
        // The option list is held only in a local and not stored in a field. Its item clicks are
        // forwarded to navigateToNext.
        AdapterView optionListView = (AdapterView) hasViews.internalFindViewById(R.id.option_list);
        // The listener is attached only when the layout contains option_list, so a layout without
        // it causes no NullPointerException.
        if (optionListView!= null) {
            optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Passes on only the position; parent, view and id are ignored.
                    navigateToNext(position);
                }
            });
        }
        // Runs after every lookup and the listener setup, so start can use all the bound views.
        start();
    }

    /**
     * Hands the base call to the main thread instead of running it on the caller's thread.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean isNetwork) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MySpeedportErrorActivity_.super.hybridSimPinHaCheck(isNetwork);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean updated) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MySpeedportErrorActivity_.super.hybridValuesRead(updated);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean addCloseManual, final TrackingCodeEvents code, @Nullable final Map<String, ?> params, final int titleResource, final int messageResource) {
        UiThreadExecutor.runTask("", new Runnable() {
            public void run() {
                MySpeedportErrorActivity_.super.showWarningLeaving(dialogType, link, addCloseManual, code, params, titleResource, messageResource);
            }
        }, 0L);
    }

    /**
     * Runs the base method on a background thread and returns before it finishes.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    MySpeedportErrorActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any failure goes to the default uncaught-exception handler, so it is
                    // reported instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the launch intent. Which fragment field is set decides where startForResult
     * starts the activity from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MySpeedportErrorActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MySpeedportErrorActivity_.class);
        }

        /**
         * Keeps the fragment and uses its activity as the context for the intent.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MySpeedportErrorActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MySpeedportErrorActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Checks in a fixed order: the support fragment, then the platform fragment, then the
         * context.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else
            if (fragment_!= null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                // Only an Activity context can get a result back. Any other context falls back to
                // startActivity, and requestCode is dropped.
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
