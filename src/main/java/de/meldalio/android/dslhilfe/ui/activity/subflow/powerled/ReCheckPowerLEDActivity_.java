/*
 * Subclass that puts the annotations of the power LED re-check screen into effect. onCreate
 * registers this activity on its own notifier while the injected fields, including the singleton
 * subflow handler, are filled, then sets the two-button layout. The setContentView overrides fire
 * the notifier, and onViewChanged binds the view fields and calls start. Three callbacks are
 * forwarded to the UI thread and readHybridValues to a background executor. IntentBuilder_ starts
 * the screen for a result from an activity or either fragment type.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.powerled;

import android.app.Activity;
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

public final class ReCheckPowerLEDActivity_
    extends ReCheckPowerLEDActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as its listener during init_ and notifies it whenever a layout is
     * set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must happen before init_ registers the listener, because registration goes to
        // the current notifier. The old notifier is put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, so binding the views and running start happen at
        // the end of onCreate through the override below.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type; a mismatch shows up as ClassCastException at the
        // caller's assignment.
        return ((T)findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        // Uses the single instance held by PowerLEDSubflowHandler_, the same one whose stored
        // callback invokePowerLEDIlluminated calls when continue is pressed.
        powerLEDSubflowHandler = PowerLEDSubflowHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Notifies only after the base call has put the views in place. A second setContentView
        // call binds the fields again and repeats start.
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
     * Overloads for activity, framework fragment and support fragment callers; the one used
     * decides where the result is delivered.
     */
    public static ReCheckPowerLEDActivity_.IntentBuilder_ intent(Context context) {
        return new ReCheckPowerLEDActivity_.IntentBuilder_(context);
    }

    public static ReCheckPowerLEDActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ReCheckPowerLEDActivity_.IntentBuilder_(fragment);
    }

    public static ReCheckPowerLEDActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ReCheckPowerLEDActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups use the layout set just before, and ids missing from it leave their fields null.
        // Both continueButton and cancelButton are bound here because start sets both labels.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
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
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean updateError) {
        // Runs the base method on the UI thread with zero delay, using the captured final
        // argument.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ReCheckPowerLEDActivity_.super.hybridSimPinHaCheck(updateError);
                    }

                }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean correct) {
        // Same hand-off to the UI thread, with correct passed through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ReCheckPowerLEDActivity_.super.hybridValuesRead(correct);
                    }

                }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType diaType, final String linkUrl, final boolean showSPcog, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingValues, final int warnLeaveTitleId, final int warnLeaveMessageId) {
        // Captures all seven final arguments and runs the base method with them on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ReCheckPowerLEDActivity_.super.showWarningLeaving(diaType, linkUrl, showSPcog, trackingCode, trackingValues, warnLeaveTitleId, warnLeaveMessageId);
                    }

                }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs as a BackgroundExecutor task, so this call returns without waiting
        // for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                    @Override
                    public void execute() {
                        try {
                            ReCheckPowerLEDActivity_.super.readHybridValues();
                        } catch (Throwable e) {
                            // Failures are caught here and reported to the default
                            // uncaught-exception handler for the executor thread, instead of
                            // escaping the task.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                });
    }

    /**
     * Intent builder for this activity; the constructor that ran decides which fragment field, if
     * either, is non-null.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ReCheckPowerLEDActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ReCheckPowerLEDActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's activity for the Intent and keeps the fragment so the result
            // goes back to it.
            super(fragment.getActivity(), ReCheckPowerLEDActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ReCheckPowerLEDActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context,
            // and each of these delivers the result with requestCode. Any other context cannot
            // receive a result, so it only starts the activity. Example: intent(fragment) with a
            // framework fragment and code 3 skips the first branch and calls
            // fragment_.startActivityForResult with 3.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }  else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context for further chained calls.
            return new PostActivityStarter(context);
        }

    }

}
