/*
 * Gives typed access to the close button and the fragment container of the sheet that shows a
 * single tip. The id table places the two views in slots 1 and 2 behind the root in slot 0. The
 * constructor has mapBindings fill those slots and casts them into fields, and every inflate and
 * bind overload leads there after bind checks the marker tag. With no variables, rebinding reduces
 * to setting, reading and clearing one dirty flag under this object's lock.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Binding of the sheet that shows one tip of the guidebook; no variables.
 */
public class LayoutTipsAndTricksItemBottomSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Two ids take slots 1 and 2. Each index must match the cast that reads it in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_close, 1);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.fragment_container, 2);
    }
    // views
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutTipsAndTricksItemBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, in line with onFieldChange handling none.
        super(bindingComponent, root, 0);
        // Three slots: the root plus two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnClose = (ImageView) bindings[1];
        this.fragmentContainer = (FrameLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag tested by bind, so binding the same view directly a second time
        // throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so it can be looked up from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0, the only flag in the mapping at the end, replacing the all-ones
                // start value; requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings runs, because the constructor's invalidateAll leaves bit
            // 0 set.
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
            // The layout has no variables, so any id is refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Nothing is observed, so no change is reported as handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and zeroing inside one lock keeps a concurrent invalidateAll from being
            // lost; the copy binds nothing.
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static LayoutTipsAndTricksItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTipsAndTricksItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the sheet to root when attachToRoot is true.
        return DataBindingUtil.<LayoutTipsAndTricksItemBottomSheetBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.layout_tips_and_tricks_item_bottom_sheet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutTipsAndTricksItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTipsAndTricksItemBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then validates the tag through bind.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.layout_tips_and_tricks_item_bottom_sheet, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutTipsAndTricksItemBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutTipsAndTricksItemBottomSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatched or missing tag throws, since equals on null is false.
        if (!"layout/layout_tips_and_tricks_item_bottom_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutTipsAndTricksItemBottomSheetBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
