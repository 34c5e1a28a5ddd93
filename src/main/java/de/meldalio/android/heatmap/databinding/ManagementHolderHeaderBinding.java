/*
 * Binds the management_holder_header layout, a LinearLayout holding one TextView, to a
 * FloorPlanModel and shows that model's title in the TextView. Callers get an instance from
 * inflate or bind, which checks the root's tag and then constructs. The constructor maps the views
 * into fields and invalidates everything. setFloorPlan or setVariable stores the model and sets
 * bit 0x1 in mDirtyFlags, while invalidateAll sets bit 0x2. The scheduled executeBindings reads
 * and clears those bits under the instance lock before it writes the title.
 */
package de.meldalio.android.heatmap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.heatmap.BR;
import de.meldalio.android.heatmap.model.FloorPlanModel;

/**
 * Binding of a floor plan header in the management list: shows the title of the floorPlan
 * variable.
 */
public class ManagementHolderHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both tables are null because this layout has no included layouts and no views reached
        // only by id, so mapBindings places both views from their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    // variables
    @Nullable
    private FloorPlanModel mFloorPlan;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ManagementHolderHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The result is an array of length 2: slot 0 holds the root LinearLayout and slot 1 the
        // title TextView. The casts below throw ClassCastException if the layout's views are of
        // other types.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, which leaves the view's tag
        // free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing it in, so the next executeBindings rewrites
     * the title even when no variable changed. Called from the constructor, this also narrows the
     * all-ones start value.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending work, including the all-ones start value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the floorPlan id is accepted; any other id returns false and changes nothing. A value
     * that is not a FloorPlanModel throws ClassCastException at the cast, while null is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.floorPlan == variableId) {
            setFloorPlan((FloorPlanModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, then sets bit 0x1 under the lock, notifies listeners of floorPlan and
     * schedules a rebind. Example: right after construction the flags are 0x2, and after this call
     * they are 0x3.
     */
    public void setFloorPlan(@Nullable FloorPlanModel FloorPlan) {
        this.mFloorPlan = FloorPlan;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.floorPlan);
        super.requestRebind();
    }
    @Nullable
    public FloorPlanModel getFloorPlan() {
        return mFloorPlan;
    }

    /**
     * The super constructor was given 0 observable fields, so nothing is watched and this always
     * reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and zeroes them inside the lock. A setFloorPlan that arrives during
        // binding therefore sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String floorPlanTitle = null;
        FloorPlanModel floorPlan = mFloorPlan;
        // Mask 0x3 covers both the variable bit and the invalidation bit; when the flags are 0,
        // nothing is read.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves floorPlanTitle null, and that null is what the TextView
            // receives.
            if (floorPlan != null) {
                // read floorPlan.title
                floorPlanTitle = floorPlan.getTitle();
            }
        }
        // Uses the same mask as the read above, so the text is written exactly when the title was
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            TextViewBindingAdapter.setText(this.mboundView1, floorPlanTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ManagementHolderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagementHolderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only if attachToRoot is
        // true, and returns the binding for the new view.
        return DataBindingUtil.<ManagementHolderHeaderBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.management_holder_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManagementHolderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagementHolderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout parameters are not applied, then
        // passes the view to bind for the tag check.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.management_holder_header, null, false), bindingComponent);
    }
    @NonNull
    public static ManagementHolderHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagementHolderHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view, including one whose tag is
        // null, gets a RuntimeException instead of a binding.
        if (!"layout/management_holder_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagementHolderHeaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): floorPlan
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
