/*
 * Runs the setup screen through the Android lifecycle. onCreate injects the helper beans and
 * inflates the one-button layout; each setContentView call then fires onViewChanged, which binds
 * the parent's view fields and calls start(). Four parent methods are overridden only to move
 * their work to a fixed thread: three are posted to the main thread, and readHybridValues runs on
 * a background thread. The nested builder creates and launches the Intent for this screen from a
 * context, a native fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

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
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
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

public final class AVMFritzboxDetectedActivity_ extends AVMFritzboxDetectedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance alone. onCreate makes it the current notifier only while init_
     * registers this activity, so onViewChanged answers only this activity's own setContentView
     * calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap covers both init_ and super.onCreate. The previous notifier, possibly null, is
        // put back afterwards so registrations made elsewhere reach their own notifier again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before super.onCreate, so every bean field is already assigned if the
        // parent's onCreate uses it.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content after the notifier is restored fires the view-change notice. Views are
        // therefore bound, and start() runs, only once the parent's onCreate work is done.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast targets the caller's expected type and is checked at the caller. A layout whose
        // id points at another view class fails with ClassCastException at the cast in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed by onCreate, not with any outer one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each bean below comes from its getInstance_ factory with this activity as context.
        // flowNavigationHelper is the field declared by the screen class itself; the others belong
        // to its parents.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        // The parent's after-injection hook runs last, once every field above holds its instance.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // All three overloads notify after the parent call. Inflating a layout again therefore
        // rebinds every view field and runs start() again.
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
     * A static helper to build the intent for activity
     * de.meldalio.android.dslhilfe.ui.activity.setup.AVMFritzboxDetectedActivity.
     * The intent returned cannot be started without calling {@link IntentBuilder_#start()}.
     *
     * @param context The context used to start the activity
     * @see {@link #intent(Fragment fragment)} and {@link #intent(android.support.v4.app.Fragment fragmentSupport)}
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * A static helper to build the intent for activity
     * de.meldalio.android.dslhilfe.ui.activity.setup.AVMFritzboxDetectedActivity.
     * The fragment parameter is used to get the activity context
     * and fragment.startActivityForResult() method.
     * The intent returned cannot be started without calling {@link IntentBuilder_#startForResult(int requestCode)}.
     *
     * @param fragment The fragment used to start the activity for result and to get context
     * @see {@link #intent(Context context)} and {@link #intent(android.support.v4.app.Fragment fragmentSupport)}
     */
    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    /**
 * A static helper to build the intent for activity
 * de.meldalio.android.dslhilfe.ui.activity.setup.AVMFritzboxDetectedActivity.
 * The fragment parameter is used to get the activity context
 * and fragment.startActivityForResult() method.
 * The intent returned cannot be started without calling {@link IntentBuilder_#startForResult(int requestCode)}.
 *
 * This fragment allows to use the support library and native fragments
 * in the same Activity.
 *
 * @param fragmentSupport The V4 support fragment used to start
 * the activity for result and to get context
 * @see {@link #intent(Context context)} and {@link #intent(android.app.Fragment fragment)}
 */
    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
        return new IntentBuilder_(fragmentSupport);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the inflated layout, so start() would
        // see null in that field.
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
        // start() runs last, after every view field above is bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isNewWifiConnection) {
        // Posts the parent's check to the main thread with no delay, so this method may be called
        // from any thread. The flag is captured as a final for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AVMFritzboxDetectedActivity_.super.hybridSimPinHaCheck(isNewWifiConnection);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // The same handoff applies to the read result: the parent's handler runs on the main
        // thread whatever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AVMFritzboxDetectedActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String destinationAddress, final boolean loginNow, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int titleId, final int messageId) {
        // All seven arguments are captured as finals and forwarded unchanged. The dialog is shown
        // on the main thread, as Android requires for UI work.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AVMFritzboxDetectedActivity_.super.showWarningLeaving(dialogType, destinationAddress, loginNow, trackingCode, trackingParams, titleId, messageId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on a background thread with no delay, keeping it off the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Any Throwable, errors included, goes to the default uncaught-exception
                    // handler together with the worker thread. A failure is then reported like an
                    // uncaught crash instead of disappearing inside the executor.
                    AVMFritzboxDetectedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The Intent Builder_ for the
     * {@link de.meldalio.android.dslhilfe.ui.activity.setup.AVMFritzboxDetectedActivity} activity.
     * The activity can be started
     * by calling {@link #start()} or otherwise {@link #startForResult(int requestCode)}.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Each fragment constructor sets only its own field; the Context constructor leaves both
         * null, so at most one is non-null per builder.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AVMFritzboxDetectedActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment must be attached to
            // an activity when the builder is made.
            super(fragment.getActivity(), AVMFritzboxDetectedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AVMFritzboxDetectedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in order: support fragment, native fragment, then an Activity
            // context. The result is delivered to the fragment when one was given.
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
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the screen is started plainly. A builder made
                        // from an application context ends up here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
