/*
 * Wires this screen's injected helpers and views, then starts it. onCreate installs this
 * activity's own OnViewChangedNotifier, lets init_ register the activity and fill every bean
 * field, restores the previous notifier, and sets the layout. Each setContentView then notifies
 * the activity, whose onViewChanged binds the view fields and calls start(). A few inherited
 * methods are re-routed so their superclass bodies run on the main thread or on a background
 * thread. IntentBuilder_ builds the launch Intent from a Context, a platform Fragment or a support
 * Fragment, and picks how to start it.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.devolo;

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
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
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

public final class CheckDevoloPlaceAdaptersActivity_
    extends CheckDevoloPlaceAdaptersActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the injected fields are already set when the
        // superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps beans created later, by other code, from
        // registering with this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Uses the same layout as the @EActivity annotation; the overridden setContentView below
        // is what triggers view binding and start().
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong view type only fails at the caller's explicit cast in
        // onViewChanged, as a ClassCastException.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Called last, so every bean field above is already assigned when it runs.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // notifyViewChanged calls onViewChanged on this activity, so every setContentView call,
        // with any of the three overloads, rebinds the views and runs start() again, which
        // re-reads the LEDsOn extra.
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
     * Entry point for launching this screen, e.g. intent(context).startForResult(1); the two
     * overloads below do the same from a fragment.
     */
    public static CheckDevoloPlaceAdaptersActivity_.IntentBuilder_ intent(Context context) {
        return new CheckDevoloPlaceAdaptersActivity_.IntentBuilder_(context);
    }

    public static CheckDevoloPlaceAdaptersActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CheckDevoloPlaceAdaptersActivity_.IntentBuilder_(fragment);
    }

    public static CheckDevoloPlaceAdaptersActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CheckDevoloPlaceAdaptersActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks one of these ids, findViewById returns null and that field stays
        // null.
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
        // start() comes only after every view field is bound, so the setters it calls find their
        // views.
        start();
    }

    @Override
     protected void hybridSimPinHaCheck(final boolean hybridAvailable) {
         // Runs the superclass check on the main thread through UiThreadExecutor with no delay, so
         // this method may be called from any thread.
         UiThreadExecutor.runTask("", new Runnable() {
             @Override
             public void run() {
                 CheckDevoloPlaceAdaptersActivity_.super.hybridSimPinHaCheck(hybridAvailable);
             }
         }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isHybridA) {
        // Same main-thread hand-off as above, for the result of reading the hybrid values.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CheckDevoloPlaceAdaptersActivity_.super.hybridValuesRead(isHybridA);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String uri, final boolean routeFinished, final TrackingCodeEvents code, @Nullable final Map<String, ?> trackingData, final int title, final int message) {
        // Every argument is final so the Runnable can carry it to the main thread, where the
        // superclass shows the dialog.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CheckDevoloPlaceAdaptersActivity_.super.showWarningLeaving(dialogType, uri, routeFinished, code, trackingData, title, message);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on a BackgroundExecutor thread with no delay, so the caller is
        // not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    CheckDevoloPlaceAdaptersActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable is passed to the process's default uncaught-exception handler
                    // instead of ending silently inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * At most one of the two fragment fields is set, by the constructor used; that choice decides
     * how startForResult launches.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CheckDevoloPlaceAdaptersActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CheckDevoloPlaceAdaptersActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the Context, so the fragment must already be
            // attached to an activity.
            super(fragment.getActivity(), CheckDevoloPlaceAdaptersActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CheckDevoloPlaceAdaptersActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in this order: support fragment, then platform fragment, then an Activity
            // context; the support fragment path passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context, such as the application context, cannot get a
                        // result back, so the activity is only started and requestCode is ignored.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for follow-up calls after the start, built on the same Context.
            return new PostActivityStarter(context);
        }

    }

}
