/*
 * Forwards each click on the tooltip label to TooltipView.onLabelClick, which toggles the
 * assistant; setupViews attaches it only while the assistant was never opened.
 */
package de.meldalio.android.heatmap.view;

import android.view.View;

final class TooltipViewLabelToggleListener implements View.OnClickListener {
  private final TooltipView tooltipView;

  private TooltipViewLabelToggleListener(TooltipView tooltipView) {
    this.tooltipView = tooltipView;
  }

  public static View.OnClickListener create(TooltipView tooltipView) {
    return new TooltipViewLabelToggleListener(tooltipView);
  }

  @Override
  public void onClick(View v) {
    TooltipView.onLabelClick(tooltipView, v);
  }
}
