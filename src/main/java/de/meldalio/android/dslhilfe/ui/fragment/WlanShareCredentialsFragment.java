/*
 * Shows the name and passphrase of one router wireless access point, chosen by apType, so they can
 * be shared. The views are looked up once in onCreateView, but the values are read from the
 * RouterProvider singleton on every onResume, so they match the router data at that moment. If
 * that data is missing, the fields keep the text from the layout.
 */
package de.meldalio.android.dslhilfe.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.ui.ScrollViewListener;
import de.meldalio.android.dslhilfe.ui.fragment.base.TipsAndTricksBaseFragment;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

@EFragment
public class WlanShareCredentialsFragment extends TipsAndTricksBaseFragment {
    private static final Logger logger = Logger.getLogger(WlanShareCredentialsFragment.class);
    /**
     * The main access point, unless newInstance or setApType chooses another.
     */
    private RouterWlan.ApType apType = RouterWlan.ApType.MAIN;
    private TextView name;
    private TextView password;

    public static WlanShareCredentialsFragment newInstance(RouterWlan.ApType apType, ScrollViewListener scrollViewListener, TipsAndTricksPagerFragment.ScrollableListener scrollableListener) {
        WlanShareCredentialsFragment fragment = new WlanShareCredentialsFragment();

        fragment.setApType(apType);
        fragment.setScrollViewListener(scrollViewListener);
        fragment.setScrollableListener(scrollableListener);

        return fragment;
    }

    /**
     * Takes effect at the next onResume, which is where apType is read.
     */
    public void setApType(RouterWlan.ApType apType){
        this.apType = apType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fragment_wlan_share_credentials, container, false);
            name = (TextView) fragmentView.findViewById(R.id.wlan_share_text_wlan_name);
            password = (TextView) fragmentView.findViewById(R.id.wlan_share_text_wlan_password);
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every step of the chain is checked, so a missing router or missing WLAN data simply
        // leaves the views unchanged.
        if(fragmentView != null && RouterProvider.INSTANCE.getRouter() != null && RouterProvider.INSTANCE.getRouter().routerWlanData != null){
            RouterWlan routerWlan = RouterProvider.INSTANCE.getRouter().routerWlanData.getRouterWlanByType(apType);
            if(routerWlan != null){
                // The passphrase stays empty when the access point has no security keys.
                String ps = "";
                if(routerWlan.security.getSecurityKeys() != null){
                    ps = routerWlan.security.getSecurityKeys().getNewKeyPassphrase();
                }
               setData(routerWlan.getSsid(), ps);
            }
        }
    }

    @UiThread
    protected void setData(String name, String password){
        this.name.setText(name);
        this.password.setText(password);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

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
