/*
 * Builds the list of entries for one WLAN band of the current router and shows them in a
 * RecyclerView through a CategoryAdapter. The WLAN comes from newInstance or, after recreation,
 * from RouterProvider's router looked up by the frequency stored in the arguments. Each item id is
 * a base id plus a band suffix, so a single click listener can tell the two bands apart. The view
 * is inflated and filled once and kept in fragmentView, so later onCreateView calls return the
 * same list.
 */
package de.meldalio.android.dslhilfe.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.network.device.router.GenericV2Router;
import de.meldalio.android.dslhilfe.network.device.router.SpeedportNeo;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.CategoryItem;
import de.meldalio.android.dslhilfe.ui.adapter.GenericCategoryAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Lists the settings entries for one WLAN band. Clicks on the items go to the listener given to
 * newInstance, or to the host activity when the system recreated the fragment.
 */
public class DualBandFragment extends Fragment {

    private static final Logger logger = Logger.getLogger(DualBandFragment.class);

    private RecyclerView dualBandList;
    private GenericCategoryAdapter categoryListAdapter;
    /**
     * Cached root view; once it is set, onCreateView neither re-inflates nor rebuilds the items,
     * so they keep the WLAN data as read on the first call.
     */
    private View fragmentView;
    private RouterWlan routerWlan;

    /**
     * Base ids to which onCreateView appends BAND_24 or BAND_5, e.g. "wlanname" becomes
     * "wlanname_2.4"; the WPS item keeps its bare id.
     */
    private String ITEM_ID_WLANSHARE = "wlanshare";
    private String ITEM_ID_CONNECTEDDEVICES =  "connecteddevices";
    private String ITEM_ID_WLANNAME = "wlanname";
    private String ITEM_ID_WLANPASSWORDANDTYPE = "wlanpasswordandtype";
    private String ITEM_ID_WPSCONNECTION = "wpsconnection";
    private final String BAND_24 = "_2.4";
    private final String BAND_5 = "_5";

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Passed to the adapter when the list is built; a listener set after that first onCreateView
     * does not reach that adapter.
     */
    private View.OnClickListener onClickListener;

    public DualBandFragment() {
        // Required empty public constructor
    }

    /**
     * Only this factory sets the listener and the WLAN. They are plain fields; the WLAN's frequency
     * goes into the arguments, so a fragment recreated through the empty constructor reads its WLAN
     * from the router again and takes its host activity as the listener.
     */
    public static DualBandFragment newInstance(View.OnClickListener onClickListener, RouterWlan routerWlan) {
        DualBandFragment fragment = new DualBandFragment();
        fragment.setOnClickListener(onClickListener);
        fragment.setRouterWlan(routerWlan);
        // Without a WLAN no arguments are set, so onCreateView skips the recreation lookup and
        // shows the layout with no items.
        if (routerWlan != null) {
            Bundle args = new Bundle();
            args.putSerializable("frequency", routerWlan.getFrequency());
            fragment.setArguments(args);
        }

        return fragment;
    }

    public RouterWlan getRouterWlan() {
        return routerWlan;
    }

    public void setRouterWlan(RouterWlan routerWlan) {
        this.routerWlan = routerWlan;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_dual_band, container, false);

            //inflate category list from layout
            dualBandList = (RecyclerView) fragmentView.findViewById(R.id.category_list_dual_band);

            // Recreated by the system: the WLAN is read as the host reads it.
            if (getRouterWlan() == null && getArguments() != null && RouterProvider.INSTANCE.getRouter().routerWlanData != null) {
                // Looks up only the MAIN access point; if the router has none for that frequency,
                // the WLAN stays null and no items are added.
                setRouterWlan(RouterProvider.INSTANCE.getRouter().routerWlanData.getRouterWlanByTypeAndFrequency(RouterWlan.ApType.MAIN, (RouterWlan.Frequency) getArguments().getSerializable("frequency")));
                // Throws ClassCastException if the host activity does not implement
                // View.OnClickListener.
                setOnClickListener((View.OnClickListener) getActivity());
            }

            if (getRouterWlan() != null){
                String bandSuffix;
                // Any frequency other than FREQ_2_4, null included, gets the "_5" suffix.
                if (RouterWlan.Frequency.FREQ_2_4.equals(getRouterWlan().getFrequency())){
                    bandSuffix = BAND_24;
                } else {
                    bandSuffix = BAND_5;
                }

                List<CategoryItem> categories = new ArrayList<>();
                // WLAN sharing is marked unsupported on SpeedportNeo routers and supported on all
                // others.
                categories.add(new CategoryItem(ITEM_ID_WLANSHARE + bandSuffix, R.drawable.ic_vector_wlan_share, getString(R.string.wlan_share), getString(R.string.wlan_share_desc)).setSupported(!(RouterProvider.INSTANCE.getRouter() instanceof SpeedportNeo)));
                categories.add(new CategoryItem(ITEM_ID_CONNECTEDDEVICES + bandSuffix, R.drawable.ic_vector_devices, getString(R.string.router_menu_connected_devices), getString(R.string.router_menu_connected_devices_desc)));
                // The name and password rows show the current SSID and beacon type as their second
                // text.
                categories.add(new CategoryItem(ITEM_ID_WLANNAME + bandSuffix, -1, getString(R.string.wlan_name), routerWlan.getSsid()));
                categories.add(new CategoryItem(ITEM_ID_WLANPASSWORDANDTYPE + bandSuffix, -1, getString(R.string.wlan_password_and_type), routerWlan.security.getBeaconType().toString()));

                // wps category
                if (RouterProvider.INSTANCE.getRouter() instanceof GenericV2Router) {
                    if (routerWlan.wpsEnabled) {
                        categories.add(new CategoryItem(ITEM_ID_WPSCONNECTION, -1, getString(R.string.wps_connection), getString(R.string.my_wlan_wps_state_active, getString(R.string.wlan_menu_home_network))));
                    } else {
                        categories.add(new CategoryItem(ITEM_ID_WPSCONNECTION, -1, getString(R.string.wps_connection), getString(R.string.my_wlan_wps_state_inactive, getString(R.string.wlan_menu_home_network))));
                    }
                }

                // Built after the listener lookup above, so a recreated fragment hands the host
                // activity to the adapter.
                categoryListAdapter = new CategoryAdapter(getContext(), getOnClickListener());
                fillView(categories);
            }
        }
        return fragmentView;
    }

    /**
     * Adds the items before the adapter is attached to the list.
     */
    private void fillView(List<CategoryItem> categories) {
        categoryListAdapter.addAll(categories);

        initAdapter();
    }

    private void initAdapter() {
        if (dualBandList != null) {
            // Vertical linear layout; nested scrolling lets the list scroll together with an
            // enclosing scrolling parent.
            dualBandList.setNestedScrollingEnabled(true);
            dualBandList.setLayoutManager(new LinearLayoutManager(getContext()));
            dualBandList.setAdapter(categoryListAdapter);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Saves nothing extra, so recreation relies on the frequency argument alone.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
