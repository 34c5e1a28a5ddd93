/*
 * Inflates or binds the view_main_bottom_sheet_menu_item_big_icon layout, a LinearLayout with an
 * ImageView and two TextViews. These are exposed as icon, title and subtitle for the caller to
 * fill. No variables are declared, so the binding cycle only moves the dirty flag: the constructor
 * sets it through invalidateAll, and executeBindings clears it without touching any view. inflate
 * and bind both refuse a root view whose tag names another layout.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of a main bottom sheet entry with a big icon: icon and two texts; no variables.
 */
public class ViewMainBottomSheetMenuItemBigIconBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three children are found by id and placed in slots 1 to 3; the root in slot 0 is
        // found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.icon, 1);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.title, 2);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.subtitle, 3);
    }
    // views
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ViewMainBottomSheetMenuItemBigIconBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 4 entries. The casts assume an ImageView in slot 1 and TextViews in slots
        // 2 and 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.icon = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        this.subtitle = (TextView) bindings[3];
        this.title = (TextView) bindings[2];
        // Links the root view to this binding, so the binding can later be retrieved from the
        // view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag 0x1, which replaces the all-ones start value when called
                // from the constructor.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is rejected with false because this layout declares no variables.
        boolean variableSet = true;
        {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can cause a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock; since no expressions exist, nothing else
        // happens.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ViewMainBottomSheetMenuItemBigIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMainBottomSheetMenuItemBigIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into root, attached only when attachToRoot is true, and returns the matching
        // binding from DataBindingUtil.
        return DataBindingUtil.<ViewMainBottomSheetMenuItemBigIconBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.view_main_bottom_sheet_menu_item_big_icon, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewMainBottomSheetMenuItemBigIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMainBottomSheetMenuItemBigIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the item root's XML layout parameters are not applied,
        // then validates the view through bind.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.view_main_bottom_sheet_menu_item_big_icon, null, false), bindingComponent);
    }
    @NonNull
    public static ViewMainBottomSheetMenuItemBigIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMainBottomSheetMenuItemBigIconBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other view throws
        // RuntimeException.
        if (!"layout/view_main_bottom_sheet_menu_item_big_icon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMainBottomSheetMenuItemBigIconBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
