/*
 * Defines a fixed set of constants that each carry one dot-separated code string, and converts
 * between the two: toString turns a constant into its code, and getValue turns a code back into a
 * constant. getValue scans the constants in declaration order, compares case-insensitively and
 * returns the first match, or null when none matches. Each code narrows the one above it by adding
 * a segment, as in dslhilfe-app.ea, then dslhilfe-app.ea.1vorbereitung, then
 * dslhilfe-app.ea.1vorbereitung.auftragsbestaetigung. The only state is each constant's final
 * code, so calls need no particular order. The three "-" constants at the end share one code, and
 * only the first of them is reachable through getValue.
 */
package de.meldalio.android.dslhilfe.service.tagging;

/**
 * Each constant pairs its identifier with exactly one code, and everything else in the enum works
 * on that code rather than on the identifier. Enum.valueOf still resolves identifiers only, so
 * valueOf("dslhilfe-app.home") throws IllegalArgumentException. To go from a received code back to
 * a constant, use getValue instead. Reordering constants changes which one getValue returns when
 * two codes are equal ignoring case.
 */
public enum TrackingCodeViews implements TrackingInterface
{
    /**
     * Every code except the three "-" placeholders starts with the dslhilfe-app. root. getValue
     * compares whole strings and strips nothing, so a lookup has to include that root; "start"
     * alone finds nothing and returns null.
     */
    TAG_APP_START("dslhilfe-app.start"),
    TAG_APP_HOME("dslhilfe-app.home"),
    TAG_APP_PUSH("dslhilfe-app.push"),
    /**
     * This code is a strict prefix of all the deeper ea codes below it. Because getValue matches
     * the whole string and never a prefix, a lookup of dslhilfe-app.ea returns only this constant
     * and never one of its children.
     */
    TAG_APP_EA("dslhilfe-app.ea"),
    TAG_APP_EA_MENU("dslhilfe-app.ea.menue"),
    /**
     * The code stops at the Router segment. The two Router.Tauschen codes near the end of the enum
     * extend it by two segments, and whole-string matching keeps all three apart.
     */
    TAG_APP_EA_ROUTER_MENU("dslhilfe-app.ea.Router"),
    TAG_APP_EA_1VORBEREITUNG("dslhilfe-app.ea.1vorbereitung"),
    TAG_APP_EA_1VORBEREITUNG_AUFTRAGSBESTAETIGUNG("dslhilfe-app.ea.1vorbereitung.auftragsbestaetigung"),
    TAG_APP_EA_1VORBEREITUNG_TARIFAUSWAHLINFO("dslhilfe-app.ea.1vorbereitung.tarifauswahlinfo"),

