/*
 * Binds the tips and tricks bottom sheet layout, holding a root LinearLayout, a close button and a
 * RecyclerView, with no variables and nothing to compute. The constructor maps the three views by
 * slot, clears the root's binding tag and invalidates. executeBindings only clears the dirty flag,
 * after which hasPendingBindings returns false. Static inflate and bind helpers build instances,
 * and bind throws unless the view's tag names this layout.
 */
package de.meldalio.android.heatmap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.meldalio.android.heatmap.R;

public class LayoutTipsAndTricksBottomSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The close button and the list are found by id in slots 1 and 2. Slot 0 is the tagged
        // root, for three slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_close, 1);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.recycler_items, 2);
    }

    // views
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final RecyclerView recyclerItems;
    /**
     * A single bit, 0x1, records that a refresh was requested. The field starts at -1, and the
     * constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutTipsAndTricksBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, since this layout binds no variables or observed objects.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btnClose = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the root is tagged for binding; the other two views are located by id and keep
        // their tags.
        this.mboundView0.setTag(null);
        this.recyclerItems = (RecyclerView) bindings[2];
        setRootTag(root);
        // Queues a first pass, which only clears the flag because there are no bound expressions.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work exists only between an invalidateAll and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock even though no view needs updating, so a
        // requested rebind is then reported as done.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LayoutTipsAndTricksBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTipsAndTricksBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutTipsAndTricksBottomSheetBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.layout_tips_and_tricks_bottom_sheet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutTipsAndTricksBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTipsAndTricksBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and passes the result through bind, so the tag check applies.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.layout_tips_and_tricks_bottom_sheet, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutTipsAndTricksBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTipsAndTricksBottomSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a root tagged "layout/layout_tips_and_tricks_bottom_sheet_0" passes. Any other
        // tag, including none, throws.
        if (!"layout/layout_tips_and_tricks_bottom_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutTipsAndTricksBottomSheetBinding(bindingComponent, view);
    }
}
