/*
 * Gives typed access to the views of the saved simulation card: a thumbnail, a timestamp text, a
 * purchase button and two containers. Unlike the other bindings here, the root LinearLayout is
 * exposed as a public field rather than kept private. The id table sends each child to a slot, the
 * constructor has mapBindings fill those slots and casts them into fields, and every inflate and
 * bind overload ends in that constructor after bind checks the marker tag. No variables are bound,
 * so rebinding only sets, reads and clears one dirty flag under this object's lock.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding of the saved simulation card of the main bottom sheet; no variables.
 */
public class ItemSimulationBottomSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Child ids take slots 1 to 4. The root takes slot 0 without an entry here, and each index
     * must match its cast in the constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.item_containter, 1);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.img_simulation_thumbnail, 2);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.text_simulation_timestamp, 3);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_purchase_devices, 4);
    }
    // views
    @NonNull
    public final Button btnPurchaseDevices;
    @NonNull
    public final ImageView imgSimulationThumbnail;
    @NonNull
    public final LinearLayout itemContainter;
    @NonNull
    public final LinearLayout rootContainer;
    @NonNull
    public final TextView textSimulationTimestamp;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemSimulationBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, matching onFieldChange, which handles none.
        super(bindingComponent, root, 0);
        // Returns five slots: the root plus the four mapped children.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnPurchaseDevices = (Button) bindings[4];
        this.imgSimulationThumbnail = (ImageView) bindings[2];
        this.itemContainter = (LinearLayout) bindings[1];
        // Slot 0 is the root view passed in, exposed as a public field.
        this.rootContainer = (LinearLayout) bindings[0];
        // Clears the marker tag that bind checked, so binding this same view directly again
        // throws.
        this.rootContainer.setTag(null);
        this.textSimulationTimestamp = (TextView) bindings[3];
        // Registers this binding on the root so it can be retrieved from the view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes bit 0, the sole flag in the mapping at the end, replacing the all-ones
                // start value. The lock pairs with the clear in executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until executeBindings first runs, because the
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
            // The card declares no variables, so every id returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // Nothing is observed, so every change callback returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock, so a later invalidateAll is kept as a
            // new pending flag; the copy binds nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ItemSimulationBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSimulationBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches the card to root when attachToRoot is true.
        return DataBindingUtil.<ItemSimulationBottomSheetBinding>inflate(inflater, de.meldalio.android.heatmap.R.layout.item_simulation_bottom_sheet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemSimulationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSimulationBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates unattached and without a parent, then passes through bind so the tag check
        // still runs.
        return bind(inflater.inflate(de.meldalio.android.heatmap.R.layout.item_simulation_bottom_sheet, null, false), bindingComponent);
    }
    @NonNull
    public static ItemSimulationBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemSimulationBottomSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with another layout's tag, or with no tag (null, where equals is false), throws
        // here.
        if (!"layout/item_simulation_bottom_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSimulationBottomSheetBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
