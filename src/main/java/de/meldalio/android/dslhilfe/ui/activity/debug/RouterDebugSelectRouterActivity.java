/*
 * Debug variant of the router selection screen. It returns a DebugRouterHandler bean wherever
 * BaseSelectRouterActivity asks getSpeedportHandler for a handler, and it uses the hybrid_setup
 * layout.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseRouterHandler;
import de.meldalio.android.dslhilfe.ui.activity.base.BaseSelectRouterActivity;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.hybrid_setup)
public class RouterDebugSelectRouterActivity extends BaseSelectRouterActivity {

    //------------------------------------------
    // Attributes
    //------------------------------------------

    @Bean
    protected DebugRouterHandler debugRouterHandler;

    //------------------------------------------
    // Getter & Setter
    //------------------------------------------

    @Override
    public BaseRouterHandler getSpeedportHandler() {
        // This bean is set by the generated subclass's init_ before the base onCreate runs.
        return debugRouterHandler;
    }
}
