/*
 * Lets the user pick a contract type from a list during setup and routes to the matching next
 * screen. start fills the list with five options for New or Exchange router setups and four
 * otherwise, and hides the bottom bar. A tap on an item reaches navigateToNext. It sends a
 * tracking event chosen by position, cabling mode and setup kind. It then records the hybrid flag
 * and contract type in internetSetupModel and opens the follow-up activity. The FOR_CABLING extra
 * switches between the cabling and setup flows and is passed on to several follow-up screens.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.widget.ListView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.model.NetworkModel;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.exchange.chapter2.ExchangeRouterChapterTwoIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.CablingIntroActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.SelectRouterActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.hybrid_setup)
public class ContractSelectionActivity extends HybridActivity1Button {

    /**
     * Extra key read into forCabling and reused when forwarding the value to the follow-up
     * activities.
     */
    public static final String FOR_CABLING = "FOR_CABLING";

    @Bean
    protected ChecklistSubflowHandler checklistSubflowHandler;

    @ViewById(R.id.option_list)
    protected ListView optionList;

    /**
     * Only 1 selects the cabling flow in navigateToNext. Any other value, including the default 0
     * when the extra is absent, uses the setup flow.
     */
    @Extra(FOR_CABLING)
    protected int forCabling = 0;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        // Configure UI
        setHeadlineAreaTitle(R.string.select_contract_type_headline);

        setInfoTitleAndDescription(R.string.select_contract_type_description, -1);

        // options are shown depending on the router setup
        if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.New)
                || internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.Exchange)) {
            // Five entries give positions 0 ip, 1 hybrid, 2 fiber, 3 start, 4 surf. The four-entry
            // list below gives 0 ip, 1 hybrid, 2 fiber, 3 surf.
            setOptionsListItems(R.string.select_contract_type_ip,
                    R.string.select_contract_type_hybrid, R.string.setup_chapter_one_contract_type_fiber,
                    R.string.setup_chapter_one_contract_type_start, R.string.select_contract_type_surf);
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL);
        } else {
            // Without the start entry, surf moves to position 3, which is why navigateToNext
            // checks the setup kind at position 3.
            setOptionsListItems(R.string.select_contract_type_ip,
                    R.string.select_contract_type_hybrid, R.string.setup_chapter_one_contract_type_fiber,
                    R.string.select_contract_type_surf);
            TealiumHelper.trackView(TrackingCodeViews.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL);
        }

        // Bottombar trackingButtons nicht anzeigen
        showBottomBar(false);

        optionList.setFocusable(false);
    }

    @Override
    protected void onContinueButtonClick() {
        // Wird aktuell nicht verwendet
    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(final int position) {
        // With no router setup, positions cannot be matched to a list shape. The method fails
        // before any tracking or model change.
        if (internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.None) {
            throw new RuntimeException("Unknown router setup type, got None");
        }
        boolean isNewSetup = internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.New;
        boolean isExchangeSetup = internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.Exchange;
        // Stays null for cabling positions 2 and 4, and for cabling position 3 outside New or
        // Exchange; those cases send their event directly. The final trackEvent call then receives
        // null.
        TrackingCodeEvents trackingEvent = null;
        if (forCabling == 1) {
            switch (position) {
                case 0:
                    trackingEvent = TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_MAGENTAZUHAUSE;
                    break;
                case 1:
                    trackingEvent = TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_MAGENTAZUHAUSEHYBRID;
                    break;
                case 2:
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_MAGENTAZUHAUSESURF);
                    break;
                case 3:
                    // Position 3 is the start entry only in the five-item list; in other setups it
                    // is surf and is tracked like positions 2 and 4.
                    if (isNewSetup || isExchangeSetup) {
                        trackingEvent = TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_ZUHAUSESTART;
                    } else {
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_MAGENTAZUHAUSESURF);
                    }
                    break;
                case 4:
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_MAGENTAZUHAUSESURF);
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    trackingEvent = isNewSetup ? TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH
                            : TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH;
                    break;
                case 1:
                    trackingEvent = isNewSetup ? TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_HYBRID
                            : TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_HYBRID;
                    break;
                case 2:
                    trackingEvent = isNewSetup ? TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_FIBER
                            : TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_FIBER;
                    break;
                case 3:
                    // Exchange setups also get the new-setup start tag. Other setups have surf at
                    // position 3: they store the switch-over surf event and also send the
                    // new-setup surf event right away.
                    if (isNewSetup || isExchangeSetup) {
                        trackingEvent = TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_ZHSTART;
                    } else {
                        trackingEvent = TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZHSURF;
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF);
                    }
                    break;
                case 4:
                    trackingEvent = isNewSetup ? TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF
                            : TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZHSURF;
                    // Outside new setups, sends two events: this one right away, and the stored one at the end.
                    if (!isNewSetup) {
                        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF);
                    }
                    break;
            }
        }
        TealiumHelper.trackEvent(trackingEvent);

        // Only the hybrid entry at position 1 sets the flag. Every other choice resets it to
        // false, so an earlier hybrid pick does not survive a new selection.
        if (position == 1) {
            internetSetupModel.setHybridContract(true);
        } else {
            internetSetupModel.setHybridContract(false);
        }

        // Positions 0, 2 and 4, and position 3 outside New or Exchange, go to
        // SpeedSelectionActivity_ with forCabling passed on. Position 1 goes to router selection
        // in cabling mode and to the cabling intro otherwise. Position 3 for New or Exchange goes
        // to the exchange chapter-two intro or the cabling intro.
        switch (position) {
            case 0:
                internetSetupModel.setContractType(ContractType.VoIP);
                IntentBuilder.buildAndStartForResult(this, SpeedSelectionActivity_.class, FOR_CABLING, forCabling);
                break;
            case 1:
                // Hybrid
                internetSetupModel.setContractType(ContractType.VoIP);
                // Speedport router muss Typabhängig dslKompatibel gesetzt werden.
                if (routerProvider.getRouter() != null) {
                    // The router may not be chosen yet. The check lets the hybrid pick proceed and
                    // sets DSL on its network model only when a router exists.
                    routerProvider.getRouter().status.networkModel.setConnectionType(NetworkModel.CONNECTIONTYPE.DSL);
                }
                if (forCabling == 1) {
                    IntentBuilder.buildAndStartForResult(this, SelectRouterActivity_.class, FOR_CABLING, 1);
                } else {
                    IntentBuilder.buildAndStartForResult(this, CablingIntroActivity_.class);
                }
                break;
            case 2:
                internetSetupModel.setContractType(ContractType.DSLOnly);
                IntentBuilder.buildAndStartForResult(this, SpeedSelectionActivity_.class, FOR_CABLING, forCabling);
                break;
            case 3:
                if (isNewSetup || isExchangeSetup) {
                    internetSetupModel.setContractType(ContractType.ZUHAUSE_START);
                    // For the start contract, DSL is set on the setup model itself, not on a
                    // router's network model as in the hybrid case.
                    internetSetupModel.setConnectionType(NetworkModel.CONNECTIONTYPE.DSL);
                    if (isExchangeSetup) {
                        IntentBuilder.buildAndStartForResult(this, ExchangeRouterChapterTwoIntroActivity_.class);
                    } else {
                        IntentBuilder.buildAndStartForResult(this, CablingIntroActivity_.class);
                    }
                } else {
                    internetSetupModel.setContractType(ContractType.DSLOnly);
                    IntentBuilder.buildAndStartForResult(this, SpeedSelectionActivity_.class, FOR_CABLING, forCabling);
                }
                break;
            case 4:
                internetSetupModel.setContractType(ContractType.DSLOnly);
                IntentBuilder.buildAndStartForResult(this, SpeedSelectionActivity_.class, FOR_CABLING, forCabling);
                break;
            default:
                // Not reached for positions 0 to 4. A larger position would throw only after
                // tracking and the hybrid flag were already updated.
                throw new RuntimeException("No contract type provided");
        }
    }
}
