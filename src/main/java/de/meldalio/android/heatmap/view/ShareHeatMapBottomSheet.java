/*
 * Builds the content of a bottom sheet for sharing a heat map. inflateView injects the file
 * utilities, inflates the binding into the given parent, wires the close button and fills the
 * option holder with a preview row followed by three option rows, each preceded by a divider.
 * populateView must come after inflateView: it fills the preview row's image, name and date from a
 * HeatMapModel and FloorPlanModel pair by looking those views up inside that holder. The heat map
 * model it keeps is what the "More" option later hands to FileUtils for sharing, while the other
 * two options only show a toast. The remaining overrides give HeatMapBottomSheet fixed sizing and
 * state values.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.WifiHeatMapInitializer;
import de.meldalio.android.heatmap.common.utils.DateUtils;
import de.meldalio.android.heatmap.common.utils.FileUtils;
import de.meldalio.android.heatmap.databinding.ShareHeatMapBottomSheetBinding;
import de.meldalio.android.heatmap.model.FloorPlanModel;
import de.meldalio.android.heatmap.model.HeatMapModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class ShareHeatMapBottomSheet extends HeatMapBottomSheet {
    /**
     * Receives the close button tap; while null, the tap does nothing.
     */
    @Nullable
    HeatMapBottomSheet.OnBottomSheetCloseListener closeListener;
    /**
     * Null until inflateView runs; populateView and addOptionViews return early while it is null.
     */
    @Nullable
    private ShareHeatMapBottomSheetBinding binding;

    /**
     * Filled at the start of inflateView through ShareHeatMapBottomSheet_MembersInjector, so
     * shareHeatMapImage relies on inflateView having run.
     */
    @Inject
    FileUtils fileUtils;

    /**
     * Last heat map passed to populateView. It stays set when a later pair has no HeatMapModel
     * first, and it is the image source for the More option.
     */
    @Nullable
    private HeatMapModel heatMapModel;

    public ShareHeatMapBottomSheet(@NonNull Context context) {
        super(context);
    }

    public ShareHeatMapBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareHeatMapBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateView(Context context, ViewGroup parent) {
        // No component injects this sheet, so it takes its file utilities from the module's own.
        ShareHeatMapBottomSheet_MembersInjector.create(
                WifiHeatMapInitializer.getInstance().getApplicationComponent()::fileUtils).injectMembers(this);
        // The parent is passed only for layout parameters (attachToRoot false), so the explicit
        // addView below attaches the root exactly once.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.share_heat_map_bottom_sheet, parent, false);
        parent.addView(binding.getRoot());

        binding.btnClose.setOnClickListener(view -> {
            if (closeListener != null) {
                closeListener.onBottomSheetClose(this);
            }
        });

        // Runs after binding is assigned, because addOptionViews adds nothing while binding is
        // null.
        addOptionViews();
    }

    @Override
    public View getCloseView() {
        return binding.btnClose;
    }

    @Override
    public int getInitState() {
        return 0;
    }

    /**
     * Returns a dimension resource id, not a pixel size; the bounced height reuses the same
     * expanded dimension.
     */
    @Override
    public int getHeaderExpandedHeight() {
        return R.dimen.share_expanded_bottom_sheet_height;
    }

    @Override
    public int getHeaderCollapsedHeight() {
        return R.dimen.share_collapsed_bottom_sheet_height;
    }

    @Override
    public int getHeaderBouncedHeight() {
        return R.dimen.share_expanded_bottom_sheet_height;
    }

    @Override
    public boolean hasCloseIcon() {
        return true;
    }

    public void setOnBottomSheetCloseListener(@Nullable HeatMapBottomSheet.OnBottomSheetCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Takes an untyped Pair whose first element should be a HeatMapModel and second a
     * FloorPlanModel; otherwise the views are left unchanged. A matching first element is stored
     * even when the update is then skipped for a missing floor plan or binding.
     */
    public void populateView(Pair pair) {
        if (pair.first instanceof HeatMapModel) {
            heatMapModel = (HeatMapModel) pair.first;
        }

        FloorPlanModel floorPlanModel = null;
        if (pair.second instanceof  FloorPlanModel) {
            floorPlanModel = (FloorPlanModel) pair.second;
        }

        if (binding == null || heatMapModel == null || floorPlanModel == null) {
            return;
        }

        if (binding.textView != null) {
            binding.textView.setText(binding.getRoot().getResources().getString(R.string.action_share_heat_map, floorPlanModel.getTitle()));
        }

        // These ids are looked up inside shareOptionHolder, where addOptionViews placed the
        // item_share_heat_map row; a view that is not found is skipped.
        ImageView ivMeasurementIcon = binding.shareOptionHolder.findViewById(R.id.ivMeasurement);
        if (ivMeasurementIcon != null) {
            // Glide shows the splash background while the thumbnail path loads, then center-crops
            // the result into the icon.
            Glide.with(binding.getRoot().getContext())
                    .setDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.bg_splash)
                            .centerCrop())
                    .load(heatMapModel.getThumbnailImgPath())
                    .into(ivMeasurementIcon);
        }

        TextView tvName = binding.shareOptionHolder.findViewById(R.id.tvName);
        if (tvName != null) {
            tvName.setText(heatMapModel.getTitle());
        }

        TextView tvDate = binding.shareOptionHolder.findViewById(R.id.tvDate);
        if (tvDate != null) {
            // The timestamp is formatted with the pattern dd.MM.yyyy and inserted into the
            // floor_from string.
            tvDate.setText(binding.getRoot().getContext().getResources().getString(R.string.floor_from,
                    DateUtils.getDate(heatMapModel.getTimestamp(), "dd.MM.yyyy")));
        }
    }

    /**
     * Holder order is the preview row first, then the option rows with their dividers.
     */
    private void addOptionViews() {
        if (binding == null) {
            return;
        }

        for (View view : createShareItemList(binding.shareOptionHolder)) {
            binding.shareOptionHolder.addView(view);
        }
        // Passing true interleaves dividers, giving six views: divider, hotline, divider, chat,
        // divider, more.
        for (View view : createOptionRow(binding.shareOptionHolder, true)) {
            binding.shareOptionHolder.addView(view);
        }
    }

    private List<View> createShareItemList(@NonNull ViewGroup container) {
        List<View> itemList = new ArrayList<>(1);
        itemList.add(LayoutInflater.from(container.getContext()).inflate(R.layout.item_share_heat_map, container, false));

        return itemList;
    }

    @NonNull
    private List<View> createOptionRow(@NonNull ViewGroup container, boolean withDivider) {
        List<View> itemList = new ArrayList<>((withDivider ? 1 : 2) * 3);

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        TextView tv1 = (TextView) inflateOptionView(inflater, container);
        tv1.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_phone_black_24px, 0,0, 0);
        tv1.setText(R.string.call_hotline);
        // The hotline and chat entries only show a toast; only the third entry performs an action.
        tv1.setOnClickListener(this::onFeatureUnavailableClick);
        itemList.add(tv1);

        TextView tv2 = (TextView) inflateOptionView(inflater, container);
        tv2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_chat_black_24px, 0,0, 0);
        tv2.setText(R.string.start_chat);
        tv2.setOnClickListener(this::onUnavailableFeatureClick);
        itemList.add(tv2);

        TextView tv3 = (TextView) inflateOptionView(inflater, container);
        tv3.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_more_options_black_24px, 0,0, 0);
        tv3.setText(R.string.more);
        // The More entry shares the heat map image through FileUtils.
        tv3.setOnClickListener(this::shareHeatMapImage);
        itemList.add(tv3);

        if (withDivider) {
            // put a divider line before each option
            int len = itemList.size();
            // len is read before the loop because the list grows inside it, and inserting at i*2
            // skips past dividers already added: [A,B,C] becomes [D,A,B,C], then [D,A,D,B,C], then
            // [D,A,D,B,D,C].
            for (int i = 0; i < len; i++) {
                itemList.add(i*2, createDividerLine(container.getContext()));
            }
        }

        return itemList;
    }

    /**
     * Needs a model with a heat map image path from populateView; otherwise it only logs a
     * warning. The tapped view supplies the context for the share.
     */
    private void shareHeatMapImage(@NonNull View anchor) {
        if (heatMapModel == null || heatMapModel.getHeatMapImgPath() == null) {
            Timber.w("onMoreOptionsClicked(): Invalid heat map model to share!");
            return;
        }

        fileUtils.shareImageFile(anchor.getContext(),
                heatMapModel.getHeatMapImgPath(), R.string.share_heatmap_to);
    }

    final void onFeatureUnavailableClick(@NonNull View anchor) {
        Toast.makeText(anchor.getContext(), "Feature not available!", Toast.LENGTH_SHORT).show();
    }

    final void onUnavailableFeatureClick(@NonNull View anchor) {
        Toast.makeText(anchor.getContext(), "Feature not available!", Toast.LENGTH_SHORT).show();
    }

    private View inflateOptionView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.item_share_option, container, false);
    }

    /**
     * Builds a plain full-width View whose height is divider_line_height and whose background is a
     * grey color.
     */
    private View createDividerLine(@NonNull Context context) {
        View divider = new View(context);
        divider.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.divider_line_height)));
        divider.setBackgroundColor(ContextCompat.getColor(context, R.color.telekom_grey_6));

        return divider;
    }
}
