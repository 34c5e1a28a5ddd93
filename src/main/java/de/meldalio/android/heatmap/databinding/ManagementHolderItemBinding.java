/*
 * Binds the management_holder_item layout to a HeatMapModel and writes the model's title into
 * tvName. It also exposes ivMeasurement, tvDate and btnMoreOptions as public fields for the caller
 * to fill or wire up. Instances come from inflate or bind, which verify the root's tag before
 * constructing, and the constructor maps the views and invalidates. setHeatMap or setVariable sets
 * bit 0x1 in mDirtyFlags, and invalidateAll sets 0x2. executeBindings takes and clears these bits
 * under the instance lock before updating tvName. This class does not write to the date, icon or
 * button views.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.heatmap.BR;
import de.meldalio.android.heatmap.model.HeatMapModel;

/**
 * Binding of a heat map row in the management list: shows the title of the heatMap variable.
 */
public class ManagementHolderItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that has an id but no binding expression to its slot in the bindings
        // array: ivMeasurement to 2, tvDate to 3 and btnMoreOptions to 4. Slots 0 and 1, the root
        // and tvName, are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.ivMeasurement, 2);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.tvDate, 3);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btnMoreOptions, 4);
    }
    // views
    @NonNull
    public final ImageView btnMoreOptions;
    @NonNull
    public final ImageView ivMeasurement;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvName;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private HeatMapModel mHeatMap;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ManagementHolderItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array length 5 is the highest slot, 4, plus one. Changing the id table above without
        // changing this length would leave a slot out of range.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnMoreOptions = (ImageView) bindings[4];
        this.ivMeasurement = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Only the views found by tag, the root and tvName, have that tag cleared afterwards; the
        // three id-only views keep their tags.
        this.mboundView0.setTag(null);
        this.tvDate = (TextView) bindings[3];
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        // Links the root view to this binding, so the binding can later be found from the row
        // view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to exactly 0x2, forcing a title rewrite on the next pass. From
                // the constructor, this replaces the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending means at least one flag is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the heatMap id; any other id yields false with no state change. A
        // non-HeatMapModel value throws ClassCastException.
        boolean variableSet = true;
        if (BR.heatMap == variableId) {
            setHeatMap((HeatMapModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Assigns the model first, so the rebind it schedules reads the new value. It then ORs in 0x1,
     * notifies heatMap listeners and requests a rebind. Null is allowed and later sends a null
     * title to tvName.
     */
    public void setHeatMap(@Nullable HeatMapModel HeatMap) {
        this.mHeatMap = HeatMap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.heatMap);
        super.requestRebind();
    }
    @Nullable
    public HeatMapModel getHeatMap() {
        return mHeatMap;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (the super constructor got 0), so this always
        // returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared atomically, so a change made while views are being
        // updated marks new work instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String heatMapTitle = null;
        HeatMapModel heatMap = mHeatMap;
        // Example: after construction and one setHeatMap the flags are 0x3. 0x3 & 0x3 is nonzero,
        // so the title is read; if the flags were 0, nothing would be read.
        if ((dirtyFlags & 0x3L) != 0) {
            if (heatMap != null) {
                // read heatMap.title
                heatMapTitle = heatMap.getTitle();
            }
        }
        // Checks the same mask as the read, so tvName is updated exactly when heatMapTitle was
        // recomputed, including to null.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            TextViewBindingAdapter.setText(this.tvName, heatMapTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ManagementHolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagementHolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into root, attaching it when attachToRoot is true, and returns the binding that
        // DataBindingUtil creates for the new view.
        return DataBindingUtil.<ManagementHolderItemBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.management_holder_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManagementHolderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagementHolderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Has no parent, so XML layout parameters on the row root are not applied; bind then
        // checks the tag.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.management_holder_item, null, false), bindingComponent);
    }
    @NonNull
    public static ManagementHolderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagementHolderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout, or one with no tag, throws RuntimeException here.
        if (!"layout/management_holder_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagementHolderItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): heatMap
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
