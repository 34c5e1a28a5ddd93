/*
 * Router-selection screen for the error assistant: it injects an ErrorAssistantRouterHandler and
 * hands it to the shared base screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.errorassistant.base;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSelectRouterActivity;
import de.meldalio.android.dslhilfe.ui.activity.errorassistant.speedport.ErrorAssistantRouterHandler;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup)
public class ErrorAssistSelectRouterActivity extends BaseSelectRouterActivity {

    @Bean
    protected ErrorAssistantRouterHandler errorAssistantRouterHandler;

    /**
     * Returns the injected handler, which stays null until injection has run in onCreate.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return errorAssistantRouterHandler;
    }
}
