/*
 * Offers two one-line options and hides the bottom bar, so choosing an option is the only way
 * forward. The first option navigates back. The second option opens the credential entry screen
 * for result, with shallStartWithRouterConfiguration set to true.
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
public class WrongCredentialsActivity extends HybridActivity1Button {

    @Bean
    protected InternetSetupModel model;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.S_1_1_4_wrong_credentials_headline);

        setInfoTitleAndDescription(-1, R.string.S_1_1_4_wrong_credentials_description);

        setOneLinesOptionsListItemsHybrid(R.string.S_1_1_4_wrong_credentials_list_entry_1,
                R.string.S_1_1_4_wrong_credentials_list_entry_2);

        // Hidden because onContinueButtonClick does nothing; only the option list acts.
        showBottomBar(false);
    }

    @ItemClick(R.id.option_list)
    protected void handleCheckboxListItemClicked(int checkedItemPosition) {
        // Positions follow the order of the two entries set in start(); any other position throws
        // IllegalArgumentException.
        switch (checkedItemPosition) {
            case 0: // Correct
                navigateBack();

                break;

            case 1: // Reenter
                // Adds the boolean extra shallStartWithRouterConfiguration set to true for the
                // opened screen.
                IntentBuilder.buildAndStartForResult(
                        this, InitialEnterCredentialsActivity_.class,
                        "shallStartWithRouterConfiguration", true);

                break;

            default:
                throw new IllegalArgumentException("on handleCheckboxListItemClicked in WrongCredentialsActivity");
        }
    }

    @Override
    protected void onContinueButtonClick() {
        // no-op
    }

    @Override
    protected String getIdentifier() {
        return "1.1.4";
    }

}