    /**
     * The neueinrichten codes from here down mirror the umstellen codes further down, usually
     * differing only in that one segment; for example, neueinrichten.ARKstart pairs with
     * umstellen.ARKstart. The umstellen set has no SIM, PIN, LTE, restore or keinEasySupport
     * codes, so those steps exist only under neueinrichten.
     */
    TAG_APP_EA_NEUEINRICHTEN_2SPEEDPORTANSCHLIESSEN("dslhilfe-app.ea.neueinrichten.2speedportAnschliessen"),
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL("dslhilfe-app.ea.neueinrichten.Tarifauswahl"),
    /**
     * The two Geschwindigkeit codes add two segments below Tarifauswahl, so they remain distinct
     * from the plain Tarifauswahl code above them.
     */
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZH.Geschwindigkeit"),
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZHsurf.Geschwindigkeit"),
    TAG_APP_EA_NEUEINRICHTEN_3WLANVERBINDEN("dslhilfe-app.ea.neueinrichten.3wlanVerbinden"),
    /**
     * This code sits under neueinrichten even though the identifier has no NEUEINRICHTEN part. The
     * next constant's code inserts a WLAN segment before the same final segment, so the two are
     * separate codes that both resolve through getValue.
     */
    TAG_APP_EA_FRITZBOX_GEFUNDEN("dslhilfe-app.ea.neueinrichten.FritzBoxGefunden"),
    TAG_APP_EA_FRITZBOX_WLAN_GEFUNDEN("dslhilfe-app.ea.neueinrichten.WLAN.FritzBoxGefunden"),
    TAG_APP_EA_NEUEINRICHTEN_WLAN_SPEEDPORTGEFUNDEN("dslhilfe-app.ea.neueinrichten.WLAN.SpeedportGefunden"),
    TAG_APP_EA_NEUEINRICHTEN_WLANHERGESTELLT("dslhilfe-app.ea.neueinrichten.WLANhergestellt"),
    TAG_APP_EA_NEUEINRICHTEN_WLANFEHLER("dslhilfe-app.ea.neueinrichten.WLANfehler"),
    TAG_APP_EA_NEUEINRICHTEN_GERATEPASSWORTEINGEBEN("dslhilfe-app.ea.neueinrichten.GeratepasswortEingeben"),
    TAG_APP_EA_NEUEINRICHTEN_SPEEDPORTGEFUNDEN("dslhilfe-app.ea.neueinrichten.SpeedportGefunden"),
    TAG_APP_EA_NEUEINRICHTEN_KEINROUTERGEFUNDEN("dslhilfe-app.ea.neueinrichten.KeinRouterGefunden"),
    TAG_APP_EA_NEUEINRICHTEN_DSLSYNCOK("dslhilfe-app.ea.neueinrichten.DSLsyncOK"),
    TAG_APP_EA_NEUEINRICHTEN_DSLSYNCFEHLER("dslhilfe-app.ea.neueinrichten.DSLsyncFehler"),
    TAG_APP_EA_NEUEINRICHTEN_4SPEEDPORT_ANMELDEN("dslhilfe-app.ea.neueinrichten.4speedportAnmelden"),
    TAG_APP_EA_NEUEINRICHTEN_KEINESIM("dslhilfe-app.ea.neueinrichten.keineSIM"),
    TAG_APP_EA_NEUEINRICHTEN_PINEINGABE("dslhilfe-app.ea.neueinrichten.PINeingabe"),
    TAG_APP_EA_NEUEINRICHTEN_KEINLTE("dslhilfe-app.ea.neueinrichten.keinLTE"),
    TAG_APP_EA_NEUEINRICHTEN_SCHWACHESLTE("dslhilfe-app.ea.neueinrichten.schwachesLTE"),
    /**
     * LTEfinder is followed by three codes that each add one segment below it: kalibrierung,
     * adressEingabe and keinGPS.
     */
    TAG_APP_EA_NEUEINRICHTEN_LTEFINDER("dslhilfe-app.ea.neueinrichten.LTEfinder"),
    TAG_APP_EA_NEUEINRICHTEN_LTEFINDER_KALIBRIERUNG("dslhilfe-app.ea.neueinrichten.LTEfinder.kalibrierung"),
    TAG_APP_EA_NEUEINRICHTEN_LTEFINDER_ADRESSEINGABE("dslhilfe-app.ea.neueinrichten.LTEfinder.adressEingabe"),
    TAG_APP_EA_NEUEINRICHTEN_LTEFINDER_KEINGPS("dslhilfe-app.ea.neueinrichten.LTEfinder.keinGPS"),
    TAG_APP_EA_NEUEINRICHTEN_LTESIGNALVERBESSERT("dslhilfe-app.ea.neueinrichten.LTEsignalVerbessert"),
    TAG_APP_EA_NEUEINRICHTEN_ZDSCHREIBENERFOLG("dslhilfe-app.ea.neueinrichten.ZDschreibenErfolg"),
    TAG_APP_EA_NEUEINRICHTEN_ZDSCHREIBENFEHLER("dslhilfe-app.ea.neueinrichten.ZDschreibenFehler"),
    TAG_APP_EA_NEUEINRICHTEN_ZDKEINEEINWAHL("dslhilfe-app.ea.neueinrichten.ZDkeineEinwahl"),
    TAG_APP_EA_NEUEINRICHTEN_ARKSTART("dslhilfe-app.ea.neueinrichten.ARKstart"),
    TAG_APP_EA_NEUEINRICHTEN_ARKCHECKRECONFIG("dslhilfe-app.ea.neueinrichten.ARKcheckReconfig"),
    TAG_APP_EA_NEUEINRICHTEN_ARKSTARTRECONFIG("dslhilfe-app.ea.neueinrichten.ARKstartReconfig"),
    TAG_APP_EA_NEUEINRICHTEN_ARKERFOLG("dslhilfe-app.ea.neueinrichten.ARKerfolg"),
    TAG_APP_EA_NEUEINRICHTEN_ARKFEHLER("dslhilfe-app.ea.neueinrichten.ARKfehler"),
    TAG_APP_EA_NEUEINRICHTEN_HOTLINEDIALOG("dslhilfe-app.ea.neueinrichten.Hotlinedialog"),
    TAG_APP_EA_NEUEINRICHTEN_HAUPTRUFNUMMER("dslhilfe-app.ea.neueinrichten.Hauptrufnummer"),
    TAG_APP_EA_NEUEINRICHTEN_HAUPTRUFNUMMERERFOLG("dslhilfe-app.ea.neueinrichten.HauptrufnummerErfolg"),
    TAG_APP_EA_NEUEINRICHTEN_HAUPTRUFNUMMERFEHLER("dslhilfe-app.ea.neueinrichten.HauptrufnummerFehler"),
    TAG_APP_EA_NEUEINRICHTEN_ERFOLG("dslhilfe-app.ea.neueinrichten.Erfolg"),
    TAG_APP_EA_NEUEINRICHTEN_KEIN_EASYSUPPORT("dslhilfe-app.ea.neueinrichten.keinEasySupport"),
    TAG_APP_EA_NEUEINRICHTEN_FEHLERSEITE("dslhilfe-app.ea.neueinrichten.Fehlerseite"),
    TAG_APP_EA_NEUEINRICHTEN_WEITERE_GERAETE_VERBINDEN("dslhilfe-app.ea.neueinrichten.WeitereGeraeteVerbinden"),
    TAG_APP_EA_NEUEINRICHTEN_RESTORE("dslhilfe-app.ea.neueinrichten.restore"),
    /**
     * This code ends in ZDeingeben, while the next constant's code ends in ZDeingegeben. A lookup
     * has to spell the final segment exactly, apart from case, to reach the intended constant.
     */
    TAG_APP_EA_NEUEINRICHTEN_ZD_EINGEBEN("dslhilfe-app.ea.neueinrichten.ZDeingeben"),
    TAG_APP_EA_NEUEINRICHTEN_ZD_EINGEBEBEN("dslhilfe-app.ea.neueinrichten.ZDeingegeben"),
    TAG_APP_EA_NEUEINRICHTEN_ANMELDEN("dslhilfe-app.ea.neueinrichten.anmelden"),

