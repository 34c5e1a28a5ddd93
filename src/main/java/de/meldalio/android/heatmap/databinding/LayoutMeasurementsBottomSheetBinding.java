/*
 * Binds the measurements bottom sheet to its views and turns three nullable Boolean variables into
 * progress bar drawables, a warning visibility and a speed unit label. Each setter stores its
 * value, sets its own dirty bit, notifies listeners with the property id and asks for a rebind.
 * executeBindings then takes and clears the dirty bits and updates only the views whose inputs
 * changed. Bit 0x8 means a full refresh: invalidateAll sets it during construction, and it also
 * applies the constant icons and the RSSI label. Static inflate and bind helpers build instances
 * after checking the root view's layout tag.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.view.MeasurementBottomSheetDataView;

public class LayoutMeasurementsBottomSheetBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts, so mapBindings sees only the tagged views and the id-only
        // views listed below.
        sIncludes = null;
        // Tagged bound views fill slots 0 to 5, and id-only views take slots 6 to 15, for 16 slots
        // in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.warning_container_content, 6);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.content, 7);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.btn_close, 8);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.measurement_subtitle_rssi, 9);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.img_rssi_phone, 10);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.img_router, 11);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.txt_rssi_strength_description, 12);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.measurement_subtitle_internet_speed, 13);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.speed_indicators_container, 14);
        sViewsWithIds.put(de.meldalio.android.heatmap.R.id.txt_internet_speed_description, 15);
    }

    // views
    @NonNull
    public final ImageView btnClose;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final MeasurementBottomSheetDataView downloadSpeed;
    @NonNull
    public final ImageView imgRouter;
    @NonNull
    public final ImageView imgRssiPhone;
    @NonNull
    public final ProgressBar internetSpeedProgressBar;
    @NonNull
    public final TextView measurementSubtitleInternetSpeed;
    @NonNull
    public final TextView measurementSubtitleRssi;
    @NonNull
    public final ProgressBar rssiProgressBar;
    @NonNull
    public final MeasurementBottomSheetDataView rssiValue;
    @NonNull
    public final LinearLayout speedIndicatorsContainer;
    @NonNull
    public final TextView txtInternetSpeedDescription;
    @NonNull
    public final TextView txtRssiStrengthDescription;
    @NonNull
    public final FrameLayout warningContainer;
    @Nullable
    public final View warningContainerContent;
    // variables
    @Nullable
    private Boolean mHasDownloadSpeedLowValue;
    /**
     * All three variables may be null; executeBindings unboxes null as false, so an unset variable
     * picks the same branch as false.
     */
    @Nullable
    private Boolean mHasRssiLowValue;
    @Nullable
    private Boolean mShouldShowInMegaBit;
    /**
     * Bits 0x1, 0x2 and 0x4 each track one variable (RSSI low, download low, megabit unit), and
     * 0x8 forces a full refresh. The field starts at -1, but the constructor's invalidateAll sets
     * it to exactly 0x8.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final NestedScrollView mboundView0;

    public LayoutMeasurementsBottomSheetBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, because the variables are plain Booleans that are set directly
        // rather than observed.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnClose = (ImageView) bindings[8];
        this.content = (ConstraintLayout) bindings[7];
        this.downloadSpeed = (MeasurementBottomSheetDataView) bindings[5];
        this.downloadSpeed.setTag(null);
        this.imgRouter = (ImageView) bindings[11];
        this.imgRssiPhone = (ImageView) bindings[10];
        this.internetSpeedProgressBar = (ProgressBar) bindings[4];
        this.internetSpeedProgressBar.setTag(null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.measurementSubtitleInternetSpeed = (TextView) bindings[13];
        this.measurementSubtitleRssi = (TextView) bindings[9];
        this.rssiProgressBar = (ProgressBar) bindings[2];
        this.rssiProgressBar.setTag(null);
        this.rssiValue = (MeasurementBottomSheetDataView) bindings[3];
        this.rssiValue.setTag(null);
        this.speedIndicatorsContainer = (LinearLayout) bindings[14];
        this.txtInternetSpeedDescription = (TextView) bindings[15];
        this.txtRssiStrengthDescription = (TextView) bindings[12];
        this.warningContainer = (FrameLayout) bindings[1];
        this.warningContainer.setTag(null);
        this.warningContainerContent = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x8 is needed, because each block in executeBindings tests a mask that includes
            // 0x8 along with its own variable bit.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable ids 3, 2 and 5 route to the RSSI, download speed and megabit setters; any other
        // id returns false. A non-Boolean value would fail the cast with a ClassCastException.
        if (3 == variableId) {
            setHasRssiLowValue((Boolean) variable);
        } else if (2 == variableId) {
            setHasDownloadSpeedLowValue((Boolean) variable);
        } else if (5 == variableId) {
            setShouldShowInMegaBit((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHasRssiLowValue(@Nullable Boolean HasRssiLowValue) {
        // The field is written before the dirty bit is set, so a pass that sees the bit also reads
        // the new value.
        this.mHasRssiLowValue = HasRssiLowValue;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told that property 3 changed; the two setters below use ids 2 and 5,
        // matching setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Nullable
    public Boolean getHasRssiLowValue() {
        return mHasRssiLowValue;
    }

    public void setHasDownloadSpeedLowValue(@Nullable Boolean HasDownloadSpeedLowValue) {
        this.mHasDownloadSpeedLowValue = HasDownloadSpeedLowValue;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public Boolean getHasDownloadSpeedLowValue() {
        return mHasDownloadSpeedLowValue;
    }

    public void setShouldShowInMegaBit(@Nullable Boolean ShouldShowInMegaBit) {
        this.mShouldShowInMegaBit = ShouldShowInMegaBit;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Nullable
    public Boolean getShouldShowInMegaBit() {
        return mShouldShowInMegaBit;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so one pass decides every dependent view from
        // the same value.
        java.lang.Boolean hasRssiLowValue = mHasRssiLowValue;
        java.lang.Boolean hasDownloadSpeedLowValue = mHasDownloadSpeedLowValue;
        java.lang.Boolean shouldShowInMegaBit = mShouldShowInMegaBit;
        java.lang.String internetSpeedDownloadUnit = null;
        android.graphics.drawable.Drawable rssiProgressbarDrawable = null;
        android.graphics.drawable.Drawable internetSpeedProgressDrawable = null;
        int hasRssiLowWarningValue = 0;

        // Mask 0x9 is the RSSI bit plus the full-refresh bit. Example: setHasRssiLowValue(true)
        // leaves the flags at 0x1, so this block makes the warning VISIBLE and picks the yellow
        // drawable. With false or null the warning is GONE and magenta is used.
        if ((dirtyFlags & 0x9L) != 0) {
            // read hasRssiLowValue, null counts as false
            boolean hasRssiLowValue_ = ViewDataBinding.safeUnbox(hasRssiLowValue);
            if ((dirtyFlags & 0x9L) != 0) {
                if (hasRssiLowValue_) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400L;
                }
            }


            // read hasRssiLowValue ? View.VISIBLE : View.GONE
            hasRssiLowWarningValue = ((hasRssiLowValue_) ? (View.VISIBLE) : (View.GONE));
            // read hasRssiLowValue ? @drawable/progress_bar_backgr_yellow : @drawable/progress_bar_backgr_magenta
            rssiProgressbarDrawable = hasRssiLowValue_ ? getDrawableFromResource(this.rssiProgressBar, R.drawable.progress_bar_backgr_yellow) : getDrawableFromResource(this.rssiProgressBar, R.drawable.progress_bar_backgr_magenta);
        }
        // Mask 0xa is the download bit plus the full-refresh bit. True picks the yellow drawable
        // for the internet speed bar; false or null picks magenta.
        if ((dirtyFlags & 0xaL) != 0) {
            // read hasDownloadSpeedLowValue, null counts as false
            boolean hasDownloadSpeedLowValue_ = ViewDataBinding.safeUnbox(hasDownloadSpeedLowValue);
            if ((dirtyFlags & 0xaL) != 0) {
                if (hasDownloadSpeedLowValue_) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }


            // read hasDownloadSpeedLowValue ? @drawable/progress_bar_backgr_yellow : @drawable/progress_bar_backgr_magenta
            internetSpeedProgressDrawable = hasDownloadSpeedLowValue_ ? getDrawableFromResource(this.internetSpeedProgressBar, R.drawable.progress_bar_backgr_yellow) : getDrawableFromResource(this.internetSpeedProgressBar, R.drawable.progress_bar_backgr_magenta);
        }
        // Mask 0xc is the unit bit plus the full-refresh bit. True reads the megabit unit string
        // through downloadSpeed's resources; false or null reads the kilobit one.
        if ((dirtyFlags & 0xcL) != 0) {
            // read shouldShowInMegaBit, null counts as false
            boolean shouldShowInMegaBit_ = ViewDataBinding.safeUnbox(shouldShowInMegaBit);
            if ((dirtyFlags & 0xcL) != 0) {
                if (shouldShowInMegaBit_) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }


            // read shouldShowInMegaBit ? @string/sheet_measurements_speed_unit_mb : @string/sheet_measurements_speed_unit_kb
            internetSpeedDownloadUnit = shouldShowInMegaBit_ ? this.downloadSpeed.getResources().getString(R.string.sheet_measurements_speed_unit_mb) : this.downloadSpeed.getResources().getString(R.string.sheet_measurements_speed_unit_kb);
        }
        // The icons and the RSSI label come from fixed resources, so they are applied only on a
        // full refresh, after construction or invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            this.downloadSpeed.setIcon(getDrawableFromResource(this.downloadSpeed, R.drawable.ic_download));
            this.rssiValue.setIcon(getDrawableFromResource(this.rssiValue, R.drawable.ic_network_connection_outline));
            this.rssiValue.setLabel(this.rssiValue.getResources().getString(R.string.sheet_measurements_rssi_percent));
        }
        // Views are updated only after every value has been computed. Each update tests the same
        // mask as the block that computed its value, so a local that is still null or 0 because
        // its block was skipped is never applied.
        if ((dirtyFlags & 0xcL) != 0) {
            this.downloadSpeed.setLabel(internetSpeedDownloadUnit);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.internetSpeedProgressBar.setProgressDrawable(internetSpeedProgressDrawable);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.rssiProgressBar.setProgressDrawable(rssiProgressbarDrawable);
            // The warning container's visibility follows the RSSI variable only; a low download
            // speed does not show it.
            this.warningContainerContent.setVisibility(hasRssiLowWarningValue);
        }
    }

    @NonNull
    public static LayoutMeasurementsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMeasurementsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutMeasurementsBottomSheetBinding>inflate(inflater, de.meldalio.android.dslhilfe.R.layout.layout_measurements_bottom_sheet, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMeasurementsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMeasurementsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and routes through bind, so the root tag check applies here too.
        return bind(inflater.inflate(de.meldalio.android.dslhilfe.R.layout.layout_measurements_bottom_sheet, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMeasurementsBottomSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMeasurementsBottomSheetBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Example: a root tagged "layout/layout_measurements_bottom_sheet_0" passes. Any other
        // tag, or none, throws before a binding is built.
        if (!"layout/layout_measurements_bottom_sheet_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMeasurementsBottomSheetBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): hasRssiLowValue
        flag 1 (0x2L): hasDownloadSpeedLowValue
        flag 2 (0x4L): shouldShowInMegaBit
        flag 3 (0x8L): null
    flag mapping end*/
}
