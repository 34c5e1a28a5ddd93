/*
 * Subclass of LteFinderFailDirectActivity that fills its bean fields and window manager, binds its
 * views from the one-button layout, and moves several base methods onto the UI thread or a
 * background thread. onCreate installs this instance's notifier so that init_ registers the
 * activity as a listener, runs the base onCreate, restores the previous notifier, and then sets
 * the layout. Every setContentView overload fires that notifier, which calls onViewChanged to look
 * up the views and then call start(). The static intent methods return an IntentBuilder_ that
 * launches this screen from a Context, a framework Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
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

public final class LteFinderFailDirectActivity_
    extends LteFinderFailDirectActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered during init_. It is notified after each content change so
     * that the view fields are bound before start() uses them.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order is required: making this notifier current lets init_ register the activity
        // with it, and the fields are injected before the base onCreate runs. Restoring the
        // previous notifier afterward stops later registrations from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout at the end of onCreate triggers onViewChanged, so views are bound and
        // start() runs only after all injection is done.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: T is inferred from the field being assigned, so if a layout view
        // has a different type, the ClassCastException appears at that assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The window manager and each bean are assigned before the hook call below, so the hook
        // can rely on none of these fields being null.
        windowManager = (((WindowManager) getSystemService(Context.WINDOW_SERVICE)));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the base call so that the lookups run against the newly
        // inflated layout. Without it, onViewChanged would never run and the view fields would
        // stay null.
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
     * Starting point for launching this screen. The returned builder records the caller so the
     * result comes back to it.
     */
    public static LteFinderFailDirectActivity_ .IntentBuilder_ intent(Context context) {
        return new LteFinderFailDirectActivity_ .IntentBuilder_(context);
    }

    public static LteFinderFailDirectActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new LteFinderFailDirectActivity_ .IntentBuilder_(fragment);
    }

    public static LteFinderFailDirectActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LteFinderFailDirectActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each view field is found by id in the current layout; an id the layout lacks leaves its
        // field null. start() comes last so that it sees every field already bound.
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
    protected void hybridSimPinHaCheck(final boolean pinStillCorrect) {
        // The base implementation is posted to the UI thread with no delay, so callers on worker
        // threads can safely end up touching views.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteFinderFailDirectActivity_ .super.hybridSimPinHaCheck(pinStillCorrect);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Runs on the UI thread for the same reason: the base handler reacts to the read result
        // and may update the screen.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteFinderFailDirectActivity_ .super.hybridValuesRead(success);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String link, final boolean incodeError, final TrackingCodeEvents actionId, @Nullable final Map<String, ?>trackingCode, final int dialogTitleResource, final int warningTextResource) {
        // The dialog is shown from the UI thread no matter which thread asks for it. All seven
        // arguments are passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LteFinderFailDirectActivity_ .super.showWarningLeaving(dialogType, link, incodeError, actionId, trackingCode, dialogTitleResource, warningTextResource);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs on the background executor so it does not block the UI thread. Any
        // Throwable is handed to the default uncaught-exception handler, because nothing else on
        // the worker thread would report it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    LteFinderFailDirectActivity_ .super.readHybridValues();
                } catch (final Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder for the launch intent. Whichever constructor is used decides which object
     * startForResult launches through.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<LteFinderFailDirectActivity_ .IntentBuilder_ >
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, LteFinderFailDirectActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, and the fragment is kept so
            // that results go to the fragment rather than to its activity.
            super(fragment.getActivity(), LteFinderFailDirectActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LteFinderFailDirectActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The checks run in order: support fragment, then framework fragment, then an Activity
            // context. A plain Context cannot receive results, so it falls back to startActivity
            // and drops requestCode. For example, a builder made from a service context ignores
            // any requestCode it is given.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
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
            // Wraps the context for any follow-up calls once the activity has started.
            return new PostActivityStarter(context);
        }

    }

}
