/*
 * Runs the connect step of router setup. A percentage counter runs on a CountDownTimer toward 100,
 * and on the first resume the router's connection state decides whether ACS/ARK provisioning, a
 * TR-064 write or a direct end screen follows. The callbacks in newSetupProgress chain
 * asynchronous router and web-service steps, and several of them end in startAnimationFinished,
 * which restarts the timer with a short duration so the bar completes quickly. When the timer
 * finishes, showProgressEnd picks the next screen from flow context, contract type and router
 * features. globalProgressCounter and mResumeProgress survive recreation, so onResume can continue
 * the bar instead of rerunning the branching.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Access;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.TrackingParamCacheModel;
import de.meldalio.android.dslhilfe.model.interfaces.ITrackingParamCacheModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.acsservice.NewACSUtils;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.interfaces.ICommunicationFinished;
import de.meldalio.android.dslhilfe.network.interfaces.INewSetupProgress;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.base.UnsupportedAreaToWebUIActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis.ErrorAssistChecklistActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModuls_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter1.InitialEnterCredentialsActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;
import org.apache.log4j.Logger;

/**
 * Setup Connect
 * Maximum Waitingtime 540 seconds
 */

@EActivity(R.layout.hybrid_setup_new_no_button)
public class SetupNewConnectActivity extends TelekomStyledActivity {

    private static final Logger logger = Logger.getLogger(SetupNewConnectActivity.class);

    /**
     * Full duration of a regular bar run; startSetup spreads it over 100 - globalProgressCounter
     * ticks, so starting from 0 each percent takes 5400 ms.
     */
    private final int maxProgressTime = 540000; // 9 Minutes

    /**
     * Displayed percentage, raised by one per timer tick; kept in saved instance state so a
     * recreated activity continues from the same value instead of starting at 0.
     */
    @InstanceState
    protected int globalProgressCounter = 0;

    /**
     * False until the first onResume has run; while false, startSetup is called with branching, so
     * the connection check and setup routing run only once per saved state.
     */
    @InstanceState
    protected boolean mResumeProgress = false;

    protected ObjectAnimator objectAnimator;

    protected @ViewById(R.id.percentageText) TelekomTextView percentageText;
    protected @ViewById(R.id.percentageTextPercent) TelekomTextView percentageTextPercent;

