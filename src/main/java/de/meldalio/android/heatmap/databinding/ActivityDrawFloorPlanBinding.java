/*
 * Binds the floor-plan drawing screen: the DrawEditorView canvas, a container of editor actions,
 * an assistant text view, a continue button and a toolbar container. The factories reach the
 * constructor either directly from bind or through DataBindingUtil. The constructor resolves all
 * six slots with one mapBindings pass before casting them to fields. There are no variables, so
 * invalidateAll, hasPendingBindings and executeBindings manage only a dirty flag and update no
 * view.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.ui.drawing.DrawEditorView;

public class ActivityDrawFloorPlanBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 5 are assigned by id. Slot 0 takes no entry, which is why mapBindings below
        // asks for 6 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_container, 1);
        sViewsWithIds.put(R.id.drawing_editor, 2);
        sViewsWithIds.put(R.id.drawing_editor_actions, 3);
        sViewsWithIds.put(R.id.drawing_editor_assistant, 4);
        sViewsWithIds.put(R.id.btn_continue, 5);
    }

    @NonNull
    public final Button         btnContinue;
    /**
     * The binding only holds this reference and configures nothing on the view.
     */
    @NonNull
    public final DrawEditorView drawingEditor;
    @NonNull
    public final LinearLayout   drawingEditorActions;
    @NonNull
    public final TextView       drawingEditorAssistant;
    @Nullable
    public final View       toolbarContainer;
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The constructor's invalidateAll sets this to 1, so the -1L start value is only seen during
     * construction.
     */
    private long mDirtyFlags = -1L;

    public ActivityDrawFloorPlanBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One tree traversal fills every slot. Each cast below must match the actual class of the
        // view at that slot, or a ClassCastException is thrown during construction.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnContinue = (Button)bindings[5];
        this.drawingEditor = (DrawEditorView)bindings[2];
        this.drawingEditorActions = (LinearLayout)bindings[3];
        this.drawingEditorAssistant = (TextView)bindings[4];
        this.rootLayout = (LinearLayout)bindings[0];
        // Clears the marker tag on slot 0. setRootTag then stores this binding on the root.
        this.rootLayout.setTag((Object)null);
        this.toolbarContainer = (View)bindings[1];
        setRootTag(root);
        // Marks the binding dirty and requests a rebind. With no bound views, the rebind changes
        // nothing visible.
        invalidateAll();
    }

    @NonNull
    public static ActivityDrawFloorPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDrawFloorPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then routes through bind so the root tag check still
        // applies.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.activity_draw_floor_plan, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityDrawFloorPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDrawFloorPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes attachToRoot through unchanged. When it is true and root is non-null, the
        // inflated view is added to root.
        return (ActivityDrawFloorPlanBinding)DataBindingUtil.inflate(inflater, de.meldalio.android.dslhilfe.R.layout.activity_draw_floor_plan, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityDrawFloorPlanBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityDrawFloorPlanBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag ends in _0, the marker for the root of this layout. Any other tag throws.
        if ("layout/activity_draw_floor_plan_0".equals(view.getTag())) {
            ActivityDrawFloorPlanBinding binding = new ActivityDrawFloorPlanBinding(bindingComponent, view);
            return binding;
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void invalidateAll() {
        synchronized (this) {
            // Writes under the binding's monitor, the same lock that executeBindings uses for its
            // read-and-reset.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // A non-zero value means a rebind is pending. After executeBindings the value is 0.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true for any id without keeping the value.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change because no fields are observed.
        return false;
    }

    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The read and the reset happen in one locked block, and the copied value is not used
            // afterwards.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }
}
