/*
 * Concrete activity that the AndroidAnnotations framework uses in place of the annotated base
 * class. It injects beans, binds views and sends annotated methods to the right thread. onCreate
 * installs this instance's view-change notifier around init_ and super.onCreate, so beans are
 * injected before the base creation logic runs. Any setContentView then fires onViewChanged, which
 * binds the info area and button bar views. Three methods are posted to the UI thread, and
 * readHybridValues and searchRouter run on the background executor, with failures forwarded to the
 * default uncaught exception handler. The nested IntentBuilder_ starts this activity from a
 * context, a framework fragment or a support fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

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
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseCheckWlanAndSearchRouterActivity_
        extends BaseCheckWlanAndSearchRouterActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier. It collects the listener registered in init_ and is fired after every
     * setContentView overload.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this notifier the current static one, so the registration inside
        // init_ lands on it. The previous notifier is put back afterwards, so other objects
        // created later do not register here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate so that every injected field is already set when the
        // base class's onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast. If the view at id is of another type, the ClassCastException appears at
        // the caller's assignment, not here.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registering this activity means the notifyViewChanged calls below reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        // Called only after every bean field above has been assigned, so the hook sees the
        // inherited beans and this class's three subflow handlers.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached lets onViewChanged find the ids. All three
        // overloads do the same, so view binding works however the content is set.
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
     * The three factories differ only in who later receives the result in startForResult.
     */
    public static BaseCheckWlanAndSearchRouterActivity_.IntentBuilder_ intent(Context context) {
        return new BaseCheckWlanAndSearchRouterActivity_.IntentBuilder_(context);
    }

    public static BaseCheckWlanAndSearchRouterActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BaseCheckWlanAndSearchRouterActivity_.IntentBuilder_(fragment);
    }

    public static BaseCheckWlanAndSearchRouterActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BaseCheckWlanAndSearchRouterActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for ids missing from the current layout, so any of these
        // fields stays null when a subclass's layout lacks that view.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean bHaHybridNeeded) {
        // Whichever thread calls this, the base method is handed to the main-thread executor with
        // no delay, so the caller does not wait for it to run.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseCheckWlanAndSearchRouterActivity_.super.hybridSimPinHaCheck(bHaHybridNeeded);
            }
        }, 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean bHaHybridNeeded) {
        // Same main-thread hand-off as hybridSimPinHaCheck, for the values-read callback.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseCheckWlanAndSearchRouterActivity_.super.hybridValuesRead(bHaHybridNeeded);
            }
        }, 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String uri, final boolean setHybridTag, final TrackingCodeEvents trackingStartedEvent, @Nullable final Map<String, ?> trackingForward, final int dialogTitle, final int dialogText) {
        // All seven arguments are captured as finals so the posted task can pass them unchanged to
        // the base method.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseCheckWlanAndSearchRouterActivity_.super.showWarningLeaving(dialogType, uri, setHybridTag, trackingStartedEvent, trackingForward, dialogTitle, dialogText);
            }
        }, 0L);
    }

    @Override
    protected void readHybridValues() {
        // The base readHybridValues body runs on a worker thread, and this override returns
        // immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    BaseCheckWlanAndSearchRouterActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // The worker's Throwable is passed to the process-wide default handler rather
                    // than dropped inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler baseRouterHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The super call runs the base searchRouter, which switches the transport and
                    // starts discovery on this worker thread.
                    BaseCheckWlanAndSearchRouterActivity_.super.searchRouter(overlay, baseRouterHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds an intent for this activity. startForResult picks the starter from whichever
     * constructor was used.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BaseCheckWlanAndSearchRouterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity supplies the context, so the fragment must be attached when the builder
            // is created.
            super(fragment.getActivity(), BaseCheckWlanAndSearchRouterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BaseCheckWlanAndSearchRouterActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority is support fragment, then framework fragment, then an Activity context. In
            // the two fragment cases the result goes to the fragment, and the support-fragment
            // call does not pass lastOptions.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity gets a plain startActivity, so
                        // requestCode is ignored and no result comes back.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context used to launch.
            return new PostActivityStarter(context);
        }

    }

}
