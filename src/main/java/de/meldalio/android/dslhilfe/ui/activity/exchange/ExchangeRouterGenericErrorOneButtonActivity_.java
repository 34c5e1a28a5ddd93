/*
 * Runtime subclass that binds ExchangeRouterGenericErrorOneButtonActivity to its layout, beans and
 * intent extras. onCreate injects the beans and copies the five string extras into the parent's
 * fields before the base onCreate runs. Setting the layout then fires onViewChanged, which binds
 * the views and calls start(), so start() always sees the extras already in place. setIntent
 * re-copies the extras from a new intent. IntentBuilder_ writes the same five keys when building
 * the launching intent. The hybrid callbacks and the leave warning are posted to the main thread,
 * and readHybridValues runs in the background.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange;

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

public final class ExchangeRouterGenericErrorOneButtonActivity_
    extends ExchangeRouterGenericErrorOneButtonActivity
    implements HasViews, OnViewChangedListener
{

    public final static String CONTINUE_TEXT_EXTRA = "EXCHANGE_ERROR_CONTINUE_TEXT";
    public final static String HELP_BTN_TEXT_EXTRA = "EXCHANGE_ERROR_HELP_BTN_TEXT";
    public final static String HELP_TEXT_EXTRA = "EXCHANGE_ERROR_HELP_TEXT";
    public final static String SUB_TITLE_EXTRA = "EXCHANGE_ERROR_SUBTITLE";
    public final static String TITLE_EXTRA = "EXCHANGE_ERROR_TITLE";
    /**
     * Per-instance notifier that calls onViewChanged whenever the content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * init_, which also reads the extras, runs with this instance's notifier installed and before
     * the base onCreate. The layout is set last, so its view-changed event reaches onViewChanged
     * once all injected fields and extras are set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.error_layout_one_button_with_help);
    }

    /**
     * The cast is unchecked; a view whose type does not match its field fails with
     * ClassCastException at the assignment in onViewChanged.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Registers this activity on the notifier installed by onCreate and assigns every bean field.
     * Unlike the other generated activity, no exchange handler bean is injected here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(android.content.Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected(), so that hook and everything later
        // see the final field values.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    /**
     * Each content replacement rebinds all views and calls start() again, which re-applies the
     * texts and sends another tracking view.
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
     * Static factories for the builder; pick the one matching the component that should receive
     * the result.
     */
    public static ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_(context);
    }

    public static ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Besides the shared base views, this binds the help views and the three error-screen views
     * that start() writes to. findViewById yields null for an id missing from
     * error_layout_one_button_with_help. Every id here must exist there, because start() runs
     * right after and uses these fields without null checks.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = hasViews.internalFindViewById(R.id.app_bar);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        helpWebView = hasViews.internalFindViewById(R.id.help_webview);
        helpArea = hasViews.internalFindViewById(R.id.help_area);
        helpButton = hasViews.internalFindViewById(R.id.help_button);
        rootView = hasViews.internalFindViewById(R.id.container);
        errorHeadline = hasViews.internalFindViewById(R.id.error_headline);
        errorDescription = hasViews.internalFindViewById(R.id.error_description);
        helpBtnLinearLayout = hasViews.internalFindViewById(R.id.help_button_linear_layout);
        start();
    }

    /**
     * Only keys present in the bundle overwrite a field; missing keys leave the previous value,
     * null on first creation, and a null bundle changes nothing. Example: an intent carrying only
     * EXCHANGE_ERROR_TITLE sets title, keeps the other four null, and start() then hides the help
     * section and makes the description invisible.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("EXCHANGE_ERROR_TITLE")) {
                title = ((String) extras_.getString("EXCHANGE_ERROR_TITLE"));
            }
            if (extras_.containsKey("EXCHANGE_ERROR_SUBTITLE")) {
                subTitle = ((String) extras_.getString("EXCHANGE_ERROR_SUBTITLE"));
            }
            if (extras_.containsKey("EXCHANGE_ERROR_CONTINUE_TEXT")) {
                continueText = ((String) extras_.getString("EXCHANGE_ERROR_CONTINUE_TEXT"));
            }
            if (extras_.containsKey("EXCHANGE_ERROR_HELP_BTN_TEXT")) {
                helpBtnText = ((String) extras_.getString("EXCHANGE_ERROR_HELP_BTN_TEXT"));
            }
            if (extras_.containsKey("EXCHANGE_ERROR_HELP_TEXT")) {
                helpText = ((String) extras_.getString("EXCHANGE_ERROR_HELP_TEXT"));
            }
        }
    }

    /**
     * Re-reads the extras so the fields follow the new intent. start() is not called here, so the
     * screen shows the new texts only when start() next runs.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Hands the base call to the main thread with no delay; the flag is captured as a final local
     * at call time.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean isKomponente) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterGenericErrorOneButtonActivity_.super.hybridSimPinHaCheck(isKomponente);
            }
        }
, 0);
    }

    /**
     * Same main-thread handoff as hybridSimPinHaCheck, for the result of reading the hybrid
     * values.
     */
    @Override
    protected void hybridValuesRead(final boolean isHandyNumberSet) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterGenericErrorOneButtonActivity_.super.hybridValuesRead(isHandyNumberSet);
            }
        }
, 0);
    }

    /**
     * All arguments are captured and passed unchanged to the base dialog method on the main
     * thread; this method returns before the dialog appears.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String targetUrl, final boolean openInExternalApp, final de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents trackingCodeEvent, final @Nullable Map<String, ? extends Object> trackingExtrasMap, final int dialogTitleStrId, final int dialogMsgStrId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ExchangeRouterGenericErrorOneButtonActivity_.super.showWarningLeaving(dialogType, targetUrl, openInExternalApp, trackingCodeEvent, trackingExtrasMap, dialogTitleStrId, dialogMsgStrId);
            }
        }
, 0);
    }

    /**
     * Runs the base read off the main thread. Any Throwable goes to the default uncaught-exception
     * handler, so a failure behaves like a crash rather than dying silently in the executor.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    ExchangeRouterGenericErrorOneButtonActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    /**
     * Builder for intents aimed at this generated class, so the extras injection above runs when
     * the screen starts.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterGenericErrorOneButtonActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context, so the fragment must be attached when the
         * builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterGenericErrorOneButtonActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterGenericErrorOneButtonActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launcher priority: support fragment, then framework fragment, then an Activity context.
         * A non-Activity context falls back to startActivity without the request code, so
         * onContinueButtonClick's RESULT_OK reaches no one in that case.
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
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra under its constant's key and returns the builder for
         * chaining, for example intent(ctx).title(t).continueText(c).startForResult(1). Leaving
         * out both helpBtnText and helpText hides the help section.
         */
        public ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_ title(String title) {
            return super.extra("EXCHANGE_ERROR_TITLE", title);
        }

        public ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_ subTitle(String subTitle) {
            return super.extra("EXCHANGE_ERROR_SUBTITLE", subTitle);
        }

        public ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_ continueText(String continueText) {
            return super.extra("EXCHANGE_ERROR_CONTINUE_TEXT", continueText);
        }

        public ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_ helpBtnText(String helpBtnText) {
            return super.extra("EXCHANGE_ERROR_HELP_BTN_TEXT", helpBtnText);
        }

        public ExchangeRouterGenericErrorOneButtonActivity_.IntentBuilder_ helpText(String helpText) {
            return super.extra("EXCHANGE_ERROR_HELP_TEXT", helpText);
        }

    }

}
