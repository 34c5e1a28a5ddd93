/*
 * Binds the management_holder_simulation_map layout to a SimulationMapModel and writes that
 * model's title into tvName. The views ivMeasurement, tvDate and btnMoreOptions are exposed as
 * public fields and are left to the caller. inflate and bind check that the root tag names this
 * layout before constructing, and the constructor maps views into fields and invalidates all
 * bindings. setSimulationMap or setVariable marks bit 0x1 of mDirtyFlags, and invalidateAll marks
 * 0x2. executeBindings consumes both bits under the instance lock and sets tvName from the model's
 * title. Nothing else in the row is written by this class.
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
import de.meldalio.android.heatmap.model.SimulationMapModel;

/**
 * Binding of a simulation row in the management list: shows the title of the simulationMap
 * variable.
 */
public class ManagementHolderSimulationMapBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Registers views that are found by id rather than by binding tag, with their array slots:
        // ivMeasurement 2, tvDate 3 and btnMoreOptions 4.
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
    private SimulationMapModel mSimulationMap;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ManagementHolderSimulationMapBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: 0 is the root LinearLayout, 1 is tvName, and 2 to 4 come from the id table;
        // each cast expects the matching widget type.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnMoreOptions = (ImageView) bindings[4];
        this.ivMeasurement = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag on the root, which mapBindings located by tag.
        this.mboundView0.setTag(null);
        this.tvDate = (TextView) bindings[3];
        this.tvName = (TextView) bindings[1];
        // tvName was located by tag as well, so its tag is cleared too.
        this.tvName.setTag(null);
        // Links the root view to this binding, so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2 so the next pass rewrites tvName unconditionally;
                // this replaces the all-ones start value when run from the constructor.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any flag bit is set, and false only after executeBindings has
            // cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Matches the simulationMap id only; any other id returns false and leaves state as it
        // was. A value of another class than SimulationMapModel causes ClassCastException.
        boolean variableSet = true;
        if (BR.simulationMap == variableId) {
            setSimulationMap((SimulationMapModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model, ORs bit 0x1 under the lock, notifies simulationMap listeners, then
     * schedules a rebind. A null model is accepted and results in a null title for tvName.
     */
    public void setSimulationMap(@Nullable SimulationMapModel SimulationMap) {
        this.mSimulationMap = SimulationMap;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.simulationMap);
        super.requestRebind();
    }
    @Nullable
    public SimulationMapModel getSimulationMap() {
        return mSimulationMap;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them to 0 while holding the lock, so a concurrent setter sets
        // new bits rather than having its change lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String simulationMapTitle = null;
        SimulationMapModel simulationMap = mSimulationMap;
        // Either bit makes the title be read. Example: flags 0x1 give 0x1 & 0x3 = 1, and flags 0x2
        // give 2, so both cause a read.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model, simulationMapTitle stays null.
            if (simulationMap != null) {
                // read simulationMap.title
                simulationMapTitle = simulationMap.getTitle();
            }
        }
        // Uses the same mask as the read, so tvName is written exactly when the title was
        // computed.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1
            TextViewBindingAdapter.setText(this.tvName, simulationMapTitle);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ManagementHolderSimulationMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagementHolderSimulationMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when asked, and returns this binding
        // type.
        return DataBindingUtil.<ManagementHolderSimulationMapBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.management_holder_simulation_map, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ManagementHolderSimulationMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagementHolderSimulationMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so XML layout parameters are not applied, then validates the
        // view through bind.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.management_holder_simulation_map, null, false), bindingComponent);
    }
    @NonNull
    public static ManagementHolderSimulationMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ManagementHolderSimulationMapBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Requires the tag that this layout's root carries; any other view throws
        // RuntimeException.
        if (!"layout/management_holder_simulation_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ManagementHolderSimulationMapBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): simulationMap
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
