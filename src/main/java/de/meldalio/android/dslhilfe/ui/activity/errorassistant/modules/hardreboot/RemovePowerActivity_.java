/*
 * Wires the remove-power screen onto its base activity: it loads the two plug animations, injects
 * helper singletons and the onWlan extra, binds the layout's views, and moves selected base
 * methods onto the main thread or a background thread. onCreate installs this activity's own
 * view-change notifier while init_ and super.onCreate run. The later setContentView call fires
 * that notifier, and onViewChanged binds the views, including the image layers, before calling
 * start(). Extras are read at creation and again whenever setIntent replaces the intent. The
 * nested IntentBuilder_ creates the launching intent, lets callers set the WLAN flag, and picks
 * the object that starts the activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.hardreboot;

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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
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

public final class RemovePowerActivity_
        extends RemovePowerActivity
            implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the same string as the base class's BUNDLE_KEY_HARD_REBOOT_ON_WLAN. injectExtras_
     * reads this constant while the base declares the other, so both must stay equal.
     */
    public final static String ON_WLAN_EXTRA = "hr_on_wlan";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Kept so it can be restored after super.onCreate; only during this window do
        // registrations go to onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the animations, the helpers and onWlan are all set when
        // the base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires the notifier, which binds the views and then calls start()
        // after super.onCreate has finished.
        setContentView(R.layout.remove_power);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's target type. A mismatched view type fails with
        // ClassCastException in onViewChanged, and an id missing from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each field gets its own instance of the same resource. Both are loaded here during
        // onCreate, before any view is bound, so they are ready by the time window focus arrives.
        pullAnimHand = AnimationUtils.loadAnimation(this, R.anim.pull_plug);
        pullAnimPins = AnimationUtils.loadAnimation(this, R.anim.pull_plug);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        // Reads onWlan from the launching intent before the base onCreate and start() run.
        injectExtras_();
        // Called last, once every injected field above is assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies the listener, so calling any of them again rebinds
        // all view fields and runs start() once more.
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
     * Entry points for launching this screen. Each returns a builder tied to the given launcher,
     * so onWlan and options can be chained before starting.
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
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        // Screen-specific views: the option list and the two animation layers. The earlier lookups
        // bind shared screen parts such as the toolbar and the button bars.
        optionList = ((ListView) hasViews.internalFindViewById(R.id.option_list));
        animationLayerPins = ((ImageView) hasViews.internalFindViewById(R.id.ani_ebene2_steckerpins));
        animationLayerHand = ((ImageView) hasViews.internalFindViewById(R.id.ani_ebene4_steckerhand));
        // Invoked only after every field, including both animation layers, is bound.
        start();
    }

    private void injectExtras_() {
        // getExtras() returns null when the intent carries no extras. In that case, and when the
        // key is absent, onWlan keeps its current value, which is false on a fresh instance.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(ON_WLAN_EXTRA)) {
                onWlan = extras_.getBoolean(ON_WLAN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading extras lets a replacement intent update onWlan. onContinueButtonClick reads
        // the flag at click time, so the new value applies to the next tap without anything else
        // being re-run.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean timeoutOccurred) {
        // Queued to the main thread with an empty id and no delay, so background callers get the
        // base method run on the UI thread. The final parameter is captured by the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RemovePowerActivity_.super.hybridSimPinHaCheck(timeoutOccurred);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean timeoutOccured) {
        // Same main-thread handoff: the call returns at once and the base implementation runs
        // later from the main looper.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RemovePowerActivity_.super.hybridValuesRead(timeoutOccured);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String urlToOpen, final boolean isConnectedBefore, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitleRes, final int dialogMessageRes) {
        // All seven arguments are captured and passed through unchanged, so the warning dialog is
        // built by the base method on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RemovePowerActivity_.super.showWarningLeaving(dialogType, urlToOpen, isConnectedBefore, trackingCode, trackingParams, dialogTitleRes, dialogMessageRes);
            }

        }, 0);
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        // Focus changes are queued to the main thread instead of being handled inline. The
        // hasFocus value captured at call time is what the base method sees when the task runs,
        // and that method then starts the animation loop.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RemovePowerActivity_.super.onWindowFocusChanged(hasFocus);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base read on a background executor thread (empty id and serial, no delay). The
        // caller returns immediately, and the base method runs off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    RemovePowerActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is forwarded to the process-wide default handler instead of
                    // being swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the Intent targeting this class. The constructors differ only in which launcher is
     * remembered, and onWlan adds the screen's only extra.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<RemovePowerActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RemovePowerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RemovePowerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RemovePowerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher precedence is support fragment, then framework fragment, then an Activity
            // context, then a plain context. Fragment launches route the result to that fragment's
            // onActivityResult.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context cannot receive results, so requestCode is ignored here
                        // and the activity is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up calls against the launching context.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the flag under ON_WLAN_EXTRA and returns this builder for chaining. If it is
         * never called, the started screen's onWlan stays false and the continue button leads to
         * the LAN-port screen.
         */
        public RemovePowerActivity_.IntentBuilder_ onWlan(boolean onWlan) {
            return super.extra(ON_WLAN_EXTRA, onWlan);
        }

    }

}
