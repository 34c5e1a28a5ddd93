/*
 * Completes ChangedWlanDataSuccessActivity at runtime: it injects the superclass's bean fields,
 * binds the confirmation layout's views, then calls start(), which reads the guest flag from
 * getIntent() itself. Creation injects the beans before the superclass's onCreate and sets the
 * layout afterwards, which fires onViewChanged. Three superclass methods are posted to the main
 * thread, and the hybrid-value read is moved to a background executor. A nested IntentBuilder_
 * starts the screen from an activity, a platform fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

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

public final class ChangedWlanDataSuccessActivity_
    extends ChangedWlanDataSuccessActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that drives view binding; init_ registers this activity with it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that init_ registers on it; the previous notifier
        // is put back once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Beans are set before super.onCreate so the superclass can use them during creation.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout after creation fires onViewChanged, which binds the button fields and
        // then runs start().
        setContentView(R.layout.confirmation_layout_split_button_bar);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Fills the beans in a fixed order and calls the superclass post-injection hook last.
     * myWlanHandler must be set here because start() clears its listener.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the superclass call, so replacing the layout rebinds the
        // views and runs start() again, which reassigns the texts and click listeners.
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

    public static ChangedWlanDataSuccessActivity_.IntentBuilder_ intent(Context context) {
        return new ChangedWlanDataSuccessActivity_.IntentBuilder_(context);
    }

    public static ChangedWlanDataSuccessActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChangedWlanDataSuccessActivity_.IntentBuilder_(fragment);
    }

    public static ChangedWlanDataSuccessActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ChangedWlanDataSuccessActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds the shared info-area and button-bar views. start() looks up its headline,
        // copy-text and button views again by id.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        // start() runs after binding, so the fields above are set by then; a missing id leaves its
        // field null.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean updateConnectionState) {
        // Posted to the main thread with zero delay; the caller may return before the check runs.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ChangedWlanDataSuccessActivity_.super.hybridSimPinHaCheck(updateConnectionState);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean valuesReadInitially) {
        // Main-thread hand-off for the hybrid-values result, with the flag captured as final.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ChangedWlanDataSuccessActivity_.super.hybridValuesRead(valuesReadInitially);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogID, final String link, final boolean reopenOverlay, final TrackingCodeEvents trackingTag, @Nullable final Map<String, ?> trackingParams, final int titleID, final int messageID) {
        // Dialog display is moved to the main thread. All arguments are captured unchanged, and
        // trackingParams may be null.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                ChangedWlanDataSuccessActivity_.super.showWarningLeaving(dialogID, link, reopenOverlay, trackingTag, trackingParams, titleID, messageID);
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Reads in the background with no delay.
        BackgroundExecutor.Task task_ = new BackgroundExecutor.Task("", 0L, "") {


            public void execute() {
                try {
                    ChangedWlanDataSuccessActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught exception handler, so a
                    // failure is not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        ;
        BackgroundExecutor.execute(task_);
    }

    /**
     * Builder for the intent that starts this screen. It has no setter of its own for the guest
     * flag.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChangedWlanDataSuccessActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChangedWlanDataSuccessActivity_.class);
        }

        /**
         * The fragment must be attached, since its activity serves as the context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChangedWlanDataSuccessActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ChangedWlanDataSuccessActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in order: support fragment, then platform fragment, then an
            // Activity context, then any other context.
            if (fragmentSupport_!= null) {
                // This branch passes no options bundle.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode goes unused and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
