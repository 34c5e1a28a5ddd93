/*
 * Wires dependency injection and view binding onto InfoProvisionActivity, using the
 * AndroidAnnotations runtime. onCreate swaps in this instance's notifier while init_ registers the
 * activity and fills its injected fields, then restores the previous notifier and sets the
 * one-button layout. Every setContentView override fires the notifier, so onViewChanged binds all
 * view fields and then runs InfoProvisionActivity.start(). Overrides push several parent methods
 * onto the main thread or a background thread. The intent(...) factories build an IntentBuilder_
 * that launches this activity.
 */
package de.meldalio.android.dslhilfe.ui.activity.state;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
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

public final class InfoProvisionActivity_
    extends InfoProvisionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that gets this activity as its listener in init_ and is fired on each
     * content view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must precede super.onCreate so that the injected helpers and afterTelekomStyledInjected
        // are ready when the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers onViewChanged through the override, so start() sees
        // bound views and runs only after the parent's onCreate.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the assignment target fixes T. A missing id gives null, and a mismatched
        // view type fails with ClassCastException at the assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate has just made current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Runs after every injected field above is assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the parent has installed the new layout, so ids resolve against it.
        // Each call re-binds the fields and repeats start().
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
     * The factories differ only in the launcher that is remembered: a context, a platform fragment
     * or a support fragment.
     */
    public static InfoProvisionActivity_.IntentBuilder_ intent(Context context) {
        return new InfoProvisionActivity_.IntentBuilder_(context);
    }

    public static InfoProvisionActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InfoProvisionActivity_.IntentBuilder_(fragment);
    }

    public static InfoProvisionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InfoProvisionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids not present in the current layout leave their fields null.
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
        // Runs the screen setup from InfoProvisionActivity once all fifteen view fields are
        // assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean reUseWifi) {
        // Queues the parent implementation on the main thread with no delay. The caller returns
        // before it runs, and view access inside is therefore on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent implementation; calling the method
                // unqualified would post this override again in a loop.
                InfoProvisionActivity_.super.hybridSimPinHaCheck(reUseWifi);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean doSpeedCheck) {
        // Same deferred main-thread call as above, with doSpeedCheck captured by the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InfoProvisionActivity_.super.hybridValuesRead(doSpeedCheck);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean setupMode, final TrackingCodeEvents trackingpageAfterLeaving, @Nullable final Map<String, ?>trackingData, final int title, final int messageBody) {
        // The arguments are captured as finals, and the dialog is shown on the main thread after
        // this method has returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InfoProvisionActivity_.super.showWarningLeaving(dialogType, link, setupMode, trackingpageAfterLeaving, trackingData, title, messageBody);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Moves the parent's readHybridValues onto a background executor thread; this call returns
        // immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InfoProvisionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure in the background task is routed to the default uncaught-exception
                    // handler, so it surfaces as a crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Keeps at most one of the two fragment kinds, depending on which constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InfoProvisionActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InfoProvisionActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Launches with the fragment's activity as context and remembers the fragment so that
            // it gets the result.
            super(fragment.getActivity(), InfoProvisionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InfoProvisionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of choice: a support fragment (lastOptions not passed), then a platform
            // fragment, then an Activity context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context has no result callback, so the requestCode is
                        // discarded.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returns a wrapper around the launching context for chained follow-up calls.
            return new PostActivityStarter(context);
        }

    }

}
