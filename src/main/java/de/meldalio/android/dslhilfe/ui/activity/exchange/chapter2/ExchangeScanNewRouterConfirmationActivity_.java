/*
 * Extends ExchangeScanNewRouterConfirmationActivity with the wiring it depends on: injected
 * fields, view binding, thread dispatch and a launch builder. onCreate swaps in its own notifier
 * around init_ and super.onCreate, then inflates confirmation_layout. Inflating triggers
 * onViewChanged, which binds the shared base views and the confirmation views (scroll content,
 * headline, copy text, help area and root). It then calls start(), which uses those views and the
 * injected exchangeController. Three parent methods are posted to the main thread;
 * readHybridValues runs on a background executor.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController_;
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

public final class ExchangeScanNewRouterConfirmationActivity_
    extends ExchangeScanNewRouterConfirmationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity's registration during init_; it is used only by the setContentView
     * overrides below.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be reinstated right after creation and other
        // activities keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields such as exchangeController are assigned here, before the parent's onCreate and
        // well before start() reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after the notifier swap is undone; the override still notifies this
        // instance's own notifier, so view binding happens here.
        setContentView(R.layout.confirmation_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The return type is inferred from the caller, so a wrong expected type surfaces only
        // where the result is used.
        return ((T)findViewById(id));
    }

    /**
     * This is the only place that sets exchangeController, which start() and onContinueButtonClick
     * depend on.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.exchangeController = ExchangeController_.getInstance_(this);
        // Invoked after every injected field is set, so the hook can rely on all of them.
        afterTelekomStyledInjected();
    }

    /**
     * Every overload forwards to the parent and then notifies, so replacing the content re-binds
     * all view fields and runs start() again.
     */
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Factory entry points; the argument type chooses which launch source the builder stores.
     */
    public static ExchangeScanNewRouterConfirmationActivity_ .IntentBuilder_ intent(Context context) {
        return new ExchangeScanNewRouterConfirmationActivity_.IntentBuilder_(context);
    }

    public static ExchangeScanNewRouterConfirmationActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ExchangeScanNewRouterConfirmationActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeScanNewRouterConfirmationActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeScanNewRouterConfirmationActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Fields missing from confirmation_layout stay null, since the lookup returns null for absent
     * ids.
     */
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
        // The confirmation-specific views are bound here; start(), onPause and onResume in the
        // parent read them.
        scrollLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.scrollview_content));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        copyTextTv = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButtonTriangle = ((ImageView) hasViews.internalFindViewById(R.id.help_image_button));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        helpButtonLinearLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.help_button_linear_layout));
        rootView = ((View) hasViews.internalFindViewById(R.id.container));
        // start() runs once all fields are filled, so headlineTV, copyTextTv and the help views
        // are ready.
        start();
    }

    /**
     * Posts the parent call to the main thread with no delay; the flag is captured as a final.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean fallback) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeScanNewRouterConfirmationActivity_.super.hybridSimPinHaCheck(fallback);
            }

        }, 0);
    }

    /**
     * Same main-thread posting as above, with the success flag forwarded unchanged.
     */
    @Override
    protected void hybridValuesRead(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeScanNewRouterConfirmationActivity_.super.hybridValuesRead(success);
            }

        }, 0);
    }

    /**
     * Every argument, including the nullable events map, is captured and replayed on the main
     * thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String uri, final boolean sameWindow, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> events, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ExchangeScanNewRouterConfirmationActivity_.super.showWarningLeaving(dialogType, uri, sameWindow, trackingCode, events, title, message);
            }

        }, 0);
    }

    /**
     * Runs the parent's read on a background executor so the calling thread is not blocked.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                // Any Throwable from the background task goes to the process's default
                // uncaught-exception handler instead of being lost on the worker thread.
                try {
                    ExchangeScanNewRouterConfirmationActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Records at most one fragment source; when both fragment fields are null, the stored context
     * is used to launch.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeScanNewRouterConfirmationActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeScanNewRouterConfirmationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's activity, so a detached fragment cannot be
            // used here.
            super(fragment.getActivity(), ExchangeScanNewRouterConfirmationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeScanNewRouterConfirmationActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order of checks: support fragment, then platform fragment, then an Activity context. A
         * non-Activity context falls back to startActivity without a result, so requestCode is
         * lost on that path.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The same context is handed to PostActivityStarter for any follow-up after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
