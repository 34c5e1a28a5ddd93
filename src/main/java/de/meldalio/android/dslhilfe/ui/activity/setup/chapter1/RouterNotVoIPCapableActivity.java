/*
 * Tells the user that the named router is not suited and offers two list options. Row 0 opens a
 * checkpoint screen; row 1 switches the setup to a new router and returns to the cabling intro.
 * The router name arrives as an intent extra and is put into the headline.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import android.content.Intent;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.activity.magenta.MagentaCheckpointActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter2.CablingIntroActivity_;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.setup)
public class RouterNotVoIPCapableActivity
        extends TelekomStyledActivity
{
    /**
     * Intent extra key for routerName; when the extra is absent, the field keeps its initial
     * value.
     */
    public static final String EXTRA_NAME = "NotVoipCapableRouterName";

    @Extra(EXTRA_NAME)
    protected String routerName = "router xyz";

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(R.drawable.illu_4_3_speedport_nicht_erreichbar);
        // Loads each text and replaces its #ROUTER# or #HOTLINE_DISPLAY# token with the router
        // name or the fixed number; String.replace substitutes every occurrence.
        setInfoTitleAndDescription(
                getString(R.string.router_not_voip_capable_headline).replace("#ROUTER#", routerName),
                getString(R.string.router_not_voip_capable_description).replace("#HOTLINE_DISPLAY#", "08001234567"));
        setOptionsListItems(R.string.router_not_voip_capable_customerservice, R.string.router_not_voip_capable_continue);
    }

    @Override
    protected String getIdentifier() {
        return "1.16";
    }

    @ItemClick(R.id.option_list)
    protected void navigateToNext(final int position) {
        // Rows follow the order passed to setOptionsListItems. Row 1 sets the setup to New before
        // navigating, and FLAG_ACTIVITY_CLEAR_TOP brings back an existing cabling intro instance
        // by clearing the activities above it. Any other position does nothing.
        switch (position) {
            case 0:
                IntentBuilder.buildAndStartForResult(this, MagentaCheckpointActivity_.class);
                break;
            case 1:
                internetSetupModel.setRouterSetup(InternetSetupModel.RouterSetup.New);
                IntentBuilder.buildAndStartForResult(this, CablingIntroActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                break;
            default:
                break;
        }
    }
}
