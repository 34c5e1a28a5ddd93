/*
 * Sets up an activity showing a map, compass and direction views using AndroidAnnotations.
 * onCreate injects colors, helpers, the TSoeTask and launch extras, then inflates the layout; the
 * resulting notification binds views, the close-button click and the map fragment, and finally
 * calls start(). The TSoeTask survives configuration changes inside a private holder that
 * onRetainCustomNonConfigurationInstance returns and init_ unpacks, while
 * getLastCustomNonConfigurationInstance hides that holder from the base class. Callback and work
 * methods are overridden to run their superclass bodies on the main thread (one after three
 * seconds) or on a background thread. IntentBuilder_ adds typed setters for the three launch
 * extras.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel_;
import de.meldalio.android.dslhilfe.service.TSoeTask;
import de.meldalio.android.dslhilfe.service.TSoeTask_;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.wifi.DSLHilfeWifiManager_;
import de.meldalio.android.dslhilfe.ui.FloatingViewScrollView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.lte.nosignal.ErrorAssistantLTEFinderSubflowHandler_;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupRouterHandler_;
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

public final class LteFinderFunctionActivity_ extends LteFinderFunctionActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by the IntentBuilder_ setters, which write them, and injectExtras_, which
     * reads them back into fields.
     */
    public final static String GPS_VALUE_EXTRA = "GPS_COORD";
    public final static String CALIBRATE_SENSOR_EXTRA = "CALIBRATE_SENSOR";
    public final static String M_REQUESTING_LOCATION_UPDATES_EXTRA = "REQUESTING_LOCATION_UPDATES_KEY";
    /**
     * Made current only during init_ so this activity's listener registration lands here; it is
     * notified by each setContentView override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs before super.onCreate so the base class already sees injected helpers, extras
        // and any retained task.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call fires onViewChanged, so views, the map fragment and start() come only after
        // the base onCreate has returned.
        setContentView(R.layout.hybrid_ltefinder_function);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Colors are resolved once from resources here, before any view exists.
        mMagentaColor = ContextCompat.getColor(this, R.color.dt_primary_corporate_magenta);
        mGreyColor = ContextCompat.getColor(this, R.color.dt_gray38);
        windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
        // Reads the superclass's raw retained object, because this class's own override returns
        // only the wrapped part. A non-null holder means a configuration change occurred, so the
        // earlier TSoeTask is reused and rebind(this) is given this new activity.
        NonConfigurationInstancesHolder nonConfigurationInstances = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (nonConfigurationInstances!= null) {
            tMapsArcGISUtils = nonConfigurationInstances.tMapsArcGISUtils;
            ((TSoeTask_) tMapsArcGISUtils).rebind(this);
        }
        errorAssistHelper = ErrorAssistHelper_.getInstance_(this);
        setupSpeedportHandler = SetupRouterHandler_.getInstance_(this);
        over = Overlay_.getInstance_(this);
        trackingParamCache = TrackingParamCacheModel_.getInstance_(this);
        errorAssistantLteFinderSubflowHandler = ErrorAssistantLTEFinderSubflowHandler_.getInstance_(this);
        wifiManager = DSLHilfeWifiManager_.getInstance_(this);
        // Without a retained task, one is taken from TSoeTask_.getInstance_.
        if (tMapsArcGISUtils == null) {
            tMapsArcGISUtils = TSoeTask_.getInstance_(this);
        }
        if (tMapsArcGISUtils == null) {
            tMapsArcGISUtils = TSoeTask_.getInstance_(this);
        }
        // Extras are injected before afterTelekomStyledInjected, so that hook sees gpsValue,
        // calibrateSensor and mRequestingLocationUpdates.
        injectExtras_();
        afterTelekomStyledInjected();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Rebinding after each content change keeps the view fields pointing at the current
        // hierarchy.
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
     * Entry points for launching this screen; pass a fragment to have startForResult return the
     * result to it.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups return null for ids the layout lacks; the casts fix the widget types expected
        // for these ids.
        infoAreaTitle = (TextView) hasViews.internalFindViewById(R.id.info_area_title);
        infoAreaDescription = (TextView) hasViews.internalFindViewById(R.id.info_area_desc);
        infoAreaQuestion = (TextView) hasViews.internalFindViewById(R.id.info_area_question);
        splitButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.split_button_bar);
        oneWayButtonBar = (RelativeLayout) hasViews.internalFindViewById(R.id.one_way_button_bar);
        continueButton = (Button) hasViews.internalFindViewById(R.id.continue_button);
        cancelButton = (Button) hasViews.internalFindViewById(R.id.cancel_button);
        collapsingToolbarLayout = (CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) hasViews.internalFindViewById(R.id.app_bar);
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        navigationBarLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.navigation_bar);
        toolbarTitleHelper = (TextView) hasViews.internalFindViewById(R.id.toolbar_title_helper);
        floatingViewScrollView = (FloatingViewScrollView) hasViews.internalFindViewById(R.id.scrollview_info_area);
        headlineAreaTitle = (TextView) hasViews.internalFindViewById(R.id.headline_area_title);
        nestedScrollView = (NestedScrollView) hasViews.internalFindViewById(R.id.nested_scroll_view_layout);
        mapContainer = (RelativeLayout) hasViews.internalFindViewById(R.id.map_container);
        fadingCross = (ImageView) hasViews.internalFindViewById(R.id.fading_cross);
        lteCompassView = (ImageView) hasViews.internalFindViewById(R.id.lte_compass_view);
        lteSignalTitle = (TextView) hasViews.internalFindViewById(R.id.lte_signal_title);
        lteHint = (TelekomTextView) hasViews.internalFindViewById(R.id.lte_hint);
        lteDirectonArrow = (ImageView) hasViews.internalFindViewById(R.id.lte_direction_arrow);
        // The close button is optional: without it no click handler is set, and no click on it can
        // reach onClickCloseButton.
        View view_navigation_bar_close_button = hasViews.internalFindViewById(R.id.navigation_bar_close_button);
        if (view_navigation_bar_close_button!= null) {
            view_navigation_bar_close_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LteFinderFunctionActivity_.this.onClickCloseButton();
                }
            }
            );
        }
        // The map fragment of the served maps library is a platform fragment, so it is looked up
        // through the FragmentManager after the views are bound. The result is null if the layout
        // has no such fragment.
        mapFragment = ((MapFragment) getFragmentManager().findFragmentById(R.id.map));
        // start() runs last, after every view field and mapFragment are assigned.
        start();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder nonConfigurationInstances = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        return ((nonConfigurationInstances == null)?null:nonConfigurationInstances.superNonConfigurationInstance);
    }

    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        // Packs the base class's retained object together with the current TSoeTask; init_ unpacks
        // both after the configuration change.
        NonConfigurationInstancesHolder holder_ = new NonConfigurationInstancesHolder();
        holder_.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder_.tMapsArcGISUtils = tMapsArcGISUtils;
        return holder_;
    }

    /**
     * Only keys present in the extras overwrite their fields, so a missing key keeps the field's
     * current value; with no extras at all nothing changes.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(GPS_VALUE_EXTRA)) {
                gpsValue = ((String) extras_.getString(GPS_VALUE_EXTRA));
            }
            if (extras_.containsKey(CALIBRATE_SENSOR_EXTRA)) {
                calibrateSensor = ((String) extras_.getString(CALIBRATE_SENSOR_EXTRA));
            }
            if (extras_.containsKey(M_REQUESTING_LOCATION_UPDATES_EXTRA)) {
                mRequestingLocationUpdates = extras_.getBoolean(M_REQUESTING_LOCATION_UPDATES_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    protected void hybridSimPinHaCheck(final boolean hasSIM) {
        // Posted to the main-thread handler with zero delay, so the superclass body runs on the
        // main thread after the caller has returned.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderFunctionActivity_.super.hybridSimPinHaCheck(hasSIM);
            }
        }
        , 0L);
    }

    @Override
    protected void hybridValuesRead(final boolean isOK) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderFunctionActivity_.super.hybridValuesRead(isOK);
            }
        }
        , 0L);
    }

    @Override
    public void showWarningLeaving(final HelpAndServicesActivity.DialogType dialogType, final String url, final boolean vorgangGestartetAvailable, final TrackingCodeEvents trackingCode, @Nullable final Map<String, ?> additionalInfo, final int dialogTitle, final int dialogMessage) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderFunctionActivity_.super.showWarningLeaving(dialogType, url, vorgangGestartetAvailable, trackingCode, additionalInfo, dialogTitle, dialogMessage);
            }
        }
        , 0L);
    }

    @Override
    public void errorCallbackFromRestSoe(final String errorprefix) {
        // The TSoeTask result callbacks are posted to the main thread the same way, so their
        // superclass bodies run there whatever thread reports the result.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderFunctionActivity_.super.errorCallbackFromRestSoe(errorprefix);
            }
        }
        , 0L);
    }

    @Override
    public void successCallbackFromDirectionSoe(final String tmapdata) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderFunctionActivity_.super.successCallbackFromDirectionSoe(tmapdata);
            }
        }
        , 0L);
    }

    @Override
    protected void showOverlay() {
        // Posted with a 3000 ms delay, so the overlay is shown about three seconds after the call,
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LteFinderFunctionActivity_.super.showOverlay();
            }
        }
        , 3000L);
    }

    @Override
    protected void readHybridValues() {
        // Runs the superclass body on a BackgroundExecutor thread; a thrown Throwable goes to the
        // default uncaught-exception handler instead of being lost in the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    LteFinderFunctionActivity_.super.readHybridValues();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void readTMapsLTECoverage(final Location location) {
        // The coverage lookup for the given location runs on a background thread with the same
        // error forwarding.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    LteFinderFunctionActivity_.super.readTMapsLTECoverage(location);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Carries the TSoeTask across configuration changes alongside whatever the base class retains.
     */
    private static class NonConfigurationInstancesHolder {

        public TSoeTask tMapsArcGISUtils;
        public Object superNonConfigurationInstance;
    }

    /**
     * Remembers the launching fragment, if any, so startForResult can route the result to it.
     */
    public static class IntentBuilder_
          extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LteFinderFunctionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), LteFinderFunctionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LteFinderFunctionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order is support fragment, platform fragment, then Activity context. A non-Activity
            // context can't get results, so it uses startActivity and ignores requestCode. The
            // support fragment path passes no options bundle.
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
         * Each setter stores its value under the matching extra key and returns this builder for
         * chaining; injectExtras_ reads the value back in the started activity.
         */
        public LteFinderFunctionActivity_.IntentBuilder_ gpsValue(String gpsValue) {
            return ((LteFinderFunctionActivity_.IntentBuilder_) super.extra(GPS_VALUE_EXTRA, gpsValue));
        }

        public LteFinderFunctionActivity_.IntentBuilder_ calibrateSensor(String calibrateSensor) {
            return ((LteFinderFunctionActivity_.IntentBuilder_) super.extra(CALIBRATE_SENSOR_EXTRA, calibrateSensor));
        }

        public LteFinderFunctionActivity_.IntentBuilder_ mRequestingLocationUpdates(boolean mRequestingLocationUpdates) {
            return ((LteFinderFunctionActivity_.IntentBuilder_) super.extra(M_REQUESTING_LOCATION_UPDATES_EXTRA, mRequestingLocationUpdates));
        }

    }

}
