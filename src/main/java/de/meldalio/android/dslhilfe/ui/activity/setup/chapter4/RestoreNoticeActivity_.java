/*
 * Extends RestoreNoticeActivity with the wiring its annotations ask for: it creates the injected
 * helpers, binds view fields once the layout is set, and moves some calls onto the UI thread or a
 * background thread. onCreate() runs init_() while its own view-change notifier is current, then
 * sets the layout. Each setContentView() variant fires that notifier, and its callback
 * onViewChanged() looks up the views and calls start(). The nested IntentBuilder_ builds intents
 * for this class and starts it for a result from a context, a platform fragment or a support
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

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
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper_;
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

public final class RestoreNoticeActivity_
        extends RestoreNoticeActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-activity notifier; it only reaches onViewChanged() because init_() registers this
     * activity while this notifier is installed as the current one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so that listeners registered during init_()
        // attach to it. The previous notifier is returned and restored afterwards, so any
        // enclosing notifier is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Helpers are assigned before super.onCreate(), so the parent's creation code already sees
        // those fields set.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called last, after the notifier swap is undone; the override below then fires
        // onViewChanged(), so views are bound and start() runs only once the layout exists.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: if a caller asks for the wrong view type, it fails only where the
        // result is used as that type, with a ClassCastException.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Supplies the SetupHelper that onContinueButtonClick() uses when the router setup is not
        // Existing.
        checklistNavigationHelper = SetupHelper_.getInstance_(this);
        // Called only after every helper field above has been assigned, so the hook can use them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifies after the parent has inflated the layout, so the findViewById calls in
        // onViewChanged() see the new views; the other two overloads follow the same order.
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
     * Static entry points; each returns a builder aimed at this subclass, which is the class that
     * carries the wiring.
     */
    public static RestoreNoticeActivity_.IntentBuilder_ intent(Context context) {
        return new RestoreNoticeActivity_.IntentBuilder_(context);
    }

    public static RestoreNoticeActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RestoreNoticeActivity_.IntentBuilder_(fragment);
    }

    public static RestoreNoticeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RestoreNoticeActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every lookup goes through internalFindViewById(); an id absent from the current layout
        // leaves its field null.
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
        helpWebView = (WebView) hasViews.internalFindViewById(R.id.help_webview);
        helpArea = (LinearLayout) hasViews.internalFindViewById(R.id.help_area);
        helpButton = (TextView) hasViews.internalFindViewById(R.id.help_button);
        rootView = (View) hasViews.internalFindViewById(R.id.container);
        // start() is called only after all view fields are assigned, as its @AfterViews marker
        // requires.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean bSimPin) {
        // Posts the parent's method to the UI thread with no delay, so it runs on the main thread
        // whichever thread calls in; hybridValuesRead() and showWarningLeaving() below are wrapped
        // the same way.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RestoreNoticeActivity_.super.hybridSimPinHaCheck(bSimPin);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean wifiConnected) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RestoreNoticeActivity_.super.hybridValuesRead(wifiConnected);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean warningEnabled, final TrackingCodeEvents tagging, @Nullable final Map<String, ?> params, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                RestoreNoticeActivity_.super.showWarningLeaving(type, url, warningEnabled, tagging, params, dialogTitle, dialogMessage);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read inside a BackgroundExecutor task, so this method returns at once
        // without waiting for the read to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    RestoreNoticeActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Errors on the worker thread go to the default uncaught-exception handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds the optional fragment that should receive the result; the constructor used decides
     * which of the two fields, if any, is set.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<RestoreNoticeActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RestoreNoticeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so the
            // result is delivered to it.
            super(fragment.getActivity(), RestoreNoticeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RestoreNoticeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment first, then platform fragment, then an Activity
            // context; the support path does not forward lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if ((context instanceof Activity)) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so this falls back to a
                        // plain start and the request code is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned after the start so the caller can chain follow-up calls.
            return new PostActivityStarter(context);
        }
    }
}
