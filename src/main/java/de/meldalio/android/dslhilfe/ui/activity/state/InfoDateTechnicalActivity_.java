/*
 * Wires dependency injection and view binding onto InfoDateTechnicalActivity, using the
 * AndroidAnnotations runtime. onCreate makes this instance's notifier the current one while init_
 * registers the activity as a listener and fills its injected fields, then restores the previous
 * notifier and sets the one-button layout. Each setContentView override fires the notifier, so
 * onViewChanged binds every view field by id and then calls start(). Several parent methods are
 * overridden so that their work runs on the main thread or on a background executor. The static
 * intent(...) factories return an IntentBuilder_ that starts this activity from a context, a
 * platform fragment or a support fragment.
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

public final class InfoDateTechnicalActivity_
    extends InfoDateTechnicalActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance. It receives the listener that init_ registers and is fired
     * after every content view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields and afterTelekomStyledInjected are in
        // place before the parent's onCreate code uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after super.onCreate goes through the setContentView override below.
        // View binding and start() therefore happen after the parent's onCreate has finished.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast in which the caller's target type decides T. An id missing from the
        // current layout yields null, and a view of another type fails with ClassCastException
        // where the result is assigned.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whatever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called last so that the hook sees every field above already set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The notification comes after the parent has installed the layout, so onViewChanged looks
        // up ids in the new hierarchy. Every call re-binds the fields and runs start() again.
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
     * The three intent factories differ only in what launches the activity: a context, a platform
     * fragment or a support fragment.
     */
    public static InfoDateTechnicalActivity_.IntentBuilder_ intent(Context context) {
        return new InfoDateTechnicalActivity_.IntentBuilder_(context);
    }

    public static InfoDateTechnicalActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new InfoDateTechnicalActivity_.IntentBuilder_(fragment);
    }

    public static InfoDateTechnicalActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new InfoDateTechnicalActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id that is absent from the current layout leaves its field null. start() runs only
        // after all fifteen fields are assigned.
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
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean reUseWifi) {
        // Posts the parent implementation to the main thread with zero delay. Callers on a
        // background thread can therefore touch views, and the method returns before the work has
        // run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the parent implementation rather than this
                // override, which would otherwise post itself again without end.
                InfoDateTechnicalActivity_.super.hybridSimPinHaCheck(reUseWifi);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean doSpeedCheck) {
        // Same main-thread hand-off as hybridSimPinHaCheck, carrying the doSpeedCheck flag into
        // the deferred call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InfoDateTechnicalActivity_.super.hybridValuesRead(doSpeedCheck);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean setupMode, final TrackingCodeEvents trackingpageAfterLeaving, @Nullable final Map<String, ?>trackingData, final int title, final int messageBody) {
        // All seven arguments are final so that the Runnable can capture them. The dialog is shown
        // later on the main thread, not during this call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                InfoDateTechnicalActivity_.super.showWarningLeaving(dialogType, link, setupMode, trackingpageAfterLeaving, trackingData, title, messageBody);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's readHybridValues on a background executor thread instead of the
        // caller's thread, so the call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    InfoDateTechnicalActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the background work is passed to the default
                    // uncaught-exception handler, so it is reported like a crash on any other
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Holds at most one fragment; each constructor sets only the field that matches its argument
     * type.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<InfoDateTechnicalActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InfoDateTechnicalActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity is used as the launch context, and the fragment is kept so
            // that the result is delivered to it.
            super(fragment.getActivity(), InfoDateTechnicalActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), InfoDateTechnicalActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in priority order: a support fragment (which ignores
            // lastOptions), then a platform fragment, then an Activity context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the requestCode is dropped
                        // and the activity is only started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context so that callers can chain follow-up calls after the
            // start.
            return new PostActivityStarter(context);
        }

    }

}
