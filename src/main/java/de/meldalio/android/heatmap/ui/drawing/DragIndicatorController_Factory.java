/*
 * Dagger factory that builds a DragIndicatorTool: get() constructs one from the Context provider
 * and then runs the members injector over it before returning it. create() is the static entry
 * point through which a component obtains the factory.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DragIndicatorController_Factory implements Factory<DragIndicatorTool> {
    private final MembersInjector<DragIndicatorTool> membersInjector;

    private final Provider<Context> contextProvider;
    
    public DragIndicatorController_Factory(MembersInjector<DragIndicatorTool> membersInjector, Provider<Context> contextProvider) {  
        // These null checks only run when Java assertions are enabled; otherwise a null provider
        // fails later, inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DragIndicatorTool get() {
        // No caching here: each get() builds and injects a new instance and asks contextProvider
        // again.
        return MembersInjectors.injectMembers(membersInjector, new DragIndicatorTool(contextProvider.get()));
    }

    public static Factory<DragIndicatorTool> create(MembersInjector<DragIndicatorTool> membersInjector, Provider<Context> contextProvider) {    
        return new DragIndicatorController_Factory(membersInjector, contextProvider); 
    }
}
