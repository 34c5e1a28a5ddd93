/*
 * Screen offering two options: enter the Wi-Fi credentials again, or continue via PC through the
 * checklist flow. start fills the shared hybrid layout with this screen's image and texts and
 * hides the bottom bar. A tap on the option list reaches navigateToNext with its list position.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.MainMenuActivity_;
import de.meldalio.android.dslhilfe.ui.activity.subflow.checklists.ChecklistSubflowHandler;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.apache.log4j.Logger;

@EActivity(R.layout.hybrid_setup)
public class HybridReCheckOrHotlineActivity extends HybridActivity1Button
{
    private static final Logger logger = Logger.getLogger(HybridReCheckOrHotlineActivity.class);

    @Bean ChecklistSubflowHandler checklistSubflowHandler;
    @Bean InternetSetupModel internetSetupModel;

    @AfterViews @Override protected void start()
    {
        super.start();
        setTopImage(R.drawable.illu_1_8_abfrage_wlan_anzeige);
        setHeadlineAreaTitle(R.string.S_1_10_recheck_hotline_headline);
        setInfoTitleAndDescription(R.string.S_1_10_recheck_hotline_description, -1);
        showBottomBar(false);
        setTwoLinesOptionsListItemsSingleHybrid(R.string.S_1_10_recheck_hotline_wlan_again,
                                                R.string.S_1_10_recheck_hotline_via_pc);
    }

    /**
     * Position 0 is the first option set in start and position 1 the second. Any other position
     * does nothing.
     */
    @ItemClick(R.id.option_list)
    protected void navigateToNext(int position)
    {
        switch (position)
        {
            case 0:
                IntentBuilder.buildAndStartForResult(this, WifiCredentialActivity_.class);
                break;

            case 1:
            {
                // The tracking code given to the checklist flow depends on the router setup stored
                // in the shared setup model: New gives PCN, and every other value gives PCO.
                String trackButton = "PCO"; // existing customer
                if(internetSetupModel.getRouterSetup() == InternetSetupModel.RouterSetup.New) // new customer
                    trackButton = "PCN";

                checklistSubflowHandler.startChecklists(
                        this,
                        trackButton,
                        activity -> {
                            logger.info("checklist finished");

                            IntentBuilder.buildAndStartForResult(this, MainMenuActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        });
                break;
            }
        }
    }

    @Override protected String getIdentifier()
    {
        return "1.10";
    }

    @Override protected void onContinueButtonClick()
    {

    }
}
