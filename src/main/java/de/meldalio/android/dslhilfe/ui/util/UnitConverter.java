/*
 * Turns a measured rate into display values: a position on a 0 to 26000 progress scale with a hint
 * string resource, a quality band, and rate text with a unit.
 * convertMeasuredValuesToHumanReadableForm and getInternetQuality share the band bounds below, so
 * changing one bound moves both results. For traffic text, getPreferredUnit picks MBPS or KBPS,
 * and getTrafficRateString or getTrafficRateAndUnit wrap the number from getTrafficRate with a
 * unit string. Numbers with a fraction use a comma as the decimal separator whatever the device
 * locale.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.MathUtils;

/**
 * Quick Start Guide for UnitConverter.java class
 * This class is used to map the measured DSL-Rate value to a human readable form with translated dimension.
 */
public class UnitConverter {

    /* Declare constants */
    private static final double HD_MAX = 25000.0D;
    /**
     * Band lower bounds on the measured value: from 25000 up is 4K, from 6000 is HD, from 1000 is
     * SD and from 500 is Internet, with each band ending where the next one starts; below 500
     * there is no band.
     */
    private static final double HD_MIN = 6000.0D;

    private static final double SD_MAX = 6000.0D;
    private static final double SD_MIN = 1000.0D;

    private static final double INTERNET_MAX = 1000.0D;
    private static final double INTERNET_MIN = 500.0D;

    /**
     * Progress scale: 4K takes the top value 26000, and the icon positions cut the rest of the
     * scale into stretches that each band's values are spread across linearly.
     */
    private static final int PROGRESS_BAR_MAX = 26000;
    private static final double HD_ICON_POSITION = 17000.0D;
    private static final double SD_ICON_POSITION = 9000.0D;
    private static final double INTERNET_ICON_POSITION = 1000.0D;
    private static final double FOURK_ICON_POSITION = 25000.0D;
    private static final double FOURK_MIN = 25000.0D;

    public static enum INTERNETQUALITY {INTERNET, SD, HD, FOURK, UNKNOWN}

    public static enum RATEUNIT {MBPS, KBPS, GBPS}

    // ****************************************************************************************************
    //
    //  PUBLIC API
    //
    // ****************************************************************************************************
    // ====================================================================================================
    public static int[] convertMeasuredValuesToHumanReadableForm(double measuredValue) {
        // Index 0 holds the progress position and index 1 a string resource id, or -1 when no hint
        // applies.
        int[] truncatedValueWithUnit = new int[2];
        if (measuredValue >= FOURK_MIN) {
            truncatedValueWithUnit[0] = PROGRESS_BAR_MAX;
            truncatedValueWithUnit[1] = R.string.router_menu_4k_hint;
        } else if (measuredValue < HD_MAX && measuredValue >= HD_MIN) {
            // HD maps 6000..25000 onto 17000..25000; e.g. 15500 gives (15500-6000)*8000/19000 =
            // 4000, so 21000.
            truncatedValueWithUnit[0] = rangeConverter(measuredValue, HD_MIN, HD_MAX, HD_ICON_POSITION, HD_MAX);
            truncatedValueWithUnit[1] = R.string.router_menu_hd_hint;
        } else if (measuredValue < HD_MIN && measuredValue >= SD_MIN) {
            // SD maps 1000..6000 onto 9000..17000; e.g. 3500 gives 2500*8000/5000 = 4000, so
            // 13000.
            truncatedValueWithUnit[0] = rangeConverter(measuredValue, SD_MIN, SD_MAX, SD_ICON_POSITION, HD_ICON_POSITION);
            truncatedValueWithUnit[1] = R.string.router_menu_sd_hint;
        } else if (measuredValue < SD_MIN && measuredValue >= INTERNET_MIN) {
            // Internet maps 500..1000 onto 1000..9000; e.g. 750 gives 250*8000/500 = 4000, so
            // 5000.
            truncatedValueWithUnit[0] = rangeConverter(measuredValue, INTERNET_MIN, INTERNET_MAX, INTERNET_ICON_POSITION, SD_ICON_POSITION);
            truncatedValueWithUnit[1] = R.string.router_menu_internet_hint;
        } else if (measuredValue < INTERNET_MIN && measuredValue > 0) {
            // Positive values below 500 still move the bar, onto 0..1000 (250 gives 500), but they
            // get no hint.
            truncatedValueWithUnit[0] = rangeConverter(measuredValue, 0, INTERNET_MIN, 0, INTERNET_ICON_POSITION);
            truncatedValueWithUnit[1] = -1;
        } else {
            // Zero, negative values and NaN, which fails every comparison above, end up here.
            truncatedValueWithUnit[0] = 0;
            truncatedValueWithUnit[1] = -1;
        }

        return truncatedValueWithUnit;
    }

    //====================================================================================================
    public static INTERNETQUALITY getInternetQuality(long measuredValue) {
        // Uses the same lower bounds as the progress mapping; anything below 500, including zero
        // and negative values, is UNKNOWN.
        if (measuredValue >= FOURK_MIN) {
            return INTERNETQUALITY.FOURK;
        } else if (measuredValue < FOURK_MIN && measuredValue >= HD_MIN) {
            return INTERNETQUALITY.HD;
        } else if (measuredValue < HD_MIN && measuredValue >= SD_MIN) {
            return INTERNETQUALITY.SD;
        } else if (measuredValue < SD_MIN && measuredValue >= INTERNET_MIN) {
            return INTERNETQUALITY.INTERNET;
        } else {
            return INTERNETQUALITY.UNKNOWN;
        }
    }

