/*
 * Adds dependency injection, view binding and thread dispatch to MyRouterWebView. In onCreate it
 * swaps in its own view-change notifier while init_ registers this activity as listener and fills
 * the injected singletons. It then runs the parent's onCreate, restores the previous notifier and
 * sets webview_layout. Every setContentView variant fires onViewChanged, which binds the view
 * fields and then calls start(). Three overrides post the parent's code to the main thread, and
 * readHybridValues runs the parent's code on a background thread. IntentBuilder_ launches this
 * activity from a support fragment, a platform fragment or a context.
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
import android.webkit.WebView;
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

public final class MyRouterWebView_
    extends MyRouterWebView
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in init_ attaches to whichever notifier is current, so
        // this instance's notifier is installed first. The prior one is restored afterwards so
        // listeners registered elsewhere are not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set only after the parent's onCreate has returned, so the view fields are
        // null throughout the parent's onCreate and start() runs after it.
        setContentView(R.layout.webview_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked; a layout view of another type fails with ClassCastException where
        // the result is assigned. An id missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // "window" is the value of Context.WINDOW_SERVICE.
        windowManager = ((WindowManager) getSystemService("window"));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // The parent's hook runs once every injected field is set but before any view is bound, so
        // it must not touch view fields.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying from each overload binds the views whichever one is used. Setting content a
        // second time rebinds every field and calls start() again.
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

    public static MyRouterWebView_.IntentBuilder_ intent(Context context) {
        return new MyRouterWebView_.IntentBuilder_(context);
    }

    public static MyRouterWebView_.IntentBuilder_ intent(Fragment fragment) {
        return new MyRouterWebView_.IntentBuilder_(fragment);
    }

    public static MyRouterWebView_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MyRouterWebView_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById on the given HasViews, so ids absent from
        // the current layout leave the matching field null.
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
        webView = ((WebView) hasViews.internalFindViewById(R.id.webview));
        // start() runs only after all sixteen view fields have been assigned, so it can rely on
        // them.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean success) {
        // The parent's implementation is queued on the main thread with no delay, which lets
        // callers on any thread trigger view updates safely.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterWebView_.super.hybridSimPinHaCheck(success);
            }

        }

        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterWebView_.super.hybridValuesRead(success);
            }

        }

        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean isSafeForBack, final TrackingCodeEvents paramsEvent, @Nullable final Map<String, ? extends Object> params, final int titleId, final int descId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterWebView_.super.showWarningLeaving(type, url, isSafeForBack, paramsEvent, params, titleId, descId);
            }

        }

        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs on a background thread with no delay. Its result must reach the
        // UI through the main-thread overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    MyRouterWebView_.super.readHybridValues();
                } catch (Throwable e) {
                    // Throwables are handed to the default uncaught-exception handler rather than
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds an intent aimed at this activity. It remembers which kind of fragment, if any,
     * created it so that a result is delivered back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyRouterWebView_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, by the matching constructor. Both stay null when
         * the builder was created from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterWebView_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), MyRouterWebView_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterWebView_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence runs support fragment, then platform fragment, then Activity, then plain
            // Context. The support-fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so requestCode is ignored here
                        // and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
