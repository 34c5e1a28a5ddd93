/*
 * Forwards each click on the tooltip suggestion bubble to TooltipView.onSuggestionClick with the
 * captured view, so tapping the bubble toggles the assistant open or closed.
 */
package de.meldalio.android.heatmap.view;

import android.view.View;

final class TooltipViewSuggestionToggleListener implements View.OnClickListener {
  private final TooltipView tooltipView;

  private TooltipViewSuggestionToggleListener(TooltipView tooltipView) {
    this.tooltipView = tooltipView;
  }

  public static View.OnClickListener create(TooltipView tooltipView) {
    return new TooltipViewSuggestionToggleListener(tooltipView);
  }

  @Override
  public void onClick(View v) {
    TooltipView.onSuggestionClick(tooltipView, v);
  }
}
