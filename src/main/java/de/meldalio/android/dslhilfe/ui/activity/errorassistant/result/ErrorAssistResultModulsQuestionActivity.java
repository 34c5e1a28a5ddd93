/*
 * Shows the error assistant's final yes/no question, which asks whether the problem is now fixed,
 * with text and image chosen by the error context (entertain, internet/WLAN or phone). In the
 * phone context the screen appears twice: first without the "PhoneReceiveCallsAnswer" extra,
 * asking about incoming calls, then relaunched by startPhone2Activity with the first answer (1
 * yes, 0 no), asking about outgoing calls. Yes tracks the outcome and opens the solved screen. No
 * branches on the error context module to the device-check intro, the check-devices coordinator's
 * next step, a generic no-solution screen or a restarted analysis. With data-collection
 * permission, each answer also appends a measurement labelled USER_NO_ERROR or USER_ERROR.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.result;

import android.content.Intent;
import android.os.Bundle;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ChecklistOverviewModel;
import de.meldalio.android.dslhilfe.model.coordinators.ErrorAssistantCheckDevicesCoordinator;
import de.meldalio.android.dslhilfe.network.controller.DataCollectionController;
import de.meldalio.android.dslhilfe.network.speedtest.model.DataCollectionErrorAssistantMeasurement;
import de.meldalio.android.dslhilfe.network.speedtest.util.OneBackendUtils;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper.ErrorContext;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper.ErrorContextModule;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices.ErrorAssistCheckDevicesIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro.ErrorAssistantEntranceActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity2Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.UIConstants;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.apache.log4j.Logger;

/**
 * The layout's two buttons are relabelled in start, so continue means yes and cancel means no.
 */
@EActivity(R.layout.hybrid_setup_two_button)
public class ErrorAssistResultModulsQuestionActivity extends HybridActivity2Button {

    private static final Logger logger = Logger
            .getLogger(ErrorAssistResultModulsQuestionActivity.class);

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    @Bean
    protected UserPreferencesDAO userPreferencesDAO;

    @Bean
    protected ErrorAssistantCheckDevicesCoordinator errorAssistantCheckDevicesCoordinator;

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @Bean
    protected DataCollectionController dataCollectionController;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean
    protected ChecklistOverviewModel model;

    /**
     * -1 marks the first phone question, or any non-phone context. 1 or 0 is the yes/no given on
     * the first phone screen, passed back in when this activity is relaunched.
     */
    int phoneReceiveCallsAnswer = -1;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        removeBackButton();

        // ###### get extras
        Intent intent = getIntent();
        // A missing extra gives -1, so a plain launch shows the incoming-calls variant. A launch
        // with extra 0 or 1 shows the outgoing-calls variant.
        this.phoneReceiveCallsAnswer = intent.hasExtra("PhoneReceiveCallsAnswer") ? intent
                .getIntExtra("PhoneReceiveCallsAnswer", -1) : -1;

                setInfoAreaTitle(null);

