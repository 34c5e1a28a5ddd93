/*
 * Supplies BaseSelectRouterActivity with the hybrid_setup layout and an injected
 * MyGuestWlanHandler, which getSpeedportHandler returns as the router handler the base class works
 * with.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSelectRouterActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup)
public class MyGuestWlanSelectRouterActivity extends BaseSelectRouterActivity
{
    @Bean
    protected MyGuestWlanHandler myGuestWlanHandler;

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return myGuestWlanHandler;
    }
}
