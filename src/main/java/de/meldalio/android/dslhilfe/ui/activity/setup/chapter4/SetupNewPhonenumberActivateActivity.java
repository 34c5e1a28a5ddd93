/*
 * Shows the phone-number activation step as a one-button hybrid screen: an illustration, a
 * headline, a main description, a second paragraph inserted below it, and a continue button that
 * hands navigation to the setup helper bean.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter4;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.setup.SetupHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.TypefaceSettingUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class SetupNewPhonenumberActivateActivity extends HybridActivity1Button
{

    @Bean
    SetupHelper checklistNavigationHelper;

    @Override
    protected void onResume()
    {
        super.onResume();
        // Set in onResume, so the image is applied every time the screen comes back to the
        // foreground.
        setTopImage(R.drawable.hybrid_illu_aktivierungsanruf);
    }

    @Override
    @AfterViews
    protected void start()
    {
        super.start();

        setHeadlineAreaTitle(R.string.setup_phonenumber_activate_headline);
        setInfoTitleAndDescription(-1, R.string.setup_phonenumber_activate_description1);
        // The second paragraph is inflated from its own layout and gets its typeface before it is
        // inserted, so it matches the other texts.
        TextView text = (TextView) viewFromLayout(R.layout.include_text_view_100);
        text.setText(getString(R.string.setup_phonenumber_activate_description2));
        TypefaceSettingUtil.handleSingleView(text, groteskTypefaceProvider);
        // extra description text below the main description
        addViewAfterDescription(text, 0, 0, BU, BU);

        continueButton.setText(getText(R.string.setup_phonenumber_activate_continue1));
    }

    @Override
    protected void onContinueButtonClick()
    {
        // The screen picks no next step itself; it passes this activity to the helper, which
        // decides from the router's hybrid state.
        checklistNavigationHelper.checkHybridSpeedportState(this);
    }

    @Override
    protected String getIdentifier()
    {
        // Fixed identifier that this screen returns through the getIdentifier override.
        return "1.18.1";
    }
}
