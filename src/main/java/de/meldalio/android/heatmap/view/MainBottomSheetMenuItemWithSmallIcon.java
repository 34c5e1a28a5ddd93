/*
 * A menu row that shows an icon, a title and a subtitle, using the small-icon layout. The
 * CustomView base class takes the layout ID from getContentView, and the setters write into the
 * inherited binding. BindingMethods maps the XML attributes icon, title and subtitle to these
 * setters, so data-binding layouts can assign them like standard attributes.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.databinding.BindingMethod;
import android.databinding.BindingMethods;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.databinding.ViewMainBottomSheetMenuItemSmallIconBinding;

@BindingMethods({@BindingMethod(attribute = "icon",
        method = "setIcon",
        type = MainBottomSheetMenuItemWithSmallIcon.class),
        @BindingMethod(attribute = "title",
                method = "setTitle",
                type = MainBottomSheetMenuItemWithSmallIcon.class),
        @BindingMethod(attribute = "subtitle",
                method = "setSubtitle",
                type = MainBottomSheetMenuItemWithSmallIcon.class)
})
public class MainBottomSheetMenuItemWithSmallIcon extends CustomView<ViewMainBottomSheetMenuItemSmallIconBinding> {

    public MainBottomSheetMenuItemWithSmallIcon(Context context) {
        super(context);
    }

    public MainBottomSheetMenuItemWithSmallIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBottomSheetMenuItemWithSmallIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentView() {
        // The generated binding for this layout must expose icon, title and subtitle views for the
        // setters below.
        return R.layout.view_main_bottom_sheet_menu_item_small_icon;
    }

    // Sets the drawable on the image view as given.
    public void setIcon(Drawable drawable) {
        binding.icon.setImageDrawable(drawable);
    }

    // Title and subtitle each overwrite the text of their own view.
    public void setTitle(String title) {
        binding.title.setText(title);
    }

    public void setSubtitle(String subtitle) {
        binding.subtitle.setText(subtitle);
    }
}
