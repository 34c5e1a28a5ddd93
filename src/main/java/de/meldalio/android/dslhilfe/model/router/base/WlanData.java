/*
 * Abstract holder of a router's access point list, with lookups by identifier, AP type and band.
 * Each lookup scans wlanList in order and returns the first match, or collects every match for the
 * list-returning methods. The methods named "Identifier" return ssidReference, while those named
 * "APRef" return identifier. The type and frequency arguments must be non-null, since equals is
 * called on them.
 */
package de.meldalio.android.dslhilfe.model.router.base;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class WlanData implements Serializable {

    public ArrayList<RouterWlan> wlanList = new ArrayList<>();

    /**
     * Null or empty input and a failed search both give MAIN. Entries checked before a match must
     * have a non-null identifier, because equals is called on it.
     */
    public RouterWlan.ApType getWlanTypeFromIdentifier(String identifier) {
        if(TextUtils.isEmpty(identifier)) return RouterWlan.ApType.MAIN;
        for(RouterWlan routerWlan : wlanList) {
            if (routerWlan.identifier.equals(identifier)) {
                return routerWlan.getApType();
            }
        }
        return RouterWlan.ApType.MAIN;
    }

    /**
     * Returns the first entry of that type in list order, or null when there is none or wlanList
     * is null.
     */
    public RouterWlan getRouterWlanByType(RouterWlan.ApType type) {
        if (wlanList != null) {
            for (RouterWlan routerWlan : wlanList) {
                if (type.equals(routerWlan.getApType())) {
                    return routerWlan;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Collects the ssidReference of every entry of that type, in list order. Never returns null:
     * no match, or a null wlanList, gives an empty list.
     */
    public ArrayList<String> getRouterIdentifierWlanByType(RouterWlan.ApType type) {
        ArrayList<String> apReferenceArrayList = new ArrayList<>();
        if (wlanList != null) {
            for (RouterWlan routerWlan : wlanList) {
                if (type.equals(routerWlan.getApType())) {
                    apReferenceArrayList.add(routerWlan.ssidReference);
                }
            }
            return apReferenceArrayList;
        }
        return apReferenceArrayList;
    }

    /**
     * Collects the identifier field of every match, and gives an empty list when there is none.
     */
    public ArrayList<String> getRouterAPRefWlanByType(RouterWlan.ApType type) {
        ArrayList<String> apReferenceArrayList = new ArrayList<>();
        if (wlanList != null) {
            for (RouterWlan routerWlan : wlanList) {
                if (type.equals(routerWlan.getApType())) {
                    apReferenceArrayList.add(routerWlan.identifier);
                }
            }
            return apReferenceArrayList;
        }
        return apReferenceArrayList;
    }

    /**
     * Returns the ssidReference of the first entry matching both type and band. An entry whose
     * frequency is still null never matches, because frequency.equals(null) is false.
     */
    public String getRouterIdentifierWlanByTypeAndFrequency(RouterWlan.ApType type, RouterWlan.Frequency frequency) {
        if (wlanList != null) {
            for (RouterWlan wlan : wlanList) {
                if (type.equals(wlan.getApType()) && frequency.equals(wlan.getFrequency())) {
                    return wlan.ssidReference;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same scan, returning the identifier of the first match, or null.
     */
    public String getRouterAPRefWlanByTypeAndFrequency(RouterWlan.ApType type, RouterWlan.Frequency frequency) {
        if (wlanList != null) {
            for (RouterWlan wlan : wlanList) {
                if (type.equals(wlan.getApType()) && frequency.equals(wlan.getFrequency())) {
                    return wlan.identifier;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Same scan, returning the entry itself, or null when nothing matches.
     */
    public RouterWlan getRouterWlanByTypeAndFrequency(RouterWlan.ApType type, RouterWlan.Frequency frequency) {
        if (wlanList != null) {
            for (RouterWlan routerWlan : wlanList) {
                if (type.equals(routerWlan.getApType()) && frequency.equals(routerWlan.getFrequency())) {
                    return routerWlan;
                }
            }
            return null;
        }
        return null;
    }
}
