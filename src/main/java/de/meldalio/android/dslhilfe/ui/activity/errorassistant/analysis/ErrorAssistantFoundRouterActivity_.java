/*
 * Wraps the found-router screen with its runtime setup. onCreate injects the helper beans and the
 * router DAO, sets the start-router-analysis layout and, through the view-change notifier, binds
 * the text views, the button bars and the start button's click handler before start() fills the
 * screen. The hybrid callbacks and the leaving warning are moved to the main thread, and
 * readHybridValues to a background executor, each delegating to the parent. The nested
 * IntentBuilder_ starts this screen from a context, a fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.persistence.RouterDAO_;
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

public final class ErrorAssistantFoundRouterActivity_
    extends ErrorAssistantFoundRouterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this instance; listeners registered during init_ land here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @SuppressLint("MissingSuperCall")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_'s listener registration target this notifier; the earlier one is
        // put back right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Runs after init_, so routerDAO and the helpers are already available to the base
        // onCreate.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // No views exist before this line; start() is first reached through the notification this
        // call triggers.
        setContentView(de.meldalio.android.dslhilfe.R.layout.error_assistant_start_router_analysis);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to T is unchecked; a type mismatch shows up only at the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // start() later queries routerDAO, so it must be set before the layout is applied.
        routerDAO = RouterDAO_.getInstance_(this);
        // The hook runs once all injected fields of this activity are set.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is in place; a later setContentView call rebinds the fields
        // and calls start() again.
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
        // Every setContentView overload shares this notify step.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static factories that return a builder aimed at this subclass.
     */
    public static ErrorAssistantFoundRouterActivity_ .IntentBuilder_ intent(Context context) {
        return new ErrorAssistantFoundRouterActivity_ .IntentBuilder_(context);
    }

    public static ErrorAssistantFoundRouterActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ErrorAssistantFoundRouterActivity_ .IntentBuilder_(fragment);
    }

    public static ErrorAssistantFoundRouterActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new ErrorAssistantFoundRouterActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Ids missing from the layout leave null fields here, without an exception.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        // Bound before start(), which writes the router text into it.
        routerModelTV = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.router_model_tv));
        {
            // The click handler is wired only if the button exists in the layout; without it the
            // screen shows with no start action.
            View view = hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.start_router_analysis_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Clicks go straight to startRouterAnalyses on this instance.
                        ErrorAssistantFoundRouterActivity_.this.startRouterAnalyses();
                    }


                }
                );
            }
        }
        // Called after all bindings, the click listener included.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isHa) {
        // The base check runs on the main thread, queued with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantFoundRouterActivity_.super.hybridSimPinHaCheck(isHa);
            }


        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean disableLteMode) {
        // Handling of the hybrid read result is likewise moved to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantFoundRouterActivity_.super.hybridValuesRead(disableLteMode);
            }


        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean external, final TrackingCodeEvents event, @Nullable final Map<String, ?> pParams, final int dialogTitle, final int dialogMessage) {
        // The dialog arguments are captured unchanged and shown from the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ErrorAssistantFoundRouterActivity_.super.showWarningLeaving(dialogType, url, external, event, pParams, dialogTitle, dialogMessage);
            }


        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // The base read runs on a background thread with no delay.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ErrorAssistantFoundRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Failures reach the default uncaught-exception handler rather than vanishing
                    // in the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }


        });
    }

    /**
     * Holds the launch intent; the constructor that ran decides which caller starts it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ErrorAssistantFoundRouterActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ErrorAssistantFoundRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, so the fragment must already be
            // attached.
            super(fragment.getActivity(), ErrorAssistantFoundRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ErrorAssistantFoundRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment wins, then platform fragment, then Activity context; the support
            // path passes no launch options.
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
                        // Without an Activity no result can come back, so the request code is
                        // dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
