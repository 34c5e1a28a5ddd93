/*
 * Dagger factory whose get() builds a ShapeTool from a Context and a DisplayUtils and then runs
 * the members injector over it before returning it. The static create() is what a component uses
 * to obtain the factory from the three providers.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.meldalio.android.heatmap.util.DisplayUtils;

import javax.inject.Provider;

public final class FreeLineController_Factory implements Factory<ShapeTool> {
    private final MembersInjector<ShapeTool> membersInjector;

    private final Provider<Context> contextProvider;

    private final Provider<DisplayUtils> displayUtilsProvider;
    
    public FreeLineController_Factory(MembersInjector<ShapeTool> membersInjector, Provider<Context> contextProvider, Provider<DisplayUtils> displayUtilsProvider) {  
        // These null checks run only when Java assertions are enabled.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert displayUtilsProvider != null;
        this.displayUtilsProvider = displayUtilsProvider;
    }

    @Override
    public ShapeTool get() {
        // Each get() asks both providers again and returns a newly built and injected ShapeTool;
        // any reuse would have to come from the component, not from this factory.
        return MembersInjectors.injectMembers(membersInjector, new ShapeTool(contextProvider.get(), displayUtilsProvider.get()));
    }

    public static Factory<ShapeTool> create(MembersInjector<ShapeTool> membersInjector, Provider<Context> contextProvider, Provider<DisplayUtils> displayUtilsProvider) {    
        return new FreeLineController_Factory(membersInjector, contextProvider, displayUtilsProvider); 
    }
}
