/*
 * Gives typed access to the views of the simulation layout. A static table maps each view id to a
 * slot, and the constructor has mapBindings fill an array of those slots from the inflated tree,
 * then casts each slot into a field. Every static inflate and bind entry point ends in the
 * constructor, and bind first checks the root's layout tag. The layout declares no variables or
 * observed fields, so the rebind cycle only moves a dirty flag: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, all under this object's lock.
 */
package de.meldalio.android.heatmap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import de.meldalio.android.heatmap.ui.view.FloorPlanView;
import de.meldalio.android.heatmap.view.SimulationContainer;
import de.meldalio.android.heatmap.view.TooltipView;

/**
 * Binding of the simulation screen: floor plan, simulation points, tooltip and actions; no
 * variables.
 */
public class ActivitySimulationBinding extends ViewDataBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource id to slot index in the bindings array. Slot 0 is the root, so the seven ids
     * take slots 1 to 7, and each index must match the cast done in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.toolbar_view, 1);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.map_container, 2);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.floor_plan_view, 3);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.tooltip, 4);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.drawing_editor_actions, 5);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_delete, 6);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_continue_container, 7);
    }
    // views
    @NonNull
    public final LinearLayout btnContinueContainer;
    @NonNull
    public final Button btnDelete;
    @NonNull
    public final LinearLayout drawingEditorActions;
    @NonNull
    public final FloorPlanView floorPlanView;
    @NonNull
    public final SimulationContainer mapContainer;
    @NonNull
    public final View toolbarView;
    @NonNull
    public final TooltipView tooltip;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivitySimulationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument is the number of observable local fields. It is zero here, which
        // matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // Walks the view tree once and returns eight slots: the root plus the seven mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnContinueContainer = (LinearLayout) bindings[7];
        this.btnDelete = (Button) bindings[6];
        this.drawingEditorActions = (LinearLayout) bindings[5];
        this.floorPlanView = (FloorPlanView) bindings[3];
        this.mapContainer = (SimulationContainer) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so calling bind directly on the same view again
        // fails the tag test and throws.
        this.mboundView0.setTag(null);
        this.toolbarView = (View) bindings[1];
        this.tooltip = (TooltipView) bindings[4];
        // Registers this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which executeBindings reads and clears. Writing 0x1
        // replaces the all-bits-set start value, and bit 0 is the only flag the mapping at the end
        // lists.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variable ids, so any id is refused and false is returned.
        boolean variableSet = true;
        {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change callback reports that nothing was
        // handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing happen in one locked block, so an invalidateAll arriving
            // afterwards leaves a fresh pending flag instead of being lost; the copy binds
            // nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivitySimulationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimulationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Going through DataBindingUtil lets the view be attached to root when attachToRoot is
        // true.
        return DataBindingUtil.<ActivitySimulationBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.activity_simulation, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySimulationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimulationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the tag check still
        // runs.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.activity_simulation, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySimulationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimulationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, throws here: getTag() is then null, and
        // equals on null is false.
        if (!"layout/activity_simulation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySimulationBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