    /**
     * Built in initNewSetupInterface and passed as the progress listener to NewACSUtils and
     * setupController calls; the steps of the setup chain continue from its methods.
     */
    private INewSetupProgress newSetupProgress;
    /**
     * The single progress timer; each restart cancels the previous one first, so two timers never
     * advance the counter at the same time.
     */
    private CountDownTimer setupTimer;
    protected @Bean ChecklistSubflowHandler checklistSubflowHandler;
    protected @Bean NewACSUtils newACSUtils;
    /**
     * Supplies the error type and the multiple-errors state that change both the branching and the
     * end screen in the error assistant flow.
     */
    protected @Bean ErrorAssistHelper errorAssistHelper;
    public @Bean(TrackingParamCacheModel.class) ITrackingParamCacheModel trackingParamCache;
    /**
     * Its flow context decides whether showProgressEnd uses the error-assistant screens or the
     * regular setup end screens.
     */
    @Bean FlowNavigationHelper flowNavigationHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Keeps the display on during a wait of up to nine minutes, which would otherwise often
        // outlast the screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Initialise GUI from XML
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();
        setTopImage(-1);
        setInfoTitleAndDescription(R.string.setup_new_connect_description1, -1);
        percentageText.setVisibility(View.VISIBLE);
        percentageTextPercent.setVisibility(View.VISIBLE);
        // Shows the restored counter at once, so a recreated screen does not show 0 until the
        // first tick.
        percentageText.setText(String.valueOf(globalProgressCounter));
        removeNavButtons();
        // check the trackingcodes based on the current router setup
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_ANMELDEN);
        } else {
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_ANMELDEN);
        }
        // Has to run here, because the delayed startSetup triggered from onResume reads
        // newSetupProgress while branching.
        initNewSetupInterface();
    }

    /**
     * Start Timer when Animation disappears
     *
     * @param millisRemaining
     */
    public void startAnimationFinished(final int millisRemaining) {
        // Reuses startSetup without branching and spreads the new duration over the remaining
        // percent; for example, 15000 ms from 40 gives a tick every 250 ms.
        startSetup(millisRemaining, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the animator and the timer so that no ticks and no onFinish navigation happen
        // while paused; onResume starts the timer again from the saved counter.
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }
        if (setupTimer != null) {
            setupTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume always runs startSetup with branching. Later resumes restart the timer
        // from the saved counter with the full 540000 ms, unless the counter already stood at 100.
        if (!mResumeProgress || globalProgressCounter != 100) {
            startSetup(maxProgressTime, !mResumeProgress);
        }
        if (mResumeProgress) {
            // startSetup is skipped once the counter reached 100, so this check still sees the
            // value saved before backgrounding.
            if (globalProgressCounter == 100) { // if the progress already reached 100 before backgrounding, show the success or failure view.
                showProgressEnd();
            }
        } else {
            mResumeProgress = true; // progress will be resumed for each onResume besides the first
        }
    }

    /**
     * AndroidAnnotations posts this call to the UI thread 2000 ms later, so every resume and every
     * startAnimationFinished call reaches the timer with that delay.
     */
    @UiThread(delay = 2000)
    protected void startSetup(int milliseconds, boolean withBranching) {
        if (withBranching) {
            // A null access sends the user back to credential entry below, unless the router is
            // BNG-configured or the error assistant reports no phone numbers.
            Access access = routerProvider.getRouter().status.getAccess();
            ContractType contractType;
            if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.New) {
                contractType = internetSetupModel.getContractType();
            } else {
                // existing setups are handled as VoIP
                contractType = ContractType.VoIP;
            }
            // Any one of three conditions leads on to branching: access values exist, the router
            // was configured by BNG, or the error type is the no-phone-numbers case, in which
            // access may still be null when passed on.
            if (access != null || routerProvider.getRouter().info.isConfiguredByBNG() || errorAssistHelper.getErrorType().equals(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE)) {
                // With BNG, placeholder access values are set unless the contract is Zuhause Start
                if (routerProvider.getRouter().info.isConfiguredByBNG()
                        && !contractType.equals(ContractType.ZUHAUSE_START)) {
                    // The placeholder replaces any existing access, so branchByConnectionStatus
                    // and the later steps get non-null values.
                    routerProvider.getRouter().status.setAccess(new Access("BNG", "BNG", "BNG", "BNG"));
                }
                // Reads the access again from status, so the BNG placeholder set above is the one
                // passed on.
                branchByConnectionStatus(routerProvider.getRouter().status.getAccess(), contractType);
            } else {
                // if the access comes back as null, go back to Kompakt-Nr. screen for user to re-enter
                internetSetupModel.resetWrongInput();
                // The timer below still starts after this redirect, because only the branching
                // depends on withBranching.
                IntentBuilder.buildAndStartForResult(this, InitialEnterCredentialsActivity_.class, "shallStartWithRouterConfiguration", true);
            }
        }
        // Each resume and each startAnimationFinished call lands here, so any earlier timer has to
        // be cancelled before a new one is created.
        if (setupTimer != null) {
            setupTimer.cancel();
        }
        percentageText.setText(String.valueOf(globalProgressCounter));
        // Caps the counter at 99, so the divisor 100 - globalProgressCounter used below stays at
        // least 1; a counter of 100 would cause an integer division by zero, and a higher one
        // would give a negative interval.
        if (globalProgressCounter >= 100) {
            globalProgressCounter = 99;
        }
        // The tick interval spreads the duration over the remaining percent: 540000 ms from 0
        // ticks every 5400 ms, and from 90 every 54000 ms.
        setupTimer = new CountDownTimer(milliseconds, milliseconds / (100 - globalProgressCounter)) {

            @Override
            public void onTick(long millisUntilFinished) {
                globalProgressCounter += 1;
                percentageText.setText(String.valueOf(globalProgressCounter));
            }

            @Override
            public void onFinish() {
                // The label shows 100 however many ticks fired; globalProgressCounter itself is
                // not changed here.
                percentageText.setText("100");
                // Speedport Hybrid routers first refresh their router data in the background and
                // reach showProgressEnd from that callback.
                if (routerProvider.getRouter() instanceof SpeedportHybrid) {
                    refreshHybridValues();
                } else {
                    showProgressEnd();
                }
            }
        };
        setupTimer.start();

    }

    /**
     * Runs on a background thread while the router data is fetched. A failed refresh is only
     * logged, and showProgressEnd is called in every case, so the flow does not stop there.
     */
    @Background
    protected void refreshHybridValues() {
        final ICommunicationFinished hybridRefreshFinishedCallback = baseResponse -> {
            // A null response, or any error other than SpeedportError.None, counts as a failure; a
            // null error counts as success.
            if (baseResponse == null || (baseResponse.getSpeedportError() != null && baseResponse.getSpeedportError() != SpeedportError.None)) {
                logger.error("Error Code: " + (baseResponse != null && baseResponse.getSpeedportError() != null ? baseResponse.getSpeedportError().code() : "unknown"));
            }
            showProgressEnd();
        };

        ((SpeedportHybrid) routerProvider.getRouter()).presentationController.fetchRouterSpecificData(hybridRefreshFinishedCallback);
    }

    /**
     * Runs on the UI thread one second after the call; after tracking completion for the current
     * router setup, it chooses the next screen.
     */
    @UiThread(delay = 1000)
    protected void showProgressEnd() {
        // track the ending based on the current router setup
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_ANMELDEN_100);
        } else {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_ANMELDEN_100);
        }
        // In the error assistant flow the user confirms the main number when telephony can be
        // edited, the contract is not DSL-only and usable numbers exist; otherwise the user goes
        // to the checklist when there are several errors, or else to the result view.
        if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST) {
            if (routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_ROUTER_TELEPHONY_EDIT)
                    && !internetSetupModel.getContractType().equals(ContractType.DSLOnly)
                    && routerProvider.getRouter().telefonie != null
                    && routerProvider.getRouter().telefonie.hasUsableNumbers())
                IntentBuilder.buildAndStartForResult(this, ConfirmMainTelephoneNumberActivity_.class);
            else if (errorAssistHelper.hasMultipleErrors()) {
                IntentBuilder.buildAndStartForResult(this, ErrorAssistChecklistActivity_.class);
            } else
            {
                Bundle bundle = new Bundle();
                // Tells the result view to load its data again after the router has been
                // reconfigured.
                bundle.putBoolean("REFRESH_DATA",true);
                IntentBuilder.buildAndStartForResult(this, ErrorAssistResultModuls_.class,bundle);
            }

        } else {
            // BNG-configured V2 routers with backup-and-restore support first check whether
            // earlier settings were restored before an end screen is chosen.
            if ( routerProvider.getRouter().info.isConfiguredByBNG() && routerProvider.getRouter().mRouterType == NetworkConstants.ROUTERTYPE.V2
                    && routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_BACKUP_AND_RESTORE)) {
                checkForRestore();
            } else if (ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType())) {
                // With Zuhause Start, FritzBoxRouter instances and routers without access phone
                // numbers go straight to the success confirmation; all others confirm the main
                // number.
                if (routerProvider.getRouter() instanceof FritzBoxRouter ||
                        routerProvider.getRouter().status.access == null ||
                        routerProvider.getRouter().status.access.getPhoneNumbers() == null ||
                        routerProvider.getRouter().status.access.getPhoneNumbers().size() == 0) {
                    IntentBuilder.buildAndStartForResult(this, RouterSetupSuccessConfirmation_.class);
                }
                else {
                    IntentBuilder.buildAndStartForResult(this, ConfirmMainTelephoneNumberActivity_.class);
                }
            }
            else if (routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_ROUTER_TELEPHONY_EDIT)
                    && !internetSetupModel.getContractType().equals(ContractType.DSLOnly)
                    && routerProvider.getRouter().telefonie != null
                    && routerProvider.getRouter().telefonie.hasUsableNumbers()) {
                // Same condition as in the error-assistant branch: editable telephony, a contract
                // other than DSL-only, and usable numbers.
                IntentBuilder.buildAndStartForResult(this, ConfirmMainTelephoneNumberActivity_.class);

            } else if (!routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_ROUTER_TELEPHONY_EDIT)) {
                // Routers whose telephony area is not supported in the app get the web-UI screen
                // instead.
                IntentBuilder.buildAndStartForResult(this, UnsupportedAreaToWebUIActivity_.class);
            }

            else {
                // Reached when telephony editing is supported but the contract is DSL-only or no
                // usable numbers exist.
                IntentBuilder.buildAndStartForResult(this, RouterSetupSuccessConfirmation_.class);
            }
        }

    }

    /**
     * Called only from showProgressEnd after the BNG, V2 type and backup-and-restore checks; the
     * restore state is read on a background thread.
     */
    @Background
    protected void checkForRestore() {
        ((GenericV2Router) routerProvider.getRouter()).readBackupAndRestore(getInfoFinishedCallback -> {
            // A restore counts only when the response is non-null, carries no error and the router
            // status reports restored data.
            if (getInfoFinishedCallback != null && getInfoFinishedCallback.getSpeedportError() == null && routerProvider.getRouter().status.routerDataRestored()) {
                // If it is restored, show the restore view
                IntentBuilder.buildAndStartForResult(SetupNewConnectActivity.this, RestoreNoticeActivity_.class);
            } else {
                // if the restore didn't happen, continue with the regular end of the setup
                if (getInfoFinishedCallback != null && getInfoFinishedCallback.getSpeedportError() != null) {
                    logger.error(getInfoFinishedCallback.getSpeedportError());
                }
                // Without a restore, the end screen depends only on telephony-edit support, unlike
                // the fuller checks in showProgressEnd.
                if (!routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_ROUTER_TELEPHONY_EDIT)) {
                    IntentBuilder.buildAndStartForResult(SetupNewConnectActivity.this, RouterSetupSuccessConfirmation_.class);
                } else {
                    IntentBuilder.buildAndStartForResult(SetupNewConnectActivity.this, ConfirmMainTelephoneNumberActivity_.class);
                }
            }
        });
    }

    /**
     * Runs on the UI thread, so the overlay timer can be started from router callbacks that may
     * run on other threads.
     */
    @UiThread
    public void startOverlayTimer(final long timeout) {
        getOverlay().startTimer(timeout);

    }

    public void branchByConnectionStatus(Access access, ContractType contractType) {
        // Falls back to "dslf-config" when no router user name is stored; the value is used only
        // in the debug log.
        String userName = TextUtils.isEmpty(routerProvider.getRouter().status.security.getRouterUsername()) ? "dslf-config" : routerProvider.getRouter().status.security.getRouterUsername();
        logger.debug("branchByConnectionStatus " +
                routerProvider.getRouter().status.networkModel.getConnectionStatus().toString() +
                ", " +
                routerProvider.getRouter().info.getProvisioningCode() +
                ", " +
                userName +
                ", " +
                (access != null ? access.getTonlineNumber() : "BNG"));
        // Branching uses this adjusted copy, while the BNG test in the online check below still
        // uses the contractType that was passed in.
        ContractType usedContractType = contractType;
        if (InternetSetupModel.RouterSetup.Existing.equals(internetSetupModel.getRouterSetup())) {
            // existing setups are handled as VoIP
            usedContractType = ContractType.VoIP;
            logger.info("Mitigation: set contractType to VoIP");
        }
        // continue if the router is online, or if it is configured by BNG without Zuhause Start
        final ContractType finalContractType = usedContractType;
        // Asynchronous online check; all further branching happens in its callback.
        routerProvider.getRouter().isOnline(isOnlineFinished -> {
            // Because && binds tighter than ||, this is true for a successful BooleanResponse
            // whose value is true, and also for any BNG-configured router without Zuhause Start,
            // even when the online check failed.
            if (isOnlineFinished != null && isOnlineFinished.getSpeedportError() == null && ((BooleanResponse) isOnlineFinished).getBooleanValue()
                    || (routerProvider.getRouter().info.isConfiguredByBNG() && !ContractType.ZUHAUSE_START.equals(contractType))) {
                logger.info("Router is online, so check contractType=" + finalContractType);
                if (finalContractType == ContractType.VoIP) {
                    logger.info("==> Run ARK");
                    // Overlay timeout of 360 for the online VoIP path; the offline path below uses
                    // 300.
                    startOverlayTimer(180 * 2);
                    if (routerProvider.getRouter().info.isConfiguredByBNG()) {
                        if (routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_ROUTER_TELEPHONY_EDIT)) {
                            // BNG routers skip the ACS online check and ARK by calling the ARK
                            // callback with success, so the outbounds are fetched next.
                            newSetupProgress.onARKFinishedFinished(true);
                        } else {
                            IntentBuilder.buildAndStartForResult(this, RouterSetupSuccessConfirmation_.class);
                        }
                    } else if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_ACS)) {
                        // newSetupProgress is passed so that the chain can go on in
                        // onACSOnlineCheckFinished, onARKFinishedFinished and
                        // onFetchOutBoundsFinished.
                        newACSUtils.checkACSOnlineState(newSetupProgress, routerProvider.getRouter(), access);

                    }
                    else {
                        IntentBuilder.buildAndStartForResult(SetupNewConnectActivity.this, RouterSetupSuccessConfirmation_.class);
                    }
                }


                else {
                    // For online routers with non-VoIP contracts, DSL-only finishes directly;
                    // other contracts confirm the main number only when numbers are usable and
                    // telephony can be edited.
                    if (finalContractType == ContractType.DSLOnly) {
                        IntentBuilder.buildAndStartForResult(SetupNewConnectActivity.this, RouterSetupSuccessConfirmation_.class);
                    } else {

                        if ((routerProvider.getRouter().telefonie != null) && routerProvider.getRouter().telefonie.hasUsableNumbers() && routerProvider.getRouter().featureProvider.isAreaSupported(FeatureProvider.AREA.MY_ROUTER_TELEPHONY_EDIT)) {
                            IntentBuilder.buildAndStartForResult(SetupNewConnectActivity.this, ConfirmMainTelephoneNumberActivity_.class);
                        } else
                            IntentBuilder.buildAndStartForResult(SetupNewConnectActivity.this, RouterSetupSuccessConfirmation_.class);
                    }
                }
            } else {
                logger.info("Router is NOT online");
                logger.debug("Run TR064, maybe later also ARK");
                // In integer arithmetic 180 * 5 / 3 gives 300.
                startOverlayTimer(180 * 5 / 3);
                // Write TR064 data
                routerProvider.getRouter().setupController.writeZD(newSetupProgress, routerProvider.getRouter(), access, finalContractType, internetSetupModel.getRouterSetup());
            }
        });
    }

    @Override
    protected String getIdentifier() {
        return "1.14.6";
    }

    /**
     * The empty body turns off back navigation, so the running setup cannot be left half-way.
     */
    @Override
    public void onBackPressed() {}

    private void initNewSetupInterface() {
        // Anonymous callback that holds a reference to this activity. Its methods lead either to
        // startAnimationFinished, which lets the timer finish and reach showProgressEnd, or
        // straight to another screen.
        newSetupProgress = new INewSetupProgress() {
            @Override
            public void onTR064WriteFinished(SpeedportError error, ContractType contractType, Access access) {
                // Any TR-064 write error ends the setup with AccessValues, which onSetupError maps
                // to the Webservice landing page.
                if (error == SpeedportError.None) {
                    //TR064 Write Finished & no error
                    // Branch by ContractType & Router capabilities
                    if (routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_ACS)
                            && (ContractType.VoIP.equals(contractType) || ContractType.ZUHAUSE_START.equals(contractType))) {
                        // In the error assistant, except for the factory-state and
                        // no-phone-numbers cases, the connection status is cached for tracking
                        // after 60 s, while the bar gets 70000 ms to finish.
                        if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST &&
                                !errorAssistHelper.getErrorType().equals(ErrorAssistantResult.ErrorType.ERRORASSISTANT_FACTORYSTATE) &&
                                !errorAssistHelper.getErrorType().equals(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE)) {
                            Delayed.perform(() ->
                                    NewACSUtils.cacheConnectionStatusForTracking(routerProvider.getRouter(), trackingParamCache), 60 * 1000);
                            startAnimationFinished(70000);
                        }

                        // ZUHAUSESTART : write the SIP account to the router
                        else if(routerProvider.getRouter() != null &&
                                ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType()) &&
                                routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE)){
                            // The SIP account is written 60 s after the TR-064 write on a
                            // background executor; with no phone numbers the setup finishes at
                            // once with no error.
                            if(access.getPhoneNumbers() != null && access.getPhoneNumbers().size() > 0) {
                                Delayed.perform(() ->
                                            BackgroundExecutor.execute(() ->
                                                    routerProvider.getRouter().presentationController.addOrUpdateSIPAccount(addOrUpdateSIPAccountFinished ->
                                                    {
                                                        // FritzBoxRouter instances finish the bar directly,
                                                        // whatever the result of the SIP write.
                                                        if(routerProvider.getRouter() instanceof FritzBoxRouter) {
                                                            startAnimationFinished(15000);
                                                        } else if (addOrUpdateSIPAccountFinished.getSpeedportError() == null) {
                                                            // After a successful SIP write the telephony data is
                                                            // read back; a failed read ends the setup with
                                                            // ReadOutboundError, and a failed write ends it with
                                                            // WriteSIPAccountError.
                                                            routerProvider.getRouter().presentationController.fetchTelephonyData(fetchTelephonyDataFinished -> {
                                                                if (fetchTelephonyDataFinished.getSpeedportError() == null) {
                                                                    routerProvider.getRouter().setupController.finalStep(newSetupProgress, NewACSUtils.SetupErrorType.None, routerProvider.getRouter());
                                                                } else {
                                                                    routerProvider.getRouter().setupController.finalStep(newSetupProgress, NewACSUtils.SetupErrorType.ReadOutboundError, routerProvider.getRouter());
                                                                }
                                                            });
                                                        } else {
                                                            routerProvider.getRouter().setupController.finalStep(newSetupProgress, NewACSUtils.SetupErrorType.WriteSIPAccountError, routerProvider.getRouter());
                                                        }
                                                    }, access)),
                                        60 * 1000);
                            }
                            else{
                                // should never reach this place but if no phone-number is set just end
                                routerProvider.getRouter().setupController.finalStep(newSetupProgress, NewACSUtils.SetupErrorType.None, routerProvider.getRouter());
                            }
                        }
                        else if (ContractType.ZUHAUSE_START.equals(internetSetupModel.getContractType()) &&
                                !routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.ZUHAUSESTART_PHONE)) {
                            // For Zuhause Start on a router without phone support, after 60 s the
                            // timer is cancelled so its onFinish cannot navigate as well, and then
                            // the not-supported screen opens.
                            Delayed.perform(() -> {
                                    if (setupTimer != null) {
                                        setupTimer.cancel();
                                    }
                                    IntentBuilder.buildAndStartForResult(SetupNewConnectActivity.this, TelephonySetupNotSupportedActivity_.class);
                                }, 60 * 1000);
                        }
                        else if(routerProvider.getRouter() instanceof FritzBoxRouter) {
                            startAnimationFinished(15000);
                        }
                        else {
                            // Default ACS path: after 1 s the overlay timer is set to 360, and the
                            // ACS online check starts another 60 s later.
                            Delayed.perform(() -> {
                                        getOverlay().startTimer(360);
                                        Delayed.perform(() ->
                                                        newACSUtils.checkACSOnlineState(newSetupProgress, routerProvider.getRouter(), access),
                                            60 * 1000);
                                    }, 1000);
                        }
                    } else if (contractType != ContractType.DSLOnly && routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.SPECIAL_ACS)) {
                        // On ACS routers, contracts other than VoIP, Zuhause Start and DSL-only
                        // skip provisioning; both branches cancel the timer so onFinish does not
                        // open a second screen.
                        if ((routerProvider.getRouter().telefonie != null) && routerProvider.getRouter().telefonie.hasUsableNumbers()) {
                            if (setupTimer != null) {
                                setupTimer.cancel();
                            }
                            IntentBuilder.buildAndStartForResult(SetupNewConnectActivity.this, ConfirmMainTelephoneNumberActivity_.class);
                        }
                        else {
                            if (setupTimer != null) {
                                setupTimer.cancel();
                            }
                            IntentBuilder.buildAndStartForResult(SetupNewConnectActivity.this, RouterSetupSuccessConfirmation_.class);
                        }
                    } else {
                        // All remaining cases, such as DSL-only contracts or routers without
                        // SPECIAL_ACS, just let the bar finish within 15000 ms.
                        startAnimationFinished(15000);
                    }
                } else {
                    routerProvider.getRouter().setupController.finalStep(newSetupProgress, NewACSUtils.SetupErrorType.AccessValues, routerProvider.getRouter());
                }
            }

            @Override
            public void onACSOnlineCheckFinished(boolean isOnline) {
                if (isOnline) {
                    // ARK needs both the serial number and the manufacturer OUI; if either is
                    // empty, or the router or its info is missing, the setup ends with a
                    // Webservice error.
                    if (routerProvider.getRouter() != null && !TextUtils.isEmpty(routerProvider.getRouter().getSerial()) && routerProvider.getRouter().info != null && !TextUtils.isEmpty(routerProvider.getRouter().info.getManufacturerOUI())) {
                        // WebService ARK
                        String serial = routerProvider.getRouter().getSerial();
                        String oui = routerProvider.getRouter().info.getManufacturerOUI();
                        newACSUtils.startARK(newSetupProgress, oui, serial, routerProvider.getRouter());
                    } else {
                        // Webservice error
                        routerProvider.getRouter().setupController.finalStep(newSetupProgress, NewACSUtils.SetupErrorType.Webservice, routerProvider.getRouter());
                    }
                } else {
                    // Webservice error
                    routerProvider.getRouter().setupController.finalStep(newSetupProgress, NewACSUtils.SetupErrorType.Webservice, routerProvider.getRouter());
                }
            }

            @Override
            public void onARKFinishedFinished(boolean onSuccess) {
                // A success with a present router moves on to fetching the outbounds; anything
                // else ends the setup with a Webservice error.
                if (onSuccess && routerProvider.getRouter() != null) {
                    newACSUtils.fetchOutbounds(newSetupProgress, routerProvider.getRouter());
                } else {
                    // Webservice error
                    routerProvider.getRouter().setupController.finalStep(newSetupProgress, NewACSUtils.SetupErrorType.Webservice, routerProvider.getRouter());
                }
            }

            @Override
            public void onFetchOutBoundsFinished(boolean onSuccess, SpeedportError speedportError) {
                // Only onSuccess decides between None and ReadOutboundError.
                routerProvider.getRouter().setupController.finalStep(newSetupProgress, onSuccess ? NewACSUtils.SetupErrorType.None : NewACSUtils.SetupErrorType.ReadOutboundError, routerProvider.getRouter());
            }

            @Override
            public void onHasNumbersBoooked(boolean hasNumbersBooked) {
                // unused in this Mode
            }

            @Override
            public void onFinalStep(NewACSUtils.SetupErrorType setupErrorType) {
                // None finishes the bar within 15000 ms, so showProgressEnd then picks the end
                // screen; any other type opens an error landing page.
                if (setupErrorType == NewACSUtils.SetupErrorType.None) {
                    startAnimationFinished(15000);
                } else {
                    onSetupError(setupErrorType);
                }
            }
        };
    }

    /**
     * Maps setup error types to two landing-page kinds: AccessValues and Webservice show
     * Webservice, ReadOutboundError and WriteSIPAccountError show Outbounds, and None does
     * nothing.
     */
    private void onSetupError(NewACSUtils.SetupErrorType setupErrorType) {
        switch (setupErrorType) {
            case None:
                break;
            case AccessValues:
            case Webservice:
                IntentBuilder.buildAndStartForResult(this, WebserviceErrorLandingPageActivity_.class,
                        "EasySupportErrorType", NewACSUtils.ErrorType.Webservice);
                break;
            case ReadOutboundError:
                IntentBuilder.buildAndStartForResult(this, WebserviceErrorLandingPageActivity_.class,
                        "EasySupportErrorType", NewACSUtils.ErrorType.Outbounds);
                break;
            case WriteSIPAccountError:
                IntentBuilder.buildAndStartForResult(this, WebserviceErrorLandingPageActivity_.class,
                        "EasySupportErrorType", NewACSUtils.ErrorType.Outbounds);
                break;
            // Any type not listed above falls back to the Webservice page.
            default:
                IntentBuilder.buildAndStartForResult(this, WebserviceErrorLandingPageActivity_.class,
                        "EasySupportErrorType", NewACSUtils.ErrorType.Webservice);
                break;
        }
    }

}
