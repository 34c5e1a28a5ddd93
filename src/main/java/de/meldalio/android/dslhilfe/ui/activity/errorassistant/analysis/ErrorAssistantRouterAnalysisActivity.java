/*
 * Runs an animated, step-by-step router analysis. Each check row (status, credentials, fiber modem
 * or DSL signal, LTE, telephony) shows a spinner, then an ok or error icon, and each finding is
 * added to the result list held by errorAssistHelper. Control runs from start through
 * handleRouterFound, an optional refreshErrorAssistData, requestUsernameFromRouter,
 * checkAnalyseResult and checkUserCredentials, then checkFiberModem or checkDSLSignal, then
 * checkLTE and/or checkTelephony, and ends in startErrorSolution, with Delayed.perform pauses
 * between steps. Later steps read fields that earlier steps set, such as routerHasFactorySettings
 * and wrongOrMissingCredentials, so this order must hold. onPause and onResume use the flags
 * wasCanceled, wasStopped and wasFinished to halt and restart the chain.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.analysis;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.StyleRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel;
import de.meldalio.android.dslhilfe.model.ErrorAssistantErrorInfo;
import de.meldalio.android.dslhilfe.model.ErrorAssistantResult;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController;
import de.meldalio.android.dslhilfe.network.device.response.BooleanResponse;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;
import de.meldalio.android.dslhilfe.network.device.router.Speedport925;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportHybrid;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionErrorAssistant;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionErrorAssistantMeasurement;
import de.meldalio.android.dslhilfe.network.speedtest.util.OneBackendUtils;
import de.meldalio.android.dslhilfe.network.tr64.misc.SpeedportError;
import de.meldalio.android.dslhilfe.network.utils.FirmwareUtils;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.IndeterminateView;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.androidannotations.rest.spring.annotations.RestService;
import org.apache.log4j.Logger;

/**
 * The router_analysis layout supplies the six check rows bound below; start looks up the title_tv,
 * icon_iv and icon_state children inside each row it uses.
 */
@EActivity(R.layout.router_analysis)
public class ErrorAssistantRouterAnalysisActivity extends TelekomStyledActivity {
    /**
     * Intent extra key; when the extra is true, handleRouterFound refreshes the error-assist setup
     * data before reading the access data.
     */
    public static final String REFRESH_DATA = "REFRESH_DATA";

    /**
     * Pause in milliseconds between two check steps; the wait before navigating to the result is a
     * separate 3000 ms.
     */
    public static final int delayedTime = 750;

    private static final Logger logger = Logger.getLogger(ErrorAssistantRouterAnalysisActivity.class);

    /**
     * The status row is always shown and is the first row marked ACTIVE; its spinner is started
     * both in start and again in handleRouterFound.
     */
    @ViewById(R.id.statusItem) protected View statusResultView;
    /**
     * Title view of the status row; changeItemStyle restyles it as the row moves from ACTIVE to
     * DONE.
     */
    private TelekomTextView textStatusIndictatorIV;
    private ImageView statusIndictatorIV;
    private IndeterminateView statusProgressBar;

    @ViewById(R.id.credentialsItem) protected View credentialsResultView;
    private TelekomTextView textCredentialsIndictatorIV;
    private ImageView credentialsIndictatorIV;
    private IndeterminateView credentialsProgressBar;

    /**
     * Children of the fiber modem row are looked up only when the connection type is FIBER;
     * otherwise these fields stay null and the row is hidden.
     */
    @ViewById(R.id.fiberModemItem) protected View fiberModemResultView;
    private TelekomTextView textFiberModemIndictatorIV;
    private ImageView fiberModemIndictatorIV;
    private IndeterminateView fiberModemProgressBar;

    /**
     * The DSL row is the counterpart of the fiber row: its children are looked up only when the
     * connection is not fiber, so exactly one of the two rows is in use.
     */
    @ViewById(R.id.dslSignalItem) protected View dslSignalResultView;
    private TelekomTextView textDslSignalIndictatorIV;
    private ImageView dslSignalIndictatorIV;
    private IndeterminateView dslSignalProgressBar;

    /**
     * Children of the LTE row are looked up only for a SpeedportHybrid router; for any other
     * router these fields stay null and the row is hidden.
     */
    @ViewById(R.id.lteSignalItem) protected View lteSignalResultView;
    private TelekomTextView textLteSignalIndictatorIV;
    private ImageView lteSignalIndictatorIV;
    private IndeterminateView lteSignalProgressBar;

    /**
     * The telephony row stays visible only in the PHONE error context when the router's workflows
     * include VoIP; its child views are looked up in every case.
     */
    @ViewById(R.id.telephonyItem) protected View telephonyResultView;
    private TelekomTextView textTelephonyIndictatorIV;
    private ImageView telephonyIndictatorIV;
    private IndeterminateView telephonyProgressBar;

    /**
     * One shared animation instance is started on whichever spinner is currently active.
     */
    @AnimationRes(R.anim.spinning)
    protected Animation spinningAnim;

    /**
     * Defaults to false, so without the extra the chain goes straight to reading the access data.
     */
    @Extra(REFRESH_DATA)
    protected boolean refreshRouterData = false;

