/*
 * Supplies the wiring that MyRouterRebootFailedActivity relies on: it assigns service and helper
 * fields, binds view fields from the hybrid_setup_one_button layout, and moves some overridden
 * methods onto the right thread. In onCreate it makes its own notifier current, registers itself
 * and fills fields in init_, runs the base onCreate, restores the previous notifier and then sets
 * the layout. Setting the layout fires onViewChanged, which looks up every view and then calls
 * start(). Four methods are queued on the main thread and readHybridValues runs on a background
 * executor, each handing off to the base implementation. The nested IntentBuilder_ builds intents
 * that open this subclass from a context or either fragment type.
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

public final class MyRouterRebootFailedActivity_
    extends MyRouterRebootFailedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; onCreate makes it current while init_ registers this
     * activity as its listener, and each setContentView override fires it so the view fields are
     * bound again.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this activity's notifier first means the registerOnViewChangedListener call
        // inside init_ attaches to it rather than to whichever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_) ;
        // init_ runs before super.onCreate, so the injected fields and the hook it calls are
        // already set when the base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Putting the saved notifier back undoes the swap, so registrations made later elsewhere
        // go to the notifier that was current before this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after the base onCreate triggers onViewChanged through the override
        // below, so view binding and start() happen only once the base setup has finished.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The unchecked cast lets the result go straight into a field of any View subtype; a view
        // of another type fails with ClassCastException at that assignment, and an id absent from
        // the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier made current in onCreate, so its later notifyViewChanged
        // calls reach onViewChanged on this activity.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called only after the window manager and all four helper instances above are assigned,
        // so the hook can use any of them.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the base call means onViewChanged searches the layout that was just set;
        // the two overloads below follow the same order.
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
     * Entry points for opening this screen: each returns a builder whose intent targets this
     * subclass, so the wiring above takes effect.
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
        // Called last, once every view field above has been looked up; because it sits in this
        // callback, each later setContentView call runs start() again.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simPinHaCheck) {
        // runTask with delay 0 posts the call to the main thread's queue, so this method returns
        // at once and the base implementation runs later on the UI thread; the final parameter is
        // captured by the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterRebootFailedActivity_.super.hybridSimPinHaCheck(simPinHaCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean errorOccured) {
        // Same main-thread queuing as above; errorOccured is passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterRebootFailedActivity_.super.hybridValuesRead(errorOccured);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String identifier, final boolean callAsync, final TrackingCodeEvents nextScreenTrackingEvent, @Nullable final Map<String, ?> trackingParams, final int titleID, final int messageID) {
        // All seven arguments are final so the Runnable can capture them and hand them to the base
        // method once it runs on the main thread; trackingParams may be null, as its annotation
        // allows.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterRebootFailedActivity_.super.showWarningLeaving(dialogType, identifier, callAsync, nextScreenTrackingEvent, trackingParams, titleID, messageID);
            }

        }
        , 0);
    }

    @Override
    protected void fillContent() {
        // Queued like the methods above, so the content is applied on a later pass of the main
        // thread rather than inside the caller.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyRouterRebootFailedActivity_.super.fillContent();
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the base readHybridValues on a BackgroundExecutor thread with no delay, keeping
        // that work off the main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MyRouterRebootFailedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable from the base method goes to the default uncaught exception
                    // handler, so a failure surfaces as it would on an ordinary thread instead of
                    // vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the intent for this subclass and starts it from whichever caller the builder was
     * created with.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * At most one of these two is set, depending on the constructor used; both stay null when
         * the builder is made from a plain Context.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MyRouterRebootFailedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as context, while the fragment itself is kept so a
            // result goes back to it.
            super(fragment.getActivity(), MyRouterRebootFailedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyRouterRebootFailedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context;
            // for example a builder made with intent(someActivity) reaches the ActivityCompat
            // branch.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_ .startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so this
                        // branch starts the screen plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context for follow-up calls such as setting a
            // transition animation.
            return new PostActivityStarter(context);
        }

    }

}
