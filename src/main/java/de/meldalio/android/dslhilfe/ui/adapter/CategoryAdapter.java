/*
 * Binds category entries to rows of two kinds: a header row holding a switch for the guest
 * network, and standard rows with an icon, title, description and sub-description. Each item's
 * isHeader answer picks the view type, createView inflates the matching layout, and bindView fills
 * it. The switch shows the adapter's own guest-network flag, which setGuestnetworkEnabled updates
 * before rebinding, and it reports user toggles to the listener passed in. Standard rows share one
 * click listener and carry their item id as the view tag, so the listener can tell them apart.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;

public class CategoryAdapter extends GenericCategoryAdapter<BaseCategoryItem> {

    /**
     * Shared by every standard row; it receives the row view, whose tag holds the item id.
     */
    protected View.OnClickListener onClickListener;

    protected Context context;

    /**
     * View type codes returned by getItemViewType and checked in createView; the two must agree.
     */
    private int ITEM_TYPE_HEADER = 0;
    private int ITEM_TYPE_BASIC = 1;
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Drives the header switch; only the four-argument constructor and the setter change it, and
     * it starts as false.
     */
    private boolean isGuestnetworkEnabled;

    /**
     * Constructor.
     *
     * @param context Context.
     */
    public CategoryAdapter(final Context context,
                           final View.OnClickListener onClickListener) {
        // Leaves the switch listener null and the flag false, so toggles on a header row built
        // with this form are not reported.
        super(context);

        this.context = context;
        this.onClickListener = onClickListener;
    }

    public CategoryAdapter(Context context, View.OnClickListener onClickListener,
                           CompoundButton.OnCheckedChangeListener onCheckedChangeListener, boolean isGuestnetworkEnabled) {
        super(context);

        this.context = context;
        this.onClickListener = onClickListener;
        this.onCheckedChangeListener = onCheckedChangeListener;
        this.isGuestnetworkEnabled = isGuestnetworkEnabled;
    }

    @Override
    protected View createView(Context context, ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row proper layout params
        // and leaves attaching it to the list.
        if (viewType == ITEM_TYPE_HEADER)
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.activate_toggle_btn, parent, false);
        else
            return LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Header items get type 0 and all other items get type 1; the item at the position must
        // not be null.
        if (getItem(position).isHeader())
            return ITEM_TYPE_HEADER;
        else
            return ITEM_TYPE_BASIC;
    }

    public void setGuestnetworkEnabled(boolean isGuestnetworkEnabled) {
        this.isGuestnetworkEnabled = isGuestnetworkEnabled;
        // Rebinding every row is what pushes the new value into the header switch.
        notifyDataSetChanged();
    }

    public boolean isGuestnetworkEnabled() {
        return isGuestnetworkEnabled;
    }

    /**
     * Binds data to the view.
     *
     * @param item Item.
     * @param holder View Holder.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void bindView(final BaseCategoryItem item, final GenericCategoryAdapter.ViewHolder holder) {

        // The list must hold only CategoryItem instances; any other BaseCategoryItem subclass
        // fails this cast.
        CategoryItem it = (CategoryItem) item;
        if (it != null) {

            if (it.isHeader()) {

                Switch switchButton = holder.getView(R.id.wlan_activate_network_button);

                // The state is applied before the listener is attached, so neither a freshly
                // created row nor a recycled one reports this change.
                switchButton.setOnCheckedChangeListener(null);
                switchButton.setChecked(isGuestnetworkEnabled);
                switchButton.setOnCheckedChangeListener(onCheckedChangeListener);

                // The switch can be used only when a router is known and its feature set allows
                // general WLAN writes; with no router it is disabled.
                switchButton.setEnabled((RouterProvider.INSTANCE.getRouter() != null) && (RouterProvider.INSTANCE.getRouter()
                        .featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE)));
            } else {

                ImageView image = holder.getView(R.id.category_item_image);
                TextView head = holder.getView(R.id.category_item_head);
                TextView desc = holder.getView(R.id.category_item_desc);
                TextView subDesc = holder.getView(R.id.category_item_sub_desc);
                ImageView blockedIcon = holder.getView(R.id.category_item_image_device_blocked);

                // -1 is the no-icon marker; both branches set visibility, so a recycled row never
                // keeps the previous image state.
                if (it.getDrawableId() == -1) {
                    image.setVisibility(View.GONE);
                } else {
                    image.setImageResource(it.getDrawableId());
                    image.setVisibility(View.VISIBLE);
                }

                head.setText(it.getHeaderId());
                if (it.isTypefaceSet()) {
                    // The typeface attribute is a string resource naming an asset path, and the
                    // font is loaded from assets on each bind.
                    head.setTypeface(Typeface.createFromAsset(this.context.getResources().getAssets(),
                            this.context.getResources().getString(it.getTypefaceAttr())));
                }

                // Null and empty strings both hide the line, so a row shrinks to its title when it
                // has no description.
                if (it.getDescription() != null && !it.getDescription().isEmpty()) {
                    desc.setVisibility(View.VISIBLE);
                    desc.setText(it.getDescription());
                } else
                    desc.setVisibility(View.GONE);

                if (it.getSubDescription() != null && !it.getSubDescription().isEmpty()){
                    subDesc.setVisibility(View.VISIBLE);
                    subDesc.setText(it.getSubDescription());
                }else
                    subDesc.setVisibility(View.GONE);

                // The blocked icon is checked for null because the layout may not contain it; when
                // present, it shows only for blocked items.
                if (it.isBlocked() && blockedIcon != null){
                    blockedIcon.setVisibility(View.VISIBLE);
                } else if (blockedIcon != null) {
                    blockedIcon.setVisibility(View.GONE);
                }

                // This sets the base colors. Unsupported items are gray_6 throughout; supported
                // ones are gray38.
                if (!it.isSupported()) {
                    itemFunctionalityNotSupported(image, head, desc);
                } else {
                    itemReleased(image, head, desc);
                }

                /*
                 * If this item is inactive then change the icon color to gray_6.
                 */
                if (it.isInactive()) {
                    // This runs after the base color, so it overrides the icon only. For example,
                    // an inactive supported item keeps a gray38 title but gets a gray_6 icon.
                    // Because the base color step always runs first, a recycled row loses an
                    // earlier inactive filter.
                    image.setColorFilter(context.getResources().getColor(R.color.dt_primary_corporate_gray_6),
                            PorterDuff.Mode.SRC_ATOP);
                }

                // Every standard row gets the same listener; the tag set next is what identifies
                // the item.
                holder.itemView.setOnClickListener(onClickListener);
                holder.itemView.setTag(it.getId());
            }
        }

    }


    void itemPressed(ImageView image, TextView head, TextView desc) {
        image.setColorFilter(context.getResources().getColor(R.color.dt_primary_corporate_magenta),
                PorterDuff.Mode.SRC_ATOP);
        head.setTextColor(context.getResources().getColor(R.color.dt_primary_corporate_magenta));

        if (desc != null)
            desc.setTextColor(context.getResources().getColor(R.color.dt_primary_corporate_magenta));
    }

    private void itemReleasedBlockedDevice(ImageView image, TextView head, TextView desc) {
        image.setColorFilter(context.getResources().getColor(R.color.dt_primary_corporate_gray_6), PorterDuff.Mode.SRC_ATOP);
        head.setTextColor(context.getResources().getColor(R.color.dt_gray38));
        desc.setTextColor(context.getResources().getColor(R.color.dt_gray38));
    }

    /**
     * Base coloring for supported items; desc is checked for null before it is colored.
     */
    void itemReleased(ImageView image, TextView head, TextView desc) {
        image.setColorFilter(context.getResources().getColor(R.color.dt_gray38), PorterDuff.Mode.SRC_ATOP);
        head.setTextColor(context.getResources().getColor(R.color.dt_gray38));

        if (desc != null)
            desc.setTextColor(context.getResources().getColor(R.color.dt_gray38));
    }

    /**
     * Turns icon, title and description all gray_6; desc must not be null here.
     */
    private void itemFunctionalityNotSupported(ImageView image, TextView head, TextView desc) {
        image.setColorFilter(context.getResources().getColor(R.color.dt_primary_corporate_gray_6), PorterDuff.Mode.SRC_ATOP);
        head.setTextColor(context.getResources().getColor(R.color.dt_primary_corporate_gray_6));
        desc.setTextColor(context.getResources().getColor(R.color.dt_primary_corporate_gray_6));
    }
}
