/*
 * Shows the home screen: a navigation grid beneath a layered trapezoid overlay whose five layers
 * can slide up from the bottom of the screen the first time it is shown. The layer edges depend on
 * measured sizes, so onCreateView defers all setup to a global layout listener. When that listener
 * fires, the set*Dimensions methods turn the screen and grid heights into target edge positions,
 * initContent builds the drawable from them, and animateScreen moves the drawable's edge
 * properties toward those targets. These steps share their measured values through fields, so a
 * dimension method must run before initContent and animateScreen. isMeasured limits the work to
 * one pass, and the instance is retained so the view and drawable survive configuration changes.
 */
package de.meldalio.android.dslhilfe.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.adapter.NavigationGridAdapter;
import de.meldalio.android.dslhilfe.ui.util.AnimationFinishListener;
import de.meldalio.android.dslhilfe.ui.util.BezierInterpolator;
import de.meldalio.android.dslhilfe.ui.util.TrapezoidDrawable;

import org.apache.log4j.Logger;

public class HomeScreenFragment extends Fragment {
    private static final Logger logger = Logger.getLogger(HomeScreenFragment.class);

    /**
     * Icon shown over the overlay only while the intro runs; when its fade-out ends it is set to
     * GONE.
     */
    private ImageView telekomIconView;
    /**
     * Overlay drawable, null until initContent runs. When it and fragmentView are both set,
     * onCreateView treats the view as reusable.
     */
    private TrapezoidDrawable trapezoid;
    /**
     * Long side of the fragment view in pixels. It is the start value of every edge animation, so
     * each layer slides in from the bottom edge.
     */
    private int screenHeight;
    private View fragmentView;
    private GridView navGridView;
    /**
     * Cleared after the intro has been started once, so it does not play again.
     */
    private boolean shouldAnimBeShown;
    private View.OnClickListener onClickListener;
    /**
     * Guards both layout listeners so that measuring and setup happen only once. It is set to true
     * only at the end of a completed pass.
     */
    private boolean isMeasured;
    private boolean isTablet;
    /*
    Delta Values for clipping area calculation
     */
    private int baseClipPoint;
    /**
     * Target y positions of each layer's bottom-left and bottom-right corners. The dimension
     * methods derive them from baseClipPoint, and animateScreen uses them as end values.
     */
    private int bottomLeftLayer1;
    private int bottomRightLayer1;
    private int bottomLeftLayer2;
    private int bottomRightLayer2;
    private int bottomLeftLayer3;
    private int bottomRightLayer3;
    private int bottomLeftLayer4;
    private int bottomRightLayer4;
    private int bottomLeftLayer5;
    private int bottomRightLayer5;

