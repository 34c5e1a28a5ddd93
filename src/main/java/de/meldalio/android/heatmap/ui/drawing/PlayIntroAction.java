/*
 * Wraps IntroController.playIntro in an RxJava Action so it can be passed where the library
 * expects one. Each run call plays the intro on the controller given to create.
 */
package de.meldalio.android.heatmap.ui.drawing;

import io.reactivex.functions.Action;

final class PlayIntroAction implements Action {
    
    private final IntroController controller;
    
    private PlayIntroAction(IntroController controller) {
        this.controller = controller;
    }
    
    public static Action create(IntroController controller) {
        return new PlayIntroAction(controller);
    }
    
    @Override
    public void run() {
        controller.playIntro();
    }
}
