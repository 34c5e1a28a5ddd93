/*
 * Router-selection screen for WLAN sharing that gives the injected ShareWlanHandler to the shared
 * selection base class.
 */
package de.meldalio.android.dslhilfe.ui.activity.sharewlan;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSelectRouterActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup)
public class ShareWlanSelectRouterActivity
    extends BaseSelectRouterActivity
{

    @Bean
    protected ShareWlanHandler shareWlanHandler;

    /**
     * Returns the injected bean, which is set in init_ before onCreate.
     */
    @Override
    public BaseRouterHandler getSpeedportHandler()
    {
        return shareWlanHandler;
    }
}
