/*
 * Bottom sheet with a draggable header and two cards: one for a saved simulation and one for
 * creating a new simulation. inflateView inflates the data-binding layout into the given container
 * and wires the header touches and the card clicks. Callers then push in state: the repeater
 * count, the simulation map ID, card visibility, thumbnail and timestamp. The repeater count
 * decides which info URL opens, what the timestamp label says and how far the sheet shifts
 * vertically, so it should be set before those calls. Every setter that touches the binding needs
 * inflateView to have run first.
 */
package de.meldalio.android.heatmap.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;
import de.meldalio.android.heatmap.api.HeatmapConstants;
import de.meldalio.android.heatmap.api.HeatmapDelegate;
import de.meldalio.android.heatmap.common.utils.DateUtils;
import de.meldalio.android.heatmap.databinding.LayoutMainBottomSheetBinding;
import de.meldalio.android.heatmap.ui.activity.SimulationActivity;

public class MainBottomSheet extends HeatMapBottomSheet {
    /**
     * Starts at 0, which means no repeaters. With 0, openSimulationInfoUrl opens nothing.
     */
    private int repeatersNumber = 0;
    /**
     * Sent to SimulationActivity. It stays 0 if setSimulationMapId was never called.
     */
    private long simulationMapId;
    private LayoutMainBottomSheetBinding binding;

    public MainBottomSheet(@NonNull Context context) {
        super(context);
    }

    public MainBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void inflateView(Context context, ViewGroup container) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_main_bottom_sheet, container, false);
        container.addView(binding.getRoot());
        // Touching the header forwards the event to the sheet and blocks content scrolling
        binding.headerContent.setOnTouchListener((v, event) -> {
            // Passes the touch to the sheet's own drag handling and turns off content scrolling.
            // Returning false lets the header view keep getting the rest of the gesture.
            super.onTouchEvent(event);
            allowContentScrolling = false;
            return false;
        });
        binding.savedSimulationItemCard.itemContainter.setOnClickListener(v -> openSimulation(context));
        binding.savedSimulationItemCard.btnPurchaseDevices.setOnClickListener(v -> openSimulationInfoUrl(context));
    }

    final void openSimulation(Context context){
        Intent intent = new Intent(context, SimulationActivity.class);
        // The ID travels as a long extra under this key.
        intent.putExtra("sp_key_heat_map_id", simulationMapId);
        context.startActivity(intent);
    }

    final void openSimulationInfoUrl(Context context){
        // Exactly one repeater opens one URL and more than one opens the other. Zero or a negative
        // count does nothing.
        if(repeatersNumber == 1){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_one_repeater_simulation))));
        }else if (repeatersNumber > 1){
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_more_repeaters_simulation))));
        }
    }

    @Override
    public View getCloseView() {
        // There is no close view, which matches hasCloseIcon returning false.
        return null;
    }

    @Override
    public int getInitState() {
        // The base class interprets this initial state value. The measurement sheet uses 0.
        return 2;
    }

    @Override
    public boolean hasCloseIcon() {
        return false;
    }

    /**
     * These return dimension resource IDs, not pixel sizes.
     */
    @Override
    public int getHeaderExpandedHeight() {
        return R.dimen.main_bottom_sheet_header_expanded_height;
    }

    @Override
    public int getHeaderCollapsedHeight() {
        return R.dimen.main_bottom_sheet_header_collapsed_height;
    }

    @Override
    public int getHeaderBouncedHeight() {
        // The bounced height reuses the expanded dimension resource.
        return R.dimen.main_bottom_sheet_header_expanded_height;
    }

    public void setRepeatersNumber(int repeatersNumber) {
        this.repeatersNumber = repeatersNumber;
    }

    /**
     * Besides toggling the card, this moves the sheet relative to its current Y. The amount
     * depends on the other card, the purchase button and repeatersNumber, not on the visible
     * argument. If the create card is visible, a nonzero count moves the sheet up by the
     * saved-card height, and zero moves it down by bu_2_66. Otherwise the sheet moves up by bu_8
     * when there are repeaters but no purchase button, and down by bu_8 when there are none but
     * the button shows. Repeated calls add up.
     */
    public void setSavedSimulationCardVisibility(boolean visible) {
        binding.savedSimulationItemCard.rootContainer.setVisibility(visible ? View.VISIBLE : View.GONE);

        if(binding.createNewSimulationItemCard.getVisibility() == View.VISIBLE) {
            if (repeatersNumber != 0) {
                setY(getY() - getContext().getResources().
                        getDimensionPixelSize(R.dimen.main_bottom_sheet_saved_simulation_item_card_height));
            } else {
                setY(getY() + getContext().getResources().
                        getDimensionPixelSize(R.dimen.bu_2_66));
            }
        } else {
            if (repeatersNumber != 0 && binding.savedSimulationItemCard.btnPurchaseDevices.getVisibility() == View.GONE) {
                setY(getY() - getContext().getResources().
                        getDimensionPixelSize(R.dimen.bu_8));
            }

            if (repeatersNumber == 0 && binding.savedSimulationItemCard.btnPurchaseDevices.getVisibility() == View.VISIBLE) {
                setY(getY() + getContext().getResources().
                        getDimensionPixelSize(R.dimen.bu_8));
            }
        }
    }

    public void setCreateSimulationCardVisibility(boolean visible) {
        binding.createNewSimulationItemCard.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBtnPurchaseDevicesVisibility(boolean visible) {
        binding.savedSimulationItemCard.btnPurchaseDevices.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setSavedSimulationCardThumbnailRes(String url) {
        // A null URL leaves the current image as it is. While loading, the placeholder shows, and
        // the result is center-cropped into the thumbnail.
        if (url != null) {
            Glide.with(binding.getRoot().getContext())
                    .setDefaultRequestOptions(
                    new RequestOptions()
                            .placeholder(R.drawable.bg_splash)
                            .centerCrop())
                    .load(url)
                    .into(binding.savedSimulationItemCard.imgSimulationThumbnail);
        }
    }

    public void setSavedSimulationCardTimestamp(long timestamp) {
        // Reads the stored repeater count, so call setRepeatersNumber first.
        binding.savedSimulationItemCard.textSimulationTimestamp.setText(getSavedSimulationTimestampString(repeatersNumber, timestamp));
    }

    public String getSavedSimulationTimestampString(int repetersCount, long timestamp) {
        // For a count of 2 this gives "mit 2 Repeatern am " followed by the date in the pattern
        // dd.MM.yyyy.
        return "mit " + repetersCount + " Repeatern" + " am " + DateUtils.getDate(timestamp, "dd.MM.yyyy");
    }

    @Override
    public void trackContentID() {
        HeatmapDelegate.IHeatmap heatmapInterface = HeatMapDelegateImpl.getInstance().getHeatmapInterface();
        // No event is logged when no heatmap interface is registered with the delegate.
        if (heatmapInterface != null) {
            heatmapInterface.logAnalyticsWithTitle(HeatmapConstants.ANALYTICS_TYPE.VIEW,
                    "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.InfoUebersicht", null);
        }
    }

    public void setSimulationMapId(long simulationMapId) {
        this.simulationMapId = simulationMapId;
    }
}
