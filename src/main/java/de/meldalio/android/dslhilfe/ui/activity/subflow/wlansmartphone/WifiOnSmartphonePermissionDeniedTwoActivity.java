/*
 * Builds one step screen of a router setup flow on a one-button layout with a top illustration, a
 * headline, a description and four step lines. The base class runs start once the layout's views
 * are bound. start sets the headline and then calls fillContent, which adds the step lines and
 * labels the continue button. onResume sets the top image again each time the screen returns to
 * the foreground. Pressing continue opens the router connection introduction screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionIntroductionActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TypefaceSettingUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity(R.layout.hybrid_setup_one_button)
public class WifiOnSmartphonePermissionDeniedTwoActivity extends HybridActivity1Button {

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on first creation, so the image is set again
        // whenever the screen comes back.
        setTopImage(R.drawable.s_1_9_2_1_illu_wifi_connection_steps);
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.s_1_9_2_1_illu_wifi_connection_steps_subtitle);

        // fillContent is called only after super.start(), so the base setup is done before content
        // is added.
        fillContent();
    }

    @UiThread
    protected void fillContent() {
        setInfoTitleAndDescription(-1, R.string.s_1_9_2_1_illu_wifi_connection_steps_description);

        // Each step line gets its own view inflated from the same layout, so the four lines are
        // separate children, each styled with the grotesk typeface.
        TextView text = (TextView)viewFromLayout(R.layout.include_text_view_100);
        text.setText(getString(R.string.s_1_9_2_1_illu_wifi_connection_steps_continue_item1));
        TypefaceSettingUtil.handleSingleView(text, groteskTypefaceProvider);
        addViewAfterDescription(text);

        text = (TextView)viewFromLayout(R.layout.include_text_view_100);
        text.setText(getString(R.string.s_1_9_2_1_illu_wifi_connection_steps_continue_item2));
        TypefaceSettingUtil.handleSingleView(text, groteskTypefaceProvider);
        addViewAfterDescription(text);

        text = (TextView)viewFromLayout(R.layout.include_text_view_100);
        text.setText(getString(R.string.s_1_9_2_1_illu_wifi_connection_steps_continue_item3));
        TypefaceSettingUtil.handleSingleView(text, groteskTypefaceProvider);
        addViewAfterDescription(text);

        text = (TextView)viewFromLayout(R.layout.include_text_view_100);
        text.setText(getString(R.string.s_1_9_2_1_illu_wifi_connection_steps_continue_item4));
        TypefaceSettingUtil.handleSingleView(text, groteskTypefaceProvider);
        addViewAfterDescription(text);

        // The continue button label is set last, once all four step lines have been added.
        continueButton.setText(getText(R.string.s_1_9_2_1_illu_wifi_connection_steps_continue));
    }

    @Override
    protected void onContinueButtonClick() {
        // The next screen is opened for a result, so this activity stays on the back stack beneath
        // it.
        IntentBuilder.buildAndStartForResult(this, RouterConnectionIntroductionActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        // This fixed step code is what the base class gets when it asks the screen for its
        // identifier.
        return "1.9.2.1";
    }
}