    /**
     * The click listener is passed on to the navigation grid adapter. The flag decides whether the
     * intro plays on the first portrait layout.
     */
    public static HomeScreenFragment newInstance(View.OnClickListener onClickListener, boolean shouldAnimBeShown) {
        HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.setShouldAnimBeShown(shouldAnimBeShown);
        fragment.setOnClickListener(onClickListener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isMeasured = false;
        // This resource boolean selects the tablet offsets or the phone offsets.
        this.isTablet = getResources().getBoolean(R.bool.isTablet);
    }

    /**
     * baseClipPoint is the top of the grid, measured from the view's top. Each corner subtracts a
     * dimension resource from it, so that corner sits higher than the grid. Example: screenHeight
     * 1920 and grid height 800 give baseClipPoint 1120. Layer 1's left corner stays at 1120, while
     * its right corner sits one dimension value above it.
     */
    private void setPhoneDimensions(int gridViewHeight) {
        baseClipPoint = screenHeight - gridViewHeight;
        bottomLeftLayer1 = baseClipPoint;
        bottomRightLayer1 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU6);
        bottomLeftLayer2 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU8);
        bottomRightLayer2 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU3);
        bottomLeftLayer3 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU11);
        bottomRightLayer3 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU);
        bottomLeftLayer4 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU5);
        bottomRightLayer4 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU);
        bottomLeftLayer5 = baseClipPoint;
        bottomRightLayer5 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU4);
    }

    /**
     * Uses the same scheme as setPhoneDimensions with larger offsets, except that layers 3 and 4
     * keep their right corners on baseClipPoint.
     */
    private void setTabletDimensions(int gridViewHeight) {
        baseClipPoint = screenHeight - gridViewHeight;
        bottomLeftLayer1 = baseClipPoint;
        bottomRightLayer1 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU8);
        bottomLeftLayer2 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU10);
        bottomRightLayer2 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU4);
        bottomLeftLayer3 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU15);
        bottomRightLayer3 = baseClipPoint;
        bottomLeftLayer4 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU7);
        bottomRightLayer4 = baseClipPoint;
        bottomLeftLayer5 = baseClipPoint;
        bottomRightLayer5 = baseClipPoint - getContext().getResources().getDimensionPixelSize(R.dimen.BU5);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // A retained instance still holds its view and drawable, so a new view only needs to be
        // measured again and the existing drawable updated.
        if (fragmentView != null && trapezoid != null) {
            // post defers the registration until the view is queued for layout. The listener
            // removes itself on its first layout, so the work runs at most once per registration.
            fragmentView.post(() -> fragmentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    fragmentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (!isMeasured) {
                        // Taking the larger of height and width gives the long side whatever the
                        // orientation; a 1080x1920 view gives 1920.
                        screenHeight = Math.max(fragmentView.getMeasuredHeight(), fragmentView.getMeasuredWidth());
                        GridView gv = (GridView) fragmentView.findViewById(R.id.navigation_gridview);
                        int gridViewHeight = gv.getMeasuredHeight();
                        if (isTablet) {
                            setTabletDimensions(gridViewHeight);
                        } else {
                            setPhoneDimensions(gridViewHeight);
                        }
                        // The existing drawable is moved to the new clip point instead of being
                        // rebuilt, and initContent is not called again.
                        trapezoid.updateTrapezoidDrawable(getContext(), baseClipPoint);
                        isMeasured = true;
                    }
                }
            }));
        } else {
            // First creation path. This listener is never removed, so it fires on every layout but
            // does the setup only once, and only in portrait. If the screen starts in landscape,
            // setup waits for a portrait layout.
            fragmentView = inflater.inflate(R.layout.fragment_home_screen, container, false);
            fragmentView.post(() -> {
                fragmentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                    if (!isMeasured && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        screenHeight = Math.max(fragmentView.getMeasuredHeight(), fragmentView.getMeasuredWidth());
                        navGridView = (GridView) fragmentView.findViewById(R.id.navigation_gridview);
                        int gridViewHeight = navGridView.getMeasuredHeight();
                        if (isTablet) {
                            setTabletDimensions(gridViewHeight);
                        } else {
                            setPhoneDimensions(gridViewHeight);
                        }
                        // Must come after the dimension call, because the drawable is built from
                        // screenHeight and baseClipPoint.
                        initContent(fragmentView);
                        if (shouldAnimBeShown) {
                            telekomIconView.setVisibility(View.VISIBLE);
                            animateScreen();
                            shouldAnimBeShown = false;
                        } else {
                            // With no intro, the drawable is only redrawn with the values it was
                            // built with.
                            trapezoid.invalidateSelf();
                        }
                        isMeasured = true;
                        // The divider background is applied only once setup is done.
                        navGridView.setBackgroundResource(R.drawable.nav_grid_divider);
                    }
                });
                // Keeps the fragment instance, and with it fragmentView and trapezoid, across
                // configuration changes. This is what makes the reuse branch above reachable.
                setRetainInstance(true);
            });
        }
        return fragmentView;
    }

    /**
     * Connects the grid adapter to the click listener and sets the drawable as the overlay's
     * background. The overlay is brought in front of the grid so the layers draw over it.
     */
    private void initContent(View view) {
        telekomIconView = (ImageView) view.findViewById(R.id.telekom_app_con);
        GridView gv = (GridView) view.findViewById(R.id.navigation_gridview);
        gv.setAdapter(new NavigationGridAdapter(getContext(), onClickListener));
        RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.overlay_area);
        relativeLayout.bringToFront();
        trapezoid = new TrapezoidDrawable(getContext(), screenHeight, baseClipPoint, shouldAnimBeShown, isTablet);
        // Layer 1 is fully opaque; the other four layers use alpha 90 out of 255, about 35
        // percent.
        trapezoid.setAlpha1(255);
        trapezoid.setAlpha2(90);
        trapezoid.setAlpha3(90);
        trapezoid.setAlpha4(90);
        trapezoid.setAlpha5(90);
        trapezoid.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.dt_primary_corporate_magenta));
        relativeLayout.setBackground(trapezoid);
    }

    /**
     * Both corners of each layer animate from screenHeight up to their targets, and each layer
     * starts 200 ms after the one before it. ObjectAnimator finds the drawable's setters from the
     * property names, so renaming a setter breaks the animation. Timeline: the set waits 1000 ms,
     * then layer 1 runs from 1000 to 2200 ms, layer 3 from 1400 to 2900 ms and layer 5 from 1800
     * to 3000 ms.
     */
    private void animateScreen() {
        AnimatorSet animSet = new AnimatorSet();
        Animation alphaAnimation = new AlphaAnimation(1, 0);

        ObjectAnimator bottomLeftLayer1Animator = ObjectAnimator.ofInt(trapezoid, "bottomLeftLayer1", screenHeight, bottomLeftLayer1);
        ObjectAnimator bottomRightLayer1Animator = ObjectAnimator.ofInt(trapezoid, "bottomRightLayer1", screenHeight, bottomRightLayer1);
        bottomLeftLayer1Animator.setDuration(1200);
        bottomRightLayer1Animator.setDuration(1200);

        ObjectAnimator bottomLeftLayer2Animator = ObjectAnimator.ofInt(trapezoid, "bottomLeftLayer2", screenHeight, bottomLeftLayer2);
        ObjectAnimator bottomRightLayer2Animator = ObjectAnimator.ofInt(trapezoid, "bottomRightLayer2", screenHeight, bottomRightLayer2);
        bottomLeftLayer2Animator.setDuration(1300);
        bottomRightLayer2Animator.setDuration(1300);
        bottomLeftLayer2Animator.setStartDelay(200);
        bottomRightLayer2Animator.setStartDelay(200);

        ObjectAnimator bottomLeftLayer3Animator = ObjectAnimator.ofInt(trapezoid, "bottomLeftLayer3", screenHeight, bottomLeftLayer3);
        ObjectAnimator bottomRightLayer3Animator = ObjectAnimator.ofInt(trapezoid, "bottomRightLayer3", screenHeight, bottomRightLayer3);
        bottomLeftLayer3Animator.setDuration(1500);
        bottomRightLayer3Animator.setDuration(1500);
        bottomLeftLayer3Animator.setStartDelay(400);
        bottomRightLayer3Animator.setStartDelay(400);

        ObjectAnimator bottomLeftLayer4Animator = ObjectAnimator.ofInt(trapezoid, "bottomLeftLayer4", screenHeight, bottomLeftLayer4);
        ObjectAnimator bottomRightLayer4Animator = ObjectAnimator.ofInt(trapezoid, "bottomRightLayer4", screenHeight, bottomRightLayer4);
        bottomLeftLayer4Animator.setDuration(1300);
        bottomRightLayer4Animator.setDuration(1300);
        bottomLeftLayer4Animator.setStartDelay(600);
        bottomRightLayer4Animator.setStartDelay(600);

        ObjectAnimator bottomLeftLayer5Animator = ObjectAnimator.ofInt(trapezoid, "bottomLeftLayer5", screenHeight, bottomLeftLayer5);
        ObjectAnimator bottomRightLayer5Animator = ObjectAnimator.ofInt(trapezoid, "bottomRightLayer5", screenHeight, bottomRightLayer5);
        bottomLeftLayer5Animator.setDuration(1200);
        bottomRightLayer5Animator.setDuration(1200);
        bottomLeftLayer5Animator.setStartDelay(800);
        bottomRightLayer5Animator.setStartDelay(800);

        animSet.playTogether(bottomLeftLayer1Animator, bottomRightLayer1Animator, bottomLeftLayer2Animator, bottomRightLayer2Animator,
                bottomLeftLayer3Animator, bottomRightLayer3Animator, bottomLeftLayer4Animator, bottomRightLayer4Animator,
                bottomLeftLayer5Animator, bottomRightLayer5Animator);

        // An interpolator set on the AnimatorSet is passed to every child animator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            animSet.setInterpolator(BezierInterpolator.getInstance().getInterpolator());
        } else {
            animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }

        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        // The icon fade is not subject to the set's 1000 ms delay. It runs from 500 to 1500 ms,
        // overlapping the first half second of layer movement.
        alphaAnimation.setStartOffset(500);
        alphaAnimation.setDuration(1000);

        animSet.setStartDelay(1000);

        animSet.start();
        if (telekomIconView != null) {
            telekomIconView.startAnimation(alphaAnimation);
        }

        // When the fade ends, the icon is removed from layout so it no longer covers the overlay.
        alphaAnimation.setAnimationListener(new AnimationFinishListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                telekomIconView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // On detach, the grid's divider background is replaced with plain white.
        if (navGridView != null) {
            navGridView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
        }
    }

    /**
     * Read by the layout listener in onCreateView, so it has to be set before the view is first
     * laid out.
     */
    public void setShouldAnimBeShown(boolean shouldAnimBeShown) {
        this.shouldAnimBeShown = shouldAnimBeShown;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
