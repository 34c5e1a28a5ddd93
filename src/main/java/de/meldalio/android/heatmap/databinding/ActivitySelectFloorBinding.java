/*
 * Holds typed references to the views of the floor selection layout: a toolbar view, an info text
 * and a FrameLayout that holds the floors, under a ConstraintLayout root. The static id table
 * tells mapBindings which slot each view fills, and the constructor casts the slots to fields. The
 * layout has no variables or observed fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear the dirty flags. bind rejects a root whose tag names
 * another layout.
 */
package de.meldalio.android.heatmap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Binding of the screen that places the floor plan among the floors of the home; no variables.
 */
public class ActivitySelectFloorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 go to the three ids, and slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.toolbar_view, 1);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.floor_added_info_text, 2);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.floors_container, 3);
    }
    // views
    @NonNull
    public final TextView floorAddedInfoText;
    @NonNull
    public final FrameLayout floorsContainer;
    @NonNull
    public final View toolbarView;
    @NonNull
    private final ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivitySelectFloorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: for example, floors_container lands in slot 3 and is cast to FrameLayout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.floorAddedInfoText = (TextView) bindings[2];
        this.floorsContainer = (FrameLayout) bindings[3];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The root's tag is cleared once mapping is done, because bind has already checked it.
        this.mboundView0.setTag(null);
        this.toolbarView = (View) bindings[1];
        // Keeps this binding on the root so it can be found again from that view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One set bit marks a rebind as pending until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start with all bits set, so this returns true before the first
            // executeBindings.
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
            // The layout has no variables, so every id is refused.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so no local field id is handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags under the lock. Nothing else runs because no expressions are bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivitySelectFloorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectFloorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the given root and attach choice.
        return DataBindingUtil.<ActivitySelectFloorBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.activity_select_floor, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySelectFloorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectFloorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then checks the tag in bind.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.activity_select_floor, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySelectFloorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySelectFloorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root tagged for another layout throws a RuntimeException here, before the
        // constructor's casts.
        if (!"layout/activity_select_floor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySelectFloorBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
