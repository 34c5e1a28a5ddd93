/*
 * Runs the app's home screen: it shows a home fragment, registers the installation with a token
 * and user backend on a background thread, and routes taps on the home tiles into the setup, error
 * assistant, router and WLAN flows. onCreate builds the fragment and starts registration, onStart
 * handles app indexing, tracking, the state left behind by the error assistant and any pending
 * URL, and start() wires the drawer, the debug long press and crash reporting once views are
 * bound. The preference "shouldAnimBeShown" links three callbacks: onBackPressed sets it, onCreate
 * reads it to choose animations, and onResume clears it. onClick resets the shared router and
 * topology state before each flow begins.
 */
package de.meldalio.android.dslhilfe.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.security.ProviderInstaller;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;
import de.meldalio.android.dslhilfe.network.manager.TopologyManager;
import de.meldalio.android.dslhilfe.network.onebackend.TLSSocketFactory;
import de.meldalio.android.dslhilfe.network.onebackend.TrustManagerManipulator;
import de.meldalio.android.dslhilfe.network.speedtest.controller.BackgroundSpeedtestBean;
import de.meldalio.android.dslhilfe.network.speedtest.interfaces.ICreateUserRequests;
import de.meldalio.android.dslhilfe.network.speedtest.interfaces.ITokenRequests;
import de.meldalio.android.dslhilfe.network.speedtest.interfaces.IUserRequests;
import de.meldalio.android.dslhilfe.network.speedtest.model.NewToken;
import de.meldalio.android.dslhilfe.network.speedtest.model.RequestToken;
import de.meldalio.android.dslhilfe.network.speedtest.util.JsonHelper;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.ConfigureLog4J;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.debug.ApplicationDebugActivity_;
import de.meldalio.android.dslhilfe.ui.activity.debug.RouterDebugActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistantCallForwardingOverlay;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.MyWlanMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity;
import de.meldalio.android.dslhilfe.ui.activity.permissions.DataCollectionPermissionActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupMainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.fragment.HomeScreenFragment;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.Overlay;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;
import net.hockeyapp.android.UpdateManager;

import okhttp3.OkHttpClient;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.rest.spring.annotations.RestService;
import org.apache.log4j.Logger;

import retrofit2.Retrofit;

@EActivity
public class MainMenuActivity extends DrawerActivity {

    private static final Logger logger = Logger.getLogger(MainMenuActivity.class);
    public static final String EXTRA_SHOW_WLAN_SHARE_INFO = "EXTRA_SHOW_WLAN_SHARE_INFO";
    /**
     * Intent extra key whose value is a router model name; onCreate reads it, and onClick forwards
     * it unchanged to the WLAN menu under the same key.
     */
    public static final String EXTRA_UNSUPPORTED_GUEST_WLAN = "UNSUPPORTED_GUEST_WLAN";

    static final Uri WEB_URL = null;
    /**
     * Passed with WEB_URL into the app indexing view action; onStart and onStop build that action
     * from the same values, so the end call describes the same view as the start call.
     */
    static final Uri APP_URI = Uri.parse("android-app://de.meldalio.android.dslhilfe/telekomdslhilfe/dsl-hilfe-app/home");

    /**
     * Tag used to add the fragment on a fresh start and to look it up again after recreation; both
     * uses must keep the same string.
     */
    public static final String HOME_SCREEN_FRAGMENT = "HOME_SCREEN_FRAGMENT";

    /**
     * Filled from the launching intent by AndroidAnnotations and stays false when the extra is
     * absent.
     */
    @Extra(EXTRA_SHOW_WLAN_SHARE_INFO)
    protected boolean showWLanShareDialog = false;

    /**
     * Generated preference accessor; onStart reads the openUrl entry, acts on it and removes it.
     */
    @Pref
    ISharedPrefs_ sharedPrefs;

    @ViewById(R.id.header)
    protected ImageView headerImage;

    @ViewById(R.id.drawer_version)
    TextView mVersionView;

    @ViewById(R.id.main_menu_drawer_layout)
    DrawerLayout mDrawerLayout;

    @ViewById(R.id.main_menu_drawer_toggle)
    ImageButton mDrawerToggle;

    @Bean
    protected Overlay overlay;

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @Bean
    protected MyRouterHandler myRouterHandler;

    @Bean
    protected UserPreferencesDAO userPreferencesDAO;

    @Bean
    protected ConnectionRegainDecisionMaker connectionRegainDecisionMaker;

