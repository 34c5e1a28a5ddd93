/*
 * Declares the Dagger subcomponent that fills the @Inject fields of the app's screens and of two
 * custom views. It is obtained from AppComponent.plus with an ActivityModule, so each target sees
 * the app-wide bindings of the parent plus the context and Messenger bound by that ActivityModule.
 */
package de.meldalio.android.heatmap.di.components;

import dagger.Subcomponent;

import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.base.BaseIntroActivity;
import de.meldalio.android.heatmap.di.modules.ActivityModule;
import de.meldalio.android.heatmap.screens.plan.PredefinedPlanActivity;
import de.meldalio.android.heatmap.screens.wifimap.WifiMapActivity;
import de.meldalio.android.heatmap.ui.activity.DeleteHeatMapsActivity;
import de.meldalio.android.heatmap.ui.activity.DeletePlansActivity;
import de.meldalio.android.heatmap.ui.activity.DrawFloorPlanActivity;
import de.meldalio.android.heatmap.ui.activity.FloorPlanSaveActivity;
import de.meldalio.android.heatmap.ui.activity.MainOptionsActivity;
import de.meldalio.android.heatmap.ui.activity.ManagementActivity;
import de.meldalio.android.heatmap.ui.activity.SelectFloorActivity;
import de.meldalio.android.heatmap.ui.activity.SimulationActivity;
import de.meldalio.android.heatmap.ui.activity.SplashActivity;
import de.meldalio.android.heatmap.ui.drawing.DrawEditorView;
import de.meldalio.android.heatmap.ui.view.FloorPlanView;

@ViewScope
@Subcomponent(modules = {ActivityModule.class})
public interface ActivityComponent {
    void inject(SplashActivity activity);
    void inject(MainOptionsActivity activity);
    void inject(DrawFloorPlanActivity activity);
    void inject(FloorPlanSaveActivity activity);
    void inject(PredefinedPlanActivity firstActivity);
    // Views are injected here too; their ActivityModule is built from the view, so the context
    // they get comes from View.getContext.
    void inject(DrawEditorView drawEditorView);
    void inject(WifiMapActivity wifiMapActivity);
    void inject(FloorPlanView floorPlanView);
    void inject(SimulationActivity simulationActivity);

    void inject(SelectFloorActivity selectFloorActivity);

    void inject(BaseIntroActivity baseIntroActivity);

    void inject(ManagementActivity managementActivity);

    void inject(DeleteHeatMapsActivity deleteHeatMapsActivity);

    void inject(DeletePlansActivity deletePlansActivity);
}