    /**
     * The umstellen group opens with ZDeingegeben, whereas the neueinrichten group places its
     * counterpart near its end. Position has no effect on lookup here because every code in the
     * two groups is unique.
     */
    TAG_APP_EA_UMSTELLEN_ZDEINGEGEBEN("dslhilfe-app.ea.umstellen.ZDeingegeben"),
    TAG_APP_EA_UMSTELLEN_2SPEEDPORTANSCHLIESSEN("dslhilfe-app.ea.umstellen.2speedportAnschliessen"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL("dslhilfe-app.ea.umstellen.Tarifauswahl"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT("dslhilfe-app.ea.umstellen.Tarifauswahl.MagentaZH.Geschwindigkeit"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT("dslhilfe-app.ea.umstellen.Tarifauswahl.MagentaZHsurf.Geschwindigkeit"),
    TAG_APP_EA_UMSTELLEN_3WLANVERBINDEN("dslhilfe-app.ea.umstellen.3wlanVerbinden"),
    TAG_APP_EA_UMSTELLEN_FRITZBOX_GEFUNDEN("dslhilfe-app.ea.umstellen.FritzBoxGefunden"),
    TAG_APP_EA_UMSTELLEN_WLANHERGESTELLT("dslhilfe-app.ea.umstellen.WLANhergestellt"),
    TAG_APP_EA_UMSTELLEN_WLANFEHLER("dslhilfe-app.ea.umstellen.WLANfehler"),
    TAG_APP_EA_UMSTELLEN_GERATEPASSWORTEINGEBEN("dslhilfe-app.ea.umstellen.GeratepasswortEingeben"),
    TAG_APP_EA_UMSTELLEN_SPEEDPORTGEFUNDEN("dslhilfe-app.ea.umstellen.SpeedportGefunden"),
    TAG_APP_EA_UMSTELLEN_DSLSYNCOK("dslhilfe-app.ea.umstellen.DSLsyncOK"),
    TAG_APP_EA_UMSTELLEN_DSLSYNCFEHLER("dslhilfe-app.ea.umstellen.DSLsyncFehler"),
    TAG_APP_EA_UMSTELLEN_4SPEEDPORT_ANMELDEN("dslhilfe-app.ea.umstellen.4speedportAnmelden"),
    TAG_APP_EA_UMSTELLEN_ZDSCHREIBENERFOLG("dslhilfe-app.ea.umstellen.ZDschreibenErfolg"),
    TAG_APP_EA_UMSTELLEN_ZDSCHREIBENFEHLER("dslhilfe-app.ea.umstellen.ZDschreibenFehler"),
    TAG_APP_EA_UMSTELLEN_ZDKEINEEINWAHL("dslhilfe-app.ea.umstellen.ZDkeineEinwahl"),
    TAG_APP_EA_UMSTELLEN_ARKSTART("dslhilfe-app.ea.umstellen.ARKstart"),
    TAG_APP_EA_UMSTELLEN_ARKCHECKRECONFIG("dslhilfe-app.ea.umstellen.ARKcheckReconfig"),
    TAG_APP_EA_UMSTELLEN_ARKSTARTRECONFIG("dslhilfe-app.ea.umstellen.ARKstartReconfig"),
    TAG_APP_EA_UMSTELLEN_ARKERFOLG("dslhilfe-app.ea.umstellen.ARKerfolg"),
    TAG_APP_EA_UMSTELLEN_ARKFEHLER("dslhilfe-app.ea.umstellen.ARKfehler"),
    TAG_APP_EA_UMSTELLEN_HOTLINEDIALOG("dslhilfe-app.ea.umstellen.Hotlinedialog"),
    TAG_APP_EA_UMSTELLEN_HAUPTRUFNUMMER("dslhilfe-app.ea.umstellen.Hauptrufnummer"),
    TAG_APP_EA_UMSTELLEN_WEITERE_GERAETE_VERBINDEN("dslhilfe-app.ea.umstellen.WeitereGeraeteVerbinden"),
    TAG_APP_EA_UMSTELLEN_HAUPTRUFNUMMERERFOLG("dslhilfe-app.ea.umstellen.HauptrufnummerErfolg"),
    TAG_APP_EA_UMSTELLEN_HAUPTRUFNUMMERFEHLER("dslhilfe-app.ea.umstellen.HauptrufnummerFehler"),
    TAG_APP_EA_UMSTELLEN_ERFOLG("dslhilfe-app.ea.umstellen.Erfolg"),
    TAG_APP_EA_UMSTELLEN_ANMELDEN("dslhilfe-app.ea.umstellen.anmelden"),
    TAG_APP_EA_UMSTELLEN_FEHLERSEITE("dslhilfe-app.ea.umstellen.Fehlerseite"),

    /**
     * This rating code lives under ea with the segment AppBewertung. The similar code under fa
     * further down uses a different segment, appbewerten, so each area reports and resolves its
     * own rating code.
     */
    TAG_APP_EA_APPBEWERTUNG("dslhilfe-app.ea.AppBewertung"),

    /**
     * Each Intro code ends at its setup segment, and the matching Erfolg code extends it by one
     * segment. That gives two pairs: RepeaterEinrichten and BasisEinrichten.
     */
    TAG_APP_EA_SHW_MESH_REPEATER_INTRO("dslhilfe-app.ea.SHW.RepeaterEinrichten"),
    TAG_APP_EA_SHW_MESH_REPEATER_ERFOLG("dslhilfe-app.ea.SHW.RepeaterEinrichten.Erfolg"),
    TAG_APP_EA_SHW_MESH_BASIS_INTRO("dslhilfe-app.ea.SHW.BasisEinrichten"),
    TAG_APP_EA_SHW_MESH_BASIS_ERFOLG("dslhilfe-app.ea.SHW.BasisEinrichten.Erfolg"),

    /**
     * Only the bare menue code appears at this point. Its hilfeServices, kontakt, datenschutz and
     * impressum children are declared further down; since codes are unique, this split affects
     * nothing but the order values() returns.
     */
    TAG_APP_MENUE("dslhilfe-app.menue"),

    /**
     * The second segment joins two words with an underscore. getValue ignores case but not
     * punctuation, so a lookup that writes this segment with a dot or without the underscore
     * returns null.
     */
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN("dslhilfe-app.menue.stoerungsstatus_technikertermin"),
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_STATUS_INFO_TECHNIKER("dslhilfe-app.menue.stoerungsstatus_technikertermin.infoTechniker"),
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFO_TECHNIKER_STOERUNG("dslhilfe-app.menue.stoerungsstatus_technikertermin.infoTechniker.stoerung"),
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFO_TECHNIKER_BEREITSTELLUNG("dslhilfe-app.menue.stoerungsstatus_technikertermin.infoTechniker.bereitstellung"),
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_STOERUNGS_STATUS("dslhilfe-app.menue.stoerungsstatus_technikertermin.status"),

    /**
     * This group of codes shares one second segment, through to the LTE signal codes. Its
     * GeraetePasswort code gains a Fehler child, just as the geraeteAnschliessen group does
     * further down.
     */
    TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT("dslhilfe-app.meinspeedport.GeraetePasswort"),
    TAG_APP_MEIN_SPEEDPORT_GERAETEPASSWORT_FEHLER("dslhilfe-app.meinspeedport.GeraetePasswort.Fehler"),
    TAG_APP_MEIN_SPEEDPORT_UNBEKANNTERSPEEDPORT("dslhilfe-app.meinspeedport.unbekannterSpeedport"),
    TAG_APP_MEIN_SPEEDPORT_KEIN_KOMPATIBLER_ROUTER("dslhilfe-app.meinspeedport.keinKompatiblerRouter"),
    TAG_APP_MEIN_SPEEDPORT_ROUTER_VERBINDEN("dslhilfe-app.meinspeedport.RouterVerbinden"),
    /**
     * This code ends in Details instead of stopping at the shared second segment, so no constant
     * carries the bare group code. The SmartHome code on the next line extends Details by one
     * segment.
     */
    TAG_APP_MEIN_SPEEDPORT("dslhilfe-app.meinspeedport.Details"),
    TAG_APP_MEIN_SPEEDPORT_DETAILS_SMARTHOME("dslhilfe-app.meinspeedport.Details.SmartHome"),
    /**
     * This code writes VerbundeneGeraete.Liste as two segments. The later code that ends in
     * verbundeneGeraeteListe has no dot between the words, so the two stay distinct even under the
     * case-insensitive match.
     */
    TAG_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETE_LISTE("dslhilfe-app.meinspeedport.VerbundeneGeraete.Liste"),
    TAG_APP_MEIN_SPEEDPORT_SYSTEMMELDUNGEN_LISTE("dslhilfe-app.meinspeedport.Systemmeldungen.Liste"),
    TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE("dslhilfe-app.meinspeedport.Telefonie.Liste"),
    TAG_APP_MEIN_SPEEDPORT_ROUTER_NEUSTARTEN_HINWEIS("dslhilfe-app.meinspeedport.RouterNeustarten.Hinweis"),
    TAG_APP_MEIN_SPEEDPORT_FIRMWARE_VERSION("dslhilfe-app.meinspeedport.Firmware.Version"),
    TAG_APP_MEIN_SPEEDPORT_PRIVATSPHAERE_IPADRESSE("dslhilfe-app.meinspeedport.Privatsphaere.IP-Adresse"),
    TAG_APP_MEIN_SPEEDPORT_SICHERUNG_AUTOMATISCH("dslhilfe-app.meinspeedport.Sicherung.automatisch"),
    TAG_APP_MEIN_SPEEDPORT_ROUTER_LOESCHEN_POPUP("dslhilfe-app.meinspeedport.RouterLoeschen.PopUp"),
    TAG_APP_MEIN_SPEEDPORT_LTESIGNAL_ANZEIGE("dslhilfe-app.meinspeedport.LTEsignal.Anzeige"),
    /**
     * The schwach code adds one segment below the Anzeige code. Both are separate lookups, and
     * only the exact full string resolves to each one.
     */
    TAG_APP_MEIN_SPEEDPORT_LTESIGNAL_ANZEIGE_SCHWACH("dslhilfe-app.meinspeedport.LTEsignal.Anzeige.schwach"),

    /**
     * The MeinWlan segment uses capitals, while some other areas such as menue and fa are
     * lowercase. Because matching ignores case, dslhilfe-app.meinwlan.uebersicht also resolves to
     * this constant, but toString always reports the capitalised form.
     */
    TAG_APP_MEIN_WLAN_UEBERSICHT("dslhilfe-app.MeinWlan.uebersicht"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK("dslhilfe-app.MeinWlan.Heimnetzwerk"),
    /**
     * The seven codes from here to teilenWPS have Gastnetzwerk counterparts below that differ only
     * in the network segment. Changing one side without the other leaves the two networks reported
     * under differently shaped paths.
     */
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_KEIN_KOMPATIBLER_ROUTER("dslhilfe-app.MeinWlan.Heimnetzwerk.keinKompatiblerRouter"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_WLAN_INAKTIV("dslhilfe-app.MeinWlan.Heimnetzwerk.WlanInaktiv"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_ROUTER_VERBINDEN("dslhilfe-app.MeinWlan.Heimnetzwerk.RouterVerbinden"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_QR("dslhilfe-app.MeinWlan.Heimnetzwerk.teilenQR"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_NFC("dslhilfe-app.MeinWlan.Heimnetzwerk.teilenNFC"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_TEXT("dslhilfe-app.MeinWlan.Heimnetzwerk.teilenText"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_WPS("dslhilfe-app.MeinWlan.Heimnetzwerk.teilenWPS"),
    /**
     * This code differs from the one on the Gastnetzwerk constant further down. getValue
     * returns this Heimnetzwerk constant for it. Its code also lacks
     * the Heimnetzwerk segment that the Details and entsperren codes below carry.
     */
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE("dslhilfe-app.MeinWlan.VerbundeneGeraete.Liste"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_DETAILS("dslhilfe-app.MeinWlan.Heimnetzwerk.VerbundeneGeraete.Liste.Details"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_ENTSPERREN("dslhilfe-app.MeinWlan.Heimnetzwerk.VerbundeneGeraete.Liste.entsperren"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID_BEARBEITEN("dslhilfe-app.MeinWlan.Heimnetzwerk.NameSSID.Bearbeiten"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID_BEARBEITEN_SSID("dslhilfe-app.MeinWlan.Heimnetzwerk.NameSSID.Bearbeiten.SSID"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT_BEARBEITEN("dslhilfe-app.MeinWlan.Heimnetzwerk.Passwort.Bearbeiten"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT_BEARBEITEN_PWD("dslhilfe-app.MeinWlan.Heimnetzwerk.Passwort.Bearbeiten.PWD"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN("dslhilfe-app.MeinWlan.Heimnetzwerk.autoDatenuebertragung.bearbeiten"),
    /**
     * The Gastnetzwerk codes copy the Heimnetzwerk set segment for segment, and also add two codes
     * of their own: firstUse and Verfuegbarkeit.Auswahl. Heimnetzwerk has no counterpart for
     * either.
     */
    TAG_APP_MEIN_WLAN_GASTNETZWERK("dslhilfe-app.MeinWlan.Gastnetzwerk"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_FIRST_USE("dslhilfe-app.MeinWlan.Gastnetzwerk.firstUse"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_KEIN_KOMPATIBLER_ROUTER("dslhilfe-app.MeinWlan.Gastnetzwerk.keinKompatiblerRouter"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_WLAN_INAKTIV("dslhilfe-app.MeinWlan.Gastnetzwerk.WlanInaktiv"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_ROUTER_VERBINDEN("dslhilfe-app.MeinWlan.Gastnetzwerk.RouterVerbinden"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_QR("dslhilfe-app.MeinWlan.Gastnetzwerk.teilenQR"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_NFC("dslhilfe-app.MeinWlan.Gastnetzwerk.teilenNFC"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_TEXT("dslhilfe-app.MeinWlan.Gastnetzwerk.teilenText"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_WPS("dslhilfe-app.MeinWlan.Gastnetzwerk.teilenWPS"),
    /**
     * This code differs from the Heimnetzwerk list code above by its Gastnetzwerk segment.
     * getValue returns this constant for it. Reporting it through toString sends
     * this string.
     */
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE("dslhilfe-app.MeinWlan.Gastnetzwerk.VerbundeneGeraete.Liste"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_DETAILS("dslhilfe-app.MeinWlan.Gastnetzwerk.VerbundeneGeraete.Liste.Details"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_ENTSPERREN("dslhilfe-app.MeinWlan.Gastnetzwerk.VerbundeneGeraete.Liste.entsperren"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID_BEARBEITEN("dslhilfe-app.MeinWlan.Gastnetzwerk.NameSSID.Bearbeiten"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID_BEARBEITEN_SSID("dslhilfe-app.MeinWlan.Gastnetzwerk.NameSSID.Bearbeiten.SSID"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN("dslhilfe-app.MeinWlan.Gastnetzwerk.Passwort.Bearbeiten"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN_PWD("dslhilfe-app.MeinWlan.Gastnetzwerk.Passwort.Bearbeiten.PWD"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN("dslhilfe-app.MeinWlan.Gastnetzwerk.autoDatenuebertragung.bearbeiten"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERFUEGBARKEIT_AUSWAHL("dslhilfe-app.MeinWlan.Gastnetzwerk.Verfuegbarkeit.Auswahl"),

    /**
     * The verbessern code is the parent of the ratgeber guide codes, the GeschwindigkeitMessen and
     * KanalWechseln codes, and the Nutzungsbericht and AppVerbessern pairs near the end of the
     * enum.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN("dslhilfe-app.MeinWlan.verbessern"),

    /**
     * After the Uebersicht code, each guide topic has an Intro code and then numbered pages. The
     * counts are positionieren 1 to 5, stoerquellen 1 to 3, barrieren 1 to 4, reichweite 1 to 4,
     * Frequenzband 1 to 3, Funkkanal 1 to 3, WLanStandard 1 to 2, AlteRouter 1 to 3 and
     * AlteGeraete 1 to 4. A new page needs its own constant, because no code is built from a
     * number at run time.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_UEBERSICHT("dslhilfe-app.MeinWlan.verbessern.ratgeber.Uebersicht"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_INTRO("dslhilfe-app.MeinWlan.verbessern.ratgeber.positionierenIntro"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_1("dslhilfe-app.MeinWlan.verbessern.ratgeber.positionieren1"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_2("dslhilfe-app.MeinWlan.verbessern.ratgeber.positionieren2"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_3("dslhilfe-app.MeinWlan.verbessern.ratgeber.positionieren3"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_4("dslhilfe-app.MeinWlan.verbessern.ratgeber.positionieren4"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_5("dslhilfe-app.MeinWlan.verbessern.ratgeber.positionieren5"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_STOERQUELLEN_INTRO("dslhilfe-app.MeinWlan.verbessern.ratgeber.stoerquellenIntro"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_STOERQUELLEN_1("dslhilfe-app.MeinWlan.verbessern.ratgeber.stoerquellen1"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_STOERQUELLEN_2("dslhilfe-app.MeinWlan.verbessern.ratgeber.stoerquellen2"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_STOERQUELLEN_3("dslhilfe-app.MeinWlan.verbessern.ratgeber.stoerquellen3"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_BARRIEREN_INTRO("dslhilfe-app.MeinWlan.verbessern.ratgeber.barrierenIntro"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_BARRIEREN_1("dslhilfe-app.MeinWlan.verbessern.ratgeber.barrieren1"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_BARRIEREN_2("dslhilfe-app.MeinWlan.verbessern.ratgeber.barrieren2"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_BARRIEREN_3("dslhilfe-app.MeinWlan.verbessern.ratgeber.barrieren3"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_BARRIEREN_4("dslhilfe-app.MeinWlan.verbessern.ratgeber.barrieren4"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_INTRO("dslhilfe-app.MeinWlan.verbessern.ratgeber.reichweiteIntro"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_1("dslhilfe-app.MeinWlan.verbessern.ratgeber.reichweite1"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_2("dslhilfe-app.MeinWlan.verbessern.ratgeber.reichweite2"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_3("dslhilfe-app.MeinWlan.verbessern.ratgeber.reichweite3"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_4("dslhilfe-app.MeinWlan.verbessern.ratgeber.reichweite4"),
    /**
     * From here on, the topic segments start with a capital while the earlier topics start
     * lowercase. This changes only what toString reports, since getValue resolves either spelling.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FREQUENZBAND_INTRO("dslhilfe-app.MeinWlan.verbessern.ratgeber.FrequenzbandIntro"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FREQUENZBAND_1("dslhilfe-app.MeinWlan.verbessern.ratgeber.Frequenzband1"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FREQUENZBAND_2("dslhilfe-app.MeinWlan.verbessern.ratgeber.Frequenzband2"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FREQUENZBAND_3("dslhilfe-app.MeinWlan.verbessern.ratgeber.Frequenzband3"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FUNKKANAL_INTRO("dslhilfe-app.MeinWlan.verbessern.ratgeber.FunkkanalIntro"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FUNKKANAL_1("dslhilfe-app.MeinWlan.verbessern.ratgeber.Funkkanal1"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FUNKKANAL_2("dslhilfe-app.MeinWlan.verbessern.ratgeber.Funkkanal2"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FUNKKANAL_3("dslhilfe-app.MeinWlan.verbessern.ratgeber.Funkkanal3"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_WLAN_STANDARD_INTRO("dslhilfe-app.MeinWlan.verbessern.ratgeber.WLanStandardIntro"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_WLAN_STANDARD_1("dslhilfe-app.MeinWlan.verbessern.ratgeber.WLanStandard1"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_WLAN_STANDARD_2("dslhilfe-app.MeinWlan.verbessern.ratgeber.WLanStandard2"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER_INTRO("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteRouterIntro"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER_1("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteRouter1"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER_2("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteRouter2"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER_3("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteRouter3"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_GERAETE_INTRO("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteGeraeteIntro"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_GERAETE_1("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteGeraete1"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_GERAETE_2("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteGeraete2"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_GERAETE_3("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteGeraete3"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_GERAETE_4("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteGeraete4"),
    /**
     * The prozess and Ergebnis codes share the GeschwindigkeitMessen parent with the
     * Nutzungsbericht and AppVerbessern codes declared near the end of the enum.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN_PROZESS("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.prozess"),
    TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN_ERGEBNIS("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.Ergebnis"),
    TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_UEBERSICHT("dslhilfe-app.MeinWlan.verbessern.KanalWechseln.Uebersicht"),
    /**
     * This Frequenzband code sits under KanalWechseln, so it is a different path from the
     * ratgeber.Frequenzband codes above. Both resolve separately.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_FREQUENZBAND("dslhilfe-app.MeinWlan.verbessern.KanalWechseln.Frequenzband"),

    /**
     * The DatenEmpfangen codes form their own branch under MeinWlan. QR has an Intro child, while
     * NFC stands as a single code.
     */
    TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_UEBERSICHT("dslhilfe-app.MeinWlan.DatenEmpfangen.Uebersicht"),
    TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_MEHR_INFO("dslhilfe-app.MeinWlan.DatenEmpfangen.MehrInfo"),
    TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_QR_INTRO("dslhilfe-app.MeinWlan.DatenEmpfangen.QR.Intro"),
    TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_NFC("dslhilfe-app.MeinWlan.DatenEmpfangen.NFC"),

    TAG_APP_GERAETEANSCHLIESSEN("dslhilfe-app.geraeteAnschliessen"),
    /**
     * This code ends in Geratepasswort and the next one adds a Fehler segment, matching the
     * pattern the GeraetePasswort codes follow in the router group above.
     */
    TAG_APP_GERAETEANSCHLIESSEN_KEIN_GERAETE_PASSWORD("dslhilfe-app.geraeteAnschliessen.Geratepasswort"),
    TAG_APP_GERAETEANSCHLIESSEN_KEIN_GERAETE_PASSWORD_FEHLER("dslhilfe-app.geraeteAnschliessen.Geratepasswort.Fehler"),
    TAG_APP_GERAETEANSCHLIESSEN_UNBEKANNTERSPEEDPORT("dslhilfe-app.geraeteAnschliessen.unbekannterSpeedport"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE("dslhilfe-app.geraeteAnschliessen.weitereGeraete"),
    /**
     * The computerWlan code has a DatenAnzeigen child that splits into Fehler and Erfolg. The
     * Smartphones.NFC code splits directly into Erfolg and Fehler.
     */
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_COMPUTERWLAN("dslhilfe-app.geraeteAnschliessen.weitereGeraete.computerWlan"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_COMPUTERWLAN_DATENANZEIGEN_FEHLER("dslhilfe-app.geraeteAnschliessen.weitereGeraete.computerWlan.DatenAnzeigen.Fehler"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_COMPUTERWLAN_DATENANZEIGEN_ERFOLG("dslhilfe-app.geraeteAnschliessen.weitereGeraete.computerWlan.DatenAnzeigen.Erfolg"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_NFC("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Smartphones.NFC"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_NFC_ERFOLG("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Smartphones.NFC.Erfolg"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_NFC_FEHLER("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Smartphones.NFC.Fehler"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_TELEFON("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Telefon"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_TELEFON_MITBASIS("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Telefon.mitBasis"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_TELEFON_OHNEBASIS("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Telefon.ohneBasis"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_TELEFON_ANALOG("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Telefon.Analog"),
    /**
     * The four codes from here to Devolo sit directly under weitereGeraete, next to Telefon rather
     * than below it, even though their identifiers contain TELEFON. Lookups must use the codes as
     * written.
     */
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_TELEFON_COMPUTERLAN("dslhilfe-app.geraeteAnschliessen.weitereGeraete.computerLAN"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_TELEFON_ENTERTAINMR("dslhilfe-app.geraeteAnschliessen.weitereGeraete.entertainMR"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_TELEFON_POWERLINE("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Powerline"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_TELEFON_DEVOLO("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Devolo"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SPEEDHOME_BRIDGE("dslhilfe-app.geraeteAnschliessen.weitereGeraete.SpeedHomeBridge"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_WLAN_REPEATER("dslhilfe-app.geraeteAnschliessen.weitereGeraete.WlanRepeater"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_WLAN_MESH("dslhilfe-app.geraeteAnschliessen.weitereGeraete.WlanMesh"),
    TAG_APP_GERAETEANSCHLIESSEN_BEDIENUNGSANLEITUNG("dslhilfe-app.geraeteAnschliessen.Bedienungsanleitung"),

    /**
     * These four codes continue the menue branch opened by the bare menue constant earlier in the
     * enum. They are declared apart from it but resolve the same way.
     */
    TAG_APP_MENUE_HILFE_SERVICES("dslhilfe-app.menue.hilfeServices"),
    TAG_APP_MENUE_KONTAKT("dslhilfe-app.menue.kontakt"),
    TAG_APP_MENUE_DATENSCHUTZ("dslhilfe-app.menue.datenschutz"),
    TAG_APP_MENUE_IMPRESSUM("dslhilfe-app.menue.impressum"),

    /**
     * This root-level WLANmodul code is separate from the three fa codes that embed
     * WLANmodul.RouterNeustart under Internet, Telefonie and Entertain. Each one needs its own
     * exact string.
     */
    TAG_APP_WLANMODUL_ROUTERNEUSTART("dslhilfe-app.WLANmodul.RouterNeustart"),

    /**
     * This constant's code sits under home, not menue, so the menue codes never match it. The fa
     * intro and area codes that follow live under their own fa branch.
     */
    TAG_APP_MENU_FA("dslhilfe-app.home.fa"),

    TAG_APP_FA_INTRO1("dslhilfe-app.fa.intro1"),
    TAG_APP_FA_INTRO2("dslhilfe-app.fa.intro2"),
    TAG_APP_FA_INTRO3("dslhilfe-app.fa.intro3"),

    /**
     * The bare fa code is the parent of the intro, push, area and rating codes. Whole-string
     * matching keeps it from standing in for any of them.
     */
    TAG_APP_FA("dslhilfe-app.fa"),
    TAG_APP_FA_PUSH("dslhilfe-app.fa.push"),
    /**
     * The Internet, Telefonie and Entertain groups share the same final segments, from keinWLAN
     * through Kundenservice, and differ in their VerbindungZuGeraeten children. Internet has
     * Computer and Smartphone codes, each with a Reboot child.
     */
    TAG_APP_FA_INTERNET_KEINWLAN("dslhilfe-app.fa.Internet.keinWLAN"),
    TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG("dslhilfe-app.fa.Internet.ProblemEingrenzung"),
    TAG_APP_FA_INTERNET_STOERUNGSHILFE("dslhilfe-app.fa.Internet.Stoerungshilfe"),
    TAG_APP_FA_INTERNET_WLANMODUL_ROUTERNEUSTART("dslhilfe-app.fa.Internet.WLANmodul.RouterNeustart"),
    /**
     * The area segment here is lowercase internet, while its neighbours use Internet. getValue
     * resolves both spellings to this constant, but toString reports the lowercase one.
     */
    TAG_APP_FA_INTERNET_KEINKOMPATIBLERROUTER("dslhilfe-app.fa.internet.keinKompatiblerRouter"),
    TAG_APP_FA_INTERNET_KEINGERAETEPASSWORT("dslhilfe-app.fa.Internet.keinGeratepasswort"),
    TAG_APP_FA_INTERNET_SPEEDPORTERKANNT("dslhilfe-app.fa.Internet.SpeedportErkannt"),
    TAG_APP_FA_INTERNET_ANALYSE1("dslhilfe-app.fa.Internet.Analyse1"),
    TAG_APP_FA_INTERNET_ANALYSE2("dslhilfe-app.fa.Internet.Analyse2"),
    TAG_APP_FA_INTERNET_FEHLERBEHOBEN("dslhilfe-app.fa.Internet.FehlerBehoben"),
    TAG_APP_FA_INTERNET_KUNDENSERVICE("dslhilfe-app.fa.Internet.Kundenservice"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer.Reboot"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Smartphone"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Smartphone.Reboot"),
    /**
     * The Telefonie codes repeat the Internet suffixes one for one, up to Kundenservice, with only
     * the area segment changed.
     */
    TAG_APP_FA_TELEFONIE_KEINWLAN("dslhilfe-app.fa.Telefonie.keinWLAN"),
    TAG_APP_FA_TELEFONIE_PROBLEMEINGRENZUNG("dslhilfe-app.fa.Telefonie.ProblemEingrenzung"),
    TAG_APP_FA_TELEFONIE_STOERUNGSHILFE("dslhilfe-app.fa.Telefonie.Stoerungshilfe"),
    TAG_APP_FA_TELEFONIE_WLANMODUL_ROUTERNEUSTART("dslhilfe-app.fa.Telefonie.WLANmodul.RouterNeustart"),
    TAG_APP_FA_TELEFONIE_KEINKOMPATIBLERROUTER("dslhilfe-app.fa.Telefonie.keinKompatiblerRouter"),
    TAG_APP_FA_TELEFONIE_KEINGERAETEPASSWORT("dslhilfe-app.fa.Telefonie.keinGeratepasswort"),
    TAG_APP_FA_TELEFONIE_SPEEDPORTERKANNT("dslhilfe-app.fa.Telefonie.SpeedportErkannt"),
    TAG_APP_FA_TELEFONIE_ANALYSE1("dslhilfe-app.fa.Telefonie.Analyse1"),
    TAG_APP_FA_TELEFONIE_ANALYSE2("dslhilfe-app.fa.Telefonie.Analyse2"),
    TAG_APP_FA_TELEFONIE_FEHLERBEHOBEN("dslhilfe-app.fa.Telefonie.FehlerBehoben"),
    TAG_APP_FA_TELEFONIE_KUNDENSERVICE("dslhilfe-app.fa.Telefonie.Kundenservice"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten."),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.Computer.Reboot"),
    /**
     * The Entertain group ends with LAN.Reboot and Powerline.Reboot codes under
     * VerbindungZuGeraeten, which neither of the other two areas has.
     */
    TAG_APP_FA_ENTERTAIN_KEINWLAN("dslhilfe-app.fa.Entertain.keinWLAN"),
    TAG_APP_FA_ENTERTAIN_PROBLEMEINGRENZUNG("dslhilfe-app.fa.Entertain.ProblemEingrenzung"),
    TAG_APP_FA_ENTERTAIN_STOERUNGSHILFE("dslhilfe-app.fa.Entertain.Stoerungshilfe"),
    TAG_APP_FA_ENTERTAIN_WLANMODUL_ROUTERNEUSTART("dslhilfe-app.fa.Entertain.WLANmodul.RouterNeustart"),
    TAG_APP_FA_ENTERTAIN_KEINKOMPATIBLERROUTER("dslhilfe-app.fa.Entertain.keinKompatiblerRouter"),
    TAG_APP_FA_ENTERTAIN_KEINGERAETEPASSWORT("dslhilfe-app.fa.Entertain.keinGeratepasswort"),
    TAG_APP_FA_ENTERTAIN_SPEEDPORTERKANNT("dslhilfe-app.fa.Entertain.SpeedportErkannt"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1("dslhilfe-app.fa.Entertain.Analyse1"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2("dslhilfe-app.fa.Entertain.Analyse2"),
    TAG_APP_FA_ENTERTAIN_FEHLERBEHOBEN("dslhilfe-app.fa.Entertain.FehlerBehoben"),
    TAG_APP_FA_ENTERTAIN_KUNDENSERVICE("dslhilfe-app.fa.Entertain.Kundenservice"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten."),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.LAN.Reboot"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.Powerline.Reboot"),

    /**
     * The fa rating code uses the segment appbewerten. It is a different string from the ea rating
     * code, so the two flows resolve to different constants.
     */
    TAG_APP_FA_RATE_APP("dslhilfe-app.fa.appbewerten"),

    /**
     * Both Tauschen codes extend the ea.Router code declared near the top of the enum. Matching
     * and reporting use only the code string, so these constants behave like the TAG_ ones.
     */
    TAP_APP_EA_ROUTER_TAUSCHEN_ERFOLG("dslhilfe-app.ea.Router.Tauschen.Erfolg"),
    TAP_APP_EA_ROUTER_TAUSCHEN_KEIN_ERFOLG("dslhilfe-app.ea.Router.Tauschen.KeinErfolg"),

    /**
     * Meine Speedport -> Verbundene Geräte Liste
     */
    TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETELISTE("dslhilfe-app.meinspeedport.verbundeneGeraeteListe"),
    /**
     * Meine Speedport -> Verbundene Geräte -> Top 1 device
     */
    TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETETOP1("dslhilfe-app.meinspeedport.verbundeneGeraeteTop1"),
    /**
     * Meine Speedport -> Verbundene Geräte -> Top 2 device
     */
    TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETETOP2("dslhilfe-app.meinspeedport.verbundeneGeraeteTop2"),
    /**
     * Meine Speedport -> Verbundene Geräte -> Top 3 device
     */
    TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETETOP3("dslhilfe-app.meinspeedport.verbundeneGeraeteTop3"),
    /**
     * Meine Speedport -> Verbundene Geräte -> Top 4 device
     */
    TAP_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETETOP4("dslhilfe-app.meinspeedport.verbundeneGeraeteTop4"),

    /**
     * My Router -> More info(Nutzungsbericht)
     */
    TAG_APP_MEIN_ROUTER_NUTZUNGSBERICHT("dslhilfe-app.meinspeedport.Nutzungsbericht"),
    /**
     * This code pairs with the Nutzungsbericht code above it and shares its second segment. The
     * same two-code pattern repeats for fa and for the two MeinWlan.verbessern measurements below.
     */
    TAG_APP_MEIN_ROUTER_APP_VERBESSERN("dslhilfe-app.meinspeedport.AppVerbessern"),

    /**
     * Fehlerassistent -> More info(Nutzungsbericht)
     */
    TAG_APP_FEHLERASSISTENT_NUTZUNGSBERICHT("dslhilfe-app.fa.Nutzungsbericht"),
    /**
     * This code pairs with the fa Nutzungsbericht code on the line above, with the same parent
     * segment and a different final segment.
     */
    TAG_APP_FEHLERASSISTENT_APP_VERBESSERN("dslhilfe-app.fa.AppVerbessern"),

    /**
     * Meine WLAN -> Geschwindgkeit Messungen -> More info(Nutzungsbericht)
     */
    TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_NUTZUNGSBERICHT("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.Nutzungsbericht"),
    /**
     * This code is a second child of GeschwindigkeitMessen, beside Nutzungsbericht, next to the
     * prozess and Ergebnis codes declared with the other verbessern codes.
     */
    TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_APP_VERBESSERN("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.AppVerbessern"),


    /**
     * Meine WLAN -> Reichweite prüfen -> More info(Nutzungsbericht)
     */
    TAG_APP_MEIN_WLAN_REICHWEITE_NUTZUNGSBERICHT("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Nutzungsbericht"),
    /**
     * ReichweiteMessen appears only in this pair and the Nutzungsbericht code before it. It is a
     * different path from the ratgeber.reichweite guide pages.
     */
    TAG_APP_MEIN_WLAN_REICHWEITE_APP_VERBESSERN("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.AppVerbessern"),

    /**
     * This is the first of three constants whose code is "-". Because getValue returns the first
     * match in declaration order, getValue("-") always yields this constant, while toString on any
     * of the three reports "-".
     */
    TAG_NONE("-"),

    /**
     * This constant shares the "-" code with its neighbours, so getValue can never return it; it
     * can only be used by referring to it directly.
     */
    TAG_APP_TR064_DUMMY("-"),

    /**
     * As with the constant above, getValue never returns this one, because TAG_NONE with the same
     * "-" code is declared first.
     */
    TAG_APP_DUMMY("-")
    ;

    /**
     * This field holds the code string, set once by the constructor and never changed. It is
     * separate from Enum.name(), which still returns the identifier, such as TAG_APP_HOME, and not
     * the code.
     */
    private final String name;

    /**
     * The code is stored exactly as given, with no trimming, case folding or check. Any whitespace
     * in a code would have to appear in lookups too, and only getValue's case-insensitive
     * comparison loosens the match.
     */
    private TrackingCodeViews(final String text) {
        name = text;
    }

    /**
     * This returns the stored code in place of the identifier that Enum.toString would give.
     * String concatenation and String.valueOf on a constant therefore produce its code, and
     * getValue relies on this same method for comparison.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Finds the view whose tracking code matches the given value, ignoring case.
     */
    public static TrackingCodeViews getValue(final String value)
    {
        // values() returns a new copy of the constant array in declaration order, so each lookup
        // allocates that copy and then compares linearly until the first hit. If nothing matches,
        // every constant is compared.
        for (TrackingCodeViews views : values())
        {
            // equalsIgnoreCase returns false for a null argument, so getValue(null) falls through
            // every constant and returns null instead of throwing. For example,
            // "DSLHILFE-APP.HOME" matches TAG_APP_HOME because case is ignored.
            if (views.toString().equalsIgnoreCase(value))
            {
                // The first match wins. If two constants have codes that are equal ignoring case,
                // only the earlier one can be returned, which is why getValue("-") gives TAG_NONE.
                return views;
            }
        }
        // This path is reached when no code matches, including for null input, so callers must
        // handle a null result. Unlike Enum.valueOf, this method signals an unknown code by
        // returning null rather than throwing.
        return null;
    }
}
