/*
 * Subclass of WebserviceErrorLandingPageActivity that injects helpers and the error-type extra,
 * binds the error layout's views and moves some methods onto the right thread. onCreate swaps in
 * its own notifier and runs init_ (helpers, then extras, then the post-injection hook). It then
 * lets the superclass create the activity, restores the previous notifier and sets
 * R.layout.error_layout. That setContentView call fires onViewChanged, which binds the views and
 * calls start(), where the page text is chosen from webserviceError. setIntent re-reads the extra
 * when the intent is replaced, and the nested IntentBuilder_ puts the error type into the intent
 * and decides whether a fragment or the context launches the activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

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
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;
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

public final class WebserviceErrorLandingPageActivity_
        extends WebserviceErrorLandingPageActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Same string as EXTRA_NAME, so an intent filled through either constant is read back by
     * injectExtras_.
     */
    public static final String WEBSERVICE_ERROR_EXTRA = "EasySupportErrorType";
    /**
     * Kept per instance, so the setContentView at the end of onCreate still notifies this activity
     * even though the static notifier has been restored by then.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier sends init_'s registration, and that of any view-aware
        // helper made by getInstance_, to onViewChangedNotifier_. Putting the previous one back
        // keeps later objects from attaching here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate, so view binding and start() run only once the
        // superclass has finished creating the activity and webserviceError has been injected.
        setContentView(R.layout.error_layout);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Extras are injected before afterTelekomStyledInjected and before super.onCreate, so both
        // already see webserviceError.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies after the superclass has set the content, so
        // onViewChanged finds the new views. Each call binds again and reruns start().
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
     * Launch entry points from a context, a framework fragment or a support fragment; chain
     * webserviceError on the builder to pass the error type.
     */
    public static WebserviceErrorLandingPageActivity_.IntentBuilder_ intent(Context context) {
        return new WebserviceErrorLandingPageActivity_.IntentBuilder_(context);
    }

    public static WebserviceErrorLandingPageActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new WebserviceErrorLandingPageActivity_.IntentBuilder_(fragment);
    }

    public static WebserviceErrorLandingPageActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebserviceErrorLandingPageActivity_.IntentBuilder_(supportFragment);
    }

    @Override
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
        floatingViewScrollView = ((FloatingViewScrollView)
                hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        start();
    }

    private void injectExtras_() {
        // With no extras, or no entry under the key, webserviceError keeps its current value,
        // which is null on a fresh instance, and start requires it to be set. For example, an
        // intent built with webserviceError(Outbounds) stores the enum as a Serializable, and this
        // method casts it back to Outbounds.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(WebserviceErrorLandingPageActivity_.WEBSERVICE_ERROR_EXTRA)) {
                webserviceError = ((NewACSUtils.ErrorType) extras_.getSerializable(WebserviceErrorLandingPageActivity_.WEBSERVICE_ERROR_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showOnlySimPinCheck) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebserviceErrorLandingPageActivity_.super.hybridSimPinHaCheck(showOnlySimPinCheck);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean userHasSimToConfigure) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebserviceErrorLandingPageActivity_.super.hybridValuesRead(userHasSimToConfigure);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean isVisible, final TrackingCodeEvents trackingCodeEvents, @Nullable final Map<String, ?> params, final int dialogTitleId, final int dialogMessageId) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                WebserviceErrorLandingPageActivity_.super.showWarningLeaving(dialogType, url, isVisible, trackingCodeEvents, params, dialogTitleId, dialogMessageId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    WebserviceErrorLandingPageActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WebserviceErrorLandingPageActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebserviceErrorLandingPageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as context, so the fragment must already be
            // attached when the builder is made.
            super(fragment.getActivity(), WebserviceErrorLandingPageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebserviceErrorLandingPageActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Stores the enum under WEBSERVICE_ERROR_EXTRA; injectExtras_ reads it back with
         * getSerializable, which enums support.
         */
        public WebserviceErrorLandingPageActivity_.IntentBuilder_ webserviceError(NewACSUtils.ErrorType webserviceError) {
            return super.extra(WebserviceErrorLandingPageActivity_.WEBSERVICE_ERROR_EXTRA, webserviceError);
        }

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

    }

}
