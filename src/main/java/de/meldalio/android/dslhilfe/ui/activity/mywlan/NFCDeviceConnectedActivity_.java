/*
 * Adds dependency wiring, intent-extra reading and view binding to NFCDeviceConnectedActivity,
 * then runs its start() once the views are bound. onCreate makes this instance's notifier current,
 * runs init_, which fetches shared helpers, reads the AP type extra and calls the parent's
 * post-injection hook, and then sets the layout. Setting the layout fires onViewChanged, which
 * looks up the view fields and calls start(). Three parent methods are handed to the UI-thread
 * executor and one to a background executor. IntentBuilder_ builds the launch intent and starts it
 * from a context or either kind of fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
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

public final class NFCDeviceConnectedActivity_
    extends NFCDeviceConnectedActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key for the AP type, read by injectExtras_ and written by IntentBuilder_.apType, so
     * both sides stay in step.
     */
    public final static String AP_TYPE_EXTRA = "aptype";
    /**
     * Owned by this instance; it holds the listener registered in init_ and is the one notified
     * from every setContentView variant.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the registerOnViewChangedListener call in init_ lands
        // here; the returned notifier is kept so it can be put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the helpers and apType are already set when the parent's
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so later registrations elsewhere do not end up in this
        // instance's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the override below, so the view fields get bound and start() runs right
        // after this call.
        setContentView(R.layout.confirmation_layout_split_button_bar);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Order matters: the listener is registered first, the helpers and extras are set next, and
     * the parent's hook runs last so it sees all of them.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so replacing the content re-binds every view field
        // and runs start() again.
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
     * Entry points for launching this screen; chain apType(...) and then start or startForResult
     * on the returned builder.
     */
    public static NFCDeviceConnectedActivity_.IntentBuilder_ intent(Context context) {
        return new NFCDeviceConnectedActivity_.IntentBuilder_(context);
    }

    public static NFCDeviceConnectedActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new NFCDeviceConnectedActivity_.IntentBuilder_(fragment);
    }

    public static NFCDeviceConnectedActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new NFCDeviceConnectedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id the current layout lacks, so a field can be null if
        // the layout does not define that id.
        infoAreaTitle = hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = hasViews.internalFindViewById(R.id.cancel_button);
        // Called only after all seven fields are assigned, so start() may use any of them.
        start();
    }

    private void injectExtras_() {
        // Without extras, or without the key, apType keeps whatever value it already had.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(AP_TYPE_EXTRA)) {
                // The stored value must be a RouterWlan.ApType, or the cast throws
                // ClassCastException.
                apType = ((RouterWlan.ApType) extras_.getSerializable(AP_TYPE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacing intent updates apType only when it carries the AP type key.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean showPinLockedDialog) {
        // The parent body is handed to the UI-thread executor with no delay and an empty id, so it
        // runs on the main thread even when called from background work.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NFCDeviceConnectedActivity_.super.hybridSimPinHaCheck(showPinLockedDialog);
            }

        }
            , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean updateUI) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NFCDeviceConnectedActivity_.super.hybridValuesRead(updateUI);
            }

        }
            , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String redirectUrl, final boolean doNewIntent, final TrackingCodeEvents tCodeEvent, @Nullable final Map<String, ?> extraData, final int title, final int message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NFCDeviceConnectedActivity_.super.showWarningLeaving(dialogType, redirectUrl, doNewIntent, tCodeEvent, extraData, title, message);
            }

        }
            , 0L);
    }

    @Override
    protected void readHybridValues() {
        // The parent body runs on the background executor with an empty id and serial and no
        // delay; its failures are passed to the default uncaught exception handler of the
        // executing thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    NFCDeviceConnectedActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<NFCDeviceConnectedActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by whichever constructor was used; startForResult checks
         * them to decide who launches the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, NFCDeviceConnectedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context for the intent.
            super(fragment.getActivity(), NFCDeviceConnectedActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NFCDeviceConnectedActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then Activity context; the
            // support-fragment call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the request code has
                        // no effect on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Puts the AP type under AP_TYPE_EXTRA, where injectExtras_ reads it back in the started
         * activity.
         */
        public NFCDeviceConnectedActivity_.IntentBuilder_ apType(RouterWlan.ApType apType) {
            return super.extra(AP_TYPE_EXTRA, apType);
        }

    }

}
