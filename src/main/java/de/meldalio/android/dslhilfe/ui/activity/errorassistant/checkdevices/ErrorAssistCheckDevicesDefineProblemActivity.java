/*
 * Shows the device-check question for the current error context and routes the chosen answer to
 * the next step. start() fills the headline, info text and option buttons from ErrorAssistHelper's
 * error context. A tap on an option comes into navigateToNext with the list position. It records
 * the phone type and module in ErrorAssistHelper, builds the matching flow step list in
 * ErrorAssistantCheckDevicesModel and runs the soft-reboot subflow, which opens the result
 * question screen once it reports a reboot. Each tap also sends one tracking event. Both methods
 * read the same error context, so the option order in start() must match the position cases in
 * navigateToNext.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices;

import android.widget.ListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.tagging.TrackingInterface;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

/**
 * Inflates hybrid_setup. The subclass with the trailing underscore injects the beans, binds
 * optionList and then calls start().
 */
@EActivity(R.layout.hybrid_setup)
public class ErrorAssistCheckDevicesDefineProblemActivity extends HybridBaseActivity {

    private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(ErrorAssistCheckDevicesDefineProblemActivity.class);

    /**
     * Bound in the subclass's view callback. The subclass attaches the item click listener that
     * forwards the position to navigateToNext.
     */
    @ViewById(R.id.option_list)
    FocusListview optionList;

    @Bean
    protected SoftRebootSubflowHandler softRebootSubflowHandler;

    @Bean
    protected ErrorAssistantCheckDevicesModel errorAssistantCheckDevicesModel;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    @Bean
    protected FlowNavigationHelper flowNavigationHelper;

    /**
     * Event sent for the most recent tap. Kept as a field so that every branch only assigns it and
     * a single track call at the end of navigateToNext sends it.
     */
    private TrackingInterface trackingCode;

    /**
     * Sets up headline, info text and options for the current error context.
     */
    @AfterViews
    @Override
    protected void start() {
        // The base setup runs first, so the headline and list set below are applied on top of what
        // it prepares.
        super.start();
        
        // The error context decides which texts are shown. A context with no case here leaves the
        // headline and list as the base class prepared them.
        switch (errorAssistHelper.getErrorContext()) {
            case ENTERTAIN:
                // Only ENTERTAIN and PHONE send a view event for this screen. INTERNETORWLAN shows
                // the screen without one.
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_);
                setHeadlineAreaTitle(R.string.error_assistant_define_cabeling_entertain_title);
                // Passes -1 for the title and sets only a description. The intro screen does the
                // reverse, with a title and -1 for the description.
                setInfoTitleAndDescription(-1, R.string.error_assistant_define_cabeling_entertain_info);
                // The order of these three options fixes their positions 0, 1 and 2 in
                // navigateToNext. For example, option_2 here maps to the POWERLINE branch.
                setOptionsListItems(R.string.error_assistant_define_cabeling_entertain_option_1, R.string.error_assistant_define_cabeling_entertain_option_2,
                        R.string.error_assistant_define_cabeling_entertain_option_3);
                break;
            case PHONE:
                TealiumHelper.trackView(TrackingCodeViews.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_);
                setHeadlineAreaTitle(R.string.error_assistant_define_cabeling_phone_title);
                setInfoTitleAndDescription(-1, R.string.error_assistant_define_cabeling_phone_info);
                setOptionsListItems(R.string.error_assistant_define_cabeling_phone_option_1, R.string.error_assistant_define_cabeling_phone_option_2,
                        R.string.error_assistant_define_cabeling_phone_option_3);
                break;
            case INTERNETORWLAN:
                setHeadlineAreaTitle(R.string.error_assistant_define_cabeling_smartphone_title);
                setInfoTitleAndDescription(-1, R.string.error_assistant_define_cabeling_smartphone_info);
                // INTERNETORWLAN has only two options, so its taps arrive only as positions 0 and
                // 1.
                setOptionsListItems(R.string.error_assistant_define_cabeling_smartphone_option_1, R.string.error_assistant_define_cabeling_smartphone_option_2);
                break;
            default:
                break;
        }
        
