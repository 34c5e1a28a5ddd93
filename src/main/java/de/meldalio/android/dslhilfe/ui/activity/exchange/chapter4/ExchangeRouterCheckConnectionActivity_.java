/*
 * Wires ExchangeRouterCheckConnectionActivity at runtime. Creation injects the helper objects and
 * restores the progress state, then sets the layout; the notifier then binds every view field and
 * calls start(). Several base-class steps are routed to other threads: hybridSimPinHaCheck,
 * hybridValuesRead and showWarningLeaving are posted to the main thread at once, startCheck and
 * showProgressEnd are posted with delays, and readHybridValues runs on a background thread.
 * globalProgressCounter and mResumeProgress survive recreation through the saved-instance bundle.
 * IntentBuilder_ builds and launches the intent for this screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.exchange.chapter4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.controller.ExchangeController_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExchangeRouterCheckConnectionActivity_
    extends ExchangeRouterCheckConnectionActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; only listeners registered while it is the current notifier,
     * which is during init_, receive its view-changed callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so the registration in init_ lands on it.
        // The previously current notifier is put back right after super.onCreate, so the swap
        // lasts only for this creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection and state restore happen before super.onCreate, so every injected field and
        // both restored values are already set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, which binds the views and calls start(), so
        // start() only ever runs once views can be looked up.
        setContentView(R.layout.hybrid_setup_new_no_button);
    }

    /**
     * Registers for view callbacks and fills the helper fields from getInstance_, with this
     * activity as the context. It then restores saved progress and calls
     * afterTelekomStyledInjected last, so that hook sees every field assigned here but no bound
     * views yet.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        exchangeController = ExchangeController_.getInstance_(this);
        // Restoring before afterTelekomStyledInjected lets that hook already see the saved counter
        // and flag.
        restoreSavedInstanceState_(savedInstanceState);
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView variant notifies after the content is in place. Every call therefore
     * rebinds all view fields and calls start() again, so setting content twice runs start()
     * twice.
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
     * Static entry points for launching this screen. Each returns a builder whose intent targets
     * this class, created from a context, a framework fragment or a support fragment.
     */
    public static ExchangeRouterCheckConnectionActivity_.IntentBuilder_ intent(Context context) {
        return new ExchangeRouterCheckConnectionActivity_.IntentBuilder_(context);
    }

    public static ExchangeRouterCheckConnectionActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ExchangeRouterCheckConnectionActivity_.IntentBuilder_(fragment);
    }

    public static ExchangeRouterCheckConnectionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ExchangeRouterCheckConnectionActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Looks up each view by id. An id missing from the current layout leaves that field null, and
     * a view of another type fails its cast with ClassCastException. start() comes last so it can
     * use every field assigned above.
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
        percentageText = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.percentageText));
        percentageTextPercent = ((TelekomTextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.percentageTextPercent));
        start();
    }

    /**
     * Writes the two progress fields under the same keys that restoreSavedInstanceState_ reads;
     * the keys must match in both places.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("globalProgressCounter", globalProgressCounter);
        outState.putBoolean("mResumeProgress", mResumeProgress);
    }

    /**
     * On a first launch the bundle is null and both fields keep their initial values. If a key is
     * absent, getInt returns 0 and getBoolean returns false.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        globalProgressCounter = savedInstanceState.getInt("globalProgressCounter");
        mResumeProgress = savedInstanceState.getBoolean("mResumeProgress");
    }

    /**
     * Posts the base check to the main thread with no delay, so it may be called from any thread.
     * The call returns before the base method runs.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterCheckConnectionActivity_.super.hybridSimPinHaCheck(firstCheck);
            }
        }, 0);
    }

    /**
     * Same main-thread hand-off for reporting whether the read values mark a hybrid setup.
     */
    @Override
    protected void hybridValuesRead(final boolean isHybrid) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterCheckConnectionActivity_.super.hybridValuesRead(isHybrid);
            }
        }, 0);
    }

    /**
     * Shows the leaving warning from the main thread, passing all seven arguments through
     * unchanged; they are captured as they are at call time.
     */
    @Override
    public void showWarningLeaving(final de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity.DialogType dialogType, final String id, final boolean checkBeforeLeaving, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleMessageId, final int dialogContentMessageId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterCheckConnectionActivity_.super.showWarningLeaving(dialogType, id, checkBeforeLeaving, trackingCode, trackingParams, dialogTitleMessageId, dialogContentMessageId);
            }
        }, 0);
    }

    /**
     * Runs the base check on the main thread 2000 ms after the call; currentCheckCount and
     * resumingCheck are captured at call time. For example, a call at t=0 starts the check at
     * about t=2 s.
     */
    @Override
    protected void startCheck(final int currentCheckCount, final boolean resumingCheck) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterCheckConnectionActivity_.super.startCheck(currentCheckCount, resumingCheck);
            }
        }, 2000);
    }

    /**
     * The base showProgressEnd runs on the main thread 1000 ms after this call returns.
     */
    @Override
    protected void showProgressEnd() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ExchangeRouterCheckConnectionActivity_.super.showProgressEnd();
            }
        }, 1000);
    }

    /**
     * Moves the base read onto a background thread so the caller is not blocked.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    ExchangeRouterCheckConnectionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Anything the base read throws, errors included, is handed to the default
                    // uncaught-exception handler instead of ending silently inside the executor
                    // task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Unchecked cast of findViewById to whatever type the caller expects; returns null when the id
     * is not in the current content view.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Holds the intent and launch options for this activity and starts it through whichever caller
     * the builder was created with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ExchangeRouterCheckConnectionActivity_.IntentBuilder_> {

        private android.app.Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ExchangeRouterCheckConnectionActivity_.class);
        }

        /**
         * Uses the fragment's activity as the context and keeps the fragment, so startForResult
         * can launch through it and the result goes back to that fragment.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), ExchangeRouterCheckConnectionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), ExchangeRouterCheckConnectionActivity_.class);
            fragmentSupport_ = fragmentSupport;
        }

        /**
         * Picks the launcher in a fixed order: support fragment, then framework fragment, then an
         * Activity context, then any other context. The support-fragment branch passes no options
         * bundle. A plain Context starts the activity without a request code, so no result comes
         * back on that path.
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