    //====================================================================================================
    /**
     * Gets the unit that should be used for displaying traffic rate
     */
    public static RATEUNIT getPreferredUnit(double txValue, double rxValue) {

        // Switches to MBPS once either direction reaches 1000, e.g. tx 999 with rx 1000 gives
        // MBPS; this method never returns GBPS.
        if (txValue >= 1000 || rxValue >= 1000) {
            return RATEUNIT.MBPS;
        }

        return RATEUNIT.KBPS;
    }

    //====================================================================================================
    // Returns only the numerical value of the traffic rate
    // For external use it is recommended to use {@link #getTrafficRateAndUnit} or {@link #getTrafficRateString}
    public static String getTrafficRate(final RATEUNIT unit, double trafficRate) {
        String localized = "";

        // The default label sits in front of MBPS, so a unit matched by no case falls through into
        // the MBPS branch.
        switch (unit) {
            default:
            case MBPS:

                // Prepare rate in mbits
                trafficRate = trafficRate / 1000.0D;

                // Determine number of decimal places
                int decimals = 2;
                // The value is now the input divided by 1000. It keeps 2 decimals minus its whole
                // digits after the first: 5678 becomes 5.678 and keeps 2 (5,68), 12345 keeps 1
                // (12,3), and values below 1 keep 2, so 456 becomes 0,46.
                if (trafficRate >= 1) {
                    //For rates >= 1 the number of digits in int number reduces the decimal places.
                    decimals -= Math.max(0, (int) Math.log10(trafficRate));
                }

                // Plain text
                if (trafficRate >= 100) {
                    // From 100 on, the fraction is cut off, not rounded: 123.9 gives 123.
                    localized = Integer.toString((int) trafficRate);
                } else {
                    // Round all other values
                    localized = Double.toString(MathUtils.round(trafficRate, decimals));
                    // Use German decimal separator
                    localized = localized.replace(".", ",");
                }

                break;

            // Same rounding as MBPS, but on the value as given. decimals is the variable declared
            // in the MBPS case, because a switch body is one scope, so here it is only reassigned.
            case KBPS:

                // Determine number of decimal places
                decimals = 2;
                if (trafficRate >= 1) {
                    //For rates >= 1 the number of digits in int number reduces the decimal places.
                    decimals -= Math.max(0, (int) Math.log10(trafficRate));
                }

                // Plain text
                if (trafficRate >= 100) {
                    localized = Integer.toString((int) trafficRate);
                } else {
                    // Round all other values
                    localized = Double.toString(MathUtils.round(trafficRate, decimals));
                    // Use German decimal separator
                    localized = localized.replace(".", ",");
                }
                break;

            // Divides by a million and always keeps one decimal, e.g. 2500000 becomes 2,5.
            case GBPS:
                // Prepare rate into gbits
                trafficRate = trafficRate / 1000.0 / 1000.0;

                // Round
                localized = Double.toString(MathUtils.round(trafficRate, 1));
                // Use German decimal separator
                localized = localized.replace(".", ",");
        }

        return localized;
    }

    //====================================================================================================
    public static String getTrafficRateString(final RATEUNIT unit, final double trafficRate) {
        String rateString = "";

        switch (unit) {
            default:
            case MBPS:
                // Formats through the context from DSLHilfeApplication.getInstance() rather than a
                // caller's context, putting the number from getTrafficRate into the resource's
                // format argument.
                rateString = DSLHilfeApplication.getInstance().getAppContext().getString(R.string.router_menu_traffic_unit_mbps, getTrafficRate(unit, trafficRate));
                break;
            case KBPS:
                rateString = DSLHilfeApplication.getInstance().getAppContext().getString(R.string.router_menu_traffic_unit_kbps, getTrafficRate(unit, trafficRate));
                break;
            case GBPS:
                rateString = DSLHilfeApplication.getInstance().getAppContext().getString(R.string.router_menu_traffic_unit_gbps, getTrafficRate(unit, trafficRate));
                break;
        }

        return rateString;

    }

    //====================================================================================================
    // Returns traffic rate value (numeric) and its unit (at position 1)
    public static String[] getTrafficRateAndUnit(Context context, final RATEUNIT unit, final double trafficRate) {
        // Index 0 gets the bare number and index 1 a separate unit label read from the given
        // context.
        String[] rateAndUnit = {"", ""};

        switch (unit) {
            default:
            case MBPS:
                rateAndUnit[0] = getTrafficRate(unit, trafficRate);
                rateAndUnit[1] = context.getString(R.string.router_menu_traffic_unit_mbps_label);
                break;
            case KBPS:
                rateAndUnit[0] = getTrafficRate(unit, trafficRate);
                rateAndUnit[1] = context.getString(R.string.router_menu_traffic_unit_kbps_label);
                break;
            case GBPS:
                rateAndUnit[0] = getTrafficRate(unit, trafficRate);
                rateAndUnit[1] = context.getString(R.string.router_menu_traffic_unit_gbps_label);
                break;
        }

        return rateAndUnit;
    }

    //====================================================================================================
    public static double convertBitsToKBytes(double bits) {
        // Multiplies by 8 and divides by 1000, so 1000 gives 8.0.
        return (bits * 8.0) / 1000.0;
    }

    //====================================================================================================
    private static int rangeConverter(double measuredValue, double startPoint, double endPoint, double startRange, double endRange) {

        // Linear interpolation: the value's share of the input span times the output span, then
        // offset by startRange; the int cast truncates toward zero. startPoint and endPoint must
        // differ, as is the case in every call above.
        double center = (measuredValue - startPoint) * (endRange - startRange) / (endPoint - startPoint);

        return (int) (center + startRange);
    }


}