    /**
     * Set in onPause. requestUsernameFromRouter, checkAnalyseResult and the delayed result step
     * test it. UI check steps that are already queued do not test it.
     */
    private boolean wasCanceled = false;
    /**
     * Set as soon as startErrorSolution runs, so that onResume repeats only the result step;
     * onDestroy clears it.
     */
    private boolean wasFinished = false;
    /**
     * Set when a background step returns early because of wasCanceled; onResume then restarts the
     * chain from handleRouterFound.
     */
    private boolean wasStopped = false;
    // Counts the runs of startErrorSolution; only the latest run's delayed step navigates.
    private int resultRun = 0;

    /**
     * Computed once in start; every step after the credentials check uses it to pick between the
     * fiber row and the DSL row.
     */
    private boolean isFiber = false;
    /**
     * Assigned only when the router is a Speedport925; checkUserCredentials reads it to decide
     * whether credentials that look valid still fail.
     */
    private boolean is925OnlineByFileCheck = false;
    /**
     * Set in checkAnalyseResult only for routers that are not FritzBoxRouter; when true, later
     * checks still show their error icons but add no findings of their own.
     */
    private boolean routerHasFactorySettings;
    /**
     * Set by checkUserCredentials; when true, checkTelephony shows its error icon without adding
     * the missing-phone-numbers finding.
     */
    private boolean wrongOrMissingCredentials;
    /**
     * Becomes true only in start, for the PHONE context with VoIP support; it decides whether the
     * telephony check runs at the end of the chain.
     */
    private boolean checkPhonenumbers;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;
    @Bean
    protected ErrorAssistHelper errorAssistHelper;
    @Bean
    protected ErrorAssistantErrorInfo errorInfo;
    @Bean
    protected RouterDAO routerDAO;
    @Bean
    protected DataCollectionController dataCollectionController;
    @Bean
    protected ErrorAssistantCheckDevicesModel errorAssistantCheckDevicesModel;
    @Bean
    protected UserPreferencesDAO userPreferencesDAO;
    @Pref
    ISharedPrefs_ sharedPrefs;
    @RestService
    protected FirmwareUpdateService firmwareUpdateService;

    /**
     * Runs once the views are bound. It tracks the view, wires each row's child views, hides rows
     * that do not apply, sets the initial row styles and starts the check chain.
     */
    @AfterViews
    @Override
    protected void start() {
        super.start();
        // Analysis step 1 uses the ANALYSE1 tracking code; any other step value uses ANALYSE2.
        TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(errorAssistHelper.getAnalysisStep() == 1 ? TrackingCodeViews.TAG_APP_FA_INTERNET_ANALYSE1 : TrackingCodeViews.TAG_APP_FA_INTERNET_ANALYSE2));

        textStatusIndictatorIV = statusResultView.findViewById(R.id.title_tv);
        textStatusIndictatorIV.setText(getString(R.string.error_assistant_router_analysis_status));
        statusProgressBar = statusResultView.findViewById(R.id.icon_iv);
        statusIndictatorIV = statusResultView.findViewById(R.id.icon_state);
        startIconSpinning(statusProgressBar);

        textCredentialsIndictatorIV = credentialsResultView.findViewById(R.id.title_tv);
        textCredentialsIndictatorIV.setText(getString(R.string.error_assistant_router_analysis_credentials));
        credentialsProgressBar = credentialsResultView.findViewById(R.id.icon_iv);
        credentialsIndictatorIV = credentialsResultView.findViewById(R.id.icon_state);

        // The connection type is read only here, so a change in the connection type during the
        // analysis does not switch between the fiber and DSL rows.
        isFiber = (routerProvider.getRouter().status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER);
        if (isFiber) {
            textFiberModemIndictatorIV = fiberModemResultView.findViewById(R.id.title_tv);
            textFiberModemIndictatorIV.setText(getString(R.string.error_assistant_router_analysis_fiber_modem));
            fiberModemProgressBar = fiberModemResultView.findViewById(R.id.icon_iv);
            fiberModemIndictatorIV = fiberModemResultView.findViewById(R.id.icon_state);
            dslSignalResultView.setVisibility(View.GONE);
        } else {
            textDslSignalIndictatorIV = dslSignalResultView.findViewById(R.id.title_tv);
            textDslSignalIndictatorIV.setText(getString(R.string.error_assistant_router_analysis_dsl_signal));
            dslSignalProgressBar = dslSignalResultView.findViewById(R.id.icon_iv);
            dslSignalIndictatorIV = dslSignalResultView.findViewById(R.id.icon_state);
            fiberModemResultView.setVisibility(View.GONE);
        }

        // Only a SpeedportHybrid gets the LTE row; checkDSLSignal and checkFiberModem use the same
        // instanceof test to decide whether checkLTE runs.
        if (routerProvider.getRouter() instanceof SpeedportHybrid) {
            textLteSignalIndictatorIV = lteSignalResultView.findViewById(R.id.title_tv);
            textLteSignalIndictatorIV.setText(getString(R.string.error_assistant_router_analysis_lte_signal));
            lteSignalProgressBar = lteSignalResultView.findViewById(R.id.icon_iv);
            lteSignalIndictatorIV = lteSignalResultView.findViewById(R.id.icon_state);
        } else {
            lteSignalResultView.setVisibility(View.GONE);
        }

