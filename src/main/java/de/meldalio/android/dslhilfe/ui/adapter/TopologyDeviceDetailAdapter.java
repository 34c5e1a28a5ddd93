/*
 * Shows a device's detail list, with a header row built from a TopologyDeviceDetailHeadItem and
 * plain rows handled by CategoryAdapter. The header rebuilds a row of link images from the device
 * chain and reveals link speeds while the user presses and holds it. It also fills a
 * signal-quality panel and an internet-speed panel, hiding each one when its value is zero. For
 * the user's own device, and only while the router reports online, it adds a WLAN speed
 * measurement entry. The click listener passed to the constructor must also implement
 * OnHeaderViewBound, which supplies the tips list shown for weak links.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.network.connection.DeviceConnection;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.TextViewWithoutPaddings;
import de.meldalio.android.dslhilfe.ui.util.PhysInterfaceType;
import de.meldalio.android.dslhilfe.ui.util.UIUtils;
import de.meldalio.android.dslhilfe.ui.util.UnitConverter;

import java.util.ArrayList;

/**
 * Adapter to display content of a category
 */
public class TopologyDeviceDetailAdapter extends CategoryAdapter {
    /**
     * The same object as the constructor's onClickListener, cast so it can supply the tips
     * adapter.
     */
    private OnHeaderViewBound listener;

    public static final int ITEM_TYPE_HEADER = 1;
    public static final int ITEM_TYPE_BASIC = 2;
    /**
     * Maximum of the signal progress bar, so the bar matches a 0 to 100 percent value.
     */
    public static final Integer MAX_SIGNAL_STRENGTH = 100;
    /**
     * Set as the content description on each chain view. This lets later binds find and remove
     * those views, and lets the touch handler toggle them.
     */
    public static final String NODE_CONTENT_TAG = "node_content_view";

    /**
     * Receives taps on the device images in the chain; the tapped view's tag holds the device id.
     */
    private View.OnClickListener onNodeClickListener;

    public RouterProvider routerProvider;

    /**
     * Must be implemented by the click listener given to the constructor, or the cast there throws
     * ClassCastException.
     */
    public interface OnHeaderViewBound {
        TipsAndTricksAdapter getTipsAndTricksAdapter();
    }

    public TopologyDeviceDetailAdapter(Context context, View.OnClickListener onClickListener, View.OnClickListener onNodeClickListener) {
        super(context, onClickListener);
        this.routerProvider = RouterProvider.INSTANCE;
        listener = (OnHeaderViewBound) onClickListener;
        this.onNodeClickListener = onNodeClickListener;
    }

    @Override
    protected View createView(Context context, ViewGroup parent, int
            viewType) {
        // viewType comes from getItemViewType, so header rows get the header layout and all others
        // get detail_item.
        return viewType == ITEM_TYPE_HEADER ?
                LayoutInflater.from(parent.getContext()).inflate(R.layout.topology_device_header_item, parent, false) :
                LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_item, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay consistent with createView and bindView: header items get ITEM_TYPE_HEADER and
        // so the header layout.
        return getItem(position).isHeader() ? ITEM_TYPE_HEADER : ITEM_TYPE_BASIC;
    }

    @Override
    protected void bindView(BaseCategoryItem item, ViewHolder holder) {
        if(item == null) return;
        if(item.isHeader()) {
            // The cast assumes that every item reporting isHeader is a
            // TopologyDeviceDetailHeadItem.
            bindHeaderView((TopologyDeviceDetailHeadItem) item, holder);
        } else {
            super.bindView(item, holder);
        }
    }