        // options act as plain buttons, nothing stays selected
        optionList.setChoiceMode(ListView.CHOICE_MODE_NONE);
        // With the bottom bar hidden, tapping an option is the only way forward from this screen.
        showBottomBar(false);
    }

    /**
     * Navigates to the next step for the chosen option in the current error context.
     */
    @ItemClick(R.id.option_list)
    protected void navigateToNext(int buttonNumber) {
        // buttonNumber is the zero-based list position from the item click listener. The outer
        // switch picks the option and the inner switch picks the context, for example PHONE at
        // position 1 means a DECT phone without base station.
        switch (buttonNumber) {
            case 0:
                switch (errorAssistHelper.getErrorContext()) {
                    case ENTERTAIN:
                        // switch on context - ENTERTAIN
                        errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_DEVICE_ENTERTAIN_LAN);
                        // The event is only stored here. It is sent after the switch, once the
                        // subflow start has returned, and not from inside rebooted().
                        trackingCode = TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN;
                        // Reads the module set just above. Setting the module first is what makes
                        // the step list match the chosen option.
                        errorAssistantCheckDevicesModel.setCurrentFlowStepList(errorAssistHelper.getErrorContextModule());
                        // The next screen opens only from rebooted(). If the subflow never calls
                        // it, the user stays on this screen.
                        softRebootSubflowHandler.start(ErrorAssistCheckDevicesDefineProblemActivity.this, new SoftRebootSubflowHandler.ISoftRebootSubflowHandler() {
                            @Override
                            public void rebooted() {
                                IntentBuilder.buildAndStartForResult(ErrorAssistCheckDevicesDefineProblemActivity.this,
                                                ErrorAssistResultModulsQuestionActivity_.class);
                            }
                        });
                        break;
                    case PHONE:
                        // switch on context - PHONE
                        errorAssistHelper.setPhoneType(ErrorAssistHelper.PhoneType.DECTWITHBASESTATION);
                        errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_DEVICE_PHONE);

                        trackingCode = TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_TELMITBASIS;
                        errorAssistantCheckDevicesModel.setCurrentFlowStepList(errorAssistHelper.getErrorContextModule());
                        softRebootSubflowHandler.start(ErrorAssistCheckDevicesDefineProblemActivity.this, new SoftRebootSubflowHandler.ISoftRebootSubflowHandler() {
                            @Override
                            public void rebooted() {
                                IntentBuilder.buildAndStartForResult(ErrorAssistCheckDevicesDefineProblemActivity.this,
                                                ErrorAssistResultModulsQuestionActivity_.class);
                            }
                        });

                        break;
                    case INTERNETORWLAN:
                        // switch on context - INTERNETORWLAN
                        trackingCode = null;
                        // The first INTERNETORWLAN option skips the module setup and the soft
                        // reboot, and goes straight to the device connection screen. Clearing
                        // trackingCode means no event is sent for this option.
                        IntentBuilder.buildAndStartForResult(this, ErrorAssistantCheckDevicesDefineDeviceConnectionActivity_.class);
                        break;
                }
                break;
            case 1:
                switch (errorAssistHelper.getErrorContext()) {
                    case ENTERTAIN:
                        errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_DEVICE_ENTERTAIN_POWERLINE);
                        trackingCode = TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE;
                        errorAssistantCheckDevicesModel.setCurrentFlowStepList(errorAssistHelper.getErrorContextModule());
                        softRebootSubflowHandler.start(ErrorAssistCheckDevicesDefineProblemActivity.this, new SoftRebootSubflowHandler.ISoftRebootSubflowHandler() {
                            @Override
                            public void rebooted() {
                                IntentBuilder.buildAndStartForResult(ErrorAssistCheckDevicesDefineProblemActivity.this,
                                                ErrorAssistResultModulsQuestionActivity_.class);
                            }
                        });

                        break;
                    case PHONE:
                        errorAssistHelper.setPhoneType(ErrorAssistHelper.PhoneType.DECTWITHOUTBASESTATION);
                        errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_DEVICE_PHONE);

                        trackingCode = TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_TELOHNEBASIS;
                        errorAssistantCheckDevicesModel.setCurrentFlowStepList(errorAssistHelper.getErrorContextModule());
                        softRebootSubflowHandler.start(ErrorAssistCheckDevicesDefineProblemActivity.this, new SoftRebootSubflowHandler.ISoftRebootSubflowHandler() {
                            @Override
                            public void rebooted() {
                                IntentBuilder.buildAndStartForResult(ErrorAssistCheckDevicesDefineProblemActivity.this,
                                                ErrorAssistResultModulsQuestionActivity_.class);
                            }
                        });

                        break;
                    case INTERNETORWLAN:
                        trackingCode = TrackingCodeViews.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE;
                        // The second INTERNETORWLAN option uses the CHECK_WLAN_ON_DEVICE module,
                        // so it follows the same reboot-then-result path as the other contexts.
                        errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_WLAN_ON_DEVICE);
                        errorAssistantCheckDevicesModel.setCurrentFlowStepList(errorAssistHelper.getErrorContextModule());
                        softRebootSubflowHandler.start(ErrorAssistCheckDevicesDefineProblemActivity.this, new SoftRebootSubflowHandler.ISoftRebootSubflowHandler() {
                            @Override
                            public void rebooted() {
                                IntentBuilder.buildAndStartForResult(ErrorAssistCheckDevicesDefineProblemActivity.this,
                                        ErrorAssistResultModulsQuestionActivity_.class);
                            }
                        });
                        break;
                }
                break;
            case 2:
                switch (errorAssistHelper.getErrorContext()) {
                    case ENTERTAIN:
                        errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_PC_DEVOLO);
                        trackingCode = TrackingCodeEvents.TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_DEVOLO;
                        errorAssistantCheckDevicesModel.setCurrentFlowStepList(errorAssistHelper.getErrorContextModule());
                        softRebootSubflowHandler.start(ErrorAssistCheckDevicesDefineProblemActivity.this, new SoftRebootSubflowHandler.ISoftRebootSubflowHandler() {
                            @Override
                            public void rebooted() {
                                IntentBuilder.buildAndStartForResult(ErrorAssistCheckDevicesDefineProblemActivity.this,
                                                ErrorAssistResultModulsQuestionActivity_.class);
                            }
                        });

                        break;
                    case PHONE:
                        // Position 2 is only listed for ENTERTAIN and PHONE. The analog phone type
                        // reuses the shared phone module.
                        errorAssistHelper.setPhoneType(ErrorAssistHelper.PhoneType.ANALOG);
                        errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_DEVICE_PHONE);
                        trackingCode = TrackingCodeEvents.TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ANALOG;
                        errorAssistantCheckDevicesModel.setCurrentFlowStepList(errorAssistHelper.getErrorContextModule());
                        softRebootSubflowHandler.start(ErrorAssistCheckDevicesDefineProblemActivity.this, new SoftRebootSubflowHandler.ISoftRebootSubflowHandler() {
                            @Override
                            public void rebooted() {
                                IntentBuilder.buildAndStartForResult(ErrorAssistCheckDevicesDefineProblemActivity.this,
                                        ErrorAssistResultModulsQuestionActivity_.class);
                            }
                        });
                        break;
                }
                break;
        }

        // trackingCode is a field, not a local. A branch with no event of its own clears it, and
        // track sends nothing for null.
        TealiumHelper.track(trackingCode);
    }

    @Override
    protected String getIdentifier() {
        // Fixed screen identifier handed to the base class. It is returned exactly as written.
        return "2.8 & 2.9 & 2.10";
    }
}
