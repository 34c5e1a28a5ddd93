/*
 * Adapts IntroController.startIfReady to an RxJava Action. Running it forwards to the controller
 * that create received, and the class keeps no other state.
 */
package de.meldalio.android.heatmap.ui.drawing;

import io.reactivex.functions.Action;

final class StartIfReadyAction implements Action {
    
    private final IntroController controller;
    
    private StartIfReadyAction(IntroController controller) {
        this.controller = controller;
    }
    
    public static Action create(IntroController controller) {
        return new StartIfReadyAction(controller);
    }
    
    @Override
    public void run() {
        controller.startIfReady();
    }
}
