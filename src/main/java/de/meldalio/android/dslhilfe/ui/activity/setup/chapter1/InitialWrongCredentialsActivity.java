/*
 * Shown after a scanned QR code could not be decoded. It lists two one-line options and hides the
 * bottom bar, so the user moves on only by tapping a list entry: the first goes back, the second
 * opens manual credential entry.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;

@EActivity(R.layout.hybrid_setup_radio_button_one_button)
public class InitialWrongCredentialsActivity extends
        HybridActivity1Button {

    @Bean
    protected InternetSetupModel model;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.S_1_1_4_wrong_credentials_headline);
        setInfoTitleAndDescription(-1, R.string.S_1_1_4_wrong_credentials_description);

        setOneLinesOptionsListItemsHybrid(
            R.string.S_1_1_4_wrong_credentials_list_entry_1,
            R.string.S_1_1_4_wrong_credentials_list_entry_2);

        // Hiding the bottom bar leaves no continue button to press, which is why
        // onContinueButtonClick does nothing.
        showBottomBar(false);
    }

    @Override
    protected void onContinueButtonClick() {
        // nothing to do
    }

    /**
     * Positions follow the order of the two entries set in start: 0 returns to the previous
     * screen, and 1 opens manual entry.
     */
    @ItemClick(R.id.option_list)
    protected void handleCheckboxListItemClicked(int position) {
        switch (position) {
            case 0:
                navigateBack();
                break;
            case 1:
                IntentBuilder.buildAndStartForResult(this,
                    InitialEnterCredentialsActivity_.class);
                break;
            default:
                // Only two entries exist, so any other position throws IllegalArgumentException.
                throw new IllegalArgumentException("on handleCheckboxListItemClicked in WrongCredentialsActivity");
        }
    }

    /**
     * Screen identifier "1.1.04", returned to the base class.
     */
    @Override
    protected String getIdentifier() {
        return "1.1.04";
    }
}
