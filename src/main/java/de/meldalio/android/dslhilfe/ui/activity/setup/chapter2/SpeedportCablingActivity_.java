/*
 * Builds the already-cabled screen on top of SpeedportCablingActivity by assigning its helper and
 * model instances and binding the two-button layout's views at runtime. onCreate installs a
 * private view-change notifier while init_ registers the activity and fills the injected fields.
 * It then restores the previous notifier and sets the layout, which makes onViewChanged bind the
 * views and call start(). Three inherited methods are moved onto the main thread and
 * readHybridValues onto a background executor. IntentBuilder_ builds the launch intent and starts
 * the screen for a result from an activity, fragment or plain context.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter2;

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
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistHelper_;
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

public final class SpeedportCablingActivity_
    extends SpeedportCablingActivity
    implements
        HasViews,
        OnViewChangedListener
{

    /**
     * Holds only the listeners registered during this activity's onCreate, so notifications reach
     * this instance alone.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping first makes the listener registration in init_ go to onViewChangedNotifier_
        // instead of the notifier current at call time.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The base onCreate sees all helpers and the model already assigned but no bound views.
        super.onCreate(savedInstanceState);
        // Putting the old notifier back keeps registrations made by other activities off this
        // instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout id matches the @EActivity annotation on the base class; setting it fires
        // onViewChanged and thus start().
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views in this activity's window during onViewChanged.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // Fills the model field that onCancelButtonClick and onContinueButtonClick use to set the
        // skipCabling flag.
        model = InternetSetupModel_.getInstance_(this);
        checklistHelper = ChecklistHelper_.getInstance_(this);
        // Runs once all injected fields hold their instances; this activity reads no intent extras
        // before it.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change notifies the listener, which rebinds the view fields and runs
        // start() again.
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
     * Static entry points for launching this screen; each returns a fresh IntentBuilder_ aimed at
     * SpeedportCablingActivity_.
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
        // findViewById returns null for ids missing from the current layout, so a field stays null
        // instead of throwing.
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
        // Called after all fields above are set, matching the @AfterViews contract on start().
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean success) {
        // Defers the base method to the main thread with zero delay, so its view work runs there
        // whatever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SpeedportCablingActivity_.super.hybridSimPinHaCheck(success);
            }
        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean isOSi) {
        // Same main-thread hand-off, here for the result of reading the hybrid values.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SpeedportCablingActivity_.super.hybridValuesRead(isOSi);
            }
        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String dialogLinkRef, final boolean finishSetupAlertDialog, final TrackingCodeEvents dialogTrackingReference, final @Nullable Map<String, ?> dataToPass, final int dialogTitle, final int dialogMessage) {
        // The dialog request is captured in final arguments and shown from the main thread, so any
        // thread may ask for it.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                SpeedportCablingActivity_.super.showWarningLeaving(dialogType, dialogLinkRef, finishSetupAlertDialog, dialogTrackingReference, dataToPass, dialogTitle, dialogMessage);
            }
        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The read runs on a background executor with no delay, so the caller returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    SpeedportCablingActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Forwards any throwable to the default uncaught-exception handler so failures
                    // in the background read are not lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Remembers the originating fragment so startForResult can route the result back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SpeedportCablingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Requires an attached fragment, since its activity becomes the builder's context.
            super(fragment.getActivity(), SpeedportCablingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SpeedportCablingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment takes precedence, then a platform fragment, then an Activity
            // context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is no caller to get a result, so requestCode
                        // is dropped and the intent is started normally.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the context that launched the activity for any follow-up calls.
            return new PostActivityStarter(context);
        }

    }

}
