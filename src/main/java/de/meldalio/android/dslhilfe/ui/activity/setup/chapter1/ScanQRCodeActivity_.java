/*
 * Runtime wiring for ScanQRCodeActivity in the AndroidAnnotations style. onCreate injects the
 * system service and beans; setContentView then fires the view-changed notifier, whose callback
 * binds every view field and finally calls start(), so start always sees injected beans and bound
 * views. Three overridden superclass methods are rerouted to the main thread and readHybridValues
 * to a background thread. A nested builder creates and launches intents for this class from a
 * context or from either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.QRCodeSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScanQRCodeActivity_
    extends ScanQRCodeActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is installed globally only while init_ and super.onCreate run, so
        // registerOnViewChangedListener in init_ attaches this activity to onViewChangedNotifier_;
        // the previous notifier is restored afterwards for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here, after super.onCreate and so after the window features chosen
        // there, triggers onViewChanged and with it start().
        setContentView(R.layout.scan_qr_code);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Fields are filled before super.onCreate, so superclass code in onCreate can already use the
     * beans; afterTelekomStyledInjected runs last, once all injections are done.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _powerManager = ((PowerManager) getSystemService(Context.POWER_SERVICE));
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        qrCodeSubflowHandler = QRCodeSubflowHandler_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies after the view tree is replaced, so any later setContentView call
        // binds all fields again and runs start() again.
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
     * Static factories; the fragment variants use the fragment's activity as context and keep the
     * fragment so the result goes back to it.
     */
    public static ScanQRCodeActivity_.IntentBuilder_ intent(Context context) {
        return new ScanQRCodeActivity_.IntentBuilder_(context);
    }

    public static ScanQRCodeActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ScanQRCodeActivity_.IntentBuilder_(supportFragment);
    }

    public static ScanQRCodeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ScanQRCodeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields declared in the base classes are bound along with this class's own; an id missing
        // from the layout leaves its field null, because findViewById returns null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        container = ((RelativeLayout) hasViews.internalFindViewById(R.id.container));
        previewContrainer = hasViews.internalFindViewById(R.id.camera_preview_container);
        previewImageView = ((ImageView) hasViews.internalFindViewById(R.id.camera_preview));
        scanFlash = ((ImageView) hasViews.internalFindViewById(R.id.scan_flash));
        // start() is called only here, after binding, which gives it the @AfterViews guarantee.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean abortOnError) {
        // The superclass body is handed to UiThreadExecutor with zero delay, so it runs on the
        // main thread whichever thread made the call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScanQRCodeActivity_ . super . hybridSimPinHaCheck(abortOnError);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean successful) {
        // The same main-thread hand-off; the final parameter is captured by the Runnable.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScanQRCodeActivity_ . super . hybridValuesRead(successful);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String linkUri, final boolean hasWLANButton, final TrackingCodeEvents eventuallyTrackingCodeEvents, @Nullable final Map<String,
        ?> trackParams, final int dialogTitleResId, final int dialogMessageResId) {
        // All arguments are final so the Runnable can pass them to the superclass unchanged on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ScanQRCodeActivity_ . super . showWarningLeaving(dialogType, linkUri, hasWLANButton, eventuallyTrackingCodeEvents, trackParams, dialogTitleResId, dialogMessageResId);
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass read on a background executor; this method returns at once, so the
        // caller gets neither a result nor an exception from it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ScanQRCodeActivity_ . super . readHybridValues();
                } catch (Throwable e) {
                    // Any throwable goes to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder for intents that target this activity; the base ActivityIntentBuilder holds the
     * intent, context and options used below.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScanQRCodeActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ScanQRCodeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ScanQRCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ScanQRCodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: a support fragment comes first and gets no stored options, then a
            // framework fragment, then an Activity context through ActivityCompat; any other
            // context can only start the activity plainly, and the request code is ignored.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain follow-up settings, such as a transition, for the
            // started activity.
            return new PostActivityStarter(context);
        }

    }

}