    @RestService
    protected ICreateUserRequests createUserRequests;

    @RestService
    protected ITokenRequests tokenRequests;

    @RestService
    protected IUserRequests userRequests;

    @Bean
    protected BackgroundSpeedtestBean backgroundSpeedtestBean;

    /**
     * Injected as a bean, although onStart still creates an instance itself if this field is null.
     */
    @Bean
    protected ErrorAssistantCallForwardingOverlay eaCallForwardingOverlay;

    @Bean
    ErrorAssistHelper errorAssistHelper;

    @Bean
    protected DataCollectionController dataCollectionController;

    @AnimationRes(R.anim.slide_down)
    protected Animation slideDownAnim;

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop, so it is live only
     * between start and stop.
     */
    private GoogleApiClient mClient;
    /**
     * Copied from the intent in onCreate; null or empty makes onClick open the WLAN menu without
     * the extra.
     */
    private String volatileRouterModelnName;
    private boolean CUSTOMER_DEBUG = false;
    /**
     * Default shared preferences holding the animation flag; assigned in onCreate before
     * shouldAnimationBeShown first reads it.
     */
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // On a fresh start the fragment is created with the current animation flag; after
        // recreation the fragment manager restores it, so it is only looked up by tag and given
        // this activity as click listener again.
        if (savedInstanceState == null) {
            HomeScreenFragment fragment = HomeScreenFragment.newInstance(this, shouldAnimationBeShown());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment, HOME_SCREEN_FRAGMENT).commit();
        } else {
            HomeScreenFragment fragment = (HomeScreenFragment) getSupportFragmentManager().findFragmentByTag(HOME_SCREEN_FRAGMENT);
            fragment.setOnClickListener(this);
        }

        // The same flag also slides the drawer toggle in; it is true only when the previous
        // instance left through onBackPressed.
        if (shouldAnimationBeShown()) {
            mDrawerToggle.startAnimation(slideDownAnim);
        }

        volatileRouterModelnName = getIntent().getStringExtra(MainMenuActivity.EXTRA_UNSUPPORTED_GUEST_WLAN);


        // false selects the production data set and endpoints; the @Background annotation moves
        // the network calls off the UI thread, so onCreate returns without waiting.
        registerDevice(false);
        // The receiver's subscription is disposed again in onPause and onDestroy through
        // clearDisposable.
        backgroundSpeedtestBean.registerWlanConnectionEstablishedReceiver();
    }

    private static Retrofit createBaseRetrofit() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

        if(Build.VERSION.SDK_INT < 20) {
            try {
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                builder.followSslRedirects(true)
                        .sslSocketFactory(new TLSSocketFactory(), new TrustManagerManipulator())
                        .build();
                retrofitBuilder.client(builder.build());
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
            }
        }

        return retrofitBuilder.build();
    }

    /**
     * Runs a chain of blocking requests: request a token, store its act value, create the user,
     * set the Authorization header and register the device record keyed by the installation ID. An
     * exception at any step skips the remaining steps and is only logged, so values stored before
     * the failure stay stored.
     */
    @Background
    protected void registerDevice(boolean test) {
        updatePlayServicesForTLSFix();
        try {
            NewToken newToken;

            // Both branches build the token request the same way, taking decoded segments 2, 1 and
            // 4 for the first argument and 3 and 0 for the second, and differ only in data set and
            // endpoint, so a change to one must be mirrored in the other.
            if (test) {
                RequestToken requestToken = new RequestToken(
                        new String(Base64.decode(NetworkConstants.upnpDataSet[2], Base64.DEFAULT), "UTF-8")
                                + new String(Base64.decode(NetworkConstants.upnpDataSet[1], Base64.DEFAULT), "UTF-8")
                                + new String(Base64.decode(NetworkConstants.upnpDataSet[4], Base64.DEFAULT), "UTF-8"),
                        new String(Base64.decode(NetworkConstants.upnpDataSet[3], Base64.DEFAULT), "UTF-8")
                                + new String(Base64.decode(NetworkConstants.upnpDataSet[0], Base64.DEFAULT), "UTF-8"),
                        userPreferencesDAO.getInstallationID());
                newToken = tokenRequests.requestTokenTest(requestToken);
            } else {
                RequestToken requestToken = new RequestToken(
                        new String(Base64.decode(NetworkConstants.upnpDataSetProd[2], Base64.DEFAULT), "UTF-8")
                                + new String(Base64.decode(NetworkConstants.upnpDataSetProd[1], Base64.DEFAULT), "UTF-8")
                                + new String(Base64.decode(NetworkConstants.upnpDataSetProd[4], Base64.DEFAULT), "UTF-8"),
                        new String(Base64.decode(NetworkConstants.upnpDataSetProd[3], Base64.DEFAULT), "UTF-8")
                                + new String(Base64.decode(NetworkConstants.upnpDataSetProd[0], Base64.DEFAULT), "UTF-8"),
                        userPreferencesDAO.getInstallationID());
                newToken = tokenRequests.requestToken(requestToken);
            }


            // A null token or an empty act value skips user creation and device registration and
            // only records a network fault event.
            if (newToken != null && !TextUtils.isEmpty(newToken.act)) {
                userPreferencesDAO.setOneBackendAuth(newToken.act);
                if (test) {
                    createUserRequests.createUserTest(newToken.act);
                    // The header is read back from the preference just written, so it carries the
                    // same act value as the token.
                    userRequests.setHeader("Authorization", userPreferencesDAO.getOneBackendAuth());
                    userRequests.registerDeviceTest(JsonHelper.generateDeviceRecordForm(userPreferencesDAO.getInstallationID()));
                } else {
                    createUserRequests.createUser(newToken.act);
                    userRequests.setHeader("Authorization", userPreferencesDAO.getOneBackendAuth());
                    userRequests.registerDevice(JsonHelper.generateDeviceRecordForm(userPreferencesDAO.getInstallationID()));
                }
            } else {
                // The %path% placeholder in the event code is replaced with the request path that
                // failed.
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ONEBACKEND_NETWORK_FAULT.toString().replace("%path%", "users/requestToken"));
            }
        } catch (Exception e) {
            logger.warn(e);
        }
    }

    /**
     * On API levels below 20 it asks Play services to install an updated security provider before
     * the HTTPS calls; either failure type is logged and registration still goes ahead.
     */
    private void updatePlayServicesForTLSFix() {
        if(Build.VERSION.SDK_INT < 20) {
            try {
                ProviderInstaller.installIfNeeded(this);
            } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                logger.warn(e);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The client is connected before the view action is started, and onStop ends the action
        // before disconnecting.
        mClient.connect();
        Action viewAction = Action.newAction(Action.TYPE_VIEW, getString(R.string.main_menu_subline), WEB_URL, APP_URI);
        AppIndex.AppIndexApi.start(mClient, viewAction);

        mVersionView.setText(DSLHilfeApplication.getApplicationVersion());

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        // This check runs before the flow context is reset further down, so it sees the context
        // left by the screen that returned here.
        if (FlowNavigationHelper.FlowContext.ERRORASSIST.equals(flowNavigationHelper.getFlowContext())) {
            if (!userPreferencesDAO.getDataCollectionPermission()) {
                // The counter grows on each such start while permission is missing, and the screen
                // opens only on multiples of three: counts 1 and 2 skip, 3 prompts, 4 and 5 skip,
                // 6 prompts.
                int count = userPreferencesDAO.getDataCollectionPermissionCounter() + 1;
                userPreferencesDAO.setDataCollectionPermissionCounter(count);
                if (count % 3 == 0) { // ask for permission every third time
                    Bundle b = new Bundle();
                    b.putSerializable("CALLER_TYPE", DataCollectionPermissionActivity.CALLER.FEHLERASSISTENT);
                    IntentBuilder.buildAndStartForResult(this, DataCollectionPermissionActivity_.class, b);
                }
            } else {
                dataCollectionController.sendErrorassistantDataCollection(this);
            }
            // Null extras or a missing key skip the overlay; the overlay is set up with this
            // activity before it is shown.
            if (extras != null && extras.getBoolean("ShowCallForwardingOverlay")) {
                if (eaCallForwardingOverlay == null) {
                    eaCallForwardingOverlay = new ErrorAssistantCallForwardingOverlay();
                }
                eaCallForwardingOverlay.setup(this);
                eaCallForwardingOverlay.showOverlay();
            }
        }

        // Reset all context infos

        errorAssistHelper.reset();
        // Clearing both helpers on every start means later returns to this screen don't repeat the
        // error assistant handling above.
        flowNavigationHelper.resetFlowContext();

        // Only hierarchical data URIs are checked for a deep link; opaque URIs and launches
        // without data are both tracked as a plain home view.
        Uri caughtUri = getIntent().getData();
        if (caughtUri != null && caughtUri.isHierarchical()) {
            String url = getIntent().getDataString();

            //Tracking it
            if (url != null && url.startsWith("telekomdslhilfe:")) {
                // Deep links with the app's own scheme prefix are tracked with the full URL as an
                // extra value.
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_HOME, "dslh_deeplink", url);
            } else {
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_HOME);
            }
        } else {
            //Track normal open
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_HOME);
        }

        // A URL stored in preferences is opened once in a view intent and then removed, so the
        // next onStart doesn't open it again.
        if (!TextUtils.isEmpty(sharedPrefs.openUrl().get())) {
            Intent callingIntent = new Intent(Intent.ACTION_VIEW);
            callingIntent.setData(Uri.parse(sharedPrefs.openUrl().get()));
            startActivity(callingIntent);
            sharedPrefs.openUrl().remove();
        }
    }

    private boolean shouldAnimationBeShown() {
        // Defaults to false when the flag was never written.
        return prefs.getBoolean("shouldAnimBeShown", false);
    }

    @Override
    protected void onStop() {

        // Built from the same values as in onStart so the end call pairs with the earlier start
        // call.
        Action viewAction = Action.newAction(Action.TYPE_VIEW, getString(R.string.main_menu_subline), WEB_URL, APP_URI);
        AppIndex.AppIndexApi.end(mClient, viewAction);
        mClient.disconnect();

        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag on resume limits the animation to the first start after a back press:
        // back press writes true, the next onCreate reads it, and this resume sets it to false.
        showAnimation(false);
    }

    private void showAnimation(boolean shouldBeShown) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("shouldAnimBeShown", shouldBeShown);
        editor.apply();
        editor.commit();
    }

    /**
     * Registers the HockeyApp crash manager with a listener that attaches router details and
     * recent logs to crash reports. Two paths reach sendTrackingWithCrash: the listener with true
     * when new crashes are found, and a delayed call with false after 2000 ms; its guard flag lets
     * only the first of them log.
     */
    private void handlePossibleCrash() {
        try {
            CrashManager.register(this, DSLHilfeApplication.HOCKEY_SDK_APP_ID, new CrashManagerListener() {
                @Override
                public String getDescription() {
                    String lineSeparator = System.getProperty("line.separator");
                    StringBuilder crashTrack = new StringBuilder();
                    String description = "";

                    try {
                        // The router section is written only when a router is set; the firmware
                        // line additionally needs both status and its firmware version to be
                        // non-null.
                        if (routerProvider != null && routerProvider.getRouter() != null) {

                            crashTrack.append("***** ROUTER / DEVICE DATA *****");
                            crashTrack.append(lineSeparator);

                            crashTrack.append(routerProvider.getRouter().getFriendlyName() + lineSeparator);


                            crashTrack.append(routerProvider.getRouter().getDeviceName() + lineSeparator);
                            crashTrack.append(routerProvider.getRouter().getDeviceDescription() + lineSeparator);

                            if (routerProvider.getRouter().status != null && routerProvider.getRouter().status.firmwareVersion != null) {
                                crashTrack.append(routerProvider.getRouter().status.firmwareVersion.toFullString() + lineSeparator);
                            }
                        }

                        // Log text is appended after the router section, read with the size limit
                        // the application reports.
                        crashTrack.append(lineSeparator).append("***** LOGS *****")
                                .append(lineSeparator)
                                .append(ConfigureLog4J.readLogs(DSLHilfeApplication.getLogFileSize()));

                        description = crashTrack.toString();

                    } catch (Exception e) {
                        logger.warn(e);
                        description = crashTrack.toString();
                    }

                    return description;
                }

                @Override
                public void onNewCrashesFound() {
                    // Marks the crash as handled before the listener's default behaviour runs, so
                    // the delayed check that follows does nothing.
                    sendTrackingWithCrash(true);

                    super.onNewCrashesFound();

                }

                @Override
                public void onCrashesNotSent() {
                    logger.warn("Could <NOT> send crashes to hockey");

                    super.onCrashesNotSent();
                }

                @Override
                public void onCrashesSent() {
                    logger.warn("Sent crashes to hockey");

                    super.onCrashesSent();
                }

            });
        } catch (Exception e) {
        }

        Delayed.perform(() -> sendTrackingWithCrash(false), 2000);
    }

    /**
     * Set by the first sendTrackingWithCrash call and never cleared, so the result is logged once
     * per activity instance.
     */
    boolean alreadySendCrash = false;

    /**
     * synchronized together with the flag makes the crash callback and the delayed call log only
     * once, even when they arrive on different threads.
     */
    protected synchronized void sendTrackingWithCrash(boolean crashFound) {
        if (alreadySendCrash) return;

        if (crashFound) {
            logger.info("Found crash");
        } else {
            logger.info("Found NO crash");
        }

        alreadySendCrash = true;
    }

    @AfterViews
    @Override
    public void start() {
        super.start();

        // Widens the drawer toggle's touch area inside its parent by getBU(2).
        UIUtils.expandTouchArea((View) mDrawerToggle.getParent(), mDrawerToggle, getBU(2));
        // A long press on the header image opens a debug screen.
        headerImage.setOnLongClickListener(this::onDebugLongClick);

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Each opening of the drawer is tracked as a menu view.
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });


        // Crash handling is registered only after the views are bound, since start runs through
        // @AfterViews.
        handlePossibleCrash();
    }

    private boolean onDebugLongClick(View v) {
        logger.info(">  > >> entered DEBUG << <  <");
        navigateToDebug();
        // Returning true consumes the long press so no click follows it.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back handling goes in order: an open drawer is closed first; otherwise a visible overlay
        // cancels router discovery, drops the router's WLAN data and any pending packages while
        // the activity stays open; only then is the animation flag set and the activity left.
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            if (isOverlayDisplayed()) {
                myRouterHandler.cancelDeviceDiscovery(getOverlay());
                myRouterHandler.setCanceled(true);
                routerProvider.getRouter().routerWlanData=null;
                if (routerProvider.getRouter().presentationController!=null) {
                    routerProvider.getRouter().presentationController.cancelAllPackages();
                }
            } else {
                showAnimation(true);
                super.onBackPressed();
            }
        }
    }

    protected void navigateToDebug() {
        // The flag chooses between the router debug screen and the application debug screen.
        if (CUSTOMER_DEBUG) {
            IntentBuilder.buildAndStartForResult(this, RouterDebugActivity_.class);
        } else {
            IntentBuilder.buildAndStartForResult(this, ApplicationDebugActivity_.class);
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the update manager and disposes the speed test subscription; onDestroy
        // repeats both steps.
        UpdateManager.unregister();
        backgroundSpeedtestBean.clearDisposable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateManager.unregister();
        backgroundSpeedtestBean.clearDisposable();
    }

    @Override
    public int getMenuIndex() {
        // Returns 0 as this screen's menu index for DrawerActivity.
        return 0;
    }

    @Override
    public void onClick(View v) {

        // Each tile tap first installs a fresh generic router and clears the topology, so no data
        // from an earlier discovery reaches the new flow.
        routerProvider.setRouter(new GenericRouter(new NetworkBaseDevice()));
        TopologyManager.INSTANCE.clear();

        // The tile is identified by its Integer view tag: 0 setup, 1 error assistant, 2 router, 3
        // WLAN; any other tag only leaves the reset above.
        switch ((Integer) v.getTag()) {
            case 0:
                flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.SETUP);
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA);
                IntentBuilder.buildAndStartForResult(this, SetupMainMenuActivity_.class);
                break;
            case 1:
                // Reset all context infos
                errorAssistHelper.reset();
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_HOME_FA);
                IntentBuilder.buildAndStartForResult(this, ErrorAssistantIntroActivity_.class);
                break;
            case 2:
                flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.MYSPEEDPORT);
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_SPEEDPORT);
                // The router flow doesn't open a screen directly; it checks the WLAN connection
                // and searches for the router through the handler.
                checkWlanConnectionAndSearchRouter(myRouterHandler);
                break;
            case 3:
                flowNavigationHelper.setFlowContext(FlowNavigationHelper.FlowContext.MYWLAN);
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MEIN_WLAN);
                // With a model name from the launch intent, the WLAN menu is opened with it under
                // the same extra key.
                if (TextUtils.isEmpty(volatileRouterModelnName)) {
                    IntentBuilder.buildAndStartForResult(this, MyWlanMenuActivity_.class);
                } else {
                    IntentBuilder.buildAndStartForResult(this, MyWlanMenuActivity_.class, EXTRA_UNSUPPORTED_GUEST_WLAN, volatileRouterModelnName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getIdentifier() {
        return "0.0";
    }


    @Override
    public int getLayout() {
        // Layout this activity is built from; it holds the ids bound above, including the fragment
        // container and the drawer.
        return R.layout.main_page_root;
    }
}
