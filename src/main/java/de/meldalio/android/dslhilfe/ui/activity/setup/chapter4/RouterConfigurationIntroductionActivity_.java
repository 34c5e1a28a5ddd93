/*
 * Concrete chapter 4 activity that injects the bean fields, sets the layout, binds the views,
 * calls start(), and routes selected methods onto the main thread or a background executor.
 * onCreate registers this activity as a view-change listener. Every setContentView call notifies
 * it, so onViewChanged looks up the views and then runs start(). checkProvisioningCode and
 * readHybridValues run their superclass bodies on a background executor, while
 * hybridSimPinHaCheck, hybridValuesRead and showWarningLeaving run theirs on the UI thread.
 * IntentBuilder_ builds the launching intent from a context or a fragment and decides who receives
 * the result.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.util.CustomTextView;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RouterConfigurationIntroductionActivity_
    extends RouterConfigurationIntroductionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Collects the listeners registered while this activity's init_ runs, and is fired on each
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one, so registrations made during init_ land
        // in it; the previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so views are bound and start() runs only once the
        // superclass has created the activity and every bean is injected.
        setContentView(R.layout.hybrid_setup_chapter_4);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so the result takes whatever view type the caller expects; a
        // wrong type shows up as a ClassCastException at the caller's assignment, and an id
        // missing from the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registration comes first so that the later setContentView reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Each bean comes from its getInstance_ factory with this activity as context, all before
        // afterTelekomStyledInjected runs, so that hook sees every field set.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        internetSetupModel = InternetSetupModel_.getInstance_(this);
        connectionRegainDecisionMaker = ConnectionRegainDecisionMaker_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every form of setContentView notifies listeners, so each call rebinds the views and runs
        // start() again, which also replaces bngHandler with a new one.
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
     * Entry points for launching this screen from a context, a platform fragment or a support
     * fragment.
     */
    public static RouterConfigurationIntroductionActivity_.IntentBuilder_ intent(Context context) {
        return new RouterConfigurationIntroductionActivity_.IntentBuilder_(context);
    }

    public static RouterConfigurationIntroductionActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RouterConfigurationIntroductionActivity_.IntentBuilder_(fragment);
    }

    public static RouterConfigurationIntroductionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RouterConfigurationIntroductionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fills view fields declared in the superclasses from the current layout; an id absent
        // from the layout leaves its field null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        headline_area_kapitel = ((TextView) hasViews.internalFindViewById(R.id.headline_area_kapitel));
        navigationBarCloseButton = ((CustomTextView) hasViews.internalFindViewById(R.id.navigation_bar_close_button));
        // start() runs only after every field above is assigned, so its view calls use the bound
        // views.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean fraudCheck) {
        // Hands the superclass call to the main thread with delay 0, so this method can be called
        // from any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterConfigurationIntroductionActivity_.super.hybridSimPinHaCheck(fraudCheck);
            }
        }, 0
        );
    }

    @Override
    protected void hybridValuesRead(final boolean supportsFeature) {
        // Same main-thread hand-off for the result of reading the hybrid values.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterConfigurationIntroductionActivity_.super.hybridValuesRead(supportsFeature);
            }
        }, 0
        );
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String fullUrl, final boolean forceBrowser, final TrackingCodeEvents eventname, @Nullable final Map<String, ?> dataparams, final int title, final int message) {
        // The superclass body runs on the main thread; the parameters are final so the runnable
        // can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                RouterConfigurationIntroductionActivity_.super.showWarningLeaving(dialogType, fullUrl, forceBrowser, eventname, dataparams, title, message);
            }
        }, 0
        );
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass body on a background executor thread, so the caller does not block
        // on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterConfigurationIntroductionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler instead of
                    // ending silently in the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void checkProvisioningCode() {
        // This is what moves the poll triggered from bngHandler off the thread that delivered the
        // message; the superclass body then issues the fetch.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RouterConfigurationIntroductionActivity_.super.checkProvisioningCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<RouterConfigurationIntroductionActivity_.IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of these two fields; when both are null, the
         * launch goes through the plain context.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RouterConfigurationIntroductionActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's current activity serves as the context, and the fragment is kept so
            // it can receive the result.
            super(fragment.getActivity(), RouterConfigurationIntroductionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RouterConfigurationIntroductionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The result target is chosen in this order: support fragment, then platform fragment,
            // then an Activity context; any other context starts the screen without a result, so
            // requestCode is dropped there. The support fragment call passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
