/*
 * Prepares the splash activity by injecting resources, helper instances, the scenarioName extra
 * and views into the SplashActivity base class before its start() logic runs. onCreate routes
 * init_ through this instance's view notifier and then sets the splash layout. Setting the layout
 * fires onViewChanged, which binds the view fields and only then calls start(). Several base
 * methods are overridden so their work is posted to the main thread, or, for the router reads, run
 * on a background executor. The nested IntentBuilder_ launches this activity and carries the
 * scenario name under the same key that injectExtras_ reads.
 */
package de.meldalio.android.dslhilfe.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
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

public final class SplashActivity_
        extends de.meldalio.android.dslhilfe.ui.activity.SplashActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * The key is shared by IntentBuilder_.scenarioName, which writes it, and injectExtras_, which
     * reads it, so changing it on one side alone breaks the hand-over.
     */
    public final static String SCENARIO_NAME_EXTRA = "scenarioName";
    /**
     * Each instance has its own notifier: init_ registers this activity on it, and every
     * setContentView override fires it to rebind the views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's notifier while init_ and
        // super.onCreate run, so the listener registration inside init_ lands here. The previous
        // notifier is then put back on the next lines.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so the base class already has its helpers and
        // extras when its own onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the notifier is restored; this fires onViewChanged, so
        // start() only runs once injection is done and every view field is bound.
        setContentView(R.layout.splash);
    }

    /**
     * onViewChanged uses this lookup and casts each result itself, so a layout view of another
     * type fails there with ClassCastException.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        Resources resources_ = this.getResources();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadingProgressBarFadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out_fast);
        // getDimensionPixelSize converts the dimension to whole pixels, rounding, and gives at
        // least one pixel for any nonzero size.
        BU6Half = resources_.getDimensionPixelSize(R.dimen.BU6Half);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        userPreferencesDAO = UserPreferencesDAO_.getInstance_(this);
        // Extras are injected before the base hook on the next line, so the hook can already read
        // scenarioName.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listeners, so each layout change rebinds all
        // view fields and calls start() again.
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
     * The Fragment variants of these factories use the fragment's activity as context and keep the
     * fragment, so startForResult can deliver the result to it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * Each view is bound by id from the current layout, and an id missing from the layout leaves
     * its field null. start() is called only after every lookup, so it can rely on the fields
     * being set.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        loadingProgressBar = ((ProgressBar) hasViews.internalFindViewById(R.id.loading_pb));
        header = hasViews.internalFindViewById(R.id.header);
        start();
    }

    /**
     * scenarioName is left unchanged when the intent has no extras or no scenarioName key. A
     * present key with a null value does set it to null.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SCENARIO_NAME_EXTRA)) {
                scenarioName = extras_.getString(SCENARIO_NAME_EXTRA);
            }
        }
    }

    /**
     * Extras are read again whenever the intent is replaced, but start() is not rerun, so only
     * later reads of scenarioName see the new value.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Like the other UI overrides below, this posts the superclass call to the main thread through
     * UiThreadExecutor with zero delay, so it may be called from a worker thread. The parameters
     * are final so the Runnable can capture them.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean enoughTimePassed) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.hybridSimPinHaCheck(enoughTimePassed);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean enoughTimePassed) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.hybridValuesRead(enoughTimePassed);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean twoColumnLayout, final TrackingCodeEvents tCode, final @Nullable Map<String, ?> data, final int dialogTitleResId, final int dialogMessageResId) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.showWarningLeaving(dialogType, url, twoColumnLayout, tCode, data, dialogTitleResId, dialogMessageResId);
            }
        }, 0L);
    }

    @Override
    protected void showActivityIndicator() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.showActivityIndicator();
            }
        }, 0L);
    }

    @Override
    protected void hideActivityIndicator() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.hideActivityIndicator();
            }
        }, 0L);
    }

    @Override
    protected void navigateToMarket() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.navigateToMarket();
            }
        }, 0L);
    }

    @Override
    public void navigateToMainMenu() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                SplashActivity_.super.navigateToMainMenu();
            }
        }, 0L);
    }

    /**
     * The superclass read is submitted to BackgroundExecutor, so this method returns without
     * waiting for the read.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SplashActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, errors included, is passed to the process-wide default
                    // uncaught exception handler together with the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * This uses the same background pattern and exception forwarding as readHybridValues.
     */
    @Override
    protected void checkRouterForGuestWlan() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    SplashActivity_.super.checkRouterForGuestWlan();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The builder is fluent: each extra() result is cast back to IntentBuilder_ so chained calls
     * keep this type.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SplashActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SplashActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SplashActivity_.class);
            fragmentSupport = fragment;
        }

        /**
         * The launcher is chosen in a fixed order: support fragment, then framework fragment, then
         * an Activity context through ActivityCompat. A plain Context falls back to startActivity
         * and ignores requestCode. Example: intent(applicationContext).startForResult(5) starts
         * the activity, but no result with code 5 comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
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
         * This stores the value under SCENARIO_NAME_EXTRA, the key injectExtras_ reads when the
         * started activity is created.
         */
        public IntentBuilder_ scenarioName(String scenarioName) {
            return ((IntentBuilder_) super.extra(SCENARIO_NAME_EXTRA, scenarioName));
        }

    }

}
