/*
 * Info screen in the technician-appointment status flow, shown on the one-button layout. start()
 * fills the top image, headline, title and description, and records a page view. The continue
 * button records an event and opens MagentaServiceActivity_ for a result, passing two fixed arrays
 * of resource ids that describe the screen to show.
 */
package de.meldalio.android.dslhilfe.ui.activity.state;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaServiceActivity;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaServiceActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class InfoProvisionActivity extends HybridActivity1Button {

    /**
     * Invoked once views are bound; InfoProvisionActivity_.onViewChanged calls start() after
     * assigning every view field.
     */
    @AfterViews
    @Override
    protected void start() {

        // The parent setup runs first, and the calls below then adjust the shared one-button
        // layout for this screen.
        super.start();

        removeCloseButton();

        setTopImage(R.drawable.icon_magentaserviceapp);

        setHeadlineAreaTitle(R.string.state_date_info_technical_3_headline);

        setInfoTitleAndDescription(R.string.state_date_info_technical_3_title, R.string.state_date_info_technical_3_desc);

        // The page view is tracked only after all texts are set, and it is tracked again each time
        // start() runs.
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFO_TECHNIKER_BEREITSTELLUNG);
    }

    @Override
    protected  void onContinueButtonClick() {

        // Both arrays list resource ids in the same slot order: nav title, top image, headline,
        // title, description, button text, then -1. The first array adds a trailing 1 and uses
        // magenta_service_desc, while the second uses magenta_service_desc_alt. Slot order has to
        // match what MagentaServiceInfos.newInstance reads.
        MagentaServiceActivity.MagentaServiceInfos magentaServiceInfos = MagentaServiceActivity.MagentaServiceInfos.newInstance(
                new int[]{
                R.string.state_date_info_technical_3_navtitle,
                R.drawable.icon_magentaserviceapp,
                R.string.state_date_info_technical_1_headline,
                R.string.magenta_service_title,
                R.string.magenta_service_desc,
                R.string.magenta_service_button,
                -1,
                1
        }, new int[]{
                R.string.state_date_info_technical_3_navtitle,
                R.drawable.icon_magentaserviceapp,
                R.string.state_date_info_technical_1_headline,
                R.string.magenta_service_title,
                R.string.magenta_service_desc_alt,
                R.string.magenta_service_button,
                -1
        }, false);

        // The event is tracked before navigation, so it is recorded even if the start fails.
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_STOERUNG_WEITERLEITUNG_KUNDENSERVICE_WEITER);
        // Passes magentaServiceInfos under the extra key "KEY_MAGENTA_RES", and starts for a
        // result so the outcome comes back to this activity.
        IntentBuilder.buildAndStartForResult(this, MagentaServiceActivity_.class, "KEY_MAGENTA_RES", magentaServiceInfos);


    }

    @Override
    protected String getIdentifier() {
        // Returns a constant identifier; no state of this screen affects it.
        return "0.0.0";
    }
}
