package de.meldalio.android.dslhilfe.ui.activity.errorassistant.modules.internetoverlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.ErrorAssistHelper;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.result.ErrorAssistResultModulsQuestionActivity_;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup_one_button)
public class ErrorAssistantChangeLanCableActivity extends HybridActivity1Button {

    @Bean
    protected
    ErrorAssistHelper errorAssistHelper;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setTopImage(R.drawable.illu_lancable);
        setHeadlineAreaTitle(R.string.error_assistant_change_lan_cable_title);
        setInfoTitleAndDescription(R.string.error_assistant_change_lan_cable_info,-1);
    }

    @Override
    protected void onContinueButtonClick() {
        // The question screen is started for a result rather than plainly, so its outcome can come
        // back to this activity.
        IntentBuilder.buildAndStartForResult(this, ErrorAssistResultModulsQuestionActivity_.class);
    }

    @Override
    protected String getIdentifier() {
        return "2.8.1.3";
    }
}
