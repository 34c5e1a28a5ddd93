/*
 * A compact data cell that shows an icon, a value and a label. getContentView gives the layout to
 * the CustomView base class, and the setters write through the inherited binding. BindingMethods
 * maps the XML attributes icon, value and label to these setters, so layouts can feed them through
 * data binding.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.databinding.BindingMethod;
import android.databinding.BindingMethods;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.databinding.ViewMeasurementBottomSheetDataBinding;

@BindingMethods({@BindingMethod(attribute = "icon",
        method = "setIcon",
        type = MeasurementBottomSheetDataView.class),
        @BindingMethod(attribute = "value",
                method = "setValue",
                type = MeasurementBottomSheetDataView.class),
        @BindingMethod(attribute = "label",
                method = "setLabel",
                type = MeasurementBottomSheetDataView.class)
})
public class MeasurementBottomSheetDataView extends CustomView<ViewMeasurementBottomSheetDataBinding> {

    public MeasurementBottomSheetDataView(Context context) {
        super(context);
    }

    public MeasurementBottomSheetDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasurementBottomSheetDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentView() {
        // The layout has to provide the icon, value and label views that the generated binding
        // exposes.
        return R.layout.view_measurement_bottom_sheet_data;
    }

    public void setIcon(Drawable drawable) {
        binding.icon.setImageDrawable(drawable);
    }

    // Takes text that is already formatted. Callers turn numbers into strings first, for example
    // with one decimal place.
    public void setValue(String value) {
        binding.value.setText(value);
    }

    // Replaces the label text with the string given.
    public void setLabel(String label) {
        binding.label.setText(label);
    }
}
