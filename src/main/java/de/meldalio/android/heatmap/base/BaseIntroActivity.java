/*
 * Abstract intro screen that shows the pages returned by getContent() in a ViewPager, with a row
 * of dot indicators, a Lottie animation for each page and a skip button. Subclasses supply the
 * pages, button text, navigation icon, analytics ID and a preferences key. Selecting a page drives
 * the flow: it tracks analytics, then calls presenter methods whose names match those of the
 * anonymous IntroSequenceViewImpl built in initView. A boolean under the subclass key records that
 * the last page was reached, and decides, here and in onResume, whether the skip button appears.
 * runAnimation and onDestroy share compositionLoad, and runAnimation cancels any pending load
 * before starting another, so at most one load is pending.
 */
package de.meldalio.android.heatmap.base;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;

import dagger.Lazy;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.databinding.ActivityIntroSequenceBinding;
import de.meldalio.android.heatmap.di.components.ActivityComponent;
import de.meldalio.android.heatmap.model.IntroSequenceModel;
import de.meldalio.android.heatmap.mvp.impl.IntroSequenceViewImpl;
import de.meldalio.android.heatmap.mvp.presenter.IntroSequencePresenter;
import de.meldalio.android.heatmap.mvp.view.IntroSequenceView;
import de.meldalio.android.heatmap.ui.activity.MeasurementIntroActivity;
import de.meldalio.android.heatmap.ui.adapter.IntroSequencePagerAdapter;
import de.meldalio.android.heatmap.util.DisplayUtils;

import java.util.List;

import javax.inject.Inject;

public abstract class BaseIntroActivity extends BaseDaggerActivity<IntroSequenceView, IntroSequencePresenter, ActivityIntroSequenceBinding> {

    public static final String SP_KEY_SHOULD_SHOW_INTRO = "sp_key_should_show_intro";

    /**
     * Handed to the base class through initPresenter; the injector wraps the provider in
     * DoubleCheck.lazy, so the presenter is built on first get and that same instance is returned
     * afterwards.
     */
    @Inject Lazy<IntroSequencePresenter> presenterProvider;
    @Inject DisplayUtils displayUtils;
    @Inject SharedPreferences sharedPreferences;

    /**
     * Pending Lottie asset load, or null. It is cancelled before the next page's load starts and
     * in onDestroy, so an older load cannot deliver its result afterwards.
     */
    private Cancellable compositionLoad;

    /**
     * No-op listener, so the anonymous subclass below only has to override onPageSelected.
     */
    static class PageChangeAdapter implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override
        public void onPageSelected(int position) {}
        @Override
        public void onPageScrollStateChanged(int state) {}
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewPager introPager = binding.introPager;
        // The adapter and the indicator code both read getContent(), so a subclass must return the
        // same non-null list every time it is called.
        introPager.setAdapter(new IntroSequencePagerAdapter(getSupportFragmentManager(), getContent()));
        introPager.addOnPageChangeListener(new PageChangeAdapter() {
            @Override
            public void onPageSelected(int position) {
                // The content ID below is getAnalyticsContentID() alone for page 0 and has the
                // index appended for later pages, e.g. "abc" becomes "abc2" at position 2.
                super.onPageSelected(position);

                //Analytics
                presenter.trackContentID(getAnalyticsContentID() + ((position == 0) ? "" : position));

                presenter.updatePagerIndicator(position);
                presenter.runAnimation(position);

                // Runs only the first time the last page is selected: with 4 pages, position 3
                // writes true, and the skip button appears with no start offset. Once the flag is
                // true, later visits do nothing here.
                if (!sharedPreferences.getBoolean(getSpecificIntroScreenKey(), false) && position == getContent().size() -1) {
                    sharedPreferences.edit().putBoolean(getSpecificIntroScreenKey(), true).apply();
                    presenter.showSkipButton(true, false);
                }
            }
        });

