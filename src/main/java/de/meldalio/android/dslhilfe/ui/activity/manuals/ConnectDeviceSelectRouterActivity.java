/*
 * Router-selection screen of the connect-device flow: it shows the hybrid_setup layout and lets
 * the base selection logic work through the connect-device handler.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSelectRouterActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup)
public class ConnectDeviceSelectRouterActivity extends BaseSelectRouterActivity {

    @Bean
    protected ConnectDeviceToRouterHandler connectDeviceToRouterHandler;

    /**
     * Gives the base class this flow's injected singleton handler.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return connectDeviceToRouterHandler;
    }
}
