/*
 * Binds the main bottom sheet layout to its views and fills three menu cards with fixed icons,
 * titles and subtitles read from resources. The constructor maps the inflated view tree into an
 * array indexed by binding slot and keeps typed references to the views. It then calls
 * invalidateAll so the first binding pass runs. An included simulation item binding is nested
 * inside: this binding invalidates it, checks it for pending work, executes it alongside itself
 * and watches it as observable slot 0. Static inflate and bind helpers build instances, and bind
 * rejects any view whose tag does not name this layout.
 */
package de.meldalio.android.heatmap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.view.MainBottomSheetMenuItemWithBigIcon;
import de.meldalio.android.heatmap.view.MainBottomSheetMenuItemWithSmallIcon;

public class LayoutMainBottomSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven binding slots in all. Slot 1, the content LinearLayout, hosts one include, and
        // that include's binding is placed in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, new String[]{"item_simulation_bottom_sheet"}, new int[]{5}, new int[]{de.meldalio.android.heatmap.R.layout.item_simulation_bottom_sheet});
        // Views known only by id take slots 6 to 10, after the tagged views in slots 0 to 4, so
        // mapBindings can put every view into the same array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.header_content, 6);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.header_title, 7);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.header_bar, 8);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_continue, 9);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.overlay_view, 10);
    }

    // views
    @NonNull
    public final LinearLayout bottomSheetContent;
    @NonNull
    public final Button btnContinue;
    @NonNull
    public final MainBottomSheetMenuItemWithBigIcon createNewSimulationItemCard;
    @NonNull
    public final View headerBar;
    @NonNull
    public final ConstraintLayout headerContent;
    @NonNull
    public final TextView headerTitle;
    @NonNull
    public final View overlayView;
    @Nullable
    public final ItemSimulationBottomSheetBinding savedSimulationItemCard;
    @NonNull
    public final MainBottomSheetMenuItemWithSmallIcon tipsAndTricks;
    /**
     * Bit 0x1 marks the included card as changed and bit 0x2 marks the constant resource values as
     * needing to be applied. The field starts at -1, but the constructor's invalidateAll resets it
     * to exactly 0x2.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final MainBottomSheetMenuItemWithSmallIcon mboundView4;

    public LayoutMainBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot in the base class, used for the included simulation
        // card binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.bottomSheetContent = (LinearLayout) bindings[1];
        // Clearing the tag left on this view for binding frees the view's tag for other use; views
        // in id-only slots keep theirs.
        this.bottomSheetContent.setTag(null);
        this.btnContinue = (Button) bindings[9];
        this.createNewSimulationItemCard = (MainBottomSheetMenuItemWithBigIcon) bindings[2];
        this.createNewSimulationItemCard.setTag(null);
        this.headerBar = (View) bindings[8];
        this.headerContent = (ConstraintLayout) bindings[6];
        this.headerTitle = (TextView) bindings[7];
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (MainBottomSheetMenuItemWithSmallIcon) bindings[4];
        this.mboundView4.setTag(null);
        this.overlayView = (View) bindings[10];
        this.savedSimulationItemCard = (ItemSimulationBottomSheetBinding) bindings[5];
        this.tipsAndTricks = (MainBottomSheetMenuItemWithSmallIcon) bindings[3];
        this.tipsAndTricks.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first executeBindings pass, so the cards show
        // their text without any setter being called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the constant bit is set here; the included card is invalidated directly below,
            // so bit 0x1 is not needed to refresh it.
            mDirtyFlags = 0x2L;
        }
        savedSimulationItemCard.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits or if the included card has its own
     * pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (savedSimulationItemCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    /**
     * Set variable
     *
     * @return true if variable was set
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field and always holds the included card binding; any other
        // slot id returns false.
        switch (localFieldId) {
            case 0:
                return onChangeSavedSimulationItemCard((ItemSimulationBottomSheetBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Only fieldId 0, meaning every property changed, marks bit 0x1. Any other field id returns
     * false and leaves the flags untouched.
     */
    private boolean onChangeSavedSimulationItemCard(ItemSimulationBottomSheetBinding SavedSimulationItemCard, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the lock, so bits set by another thread after this
        // point stay in mDirtyFlags for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, so all three cards get their icon,
        // subtitle and title. A later change to the included card sets only 0x1, which skips this
        // block and just rebinds the include below.
        if ((dirtyFlags & 0x2L) != 0) {
            this.createNewSimulationItemCard.setIcon(getDrawableFromResource(this.createNewSimulationItemCard, R.drawable.ic_simulation_shadows));
            this.createNewSimulationItemCard.setSubtitle(this.createNewSimulationItemCard.getResources().getString(R.string.sheet_main_simulation_subtitle));
            this.createNewSimulationItemCard.setTitle(this.createNewSimulationItemCard.getResources().getString(R.string.sheet_main_simulation_title));
            this.mboundView4.setIcon(getDrawableFromResource(this.mboundView4, R.drawable.ic_share));
            this.mboundView4.setSubtitle(this.mboundView4.getResources().getString(R.string.sheet_main_share_measurement_subtitle));
            this.mboundView4.setTitle(this.mboundView4.getResources().getString(R.string.sheet_main_share_measurement_title));
            this.tipsAndTricks.setIcon(getDrawableFromResource(this.tipsAndTricks, R.drawable.ic_tips_tricks));
            this.tipsAndTricks.setSubtitle(this.tipsAndTricks.getResources().getString(R.string.sheet_main_tips_subtitle));
            this.tipsAndTricks.setTitle(this.tipsAndTricks.getResources().getString(R.string.sheet_main_tips_title));
        }
        // This runs on every pass whatever the flags are, so the included card applies its own
        // pending changes.
        executeBindingsOn(savedSimulationItemCard);
    }

    @NonNull
    public static LayoutMainBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMainBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which attaches to root only when attachToRoot is true
        // and returns the binding for the new view.
        return DataBindingUtil.<LayoutMainBottomSheetBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.layout_main_bottom_sheet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMainBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMainBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check below applies
        // to this path too.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.layout_main_bottom_sheet, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMainBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMainBottomSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a root tagged "layout/layout_main_bottom_sheet_0" passes. Any other tag,
        // including no tag, throws with the actual tag in the message.
        if (!"layout/layout_main_bottom_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMainBottomSheetBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): savedSimulationItemCard
        flag 1 (0x2L): null
    flag mapping end*/
}