                // Contexts other than the three handled here fall to default, which sets no
                // headline, text or image; only the button labels change.
                switch (errorAssistHelper.getErrorContext()) {
                case ENTERTAIN:
                    TealiumHelper.track(TrackingCodeViews.TAG_APP_FA_ENTERTAIN_FEHLERBEHOBEN);
                    setHeadlineAreaTitle(R.string.errorassistant_result_moduls_noerror_entertain_headline);
                    setInfoTitleAndDescription(
                            R.string.errorassistant_result_moduls_noerror_entertain_infotitle,
                            R.string.errorassistant_result_moduls_noerror_entertain_description);
                    setTopImage(R.drawable.illu_check_entertain);
                    break;
                case INTERNETORWLAN:
                    TealiumHelper.track(TrackingCodeViews.TAG_APP_FA_INTERNET_FEHLERBEHOBEN);
                    setHeadlineAreaTitle(R.string.errorassistant_result_moduls_noerror_internet_headline);
                    setInfoTitleAndDescription(
                            R.string.errorassistant_result_moduls_noerror_internet_infotitle,
                            R.string.errorassistant_result_moduls_noerror_internet_description);
                    // Only the CHECK_WLAN_ON_DEVICE module gets the smartphone illustration; every
                    // other internet module uses the general one.
                    if (errorAssistHelper.getErrorContextModule().equals(
                            ErrorAssistHelper.ErrorContextModule.CHECK_WLAN_ON_DEVICE)) {
                        setTopImage(R.drawable.illu_check_internet_smartphone);
                    } else {
                        setTopImage(R.drawable.illu_check_internet);
                    }
                    break;
                case PHONE:
                    TealiumHelper.track(TrackingCodeViews.TAG_APP_FA_TELEFONIE_FEHLERBEHOBEN);
                    // A negative value selects the first phone screen. Any value of 0 or more
                    // selects the second, whose call to the info setter passes -1 in place of a
                    // title resource.
                    if (this.phoneReceiveCallsAnswer < 0) {
                        setHeadlineAreaTitle(R.string.errorassistant_result_moduls_noerror_phone_headline);
                        setInfoTitleAndDescription(
                                R.string.errorassistant_result_moduls_noerror_phone_infotitle,
                                R.string.errorassistant_result_moduls_noerror_phone_description);
                        setTopImage(R.drawable.illu_check_phone_incoming);
                    } else {
                        setHeadlineAreaTitle(R.string.errorassistant_result_moduls_noerror_phone2_headline);
                        setInfoTitleAndDescription(-1,
                                R.string.errorassistant_result_moduls_noerror_phone2_description);
                        setTopImage(R.drawable.illu_check_phone_outgoing);
                    }
                    break;
                default:
                    break;
                }
                continueButton.setText(R.string.yes);
                cancelButton.setText(R.string.no);
    }

    @Override
    protected void onContinueButtonClick() {
        // On the first phone screen, yes ends here: the checklist advances and the screen reopens
        // with answer 1. The method returns before data collection, so no measurement is recorded
        // for this press.
        if (ErrorContext.PHONE.equals(errorAssistHelper.getErrorContext())
                && (this.phoneReceiveCallsAnswer < 0)) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_EINGEHEND_JA);
            startPhone2Activity(1);
            return;
        }
        // On the second phone screen after a first "no" (answer 0), yes is handed to the cancel
        // handler. Example: incoming no, then outgoing yes, leads to the module switch and a
        // USER_ERROR measurement instead of the solved screen. After a first "yes" (answer 1), the
        // press falls through to the solved path below.
        if (ErrorContext.PHONE.equals(errorAssistHelper.getErrorContext())
                && (this.phoneReceiveCallsAnswer == 0)) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ABGEHEND_JA);
            onCancelButtonClick();
            return;
        }

        // The measurement is appended inside the collectAllData callback. It carries the
        // USER_NO_ERROR label, the current time, and the TR-064, Wi-Fi scan, UPnP device list,
        // topology and SOAP parts of the collected content.
        if(userPreferencesDAO.getDataCollectionPermission()) {
            dataCollectionController.collectAllData(
                    dataCollectionContent -> {
                        dataCollectionController.getDataCollectionErrorAssistant().getMeasurementsErrorassist().add(
                                new DataCollectionErrorAssistantMeasurement(DataCollectionController.ERROR_ASSIST_LABEL.USER_NO_ERROR.name()
                                , OneBackendUtils.getCurrentTime(), dataCollectionContent.getTr064(), dataCollectionContent.getWifiscan(), dataCollectionContent.getUpnpDeviceList(), dataCollectionContent.getTopology(), dataCollectionContent.getSoap2xxx())
                        );
                    },
                    true, true);
        }

        // Tracking and navigation sit outside the callback, so they run whether or not the
        // callback has fired yet.
        trackProblemSolvedTrackingCode();
        IntentBuilder.buildAndStartForResult(this, ErrorAssistantSolvedActivity_.class);
    }

    @Override
    protected void onCancelButtonClick() {

        // Collection comes before every branch, so each "no" press with permission records a
        // USER_ERROR measurement. This includes the first phone screen, which unlike yes does not
        // return early.
        if(userPreferencesDAO.getDataCollectionPermission()) {
            dataCollectionController.collectAllData(
                    dataCollectionContent -> {
                        dataCollectionController.getDataCollectionErrorAssistant().getMeasurementsErrorassist().add(
                                new DataCollectionErrorAssistantMeasurement(
                                        DataCollectionController.ERROR_ASSIST_LABEL.USER_ERROR.name(),
                                        OneBackendUtils.getCurrentTime(),
                                        dataCollectionContent.getTr064(),
                                        dataCollectionContent.getWifiscan(),
                                        dataCollectionContent.getUpnpDeviceList(),
                                        dataCollectionContent.getTopology(),
                                        dataCollectionContent.getSoap2xxx()));
                    },
                    true, true);
        }

        // On the first phone screen, no reopens the screen with answer 0 for the outgoing-calls
        // question.
        if (ErrorContext.PHONE.equals(errorAssistHelper.getErrorContext())
                && (this.phoneReceiveCallsAnswer < 0)) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_EINGEHEND_NEIN);
            startPhone2Activity(0);
            return;
        }
        // UNKNOWN means no specific device check is active, so the flow moves to the device-check
        // intro. In the phone context this also covers the second screen's outgoing "no". The page
        // tracking code comes from the context's getTrackingCode mapping of the internet base
        // code.
        if (errorAssistHelper.getErrorContextModule().equals(ErrorContextModule.UNKNOWN)) {
            if (ErrorContext.PHONE.equals(errorAssistHelper.getErrorContext())) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ABGEHEND_NEIN);
            }
            TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_FEHLERBEHOBEN_NEIN));
            IntentBuilder.buildAndStartForResult(this, ErrorAssistCheckDevicesIntroActivity_.class);
            return;
        }

        // Device-check modules record their own event and let the coordinator pick the next step.
        // Router problems go to the no-solution screen. Any other module only logs an error, so
        // the screen stays open.
        switch (errorAssistHelper.getErrorContextModule()) {
        case CHECK_DEVICE_ENTERTAIN_LAN:
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_FEHLERBEHOBEN_NEIN);
            errorAssistantCheckDevicesCoordinator.startNextFlowStep(this);
            break;
        case CHECK_DEVICE_ENTERTAIN_POWERLINE:
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_FEHLERBEHOBEN_NEIN);
            errorAssistantCheckDevicesCoordinator.startNextFlowStep(this);
            break;
        case CHECK_DEVICE_PHONE:
            // Which phone event fires depends on which phone screen is showing: -1 is the incoming
            // question, 0 or 1 the outgoing one.
            if (this.phoneReceiveCallsAnswer < 0) {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_EINGEHEND_NEIN);
            } else {
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ABGEHEND_NEIN);
            }
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_NEIN);
            errorAssistantCheckDevicesCoordinator.startNextFlowStep(this);
            break;
        case CHECK_PC_DEVOLO:
        case CHECK_PC_LAN:
        case CHECK_PC_POWERLINE:
        case CHECK_PC_WLAN:
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_NEIN);
            errorAssistantCheckDevicesCoordinator.startNextFlowStep(this);
            break;
        case CHECK_WLAN_ON_DEVICE:
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_FEHLERBEHOBEN_NEIN);
            errorAssistantCheckDevicesCoordinator.startNextFlowStep(this);
            break;
        case NO_CONNECTION_TO_ROUTER:
            IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
            break;
        case UNSUPPORTED_ROUTER:
            IntentBuilder.buildAndStartForResult(this, UIConstants.ERROR_ASSISTANT_GENERIC_NO_SOLUTION);
            break;
        case WLAN_MODULE:
        case WLAN_MODULE_SECOND_TRY:
            // The module is reset to UNKNOWN before the entrance screen restarts the analysis
            // directly, so the next pass does not resume in the WLAN module.
            errorAssistHelper.setErrorContextModule(ErrorContextModule.UNKNOWN);
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_INTERNET_KEINWLAN_FEHLERBEHOBEN_NEIN);
            IntentBuilder.buildAndStartForResult(this, ErrorAssistantEntranceActivity_.class,
                    "directStartAnalysis", true);
            break;
        default:
            logger.error("Not the right context found for handling the press on the cancel button.");
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // The step number counts from 1. Example: at step 2, 2 - 1 = 1 > 0, so the model steps
        // back; at step 1 the user is asked whether to return to the main menu.
        if (model.getCurrentStepNumberInHumanCountSystem() - 1 > 0) {
            model.prevStep();
        } else {
            askGotoMainMenu();
        }
    }

    void startPhone2Activity(int phoneReceiveCallsAnswer) {
        // ##### go to next checklist step
        model.nextStep();
        Bundle data = new Bundle(1);
        data.putInt("PhoneReceiveCallsAnswer", phoneReceiveCallsAnswer);
        // The same activity is reopened with a single-entry bundle. start reads the value as its
        // extra and shows the outgoing-calls variant.
        IntentBuilder.buildAndStartForResult(this,
                ErrorAssistResultModulsQuestionActivity_.class, data);

    }

    private void trackProblemSolvedTrackingCode() {

        // In the phone context the outgoing "yes" event is sent on every solved path, in addition
        // to the module event below.
        if (ErrorContext.PHONE.equals(errorAssistHelper.getErrorContext())) {
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ABGEHEND_JA);
        }

        // CHECK_PC_DEVOLO and WLAN_MODULE_SECOND_TRY have no case here and reach default, so they
        // send no module event on yes.
        switch (errorAssistHelper.getErrorContextModule()) {
        case CHECK_DEVICE_ENTERTAIN_LAN:
            TealiumHelper.track(TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_FEHLERBEHOBEN_JA);
            break;
        case CHECK_DEVICE_ENTERTAIN_POWERLINE:
            TealiumHelper.track(TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_FEHLERBEHOBEN_JA);
            break;
        case CHECK_DEVICE_PHONE:
            TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_JA);
            break;
        case CHECK_PC_LAN:
        case CHECK_PC_POWERLINE:
        case CHECK_PC_WLAN:
            TealiumHelper.track(TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_JA);
            break;
        case CHECK_WLAN_ON_DEVICE:
            TealiumHelper.track(TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_FEHLERBEHOBEN_JA);
            break;
        case WLAN_MODULE:
            // WLAN_MODULE and UNKNOWN derive their code from the current context's getTrackingCode
            // rather than using a fixed constant.
            TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_KEINWLAN_FEHLERBEHOBEN_JA));
            break;
        case UNKNOWN:
            TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(
                    TrackingCodeEvents.TAG_APP_FA_INTERNET_FEHLERBEHOBEN_JA));
            break;
        default:
            break;
        }
    }

    @Override
    public void onResumeAfterBackNavigation() {
        super.onResumeAfterBackNavigation();
        // Returning here by back navigation resets the coordinator's flow step, so a later "no"
        // starts the device checks again from its reset position.
        errorAssistantCheckDevicesCoordinator.resetFlowStep();
    }

    @Override
    protected String getIdentifier() {
        // Fixed identifier that this screen reports to the base class.
        return "2.5.0";
    }
}
