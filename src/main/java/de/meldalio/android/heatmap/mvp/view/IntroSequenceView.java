/*
 * Contract for a paged intro sequence. It covers button and navigation icon updates, skip control,
 * the page indicator, per-page animations and the close and next clicks.
 */
package de.meldalio.android.heatmap.mvp.view;

public interface IntroSequenceView extends View {
    void updateButtonText();

    void updateNavigationIconRes();

    void showSkipButton(boolean shouldShow, boolean allowSkip);

    void initPagerIndicator();

    void updatePagerIndicator(int page);

    void runAnimation(int fragmentPosition);

    void disposeAnimations();

    void onCloseClick();

    void onNextClick();
}
