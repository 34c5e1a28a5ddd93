/*
 * Wires EditHomeNetworkPasswordActivity up at runtime and adds thread switching to it. onCreate
 * registers this object as a view listener, fills the parent's helper fields and the
 * frequency-band extra, and then sets the edit page layout. Setting the layout fires
 * onViewChanged, which binds the parent's view fields and then calls start(). Several parent
 * methods are overridden only to hand the parent's own code to the UI-thread executor or the
 * background executor. IntentBuilder_ builds the launch Intent, carries the frequency band under
 * FREQ_BAND_EXTRA, and starts the screen from a Context, a framework fragment or a support
 * fragment.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.interfaces.IRefreshFinished;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.util.InformationTextView;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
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

public final class EditHomeNetworkPasswordActivity_
        extends EditHomeNetworkPasswordActivity
        implements HasViews, OnViewChangedListener
{

    /**
     * Key under which the RouterWlan.Frequency travels in the Intent. freqBand(...) in the builder
     * writes it and injectExtras_ reads it, so both must keep using this same constant.
     */
    public static final String FREQ_BAND_EXTRA = "EXTRA_FREQ_BAND";
    /**
     * Per-instance notifier. Every setContentView overload calls notifyViewChanged on it, which
     * reaches the listener that init_ registered, so onViewChanged runs each time content is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own one, so
        // registerOnViewChangedListener in init_ attaches to it. The previous notifier is put back
        // right after super.onCreate, so later registrations elsewhere do not land here.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the helper fields and freqBand are already set when
        // the parent's onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. It still reaches onViewChanged because the override
        // notifies onViewChangedNotifier_ directly, so view binding and start() happen inside this
        // onCreate call.
        setContentView(R.layout.my_wlan_edit_page);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller assigns to. A layout view of the wrong type
        // therefore shows up as a ClassCastException at the assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    /**
     * Gets each helper from its getInstance_(this) and stores it in the parent's fields. It then
     * reads the Intent extras and finally calls the parent's after-injection hook, so that hook
     * sees both helpers and freqBand.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        wlanLEDSubflowHandler = WLanLEDSubflowHandler_.getInstance_(this);
        wlanSmartphoneSubflowHandler = WLanSmartphoneSubflowHandler_.getInstance_(this);
        activateWlanOnSmartphoneSubflowHandler = ActivateWlanOnSmartphoneSubflowHandler_.getInstance_(this);
        myWlanHandler = MyWlanHandler_.getInstance_(this);
        // Extras are read before the hook below, so freqBand is already available when the hook
        // runs.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after super.setContentView means the layout's views exist when
        // onViewChanged looks them up. Each overload does the same, so any way of setting content
        // binds the fields.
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
     * Start of the launch chain: call freqBand(...) on the returned builder, then a start method.
     * Without freqBand the extra is absent, and freqBand stays at its field default after
     * injectExtras_.
     */
    public static EditHomeNetworkPasswordActivity_.IntentBuilder_ intent(Context context) {
        return new EditHomeNetworkPasswordActivity_.IntentBuilder_(context);
    }

    public static EditHomeNetworkPasswordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new EditHomeNetworkPasswordActivity_.IntentBuilder_(fragment);
    }

    public static EditHomeNetworkPasswordActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EditHomeNetworkPasswordActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is missing from the current layout, and that field
        // then stays null when start() runs.
        infoAreaTitle = ((TextView) hasViews.internalFindViewById(R.id.info_area_title));
        infoAreaDescription = ((TextView) hasViews.internalFindViewById(R.id.info_area_desc));
        infoAreaQuestion = ((TextView) hasViews.internalFindViewById(R.id.info_area_question));
        splitButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar));
        oneWayButtonBar = ((RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar));
        continueButton = ((Button) hasViews.internalFindViewById(R.id.continue_button));
        cancelButton = ((Button) hasViews.internalFindViewById(R.id.cancel_button));
        mainViewContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.dim_container));
        headlineAreaHead = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_head));
        headlineAreaBody = ((TextView) hasViews.internalFindViewById(R.id.headline_area_category_body));
        categoryListDefault = ((RecyclerView) hasViews.internalFindViewById(R.id.category_list_default));
        toolbarTitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper));
        toolbarSubtitleHelper = ((TextView) hasViews.internalFindViewById(R.id.toolbar_subtitle_helper));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        changeHomeNetworkPasswordEt = ((TextInputEditText) hasViews.internalFindViewById(R.id.change_network_et));
        changeHomeNetworkPasswordTl = ((TextInputLayout) hasViews.internalFindViewById(R.id.change_network_tl));
        changeHomeNetworkStrengthHint = ((TextView) hasViews.internalFindViewById(R.id.change_network_strength_hint));
        changeHomeNetworkWPSHint = ((TextView) hasViews.internalFindViewById(R.id.change_network_wps_hint));
        changeHomeNetworkWarningItv = ((InformationTextView) hasViews.internalFindViewById(R.id.change_network_warning_itv));
        changeHomeNetworkWarningDesc = ((TextView) hasViews.internalFindViewById(R.id.change_network_warning_desc));
        changeHomeNetworkInformationItv = ((InformationTextView) hasViews.internalFindViewById(R.id.change_network_information_itv));
        changeHomeNetworkInformationDesc = ((TextView) hasViews.internalFindViewById(R.id.change_network_information_desc));
        // Runs only after every field above is assigned, so start() can use any of them. Since
        // every setContentView call triggers onViewChanged, start() runs again on each one.
        start();
    }

    private void injectExtras_() {
        // getExtras() is null when the Intent has no extras, and then freqBand keeps its current
        // value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(FREQ_BAND_EXTRA)) {
                // getSerializable returns the stored object; if a different type was put under
                // this key, the cast throws ClassCastException.
                freqBand = ((de.meldalio.android.dslhilfe.model.router.base.RouterWlan.Frequency) extras_.getSerializable(FREQ_BAND_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replaced Intent re-reads the extras so freqBand follows it. The views are not looked
        // up again.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean isDualSim) {
        // Hands the parent's implementation to the UI-thread executor with zero delay and an empty
        // id, so the parent's code touches views on the main thread whichever thread called this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditHomeNetworkPasswordActivity_.super.hybridSimPinHaCheck(isDualSim);
            }

        }
        , 0);
    }

    @Override
    protected void hybridValuesRead(final boolean selected) {
        // Same UI-thread hand-off as above, here for the parent's handling of the read values.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditHomeNetworkPasswordActivity_.super.hybridValuesRead(selected);
            }

        }
        , 0);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean showWebView, final TrackingCodeEvents trackingCodeEvent, @Nullable final Map<String, ?> trackingVariables, final int dialogTitle, final int dialogMessage) {
        // All seven arguments are final so the Runnable can capture them and pass them unchanged
        // to the parent's dialog code on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditHomeNetworkPasswordActivity_.super.showWarningLeaving(dialogType, url, showWebView, trackingCodeEvent, trackingVariables, dialogTitle, dialogMessage);
            }

        }
        , 0);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        // Dialog display is moved to the UI thread like the other dialog methods in this class.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditHomeNetworkPasswordActivity_.super.showConnectionLostAlertDialog();
            }

        }
        , 0);
    }

    @Override
    public void reconnectErrorDialog(final String ssid) {
        // The ssid is captured and passed to the parent's dialog on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                EditHomeNetworkPasswordActivity_.super.reconnectErrorDialog(ssid );
            }

        }
        , 0);
    }

    @Override
    protected void readHybridValues() {
        // Runs the parent's readHybridValues as a background task, so the caller does not wait for
        // it to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    EditHomeNetworkPasswordActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    // Any Throwable, including an Error, is handed to the thread's default
                    // uncaught-exception handler instead of ending silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler routerHandler) {
        // The outer background task only schedules a second background task, and that inner task
        // runs the parent's search; each level has its own catch.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


                        @Override
                        public void execute() {
                            try {
                                EditHomeNetworkPasswordActivity_.super.searchRouter(overlay, routerHandler);
                            } catch (Throwable e) {
                                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                            }
                        }

                    }
                    );
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void refreshBackgroundData(final IRefreshFinished irefreshFinished, final boolean forceUPnPSearch) {
        // The callback and the flag are captured unchanged and passed to the parent's refresh on a
        // background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    EditHomeNetworkPasswordActivity_.super.refreshBackgroundData(irefreshFinished, forceUPnPSearch);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished irefreshFinished) {
        // The parent's UPnP search runs as a background task; this call returns without waiting
        // for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    EditHomeNetworkPasswordActivity_.super.startUpnpDeviceSearch(irefreshFinished);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void retry() {
        // The parent's retry runs as a background task rather than on the caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    EditHomeNetworkPasswordActivity_.super.retry();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void changePassword(final String ssid) {
        // The parent's password change runs as a background task, so this call returns before the
        // change has been made.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    EditHomeNetworkPasswordActivity_.super.changePassword(ssid);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Keeps at most one fragment per builder (each constructor sets one field). startForResult
     * uses that fragment to pick which API starts the activity.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<EditHomeNetworkPasswordActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EditHomeNetworkPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the Intent; the fragment
            // itself is kept so a result comes back to it.
            super(fragment.getActivity(), EditHomeNetworkPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EditHomeNetworkPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then framework fragment, then an Activity context.
            // Only the last two pass lastOptions.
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
                        // A Context that is not an Activity cannot receive a result, so
                        // requestCode is dropped here and a plain start is used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public EditHomeNetworkPasswordActivity_.IntentBuilder_ freqBand(RouterWlan.Frequency freqBand) {
            // Stores the frequency as a Serializable extra, the form injectExtras_ reads back with
            // getSerializable.
            return super.extra(FREQ_BAND_EXTRA, freqBand);
        }

    }

}
