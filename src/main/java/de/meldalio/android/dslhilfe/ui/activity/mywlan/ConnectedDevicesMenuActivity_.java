/*
 * Final subclass that puts ConnectedDevicesMenuActivity into service. It injects helper instances
 * and intent extras before the base onCreate runs. It binds the views by id once a content view is
 * set, then calls start. It moves a set of inherited methods onto the main thread or onto a
 * background executor. During onCreate a notifier is made current so that init_ registers this
 * activity as a view listener. Each setContentView then fires onViewChanged. IntentBuilder_
 * launches the screen with typed extras that injectExtras_ reads back.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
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
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlanled.WLanLEDSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.ActivateWlanOnSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone.WLanSmartphoneSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.adapter.NetworkDeviceItem;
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

public final class ConnectedDevicesMenuActivity_
    extends ConnectedDevicesMenuActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier that collects listeners registered during init_ and fires them
     * whenever a content view is set.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier current, so registerOnViewChangedListener
        // in init_ attaches to it. The previous notifier is restored afterwards so it does not
        // stay current beyond this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the helpers and extras are already set when the
        // base onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * The cast is unchecked. If the id belongs to a view of another type, the ClassCastException
     * appears at the caller's assignment, not here.
     */
    @SuppressWarnings("unchecked")
        public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    /**
     * Registers the view listener, fills the helper fields from their getInstance_ factories and
     * reads the extras. afterTelekomStyledInjected is called last so it sees all of these.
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
        injectExtras_();
        afterTelekomStyledInjected();
    }

    /**
     * Notifies after super.setContentView so the views exist when onViewChanged looks them up.
     * Setting a content view again rebinds every field and runs start again. The same holds for
     * the next two overloads.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
     * Entry points for launching this screen. The overload chosen decides how
     * IntentBuilder_.startForResult starts it.
     */
    public static ConnectedDevicesMenuActivity_.IntentBuilder_ intent(Context context) {
        return new ConnectedDevicesMenuActivity_.IntentBuilder_(context);
    }

    public static ConnectedDevicesMenuActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ConnectedDevicesMenuActivity_.IntentBuilder_(fragment);
    }

    public static ConnectedDevicesMenuActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ConnectedDevicesMenuActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * An id that is missing from the current layout leaves its field null. start is called only
     * after every field is assigned, since it uses swipeRefreshLayout.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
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
        filterOptionList = ((RecyclerView) hasViews.internalFindViewById(R.id.connected_devices_filter_option_list));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_container));
        devicesCountTv = ((TelekomTextView) hasViews.internalFindViewById(R.id.topology_bottom_sheet_devices_count_tv));
        networkDeviceList = ((RecyclerView) hasViews.internalFindViewById(R.id.network_device_list));
        start();
    }

    /**
     * A field is overwritten only when its key is present. Missing keys, or a null extras bundle,
     * leave the current values untouched. A serializable extra of the wrong type fails with
     * ClassCastException at the cast.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(DATA_ERROR_STATE_EXTRA)) {
                dataErrorState = extras_.getBoolean(DATA_ERROR_STATE_EXTRA);
            }
            if (extras_.containsKey(AP_TYPE_EXTRA)) {
                apType = ((RouterWlan.ApType) extras_.getSerializable(AP_TYPE_EXTRA));
            }
            if (extras_.containsKey(SHOW_ALL_HOSTS_EXTRA)) {
                showAllHosts = extras_.getBoolean(SHOW_ALL_HOSTS_EXTRA);
            }
            if (extras_.containsKey(FREQUENCY_EXTRA)) {
                frequency = ((RouterWlan.Frequency) extras_.getSerializable(FREQUENCY_EXTRA));
            }
        }
    }

    /**
     * Extras are read again so values from the new intent replace the fields. Keys absent from it
     * keep their earlier values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Queues the inherited method on the main thread through UiThreadExecutor with zero delay, so
     * it can be called from a background task. The caller does not wait for it to run. The
     * UI-thread methods below follow the same pattern.
     */
    @Override
    protected void hybridSimPinHaCheck(final boolean preCheck) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectedDevicesMenuActivity_ .super.hybridSimPinHaCheck(preCheck);
            }
        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isSpeedport) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectedDevicesMenuActivity_ .super.hybridValuesRead(isSpeedport);
            }
        }
        , 0L);
    }

    /**
     * The parameters are final so the Runnable can capture them. They are passed unchanged to the
     * inherited method on the main thread.
     */
    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String targetUrl, final boolean isTrustedShortcut, final TrackingCodeEvents trackingCommand, final @Nullable Map<String, ?> stateParams, final int dialogTitle, final int dialogText) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectedDevicesMenuActivity_ .super.showWarningLeaving(dialogType, targetUrl, isTrustedShortcut, trackingCommand, stateParams, dialogTitle, dialogText);
            }
        }
        , 0L);
    }

    @Override
    protected void showConnectionLostAlertDialog() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectedDevicesMenuActivity_ .super.showConnectionLostAlertDialog();
            }
        }
        , 0L);
    }

    @Override
    protected void setUI() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectedDevicesMenuActivity_ .super.setUI();
            }
        }
        , 0L);
    }

    /**
     * Moved to the main thread so the inherited handler can update views after a load finished on
     * a background thread.
     */
    @Override
    protected void onRefreshSuccess() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ConnectedDevicesMenuActivity_ .super.onRefreshSuccess();
            }
        }
        , 0L);
    }

    /**
     * Runs the inherited method on BackgroundExecutor with no delay and returns at once. Any
     * Throwable is handed to the default uncaught exception handler so it is not silently lost
     * inside the executor. The background methods below follow the same pattern.
     */
    @Override
    protected void readHybridValues() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectedDevicesMenuActivity_ .super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * The router search runs off the main thread. The overlay and handler are captured as final
     * parameters.
     */
    @Override
    protected void searchRouter(final Overlay overlay, final BaseRouterHandler wlanSearchHandlerLocal) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectedDevicesMenuActivity_ .super.searchRouter(overlay, wlanSearchHandlerLocal);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Both arguments are passed through unchanged. The listener receives the result through the
     * inherited implementation, on the background thread.
     */
    @Override
    protected void refreshBackgroundData(final IRefreshFinished dataloadFinishedListener, final boolean additionalUPnPDiscovery) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectedDevicesMenuActivity_ .super.refreshBackgroundData(dataloadFinishedListener, additionalUPnPDiscovery);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    protected void startUpnpDeviceSearch(final IRefreshFinished dataloadFinishedListener) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectedDevicesMenuActivity_ .super.startUpnpDeviceSearch(dataloadFinishedListener);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Because loadData is queued here, the swipe-to-refresh callback in the parent returns
     * immediately and does not block the UI.
     */
    @Override
    protected void loadData() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectedDevicesMenuActivity_ .super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Removing a device from a time rule runs in the background. The device item is captured as a
     * final parameter.
     */
    @Override
    protected void deleteDeviceFromTimerule(final NetworkDeviceItem device) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ConnectedDevicesMenuActivity_ .super.deleteDeviceFromTimerule(device);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    /**
     * Builds the launch intent with typed extras. At most one of the two fragment fields is set,
     * depending on the constructor used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<ConnectedDevicesMenuActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, ConnectedDevicesMenuActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ConnectedDevicesMenuActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ConnectedDevicesMenuActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Tries the support fragment first, then the platform fragment, then an Activity context.
         * Only the platform fragment and Activity paths pass lastOptions. For any other Context
         * the plain startActivity drops the request code, so no result ever reaches the caller.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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

        /**
         * Each setter stores its value under the same key that injectExtras_ reads, so a value set
         * here reaches the matching field on launch.
         */
        public ConnectedDevicesMenuActivity_.IntentBuilder_ dataErrorState(boolean dataErrorState) {
            return super.extra(DATA_ERROR_STATE_EXTRA, dataErrorState);
        }

        public ConnectedDevicesMenuActivity_.IntentBuilder_ apType(RouterWlan.ApType apType) {
            return super.extra(AP_TYPE_EXTRA, apType);
        }

        public ConnectedDevicesMenuActivity_.IntentBuilder_ showAllHosts(boolean showAllHosts) {
            return super.extra(SHOW_ALL_HOSTS_EXTRA, showAllHosts);
        }

        public ConnectedDevicesMenuActivity_.IntentBuilder_ frequency(RouterWlan.Frequency frequency) {
            return super.extra(FREQUENCY_EXTRA, frequency);
        }

    }

    /**
     * Shared by IntentBuilder_ and injectExtras_. Changing a key here changes it in both places,
     * but intents built with the old key will no longer be read.
     */
    public final static String DATA_ERROR_STATE_EXTRA = "EXTRA_DATA_ERROR_STATE";
    public final static String AP_TYPE_EXTRA = "EXTRA_AP_TYPE";
    public final static String SHOW_ALL_HOSTS_EXTRA = "EXTRA_SHOW_ALL_HOSTS";
    public final static String FREQUENCY_EXTRA = "EXTRA_FREQ_BAND";
}
