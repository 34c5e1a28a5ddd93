/*
 * Gives typed access to the delete-heat-maps screen: a toolbar container, a list of heat map items
 * and two CustomButton controls for selecting all and deleting. Each inflate overload ends either
 * in DataBindingUtil.inflate or in bind. bind calls the constructor, which maps the tree once and
 * fills the fields from fixed slots. Dirty flags are kept only so the base class sees a pending
 * rebind after construction; executeBindings clears them and updates no view.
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

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.view.CustomButton;

public class ActivityDeleteHeatMapsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot 0 has no entry here, and the four listed ids take slots 1 to 4 to match the casts
        // in the constructor. For example, delete_button lands in bindings[4].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_container, 1);
        sViewsWithIds.put(R.id.recycler_heat_maps_items, 2);
        sViewsWithIds.put(R.id.select_all_button, 3);
        sViewsWithIds.put(R.id.delete_button, 4);
    }

    @NonNull
    public final CustomButton deleteButton;
    @NonNull
    public final RecyclerView recyclerHeatMapsItems;
    @NonNull
    public final CustomButton selectAllButton;
    /**
     * Typed as a plain View, so callers get no toolbar-specific methods without a cast.
     */
    @Nullable
    public final View          toolbarContainer;
    @NonNull
    private final CoordinatorLayout rootLayout;
    /**
     * -1L means all bits are set. The constructor's invalidateAll overwrites it with 1 before any
     * caller sees the binding.
     */
    private long mDirtyFlags = -1L;

    public ActivityDeleteHeatMapsBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View                                              root) {
        super(bindingComponent, root, 0);
        // Size 5 covers slots 0 through 4. Changing a slot number above requires the matching cast
        // and this count to change together.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.deleteButton = (CustomButton) bindings[4];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Only this view's tag is cleared. The id-mapped views are not touched.
        this.rootLayout.setTag((Object) null);
        this.recyclerHeatMapsItems = (RecyclerView) bindings[2];
        this.selectAllButton = (CustomButton) bindings[3];
        this.toolbarContainer = (View) bindings[1];
        // Stores this binding as the root's tag so later bind or DataBindingUtil.getBinding calls
        // can find it.
        setRootTag(root);
        invalidateAll();
    }

    @NonNull
    public static ActivityDeleteHeatMapsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeleteHeatMapsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Builds a detached tree and binds it. The root comes back unattached, so the caller has
        // to add it to a parent.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.activity_delete_heat_maps, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDeleteHeatMapsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeleteHeatMapsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil, which inflates into root when attachToRoot is true and
        // returns the binding for the inflated layout. The result is cast to this class.
        return (ActivityDeleteHeatMapsBinding) DataBindingUtil.inflate(inflater, de.meldalio.android.dslhilfe.R.layout.activity_delete_heat_maps, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDeleteHeatMapsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeleteHeatMapsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A mismatch covers both a view from another layout and a null tag. Either one is thrown
        // as a RuntimeException that names the tag found.
        if ("layout/activity_delete_heat_maps_0".equals(view.getTag())) {
            ActivityDeleteHeatMapsBinding binding = new ActivityDeleteHeatMapsBinding(bindingComponent, view);
            return binding;
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Requests the rebind through the base class after the lock is released, so the request
        // does not run while holding this binding's monitor.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until executeBindings first runs, and again after
            // each invalidateAll.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        // Ignores the value and returns true for every variable id, so callers cannot use the
        // return value to detect an unknown variable.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the flags atomically. Nothing follows because no field in this
            // binding depends on data.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
