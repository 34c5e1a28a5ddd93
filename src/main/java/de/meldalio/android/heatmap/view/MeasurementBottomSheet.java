/*
 * Bottom sheet that describes one measured point: its signal value and its download speed, each
 * with a progress bar, a description and a displayed value. inflateView inflates the layout and
 * routes the close button to a listener. populateView maps a WeightedPoint onto the views through
 * fixed thresholds and a piecewise linear scale for speed. The sheet starts in state 0 and has a
 * close icon. setWidth, getCloseView and populateView all use the binding, so inflateView must run
 * first.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.databinding.LayoutMeasurementsBottomSheetBinding;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.text.DecimalFormat;

public class MeasurementBottomSheet extends HeatMapBottomSheet {
    /**
     * Told which sheet was closed when its close button is tapped. While it is null the tap does
     * nothing.
     */
    OnBottomSheetCloseListener closeListener;
    private LayoutMeasurementsBottomSheetBinding binding;

    public MeasurementBottomSheet(@NonNull Context context) {
        super(context);
    }

    public MeasurementBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasurementBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateView(Context context, ViewGroup container) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_measurements_bottom_sheet, container, false);
        container.addView(binding.getRoot());
        // The listener is read at click time, so it may be set before or after inflation.
        binding.btnClose.setOnClickListener(v -> {
            if (closeListener != null) {
                closeListener.onBottomSheetClose(this);
            }
        });
    }

    @Override
    public View getCloseView() {
        return binding.btnClose;
    }

    @Override
    public int getHeaderExpandedHeight() {
        return R.dimen.measurements_expanded_bottom_sheet_height;
    }

    @Override
    public int getHeaderCollapsedHeight() {
        return R.dimen.measurements_collapsed_bottom_sheet_height;
    }

    @Override
    public int getHeaderBouncedHeight() {
        return R.dimen.measurements_bounced_bottom_sheet_height;
    }

    @Override
    public int getInitState() {
        return 0;
    }

    @Override
    public boolean hasCloseIcon() {
        return true;
    }

    public void setOnBottomSheetCloseListener(OnBottomSheetCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setWidth(int width) {
        // Changes the existing layout params in place. The new width applies when the view is next
        // laid out.
        binding.content.getLayoutParams().width = width;
    }

    public void populateView(WeightedPoint weightedPoint) {
        // Values at or below 60 count as low signal, and speeds below 1000 count as low speed. The
        // warning container is hidden on every call, whatever the values.
        binding.setHasRssiLowValue(weightedPoint.getRssiValue() <= 60);
        binding.setHasDownloadSpeedLowValue(weightedPoint.getDownloadSpeed() < 1000);
        binding.warningContainerContent.setVisibility(View.GONE);
        // The signal value is used directly as the progress value.
        binding.rssiProgressBar.setProgress(weightedPoint.getRssiValue());
        binding.rssiValue.setValue(String.valueOf(weightedPoint.getRssiValue()));

        // Bands are above 80, 61 to 80, 31 to 60, and 30 or below. Example: 60 gets the weak text,
        // which matches the low flag set at 60 or below.
        if (weightedPoint.getRssiValue() > 80) {
            binding.txtRssiStrengthDescription.setText(R.string.sheet_measurements_rssi_description_perfect);
        } else if (weightedPoint.getRssiValue() > 60) {
            binding.txtRssiStrengthDescription.setText(R.string.sheet_measurements_rssi_description_ok);
        } else if (weightedPoint.getRssiValue() > 30) {
            binding.txtRssiStrengthDescription.setText(R.string.sheet_measurements_rssi_description_weak);
        } else {
            binding.txtRssiStrengthDescription.setText(R.string.sheet_measurements_rssi_description_bad);
        }

        // Speed maps to progress piecewise: 0 and below, and below 500, give 0. 500 to 1000 maps
        // to 4 to 35, 1000 to 6000 to 35 to 65, and 6000 to 25000 to 65 to 96. Example: 3500 gives
        // 35 + 30 × 2500/5000 = 50.
        if (weightedPoint.getDownloadSpeed() <= 0) {
            binding.txtInternetSpeedDescription.setText(R.string.sheet_measurements_speed_description_no_speedtest);
            binding.internetSpeedProgressBar.setProgress(0);
        } else if (weightedPoint.getDownloadSpeed() < 500) {
            binding.txtInternetSpeedDescription.setText(R.string.sheet_measurements_speed_description_internet);
            binding.internetSpeedProgressBar.setProgress(0);
        } else if (isInRange(weightedPoint.getDownloadSpeed(), 500, 1000)) {
            binding.txtInternetSpeedDescription.setText(R.string.sheet_measurements_speed_description_internet);
            binding.internetSpeedProgressBar.setProgress((int) interpolate(weightedPoint.getDownloadSpeed(), 500, 1000, 4, 35));
        } else if (isInRange(weightedPoint.getDownloadSpeed(), 1000, 6000)) {
            binding.txtInternetSpeedDescription.setText(R.string.sheet_measurements_speed_description_sd);
            binding.internetSpeedProgressBar.setProgress((int) interpolate(weightedPoint.getDownloadSpeed(), 1000, 6000, 35, 65));
        } else if (isInRange(weightedPoint.getDownloadSpeed(), 6000, 25000)) {
            binding.txtInternetSpeedDescription.setText(R.string.sheet_measurements_speed_description_hd);
            binding.internetSpeedProgressBar.setProgress((int) interpolate(weightedPoint.getDownloadSpeed(), 6000, 25000, 65, 96));
        } else if (weightedPoint.getDownloadSpeed() == 25000) {
            binding.txtInternetSpeedDescription.setText(R.string.sheet_measurements_speed_description_4k);
            binding.internetSpeedProgressBar.setProgress(96);
        } else {
            binding.txtInternetSpeedDescription.setText(R.string.sheet_measurements_speed_description_4k);
            binding.internetSpeedProgressBar.setProgress(100);
        }

        // Speeds of 1000 or more are shown divided by 1000, and this flag tells the layout which
        // unit to show.
        binding.setShouldShowInMegaBit(weightedPoint.getDownloadSpeed() >= 1000);

        // A negative speed shows "0", and a speed below 1000 is truncated to a whole number.
        // Otherwise the speed is divided by 1000 and shown with one decimal. Example: 12345 gives
        // 12.3, with the decimal separator taken from the default locale.
        if (weightedPoint.getDownloadSpeed() < 0) {
            binding.downloadSpeed.setValue("0");
        } else if (weightedPoint.getDownloadSpeed() < 1000) {
            binding.downloadSpeed.setValue(String.valueOf((int) weightedPoint.getDownloadSpeed()));

        } else {
            DecimalFormat df = new DecimalFormat("0.0");
            binding.downloadSpeed.setValue(df.format(weightedPoint.getDownloadSpeed() / 1000));
        }
    }

    /**
     * Linear map from the source range onto the target range. Example: 750 in 500 to 1000 mapped
     * onto 4 to 35 gives 4 + 31 × 0.5 = 19.5, which the caller's int cast truncates to 19.
     */
    private double interpolate(double value, double rangeStart, double rangeEnd, int destInterpolationStart, int destInterpolationEnd) {
        return destInterpolationStart + ((destInterpolationEnd - destInterpolationStart) * ((value - rangeStart) / (rangeEnd - rangeStart)));
    }

    /**
     * Start is inclusive and end exclusive, so a boundary such as 1000 falls into the higher band.
     */
    private boolean isInRange(double value, double rangeStart, double rangeEnd) {
        return value >= rangeStart && value < rangeEnd;
    }
}