        textTelephonyIndictatorIV = telephonyResultView.findViewById(R.id.title_tv);
        textTelephonyIndictatorIV.setText(getString(R.string.error_assistant_router_analysis_telephony));
        telephonyProgressBar = telephonyResultView.findViewById(R.id.icon_iv);
        telephonyIndictatorIV = telephonyResultView.findViewById(R.id.icon_state);
        if (errorAssistHelper.getErrorContext().equals(ErrorAssistHelper.ErrorContext.PHONE)) {
            // The router is looked up in the DAO by device name and description. Telephony is
            // checked only when that entry supports the VoIP workflow, and the lookup result is
            // used without a null check.
            if (routerDAO.findByModelNameAndModelDescription(routerProvider.getRouter().getDeviceName(), routerProvider.getRouter().getDeviceDescription()).supportWorkflow(Router.Workflow.VoIP)) {
                checkPhonenumbers = true;
            } else {
                telephonyResultView.setVisibility(View.GONE);
            }
        } else {
            telephonyResultView.setVisibility(View.GONE);
        }

        setCheckItemInitStyle();
        handleRouterFound();
    }

    @UiThread
    protected void setCheckItemInitStyle() {
        changeItemStyle(CheckItemState.ACTIVE, textStatusIndictatorIV);
        changeItemStyle(CheckItemState.TODO, textCredentialsIndictatorIV);

        if (textFiberModemIndictatorIV != null)
            changeItemStyle(CheckItemState.TODO, textFiberModemIndictatorIV);
        if (textDslSignalIndictatorIV != null)
            changeItemStyle(CheckItemState.TODO, textDslSignalIndictatorIV);
        if (textLteSignalIndictatorIV != null)
            changeItemStyle(CheckItemState.TODO, textLteSignalIndictatorIV);
        if (textTelephonyIndictatorIV != null)
            changeItemStyle(CheckItemState.TODO, textTelephonyIndictatorIV);
    }

    /**
     * The one-argument setTextAppearance exists only from API 23 (M); older versions need the
     * overload that takes a Context.
     */
    @UiThread
    protected void setTextStyle(TextView view, @StyleRes int styleRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            view.setTextAppearance(this, styleRes);
        } else {
            view.setTextAppearance(styleRes);
        }
    }

    @UiThread
    protected void changeItemStyle(CheckItemState itemState, TextView currentTV) {
        switch (itemState) {
            case DONE:
                //build up copytext text1 fontclass 100 gray38
                setTextStyle(currentTV, R.style.copytext1_fontclass100);
                currentTV.setTextColor(ContextCompat.getColor(ErrorAssistantRouterAnalysisActivity.this, R.color.dt_gray38));
                break;
            case ACTIVE:
                //build up copytext text2 fontclass 100 gray38
                setTextStyle(currentTV, R.style.copytext2_fontclass100);
                currentTV.setTextColor(ContextCompat.getColor(ErrorAssistantRouterAnalysisActivity.this, R.color.dt_gray38));
                break;
            case TODO:
                //build up copytext text3 fontclass 75 corporate gray 1
                setTextStyle(currentTV, R.style.copytext3_fontclass75);
                currentTV.setTextColor(ContextCompat.getColor(ErrorAssistantRouterAnalysisActivity.this, R.color.dt_primary_corporate_gray_1));
                break;
            default:
                break;
        }
    }

    /**
     * Used by onResume after an interruption. It restarts the status spinner and hides both the
     * spinner and the result icon of every later row. The null checks skip rows that start never
     * wired. Findings are not cleared here, because checkAnalyseResult resets the list when the
     * chain runs again.
     */
    private void resetIcons() {
        startIconSpinning(statusProgressBar);
        credentialsProgressBar.setVisibility(View.INVISIBLE);
        credentialsIndictatorIV.setVisibility(View.INVISIBLE);

        if (dslSignalProgressBar != null && dslSignalIndictatorIV != null) {
            dslSignalProgressBar.setVisibility(View.INVISIBLE);
            dslSignalIndictatorIV.setVisibility(View.INVISIBLE);
        }

        if (fiberModemProgressBar != null && fiberModemIndictatorIV != null) {
            fiberModemProgressBar.setVisibility(View.INVISIBLE);
            fiberModemIndictatorIV.setVisibility(View.INVISIBLE);
        }

        if (lteSignalProgressBar != null && lteSignalIndictatorIV != null) {
            lteSignalProgressBar.setVisibility(View.INVISIBLE);
            lteSignalIndictatorIV.setVisibility(View.INVISIBLE);
        }

        if (telephonyProgressBar != null && telephonyIndictatorIV != null) {
            telephonyProgressBar.setVisibility(View.INVISIBLE);
            telephonyIndictatorIV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Every router response that carries an error ends the analysis here, moving to the
     * read-failure checklist instead of startErrorSolution.
     */
    private void handleRouterReadFailure() {
        errorAssistHelper.startChecklist(ErrorAssistantResult.ErrorType.ERRORASSISTANT_READ_FAILURE, this);
    }

    /**
     * Entry point of the check chain, called from start and, after a stopped run, from onResume.
     */
    protected void handleRouterFound() {
        // Start status spinning first
        startIconSpinning(statusProgressBar);

        // Delay first scan for better visual appearance
        Delayed.perform(() -> {

            // With the refresh extra, the setup data is fetched first and
            // requestUsernameFromRouter runs only from that callback when the fetch succeeds.
            if (refreshRouterData) {
                refreshErrorAssistData();
            } else {
                requestUsernameFromRouter();
            }

        }, delayedTime);
    }

    /**
     * Fetches the error-assist setup data in the background. The flag passed along is true only in
     * the ERRORASSIST flow with the PHONE error context.
     */
    @Background
    protected void refreshErrorAssistData() {
        boolean is925PhoneErrorAssist = flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST &&
                errorAssistHelper != null &&
                errorAssistHelper.getErrorContext() != null &&
                errorAssistHelper.getErrorContext() == ErrorAssistHelper.ErrorContext.PHONE;


        routerProvider.getRouter().presentationController.fetchErrorAssistSetupData(response -> {
            // A response whose error is null or SpeedportError.None counts as success. A null
            // response goes to the read-failure checklist without logging, and any other error is
            // logged first.
            if (response != null && (response.getSpeedportError() == null || response.getSpeedportError() == SpeedportError.None)) {
                requestUsernameFromRouter();
            } else {
                if (response != null) {
                    logger.error(response.getSpeedportError());
                }
                handleRouterReadFailure();
            }
        }, is925PhoneErrorAssist);
    }

    @Background
    protected void requestUsernameFromRouter() {
        // A cancel noticed here ends the chain and records wasStopped, so that onResume can start
        // it again.
        if (wasCanceled) {
            wasStopped = true;
            return;
        }

        //Abfrage ob Username vorhanden
        routerProvider.getRouter().presentationController.fetchTonlineAccessData(response -> {
            // Unlike the setup-data fetch, here any non-null SpeedportError leads to the
            // read-failure checklist.
            if (response.getSpeedportError() != null) {
                logger.error(response.getSpeedportError());
                handleRouterReadFailure();
            } else {
                // A FritzBoxRouter without an authentication failure first reads its common link
                // properties. A FritzBox with an authentication failure, and any other router, go
                // straight on to the online check or to checkAnalyseResult.
                if (routerProvider.getRouter() instanceof FritzBoxRouter &&
                        !routerProvider.getRouter().status.networkModel.isAuthenticationFailure()) {
                    ((FritzBoxRouter) routerProvider.getRouter()).readCommonLinkProperties(linkPropertiesResponse -> {
                                if (linkPropertiesResponse.getSpeedportError() != null) {
                                    logger.error(linkPropertiesResponse.getSpeedportError());
                                    handleRouterReadFailure();
                                } else {
                                    if (routerProvider.getRouter() instanceof Speedport925) {
                                        routerProvider.getRouter().isOnline(onlineResponse -> {
                                            // True only for a non-null response with no error
                                            // whose boolean value is true. For example, a null
                                            // response gives false, which can later mark the
                                            // credentials as invalid.
                                            is925OnlineByFileCheck = onlineResponse != null &&
                                                    onlineResponse.getSpeedportError() == null && ((BooleanResponse) onlineResponse).getBooleanValue();
                                            checkAnalyseResult();
                                        });
                                    } else {
                                        checkAnalyseResult();
                                    }
                                }
                            },
                            true);
                } else {
                    if (routerProvider.getRouter() instanceof Speedport925) {
                        routerProvider.getRouter().isOnline(onlineResponse -> {
                            // Same rule as in the link-properties path: a missing or failed
                            // response counts as not online.
                            is925OnlineByFileCheck = onlineResponse != null &&
                                    onlineResponse.getSpeedportError() == null && ((BooleanResponse) onlineResponse).getBooleanValue();
                            checkAnalyseResult();
                        });
                    } else {
                        checkAnalyseResult();
                    }
                }
            }
        });
    }

    /**
     * Starts the shared animation and makes the spinner visible. The set...Icon methods stop it
     * again by clearing the animation.
     */
    @UiThread
    protected void startIconSpinning(ImageView imageView) {
        imageView.startAnimation(spinningAnim);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Stops and hides the spinner, then shows the red error icon. The view alpha comes from the
     * color's own alpha channel divided by 255, so a channel of 255 gives 1.0 and a channel of 128
     * gives about 0.5.
     */
    @UiThread
    protected void setErrorIconOnImageView(IndeterminateView indeterminateView, ImageView imageView) {
        indeterminateView.clearAnimation();
        indeterminateView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(R.drawable.ic_vector_error_solid);
        imageView.setColorFilter(ContextCompat.getColor(ErrorAssistantRouterAnalysisActivity.this, R.color.dt_functional_red));
        imageView.setAlpha((float) Color.alpha(ContextCompat.getColor(ErrorAssistantRouterAnalysisActivity.this, R.color.dt_functional_red)) / (float) 255);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of the error icon: the same spinner handling and alpha rule, with the green
     * check icon.
     */
    @UiThread
    protected void setOkIconOnImageView(IndeterminateView indeterminateView, ImageView imageView) {
        indeterminateView.clearAnimation();
        indeterminateView.setVisibility(View.INVISIBLE);
        imageView.setImageResource(R.drawable.ic_vector_check_solid);
        imageView.setColorFilter(ContextCompat.getColor(ErrorAssistantRouterAnalysisActivity.this, R.color.dt_functional_green));
        imageView.setAlpha((float) Color.alpha(ContextCompat.getColor(ErrorAssistantRouterAnalysisActivity.this, R.color.dt_functional_green)) / (float) 255);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * First check, on a background thread: it decides the status row and may add findings for
     * factory state, an available firmware update or a router pushed offline.
     */
    @Background
    protected void checkAnalyseResult() {
        // Same cancel handling as in requestUsernameFromRouter: return early and let onResume
        // restart the chain.
        if (wasCanceled) {
            wasStopped = true;
            return;
        }
        // The list is cleared so that a restarted chain does not repeat findings from the
        // interrupted run.
        errorAssistHelper.resetErrorList();

        // Factory state is read only for routers that are not FritzBox; for a FritzBox the field
        // keeps its default of false.
        if (!(routerProvider.getRouter() instanceof FritzBoxRouter)) {
            routerHasFactorySettings = routerProvider.getRouter().info.isFactoryResetted(routerProvider.getRouter() instanceof SpeedportHybrid);
        }

        // A hybrid counts as pushed offline when the user disconnected it. Other non-FritzBox
        // routers count as pushed offline when they are not online by connection status, have a
        // username or BNG configuration, have no authentication failure and have a physical link.
        // A FritzBox never counts.
        boolean ispushedOffline = false;
        if (routerProvider.getRouter() instanceof SpeedportHybrid) {
            ispushedOffline = routerProvider.getRouter().status.networkModel.isUserDisconnectedRouter();
        } else {
            if (!(routerProvider.getRouter() instanceof FritzBoxRouter)) {
                 if (!routerProvider.getRouter().status.networkModel.isOnlineByConnectionStatus() &&
                         (routerProvider.getRouter().status.hasTonlineUsername() || routerProvider.getRouter().info.isConfiguredByBNG()) &&
                         (!routerProvider.getRouter().status.networkModel.isAuthenticationFailure()
                         && (routerProvider.getRouter().status.networkModel.hasPhysicalLink()))
                ) {
                    ispushedOffline = true;
                }
            }
        }

        // Any of the three conditions marks status as an error. Factory state alone adds finding
        // 13 and suppresses the other two. Otherwise a firmware update (2) and pushed offline (9)
        // can both be added; for example, having both conditions yields two findings.
        if (routerHasFactorySettings || FirmwareUtils.isFirmwareUpdateAvailable(routerProvider.getRouter()) || ispushedOffline) {
            setErrorIconOnImageView(statusProgressBar, statusIndictatorIV);
            if (routerHasFactorySettings) {
                errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_FACTORYSTATE, 13));
            } else {
                if (FirmwareUtils.isFirmwareUpdateAvailable(routerProvider.getRouter())) {
                    errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_FIRMWARE_UPDATE_AVAILABLE, 2));
                }

                if (ispushedOffline) {
                    errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_INTERNET_DEACTIVATED, 9));
                }
            }
        } else {
            setOkIconOnImageView(statusProgressBar, statusIndictatorIV);
        }

        // Hands the highlight to the credentials row before its delayed check runs.
        startIconSpinning(credentialsProgressBar);
        changeItemStyle(CheckItemState.DONE, textStatusIndictatorIV);
        changeItemStyle(CheckItemState.ACTIVE, textCredentialsIndictatorIV);

        // Delay for better visual appearance
        Delayed.perform(this::checkUserCredentials, delayedTime);
    }

    /**
     * Decides the credentials row and records wrongOrMissingCredentials for the telephony check.
     */
    @UiThread
    protected void checkUserCredentials() {
        boolean noValidUserCredentials = false;

        // Credentials count as missing only when there is neither a T-Online username nor a BNG
        // configuration.
        noValidUserCredentials = !routerProvider.getRouter().status.hasTonlineUsername() && !routerProvider.getRouter().info.isConfiguredByBNG();

        // A Speedport925 also fails when its connection status says online, with credentials and a
        // physical link, but the online check said offline. Example: status online, username
        // present, link up and is925OnlineByFileCheck false gives invalid credentials. Other
        // routers fail on the authentication-failure flag.
        if (routerProvider.getRouter() instanceof Speedport925) {
            noValidUserCredentials = noValidUserCredentials || (routerProvider.getRouter().status.networkModel.isOnlineByConnectionStatus() &&
                    (routerProvider.getRouter().status.hasTonlineUsername()  || routerProvider.getRouter().info.isConfiguredByBNG()) &&
                    (routerProvider.getRouter().status.networkModel.hasPhysicalLink())
                    && !is925OnlineByFileCheck);
        } else {
            noValidUserCredentials = noValidUserCredentials || routerProvider.getRouter().status.networkModel.isAuthenticationFailure();
        }

        if (noValidUserCredentials) {
            setErrorIconOnImageView(credentialsProgressBar, credentialsIndictatorIV);
            wrongOrMissingCredentials = true;

            // Findings are added only without factory state. Missing credentials add
            // CREDENTIALSNOTAVAILABLE (11); present but failing credentials add CREDENTIALSWRONG
            // (10), and a Speedport925 at analysis step 1 also adds INTERNET_DEACTIVATED (11).
            if (!routerHasFactorySettings) {
                if (!(routerProvider.getRouter().status.hasTonlineUsername() || routerProvider.getRouter().info.isConfiguredByBNG())) {
                    errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_CREDENTIALSNOTAVAILABLE, 11));
                } else {
                    if ((routerProvider.getRouter() instanceof Speedport925)) {
                        if (errorAssistHelper.getAnalysisStep() == 1) {
                            errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_INTERNET_DEACTIVATED, 11));
                        }
                    }
                    errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_CREDENTIALSWRONG, 10));
                }
            }
        } else {
            // Reset explicitly so that a value left from an earlier run does not suppress the
            // telephony finding.
            wrongOrMissingCredentials = false;
            setOkIconOnImageView(credentialsProgressBar, credentialsIndictatorIV);
        }

        // isFiber picks the next row; only that row's views were looked up in start, so the other
        // one would be null.
        startIconSpinning(isFiber ? fiberModemProgressBar : dslSignalProgressBar);
        changeItemStyle(CheckItemState.DONE, textCredentialsIndictatorIV);
        changeItemStyle(CheckItemState.ACTIVE, isFiber ? textFiberModemIndictatorIV : textDslSignalIndictatorIV);

        // Delay for better visual appearance
        Delayed.perform(() -> {
            if (isFiber)
                checkFiberModem();
            else
                checkDSLSignal();
        }, delayedTime);
    }

    /**
     * Runs only when the connection is not fiber. A missing physical link stores the link status
     * in errorInfo and adds NO_DSL_SYNC (12) unless the router is in factory state.
     */
    @UiThread
    protected void checkDSLSignal() {
        if (routerProvider.getRouter().status.networkModel.hasPhysicalLink()) {
            setOkIconOnImageView(dslSignalProgressBar, dslSignalIndictatorIV);
        } else {
            errorInfo.setPhysicalLinkStatus(routerProvider.getRouter().status.networkModel.getPhysicalLinkStatus());
            setErrorIconOnImageView(dslSignalProgressBar, dslSignalIndictatorIV);

            if (!routerHasFactorySettings) {
                errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_DSL_SYNC, 12));
            }
        }
        changeItemStyle(CheckItemState.DONE, isFiber ? textFiberModemIndictatorIV : textDslSignalIndictatorIV);

        // After the line check the LTE check takes precedence; checkLTE itself continues to
        // telephony when checkPhonenumbers is set. With neither step the chain finishes here.
        if (routerProvider.getRouter() instanceof SpeedportHybrid) {
            startIconSpinning(lteSignalProgressBar);
            changeItemStyle(CheckItemState.ACTIVE, textLteSignalIndictatorIV);

            // Delay for better visual appearance
            Delayed.perform(this::checkLTE, delayedTime);
        } else if (checkPhonenumbers) {
            startIconSpinning(telephonyProgressBar);
            changeItemStyle(CheckItemState.ACTIVE, textTelephonyIndictatorIV);

            // Delay for better visual appearance
            Delayed.perform(this::checkTelephony, delayedTime);
        } else {
            startErrorSolution();
        }
    }

    /**
     * Ok when a fiber connection is reported or, for a FritzBox, when the connection type is
     * FIBER. Otherwise NO_FIBER_MODEM (12) is added unless the router is in factory state.
     */
    @UiThread
    protected void checkFiberModem() {
        if (routerProvider.getRouter().status.networkModel.hasFiberConnection() ||
                ((routerProvider.getRouter() instanceof FritzBoxRouter) &&
                        routerProvider.getRouter().status.networkModel.getConnectionType() == NetworkModel.CONNECTIONTYPE.FIBER)) {
            setOkIconOnImageView(fiberModemProgressBar, fiberModemIndictatorIV);
        } else {
            setErrorIconOnImageView(fiberModemProgressBar, fiberModemIndictatorIV);

            if (!routerHasFactorySettings) {
                errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_FIBER_MODEM, 12));
            }
        }
        changeItemStyle(CheckItemState.DONE, isFiber ? textFiberModemIndictatorIV : textDslSignalIndictatorIV);

        // Same continuation rule as after the DSL check: LTE first, then telephony, otherwise
        // finish.
        if (routerProvider.getRouter() instanceof SpeedportHybrid) {
            startIconSpinning(lteSignalProgressBar);
            changeItemStyle(CheckItemState.ACTIVE, textLteSignalIndictatorIV);

            // Delay for better visual appearance
            Delayed.perform(this::checkLTE, delayedTime);
        } else if (checkPhonenumbers) {
            startIconSpinning(telephonyProgressBar);
            changeItemStyle(CheckItemState.ACTIVE, textTelephonyIndictatorIV);

            // Delay for better visual appearance
            Delayed.perform(this::checkTelephony, delayedTime);
        } else {
            startErrorSolution();
        }
    }

    /**
     * Runs only for a SpeedportHybrid, so the casts hold. Without hybrid values or with missing
     * parameters, the analysis ends in the read-failure checklist and startErrorSolution never
     * runs.
     */
    @UiThread
    protected void checkLTE() {
        if (((SpeedportHybrid) routerProvider.getRouter()).hybridValues != null &&
                ((SpeedportHybrid) routerProvider.getRouter()).allNeededParametersExist()) {

            if (((SpeedportHybrid) routerProvider.getRouter()).hasError) {
                setErrorIconOnImageView(lteSignalProgressBar, lteSignalIndictatorIV);

                // Only the first matching cause is added, in this order: no SIM (8), invalid and
                // unlocked SIM (7), locked SIM (6), LTE service not activated (5), LTE disabled
                // (4), no signal (3). If none matches, the row shows an error with no finding.
                if (!routerHasFactorySettings) {
                    if (!((SpeedportHybrid) routerProvider.getRouter()).hasSIMCard) {
                        errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_LTE_NO_SIM_CARD, 8));
                    } else if (!((SpeedportHybrid) routerProvider.getRouter()).hasValidSIMCard && !((SpeedportHybrid) routerProvider.getRouter()).simCardIsLocked) {
                        errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_LTE_WRONG_SIM_CARD, 7));
                    } else if (((SpeedportHybrid) routerProvider.getRouter()).simCardIsLocked) {
                        errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_LTE_LOCKED_SIM_CARD, 6));
                    } else if (!((SpeedportHybrid) routerProvider.getRouter()).hasLTEService) {
                        errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED, 5));
                    } else if (!((SpeedportHybrid) routerProvider.getRouter()).isLTEEnabled) {
                        errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_LTE_DEACTIVATED, 4));
                    } else if (!((SpeedportHybrid) routerProvider.getRouter()).hasLTESignal) {
                        errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_LTE_NO_SIGNAL, 3));
                    }
                }
            } else {
                setOkIconOnImageView(lteSignalProgressBar, lteSignalIndictatorIV);
            }

            // The LTE title is marked DONE only on the way to telephony; on the path that finishes
            // directly, it keeps its ACTIVE style.
            if (checkPhonenumbers) {
                startIconSpinning(telephonyProgressBar);
                changeItemStyle(CheckItemState.DONE, textLteSignalIndictatorIV);
                changeItemStyle(CheckItemState.ACTIVE, textTelephonyIndictatorIV);

                // Delay for better visual appearance
                Delayed.perform(this::checkTelephony, delayedTime);
            } else {
                startErrorSolution();
            }
        } else {
            handleRouterReadFailure();
        }
    }

    /**
     * Last check. A null telefonie object or unusable numbers show an error. Finding 1 is added
     * only when the router is not in factory state and no credentials problem was found.
     */
    @UiThread
    protected void checkTelephony() {
        if (routerProvider.getRouter().telefonie == null) {
            setErrorIconOnImageView(telephonyProgressBar, telephonyIndictatorIV);
            if (!routerHasFactorySettings && !wrongOrMissingCredentials) {
                errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE, 1));
            }
        } else if (((routerProvider.getRouter() instanceof FritzBoxRouter) && (routerProvider.getRouter().telefonie.hasUsableNumbers()))
                || (routerProvider.getRouter().telefonie.hasUsableNumbers() &&
                    (!routerProvider.getRouter().featureProvider.isFeatureSupported(FeatureProvider.FEATURES.TEL_INCOMING) || routerProvider.getRouter().telefonie.hasEnabledIncomingEntry()) &&
                    routerProvider.getRouter().telefonie.hasEnabledOutgoingEntry())) {
            setOkIconOnImageView(telephonyProgressBar, telephonyIndictatorIV);
        } else {
            setErrorIconOnImageView(telephonyProgressBar, telephonyIndictatorIV);

            if (!routerHasFactorySettings && !wrongOrMissingCredentials) {
                errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE, 1));
            }
        }

        // The chain always finishes here, whatever the telephony outcome.
        startErrorSolution();
    }

    /**
     * Final step. It sorts the findings, optionally attaches a data-collection measurement, and
     * after 3000 ms navigates by the number of findings. onResume calls it again when wasFinished
     * is set.
     */
    protected void startErrorSolution() {
        wasFinished = true;
        // The run number is captured so that only the most recent call's delayed step may
        // navigate.
        final int run = ++resultRun;

        // order error list by priority value
        removeRepeatAnalysisEntries();
        // Sorts using ErrorAssistantResult's own ordering, before the list is counted and before
        // its first entry is taken.
        Collections.sort(errorAssistHelper.getAnalyseErrorResultList());

        // prepare analyse measurement result if consent was given
        if (userPreferencesDAO.getDataCollectionPermission()) {
            dataCollectionController.collectAllData(response -> {
                // The first measurement creates the DataCollectionErrorAssistant holding the error
                // context name. Later measurements are appended to that object's existing list.
                // The AUTO_ERROR or AUTO_NO_ERROR label depends on the list size at the time the
                // callback runs.
                if (dataCollectionController.getDataCollectionErrorAssistant() == null) {

                    ArrayList<DataCollectionErrorAssistantMeasurement> dataCollectionErrorAssistantMeasurements = new ArrayList<>();

                    DataCollectionErrorAssistantMeasurement dataCollectionErrorAssistantMeasurement = new DataCollectionErrorAssistantMeasurement(
                            errorAssistHelper.getAnalyseErrorResultList().size() > 0 ? DataCollectionController.ERROR_ASSIST_LABEL.AUTO_ERROR.name() :
                                    DataCollectionController.ERROR_ASSIST_LABEL.AUTO_NO_ERROR.name(),
                            OneBackendUtils.getCurrentTime(),
                            response.getTr064(),
                            response.getWifiscan(),
                            response.getUpnpDeviceList(),
                            response.getTopology(),
                            response.getSoap2xxx());

                    dataCollectionErrorAssistantMeasurements.add(dataCollectionErrorAssistantMeasurement);

                    dataCollectionController.setDataCollectionErrorAssistant(
                            new DataCollectionErrorAssistant(errorAssistHelper.getErrorContext().toString(), dataCollectionErrorAssistantMeasurements));
                } else {
                    ArrayList<DataCollectionErrorAssistantMeasurement> dataCollectionErrorAssistantMeasurements = dataCollectionController.getDataCollectionErrorAssistant().getMeasurementsErrorassist();

                    DataCollectionErrorAssistantMeasurement dataCollectionErrorAssistantMeasurement = new DataCollectionErrorAssistantMeasurement(
                            errorAssistHelper.getAnalyseErrorResultList().size() > 0 ? DataCollectionController.ERROR_ASSIST_LABEL.AUTO_ERROR.name() :
                                    DataCollectionController.ERROR_ASSIST_LABEL.AUTO_NO_ERROR.name(),
                            OneBackendUtils.getCurrentTime(),
                            response.getTr064(),
                            response.getWifiscan(),
                            response.getUpnpDeviceList(),
                            response.getTopology(),
                            response.getSoap2xxx());

                    dataCollectionErrorAssistantMeasurements.add(dataCollectionErrorAssistantMeasurement);
                }
            }, true, true);
        }

        // Delay result for better visual appearance
        Delayed.perform(() -> {
            // After onPause, no navigation happens here. onResume calls this method again because
            // wasFinished is set, and a run that a later one replaced does nothing either.
            if (wasCanceled || run != resultRun) {
                return;
            }

            // Zero findings lead to the generic result; one finding opens that finding's checklist
            // directly; two or more open the multiple-errors screen.
            switch (errorAssistHelper.getAnalyseErrorResultList().size()) {
                case 0:
                    TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(errorAssistHelper.getAnalysisStep() == 1 ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_KEINFEHLER : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_KEINFEHLER), TealiumHelper.getRouterParams());

                    // In the case of an active device check use a more specific
                    // result/value
                    if (errorAssistantCheckDevicesModel.isActive() && errorAssistantCheckDevicesModel.isLastStep()) {
                        IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
                    } else {
                        errorAssistHelper.startChecklist(ErrorAssistantResult.ErrorType.ERRORASSISTANT_RESULT_MODULS, this);
                    }
                    break;
                case 1:
                    errorAssistHelper.trackCurrentAnalysisTrackingCode(errorAssistHelper.getAnalyseErrorResultList().get(0).getErrorType());
                    errorAssistHelper.startChecklist(errorAssistHelper.getAnalyseErrorResultList().get(0).getErrorType(), this);
                    break;
                default:
                    TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(errorAssistHelper.getAnalysisStep() == 1 ? TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE1_MEHREREFEHLER : TrackingCodeEvents.TAG_APP_FA_INTERNET_ANALYSE2_MEHREREFEHLER), TealiumHelper.getRouterParams());

                    // Appended after sorting, so it sits last in the list the multiple-errors
                    // screen receives; the next startErrorSolution removes it again.
                    errorAssistHelper.addErrorResultToList(new ErrorAssistantResult(ErrorAssistantResult.ErrorType.ERRORASSISTANT_REPEAT_ANALYSIS, -1));

                    IntentBuilder.buildAndStartForResult(this, ErrorAssistantMultipleErrorsActivity_.class);
                    break;
            }
        }, 3000);
    }

    /**
     * Removes entries through the iterator, which avoids the ConcurrentModificationException that
     * removing from the list during iteration would cause.
     */
    private void removeRepeatAnalysisEntries() {
        Iterator<ErrorAssistantResult> iterator = errorAssistHelper.getAnalyseErrorResultList().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getErrorType() == ErrorAssistantResult.ErrorType.ERRORASSISTANT_REPEAT_ANALYSIS) {
                iterator.remove();
            }
        }
    }

    /**
     * Back does not leave directly but asks through the abort dialog whether to go to the main
     * menu.
     */
    @Override
    public void onBackPressed() {
        askGotoMainMenu(-1, R.string.error_assistant_abort_dialog_title, R.string.error_assistant_abort_dialog_cancel, R.string.error_assistant_abort_dialog_continue);
    }

    @Override
    public void onPause() {
        // Only the flag changes here. Running callbacks finish, and the next background step or
        // the delayed result step notices the flag.
        super.onPause();

        wasCanceled = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once all checks are done, resuming reruns only the result step. If the checks were
        // interrupted, the icons are reset and a stopped check chain starts again.
        if (wasFinished) {
            wasCanceled = false;
            startErrorSolution();
        } else if (wasCanceled) {
            wasCanceled = false;
            resetIcons();
            if (wasStopped) {
                wasStopped = false;
                handleRouterFound();
            }
        }
    }

    /**
     * Clears both flags as the activity is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        wasFinished = false;
        wasCanceled = false;
    }

    /**
     * Returns a fixed identifier for this screen.
     */
    @Override
    protected String getIdentifier() {
        return "2.3";
    }

    protected enum CheckItemState {
        ACTIVE,
        DONE,
        TODO
    }
}
