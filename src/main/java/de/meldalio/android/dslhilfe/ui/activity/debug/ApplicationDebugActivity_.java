/*
 * Extends ApplicationDebugActivity to assign its helper, model and DAO fields, bind its views and
 * move some calls onto the main thread or a background thread. onCreate makes this activity's
 * notifier current, runs init_ to register as a listener and fill the fields, calls
 * super.onCreate, restores the prior notifier, then sets the debug_center layout. Setting content
 * fires onViewChanged, which binds the info area, button bars and the expandable activities list,
 * hooks the send button to sendLogsClick and calls start(). IntentBuilder_ launches this activity
 * from a Context, a platform Fragment or a support Fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel_;
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo_;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.ChecklistDAO_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Tells lint that API-21 calls in this class are intended; it adds no runtime version check.
 */
@TargetApi(21)
public final class ApplicationDebugActivity_
    extends ApplicationDebugActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is current; each setContentView overload notifies
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the registration in init_ goes to it; the earlier
        // notifier is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the fields are assigned by the time the superclass's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier, limiting this one to init_ and super.onCreate.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after the restore and triggers onViewChanged, so view binding and start() end
        // onCreate.
        setContentView(R.layout.debug_center);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged, through HasViews, to find the views.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier made current in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        model = ChecklistOverviewModel_.getInstance_(this);
        // checklistNavigationHelper and flowNavigationHelper both come from the same
        // FlowNavigationHelper_.getInstance_ call with this context, as do errorAssistHelper and
        // errorAssistantHelper from ErrorAssistHelper_.
        checklistNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        errorAssistantHelper = ErrorAssistHelper_.getInstance_(this);
        flowNavigationHelper = FlowNavigationHelper_.getInstance_(this);
        checklistDAO = ChecklistDAO_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        errorInfo = ErrorAssistantErrorInfo_.getInstance_(this);
        // Called only after every field above has been assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is set, so the view lookups can succeed.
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
     * Entry point for launching this activity, e.g. intent(context).start().
     */
    public static ApplicationDebugActivity_.IntentBuilder_ intent(Context context) {
        return new ApplicationDebugActivity_.IntentBuilder_(context);
    }

    public static ApplicationDebugActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ApplicationDebugActivity_.IntentBuilder_(fragment);
    }

    public static ApplicationDebugActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ApplicationDebugActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current layout leaves its field null, since findViewById returns
        // null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        // Bound like the other fields; no listener is attached to it here.
        activities = ((ExpandableListView) hasViews.internalFindViewById(R.id.activities));
        View view_navigation_bar_send_button = hasViews.internalFindViewById(R.id.navigation_bar_send_button);
        // Attaches the click handler only when the layout has the send button, avoiding a
        // NullPointerException.
        if (view_navigation_bar_send_button!= null) {
            view_navigation_bar_send_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Each tap calls sendLogsClick on this activity.
                    ApplicationDebugActivity_.this.sendLogsClick();
                }

            }
            );
        }
        // Runs after all view fields are reassigned, and again each time setContentView is called.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean gmUser) {
        // Posts the superclass call to the main thread with no delay; the caller does not wait.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ApplicationDebugActivity_.super.hybridSimPinHaCheck(gmUser);
            }

        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean posibleToReadPin) {
        // Posts the superclass call to the main thread, so a background caller can report the
        // result safely.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ApplicationDebugActivity_.super.hybridValuesRead(posibleToReadPin);
            }

        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean encodeUrl, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> eventAttributes, final int headerStringId, final int bodyStringId) {
        // The final arguments are captured by the Runnable and passed unchanged to the superclass
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ApplicationDebugActivity_.super.showWarningLeaving(dialogType, url, encodeUrl, trackingCode, eventAttributes, headerStringId, bodyStringId);
            }

        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass method on a BackgroundExecutor thread and returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ApplicationDebugActivity_.super.readHybridValues();
                } catch (final Throwable e) {
                    // Forwards any Throwable to the default uncaught-exception handler instead of
                    // dropping it on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Builds the Intent for this activity and records the fragment, if any, that should start it
     * so results reach that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ApplicationDebugActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment field is set, chosen by the constructor used.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ApplicationDebugActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the Context for the intent.
            super(fragment.getActivity(), ApplicationDebugActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ApplicationDebugActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference: support fragment, platform fragment, Activity context; a plain
            // Context falls back to startActivity, where requestCode has no effect.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        ((Context) context).startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain actions that follow the launch, using the same
            // context.
            return new PostActivityStarter(context);
        }

    }

}
