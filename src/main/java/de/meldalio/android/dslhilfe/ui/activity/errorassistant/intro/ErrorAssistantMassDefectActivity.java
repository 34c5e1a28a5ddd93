/*
 * Shows a one-button outage notice for the Massdefect handed over by the intro screen and records
 * a view event. The button records an event and shows the leave warning for the notice's URL. Back
 * goes to the main menu rather than to the intro screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.intro;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.pushes.Massdefect;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantMassDefectActivity extends HybridActivity1Button {

    private static final org.apache.log4j.Logger logger = Logger.getLogger(ErrorAssistantMassDefectActivity.class);


    /**
     * Filled from the intent extra. It must be non-null before onContinueButtonClick, which reads
     * its URL.
     */
    @Extra
    protected Massdefect massdefect = null;

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setTopImage(R.drawable.illu_massenstoerung);
        setHeadlineAreaTitle(R.string.massdefect_title);
        setInfoTitleAndDescription(R.string.massdefect_infotitle, R.string.massdefect_description);
        setInfoTitleBold(true);
        setContinueButtonText(R.string.massdefect_continue_btn);
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_FA_PUSH);
    }

    @Override
    protected void onContinueButtonClick() {
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_FA_PUSH_LINK);
        logger.trace("onContinueButtonClick with url " + massdefect.getUrl());
        showWarningLeaving(HelpAndServicesActivity.DialogType.GENERIC_REDIR, massdefect.getUrl(), null, null);
    }

    @Override
    protected String getIdentifier() {
        return "TBD";
    }

    @Override
    public void onBackPressed() {
        // Back skips the intro screen and returns straight to the main menu.
        navigateToMainMenu();
    }
}
