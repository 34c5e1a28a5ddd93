/*
 * Gives typed access to the floor-plan save screen: a name input, an error text, a suggestions
 * list, a done button, a divider and their containers. Each factory converges on the constructor.
 * The constructor maps the view tree into 10 slots in one pass and casts each slot to its field;
 * slots 0 and 1 are kept only in private fields and have their tags cleared. Dirty-flag
 * bookkeeping tells the base class a rebind is pending, yet executeBindings sets no view because
 * the binding has no variables.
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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.heatmap.R;

public class ActivityFloorPlanSaveBinding extends ViewDataBinding
{

    @Nullable
    private static final IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static
	{
		sIncludes = null;
		// Ids map to slots 2 through 9, and slots 0 and 1 have no entry here. For example, divider
		// at slot 9 is cast to View in the constructor.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.toolbar_container, 2);
		sViewsWithIds.put(R.id.nested_scroll_view_layout, 3);
		sViewsWithIds.put(R.id.save_container, 4);
		sViewsWithIds.put(R.id.edt_plan_save_screen_value, 5);
		sViewsWithIds.put(R.id.tv_plan_save_error, 6);
		sViewsWithIds.put(R.id.suggestions_rv, 7);
		sViewsWithIds.put(R.id.btn_custom_name_screen_done, 8);
		sViewsWithIds.put(R.id.divider, 9);
	}

    @NonNull
    public final Button btnCustomNameScreenDone;
    @NonNull
    public final View divider;
    @NonNull
    public final EditText edtPlanSaveScreenValue;
	/**
	 * Private, and used only to clear its tag during construction.
	 */
	@NonNull
	private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final NestedScrollView nestedScrollViewLayout;
    @NonNull
    public final RelativeLayout saveContainer;
    @NonNull
    public final RecyclerView suggestionsRv;
    @Nullable
    public final View toolbarContainer;
    @NonNull
    public final TextView tvPlanSaveError;
    /**
     * -1L sets all bits. invalidateAll in the constructor replaces it with 1.
     */
    private long mDirtyFlags = -1L;

	public ActivityFloorPlanSaveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
	{
		super(bindingComponent, root, 0);
		// Size 10 is the highest slot, 9, plus one. Adding a view means a new slot, a larger size
		// and a new cast.
		Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
		this.btnCustomNameScreenDone = (Button)bindings[8];
		this.divider = (View)bindings[9];
		this.edtPlanSaveScreenValue = (EditText)bindings[5];
		this.rootLayout = (RelativeLayout)bindings[0];
		// Clears the lookup tag on slot 0. setRootTag below then makes the root point back to this
		// binding.
		this.rootLayout.setTag((Object)null);
		this.coordinatorLayout = (CoordinatorLayout)bindings[1];
		// The coordinator's tag is cleared too, since it has no id entry and was located by its
		// tag.
		this.coordinatorLayout.setTag((Object)null);
		this.nestedScrollViewLayout = (NestedScrollView)bindings[3];
		this.saveContainer = (RelativeLayout)bindings[4];
		this.suggestionsRv = (RecyclerView)bindings[7];
		this.toolbarContainer = (View)bindings[2];
		this.tvPlanSaveError = (TextView)bindings[6];
		setRootTag(root);
		// Runs last so every field is set before a rebind is requested.
		invalidateAll();
	}

    @NonNull
    public static ActivityFloorPlanSaveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
    public static ActivityFloorPlanSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, and bind still performs the tag check on the new root.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.activity_floor_plan_save, null, false), bindingComponent);
    }

	@NonNull
    public static ActivityFloorPlanSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
    public static ActivityFloorPlanSaveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, attaches it to root if asked and returns the
        // binding, which is cast here to this class.
        return (ActivityFloorPlanSaveBinding)DataBindingUtil.inflate(inflater,
                de.meldalio.android.dslhilfe.R.layout.activity_floor_plan_save, root, attachToRoot, bindingComponent);
    }

	@NonNull
    public static ActivityFloorPlanSaveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

	@NonNull
    public static ActivityFloorPlanSaveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes only when the tag equals the root marker. A null tag or another layout's marker
        // reaches the throw.
        if ("layout/activity_floor_plan_save_0".equals(view.getTag())) {
            return new ActivityFloorPlanSaveBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit marks everything dirty; there is nothing finer to track.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

	public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings has run after construction or after the last
            // invalidateAll.
            return mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        // Accepts and drops every value, returning true whatever the id.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field change can request a rebind.
        return false;
	}

    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        // The initial 0 is overwritten under the lock. After the reset the local copy is unused,
        // since no view depends on binding data.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
