/*
 * Sets up the LEDs-check screen: onCreate assigns the shared beans, then setting the two-button
 * layout fires onViewChanged, which looks up each view field and only then calls start(), so the
 * model's texts land in views that are already bound. Three superclass hooks are handed to the
 * main thread and readHybridValues to a background executor. IntentBuilder_ launches this screen
 * for a result from a support fragment, a platform fragment or a plain context.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.powerline;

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

/**
 * Final subclass that is both the view source (HasViews) and the listener notified when the
 * content view is set; the powerline screens launch these underscore classes, not their parents.
 */
@SuppressWarnings("all")
public final class CheckPowerlineConnectionLEDsActivity_
    extends CheckPowerlineConnectionLEDsActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this instance; only listeners registered while it is the installed
     * notifier hear about this activity's layout.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this instance's notifier first makes the registration inside init_ attach to
        // it; the earlier notifier is restored right after super.onCreate so that other components
        // keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are assigned before super.onCreate, so base-class onCreate code already finds
        // model, checklistSubflowHandler and the helpers set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last fires notifyViewChanged, so view lookup and start() run only
        // after every superclass onCreate has returned.
        setContentView(R.layout.hybrid_setup_two_button);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById on this activity; an id absent from the current layout gives null,
        // and the matching field stays null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate, not with the one restored afterwards.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.windowManager = ((android.view.WindowManager) getSystemService(Context.WINDOW_SERVICE));
        this.errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        this.setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        this.over = Overlay_.getInstance_(this);
        this.trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // model and checklistSubflowHandler are read by start(), the two button handlers and
        // onBackPressed of the parent class, so they must be set before any of these run.
        this.model = ChecklistOverviewModel_.getInstance_(this);
        this.checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        // Called only once every bean field above has been assigned.
        afterTelekomStyledInjected();
    }

    /**
     * Each setContentView overload notifies after the view is set, so calling any of them again
     * re-runs onViewChanged and with it start().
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
     * The fragment variants start the activity through that fragment, so the activity result is
     * delivered to the fragment rather than to its host activity.
     */
    public static CheckPowerlineConnectionLEDsActivity_.IntentBuilder_ intent(Context context) {
        return new CheckPowerlineConnectionLEDsActivity_.IntentBuilder_(context);
    }

    public static CheckPowerlineConnectionLEDsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new CheckPowerlineConnectionLEDsActivity_.IntentBuilder_(fragment);
    }

    public static CheckPowerlineConnectionLEDsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new CheckPowerlineConnectionLEDsActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every view field is looked up again on each notification; the field types must match the
        // layout's views or the casts throw ClassCastException.
        this.infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        this.infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        this.infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        this.splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        this.oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        this.continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        this.cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        this.collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        this.appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        this.toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        this.navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar));
        this.toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        this.floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area));
        this.headlineAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.headline_area_title));
        this.nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout));
        // The parent's headlineTitle is pointed at the same TextView as headlineAreaTitle, so both
        // names refer to one view.
        this.headlineTitle = this.headlineAreaTitle;
        // start() comes last so that setTopImage, setHeadlineAreaTitle and the other setters write
        // into bound views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isForResultActvity) {
        // The superclass body is handed to the main thread through UiThreadExecutor, so this
        // method may be called from a background thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckPowerlineConnectionLEDsActivity_.super.hybridSimPinHaCheck(isForResultActvity);
            }

        }, 0);
    }

    @Override
    protected void hybridValuesRead(final boolean fromFallbackReading) {
        // Same main-thread handoff; the flag is captured as a final for the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckPowerlineConnectionLEDsActivity_.super.hybridValuesRead(fromFallbackReading);
            }

        }, 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType type, final String targetUrl, final boolean removePostfix, final TrackingCodeEvents trackingCode, final @Nullable Map<String, ?> params, final int dialogTitleId, final int dialogMessageId) {
        // All seven arguments are captured as finals and passed unchanged to the superclass on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                CheckPowerlineConnectionLEDsActivity_.super.showWarningLeaving(type, targetUrl, removePostfix, trackingCode, params, dialogTitleId, dialogMessageId);
            }

        }, 0);
    }

    @Override
    protected void readHybridValues() {
        // The superclass read runs on BackgroundExecutor, off the main thread, and this call
        // returns without waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CheckPowerlineConnectionLEDsActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // A failure in the task goes to the default uncaught-exception handler with
                    // the worker thread, so it is reported as a crash instead of ending silently
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builds the launch intent for this exact subclass; the constructor chosen sets at most one of
     * the two fragment fields.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<CheckPowerlineConnectionLEDsActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CheckPowerlineConnectionLEDsActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context, while the fragment itself is kept to
            // receive the result.
            super(fragment.getActivity(), CheckPowerlineConnectionLEDsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CheckPowerlineConnectionLEDsActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then the context if it is
            // an Activity; for any other context a plain startActivity runs, requestCode is not
            // used and no result comes back.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent,lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
