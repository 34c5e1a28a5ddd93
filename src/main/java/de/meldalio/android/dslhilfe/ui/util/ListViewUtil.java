package de.meldalio.android.dslhilfe.ui.util;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * {@link ListViewUtil} ist ein Wrapper für android.widget.ListView Methoden.
 *
 */
public class ListViewUtil
{
    //region #Methods

    //region ||Overscrolling

    /**
     * Deaktiviert das Overscrolling auf einem {@link AbsListView}
     * @param listview {@link AbsListView} bei dem overscrolling deaktiviert werden soll.
     */
    public static void disableOverscrolling(AbsListView listview)
    {
        listview.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
    }

    /**
     * Deaktiviert das Overscrolling auf einem {@link WebView}
     * @param webView {@link WebView} bei dem overscrolling deaktiviert werden soll.
     */
    public static void disableOverscrolling(WebView webView)
    {
        // OVER_SCROLL_NEVER is a View constant, so it applies to WebView as well.
        webView.setOverScrollMode(AbsListView.OVER_SCROLL_NEVER);
    }

    //endregion

    //region ||List Items

    /**
     * Initialisiert den View (layoutItem) mit einem Titel-String, einem optionalen SubTitle-String,
     * einem optionalen Icon und einer optionalen Klick-Action.
     * @param layoutItem {@link View} in welchem das Item initialisiert werden soll.
     * @param titleString {@link StringRes} ID des Titel Strings.
     * @param subtitleString {@link StringRes} ID des optionalen Untertitel Strings.
     * @param iconResource ID einer {@link DrawableRes} für ein optionales Bild.
     * @param onClickListener Optionale Klick-Action.
     */
    public static void initLayoutItem(View layoutItem,
                                      @StringRes int titleString,
                                      @StringRes int subtitleString,
                                      @DrawableRes int iconResource,
                                      @Nullable View.OnClickListener onClickListener) {
        // The item must contain android.R.id.text1; text2 and icon may be absent. The icon must
        // exist when iconResource > 0, since it is dereferenced then.
        TextView title = (TextView) layoutItem.findViewById(android.R.id.text1);
        TextView subTitle = (TextView) layoutItem.findViewById(android.R.id.text2);
        ImageView icon = (ImageView) layoutItem.findViewById(android.R.id.icon);

        title.setText(titleString);
        // Resource ids are positive, so 0 means there is no subtitle, and the subtitle view is
        // hidden.
        if(subTitle!=null&&subtitleString > 0) {
            subTitle.setText(subtitleString);
        } else if(subTitle!=null){
            subTitle.setVisibility(View.GONE);
        }
        // With 0, the icon view keeps whatever its layout defines.
        if(iconResource > 0){
            icon.setImageResource(iconResource);
        }

        // A null listener clears any listener set earlier.
        layoutItem.setOnClickListener(onClickListener);
    }

    //endregion

    //region ||Router Komponent

    /**
     * Methode um den Physical Interface Typ zu ermitteln
     * @param PhysicalUplinkType Bezeichnung des physikalischen Uplinks
     * @return PhysInterfaceType
     */
    public static PhysInterfaceType getPhysInterfaceType (String PhysicalUplinkType)
    {
       // Null or empty input gives UNKNOWN.
       if(!TextUtils.isEmpty(PhysicalUplinkType))
       {
            // Checks run in order and the first match wins; a value containing both
            // "Device.Ethernet" and "Device.WiFi" gives ETHERNET. The exact names ignore case,
            // while the path fragments are matched case-sensitively. For example,
            // "Device.WiFi.Radio.1" gives WIFI.
            if(PhysicalUplinkType.equalsIgnoreCase("ETHERNET")||
                    PhysicalUplinkType.contains("IP.Interface")||
                    PhysicalUplinkType.contains("Ethernet.Interface")||
                    PhysicalUplinkType.contains("Device.Ethernet"))
            {
                return PhysInterfaceType.ETHERNET;
            } else if (PhysicalUplinkType.equalsIgnoreCase("802.11")||
                    PhysicalUplinkType.contains("WiFi.Radio")||
                    PhysicalUplinkType.contains("Device.WiFi"))
            {
                return PhysInterfaceType.WIFI;
            } else if (PhysicalUplinkType.equalsIgnoreCase("USB")||
                    PhysicalUplinkType.contains("USB.Interface")||
                    PhysicalUplinkType.contains("Device.USB"))
            {
                return PhysInterfaceType.USB;
            } else if (PhysicalUplinkType.contains("Device.HomePlug"))
            {
                return PhysInterfaceType.HOMEPLUG;
            }else
            {
                return PhysInterfaceType.UNKNOWN;
            }
        }else
        {
            return PhysInterfaceType.UNKNOWN;
        }
    }

    //endregion
    //endregion
}
