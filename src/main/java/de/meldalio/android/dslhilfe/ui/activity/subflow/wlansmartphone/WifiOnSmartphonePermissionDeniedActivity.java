/*
 * One-button screen that explains a manual Wi-Fi connection. Once the views are bound, start sets
 * the headline and fills in the description, three list entries and the continue label. The
 * continue button opens WifiOnSmartphonePermissionDeniedTwoActivity_ for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.ListItemEntry;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.hybrid_setup_one_button)
public class WifiOnSmartphonePermissionDeniedActivity extends HybridActivity1Button
{
    @Override
    protected void onResume()
    {
        super.onResume();
        // Set on every resume rather than once, so the image is applied again whenever the
        // activity comes back to the foreground.
        this.setTopImage(R.drawable.s_1_9_1_2_illu_wifi_connection_manual);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        this.setHeadlineAreaTitle(R.string.s_1_9_1_2_illu_wifi_connection_manual_subtitle);
        // Content is filled only after the parent's start has run.
        fillContent();
    }

    @UiThread
    protected void fillContent() {
        setInfoTitleAndDescription(-1, R.string.s_1_9_1_2_illu_wifi_connection_manual_description);
        // getDimension returns pixels as a float and the cast truncates it; for example 15.75
        // becomes 15.
        int copytextBottomMargin = (int) this.getResources().getDimension(R.dimen.copytext_bottom_margin) ;
        // The first entry gets the copy-text margin; the next two use BU on two sides.
        addViewAfterDescription(new ListItemEntry(this, R.string.s_1_9_1_2_illu_wifi_connection_manual_continue_item1), 0, copytextBottomMargin, 0,0);
        addViewAfterDescription(new ListItemEntry(this, R.string.s_1_9_1_2_illu_wifi_connection_manual_continue_item2),0, BU, 0, BU);
        addViewAfterDescription(new ListItemEntry(this, R.string.s_1_9_1_2_illu_wifi_connection_manual_continue_item3),0, BU , 0, BU);
        continueButton.setText(getText(R.string.s_1_9_1_2_illu_wifi_connection_manual_continue));
    }
    @Override
    protected void onContinueButtonClick() {
        IntentBuilder.buildAndStartForResult(this, WifiOnSmartphonePermissionDeniedTwoActivity_.class);
    }

    @Override
    protected String getIdentifier()
    {
        return "1.9.1.2";
    }
}
