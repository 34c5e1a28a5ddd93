/*
 * Draws a tooltip button with an expandable suggestion bubble and peak arrow, plus a label shown
 * until the assistant is first opened. setupViews builds one AnimatorSet that scales bubble and
 * peak up from zero while shifting the bubble, and wires all three clickable parts to
 * toggleAssistant. showAssistant plays the set forward and stores in default SharedPreferences
 * that the assistant was opened; hideAssistant reverses each child animator. The flags
 * animationRunning and pendingHide, updated by a listener on one child, decide at the end of every
 * run whether the views go GONE or the forward run restarts.
 */
package de.meldalio.android.heatmap.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.common.animation.SimpleAnimatorListener;
import de.meldalio.android.heatmap.databinding.ViewTooltipBinding;

import javax.inject.Inject;

public class TooltipView extends CustomView<ViewTooltipBinding>
{

    private TextView suggestionView;

    private ImageView peakView;

    /**
     * True from start to end of any forward or reverse run, as tracked by the listener on
     * animatorPeakX.
     */
    private boolean animationRunning;

    /**
     * Rebuilt on every setupViews call, including the one from setTooltipText.
     */
    private AnimatorSet animatorSet;

    /**
     * Last requested direction: true after hideAssistant, false after showAssistant; read when a
     * run ends.
     */
    private boolean pendingHide = false;

    /**
     * Mirrors the stored "was_assistant_opened" flag; once true, updateLabelVisibility sets the
     * label GONE.
     */
    private boolean assistantOpened;

    public TooltipView(Context context)
    {
        super(context);

        setupViews();
    }

