/*
 * Subclass of ShowWLANDataActivity that fills in its inherited fields (system services, singleton
 * helpers, the checklist_params extra and views) and moves four inherited methods onto specific
 * threads. onCreate runs init_ before super.onCreate, then sets the hybrid_setup_one_button
 * layout; each setContentView override fires the notifier, and onViewChanged binds the view fields
 * and calls start(). Three callbacks are handed to the UI-thread executor, while readHybridValues
 * runs on a background executor. IntentBuilder_ builds the launching Intent and starts it from a
 * context, a framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.customs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.problem.ChecklistParam;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import net.opacapp.multilinecollapsingtoolbar.CollapsingToolbarLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowWLANDataActivity_
    extends ShowWLANDataActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent extra key for the ChecklistParam, read by injectExtras_ and written by
     * IntentBuilder_.params; the intro activity passes the same literal string when it opens this
     * screen.
     */
    public final static String PARAMS_EXTRA = "checklist_params";
    /**
     * Owned by this instance: it collects the listener registered in init_ and fires it each time
     * setContentView runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This instance's notifier is made current so that the registration inside init_ lands on
        // it; the previous notifier is restored after super.onCreate, leaving other screens'
        // notifiers untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the superclass's onCreate already sees the
        // services, helpers and params.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // View fields stay null until this line; the setContentView override then triggers
        // onViewChanged, which binds them and calls start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a mismatched type surfaces as a ClassCastException at the
        // caller's assignment; onViewChanged casts each result explicitly.
        return ((T) findViewById(id));
    }

    /**
     * Order matters: the listener is registered first, then animations, services and helpers are
     * set, and extras are injected before the firmware service is created and the after-injection
     * hook runs, so the hook sees params.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        fadeInAnim = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeOutAnim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // The Wi-Fi service is looked up on the application context rather than the activity, so
        // the manager holds no reference to this activity.
        wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistHandler = ChecklistSubflowHandler_.getInstance_(this);
        injectExtras_();
        firmwareUpdateService = new FirmwareUpdateService_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so replacing the content rebinds all view fields
        // and calls start() again.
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
     * Entry point for launching, e.g. intent(ctx).params(p).startForResult(code); the fragment
     * overloads route the result back to the fragment.
     */
    public static ShowWLANDataActivity_ .IntentBuilder_ intent(Context context) {
        return new ShowWLANDataActivity_ .IntentBuilder_(context);
    }

    public static ShowWLANDataActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ShowWLANDataActivity_ .IntentBuilder_(fragment);
    }

    public static ShowWLANDataActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new ShowWLANDataActivity_ .IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id in the current content; an id missing from the layout leaves
        // its field null.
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
        helpWebView = ((WebView) hasViews.internalFindViewById(R.id.help_webview));
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = hasViews.internalFindViewById(R.id.container);
        infoArea = ((LinearLayout) hasViews.internalFindViewById(R.id.info_area));
        infoI = hasViews.internalFindViewById(R.id.info_i);
        overlay = ((ViewGroup) hasViews.internalFindViewById(R.id.overlay));
        helpButtonLL = hasViews.internalFindViewById(R.id.help_button_linear_layout);
        // start() is called only after every field above is bound, so it may use any of them.
        start();
    }

    /**
     * params keeps its current value when the intent has no extras or lacks the key; otherwise the
     * parcelable is cast to ChecklistParam.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(PARAMS_EXTRA)) {
                params = ((ChecklistParam) extras_.getParcelable(PARAMS_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras makes params follow the newest intent; views are not rebound.
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showSim) {
        // The superclass call is wrapped in a Runnable and given to the UI-thread executor with
        // zero delay, so it runs on the main thread whichever thread calls this method.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowWLANDataActivity_.super.hybridSimPinHaCheck(showSim);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same hand-off to the UI thread for the result of reading the hybrid values.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowWLANDataActivity_.super.hybridValuesRead(success);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String _url, final boolean allowHa1Option, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ? extends Object> optionalParams, final int dialogTitle, final int dialogMessage) {
        // The dialog is shown on the UI thread; the parameters are final so that the Runnable can
        // capture them.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ShowWLANDataActivity_.super.showWarningLeaving(dialogType, _url, allowHa1Option, trackingCode, optionalParams, dialogTitle, dialogMessage);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on a background executor thread, so the caller does not wait
        // for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ShowWLANDataActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the process's default uncaught-exception handler
                    // instead of propagating out of execute.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the Intent to this screen; extras are added through chained calls, and
     * startForResult picks how to launch.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShowWLANDataActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on which constructor was used; startForResult
         * checks them in turn.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShowWLANDataActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment must be attached, since its activity becomes the builder's context.
            super(fragment.getActivity(), ShowWLANDataActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShowWLANDataActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence: support fragment, then framework fragment, then an Activity context; a
            // non-Activity context falls back to plain startActivity, which delivers no result.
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
            // The returned starter wraps the context so the caller can chain follow-up calls after
            // the launch.
            return new PostActivityStarter(context);
        }

        public ShowWLANDataActivity_ .IntentBuilder_ params(ChecklistParam params) {
            // Stores the parameter under PARAMS_EXTRA and returns this builder for chaining.
            return super.extra(PARAMS_EXTRA, params);
        }

    }

}
