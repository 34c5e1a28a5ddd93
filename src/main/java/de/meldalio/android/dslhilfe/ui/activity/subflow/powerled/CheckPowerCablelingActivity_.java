/*
 * Subclass that puts the annotations of the power cabling screen into effect. onCreate swaps in
 * this activity's notifier, fills the injected fields, runs the base onCreate, restores the old
 * notifier and sets the one-button layout. Each setContentView override then fires the notifier,
 * and onViewChanged binds every view field and calls start. Three callbacks are re-posted to the
 * UI thread, and readHybridValues runs on a background executor. IntentBuilder_ starts the screen
 * and routes the result to the context or fragment it was built from.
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

public final class CheckPowerCablelingActivity_
    extends CheckPowerCablelingActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this notifier as the current one before init_, because
        // registerOnViewChangedListener adds to whichever notifier is current. Restoring the
        // previous one afterwards keeps later registrations from landing here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are injected before super.onCreate, so they are already set when the base class's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last, after the notifier is restored, triggers onViewChanged through
        // the override below. The views are therefore bound and start runs at the end of onCreate.
        setContentView(R.layout.hybrid_setup_one_button);
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a view of another type fails with ClassCastException where
        // the caller assigns the result.
        return ((T)findViewById(id));
    }

    /**
     * Takes each bean from its getInstance_ call with this activity as context and the window
     * manager from the system services, then calls the base hook that runs after injection.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base call comes first so the new views exist before the notifier makes onViewChanged
        // look them up. Calling any setContentView again rebinds all fields and runs start a
        // second time.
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

    public static CheckPowerCablelingActivity_.IntentBuilder_ intent(Context context) {
        return new CheckPowerCablelingActivity_.IntentBuilder_(context);
    }

    public static CheckPowerCablelingActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CheckPowerCablelingActivity_.IntentBuilder_(fragment);
    }

    public static CheckPowerCablelingActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CheckPowerCablelingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the current layout, and an id not in the layout leaves
        // its field null. start is called last and sees whatever was found.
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
        // Hands the base call to the UI thread with zero delay, so this method may be called from
        // a background thread. The parameter is final so the Runnable can capture it.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        CheckPowerCablelingActivity_.super.hybridSimPinHaCheck(updateError);
                    }

                }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean correct) {
        // Same UI-thread hand-off as hybridSimPinHaCheck, passing correct through unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        CheckPowerCablelingActivity_.super.hybridValuesRead(correct);
                    }

                }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType diaType, final String linkUrl, final boolean showSPcog, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> trackingValues, final int warnLeaveTitleId, final int warnLeaveMessageId) {
        // All seven arguments are captured unchanged, and the base method runs with them on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        CheckPowerCablelingActivity_.super.showWarningLeaving(diaType, linkUrl, showSPcog, trackingCode, trackingValues, warnLeaveTitleId, warnLeaveMessageId);
                    }

                }, 0);
    }

    @Override
    protected void readHybridValues() {
        // Moves the base read off the calling thread onto BackgroundExecutor, so this method
        // returns before the read finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                    @Override
                    public void execute() {
                        try {
                            CheckPowerCablelingActivity_.super.readHybridValues();
                        } catch (Throwable e) {
                            // A Throwable from the read does not propagate out of the task. It
                            // goes to the default uncaught-exception handler, with the executor
                            // thread as the failing thread.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

                });
    }

    /**
     * Builds the Intent for this activity. Only one constructor runs, so at most one of the two
     * fragment fields is set, and startForResult uses that to pick who starts the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CheckPowerCablelingActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CheckPowerCablelingActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity supplies the context for the Intent. The fragment itself is
            // kept so that it starts the activity and receives the result.
            super(fragment.getActivity(), CheckPowerCablelingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CheckPowerCablelingActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public org.androidannotations.api.builder.PostActivityStarter startForResult(int requestCode) {
            // Checked in this order: support fragment, framework fragment, Activity context, plain
            // context. A plain context cannot receive results, so it starts the activity without
            // the request code. Example: built with intent(activity) and called with 7, both
            // fragment fields are null, so ActivityCompat starts it with request code 7.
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
            return new PostActivityStarter(context);
        }

    }

}
