/*
 * Annotated activity for choosing a router during setup; it supplies the injected setup router
 * handler to the shared router-selection base class.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSelectRouterActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup)
public class SetupSelectRouterActivity extends BaseSelectRouterActivity {

    @Bean
    protected SetupRouterHandler setupRouterHandler;

    /**
     * The base class reaches its router handler only through this override.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return setupRouterHandler;
    }

}
