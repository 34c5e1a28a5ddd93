/*
 * Shows a bottom sheet listing guidebook tips in a RecyclerView and hands item taps and close
 * clicks to its host. inflateView builds the binding, fills the list from the heatmap interface
 * and wires the close button, and getCloseView reads that binding, so inflation must come first. A
 * tapped item goes to a WifiMapActivity host to open its detail sheet. A close click reaches the
 * optional OnBottomSheetCloseListener through the static onCloseClick.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;
import de.meldalio.android.heatmap.api.HeatmapConstants;
import de.meldalio.android.heatmap.databinding.LayoutTipsAndTricksBottomSheetBinding;
import de.meldalio.android.heatmap.screens.wifimap.WifiMapActivity;
import de.meldalio.android.heatmap.ui.adapter.TipsAndTricksRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class TipsAndTricksBottomSheet extends HeatMapBottomSheet implements TipsAndTricksRecyclerAdapter.OnItemClickListener
{

    /**
     * Set by inflateView and null until then; populateItems and getCloseView both read it.
     */
    private LayoutTipsAndTricksBottomSheetBinding binding;

    /**
     * Optional receiver of close clicks; onCloseClick skips notification while it is null.
     */
    @Nullable
    OnBottomSheetCloseListener closeListener;

    public TipsAndTricksBottomSheet(@NonNull final Context context)
    {
        super(context);
    }

    public TipsAndTricksBottomSheet(@NonNull final Context context, @Nullable final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TipsAndTricksBottomSheet(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Returns a dimension resource ID, not a pixel size; the expanded and bounced getters return
     * the same resource.
     */
    @Override
    public int getHeaderExpandedHeight()
    {
        return R.dimen.tips_and_tricks_expanded_bottom_sheet_height;
    }

    @Override
    public int getHeaderCollapsedHeight()
    {
        return R.dimen.tips_and_tricks_collapsed_bottom_sheet_height;
    }

    @Override
    public int getHeaderBouncedHeight()
    {
        return R.dimen.tips_and_tricks_expanded_bottom_sheet_height;
    }

    @Override
    public boolean hasCloseIcon()
    {
        return true;
    }

    @Override
    public void inflateView(final Context context, final ViewGroup parentView)
    {
        // Inflated with attachToRoot false and added explicitly on the next line, so the root is
        // attached exactly once.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_tips_and_tricks_bottom_sheet, parentView, false);
        parentView.addView(binding.getRoot());
        // Must run after the binding is assigned because populateItems reads
        // binding.recyclerItems.
        populateItems(context);
        binding.btnClose.setOnClickListener(TipsAndTricksCloseListener.create(this));
    }

    /**
     * Notifies the close listener, if one is set, that the close button was clicked.
     */
    static void onCloseClick(final TipsAndTricksBottomSheet sheet, final View view)
    {
        // The sheet itself is passed so the listener can tell which sheet asked to close.
        if (sheet.closeListener != null)
        {
            sheet.closeListener.onBottomSheetClose(sheet);
        }
    }

    @Override
    public View getCloseView()
    {
        return binding.btnClose;
    }

    @Override
    public int getInitState()
    {
        return 0;
    }

    public void setOnBottomSheetCloseListener(@Nullable final OnBottomSheetCloseListener listener)
    {
        this.closeListener = listener;
    }

    private void populateItems(final Context context)
    {
        // Stays empty when no heatmap interface is available, so the list then shows no rows.
        List<HeatmapConstants.GuidebookItem> guidebooks = new ArrayList<>();
        if (HeatMapDelegateImpl.getInstance().getHeatmapInterface() != null)
        {
            // Four items in a fixed order: router positioning, avoiding interferences, avoiding
            // barriers, increasing WLAN reach; the list shows them in this order.
            guidebooks.add(HeatMapDelegateImpl.getInstance().getHeatmapInterface().getGuidebookItem(HeatmapConstants.GUIDEBOOK_SCREEN.ROUTER_POSITIONING));
            guidebooks.add(HeatMapDelegateImpl.getInstance().getHeatmapInterface().getGuidebookItem(HeatmapConstants.GUIDEBOOK_SCREEN.AVOID_INTERFERENCES));
            guidebooks.add(HeatMapDelegateImpl.getInstance().getHeatmapInterface().getGuidebookItem(HeatmapConstants.GUIDEBOOK_SCREEN.AVOID_BARRIERS));
            guidebooks.add(HeatMapDelegateImpl.getInstance().getHeatmapInterface().getGuidebookItem(HeatmapConstants.GUIDEBOOK_SCREEN.INCREASE_WLAN_REACH));
        }

        RecyclerView recyclerView = binding.recyclerItems;
        // The sheet registers itself as the item click listener so that taps reach onItemClick.
        RecyclerView.Adapter adapter = new TipsAndTricksRecyclerAdapter(guidebooks);
        ((TipsAndTricksRecyclerAdapter)adapter).setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView its size does not depend on adapter contents, so item changes
        // need not trigger a full relayout.
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onItemClick(HeatmapConstants.GuidebookItem guidebookItem)
    {
        // Only a WifiMapActivity host can open the detail sheet; in any other context the tap is
        // ignored.
        if (getContext() instanceof WifiMapActivity)
        {
            ((WifiMapActivity)getContext()).showTipsAndTricksItemSheet(guidebookItem);
        }
    }
}
