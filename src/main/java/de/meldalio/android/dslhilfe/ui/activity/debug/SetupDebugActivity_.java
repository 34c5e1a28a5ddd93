/*
 * Supplies SetupDebugActivity's wiring as a subclass: onCreate makes its own OnViewChangedNotifier
 * current while init_ and super.onCreate run, then inflates debug_setup. init_ loads three
 * animations, fetches the helper and model objects and calls afterTelekomStyledInjected. Every
 * setContentView overload then notifies that notifier, so onViewChanged binds the layout's views,
 * hooks up the optional VoIP button and calls start(). Most parent methods overridden here are
 * re-run on the UI thread through UiThreadExecutor, some after a delay, while readHybridValues and
 * setupConnection run on BackgroundExecutor threads. The static intent factories return an
 * IntentBuilder_ that picks how to launch the activity for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.SetupDebugModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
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

public final class SetupDebugActivity_
    extends SetupDebugActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as its only registered listener; calling notifyViewChanged on it is what
     * triggers onViewChanged after each content view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the static current one, so the
        // registerOnViewChangedListener call inside init_ attaches to it; the notifier it returns
        // is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent's onCreate runs after init_, so injected helpers and animations are already
        // assigned when it executes.
        super.onCreate(savedInstanceState);
        // The previous notifier is restored before inflating; the listener is already stored in
        // onViewChangedNotifier_, which the setContentView overrides notify directly.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the setContentView override, which fires onViewChanged, so
        // view binding and start() happen only after super.onCreate has returned.
        setContentView(de.meldalio.android.dslhilfe.R.layout.debug_setup);
    }

    /**
     * The unchecked cast lets onViewChanged assign results straight to typed fields; an id missing
     * from the inflated layout gives null, as findViewById does.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Registration must happen while onViewChangedNotifier_ is the current notifier (see
     * onCreate), and afterTelekomStyledInjected is called only after every helper field has been
     * assigned.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The three Animation objects are loaded once per activity instance and kept in inherited
        // fields for the parent's use.
        this.fadeInAnim = AnimationUtils.loadAnimation(this, de.meldalio.android.dslhilfe.R.anim.fade_in);
        this.fadeOutAnim = AnimationUtils.loadAnimation(this, de.meldalio.android.dslhilfe.R.anim.fade_out);
        this.spinningAnim = AnimationUtils.loadAnimation(this, de.meldalio.android.dslhilfe.R.anim.spinning);
        // Each helper comes from its getInstance_ with this activity as context and is stored in
        // an inherited field.
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        this.model = SetupDebugModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    /**
     * Each overload calls the parent first so the views exist before notifying; calling any
     * overload again re-binds every view field and runs start() again.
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
     * Entry point for launching this screen: the returned builder is used, for example, as
     * intent(context).startForResult(code).
     */
    public static SetupDebugActivity_ .IntentBuilder_ intent(Context context) {
        return new SetupDebugActivity_ .IntentBuilder_(context);
    }

    /**
     * With a platform Fragment the builder keeps the fragment so startForResult can deliver the
     * result to it.
     */
    public static SetupDebugActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new SetupDebugActivity_ .IntentBuilder_(fragment);
    }

    public static SetupDebugActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SetupDebugActivity_ .IntentBuilder_(supportFragment);
    }

    /**
     * Every field is looked up by id in the current content view; an id absent from the layout
     * leaves that field null. start() comes last, after all fields are set.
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
        overlay = ((ViewGroup) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.troubleshooter_introduction_overlay));
        activityIndicator = ((ImageView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.detect_router_activity_indicator_image));
        overlayStatusText = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.detect_router_uptime_status));
        overlayTitleText = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.detect_router_searching_title));
        View view_btn_setup_voip = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.btn_setup_voip);
        // The VoIP button is optional; the click handler is attached only when the layout contains
        // it.
        if (view_btn_setup_voip!= null) {
            view_btn_setup_voip.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    // Click listeners are invoked on the main thread, so the parent's
                    // setupVoIPClicked runs there directly.
                    SetupDebugActivity_.this.setupVoIPClicked();
                }

            }
            );
        }
        start();
    }

    /**
     * Queues the parent's implementation on the UI thread with no delay, so callers on any thread
     * can use it; the call returns before the parent code runs.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean success) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.hybridSimPinHaCheck(success);
            }

        }
        , 0);
    }

    /**
     * Same UI-thread hand-off as above; the flag is captured as a final and passed through
     * unchanged.
     */
    @Override
    protected void hybridValuesRead(final boolean customerSucess) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.hybridValuesRead(customerSucess);
            }

        }
        , 0);
    }

    /**
     * All seven arguments are captured as finals and passed unchanged to the parent on the UI
     * thread; eventAttrs may be null.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String data, final boolean withBack, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ? > eventAttrs, final int titleResId, final int descriptionResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.showWarningLeaving(type, data, withBack, trackingEvent, eventAttrs, titleResId, descriptionResId);
            }

        }
        , 0);
    }

    /**
     * Title and description are passed unchanged to the parent's overlay code on the UI thread.
     */
    @Override
    protected void showOverlay(final String title, final String description) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.showOverlay(title, description);
            }

        }
        , 0);
    }

    @Override
    protected void hideOverlaySuccess(final String name) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.hideOverlaySuccess(name);
            }

        }
        , 0);
    }

    @Override
    protected void hideOverlayError(final String name) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.hideOverlayError(name);
            }

        }
        , 0);
    }

    @Override
    protected void fadeInOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.fadeInOverlay();
            }

        }
        , 0);
    }

    @Override
    protected void fadeOutOverlay() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.fadeOutOverlay();
            }

        }
        , 0);
    }

    /**
     * Delayed by 3000 ms: a call at t=0 runs the parent's fade-out on the UI thread at roughly
     * t=3000 ms.
     */
    @Override
    protected void fadeOutOverlayDelayed() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.fadeOutOverlayDelayed();
            }

        }
        , 3000);
    }

    /**
     * The parent's startSpinning is queued on the UI thread with a 5 ms delay rather than zero.
     */
    @Override
    protected void startSpinning() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.startSpinning();
            }

        }
        , 5);
    }

    @Override
    protected void stopSpinning() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SetupDebugActivity_.super.stopSpinning();
            }

        }
        , 0);
    }

    /**
     * Returns at once; the parent's body runs on a background thread, and any Throwable there,
     * Errors included, is handed to the default uncaught exception handler instead of reaching the
     * caller.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupDebugActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The credentials, access and contract type are captured and passed to the parent on a
     * background thread; the caller gets neither a return value nor an exception back.
     */
    @Override
    protected void setupConnection(final String passwordData, final String userData, final Access access, final ContractType contractType) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    SetupDebugActivity_.super.setupConnection(passwordData, userData, access, contractType);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * At most one of the two fragment fields is set, depending on the constructor used; the
     * Context constructor leaves both null.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetupDebugActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SetupDebugActivity_.class);
        }

        /**
         * The fragment's getActivity() becomes the builder's context, so the fragment must be
         * attached to an activity when the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SetupDebugActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
            super(fragmentSupport.getActivity(), SetupDebugActivity_.class);
            this.fragmentSupport = fragmentSupport;
        }

        /**
         * Precedence is support fragment, then platform fragment, then an Activity context; any
         * other context falls back to startActivity, which drops requestCode so no result comes
         * back. The support-fragment path does not pass lastOptions.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned PostActivityStarter is bound to the builder's context for any follow-up
            // call after launch.
            return new PostActivityStarter(context);
        }

    }

}
