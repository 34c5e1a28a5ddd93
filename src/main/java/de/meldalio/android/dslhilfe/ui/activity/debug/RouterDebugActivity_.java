/*
 * Binds a router debug screen to its views, injected helpers and threads by subclassing
 * RouterDebugActivity. In onCreate, init_ registers this activity on its own OnViewChangedNotifier
 * and fills the helper fields, and only then does the superclass onCreate run. Setting the layout
 * fires the notifier, which calls onViewChanged. That method looks up the views, wires the back
 * and send buttons, and finally calls start(). The overridden hooks re-run the superclass body
 * either queued on the main thread through UiThreadExecutor or on a worker through
 * BackgroundExecutor. IntentBuilder_ builds an Intent aimed at this class and starts it from a
 * Context, a platform Fragment or a support Fragment.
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

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouterDebugActivity_
    extends RouterDebugActivity
    implements HasViews, OnViewChangedListener {

    /**
     * Holds the listeners registered during init_ and tells them each time a content view is set,
     * which is how onViewChanged gets called.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier makes registerOnViewChangedListener in init_ attach
        // here. The previous notifier is put back after super.onCreate, so an outer notifier in
        // use before this call is left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so every injected field is already set when the superclass
        // onCreate uses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the setContentView override below, which fires onViewChanged and so binds
        // the views and calls start().
        setContentView(R.layout.setup);
    }

    @SuppressWarnings({
        "unchecked",
        "TypeParameterUnusedInFormals"
    })
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns. An id missing from the layout yields
        // null, and a view of another type fails with ClassCastException at the caller's
        // assignment.
        return(T) findViewById(id);
    }

    /**
     * Registers this activity as a view listener, takes each helper from its getInstance_ factory,
     * and calls the post-injection hook last so that hook sees every field assigned.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        debugRouterHandler = DebugRouterHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after super.setContentView so the new views exist when
        // onViewChanged looks them up. All three overloads do the same, so any way of setting the
        // layout rebinds the fields.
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
     * Entry points for starting this screen. Each one returns a builder tied to the given caller,
     * and that caller decides how startForResult launches.
     */
    public static RouterDebugActivity_.IntentBuilder_ intent(Context context) {
        return new RouterDebugActivity_.IntentBuilder_(context);
    }

    public static RouterDebugActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new RouterDebugActivity_.IntentBuilder_(fragment);
    }

    public static RouterDebugActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RouterDebugActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id absent from the current layout leaves its field null, because the lookup returns
        // null.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        homeButton = hasViews.internalFindViewById(R.id.navigation_bar_home_button);
        {
            // A listener is only attached when the back button exists in the layout, so a layout
            // without it just has no back handling here.
            View view = hasViews.internalFindViewById(R.id.navigation_bar_back_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RouterDebugActivity_.this.backButtonClick();
                    }

                }
                );
            }
        }
        {
            // Same guard for the send button, which forwards taps to sendClick().
            View view = hasViews.internalFindViewById(R.id.navigation_bar_send_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        RouterDebugActivity_.this.sendClick();
                    }

                }
                );
            }
        }
        // Must run after infoAreaDescription is bound above; otherwise descriptionTextView would
        // copy a stale or null reference.
        descriptionTextView = infoAreaDescription;
        // Called last so start() runs with all view fields bound and both click listeners in
        // place.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hybridSimGotPin) {
        // The superclass body is posted to the main thread with zero delay. Callers on a worker
        // thread can invoke this method, and it returns before the body has run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugActivity_.super.hybridSimPinHaCheck(hybridSimGotPin);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean hybridFail) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugActivity_.super.hybridValuesRead(hybridFail);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType warningMode, final String link, final boolean isExternal, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int dialogTitle, final int dialogBody) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugActivity_.super.showWarningLeaving(warningMode, link, isExternal, trackingCode, trackingParams, dialogTitle, dialogBody);
            }

        }
        , 0);
    }

    @Override
    protected void searchFinished(final boolean searchPlcRouterRun) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugActivity_.super.searchFinished(searchPlcRouterRun);
            }

        }
        , 0);
    }

    @Override
    protected void showToast(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterDebugActivity_.super.showToast(message);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass body runs on a BackgroundExecutor thread, so this method returns at once.
        // Any Throwable is handed to the default uncaught handler instead of being lost inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void searchRouter() {
        // Same background dispatch for the router search; its result comes back through
        // searchFinished, which is re-posted to the main thread above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugActivity_.super.searchRouter();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void searchDevices() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugActivity_.super.searchDevices();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void readRouterInformations(final int speedportModelId) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugActivity_.super.readRouterInformations(speedportModelId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Same background dispatch for the overload that receives the progress overlay and the router
     * handler; both are captured as they are and passed through unchanged.
     */
    @Override
    protected void searchRouter(final Overlay progress, final BaseRouterHandler routerHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterDebugActivity_.super.searchRouter(progress, routerHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the launch Intent for this activity. The constructor used decides whether a support
     * fragment, a platform fragment or the context starts it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RouterDebugActivity_.IntentBuilder_> {

        /**
         * Set only by the platform Fragment constructor. It stays null otherwise, and
         * startForResult uses that to pick the launch route.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RouterDebugActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment has to be attached
            // when the builder is created.
            super(fragment.getActivity(), RouterDebugActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterDebugActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. A non-Activity context falls back to startActivity, where requestCode is
            // ignored and no result is delivered. The support fragment route does not pass
            // lastOptions.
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
            // Returned so the caller can chain transition settings on the same context.
            return new PostActivityStarter(context);
        }

    }

}
