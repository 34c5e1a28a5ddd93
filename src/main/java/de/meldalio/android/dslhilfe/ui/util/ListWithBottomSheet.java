/*
 * Abstract activity base that adds a hideable bottom sheet with a tabbed ViewPager to a category
 * list screen. start() attaches a BottomSheetBehavior to the injected sheet view and builds the
 * custom tab views. setupShareWlanFragmentAdapter hands that behavior to the pager adapter, so it
 * must run after start(). expandBottomSheet lets the subclass fill the sheet and hides the
 * navigation bar. When the sheet collapses, through a back press or collapseBottomSheet, the
 * callback returns to the first tab and shows the bar again.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.FeatureProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.GuestNetworkMenuActivity;
import de.meldalio.android.dslhilfe.ui.adapter.WlanShareFragmentAdapter;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity
public abstract class ListWithBottomSheet extends GenericCategoryList
{
    //region @Constants

    private static final Logger logger = Logger.getLogger(ListWithBottomSheet.class);

    @ViewById(R.id.bottom_sheet_container)
    public View bottomSheet;

    @ViewById(R.id.sliding_tabs_bottom_sheet)
    protected TabLayout bottomSheetTabLayout;

    @ViewById(R.id.viewpager_bottom_sheet)
    protected ViewPager bottomSheetViewPager;

    @ViewById(R.id.navigation_bar)
    protected View navigationBar;

    //endregion

    //region @Attributes

    protected BottomSheetBehavior mBottomSheetBehavior;

    private TextView tab1, tab2, tab3, tab4;

    protected WlanShareFragmentAdapter wlanShareFragmentAdapter;

    //endregion

    //region #Life Cycle

    @Override
    protected void start()
    {
        super.start();
        if (bottomSheet != null)
        {
            bottomSheet.setVisibility(View.VISIBLE);

            mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // A peek height of 0 makes the collapsed state fully hidden, so the sheet only appears
            // when expanded.
            mBottomSheetBehavior.setPeekHeight(0);
            mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior
                                                                 .BottomSheetCallback()
            {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState)
                {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                    {
                        // Resets the pager so the next opening starts on the first tab, and
                        // restores the navigation bar that the expand methods hide.
                        returnToFirstTabInBottomSheet();
                        navigationBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset)
                {

                }
            });
        }
        // Runs even when the layout has no bottom sheet, and needs routerProvider.getRouter() to
        // already return a router.
        initCustomTabsView();

    }

    //endregion

    //region @UIThread


    @Override
    public void onClick(View v)
    {

    }

    //endregion

    protected void setupShareWlanFragmentAdapter()
    {
        if (bottomSheetViewPager != null)
        {
            // Guest network screens get an adapter for the GUEST access point type, while other
            // screens use the constructor without an access point type. Both receive whether the
            // router supports SPECIAL_WPS.
            if(this instanceof GuestNetworkMenuActivity)
            {
                wlanShareFragmentAdapter = new WlanShareFragmentAdapter(getSupportFragmentManager(),
                        RouterWlan.ApType.GUEST,
                        routerProvider.getRouter().featureProvider.isFeatureSupported(
                                FeatureProvider.FEATURES.SPECIAL_WPS), this.mBottomSheetBehavior);
            }else
            {
                wlanShareFragmentAdapter = new WlanShareFragmentAdapter(getSupportFragmentManager(),
                        routerProvider.getRouter().featureProvider.isFeatureSupported(
                                FeatureProvider.FEATURES.SPECIAL_WPS), this.mBottomSheetBehavior);
            }

            bottomSheetViewPager.setAdapter(wlanShareFragmentAdapter);
            // A limit of 3 keeps up to three pages on each side of the current one alive, so all
            // four pages keep their state when the user switches tabs.
            bottomSheetViewPager.setOffscreenPageLimit(3);

        }
    }

    protected void initCustomTabsView()
    {
        // Tab views are inflated with the application context and no parent, and are attached
        // later by setCustomTabView.
        tab1 = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.wlan_share_custom_tab, null);

        tab1.setText(R.string.wlan_share_qr_code);

        tab2 = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.wlan_share_custom_tab, null);
        tab2.setText(R.string.wlan_share_nfc);

        tab3 = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.wlan_share_custom_tab, null);
        tab3.setText(R.string.wlan_share_text);

        // The fourth (WPS) tab view exists only when the router supports SPECIAL_WPS and allows
        // MY_WLAN_GENERAL_WRITE. Otherwise tab4 is null and setCustomTabView skips it.
        if (routerProvider.getRouter().featureProvider.isFeatureSupported(
                FeatureProvider.FEATURES.SPECIAL_WPS) && routerProvider.getRouter()
                .featureProvider.isAreaSupported(FeatureProvider.AREA.MY_WLAN_GENERAL_WRITE))
        {
            tab4 = (TextView) LayoutInflater.from(this.getApplicationContext()).inflate(
                    R.layout.wlan_share_custom_tab, null);
            tab4.setText(R.string.wlan_share_wps);
        }else
        {
            this.tab4=null;
        }
    }

    protected void setCustomTabView()
    {
        // Requires initCustomTabsView to have run and the tab layout to already hold at least
        // three tabs, or four when tab4 is set. getTabAt returns null for a missing index.
        bottomSheetTabLayout.getTabAt(0).setCustomView(this.tab1);
        bottomSheetTabLayout.getTabAt(1).setCustomView(this.tab2);
        bottomSheetTabLayout.getTabAt(2).setCustomView(this.tab3);
        if(tab4!=null)
        bottomSheetTabLayout.getTabAt(3).setCustomView(this.tab4);
    }

    protected abstract void inflate24View(View view);

    protected abstract void inflate5View(View view);

    protected void returnToFirstTabInBottomSheet()
    {
        if (bottomSheetTabLayout != null)
        {
            TabLayout.Tab tabToSelect = bottomSheetTabLayout.getTabAt(0);
            if (tabToSelect != null)
            {
                tabToSelect.select();
            }
        }
    }

    public void expandBottomSheet(boolean requestedBand24GHz)
    {
        if (requestedBand24GHz)
        {
            inflate24View(bottomSheet);

        } else
        {
            inflate5View(bottomSheet);
        }
        // Needs mBottomSheetBehavior, which start() only sets when the layout has a bottom sheet.
        // INVISIBLE keeps the navigation bar's space in the layout.
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        navigationBar.setVisibility(View.INVISIBLE);
    }

    public void expandBottomSheetForWPS()
    {
        if (bottomSheetTabLayout != null)
        {
            // Index 3 is the WPS tab. When that tab was not created, getTabAt yields null and the
            // sheet opens on its current tab.
            TabLayout.Tab tabToSelect = bottomSheetTabLayout.getTabAt(3);
            if (tabToSelect != null)
            {
                tabToSelect.select();
            }
        }
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        navigationBar.setVisibility(View.INVISIBLE);
    }

    protected void collapseBottomSheet()
    {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    protected String getIdentifier()
    {
        return "6.0";
    }

    /**
     * Setzt den meldungstext für den aktuellen Passwort Typ im EncryptionMode.
     * Falls kein Deskription Text vorhanden ist, wird nur der
     * Passwort Typ geliefert, ansonsten werden beide hinzugefügt.
     * @param passwordTypeDescription Beschreibung des Passwort Typs
     * @param passwordType Passwort Typ vom modus
     * @return Formatierter Meldugstext
     */
    protected String setPasswordTypeDescription(String passwordTypeDescription,
                                                String passwordType)
    {
        // For example, ("", "WPA2") gives "WPA2-" plus the resource text, and ("Home", "WPA2")
        // gives "Home, WPA2-" plus that text.
        return (TextUtils.isEmpty(passwordTypeDescription)) ?
                formatBeaconType(passwordType) :
                passwordTypeDescription + ", " + formatBeaconType(passwordType);
    }

    protected String formatBeaconType(String beaconType)
    {
        // beaconType must not be null, since a switch on a null String throws
        // NullPointerException. The two listed values are returned without the suffix.
        switch (beaconType)
        {
            case "Unverschlüsselt":
                return "Unverschlüsselt";

            case "Unbekannt":
                return "Unbekannt";

            default:
                return beaconType + "-" + getResources().getString(
                        R.string.wlan_password_and_type_description);
        }
    }

    //region #Navigation

    @Override
    public void onBackPressed()
    {
        if (bottomSheet != null)
        {
            // Back first collapses an expanded sheet. In any other state, such as dragging or
            // settling, it leaves the screen.
            if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED)
            {
                collapseBottomSheet();
            } else
            {
                super.onBackPressed();
            }
        } else
        {
            super.onBackPressed();
        }
    }

    //endregion
}
