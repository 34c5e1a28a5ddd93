/*
 * Holds typed references to the views of the management layout: the toolbar container, the
 * RecyclerView of entries, the button that starts a new measurement, a bottom sheet anchor and the
 * share bottom sheet, under a CoordinatorLayout root. mapBindings fills an array by the slots in
 * the static id table, and the constructor casts each slot to its field. The layout has no
 * variables or observed fields, so the dirty-flag methods only track whether a rebind is pending.
 * The inflate overloads either go through DataBindingUtil or inflate the layout and call bind,
 * which checks the root tag.
 */
package de.meldalio.android.heatmap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import de.meldalio.android.heatmap.view.CustomButton;
import de.meldalio.android.heatmap.view.ShareHeatMapBottomSheet;

/**
 * Binding of the screen that lists the floor plans with their heat maps and simulations; no
 * variables.
 */
public class ActivityManagementBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each of the five ids gets a slot from 1 to 5, and slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.toolbar_container, 1);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.recycler_management, 2);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_start_new_measurement, 3);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.bottom_sheet_anchor, 4);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.share_heat_map_bottom_sheet, 5);
    }
    // views
    @NonNull
    public final View bottomSheetAnchor;
    @NonNull
    public final CustomButton btnStartNewMeasurement;
    @NonNull
    public final RecyclerView recyclerManagement;
    @NonNull
    public final ShareHeatMapBottomSheet shareHeatMapBottomSheet;
    @NonNull
    public final View toolbarContainer;
    @NonNull
    private final CoordinatorLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityManagementBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: for example, btn_start_new_measurement lands in slot 3 and is cast to
        // CustomButton, and share_heat_map_bottom_sheet lands in slot 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.bottomSheetAnchor = (View) bindings[4];
        this.btnStartNewMeasurement = (CustomButton) bindings[3];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // The root's layout tag is cleared because it is no longer needed after mapping.
        this.mboundView0.setTag(null);
        this.recyclerManagement = (RecyclerView) bindings[2];
        this.shareHeatMapBottomSheet = (ShareHeatMapBottomSheet) bindings[5];
        this.toolbarContainer = (View) bindings[1];
        // Stores this binding on the root view so it can be fetched from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit records that a rebind is pending, and requestRebind schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending. The flags begin with all bits set, so a new
            // binding stays pending until executeBindings clears them.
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
            // No variables are declared, so every variable id is answered with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so nothing can change here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags under the lock shared with invalidateAll. No views are
            // updated because the layout has no bound expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component pass the default one from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityManagementBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.activity_management, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityManagementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityManagementBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the view through bind.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.activity_management, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityManagementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityManagementBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the root's tag does not name this layout, for example a
        // view inflated from another layout.
        if (!"layout/activity_management_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityManagementBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
