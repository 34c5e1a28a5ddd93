/*
 * Lets the user pick how the PC is linked to the router from four options (LAN, WLAN, powerline
 * and a fourth one). The choice becomes an error-context module, a tracking event and the
 * device-check model's step list, and then the soft-reboot subflow starts. start() sets up the
 * texts and a list that keeps no selection. navigateToNext handles taps, and the subflow's
 * rebooted callback opens the result-question screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.checkdevices;

import android.widget.ListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.ErrorAssistantCheckDevicesModel;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.softreboot.SoftRebootSubflowHandler;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.util.FocusListview;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup)
public class ErrorAssistantCheckDevicesDefineDeviceConnectionActivity extends HybridBaseActivity {

    @ViewById(R.id.option_list)
    protected FocusListview optionList;

    @Bean
    protected SoftRebootSubflowHandler softRebootSubflowHandler;

    @Bean
    protected ErrorAssistantCheckDevicesModel errorAssistantCheckDevicesModel;

    @Bean
    protected ErrorAssistHelper errorAssistHelper;

    /**
     * Last event chosen in navigateToNext; it is kept across taps, so a position without a case
     * reuses the earlier event, and the field is null before the first matching tap.
     */
    private TrackingCodeEvents trackingCode;

    @Override
    @AfterViews
    protected void start() {
        super.start();
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER);
        setHeadlineAreaTitle(R.string.error_assistant_define_connection_router_title);
        setInfoTitleAndDescription(-1, R.string.error_assistant_define_connection_router_info);

        setOptionsListItems(R.string.error_assistant_define_connection_router_option_1,
                R.string.error_assistant_define_connection_router_option_2,
                R.string.error_assistant_define_connection_router_option_3,
                R.string.error_assistant_define_connection_router_option_4);
        // No choice mode, so a tapped row is not kept checked; each tap simply calls
        // navigateToNext.
        optionList.setChoiceMode(ListView.CHOICE_MODE_NONE);
        // With the bottom bar turned off, taps on the list are what move the flow forward.
        showBottomBar(false);
    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position) {
        // Positions follow the order of the four option strings set in start(): 0 is LAN, 1 is
        // WLAN, 2 is powerline and 3 is the fourth option.
        switch (position) {
            case 0:
                trackingCode = TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_LAN;
                errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_PC_LAN);
                break;
            case 1:
                trackingCode = TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_WLAN;
                errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_PC_WLAN);
                break;
            case 2:
                trackingCode = TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_POWERLINE;
                errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_PC_POWERLINE);
                break;
            case 3:
                trackingCode = TrackingCodeEvents.TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_DEVOLO;
                errorAssistHelper.setErrorContextModule(ErrorAssistHelper.ErrorContextModule.CHECK_PC_DEVOLO);
                break;
        }
        TealiumHelper.trackEvent(trackingCode);
        // Must come after the module is stored, because the step list is picked from the module
        // read back here; for example, tapping position 1 yields CHECK_PC_WLAN's list.
        errorAssistantCheckDevicesModel.setCurrentFlowStepList(errorAssistHelper.getErrorContextModule());

        // The next screen opens only when the subflow calls rebooted(); until then, nothing here
        // navigates further.
        softRebootSubflowHandler.start(this, new SoftRebootSubflowHandler.ISoftRebootSubflowHandler() {
            @Override
            public void rebooted() {
                IntentBuilder.buildAndStartForResult(ErrorAssistantCheckDevicesDefineDeviceConnectionActivity.this, ErrorAssistResultModulsQuestionActivity_.class);
            }
        });
    }

    @Override
    protected String getIdentifier() {
        return "2.8.1";
    }
}
