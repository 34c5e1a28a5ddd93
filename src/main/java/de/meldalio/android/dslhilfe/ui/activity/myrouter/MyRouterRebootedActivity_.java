/*
 * Supplies the wiring that MyRouterRebootedActivity relies on: it assigns service and helper
 * fields, binds view fields from the hybrid_setup_one_button layout, and moves some overridden
 * methods onto the right thread. onCreate makes its own notifier current, registers itself and
 * fills fields in init_, runs the base onCreate, restores the previous notifier and then sets the
 * layout. That layout call fires onViewChanged, which binds every view and calls start(); in
 * MyRouterRebootedActivity start() sets the subtitle and calls fillContent(), which here is queued
 * on the main thread. The nested IntentBuilder_ builds intents that open this subclass.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import android.app.Activity;
import android.app.Fragment;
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

public final class MyRouterRebootedActivity_
    extends MyRouterRebootedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; it is current only during the onCreate setup and fires on
     * each setContentView override so the view fields are bound again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this notifier current first ensures the registration inside init_ attaches to it
        // and not to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_) ;
        // Fields are injected before super.onCreate, so they are already set while the base
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier saved above, so the swap stays limited to this activity's setup.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here fires onViewChanged, so views are bound and start() runs after
        // the base onCreate has returned.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a view of the wrong type fails with ClassCastException where the
        // result is assigned, and an id missing from the layout returns null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Hooks this activity to the notifier made current in onCreate, so notifyViewChanged later
        // calls onViewChanged here.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Runs after the window manager and the four helper instances above are assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call lets onViewChanged find views in the layout just set; the
        // other two overloads do the same.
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
     * Static factories returning a builder whose intent targets this subclass, so the screen opens
     * with the wiring above.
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
        // Runs after every view field is assigned; start() sets continueButton text through
        // fillContent, so that field must be bound first. Each later setContentView call runs
        // start() again.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simPinHaCheck) {
        // A delay of 0 still posts the Runnable to the main thread's queue, so this call returns
        // at once and the base method runs on a later main-thread pass with the captured argument.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterRebootedActivity_.super.hybridSimPinHaCheck(simPinHaCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean errorOccured) {
        // Queued on the main thread the same way; errorOccured passes through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterRebootedActivity_.super.hybridValuesRead(errorOccured);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String identifier, final boolean callAsync, final TrackingCodeEvents nextScreenTrackingEvent, @Nullable final Map<String, ?> trackingParams, final int titleID, final int messageID) {
        // The seven final arguments are captured by the Runnable and forwarded to the base method
        // on the main thread; trackingParams may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterRebootedActivity_.super.showWarningLeaving(dialogType, identifier, callAsync, nextScreenTrackingEvent, trackingParams, titleID, messageID);
            }

        }
        , 0);
    }

    @Override
    protected void fillContent() {
        // start() calls fillContent(), so with this queuing the title, description and button text
        // are set after start() has returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterRebootedActivity_.super.fillContent();
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The base readHybridValues runs on a BackgroundExecutor thread with no delay instead of
        // on the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyRouterRebootedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A Throwable from the base method is forwarded to the default uncaught
                    // exception handler rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; both are null for a builder
         * made from a Context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterRebootedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as context, and the fragment is kept so a result
            // returns to it.
            super(fragment.getActivity(), MyRouterRebootedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterRebootedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks support fragment first, then framework fragment, then whether the context is
            // an Activity; a builder from a plain application context falls through to
            // startActivity.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_ .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity no result can come back, so requestCode is not used
                        // on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the same context for follow-up calls such as setting a transition
            // animation.
            return new PostActivityStarter(context);
        }

    }

}