        // Turns a tap into "next page". DOWN stores the start point. On UP, if both axes moved
        // less than 50 px, the pager advances one page. E.g. down (100,200), up (130,240)
        // advances, but up (150,200) does not, because the check is strict. Every event returns
        // false, so the pager still handles swipes itself.
        introPager.setOnTouchListener(new View.OnTouchListener() {
            private float startX;
            private float startY;

            // Compared directly with MotionEvent coordinates, which are pixels; it is not scaled
            // by density.
            private int touchSlop = 50;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        boolean isXDiffWithinSlop = (startX + touchSlop > event.getX()) && (startX - touchSlop < event.getX());
                        boolean isYDiffWithinSlop = (startY + touchSlop > event.getY()) && (startY - touchSlop < event.getY());
                        if (isXDiffWithinSlop && isYDiffWithinSlop) {
                            // Keeps the target index below the adapter count, so a tap on the last
                            // page does nothing.
                            if (introPager.getCurrentItem() + 1 < introPager.getAdapter().getCount()) {
                                introPager.setCurrentItem(introPager.getCurrentItem() + 1, true);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        return false;
                }

                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A flag already saved means the last page was seen before, so the button shows at once,
        // with the 500 ms start offset.
        if (sharedPreferences.getBoolean(getSpecificIntroScreenKey(), false)) {
            presenter.showSkipButton(true, true);
        }
    }

    @Override
    protected void onDestroy() {
        if (compositionLoad != null) {
            compositionLoad.cancel();
            compositionLoad = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; the presenter decides
        // what closing does.
        presenter.onCloseClick();
    }

    @Override
    protected void injectViewComponent(ActivityComponent activityComponent) {
        activityComponent.inject(this);
    }

    @NonNull
    @Override
    protected IntroSequenceView initView() {
        // Dot size and margin are converted once, when the view is built: 10 dp and 6 dp.
        return new IntroSequenceViewImpl(this) {

            private int indicatorSize = displayUtils.dpToPx(10);
            private int indicatorMargin = displayUtils.dpToPx(6);

            @Override
            public void updateButtonText() {
                binding.skipIntro.setText(getSkipBtnText());
            }

            @Override
            public void updateNavigationIconRes() {
                binding.upNavigation.setImageResource(getNavigationResId());
            }

            @Override
            public void initPagerIndicator() {
                // Adds one dot per page, with the first one selected. Each add is posted to the
                // indicator's queue, so getChildAt can return null until those posts have run.
                for(int i = 0; i < getContent().size(); i++) {
                    final View view = new ImageView(BaseIntroActivity.this);
                    view.setBackgroundResource(i == 0 ? R.drawable.intro_seq_indicator_selected : R.drawable.intro_seq_indicator_unselected);

                    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorSize, indicatorSize);
                    params.setMargins(indicatorMargin, indicatorMargin, indicatorMargin, indicatorMargin);

                    binding.introIndicator.post(new Runnable() {
                        @Override public void run() {
                            binding.introIndicator.addView(view, params);
                        }
                    });
                }
            }

            @Override
            public void updatePagerIndicator(final int position) {
                // Returns early when the dot for this position has not been added yet, or does not
                // exist.
                if (getIndicatorView(position) == null) return;

                getIndicatorView(position).setBackgroundResource(R.drawable.intro_seq_indicator_selected);
                // Only the two neighbours are reset, which covers a move of one page. E.g.
                // selecting 2 marks dot 2 as selected and dots 1 and 3 as unselected.
                if (position - 1 >= 0 ) {
                    getIndicatorView(position - 1).setBackgroundResource(R.drawable.intro_seq_indicator_unselected);
                }

                if (getContent().size() ==  0) return;

                // With 4 pages and position 3, 4 <= 3 is false, so no dot past the end is touched.
                if (position + 1 <= getContent().size() - 1) {
                    getIndicatorView(position + 1).setBackgroundResource(R.drawable.intro_seq_indicator_unselected);
                }
            }

            private View getIndicatorView(int pos) {
                return binding.introIndicator.getChildAt(pos);
            }

            @Override
            public void onCloseClick() {
                // Closing returns RESULT_CANCELED and slides out to the right. onNextClick returns
                // RESULT_OK and slides the opposite way.
                setResult(RESULT_CANCELED);
                finish();

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void onNextClick() {
                setResult(RESULT_OK);
                finish();

                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                // Only the MeasurementIntroActivity subclass asks the presenter to update the
                // intro flag.
                if (BaseIntroActivity.this instanceof MeasurementIntroActivity) {
                    presenter.updateIntroFlag();
                }

                presenter.trackEventID(getIntroAnalyticsID());
            }

            @Override
            public void runAnimation(int position) {
                // position must be a valid index into getContent(); otherwise get throws.
                final String introAnimPath = getContent().get(position).getIntroAnimPath();

                // Cancels the previous page's load so its callback cannot replace this page's
                // animation.
                if (compositionLoad != null) {
                    compositionLoad.cancel();
                    compositionLoad = null;
                }

                // A page with a null path starts no load, and the view is left as it is.
                if (introAnimPath == null) return;

                // A new drawable is made for each load. The callback ignores a null composition;
                // otherwise it attaches the drawable and starts playback.
                final LottieDrawable drawable = new LottieDrawable();
                compositionLoad = LottieComposition.Factory.fromAssetFileName(BaseIntroActivity.this, introAnimPath, new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieComposition composition) {
                        if (composition == null) return;

                        drawable.setComposition(composition);
                        binding.introAnimationView.setImageDrawable(drawable);
                        drawable.playAnimation();
                    }
                });
            }

            @Override
            public void disposeAnimations() {
                binding.introAnimationView.cancelAnimation();
            }

            @Override
            public void showSkipButton(boolean show, boolean animate) {
                // Only show == true has any effect; this method never hides the button.
                if (show) {
                    Animation skipBtnAnim = AnimationUtils.loadAnimation(BaseIntroActivity.this, R.anim.slide_in_bottom);
                    // A 500 ms delay when animate is true (the onResume path), none on first
                    // reaching the last page. One Animation instance runs on all three views.
                    skipBtnAnim.setStartOffset(animate ? 500 : 0);

                    binding.skipIntro.setVisibility(View.VISIBLE);
                    binding.divider.setVisibility(View.VISIBLE);
                    binding.skipIntro.startAnimation(skipBtnAnim);
                    binding.divider.startAnimation(skipBtnAnim);
                    binding.introIndicator.startAnimation(skipBtnAnim);

                    // Raises the indicator by the dimension resource and zeroes the pager's
                    // margins. Each change is applied only when the view's layout params support
                    // margins, and requestLayout applies it.
                    if (binding.introIndicator.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) binding.introIndicator.getLayoutParams()).setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.intro_indicators_btn_visible_margin_bottom));
                        binding.introIndicator.requestLayout();
                    }

                    if (binding.introPager.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) binding.introPager.getLayoutParams()).setMargins(0, 0, 0, 0);
                        binding.introPager.requestLayout();
                    }

                }
            }
        };
    }

    /**
     * Both take a View so they fit the click-handler signature; each defers to the presenter.
     */
    public void onClickClose(View btnClose) { presenter.onCloseClick(); }
    public void onClickNext(View btnNext) { presenter.onNextClick(); }

    @Override
    protected Lazy<IntroSequencePresenter> initPresenter() { return presenterProvider; }

    /**
     * Subclass hooks: analytics event ID, navigation icon, page list, skip button text, and the
     * preferences key for the "last page seen" flag.
     */
    public abstract String getIntroAnalyticsID();
    public abstract int getNavigationResId();
    public abstract List<IntroSequenceModel> getContent();
    public abstract String getSkipBtnText();
    public abstract String getSpecificIntroScreenKey();
}
