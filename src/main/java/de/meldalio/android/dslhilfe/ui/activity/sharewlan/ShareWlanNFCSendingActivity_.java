/*
 * Wires ShareWlanNFCSendingActivity up at runtime. onCreate injects the window manager, the shared
 * helper beans and the apType and caller intent extras before the parent's onCreate runs.
 * setContentView then inflates the layout, which fires onViewChanged to bind the view fields and
 * finally call start(). The overridden hooks move work between threads: the hybrid check, the read
 * result, the leaving warning and finishSending go onto the UI thread, and readHybridValues goes
 * onto a background executor. The nested IntentBuilder_ builds the launching Intent and stores the
 * extras under the same keys that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.WifiConnectionMonitor_;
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

public final class ShareWlanNFCSendingActivity_
    extends ShareWlanNFCSendingActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Intent extra keys shared by the builder's apType and caller methods and by injectExtras_;
     * changing only one side would leave the field unset when the activity starts.
     */
    public final static String AP_TYPE_EXTRA = "aptype";
    public final static String CALLER_EXTRA = "caller";
    /**
     * Per-instance notifier that holds this activity's view-changed listeners and is triggered
     * after each setContentView overload, so the view fields are rebound whenever the content is
     * replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that the registration inside init_
        // lands on it; the previous notifier is put back after super.onCreate, leaving the global
        // current notifier as it was found.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so the parent's onCreate already sees the beans
        // and extras; the view fields are still unassigned at this point.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers notifyViewChanged, which calls onViewChanged, binds the
        // views and runs start(), so start never runs before the content exists.
        setContentView(de.meldalio.android.dslhilfe.R.layout.share_wlan_nfc_activity);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lets the notifier's listeners look up views inside this activity's content; an id that
        // is not in the current layout gives null.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier installed in onCreate, which is why init_ must run between
        // the two replaceNotifier calls.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Each helper comes from its getInstance_ factory with this activity as the context.
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        checklistSubflowHandler = ChecklistSubflowHandler_.getInstance_(this);
        wifiConnectionMonitor = WifiConnectionMonitor_.getInstance_(this);
        // Extras are read before afterTelekomStyledInjected so that hook can already use apType
        // and caller.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has inflated, so the lookups in onViewChanged run against
        // the new hierarchy.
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
     * Static entry points for launching; pick the overload that matches the caller so
     * startForResult delivers the result to that activity or fragment.
     */
    public static ShareWlanNFCSendingActivity_ .IntentBuilder_ intent(Context context) {
        return new ShareWlanNFCSendingActivity_ .IntentBuilder_(context);
    }

    public static ShareWlanNFCSendingActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new ShareWlanNFCSendingActivity_ .IntentBuilder_(fragment);
    }

    public static ShareWlanNFCSendingActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ShareWlanNFCSendingActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the field's type: an id absent from the layout leaves the field
        // null, while an id bound to a different view class throws ClassCastException.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.cancel_button));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar));
        navigationBarLayout = ((RelativeLayout) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.navigation_bar));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.toolbar_title_helper));
        floatingViewScrollView = ((FloatingViewScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.scrollview_info_area));
        headlineAreaTitle = ((TextView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.headline_area_title));
        nestedScrollView = ((NestedScrollView) hasViews.internalFindViewById(de.meldalio.android.dslhilfe.R.id.nested_scroll_view_layout));
        // start() comes last so it can rely on every field above being assigned.
        start();
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        // Without an extras bundle, or without a given key, apType and caller keep whatever value
        // they already had.
        if (extras_!= null) {
            if (extras_.containsKey(AP_TYPE_EXTRA)) {
                // A key present with a value of another Serializable type fails here with
                // ClassCastException.
                apType = ((RouterWlan.ApType) extras_.getSerializable(AP_TYPE_EXTRA));
            }
            if (extras_.containsKey(CALLER_EXTRA)) {
                caller = ((ShareWlanShowQRCodeActivity.Caller) extras_.getSerializable(CALLER_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras lets a replacement intent update apType and caller; keys missing
        // from the new intent leave the old values in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean simPinReadSuccess) {
        // Posted to the main thread with no delay, so it can be called from a background thread;
        // the caller returns without waiting for the parent's method to run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCSendingActivity_ .super.hybridSimPinHaCheck(simPinReadSuccess);
            }
        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean success) {
        // Same main-thread hand-off, so the parent's result handling touches views only on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCSendingActivity_ .super.hybridValuesRead(success);
            }
        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean mustCheckConnection, final TrackingCodeEvents trackingError, @Nullable final Map<String, ?> trackingParams, final int title, final int message) {
        // All seven arguments are captured as finals and passed unchanged to the parent once the
        // task runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCSendingActivity_ .super.showWarningLeaving(dialogType, url, mustCheckConnection, trackingError, trackingParams, title, message);
            }
        }
        , 0);
    }

    @Override
    protected void finishSending() {
        // Also posted to the main thread, so any code that runs after this call cannot assume the
        // sending step has finished yet.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ShareWlanNFCSendingActivity_ .super.finishSending();
            }
        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's read on the background executor (id "", no delay, serial ""), so the
        // call returns at once and the read does not block the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ShareWlanNFCSendingActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    // Throwables from the background task go to the process-wide default handler
                    // instead of being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Fluent builder around the launching Intent; the two fragment fields record which component
     * should receive the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ShareWlanNFCSendingActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ShareWlanNFCSendingActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ShareWlanNFCSendingActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ShareWlanNFCSendingActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch target is chosen in this order: support fragment, framework fragment,
            // then activity context; a plain context can only call startActivity, so requestCode
            // is dropped and no result comes back.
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
            return new PostActivityStarter(context);
        }

        /**
         * @param apType for AP Configuration
         * @return this builder
         */

        public ShareWlanNFCSendingActivity_ .IntentBuilder_ apType(RouterWlan.ApType apType) {
            // Stored under AP_TYPE_EXTRA, the key that injectExtras_ reads into apType.
            return super.extra(AP_TYPE_EXTRA, apType);
        }

        /**
         * @param caller starting activity
         * @return this builder
         */

        public ShareWlanNFCSendingActivity_ .IntentBuilder_ caller(ShareWlanShowQRCodeActivity.Caller caller) {
            // Stored under CALLER_EXTRA and restored into caller by injectExtras_.
            return super.extra(CALLER_EXTRA, caller);
        }

    }

}
