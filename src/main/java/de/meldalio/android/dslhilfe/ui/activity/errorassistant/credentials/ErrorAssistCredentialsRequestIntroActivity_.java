/*
 * Subclass of the credentials intro activity that sets up its helpers, binds its views and starts
 * the screen once the layout is set. onCreate makes this activity's notifier current and runs
 * init_ to fill four helpers plus the window manager. It then calls the parent onCreate, restores
 * the previous notifier and sets the one-button layout, which fires onViewChanged to look up the
 * view fields and call start. Three UI methods are re-posted to the main thread, readHybridValues
 * moves to a background thread, and IntentBuilder_ launches this class from a context or a
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.credentials;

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

public final class ErrorAssistCredentialsRequestIntroActivity_
    extends ErrorAssistCredentialsRequestIntroActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this instance. The listener registered in init_ goes here because
     * onCreate makes this notifier current while init_ runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The returned notifier is whatever was current before. Restoring it after the parent
        // onCreate stops this activity's notifier from staying current afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so the view-change callback fires with all helpers in place. It
        // is the same layout named in the parent's EActivity annotation.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: a missing id gives null, and a view of another type fails with
        // ClassCastException where the caller assigns it.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Must run while onViewChangedNotifier_ is the current notifier; otherwise this activity
        // would not be told when content is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Called after all five fields are assigned, so it can use any of them.
        afterTelekomStyledInjected();
    }

    /**
     * Every content change notifies listeners after the parent has installed the views. A second
     * call repeats all the lookups and runs start again.
     */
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

    /**
     * Static factories for launching this screen. The Fragment overloads route results to the
     * fragment instead of its activity.
     */
    public static ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_ intent(Context context) {
        return new ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_(context);
    }

    public static ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_(fragment);
    }

    public static ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null; none of these results are
        // checked here.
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
        // start is the parent's AfterViews method. Calling it after the lookups lets it use the
        // bound fields.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean firstCheck) {
        // Queues the parent call on the main thread with an empty id and no delay, capturing
        // firstCheck, so it may be invoked from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistCredentialsRequestIntroActivity_.super.hybridSimPinHaCheck(firstCheck);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean areValuesOK) {
        // Same hand-off to the main thread, this time for the outcome of a value read.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistCredentialsRequestIntroActivity_.super.hybridValuesRead(areValuesOK);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean openInApp, final TrackingCodeEvents trackingEvent, @Nullable final Map<String, ?> additionalTags, final int titleId, final int message) {
        // Parameters are final so the Runnable can pass all of them, including a null
        // additionalTags, unchanged to the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistCredentialsRequestIntroActivity_.super.showWarningLeaving(dialogType, url, openInApp, trackingEvent, additionalTags, titleId, message);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Moves the parent read onto the background executor, so the caller does not wait for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
                    public void execute() {
                try {
                    ErrorAssistCredentialsRequestIntroActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Failures go to the default uncaught-exception handler, so they are reported
                    // through the process's normal crash path.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builder for this class. The constructor used sets at most one fragment field, and
     * startForResult checks those fields first.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistCredentialsRequestIntroActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistCredentialsRequestIntroActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Fragment constructors take the host activity as context, so the fragment should be
            // attached.
            super(fragment.getActivity(), ErrorAssistCredentialsRequestIntroActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistCredentialsRequestIntroActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks the support fragment first, then the platform fragment, then whether the
            // context is an Activity. For example, startForResult(7) on a builder made from a
            // Service context takes the last branch and simply starts the activity, so no result
            // with code 7 ever returns.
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
            // The returned starter is tied to the builder's context for calls made after the
            // launch.
            return new PostActivityStarter(context);
        }

    }

}
