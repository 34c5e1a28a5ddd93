/*
 * Router selection screen for this flow: it reuses the shared selection activity and supplies the
 * injected MyRouterHandler as the handler that activity works with.
 */
package de.meldalio.android.dslhilfe.ui.activity.myrouter;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSelectRouterActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup)
public class MyRouterSelectRouterActivity extends BaseSelectRouterActivity {

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        return myRouterHandler;
    }

    @Bean
    protected MyRouterHandler myRouterHandler;

}
