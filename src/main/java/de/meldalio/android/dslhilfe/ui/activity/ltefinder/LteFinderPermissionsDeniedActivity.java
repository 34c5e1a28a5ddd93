/*
 * Shown when the LTE finder permissions are refused. Once the views are bound, start sets the
 * image, headline, title and description, inserts an extra hint text below the description and
 * labels the button. Continuing opens the fail-direct screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.ltefinder;

import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class LteFinderPermissionsDeniedActivity extends HybridActivity1Button {

    @Bean
    protected InternetSetupModel model;

    @AfterViews
    @Override
    protected void start() {
        super.start();

        setTopImage(R.drawable.unknownlocation);
        setHeadlineAreaTitle(R.string.lte_finder_permissions_denied_subtitle);


        setInfoTitleAndDescription(R.string.lte_finder_permissions_denied_headline, R.string.lte_finder_permissions_denied_description);

        // The inflated layout's root is cast directly, so include_text_view_75 has to be a single
        // TextView, or a ClassCastException is thrown here.
        TextView additionalTextView = (TextView) viewFromLayout(R.layout.include_text_view_75);
        additionalTextView.setText(R.string.lte_finder_permissions_hint);

        // The hint is added after the description text; the four zeros are passed unchanged to
        // addViewAfterDescription.
        addViewAfterDescription(additionalTextView, 0, 0, 0, 0);

        continueButton.setText(getText(R.string.lte_finder_permissions_denied_continue));
    }

    @Override
    protected void onContinueButtonClick() {
        // The fail-direct screen is started for a result, with this activity as the caller.
        IntentBuilder.buildAndStartForResult(this, LteFinderFailDirectActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        // A fixed identifier string for this screen.
        return "1.18.6.21";
    }
}
