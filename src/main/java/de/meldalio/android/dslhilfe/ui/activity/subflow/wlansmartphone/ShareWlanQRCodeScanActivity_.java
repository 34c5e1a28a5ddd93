/*
 * Subclass that performs the injection and view binding declared on ShareWlanQRCodeScanActivity.
 * onCreate injects the helper beans, the subflow handler and the setup model before the parent's
 * onCreate runs, and then sets the scan_qr_code layout. That call fires onViewChanged, which binds
 * the camera, preview and flash views and then calls start(), where the activity registers for
 * capture events. Inherited hybrid hooks are re-dispatched to the main thread or to a background
 * executor. The nested IntentBuilder_ can launch this screen for a result, while the subflow
 * handler starts it by its class.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.app.Activity;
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

public final class ShareWlanQRCodeScanActivity_
    extends ShareWlanQRCodeScanActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier swap brackets init_ and the parent onCreate. After the previous notifier is
        // restored, the listener registered in init_ remains in this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate requests a title-less, full-screen window. That request comes before
        // any content exists because setContentView follows on the next lines.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting content here fires onViewChanged, which binds the views and calls start(). The
        // camera listener is therefore registered only once the layout exists.
        setContentView(R.layout.scan_qr_code);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's expected view type. A missing id gives null, and a
        // mismatched view class fails at the cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers into the notifier that onCreate installed, so only this instance's
        // setContentView calls reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        // For a singleton-scoped bean, getInstance_ returns the app-wide instance. This is the
        // same handler object whose start() stored the callback that receives the scan result.
        speedportQrCodeSubflowHandler = ShareWlanQRCodeSubflowHandler_.getInstance_(this);
        model = InternetSetupModel_.getInstance_(this);
        // Runs after every bean, including the handler and the model, has been assigned.
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every layout change rebinds the fields and reruns start(). That attaches the
        // capture-loop listener and the flash click listener again on the new views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Fires the same rebinding for content given as a View with params.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Fires the same rebinding for content given as a View.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Static factory that creates a builder starting this activity from the given context.
     */
    public static ShareWlanQRCodeScanActivity_ .IntentBuilder_ intent(Context context) {
        return new ShareWlanQRCodeScanActivity_ .IntentBuilder_(context);
    }

    public static ShareWlanQRCodeScanActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        // A builder created from a fragment routes a result to that fragment.
        return new ShareWlanQRCodeScanActivity_ .IntentBuilder_(fragment);
    }

    public static ShareWlanQRCodeScanActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanQRCodeScanActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The info-area and button fields are inherited. Ids that scan_qr_code does not contain
        // leave these fields null.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        // cameraView must be bound before start(), which dereferences it to reach the capture
        // loop.
        cameraView = ((CameraView) hasViews.internalFindViewById(R.id.camera_view));
        previewContrainer = ((View) hasViews.internalFindViewById(R.id.camera_preview_container));
        previewImageView = ((ImageView) hasViews.internalFindViewById(R.id.camera_preview));
        // scanFlash must also be bound before start() attaches its click listener.
        scanFlash = ((ImageView) hasViews.internalFindViewById(R.id.scan_flash));
        // Called last, after every field above has been assigned.
        start();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isHybridActiveInLastStep) {
        // Posted to the main thread. The qualified super call avoids re-entering this override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanQRCodeScanActivity_.super.hybridSimPinHaCheck(isHybridActiveInLastStep);
            }
        }, 0);

    }

    @Override
    protected void hybridValuesRead(final boolean readSecurityType) {
        // Same main-thread posting; readSecurityType is captured through the final parameter.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanQRCodeScanActivity_.super.hybridValuesRead(readSecurityType);
            }
        }, 0);

    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean overrideTransition, final TrackingCodeEvents leavingTrackingEvent, @Nullable final Map<String, ?> leavingTrackingParameter, final int warningTitle, final int warningText) {
        // All parameters are final so the Runnable can forward them unchanged to the parent.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanQRCodeScanActivity_.super.showWarningLeaving(dialogType, url, overrideTransition, leavingTrackingEvent, leavingTrackingParameter, warningTitle, warningText);
            }
        }, 0);

    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on a background executor. Any Throwable goes to the default
        // uncaught-exception handler, and callers return before the read finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareWlanQRCodeScanActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder that keeps at most one fragment, set by its constructor, so startForResult can
     * deliver the result to that fragment.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanQRCodeScanActivity_ .IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanQRCodeScanActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Takes the context from the fragment's host activity, so the fragment should be
            // attached.
            super(fragment.getActivity(), ShareWlanQRCodeScanActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanQRCodeScanActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks run in order: support fragment, then framework fragment, then an Activity
            // context, then a plain start.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat forwards the options bundle where the platform accepts
                        // it.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so
                        // requestCode is unused on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the context so a caller can chain a transition after launching.
            return new PostActivityStarter(context);
        }

    }

}
