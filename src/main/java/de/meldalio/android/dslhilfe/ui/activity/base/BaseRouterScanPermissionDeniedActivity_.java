/*
 * Subclass that wires BaseRouterScanPermissionDeniedActivity with AndroidAnnotations: it injects
 * beans and the intent extra, binds views and starts the screen. onCreate() runs init_() with this
 * activity's notifier installed, then sets the layout. Each setContentView() notifies
 * onViewChanged(), which binds every view and calls start(). Some inherited methods are redirected
 * to the UI thread or to a background executor. IntentBuilder_ builds the launch intent and starts
 * it from a fragment or from a context.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.app.Activity;
import android.app.Fragment;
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

public final class BaseRouterScanPermissionDeniedActivity_
    extends BaseRouterScanPermissionDeniedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Same key as EXTRA_CONTINUE_CLASS_NAME, so the builder and injectExtras_() agree.
     */
    public final static String CONTINUE_CLASS_NAME_EXTRA = "contineclassname";
    /**
     * Collects listeners registered during init_(), which is only this activity itself in the code
     * shown.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The global notifier is swapped in so registrations made during init_() and
        // super.onCreate() go to this activity's notifier; the previous one is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate(), so the beans and continueClassName are already set when
        // the base onCreate() runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged(), which is what finally calls start().
        setContentView(de.meldalio.android.dslhilfe.R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong T shows up as a ClassCastException at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills inherited fields with the system WindowManager and with beans from each
        // getInstance_(this), then the extras.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        injectExtras_();
        // Called last, once every injected field has been set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the listeners so the views are bound again after
        // the content changes.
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
     * Entry points for building a launch intent from a context or from either kind of fragment.
     */
    public static BaseRouterScanPermissionDeniedActivity_ .IntentBuilder_ intent(Context context) {
        return new BaseRouterScanPermissionDeniedActivity_ .IntentBuilder_(context);
    }

    public static BaseRouterScanPermissionDeniedActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new BaseRouterScanPermissionDeniedActivity_ .IntentBuilder_(fragment);
    }

    public static BaseRouterScanPermissionDeniedActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BaseRouterScanPermissionDeniedActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up in the current content; an id missing from the layout leaves its
        // field null.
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
        // start() runs after the views are bound, and again on each later setContentView() call.
        start();
    }

    private void injectExtras_() {
        // Without extras, or without the key, continueClassName keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CONTINUE_CLASS_NAME_EXTRA)) {
                continueClassName = extras_.getString(CONTINUE_CLASS_NAME_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A new intent re-reads the extra, but start() does not run again, so continueClass is not
        // resolved again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean withService) {
        // The super call is handed to UiThreadExecutor with no delay, so callers may call it from
        // any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseRouterScanPermissionDeniedActivity_ .super.hybridSimPinHaCheck(withService);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean b) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseRouterScanPermissionDeniedActivity_ .super.hybridValuesRead(b);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean goToWebBrowser, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ? extends Object> customTrackingValues, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseRouterScanPermissionDeniedActivity_ .super.showWarningLeaving(dialogType, url, goToWebBrowser, trackingEvent, customTrackingValues, title, message);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The super call runs on BackgroundExecutor; any Throwable goes to the default
        // uncaught-exception handler so it is not silently dropped.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    BaseRouterScanPermissionDeniedActivity_ .super.readHybridValues();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Keeps the fragment that asked for the launch so the result is delivered to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BaseRouterScanPermissionDeniedActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BaseRouterScanPermissionDeniedActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BaseRouterScanPermissionDeniedActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BaseRouterScanPermissionDeniedActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context;
            // a plain context can only start the activity, with no request code.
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

        /**
         * Stores the class name under the key that injectExtras_() reads.
         */
        public BaseRouterScanPermissionDeniedActivity_ .IntentBuilder_ continueClassName(String continueClassName) {
            return super.extra(CONTINUE_CLASS_NAME_EXTRA, continueClassName);
        }

    }

}