    /**
     * Binds the header in fixed order: it rebuilds the chain images, wires press-and-hold, and
     * fills the signal panel, the internet panel and the optional WLAN measurement list.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindHeaderView(TopologyDeviceDetailHeadItem item, ViewHolder holder) {        
        LinearLayout imageViews = holder.getView(R.id.connected_devices_header_image);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // The holder's layout may already hold chain views from an earlier bind; without removing
        // them, each rebind would add another set.
        ArrayList<View> oldNodes = new ArrayList<>();
        imageViews.findViewsWithText(oldNodes, NODE_CONTENT_TAG, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View oldNode : oldNodes)
            imageViews.removeView(oldNode);

        // Entries are read in pairs (i, i+1). Entry i gives the link icon and speed, entry i+1
        // gives the device image. Example: chain [A, B, C] produces two views, A→B and B→C; the
        // last index adds nothing, and a null next entry is skipped.
        for (int i = 0; i < item.getDeviceChain().size(); i++) {
            NetworkDeviceItem deviceItem = item.getDeviceChain().get(i);

            // Inflated without attaching; the view is added to the row only once it has a next
            // device.
            View chainLayout = inflater.inflate(R.layout.topology_header_item_chain_image, imageViews, false);

            ImageView linkQualityImage = chainLayout.findViewById(R.id.link_quality_image);
            TelekomTextView linkQualityText = chainLayout.findViewById(R.id.link_quality_text);
            ImageView deviceImage = chainLayout.findViewById(R.id.link_parent_image);
            if (i+1 != item.getDeviceChain().size() && item.getDeviceChain().get(i+1) != null) {
                NetworkDeviceItem parent = item.getDeviceChain().get(i+1);
                linkQualityImage.setImageResource(deviceItem.getLinkQualityWifiIcon());
                linkQualityText.setText(deviceItem.getLinkSpeedHumanReadable(context));

                // No reset branch is needed, because chainLayout is freshly inflated on each bind.
                if (parent.getLinkRating() == DeviceConnection.LINK_RATING.WEAK) {
                    deviceImage.setBackgroundResource(R.drawable.circle_yellow);
                }
                deviceImage.setImageResource(parent.getGraphIcon());
                // The parent's device id tells onNodeClickListener which node was tapped.
                deviceImage.setTag(parent.deviceId);
                deviceImage.setOnClickListener(onNodeClickListener);

                // Marked last, so only views that were actually added are found by onTapHold and
                // removed on rebind.
                chainLayout.setContentDescription(NODE_CONTENT_TAG);
                imageViews.addView(chainLayout);
            }
        }

        // Returning true on ACTION_DOWN claims the gesture, so the later UP or CANCEL arrives
        // here. Pressing shows the link speed texts, and releasing hides them again.
        imageViews.setOnTouchListener((v, e) -> {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    onTapHold(imageViews, true);
                    return true;
                case MotionEvent.ACTION_SCROLL:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    onTapHold(imageViews, false);
                    break;
            }
            return false;
        });

        // Signal Quality help area view
        View signalQualityHelpAreaView = holder.getView(R.id.signal_quality_help_area);
        // A percentage of 0 hides the whole signal panel; any other value shows it.
        if (item.getSignalStrengthPercent() == 0) {
            signalQualityHelpAreaView.setVisibility(View.GONE);
        } else {
            signalQualityHelpAreaView.setVisibility(View.VISIBLE);
            ProgressBar progressBar = signalQualityHelpAreaView.findViewById(R.id.progress_bar);
            FrameLayout progressImageLayout = signalQualityHelpAreaView.findViewById(R.id.progress_bar_image);
            // The old bar is cleared first, so repeated binds show one bar instead of a growing
            // stack.
            progressImageLayout.removeAllViews();
            progressImageLayout.addView(inflater.inflate(R.layout.signal_quality_bar, progressImageLayout, false));
            TextViewWithoutPaddings qualityTextView = signalQualityHelpAreaView.findViewById(R.id.quality);
            TelekomTextView qualityPercentageTextView = signalQualityHelpAreaView.findViewById(R.id.help_area_percentage);
            qualityTextView.setText(Integer.toString(item.getSignalStrengthPercent()));
            qualityPercentageTextView.setText("%");
            // Devices that are not mesh show a smartphone as the receiver; mesh devices keep the
            // layout's image.
            if (!item.isMeshDevice()) {
                ImageView receiverImage = signalQualityHelpAreaView.findViewById(R.id.receiver_image);
                receiverImage.setImageResource(R.drawable.ic_vector_smartphone);
            }

            ImageView sourceImage = signalQualityHelpAreaView.findViewById(R.id.source_image);
            sourceImage.setImageResource(item.getSignalBarIconResId());
            LinearLayout helpButtonLinearLayout = signalQualityHelpAreaView.findViewById(R.id.help_button_linear_layout);
            TelekomTextView helpButton = signalQualityHelpAreaView.findViewById(R.id.help_button);
            TelekomTextView helpAreaDescription = signalQualityHelpAreaView.findViewById(R.id.help_area_description);
            ImageView titleImage = signalQualityHelpAreaView.findViewById(R.id.help_area_title_image);

            helpButton.setText(context.getResources().getString(R.string.details_layout_signal_strength_help_title));
            helpButtonLinearLayout.setVisibility(View.VISIBLE);
            UIUtils.addExpandAreaListener(signalQualityHelpAreaView, null, null);
            progressBar.setMax(MAX_SIGNAL_STRENGTH);
            // Math.abs draws a negative value as positive; for example -40 fills 40 of 100.
            progressBar.setProgress(Math.abs(item.getSignalStrengthPercent()));
            titleImage.setImageResource(R.drawable.ic_vector_network_connection);

            // bind data to ui
            if (item.getConnectionType() == PhysInterfaceType.ETHERNET) {
                // Ethernet connections get no signal description text.
                helpAreaDescription.setVisibility(View.GONE);
            } else {
                helpAreaDescription.setVisibility(View.VISIBLE);
                helpAreaDescription.setText(context.getString(R.string.details_layout_signal_quality_help_text, item.getDeviceName(), context.getString(item.getConnectionQualityResId()).toLowerCase()));
            }

            // A weak link shows the tips list, turns the bar yellow and opens the panel at once.
            if (item.getLinkRating() == DeviceConnection.LINK_RATING.WEAK) {
                RecyclerView rv = signalQualityHelpAreaView.findViewById(R.id.progress_tips_and_tricks_list);
                if (rv != null) {
                    rv.setNestedScrollingEnabled(true);
                    rv.setLayoutManager(new LinearLayoutManager(context));
                    // The tips adapter comes from the constructor's listener, through
                    // OnHeaderViewBound.
                    rv.setAdapter(listener.getTipsAndTricksAdapter());
                    rv.setVisibility(View.VISIBLE);
                }

                progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rounded_determinate_yellow_progressbar));
                helpAreaDescription.setText(context.getString(R.string.details_layout_signal_quality_help_text, item.getDeviceName(), context.getString(item.getConnectionQualityResId()).toLowerCase()));
                UIUtils.expandArea(signalQualityHelpAreaView, R.drawable.ic_arrow_drop_up_black_24dp);
            }

        }

        // Internet quality help area view
        View internetQualityHelpAreaView = holder.getView(R.id.internet_quality_help_area);
        // The internet panel appears only for a positive downstream rate; zero or below hides it.
        if (item.getDownstreamRate() > 0) {
            internetQualityHelpAreaView.setVisibility(View.VISIBLE);
            ProgressBar progressBar = internetQualityHelpAreaView.findViewById(R.id.progress_bar);
            FrameLayout progressImageLayout = internetQualityHelpAreaView.findViewById(R.id.progress_bar_image);
            progressImageLayout.removeAllViews();
            progressImageLayout.addView(inflater.inflate(R.layout.internet_quality_bar, progressImageLayout, false));
            TextViewWithoutPaddings qualityTextView = internetQualityHelpAreaView.findViewById(R.id.quality);
            TelekomTextView qualityPercentageTextView = internetQualityHelpAreaView.findViewById(R.id.help_area_percentage);

            UnitConverter.RATEUNIT displayRateUnit;

            // The display unit follows the size of the rate: 1500000 gives GBPS, 250000 gives MBPS
            // and 800 gives KBPS. UnitConverter then returns the number text and the unit text.
            if (item.getDownstreamRate() >= 1000000) {
                displayRateUnit = UnitConverter.RATEUNIT.GBPS;
            } else if (item.getDownstreamRate() >= 1000) {
                displayRateUnit = UnitConverter.RATEUNIT.MBPS;
            } else {
                displayRateUnit = UnitConverter.RATEUNIT.KBPS;
            }

            String[] rateAndUnit = UnitConverter.getTrafficRateAndUnit(context, displayRateUnit, item.getDownstreamRate());
            qualityTextView.setText(rateAndUnit[0]);
            qualityPercentageTextView.setText(rateAndUnit[1]);

            TelekomTextView helpButton = internetQualityHelpAreaView.findViewById(R.id.help_button);
            LinearLayout helpButtonLinearLayout = internetQualityHelpAreaView.findViewById(R.id.help_button_linear_layout);
            TelekomTextView helpAreaDescription = internetQualityHelpAreaView.findViewById(R.id.help_area_description);
            helpButton.setText(R.string.details_layout_speed_help_title);
            helpButtonLinearLayout.setVisibility(View.VISIBLE);
            UIUtils.addExpandAreaListener(internetQualityHelpAreaView, null, null);
            // Element 0 is the bar progress; element 1 is a string resource for the description,
            // or -1 if there is none.
            int[] progressAndTextId = UnitConverter.convertMeasuredValuesToHumanReadableForm(item.getDownstreamRate());
            progressBar.setProgress(progressAndTextId[0]);

            if (progressAndTextId[1] != -1) {
                helpAreaDescription.setText(progressAndTextId[1]);
            } else {
                // With no description resource the text view is hidden.
                helpAreaDescription.setVisibility(View.GONE);
            }

            // With several bottleneck devices, a general text naming this device is appended. With
            // exactly one, the text also names that device. With none, nothing is appended.
            if (item.getBottleNeckDeviceNames().size() > 1)
                helpAreaDescription.append(context.getString(R.string.details_layout_internet_quality_help_text_multiple_bottleneck, item.getDeviceName()));
            else if (item.getBottleNeckDeviceNames().size() == 1)
                helpAreaDescription.append(context.getString(R.string.details_layout_internet_quality_help_text_one_bottleneck, item.getDeviceName(), item.getBottleNeckDeviceNames().get(0)));

            // Rates rated INTERNET or UNKNOWN turn the bar yellow and open the panel.
            if (UnitConverter.getInternetQuality(item.getDownstreamRate()) == UnitConverter.INTERNETQUALITY.INTERNET || UnitConverter.getInternetQuality(item.getDownstreamRate()) == UnitConverter.INTERNETQUALITY.UNKNOWN) {

                progressBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rounded_determinate_yellow_progressbar));
                UIUtils.expandArea(internetQualityHelpAreaView, R.drawable.ic_arrow_drop_down_black_24dp);
            }
        } else {
            internetQualityHelpAreaView.setVisibility(View.GONE);
        }

        // The WLAN speed measurement is offered only for this device while the router is online
        if (item.isMyDevice() && routerProvider.getRouter().status.networkModel.isOnlineByConnectionStatus()) {
            // A new one-item adapter is built on each bind; its clicks go to the same
            // onClickListener as the main list.
            CategoryAdapter adapter = new CategoryAdapter(context, onClickListener);
            adapter.addItem(
                    new CategoryItem("wlan_speed_measure", R.drawable.ic_vector_wlan_speedtest, context.getString(R.string.wlan_speed_measure), context.getString(R.string.wlan_speed_measure_desc))
            );

            RecyclerView rv = holder.getView(R.id.tips_and_tricks_list);
            if (rv != null) {
                rv.setNestedScrollingEnabled(true);
                rv.setLayoutManager(new LinearLayoutManager(context));
                rv.setAdapter(adapter);
                rv.setVisibility(View.VISIBLE);
                // The "wlan_speed_measure" tag lets the shared click listener recognise this list.
                rv.setTag("wlan_speed_measure");
                rv.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Applies the press state to every chain view marked with NODE_CONTENT_TAG.
     */
    private void onTapHold(LinearLayout linearLayout, boolean hold) {
        ArrayList<View> nodeViews = new ArrayList<>();
        linearLayout.findViewsWithText(nodeViews, NODE_CONTENT_TAG, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View content: nodeViews)
            showOrHide(content, hold);

    }

    /**
     * Showing swaps the link icon for the speed text container. Hiding always brings back the icon
     * and hides the text.
     */
    private void showOrHide(View content, boolean show) {
        LinearLayout ll = content.findViewById(R.id.link_quality_text_container);
        TelekomTextView linkQualityText = content.findViewById(R.id.link_quality_text);
        ImageView linkQualityImage = content.findViewById(R.id.link_quality_image);
        if (show) {
            // An empty speed text keeps the icon, so a link without a speed never shows a blank
            // label.
            if (linkQualityText.getText().length() > 0)
            {
                linkQualityImage.setVisibility(View.GONE);
                ll.setVisibility(View.VISIBLE);
            }
        } else {
            linkQualityImage.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        }
    }

}
