/*
 * A menu row showing an icon, a title and a subtitle, with the large-icon layout. getContentView
 * names the layout for the CustomView base class, and the setters write into the inherited
 * binding's views. The BindingMethods mapping links the XML attributes icon, title and subtitle to
 * these setters, so data-binding layouts can set them directly.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.databinding.BindingMethod;
import android.databinding.BindingMethods;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.databinding.ViewMainBottomSheetMenuItemBigIconBinding;

@BindingMethods({@BindingMethod(attribute = "icon",
        method = "setIcon",
        type = MainBottomSheetMenuItemWithBigIcon.class),
        @BindingMethod(attribute = "title",
                method = "setTitle",
                type = MainBottomSheetMenuItemWithBigIcon.class),
        @BindingMethod(attribute = "subtitle",
                method = "setSubtitle",
                type = MainBottomSheetMenuItemWithBigIcon.class)
})
public class MainBottomSheetMenuItemWithBigIcon extends CustomView<ViewMainBottomSheetMenuItemBigIconBinding> {

    public MainBottomSheetMenuItemWithBigIcon(Context context) {
        super(context);
    }

    public MainBottomSheetMenuItemWithBigIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainBottomSheetMenuItemWithBigIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentView() {
        // The layout must define the icon, title and subtitle views, because the setters reach
        // them through the generated binding.
        return R.layout.view_main_bottom_sheet_menu_item_big_icon;
    }

    // The drawable goes straight to the image view, with no scaling or tinting here.
    public void setIcon(Drawable drawable) {
        binding.icon.setImageDrawable(drawable);
    }

    // Each text setter replaces the view's current text with the string it receives.
    public void setTitle(String title) {
        binding.title.setText(title);
    }

    public void setSubtitle(String subtitle) {
        binding.subtitle.setText(subtitle);
    }
}
