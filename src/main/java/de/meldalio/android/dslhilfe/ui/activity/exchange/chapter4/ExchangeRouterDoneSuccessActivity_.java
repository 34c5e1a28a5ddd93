/*
 * Wires ExchangeRouterDoneSuccessActivity at runtime. Creation injects the window manager and
 * helper objects, then setting the layout fires the notifier, which binds every view field,
 * headlineTv included, and calls start(). Because start() uses headlineTv and continueButton,
 * binding must finish before it, and any later setContentView call repeats both.
 * hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving are posted to the main thread,
 * readHybridValues runs on a background thread, and IntentBuilder_ launches this screen. No fields
 * are written to the saved-instance bundle here.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4;

import android.app.Activity;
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
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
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

public final class ExchangeRouterDoneSuccessActivity_
    extends ExchangeRouterDoneSuccessActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; the listener registered in init_ is attached to it because
     * it is the current notifier at that moment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current only for the span of init_ and super.onCreate; the previous
        // one is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the base onCreate already sees every injected
        // field.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after creation fires onViewChanged, which binds the views and then
        // calls start().
        setContentView(R.layout.confirmation_determinate_nonav_layout);
    }

    /**
     * Unchecked cast to the type the caller expects; a missing id returns null, and a mismatched
     * view type fails at the cast in onViewChanged.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Registers for view callbacks, fetches the window manager from the system service, and fills
     * the helper fields from getInstance_ with this activity as the context.
     * afterTelekomStyledInjected is called last so it sees all of these set. No saved state is
     * restored here.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Every setContentView variant notifies once the content is set, so each call rebinds all view
     * fields and runs start() again.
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
     * Static entry points returning a builder whose intent targets this class, created from a
     * context, a framework fragment or a support fragment.
     */
    public static ExchangeRouterDoneSuccessActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeRouterDoneSuccessActivity_.IntentBuilder_(context);
    }

    public static ExchangeRouterDoneSuccessActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ExchangeRouterDoneSuccessActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeRouterDoneSuccessActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeRouterDoneSuccessActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Binds the shared layout views, the toolbar and scroll containers, and this screen's
     * headline.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        // headlineTv must be assigned before start() below, because the start() in
        // ExchangeRouterDoneSuccessActivity calls setText on it and would throw
        // NullPointerException if it were still null.
        headlineTv = ((TelekomTextView) hasViews.internalFindViewById(R.id.headlineTV));
        start();
    }

    /**
     * Posts the base check to the main thread with no delay; the call returns before the base
     * method runs.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterDoneSuccessActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    /**
     * Main-thread hand-off for reporting whether the read values mark a hybrid setup; isHybrid is
     * captured at call time.
     */
    @Override
    protected void hybridValuesRead(final boolean isHybrid) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterDoneSuccessActivity_.super.hybridValuesRead(isHybrid);
            }
        }, 0);
    }

    /**
     * Shows the leaving warning from the main thread with all seven arguments passed through
     * unchanged.
     */
    @Override
    public void showWarningLeaving(final de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity.DialogType dialogType, final String id, final boolean checkBeforeLeaving, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleMessageId, final int dialogContentMessageId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterDoneSuccessActivity_.super.showWarningLeaving(dialogType, id, checkBeforeLeaving, trackingCode, trackingParams, dialogTitleMessageId, dialogContentMessageId);
            }
        }, 0);
    }

    /**
     * Runs the base read on a background thread so the caller returns at once.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ExchangeRouterDoneSuccessActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Anything thrown during the read, errors included, goes to the default
                    // uncaught-exception handler instead of ending silently inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds the intent and launch options for this activity and starts it through the caller it
     * was built from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeRouterDoneSuccessActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterDoneSuccessActivity_.class);
        }

        /**
         * Takes its context from the fragment's activity and keeps the fragment, so startForResult
         * can launch through it and the result returns to that fragment.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterDoneSuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), ExchangeRouterDoneSuccessActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * Launch order: support fragment, then framework fragment, then an Activity context, then
         * any other context. The support-fragment branch passes no options bundle.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so requestCode is not
                        // used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
