/*
 * Runs the error screen through the Android lifecycle. onCreate injects the shared helpers and the
 * setup model, then inflates the error layout. The resulting view-change notice binds both the
 * one-button views and the error-specific views before calling start(). Three parent methods are
 * redirected to the main thread, and readHybridValues to a background thread. The nested builder
 * creates and launches the Intent for this screen from a context, a native fragment or a support
 * fragment.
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
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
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

public final class ConfigurationImpossibleActivity_ extends ConfigurationImpossibleActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance only. onCreate installs it as the current notifier just long enough
     * for init_ to register this activity, so onViewChanged fires for this activity's own layout
     * changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping before init_ and restoring after super.onCreate keeps the registration scoped.
        // The old notifier, which may be null, is reinstated for registrations elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are injected before super.onCreate, so the parent's onCreate can already read
        // every injected field.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set once the notifier is restored. The notice this triggers binds the views
        // and runs start() after the parent's onCreate has finished.
        setContentView(R.layout.error_layout);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type, checked at the caller. A layout id pointing at a
        // different view class surfaces as ClassCastException in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Goes to the notifier installed by onCreate, not to an outer one.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each bean below is fetched through its getInstance_ factory with this activity as
        // context. internetSetupModel is the field ConfigurationImpossibleActivity declares
        // itself; the rest belong to its parents.
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // The parent's after-injection hook runs only after all fields above are assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies after inflating. Any later call rebinds all view
        // fields and calls start() again.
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
     * de.meldalio.android.dslhilfe.ui.activity.setup.ConfigurationImpossibleActivity.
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
     * de.meldalio.android.dslhilfe.ui.activity.setup.ConfigurationImpossibleActivity.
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
 * de.meldalio.android.dslhilfe.ui.activity.setup.ConfigurationImpossibleActivity.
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
        // Lookups return null for ids that the inflated layout does not contain, and start() then
        // sees those fields as null.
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
        // These four views come from the error layout. The last two have no explicit cast, so the
        // declared field types decide the check.
        c1CopytextTV = ((TextView) hasViews.internalFindViewById(R.id.c1CopytextTV));
        headlineTV = ((TextView) hasViews.internalFindViewById(R.id.headlineTV));
        backButton = hasViews.internalFindViewById(R.id.navigation_bar_back_button_image);
        optionListRL = hasViews.internalFindViewById(R.id.optionListRL);
        // start() runs only after the complete view set above is bound.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isNewWifiConnection) {
        // Posts the parent's check to the main thread with no delay, so callers may be on any
        // thread. The flag is captured as a final.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConfigurationImpossibleActivity_.super.hybridSimPinHaCheck(isNewWifiConnection);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // The same handoff for the read result: the parent's handler always runs on the main
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConfigurationImpossibleActivity_.super.hybridValuesRead(success);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String destinationAddress, final boolean loginNow, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingParams, final int titleId, final int messageId) {
        // The seven arguments are captured as finals and passed on unchanged. Showing the dialog
        // has to happen on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                ConfigurationImpossibleActivity_.super.showWarningLeaving(dialogType, destinationAddress, loginNow, trackingCode, trackingParams, titleId, messageId);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent's read runs on a background thread with no delay, so it does not block the
        // main thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    ConfigurationImpossibleActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler with the
                    // worker thread. Failures are then reported like an uncaught crash rather than
                    // swallowed by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The Intent Builder_ for the
     * {@link de.meldalio.android.dslhilfe.ui.activity.setup.ConfigurationImpossibleActivity} activity.
     * The activity can be started
     * by calling {@link #start()} or otherwise {@link #startForResult(int requestCode)}.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        /**
         * Set only by the matching fragment constructor. The Context constructor leaves both null,
         * and no constructor sets both.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ConfigurationImpossibleActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // getActivity() supplies the context, so the fragment has to be attached at this
            // point.
            super(fragment.getActivity(), ConfigurationImpossibleActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConfigurationImpossibleActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in order: support fragment, native fragment, Activity context.
            // The result returns to the fragment whenever one was given.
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
                        // Without an Activity no result can come back, so requestCode is ignored
                        // and the screen starts plainly, as with an application context.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
