/*
 * Connects TargetDateConfirmationActivity to the Android lifecycle through AndroidAnnotations. It
 * fills the injected beans, including the internet setup model that the superclass switches on,
 * and binds the two-button layout's views before running start(). During onCreate the activity
 * registers on its own view-changed notifier, and each setContentView overload fires that
 * notifier, so binding follows every content change. Three inherited methods are re-posted to the
 * main thread, and readHybridValues moves to a background executor. IntentBuilder_ opens the
 * screen and adds no extra setters, so the screen takes no intent values.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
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

public final class TargetDateConfirmationActivity_
    extends TargetDateConfirmationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this was the current notifier are told about view changes,
     * and init_ registers this activity then.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_'s registration target this instance's notifier, and the old
        // notifier is restored after super.onCreate. Injection happens before the base onCreate so
        // its fields are ready.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires notifyViewChanged, which binds views and calls start(); internetSetupModel is
        // already injected here, as start() needs it for its switch.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's target type; a missing id gives null and a mismatched
        // view class fails at the cast in onViewChanged.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must happen while onViewChangedNotifier_ is current, or setContentView would notify
        // nobody and start() would not run.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Set before the after-injection hook and before any view binding, so start() and both
        // click handlers can read the router setup.
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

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

    public static TargetDateConfirmationActivity_.IntentBuilder_ intent(Context context) {
        return new TargetDateConfirmationActivity_.IntentBuilder_(context);
    }

    public static TargetDateConfirmationActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new TargetDateConfirmationActivity_.IntentBuilder_(fragment);
    }

    public static TargetDateConfirmationActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new TargetDateConfirmationActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each id absent from the two-button layout leaves its field null; start() waits until
        // every assignment below has run.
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
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean awaitAsync) {
        // Posts the superclass call to the main thread with no delay, so it may be invoked from
        // any thread; the caller returns without waiting.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
            TargetDateConfirmationActivity_ .super.hybridSimPinHaCheck(awaitAsync);

            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean selectionMade) {
        // Same main-thread hand-off, with selectionMade captured for the runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
            TargetDateConfirmationActivity_ .super.hybridValuesRead(selectionMade);

            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String headerText, final boolean isRegulatory, final TrackingCodeEvents trackingEvent, final @Nullable Map<String,?> trackingParams, final int headerStringResourceId, final int messageStringResourceId) {
        // Same hand-off; the seven arguments pass through unchanged, including a null
        // trackingParams.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
            TargetDateConfirmationActivity_ .super.showWarningLeaving(type, headerText, isRegulatory, trackingEvent, trackingParams, headerStringResourceId, messageStringResourceId);

            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on the background executor with no delay, so this method
        // returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TargetDateConfirmationActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the read goes to the default uncaught-exception handler
                    // rather than being lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * The constructor used records which component launches the screen in startForResult.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<TargetDateConfirmationActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, TargetDateConfirmationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), TargetDateConfirmationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), TargetDateConfirmationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks run in this order: support fragment, platform fragment, activity context,
            // other context. The last case calls startActivity, which drops the request code, so
            // no result is delivered. For example, startForResult(3) on a builder made from a
            // service context only opens the screen.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ == null) {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                } else {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
