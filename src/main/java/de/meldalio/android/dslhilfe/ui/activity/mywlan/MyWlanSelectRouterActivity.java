/*
 * Router-selection screen for the My WLAN flow: whenever the base select-router activity asks for
 * its router handler, it returns the injected MyWlanHandler bean.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSelectRouterActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup)
public class MyWlanSelectRouterActivity extends BaseSelectRouterActivity {

    @Bean
    protected MyWlanHandler myWlanHandler;

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return myWlanHandler;
    }

}
