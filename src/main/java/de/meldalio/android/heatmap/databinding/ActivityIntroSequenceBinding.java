/*
 * Holds typed references to the views of the intro sequence layout: the pager, the animation, the
 * page indicator strip, the divider, the skip text and the up-navigation image. The static id
 * table tells mapBindings which array slot each view id fills, and the constructor casts each slot
 * to its field. The layout has no variables or observed fields, so the dirty-flag cycle of
 * invalidateAll, hasPendingBindings and executeBindings only sets and clears flags. The inflate
 * overloads either go through DataBindingUtil or inflate the layout and call bind, which checks
 * the root tag first.
 */
package de.meldalio.android.heatmap.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of the intro sequence screen: pager, animation, page indicator and skip button; no variables.
 */
public class ActivityIntroSequenceBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to a slot in the bindings array. Slot 0 is kept for the root, so the
        // ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.up_navigation, 1);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.intro_animation_view, 2);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.intro_pager, 3);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.intro_indicator, 4);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.divider, 5);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.skip_intro, 6);
    }
    // views
    @NonNull
    public final View divider;
    @NonNull
    public final LottieAnimationView introAnimationView;
    @NonNull
    public final LinearLayout introIndicator;
    @NonNull
    public final ViewPager introPager;
    @NonNull
    public final TextView skipIntro;
    @NonNull
    public final ImageView upNavigation;
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityIntroSequenceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root in slot 0 plus the six ids above. For example, intro_pager lands
        // in slot 3 and is cast to ViewPager.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.divider = (View) bindings[5];
        this.introAnimationView = (LottieAnimationView) bindings[2];
        this.introIndicator = (LinearLayout) bindings[4];
        this.introPager = (ViewPager) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's layout tag, which bind checked, is cleared now that the view is mapped.
        this.mboundView0.setTag(null);
        this.skipIntro = (TextView) bindings[6];
        this.upNavigation = (ImageView) bindings[1];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit marks a rebind as pending, and requestRebind then schedules
                // executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending. The field starts with all bits set, so a new
            // binding reports pending until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        {
            // The layout declares no variables, so every id is rejected with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass was given 0 observed fields, so there is no change to handle.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the same lock as invalidateAll. Nothing is bound
            // afterwards because the layout has no expressions.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static ActivityIntroSequenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component use the default one from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSequenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityIntroSequenceBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.activity_intro_sequence, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityIntroSequenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSequenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates the result through bind.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.activity_intro_sequence, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityIntroSequenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityIntroSequenceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag names another layout, or that has no tag, makes this throw a
        // RuntimeException.
        if (!"layout/activity_intro_sequence_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIntroSequenceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
