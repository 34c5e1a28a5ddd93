/*
 * Wraps the inflated choose-predefined-plan screen so callers reach its toolbar, scroll container,
 * plan list and next button through typed fields instead of repeated lookups. Each static inflate
 * and bind factory ends in the constructor. The constructor walks the view tree once through
 * mapBindings, casts each slot of the returned array to a field and then marks the binding dirty.
 * There are no variables or observed fields, so the cycle of invalidateAll, hasPendingBindings and
 * executeBindings only sets and clears a flag and never touches a view.
 */
package de.meldalio.android.heatmap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import de.meldalio.android.heatmap.R;

public class ActivityChoosePredefinedPlanBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps a view id to its slot in the array that mapBindings returns. Slots 0 and 1 are not
        // listed, so those two views are matched without an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_view, 2);
        sViewsWithIds.put(R.id.nested_scroll_view_layout, 3);
        sViewsWithIds.put(R.id.recycler_plan_items, 4);
        sViewsWithIds.put(R.id.next_btn, 5);
    }

    @Nullable
    public final View          toolbarView;
    @NonNull
    public final NestedScrollView nestedScrollViewLayout;
    @NonNull
    public final Button        nextBtn;
    @NonNull
    public final RecyclerView  recyclerPlanItems;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final RelativeLayout   rootLayout;
    /**
     * Starts with every bit set. The constructor replaces it with 1 through invalidateAll, and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityChoosePredefinedPlanBinding(@NonNull DataBindingComponent bindingComponent,
            @NonNull View                                                    root) {
        super(bindingComponent, root, 0);
        // The length 6 must cover every slot index used below, 0 through 5, where 5 is next_btn.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clearing the tag removes the marker used to locate this view during mapping. setRootTag
        // then stores this binding on the root so the view leads back to it.
        this.rootLayout.setTag((Object) null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[1];
        this.coordinatorLayout.setTag((Object) null);
        this.nestedScrollViewLayout = (NestedScrollView) bindings[3];
        this.nextBtn = (Button) bindings[5];
        this.recyclerPlanItems = (RecyclerView) bindings[4];
        this.toolbarView = (View) bindings[2];
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings reports true until the
        // first executeBindings runs.
        invalidateAll();
    }

    @NonNull
    public static ActivityChoosePredefinedPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoosePredefinedPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, so no layout parameters from a parent are
        // applied. It then goes through bind for the tag check.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.activity_choose_predefined_plan, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChoosePredefinedPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoosePredefinedPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityChoosePredefinedPlanBinding) DataBindingUtil.inflate(inflater, de.meldalio.android.dslhilfe.R.layout.activity_choose_predefined_plan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChoosePredefinedPlanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoosePredefinedPlanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals the layout marker string. Any other view, including
        // one with a null tag, reaches the RuntimeException below.
        if ("layout/activity_choose_predefined_plan_0".equals(view.getTag())) {
            ActivityChoosePredefinedPlanBinding binding = new ActivityChoosePredefinedPlanBinding(bindingComponent, view);
            return binding;
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        // Locks on the binding so this write cannot interleave with the read-and-reset in
        // executeBindings.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Accepts any variable id and returns true without storing the value, because the binding
     * holds no variables.
     */
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    /**
     * No observable fields are registered, so a change notification never triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and zeroes the flags in one locked step. The local copy is not used further
        // because no view here depends on a variable.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
