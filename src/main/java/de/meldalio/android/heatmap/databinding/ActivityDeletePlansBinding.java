/*
 * Holds typed references to the views of the delete-plans screen: a toolbar container, the plan
 * list and the select-all and delete CustomButton controls. Each inflate overload goes either
 * through DataBindingUtil or through bind. bind checks the root tag, and then the constructor maps
 * the tree in one pass and assigns the fields from fixed array slots. The binding has no
 * variables, so its dirty-flag methods only set and clear a flag.
 */
package de.meldalio.android.heatmap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.view.CustomButton;

public class ActivityDeletePlansBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // This id-to-slot table is read by mapBindings. For example, recycler_plan_items at slot 2
        // ends up in recyclerPlanItems through bindings[2].
        sViewsWithIds.put(R.id.toolbar_container, 1);
        sViewsWithIds.put(R.id.recycler_plan_items, 2);
        sViewsWithIds.put(R.id.select_all_button, 3);
        sViewsWithIds.put(R.id.delete_button, 4);
    }

    @NonNull
    public final CustomButton deleteButton;
    @NonNull
    public final RecyclerView recyclerPlanItems;
    @NonNull
    public final CustomButton selectAllButton;
    @Nullable
    public final View          toolbarContainer;
    @NonNull
    private final CoordinatorLayout rootLayout;
    /**
     * The all-bits start value is replaced in the constructor. After that the field only takes 1
     * (invalidated) or 0 (bound).
     */
    private long mDirtyFlags = -1L;

    public ActivityDeletePlansBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View                                           root) {
        super(bindingComponent, root, 0);
        // Walks the tree rooted at root once and returns 5 slots. A slot whose view was not found
        // stays null, and casting null stores null in the field.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.deleteButton = (CustomButton) bindings[4];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        // Slot 0's marker tag is cleared here, and setRootTag below puts the binding on the root.
        this.rootLayout.setTag((Object) null);
        this.recyclerPlanItems = (RecyclerView) bindings[2];
        this.selectAllButton = (CustomButton) bindings[3];
        this.toolbarContainer = (View) bindings[1];
        setRootTag(root);
        // Must come after every field is assigned, since it requests a rebind that later leads to
        // executeBindings.
        invalidateAll();
    }

    @NonNull
    public static ActivityDeletePlansBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeletePlansBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from a parent. bind then
        // validates the tag.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.activity_delete_plans, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDeletePlansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeletePlansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityDeletePlansBinding) DataBindingUtil.inflate(inflater, de.meldalio.android.dslhilfe.R.layout.activity_delete_plans, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDeletePlansBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDeletePlansBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact layout marker passes. Otherwise the RuntimeException carries the tag
        // actually found, which points to a view from the wrong layout.
        if ("layout/activity_delete_plans_0".equals(view.getTag())) {
            ActivityDeletePlansBinding binding = new ActivityDeletePlansBinding(bindingComponent, view);
            return binding;
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Value 1 is the single dirty bit used in this binding.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Reads under the same lock as the writers, so a flag set on another thread is seen.
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        // Every variable id is accepted and discarded, and no field is updated.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the base class that no field change needs a rebind.
        return false;
    }

    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The local dirtyFlags copy is never read; clearing the field is the only effect.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
