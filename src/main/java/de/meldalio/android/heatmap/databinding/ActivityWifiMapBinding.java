/*
 * Gives typed access to the twenty tracked views of the Wi-Fi map layout, including the heat map
 * view, the floor plan views, editor buttons, tooltip and three bottom sheets. The static table
 * assigns each view id a slot. The constructor has mapBindings collect those views into one array,
 * then casts every slot into a final field, so callers reach views without lookups. All inflate
 * overloads and bind end in the constructor, and bind first checks that the view carries this
 * layout's marker tag. With no variables, the rebind cycle only sets, reads and clears one dirty
 * flag under this object's lock.
 */
package de.meldalio.android.heatmap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.meldalio.android.heatmap.ui.view.FloorPlanView;
import de.meldalio.android.heatmap.view.MainBottomSheet;
import de.meldalio.android.heatmap.view.ShareHeatMapBottomSheet;
import de.meldalio.android.heatmap.view.TipsAndTricksBottomSheet;
import de.meldalio.android.heatmap.view.TooltipView;
import de.meldalio.heatmap.heatmapview.HeatMapView;

/**
 * Binding of the measuring screen: floor plan, heat map, tooltip, editor actions and the bottom
 * sheets; no variables.
 */
public class ActivityWifiMapBinding extends ViewDataBinding {

    /**
     * Null because the layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids take slots 1 to 20 in the bindings array, and slot 0 is the root. Any index change
        // here must be mirrored in the matching cast in the constructor, or a view lands in the
        // wrong field or fails its cast.
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.content, 1);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.wifi_map_toolbar, 2);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.bottom_sheet_anchor, 3);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.layout_container, 4);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.heat_map_container, 5);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.plan_view, 6);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.plan_view_custom, 7);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.heat_map_view, 8);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.tooltip, 9);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.divider, 10);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_close_map, 11);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.snack_container, 12);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.drawing_editor_actions, 13);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_delete, 14);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_continue_container, 15);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_continue, 16);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.main_bottom_sheet, 17);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.share_heat_map_bottom_sheet, 18);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.tips_and_tricks_bottom_sheet, 19);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.loading_container, 20);
    }
    // views
    @NonNull
    public final View bottomSheetAnchor;
    @NonNull
    public final ImageView btnCloseMap;
    @NonNull
    public final Button btnContinue;
    @NonNull
    public final LinearLayout btnContinueContainer;
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout drawingEditorActions;
    @NonNull
    public final FrameLayout heatMapContainer;
    @NonNull
    public final HeatMapView heatMapView;
    @NonNull
    public final FrameLayout layoutContainer;
    @NonNull
    public final FrameLayout loadingContainer;
    @NonNull
    public final MainBottomSheet mainBottomSheet;
    /**
     * A plain ImageView in slot 6, separate from the FloorPlanView in slot 7 that follows.
     */
    @NonNull
    public final ImageView planView;
    @NonNull
    public final FloorPlanView planViewCustom;
    @NonNull
    public final ShareHeatMapBottomSheet shareHeatMapBottomSheet;
    @NonNull
    public final CoordinatorLayout snackContainer;
    @NonNull
    public final TipsAndTricksBottomSheet tipsAndTricksBottomSheet;
    @NonNull
    public final TooltipView tooltip;
    @NonNull
    public final View wifiMapToolbar;
    @NonNull
    private final FrameLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityWifiMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, which matches onFieldChange handling no ids.
        super(bindingComponent, root, 0);
        // Returns 21 slots: the root in slot 0 plus the twenty mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        // Each cast assumes the element with that id has this type. A mismatch throws
        // ClassCastException while the binding is being built.
        this.bottomSheetAnchor = (View) bindings[3];
        this.btnCloseMap = (ImageView) bindings[11];
        this.btnContinue = (Button) bindings[16];
        this.btnContinueContainer = (LinearLayout) bindings[15];
        this.btnDelete = (Button) bindings[14];
        this.content = (ConstraintLayout) bindings[1];
        this.divider = (View) bindings[10];
        this.drawingEditorActions = (LinearLayout) bindings[13];
        this.heatMapContainer = (FrameLayout) bindings[5];
        this.heatMapView = (HeatMapView) bindings[8];
        this.layoutContainer = (FrameLayout) bindings[4];
        this.loadingContainer = (FrameLayout) bindings[20];
        this.mainBottomSheet = (MainBottomSheet) bindings[17];
        // Slot 0 is the root, a FrameLayout kept private while the mapped children are public.
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the marker tag that bind checked, so a second direct bind on this view throws.
        this.mboundView0.setTag(null);
        this.planView = (ImageView) bindings[6];
        this.planViewCustom = (FloorPlanView) bindings[7];
        this.shareHeatMapBottomSheet = (ShareHeatMapBottomSheet) bindings[18];
        this.snackContainer = (CoordinatorLayout) bindings[12];
        this.tipsAndTricksBottomSheet = (TipsAndTricksBottomSheet) bindings[19];
        this.tooltip = (TooltipView) bindings[9];
        this.wifiMapToolbar = (View) bindings[2];
        // Registers this binding on the root so it can be found from the view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-bits-set start value with bit 0, the only flag in the mapping
                // at the end. The lock pairs with the clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings first runs, because the
            // constructor leaves bit 0 set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        {
            // No variables exist, so every id is refused and false comes back.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is ever handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step means an invalidateAll that arrives later
            // sets a new flag rather than being erased; the copy binds nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityWifiMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWifiMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil handles attaching to root when attachToRoot is true.
        return DataBindingUtil.<ActivityWifiMapBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.activity_wifi_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityWifiMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWifiMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with a null parent and unattached, then routes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.activity_wifi_map, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityWifiMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityWifiMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a different tag or none at all throws here, since equals on a null tag is
        // false.
        if (!"layout/activity_wifi_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWifiMapBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
