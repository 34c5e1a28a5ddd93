/*
 * Holds the string identifiers that the heat-map feature uses as analytics titles, mostly one
 * constant per screen view (names ending in CONTENT_ID) or per user action (names ending in
 * EVENT_ID). Every value is a compile-time constant literal, so javac inlines it into each class
 * that reads it, and those classes must be recompiled when a value changes. Several constants
 * share exactly the same text, so anything that only sees the string cannot tell those cases
 * apart.
 */
package de.meldalio.android.heatmap.analytics;

/**
 * Holds only static constants and no state, and final prevents subclasses.
 */
public final class AnalyticsConstants {

    /**
     * Every other value here begins with this same text, but each is written out as its own
     * literal rather than built from BASE_ID, so changing this constant does not change the
     * others. The Intro ids extend it without a dot, for example ReichweiteMessenIntro.
     */
    public static final String BASE_ID = "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen";

    /**
     * Same text as MEASUREMENT_INTRO_CONTENT_ID, so both log identically, yet editing one leaves
     * the other unchanged.
     */
    public static final String MAIN_INTRO_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessenIntro";

    /**
     * Same text as MEASUREMENT_INTRO_CONTINUE_EVENT_ID.
     */
    public static final String MAIN_INTRO_CONTINUE_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessenIntro.los";

    public static final String MAIN_BOTTOM_SHEET_EXPANDED_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.InfoUebersicht";

    public static final String MAIN_OPTIONS_SCREEN_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.GrundrissAlt";

    /**
     * Same text as MAIN_OPTIONS_DRAW_PLAN_ITEM_EVENT_ID and
     * MANAGEMENT_SCREEN_OPENED_POPUP_EVENT_ID, so these three actions produce one identical title.
     */
    public static final String MAIN_OPTIONS_VIEW_FLOOR_PLANS_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen.Auswahl";

    public static final String MAIN_OPTIONS_DRAW_PLAN_ITEM_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen.Auswahl";

    public static final String MANAGEMENT_SCREEN_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht";

    public static final String MANAGEMENT_SCREEN_START_NEW_MEASUREMENT_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Neu";

    public static final String MANAGEMENT_SCREEN_MAP_ITEM_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Alt";

    public static final String MANAGEMENT_SCREEN_MAP_OPTIONS_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen";

    /**
     * The three popup-choice ids that follow are this exact text plus a dot and one more segment.
     */
    public static final String MANAGEMENT_SCREEN_OPENED_POPUP_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen.Auswahl";

    public static final String MANAGEMENT_SCREEN_POPUP_RESTART_MEASUREMENTS_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen.Auswahl.Neustart";

    public static final String MANAGEMENT_SCREEN_POPUP_SHARE_MAP_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen.Auswahl.Teilen";

    /**
     * The last segment contains a non-ASCII letter, so the source must be compiled with an
     * encoding such as UTF-8 that preserves it; the same holds for the other ids with umlauts.
     */
    public static final String MANAGEMENT_SCREEN_POPUP_DELETE_MAP_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungUebersicht.Optionen.Auswahl.Löschen";

    public static final String MAIN_BOTTOM_SHEET_TIPS_TRICKS_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.TippsTricks";

    public static final String MAIN_BOTTOM_SHEET_SHARE_MAP_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Teilen";

    public static final String MAIN_BOTTOM_SHEET_SAVE_CLOSE_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.SpeichernBeenden";

    public static final String DRAW_FLOOR_PLAN_INTRO_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Intro";

    public static final String DRAW_FLOOR_PLAN_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Erstellen";

    public static final String DRAW_FLOOR_PLAN_CONTINUE_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Erstellen.fertig";

    public static final String DRAW_FLOOR_PLAN_DUPLICATE_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Erstellen.duplizieren";

    public static final String DRAW_FLOOR_PLAN_DELETE_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Erstellen.loeschen";

    public static final String SAVE_FLOOR_PLAN_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Name";

    public static final String SAVE_FLOOR_PLAN_CONFIRM_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Name.speichern";

    public static final String DRAW_FLOOR_PLAN_CONFIRM_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Erstellen.bestaetigen";

    public static final String VIEW_FLOOR_PLANS_LIST_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.GrundrissAlt.Auswahl";

    /**
     * Extends VIEW_FLOOR_PLANS_LIST_CONTENT_ID by one segment.
     */
    public static final String VIEW_FLOOR_PLANS_CONTINUE_LIST_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.GrundrissAlt.Auswahl.Waehlen";

    public static final String MEASUREMENT_INTRO_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessenIntro";

    public static final String MEASUREMENT_INTRO_CONTINUE_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessenIntro.los";

    public static final String PLACE_OBJECTS_INTRO_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren.Intro";

    public static final String PLACE_OBJECTS_INTRO_CONTINUE_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren.Intro.los";

    public static final String WIFI_MEASUREMENTS_ROUTER_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren";

    /**
     * Same text as WIFI_MEASUREMENTS_EDITOR_CONFIRM_ROUTER_EVENT_ID, whereas the repeater editor
     * confirm id differs from WIFI_MEASUREMENTS_REPEATER_CONFIRM_EVENT_ID in its last segment.
     */
    public static final String WIFI_MEASUREMENTS_ROUTER_CONFIRM_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren.fertig";

    public static final String WIFI_MEASUREMENTS_REPEATER_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Repeaterplatzieren";

    public static final String WIFI_MEASUREMENTS_REPEATER_CONFIRM_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Repeaterplatzieren.Ohne";

    public static final String WIFI_MEASUREMENTS_ADD_REPEATER_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Repeaterplatzieren.Repeater";

    public static final String WIFI_MEASUREMENTS_EDITOR_CONFIRM_ROUTER_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Routerplatzieren.fertig";

    public static final String WIFI_MEASUREMENTS_EDITOR_CONFIRM_REPEATER_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Repeaterplatzieren.fertig";

    public static final String WIFI_MEASUREMENTS_EDITOR_DELETE_REPEATER_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Grundriss.Repeaterplatzieren.löschen";

    public static final String WIFI_MEASUREMENTS_LOCATION_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Messungdurchführen";

    /**
     * Differs from WIFI_MEASUREMENTS_EDITOR_CONFIRM_LOCATION_EVENT_ID only by the case of the last
     * segment's first letter, so the two stay distinct only under a case-sensitive comparison such
     * as String.equals.
     */
    public static final String WIFI_MEASUREMENTS_LOCATION_CONFIRM_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Messungdurchführen.Fertig";

    public static final String WIFI_MEASUREMENTS_EDITOR_DELETE_LOCATION_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Messungdurchführen.löschen";

    public static final String WIFI_MEASUREMENTS_EDITOR_CONFIRM_LOCATION_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Messungdurchführen.fertig";

    public static final String WIFI_MEASUREMENTS_ADD_LOCATION_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Messungdurchführen.Messung";

    public static final String HEAT_MAP_REOPEN_CONTENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungResultat";

    /**
     * Extends HEAT_MAP_REOPEN_CONTENT_ID by one segment.
     */
    public static final String HEAT_MAP_MEASUREMENT_DETAILS_EVENT_ID =
            "dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.MessungResultat.Messpunkt";
}
