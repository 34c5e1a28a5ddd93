/*
 * Activity subclass that wires the ShareWlanChooseTransferReceiveActivity screen to
 * AndroidAnnotations: it injects the window manager and helper singletons, inflates the two-button
 * hybrid layout, binds that layout's views into inherited fields and then calls start(). View
 * binding is driven by an OnViewChangedNotifier: onCreate registers this activity with a private
 * notifier, and every setContentView overload fires it, which runs onViewChanged. Several
 * inherited hooks are rerouted so that their superclass bodies run on the UI thread or on a
 * background executor. The nested IntentBuilder_ builds launch intents from a context, a framework
 * fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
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

public final class ShareWlanChooseTransferReceiveActivity_ extends ShareWlanChooseTransferReceiveActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; init_ registers the activity on it and each setContentView
     * overload fires it with this activity, so the lookups in onViewChanged target this activity's
     * own views.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The private notifier is made current while init_ and super.onCreate run, so listener
        // registrations in that window land on it; the previous notifier is restored right
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so the helper fields are already set when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout last fires the notifier, which binds the views and calls start();
        // the fields injected in init_ are therefore ready by the time start() runs.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the result type is chosen by the caller, so an id that maps to a
        // different widget class fails with a ClassCastException at the explicit cast in
        // onViewChanged, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current; onCreate has just swapped in
        // onViewChangedNotifier_, so this listener is attached to it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Runs only after every field above is assigned, so the hook can rely on the window
        // manager and the helpers.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after inflation lets onViewChanged find the new views; each call rebinds every
        // view field and calls start() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for launching this screen: returns a builder aimed at this class, using the
     * given context as the starter.
     */
    public static ShareWlanChooseTransferReceiveActivity_.IntentBuilder_ intent(Context context) {
        return new ShareWlanChooseTransferReceiveActivity_.IntentBuilder_(context);
    }

    public static ShareWlanChooseTransferReceiveActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ShareWlanChooseTransferReceiveActivity_.IntentBuilder_(fragment);
    }

    public static ShareWlanChooseTransferReceiveActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanChooseTransferReceiveActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through internalFindViewById; an id absent from the current layout
        // leaves its field null, as findViewById returns null for it.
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
        helpArea = ((LinearLayout) hasViews.internalFindViewById(R.id.help_area));
        helpButton = ((TextView) hasViews.internalFindViewById(R.id.help_button));
        rootView = ((View) hasViews.internalFindViewById(R.id.container));
        // start() is called only after all view fields are assigned, so it can use them directly.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isFirstTime) {
        // Runs the superclass check on the UI thread through UiThreadExecutor with an empty task
        // id and no delay, so this hook can be called from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanChooseTransferReceiveActivity_ .super.hybridSimPinHaCheck(isFirstTime);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean wasHybridValuesReadSuccessful) {
        // Same UI-thread handoff for the outcome of reading the hybrid values; the flag is
        // captured as a final parameter.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanChooseTransferReceiveActivity_ .super.hybridValuesRead(wasHybridValuesReadSuccessful);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean relativeUrl, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingMap, final int dialogTitle, final int dialogMessage) {
        // The leave-warning dialog is shown from the UI thread; all seven arguments are final so
        // the runnable can capture them unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanChooseTransferReceiveActivity_ .super.showWarningLeaving(dialogType, url, relativeUrl, trackingCodeEvent, trackingMap, dialogTitle, dialogMessage);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on BackgroundExecutor so it stays off the UI thread; the task
        // gets an empty id, no delay and an empty serial key.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ShareWlanChooseTransferReceiveActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable, checked or not, is passed to the default uncaught-exception
                    // handler instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder for the launch intent; the base ActivityIntentBuilder holds the context, the intent
     * and lastOptions, and this class only adds the fragment to start from.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanChooseTransferReceiveActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, by the matching constructor; the context constructor
         * sets neither, and startForResult checks them to decide who starts the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanChooseTransferReceiveActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context, so a fragment that is not attached
            // yields a null context.
            super(fragment.getActivity(), ShareWlanChooseTransferReceiveActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanChooseTransferReceiveActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starter precedence is support fragment, then framework fragment, then the context;
            // the support-fragment call passes no options bundle.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // With an Activity context the request code is kept, via ActivityCompat,
                    // together with lastOptions.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the request code is
                        // dropped and the activity is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context so follow-up steps, such as a transition
            // animation, can be chained after the launch.
            return new PostActivityStarter(context);
        }

    }

}
