/*
 * Builds the QR scanning screen at runtime on top of HybridQRCodeScanActivity, using the
 * AndroidAnnotations runtime API. The order of calls matters: collaborator instances are assigned
 * first, then the parent's onCreate applies the full-screen window settings, and only then is
 * scan_qr_code set as content. Setting the content makes the notifier call onViewChanged, which
 * finds the camera and flashlight views and calls start(). Parent methods for dialogs and results
 * are queued to the main thread, and reading values runs on a background executor. A nested
 * builder starts the screen for a result from an activity, a plain context or a fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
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
import de.meldalio.android.dslhilfe.ui.camera.CameraView;
import de.meldalio.android.dslhilfe.ui.util.Overlay_;

import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HybridQRCodeScanActivity_
    extends HybridQRCodeScanActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier private to this activity; onViewChanged is triggered through it from the
     * setContentView overrides further down.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is in effect only while init_ and the parent's onCreate run, which confines
        // registrations made in that span to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Must follow super.onCreate: the parent requests a no-title, full-screen window there,
        // which has to happen before any content is set.
        setContentView(R.layout.scan_qr_code);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; it returns null for an id the scan_qr_code layout lacks.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // This registration is what later routes the content-set notification to onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // All collaborators, including the subflow handler and the setup model, are in place
        // before the parent's onCreate and the later start() use them.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        speedportQrCodeSubflowHandler = HybridQRCodeSubflowHandler_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        // Called after every assignment above, so the hook never sees an unset field.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after the parent call means any later layout replacement also rebinds the camera
        // views and reruns start().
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

    public static HybridQRCodeScanActivity_ .IntentBuilder_ intent(Context context) {
        return new HybridQRCodeScanActivity_ .IntentBuilder_(context);
    }

    /**
     * The fragment overloads let a result go straight back to the starting fragment.
     */
    public static HybridQRCodeScanActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new HybridQRCodeScanActivity_ .IntentBuilder_(fragment);
    }

    public static HybridQRCodeScanActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new HybridQRCodeScanActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        // The last five lookups fill the fields the parent's start() uses at once; a layout
        // without camera_view or scan_flash leaves those fields null and start() then fails on
        // them.
        container = ((RelativeLayout) hasViews.internalFindViewById(R.id.container));
        cameraView = ((CameraView) hasViews.internalFindViewById(R.id.camera_view));
        previewContrainer = hasViews.internalFindViewById(R.id.camera_preview_container);
        previewImageView = ((ImageView) hasViews.internalFindViewById(R.id.camera_preview));
        scanFlash = ((ImageView) hasViews.internalFindViewById(R.id.scan_flash));
        // Runs after all lookups, matching the parent's requirement that start() follow view
        // binding.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showErrorDialog) {
        // Posts the parent body to the main thread's queue with no delay instead of running it
        // inline.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridQRCodeScanActivity_ .super.hybridSimPinHaCheck(showErrorDialog);
            }

        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // The success flag is captured as final so the queued main-thread task still sees the
        // value passed in.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridQRCodeScanActivity_ .super.hybridValuesRead(success);
            }

        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String urlToLoad, final boolean closeAfterGettingBackFromClosingUrl, final TrackingCodeEvents trackingEvent, @Nullable final Map<String,?> addInfos, final int descriptionHeader, final int descriptionBody) {
        // Passes the dialog type, URL, tracking event, optional extra info and both text resource
        // ids unchanged to the parent on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                HybridQRCodeScanActivity_ .super.showWarningLeaving(dialogType, urlToLoad, closeAfterGettingBackFromClosingUrl, trackingEvent, addInfos, descriptionHeader, descriptionBody);
            }

        }
        , 0L);
    }

    @Override
    protected void readHybridValues() {
        // Moves the parent's value reading off the main thread; the empty id and serial put no
        // ordering or naming on it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    HybridQRCodeScanActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Rethrows nothing; the Throwable goes to the default handler so the failure
                    // still surfaces as an app crash.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HybridQRCodeScanActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HybridQRCodeScanActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // getActivity() must be non-null here, so the fragment has to be attached before this
            // builder is created.
            super(fragment.getActivity(), HybridQRCodeScanActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), HybridQRCodeScanActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null origin wins: support fragment, then platform fragment, then the
            // context. The support fragment path passes no start options, while the others pass
            // lastOptions.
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
                        // With a non-Activity context the scanner opens without a result channel,
                        // so onActivityResult of the caller never fires.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