    public TooltipView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        setupViews();
    }

    @Inject
    public TooltipView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        setupViews();
    }

    @Override
    public int getContentView()
    {
        return R.layout.view_tooltip;
    }

    private void setupViews()
    {
        suggestionView = binding.tooltipSuggestion;
        peakView = binding.tooltipPeak;
        final int peakLeftStart = getResources().getDimensionPixelSize(R.dimen.bu_1);
        final int translationHorizontal = binding.tooltipButton.getLayoutParams().width / 2;
        // Pivot X sits at the bu_1 inset plus half the button width; e.g. an 8 px inset and a 48
        // px button give a pivot of 32 px.
        suggestionView.setPivotX(peakLeftStart + translationHorizontal);
        int height;
        height = measureHeight(suggestionView);
        // Pivot Y at the measured height makes the bubble scale from its bottom edge.
        suggestionView.setPivotY(height);
        // 2 dp converted to pixels; at a display density of 3 this is 6 px.
        float translationVerticalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        final ObjectAnimator animatorPeakX = ObjectAnimator.ofFloat(suggestionView, "scaleX", 0, 1);
        final ObjectAnimator animatorPeakY = ObjectAnimator.ofFloat(suggestionView, "scaleY", 0, 1);
        // Given one value, the animator runs from the current translationY to the bubble's Y minus
        // the peak height plus the 2 dp offset.
        final ObjectAnimator animatorOffsetY = ObjectAnimator.ofFloat(suggestionView, "translationY", suggestionView.getY() - peakView.getLayoutParams().height + translationVerticalOffset);
        final ObjectAnimator animatorPeakImageX = ObjectAnimator.ofFloat(peakView, "scaleX", 0, 1);
        final ObjectAnimator animatorPeakImageY = ObjectAnimator.ofFloat(peakView, "scaleY", 0, 1);
        animatorSet = new AnimatorSet();
        // The 400 ms duration set on the set applies to all five children, which start together.
        animatorSet.setDuration(400)
                .play(animatorPeakX).with(animatorPeakY).with(animatorOffsetY)
                .with(animatorPeakImageX).with(animatorPeakImageY);
        // Only animatorPeakX carries the listener; since all children share one duration it stands
        // for the whole set, and reverse() on it also fires these callbacks.
        animatorPeakX.addListener(new SimpleAnimatorListener()
        {
            @Override
            public void onAnimationStart(final Animator animation)
            {
                TooltipView.this.animationRunning = true;
            }

            @Override
            public void onAnimationEnd(final Animator animation)
            {
                TooltipView.this.animationRunning = false;
                // A hide requested during either run ends here with both views GONE; after a
                // forward run this hides them without playing the reverse animation.
                if (pendingHide)
                {
                    binding.tooltipSuggestion.setVisibility(View.GONE);
                    binding.tooltipPeak.setVisibility(View.GONE);
                    updateLabelVisibility();
                }
                else if (binding.tooltipSuggestion.getScaleX() == 0)
                {
                    // A show requested during a reverse run plays the forward animation again.
                    animatorSet.start();
                }
            }
        });
        // Button, bubble and label each toggle the assistant through their own listener classes.
        binding.tooltipButton.setOnClickListener(TooltipViewToggleListener.create(this));
        binding.tooltipSuggestion.setOnClickListener(TooltipViewSuggestionToggleListener.create(this));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The label is wired and made visible only while the assistant was never opened; otherwise
        // it keeps its layout visibility.
        assistantOpened = sharedPreferences.getBoolean("was_assistant_opened", false);
        if (!assistantOpened)
        {
            binding.tooltipLabel.setOnClickListener(TooltipViewLabelToggleListener.create(this));
            binding.tooltipLabel.setVisibility(VISIBLE);
        }
    }

    /**
     * Each of the three click handlers toggles the assistant regardless of which view was clicked.
     */
    static void onButtonClick(TooltipView tooltipView, View view)
    {
        tooltipView.toggleAssistant();
    }

    static void onSuggestionClick(TooltipView tooltipView, View view)
    {
        tooltipView.toggleAssistant();
    }

    static void onLabelClick(TooltipView tooltipView, View view)
    {
        tooltipView.toggleAssistant();
    }

    /**
     * Measures the height of the given view for the screen width minus the container margins.
     */
    private int measureHeight(View suggestionView)
    {
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final Point size = new Point();

        final Display display = wm != null ? wm.getDefaultDisplay() : null;
        // Stays 0 when no WindowManager or Display is available.
        int widthPixels = 0;
        if (display != null)
        {
            display.getSize(size);
            widthPixels = size.x;
        }

        // Width is capped AT_MOST at the screen width minus the container's start and end margins,
        // and height is UNSPECIFIED so the wrapped text reports its full height; e.g. a 1080 px
        // screen with 48 px margins allows at most 984 px.
        suggestionView.measure(
                View.MeasureSpec.makeMeasureSpec(widthPixels - ((ViewGroup.MarginLayoutParams) binding.tooltipContainer.getLayoutParams()).getMarginStart() - ((ViewGroup.MarginLayoutParams) binding.tooltipContainer.getLayoutParams()).getMarginEnd(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        return suggestionView.getMeasuredHeight();
    }


    public void setMessage(@StringRes int messageResId)
    {
        binding.tooltipSuggestion.setText(messageResId, TextView.BufferType.SPANNABLE);
        // Pivot Y is measured again because new text can change the bubble height.
        binding.tooltipSuggestion.setPivotY(measureHeight(binding.tooltipSuggestion));
    }

    public void setTextSize(int size)
    {
        // The size is taken in raw pixels, not sp.
        binding.tooltipSuggestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void toggleAssistant()
    {
        // Decides from the bubble's visibility, which stays VISIBLE during a reverse run until
        // that run ends.
        if (isVisible())
        {
            hideAssistant();
        }
        else
        {
            showAssistant();
        }
    }

    public void showAssistant()
    {
        // Cleared before the early return so that a reverse run in flight restarts forward at its
        // end instead of hiding.
        pendingHide = false;
        // Already shown or mid-run, so there is nothing to start here.
        if (binding.tooltipSuggestion.getVisibility() == View.VISIBLE || animationRunning)
        {
            return;
        }

        binding.tooltipSuggestion.setVisibility(View.VISIBLE);
        binding.tooltipPeak.setVisibility(View.VISIBLE);
        animatorSet.start();
        assistantOpened = true;
        // apply writes in the background; the in-memory flag set above already reflects the
        // change.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
                .putBoolean("was_assistant_opened", true)
                .apply();
        // With assistantOpened now true, this sets the label GONE.
        updateLabelVisibility();
    }

    public void hideAssistant()
    {
        // Set before the early return so that a hide during a forward run takes effect when that
        // run ends.
        pendingHide = true;
        if (binding.tooltipSuggestion.getVisibility() != VISIBLE || animationRunning)
        {
            return;
        }
        // Each child is reversed separately; when animatorPeakX ends, pendingHide is still set, so
        // the listener hides both views.
        for (Animator anim : animatorSet.getChildAnimations())
        {
            ((ObjectAnimator) anim).reverse();
        }
    }

    public boolean isVisible()
    {
        return binding.tooltipSuggestion.getVisibility() == View.VISIBLE;
    }

    public boolean isAnimationRunning()
    {
        return animationRunning;
    }

    private void updateLabelVisibility()
    {
        if (binding.tooltipLabel == null)
        {
            return;
        }

        // Shows the label only when it is not visible and the assistant was never opened; every
        // other case sets it GONE.
        if (binding.tooltipLabel.getVisibility() != VISIBLE && assistantOpened == false)
        {
            binding.tooltipLabel.setVisibility(VISIBLE);
        }
        else
        {
            binding.tooltipLabel.setVisibility(GONE);
        }
    }

    public void setLabelVisibility(boolean show)
    {
        binding.tooltipLabel.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTooltipText(String text)
    {
        binding.tooltipSuggestion.setText(text);
        // Runs setupViews again to re-measure pivot Y for the new text, build a fresh AnimatorSet,
        // reattach the click listeners and re-read the preference.
        setupViews();
    }
}
