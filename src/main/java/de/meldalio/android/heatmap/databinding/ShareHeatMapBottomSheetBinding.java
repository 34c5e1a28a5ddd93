/*
 * Inflates or binds the share_heat_map_bottom_sheet layout and hands btnClose, shareOptionHolder
 * and textView to the caller as public fields. No variables are declared, so no data flows into
 * the views from this class. The dirty-flag cycle still runs: the constructor invalidates, which
 * sets bit 0x1, and executeBindings only clears that bit again. setVariable rejects every id, and
 * onFieldChange reports no change.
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
 * Binding of the sheet that offers to share a heat map picture; no variables.
 */
public class ShareHeatMapBottomSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Every child view here is found by id: textView goes to slot 1, btnClose to 2 and
        // shareOptionHolder to 3. Slot 0 is the root, located by its binding tag.
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.textView, 1);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_close, 2);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.share_option_holder, 3);
    }
    // views
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final LinearLayout shareOptionHolder;
    @NonNull
    public final TextView textView;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ShareHeatMapBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Length 4 covers slots 0 to 3. The casts assume the layout's widget types, and a mismatch
        // throws ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnClose = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root was found by tag, so only its tag is cleared.
        this.mboundView0.setTag(null);
        this.shareOptionHolder = (LinearLayout) bindings[3];
        this.textView = (TextView) bindings[1];
        // Links the root view to this binding for later lookup from the view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, bit 0x1 is the only flag, and it stands for a full
                // invalidation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id returns false and nothing is stored; a caller can use
        // the false result to see the value was not taken.
        boolean variableSet = true;
        {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this is always false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the lock, which clears hasPendingBindings. No view is
        // updated because nothing is bound.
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
    public static ShareHeatMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareHeatMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into root, attaching only if attachToRoot is true, and returns the binding
        // DataBindingUtil builds for the view.
        return DataBindingUtil.<ShareHeatMapBottomSheetBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.share_heat_map_bottom_sheet, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ShareHeatMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareHeatMapBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The null parent means the sheet root's XML layout parameters are not applied; bind then
        // checks the tag.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.share_heat_map_bottom_sheet, null, false), bindingComponent);
    }
    @NonNull
    public static ShareHeatMapBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ShareHeatMapBottomSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag is not this layout's root tag, null included, causes a
        // RuntimeException.
        if (!"layout/share_heat_map_bottom_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShareHeatMapBottomSheetBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
