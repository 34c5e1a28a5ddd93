/*
 * Forwards each click on the tooltip button to TooltipView.onButtonClick with the captured view,
 * which toggles the assistant bubble open or closed.
 */
package de.meldalio.android.heatmap.view;

import android.view.View;

final class TooltipViewToggleListener implements View.OnClickListener {
  private final TooltipView tooltipView;

  private TooltipViewToggleListener(TooltipView tooltipView) {
    this.tooltipView = tooltipView;
  }

  public static View.OnClickListener create(TooltipView tooltipView) {
    return new TooltipViewToggleListener(tooltipView);
  }

  @Override
  public void onClick(View v) {
    TooltipView.onButtonClick(tooltipView, v);
  }
}
