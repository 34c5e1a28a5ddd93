/*
 * Hosts one guidebook screen fragment inside a bottom sheet. inflateView inflates the layout and,
 * when the Context is a WifiMapActivity, keeps that activity's support FragmentManager.
 * populateView then swaps the fragment for a guidebook item's type into R.id.fragment_container.
 * Calling populateView before inflateView, or after inflating with another kind of Context, does
 * nothing because the manager is still null.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;
import de.meldalio.android.heatmap.api.HeatmapConstants;
import de.meldalio.android.heatmap.databinding.LayoutTipsAndTricksItemBottomSheetBinding;
import de.meldalio.android.heatmap.screens.wifimap.WifiMapActivity;

public class TipsAndTricksItemBottomSheet extends HeatMapBottomSheet
{

    /**
     * Assigned only in inflateView and only for a WifiMapActivity context; its null check gates
     * populateView.
     */
    private FragmentManager fragmentManager;
    private LayoutTipsAndTricksItemBottomSheetBinding binding;

    public TipsAndTricksItemBottomSheet(@NonNull final Context context)
    {
        super(context);
    }

    public TipsAndTricksItemBottomSheet(@NonNull final Context context, @Nullable final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TipsAndTricksItemBottomSheet(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Returns a resource ID; the expanded and bounced getters share the tips sheet dimension,
     * while collapsed uses its own.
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
        // Not attached by the inflater; the explicit addView below attaches it once.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_tips_and_tricks_item_bottom_sheet, parentView, false);
        parentView.addView(binding.getRoot());
        if (context instanceof WifiMapActivity)
        {
            fragmentManager = ((WifiMapActivity)context).getSupportFragmentManager();
        }
    }

    /**
     * This sheet exposes no close view, so callers receive null.
     */
    @Override
    public View getCloseView()
    {
        return null;
    }

    @Override
    public int getInitState()
    {
        return 0;
    }

    public void populateView(HeatmapConstants.GuidebookItem guidebookItem)
    {
        if (fragmentManager != null)
        {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Asks the heatmap interface for the fragment of the item's type; replace removes any
            // fragment already in the container, so one guidebook screen shows at a time.
            Fragment screen = HeatMapDelegateImpl.getInstance().getHeatmapInterface().getGuidebookScreen(guidebookItem.getType());
            fragmentTransaction.replace(R.id.fragment_container, screen);
            // commit schedules the transaction rather than running it at once, so the new fragment
            // appears after this method returns.
            fragmentTransaction.commit();
        }
    }
}
