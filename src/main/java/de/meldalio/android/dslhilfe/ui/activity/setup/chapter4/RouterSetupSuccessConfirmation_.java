/*
 * Wraps the router-setup success confirmation activity with the wiring its AndroidAnnotations
 * annotations ask for. onCreate installs a view-change notifier, injects the window manager and
 * helper beans, runs the parent's onCreate, then inflates a fixed layout; that inflation binds
 * each view field and calls start(). Several inherited hooks are re-routed so the parent's logic
 * runs on the main thread through UiThreadExecutor, or, for readHybridValues, on a
 * BackgroundExecutor worker. The nested IntentBuilder_ builds and launches intents aimed at this
 * class from a Context, a framework fragment or a support fragment.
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

public final class RouterSetupSuccessConfirmation_
    extends RouterSetupSuccessConfirmation
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; all three setContentView overloads fire it, so
     * onViewChanged can look up views once content is in place.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current one while beans are injected and the
        // parent onCreate runs, so a listener registered in that window, this activity included,
        // attaches here. The previous notifier is put back afterwards so other components keep
        // their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the parent's onCreate already sees the window
        // manager and beans assigned.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated after the notifier swap is undone, yet onViewChanged still fires,
        // because the overridden setContentView notifies this activity's own field directly.
        setContentView(R.layout.confirmation_determinate_nonav_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's target type decides T, so a mismatch only shows as a
        // ClassCastException where the result is used.
        return ((T) findViewById(id));
    }

    /**
     * Order matters here: the listener is registered first, the fields are filled next, and the
     * hook at the end runs only after every bean below has been assigned.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each getInstance_ call receives this activity as its context; whether it returns a
        // shared or a fresh instance depends on that bean's own scope.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifying after super means the new views exist when onViewChanged calls findViewById;
        // an id the layout lacks leaves its field null.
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

    public static RouterSetupSuccessConfirmation_ .IntentBuilder_ intent(Context context) {
        return new RouterSetupSuccessConfirmation_ .IntentBuilder_(context);
    }

    public static RouterSetupSuccessConfirmation_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RouterSetupSuccessConfirmation_ .IntentBuilder_(fragment);
    }

    public static RouterSetupSuccessConfirmation_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RouterSetupSuccessConfirmation_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is rebound and start() is called again on each setContentView call, not just
        // the first one.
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
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean openAppHybrid) {
        // With delay 0 the parent's logic is handed to the main thread, so callers on a worker
        // thread can still reach code that touches views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterSetupSuccessConfirmation_ .super.hybridSimPinHaCheck(openAppHybrid);
            }
        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean saveSuccess) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterSetupSuccessConfirmation_ .super.hybridValuesRead(saveSuccess);
            }
        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String url, final boolean showAsPopup, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingParams, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterSetupSuccessConfirmation_ .super.showWarningLeaving(type, url, showAsPopup, trackingCodeEvent, trackingParams, dialogTitle, dialogMessage);
            }
        }
        , 0L);
    }

    @Override
    protected void startRate() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterSetupSuccessConfirmation_ .super.startRate();
            }
        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs on a BackgroundExecutor worker and this method returns at once,
        // so the caller does not block on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterSetupSuccessConfirmation_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught-exception handler, so a failure
                    // on the worker is reported as on an ordinary thread instead of being lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Intent builder for this activity; the constructor chosen records whether a fragment should
     * own the launch, so the result comes back to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RouterSetupSuccessConfirmation_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RouterSetupSuccessConfirmation_ .class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), RouterSetupSuccessConfirmation_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterSetupSuccessConfirmation_ .class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch priority runs from support fragment to framework fragment to an Activity context.
         * A plain Context cannot receive results, so it falls back to startActivity and the
         * request code is dropped. For example, a builder made from a service context with
         * requestCode 7 starts the activity, but no result comes back. The support-fragment branch
         * passes no options bundle.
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
            // The starter wraps the launching context so the caller can chain a follow-up such as
            // a transition.
            return new PostActivityStarter(context);
        }

    }

}
