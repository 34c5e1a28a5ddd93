/*
 * Contract for the launch screen, which routes to the intro, plan creation, main options or
 * management screen and can then finish itself.
 */
package de.meldalio.android.heatmap.mvp.view;

public interface SplashView extends View {

    void navigateToIntroSequence();

    void navigateToCreatePlan();

    void navigateToMainOptionsScreen();

    void navigateToManagementScreen();

    void finishActivity();
}
