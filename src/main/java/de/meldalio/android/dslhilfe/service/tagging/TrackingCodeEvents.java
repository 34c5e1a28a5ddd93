/*
 * Binds each constant to one fixed tag text and converts in both directions between constant and
 * text. Every constant hands its string literal to the private constructor, which stores it in the
 * final name field. toString returns that stored text instead of the Java identifier. getValue
 * goes the other way: it scans all constants in declaration order for a case-insensitive match and
 * returns null when none fits. Most texts are dot-separated paths sharing one prefix per app area,
 * and the technical-error group embeds percent-delimited tokens that this enum keeps verbatim and
 * never fills in.
 */
package de.meldalio.android.dslhilfe.service.tagging;

/**
 * Implementing TrackingInterface lets code pass any of these constants wherever that interface
 * type is expected. Because toString is overridden, string concatenation and logging of a constant
 * yield its tag text. The inherited name() and valueOf(String) still work with the Java
 * identifiers, so getValue is the only lookup here that accepts tag text.
 */
public enum TrackingCodeEvents implements TrackingInterface
{
    /**
     * Sits outside every area block, with its own push segment directly under the app prefix.
     * TAG_APP_FA_PUSH_LINK nests the same push.Link ending under the fa segment, so the two texts
     * stay distinct under both exact and case-insensitive comparison.
     */
    TAG_APP_PUSH_LINK("dslhilfe-app.push.Link"),

    /**
     * Root of the ea block: every text from here through TAG_APP_EA_APPBEWERTUNG_APPBEWERTEN
     * begins with this text followed by a dot. getValue compares whole strings and never matches a
     * prefix alone, so "dslhilfe-app.ea.neueinrichten" returns null because no constant carries
     * exactly that text.
     */
    TAG_APP_EA("dslhilfe-app.ea"),
    /**
     * Each of the four menue entries ends in one device word. SPEED_HOME_WIFI is the only one
     * whose identifier does not repeat its final segment, which is SHW, so search by the text when
     * mapping a recorded value back to code.
     */
    TAG_APP_EA_ROUTER("dslhilfe-app.ea.menue.router"),
    TAG_APP_EA_POWERLINE("dslhilfe-app.ea.menue.powerline"),
    TAG_APP_EA_REPEATER("dslhilfe-app.ea.menue.repeater"),
    TAG_APP_EA_SPEED_HOME_WIFI("dslhilfe-app.ea.menue.SHW"),
    /**
     * These three choices use a capitalised Router segment, while the menue entry above uses
     * lowercase router. getValue ignores case, so casing never blocks a lookup, and the texts stay
     * distinct because their other segments differ.
     */
    TAG_APP_EA_ROUTER_NEUEINRICHTEN("dslhilfe-app.ea.Router.Einrichten"),
    TAG_APP_EA_ROUTER_UMSTELLEN("dslhilfe-app.ea.Router.Umstellen"),
    TAG_APP_EA_ROUTER_TAUSCH("dslhilfe-app.ea.Router.Tauschen"),
    /**
     * Unlike the three Router choices above, this text has no Router segment and ends in the
     * single lowercase word neurouter.
     */
    TAG_APP_EA_ROUTER_NEUROUTER("dslhilfe-app.ea.neurouter"),
    // Einrichten
    TAG_APP_EA_NEUEINRICHTEN_BEREITSTELLUNGJA("dslhilfe-app.ea.neueinrichten.bereitstellungJA"),
    /**
     * Pairs with TAG_APP_EA_NEUEINRICHTEN_BEREITSTELLUNGJA: the answer is glued onto the segment
     * as an uppercase JA or NEIN rather than added as its own dotted segment. Because of the
     * case-insensitive comparison, "dslhilfe-app.ea.neueinrichten.BEREITSTELLUNGNEIN" still
     * returns this constant.
     */
    TAG_APP_EA_NEUEINRICHTEN_BEREITSTELLUNGNEIN("dslhilfe-app.ea.neueinrichten.bereitstellungNEIN"),
    /**
     * Tariff choices in the Einrichten flow sit under a Tarifauswahl segment, and each tariff has
     * its own final segment. Speed and info follow-ups add further segments beneath the tariff
     * name, so this text is a strict prefix of its follow-ups without being equal to any of them.
     */
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZH"),
    /**
     * The identifier says MAGENTAZH_FIBER, but the text ends in Tarifauswahl.Fiber with no
     * MagentaZH segment. The speed follow-up for MagentaZH Fiber is a different, longer text, so
     * getValue never confuses the two.
     */
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_FIBER("dslhilfe-app.ea.neueinrichten.Tarifauswahl.Fiber"),
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_ZHSTART("dslhilfe-app.ea.neueinrichten.Tarifauswahl.ZHStart"),
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZHsurf"),
    /**
     * The Geschwindigkeit follow-ups come in DSL, Fiber and Info variants for both MagentaZH and
     * MagentaZHsurf, six texts in all. Each differs from its neighbours only in the tariff segment
     * or the last segment.
     */
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_DSL("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZH.Geschwindigkeit.DSL"),
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_FIBER("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZH.Geschwindigkeit.Fiber"),
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT_DSL("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZHsurf.Geschwindigkeit.DSL"),
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT_FIBER("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZHsurf.Geschwindigkeit.Fiber"),
    /**
     * The hybrid variant is one segment, MagentaZH_Hybrid, joined by an underscore rather than a
     * dot, so it is not a child of the plain MagentaZH text. The same spelling reappears in the
     * verkabeltNEIN branch below.
     */
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_HYBRID("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZH_Hybrid"),
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_INFO("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZH.Geschwindigkeit.Info"),
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT_INFO("dslhilfe-app.ea.neueinrichten.Tarifauswahl.MagentaZHsurf.Geschwindigkeit.Info"),
    /**
     * The general Info text hangs directly under Tarifauswahl, one level above the per-tariff
     * Geschwindigkeit.Info entries.
     */
    TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_INFO("dslhilfe-app.ea.neueinrichten.Tarifauswahl.Info"),
    /**
     * scan and manuell are the two endings for the ZDeingeben step. The Umstellen block has the
     * same pair, with umstellen in place of neueinrichten.
     */
    TAG_APP_EA_NEUEINRICHTEN_ZDEINGEBEN_SCANNEN("dslhilfe-app.ea.neueinrichten.ZDeingeben.scan"),
    TAG_APP_EA_NEUEINRICHTEN_ZDEINGEBEN_MANUELL("dslhilfe-app.ea.neueinrichten.ZDeingeben.manuell"),
    /**
     * As with bereitstellung, JA and NEIN are part of the segment itself. Only the NEIN branch
     * gets children below, split by tariff, plus an Info entry.
     */
    TAG_APP_EA_NEUEINRICHTEN_VERKABELTJA("dslhilfe-app.ea.neueinrichten.verkabeltJA"),
    TAG_APP_EA_NEUEINRICHTEN_VERKABELTNEIN("dslhilfe-app.ea.neueinrichten.verkabeltNEIN"),
    /**
     * The tariff segment is appended after the answer, so this text is exactly the verkabeltNEIN
     * text plus ".MagentaZH".
     */
    TAG_APP_EA_NEUEINRICHTEN_VERKABELTNEIN_MAGENTAZH("dslhilfe-app.ea.neueinrichten.verkabeltNEIN.MagentaZH"),
    TAG_APP_EA_NEUEINRICHTEN_VERKABELTNEIN_MAGENTAZH_HYBRID("dslhilfe-app.ea.neueinrichten.verkabeltNEIN.MagentaZH_Hybrid"),
    TAG_APP_EA_NEUEINRICHTEN_VERKABELTNEIN_INFO("dslhilfe-app.ea.neueinrichten.verkabeltNEIN.Info"),
    /**
     * WLANmanuell and WLANscannen are each a single segment joining the WLAN word and the method.
     * By contrast, ZDeingeben.scan above puts the method in its own segment.
     */
    TAG_APP_EA_NEUEINRICHTEN_WLANMANUELL("dslhilfe-app.ea.neueinrichten.WLANmanuell"),
    TAG_APP_EA_NEUEINRICHTEN_WLANSCANNEN("dslhilfe-app.ea.neueinrichten.WLANscannen"),
    /**
     * Both success texts sit under an Erfolg segment. The Umstellen EinrichtungBeenden text has no
     * Erfolg segment, so the two flows cannot be matched by swapping only the flow segment.
     */
    TAG_APP_EA_NEUEINRICHTEN_GERAETEVERBINDEN("dslhilfe-app.ea.neueinrichten.Erfolg.GeraeteVerbinden"),
    TAG_APP_EA_NEUEINRICHTEN_EINRICHTUNGBEENDEN("dslhilfe-app.ea.neueinrichten.Erfolg.EinrichtungBeenden"),
    /**
     * The Hotlinedialog pair ends in Angerufen or MSapp; the identifier spells MAGENTA_APP where
     * the text keeps MSapp.
     */
    TAG_APP_EA_NEUEINRICHTEN_HOTLINE_ANGERUFEN("dslhilfe-app.ea.neueinrichten.Hotlinedialog.Angerufen"),
    TAG_APP_EA_NEUEINRICHTEN_HOTLINE_MAGENTA_APP("dslhilfe-app.ea.neueinrichten.Hotlinedialog.MSapp"),
    /**
     * The WeitereGeraeteVerbinden entries differ only in the final device word. The identifiers
     * use shorter names than the texts: GERAETEVERBINDEN_PHONE maps to Telefon and
     * GERAETEVERBINDEN_LAN to LANcomputer.
     */
    TAG_APP_EA_NEUEINRICHTEN_GERAETEVERBINDEN_WLAN_COMPUTER("dslhilfe-app.ea.neueinrichten.WeitereGeraeteVerbinden.WLANcomputer"),
    TAG_APP_EA_NEUEINRICHTEN_GERAETEVERBINDEN_WLAN_SMARTPHONE("dslhilfe-app.ea.neueinrichten.WeitereGeraeteVerbinden.WLANsmartphone"),
    TAG_APP_EA_NEUEINRICHTEN_GERAETEVERBINDEN_PHONE("dslhilfe-app.ea.neueinrichten.WeitereGeraeteVerbinden.Telefon"),
    TAG_APP_EA_NEUEINRICHTEN_GERAETEVERBINDEN_LAN("dslhilfe-app.ea.neueinrichten.WeitereGeraeteVerbinden.LANcomputer"),
    TAG_APP_EA_NEUEINRICHTEN_GERAETEVERBINDEN_ENTERTAIN("dslhilfe-app.ea.neueinrichten.WeitereGeraeteVerbinden.Entertain"),
    TAG_APP_EA_NEUEINRICHTEN_GERAETEVERBINDEN_POWERLINE("dslhilfe-app.ea.neueinrichten.WeitereGeraeteVerbinden.Powerline"),
    TAG_APP_EA_NEUEINRICHTEN_GERAETEVERBINDEN_DEVOLO("dslhilfe-app.ea.neueinrichten.WeitereGeraeteVerbinden.Devolo"),
    TAG_APP_EA_NEUEINRICHTEN_GERAETEVERBINDEN_BRIDGE("dslhilfe-app.ea.neueinrichten.WeitereGeraeteVerbinden.Bridge"),
    /**
     * The segment 4speedportAnmelden begins with a digit. Texts are plain strings, so this needs
     * no escaping, and the Umstellen block uses the same segment with BNG as the last part.
     */
    TAG_APP_EA_NEUEINRICHTEN_BNG("dslhilfe-app.ea.neueinrichten.4speedportAnmelden.BNG"),
    /**
     * restore.info is written all lowercase, unlike most final segments in this block. The
     * case-insensitive lookup makes this irrelevant for getValue, but toString returns the text
     * exactly as written.
     */
    TAG_APP_EA_NEUEINRICHTEN_RESTORE_INFO("dslhilfe-app.ea.neueinrichten.restore.info"),
    /**
     * The final segment is the literal 100. Nothing in this enum treats it as a number; it is only
     * part of the compared text.
     */
    TAG_APP_EA_NEUEINRICHTEN_ANMELDEN_100("dslhilfe-app.ea.neueinrichten.anmelden.100"),
    // Umstellen
    TAG_APP_EA_UMSTELLEN_BEREITSTELLUNGJA("dslhilfe-app.ea.umstellen.bereitstellungJA"),
    /**
     * Umstellen texts mirror the Einrichten ones, with umstellen as the flow segment, so shared
     * endings such as bereitstellungNEIN still give a distinct text per flow.
     */
    TAG_APP_EA_UMSTELLEN_BEREITSTELLUNGNEIN("dslhilfe-app.ea.umstellen.bereitstellungNEIN"),
    TAG_APP_EA_UMSTELLEN_ZDEINGEBEN_SCANNEN("dslhilfe-app.ea.umstellen.ZDeingeben.scan"),
    TAG_APP_EA_UMSTELLEN_ZDEINGEBEN_MANUELL("dslhilfe-app.ea.umstellen.ZDeingeben.manuell"),
    /**
     * ZDmanuell.TOID appears only in the Umstellen block; the Einrichten block has no text with
     * this ending.
     */
    TAG_APP_EA_UMSTELLEN_ZDMANUELL_TOID("dslhilfe-app.ea.umstellen.ZDmanuell.TOID"),
    /**
     * In this tariff list only MagentaZH has DSL, Fiber and Info speed follow-ups, while
     * MagentaZHsurf gets just an Info follow-up. The Einrichten list also has DSL and Fiber
     * entries for MagentaZHsurf.
     */
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH("dslhilfe-app.ea.umstellen.Tarifauswahl.MagentaZH"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZHSURF("dslhilfe-app.ea.umstellen.Tarifauswahl.MagentaZHsurf"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_FIBER("dslhilfe-app.ea.umstellen.Tarifauswahl.Fiber"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_DSL("dslhilfe-app.ea.umstellen.Tarifauswahl.MagentaZH.Geschwindigkeit.DSL"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_FIBER("dslhilfe-app.ea.umstellen.Tarifauswahl.MagentaZH.Geschwindigkeit.Fiber"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_HYBRID("dslhilfe-app.ea.umstellen.Tarifauswahl.MagentaZH_Hybrid"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_ZHSTART("dslhilfe-app.ea.umstellen.Tarifauswahl.ZHStart"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_GESCHWINDIGKEIT_INFO("dslhilfe-app.ea.umstellen.Tarifauswahl.MagentaZH.Geschwindigkeit.Info"),
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZHSURF_GESCHWINDIGKEIT_INFO("dslhilfe-app.ea.umstellen.Tarifauswahl.MagentaZHsurf.Geschwindigkeit.Info"),
    /**
     * The identifier carries MAGENTAZH_INFO, yet the text is the general Tarifauswahl.Info with no
     * tariff segment. It has the same shape as TAG_APP_EA_NEUEINRICHTEN_TARIFAUSWAHL_INFO.
     */
    TAG_APP_EA_UMSTELLEN_TARIFAUSWAHL_MAGENTAZH_INFO("dslhilfe-app.ea.umstellen.Tarifauswahl.Info"),
    TAG_APP_EA_UMSTELLEN_VERKABELTJA("dslhilfe-app.ea.umstellen.verkabeltJA"),
    TAG_APP_EA_UMSTELLEN_VERKABELTNEIN("dslhilfe-app.ea.umstellen.verkabeltNEIN"),
    TAG_APP_EA_UMSTELLEN_VERKABELTNEIN_MAGENTAZH("dslhilfe-app.ea.umstellen.verkabeltNEIN.MagentaZH"),
    TAG_APP_EA_UMSTELLEN_VERKABELTNEIN_MAGENTAZH_HYBRID("dslhilfe-app.ea.umstellen.verkabeltNEIN.MagentaZH_Hybrid"),
    TAG_APP_EA_UMSTELLEN_VERKABELTNEIN_INFO("dslhilfe-app.ea.umstellen.verkabeltNEIN.Info"),
    TAG_APP_EA_UMSTELLEN_WLANMANUELL("dslhilfe-app.ea.umstellen.WLANmanuell"),
    TAG_APP_EA_UMSTELLEN_WLANSCANNEN("dslhilfe-app.ea.umstellen.WLANscannen"),
    /**
     * Same Erfolg.GeraeteVerbinden ending as in Einrichten. The device follow-ups below repeat the
     * same eight device words in the same declaration order.
     */
    TAG_APP_EA_UMSTELLEN_GERAETEVERBINDEN("dslhilfe-app.ea.umstellen.Erfolg.GeraeteVerbinden"),
    TAG_APP_EA_UMSTELLEN_GERAETEVERBINDEN_WLAN_COMPUTER("dslhilfe-app.ea.umstellen.WeitereGeraeteVerbinden.WLANcomputer"),
    TAG_APP_EA_UMSTELLEN_GERAETEVERBINDEN_WLAN_SMARTPHONE("dslhilfe-app.ea.umstellen.WeitereGeraeteVerbinden.WLANsmartphone"),
    TAG_APP_EA_UMSTELLEN_GERAETEVERBINDEN_PHONE("dslhilfe-app.ea.umstellen.WeitereGeraeteVerbinden.Telefon"),
    TAG_APP_EA_UMSTELLEN_GERAETEVERBINDEN_LAN("dslhilfe-app.ea.umstellen.WeitereGeraeteVerbinden.LANcomputer"),
    TAG_APP_EA_UMSTELLEN_GERAETEVERBINDEN_ENTERTAIN("dslhilfe-app.ea.umstellen.WeitereGeraeteVerbinden.Entertain"),
    TAG_APP_EA_UMSTELLEN_GERAETEVERBINDEN_POWERLINE("dslhilfe-app.ea.umstellen.WeitereGeraeteVerbinden.Powerline"),
    TAG_APP_EA_UMSTELLEN_GERAETEVERBINDEN_DEVOLO("dslhilfe-app.ea.umstellen.WeitereGeraeteVerbinden.Devolo"),
    TAG_APP_EA_UMSTELLEN_GERAETEVERBINDEN_BRIDGE("dslhilfe-app.ea.umstellen.WeitereGeraeteVerbinden.Bridge"),
    /**
     * This text has no Erfolg segment, so it is one level shallower than the Einrichten finish
     * entry.
     */
    TAG_APP_EA_UMSTELLEN_EINRICHTUNGBEENDEN("dslhilfe-app.ea.umstellen.EinrichtungBeenden"),
    TAG_APP_EA_UMSTELLEN_HOTLINE_ANGERUFEN("dslhilfe-app.ea.umstellen.Hotlinedialog.Angerufen"),
    TAG_APP_EA_UMSTELLEN_HOTLINE_MAGENTA_APP("dslhilfe-app.ea.umstellen.Hotlinedialog.MSapp"),
    /**
     * BNG and anmelden.100 close the Umstellen block with the same endings that close the
     * Einrichten block.
     */
    TAG_APP_EA_UMSTELLEN_BNG("dslhilfe-app.ea.umstellen.4speedportAnmelden.BNG"),
    TAG_APP_EA_UMSTELLEN_ANMELDEN_100("dslhilfe-app.ea.umstellen.anmelden.100"),

    /**
     * These two ea-level texts carry no flow segment, so one constant covers both the Einrichten
     * and the Umstellen flow.
     */
    TAG_APP_EA_ABBRUCH("dslhilfe-app.ea.Abbruch"),
    TAG_APP_EA_APPBEWERTUNG_APPBEWERTEN("dslhilfe-app.ea.AppBewertung.AppBewerten"),

    /**
     * Root of the meinspeedport area. Its children append one feature segment each, and several
     * features nest further under Liste, Hinweis, Version or PopUp levels.
     */
    TAG_APP_MEIN_SPEEDPORT("dslhilfe-app.meinspeedport"),
    TAG_APP_MEIN_SPEEDPORT_ROUTER_VERBINDEN_SCANNEN("dslhilfe-app.meinspeedport.RouterVerbinden.scannen"),
    TAG_APP_MEIN_SPEEDPORT_ROUTER_VERBINDEN_EINGEBEN("dslhilfe-app.meinspeedport.RouterVerbinden.eingeben"),
    TAG_APP_MEIN_SPEEDPORT_DATENVERBRAUCH("dslhilfe-app.meinspeedport.Datenverbrauch"),
    TAG_APP_MEIN_SPEEDPORT_MEHR_INFO("dslhilfe-app.meinspeedport.MehrInfo"),
    /**
     * Tarife nests under MehrInfo, one level below TAG_APP_MEIN_SPEEDPORT_MEHR_INFO.
     */
    TAG_APP_MEIN_SPEEDPORT_MEHR_INFO_TARIFE("dslhilfe-app.meinspeedport.MehrInfo.Tarife"), //Informationen zum Router - Tarif Link
    TAG_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETE("dslhilfe-app.meinspeedport.VerbundeneGeraete"),
    TAG_APP_MEIN_SPEEDPORT_SYSTEMMELDUNGEN("dslhilfe-app.meinspeedport.Systemmeldungen"),
    TAG_APP_MEIN_SPEEDPORT_TELEFONIE("dslhilfe-app.meinspeedport.Telefonie"),
    TAG_APP_MEIN_SPEEDPORT_ROUTER_NEUSTARTEN("dslhilfe-app.meinspeedport.RouterNeustarten"),
    TAG_APP_MEIN_SPEEDPORT_LTE_SIGNAL("dslhilfe-app.meinspeedport.LTEsignal"),
    TAG_APP_MEIN_SPEEDPORT_FIRMWARE("dslhilfe-app.meinspeedport.Firmware"),
    TAG_APP_MEIN_SPEEDPORT_PRIVATSPHAERE("dslhilfe-app.meinspeedport.Privatsphaere"),
    TAG_APP_MEIN_SPEEDPORT_SICHERUNG("dslhilfe-app.meinspeedport.Sicherung"),
    TAG_APP_MEIN_SPEEDPORT_WEBUI_AUFRUFEN("dslhilfe-app.meinspeedport.WebUIaufrufen"),
    TAG_APP_MEIN_SPEEDPORT_ROUTER_LOESCHEN("dslhilfe-app.meinspeedport.RouterLoeschen"),
    /**
     * The Liste children of VerbundeneGeraete split into Details, WLAN and LAN. The MeinWlan block
     * spells its lists Wlan and Kabel instead.
     */
    TAG_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETE_LISTE_DETAILS("dslhilfe-app.meinspeedport.VerbundeneGeraete.Liste.Details"),
    TAG_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETE_LISTE_WLAN("dslhilfe-app.meinspeedport.VerbundeneGeraete.Liste.WLAN"),
    TAG_APP_MEIN_SPEEDPORT_VERBUNDENE_GERAETE_LISTE_LAN("dslhilfe-app.meinspeedport.VerbundeneGeraete.Liste.LAN"),
    /**
     * aktualisieren and weiterleiten are the two list endings under Systemmeldungen.Liste.
     */
    TAG_APP_MEIN_SPEEDPORT_SYSTEMMELDUNGEN_LISTE_AKTUALISIEREN("dslhilfe-app.meinspeedport.Systemmeldungen.Liste.aktualisieren"),
    TAG_APP_MEIN_SPEEDPORT_SYSTEMMELDUNGEN_LISTE_WEITERLEITEN("dslhilfe-app.meinspeedport.Systemmeldungen.Liste.weiterleiten"),
    /**
     * Call lists come in ausgehend and eingehend halves of the same shape: a base entry, a
     * speichern entry, and the outcomes speichern.erfolg and speichern.fehler. Each half therefore
     * holds one action text and two outcome texts.
     */
    TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_AUSGEHEND("dslhilfe-app.meinspeedport.Telefonie.Liste.ausgehend"),
    TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_AUSGEHEND_SPEICHERN("dslhilfe-app.meinspeedport.Telefonie.Liste.ausgehend.speichern"),
    TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_AUSGEHEND_SPEICHERN_ERFOLG("dslhilfe-app.meinspeedport.Telefonie.Liste.ausgehend.speichern.erfolg"),
    TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_AUSGEHEND_SPEICHERN_FEHLER("dslhilfe-app.meinspeedport.Telefonie.Liste.ausgehend.speichern.fehler"),
    TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_EINGEHEND("dslhilfe-app.meinspeedport.Telefonie.Liste.eingehend"),
    TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_EINGEHEND_SPEICHERN("dslhilfe-app.meinspeedport.Telefonie.Liste.eingehend.speichern"),
    TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_EINGEHEND_SPEICHERN_ERFOLG("dslhilfe-app.meinspeedport.Telefonie.Liste.eingehend.speichern.erfolg"),
    TAG_APP_MEIN_SPEEDPORT_TELEFONIE_LISTE_EINGEHEND_SPEICHERN_FEHLER("dslhilfe-app.meinspeedport.Telefonie.Liste.eingehend.speichern.fehler"),
    /**
     * Restart, firmware and IP renewal share a three-text shape: an action ending (starten,
     * aktualisieren or erneuern), then separate erfolg and fehler endings.
     */
    TAG_APP_MEIN_SPEEDPORT_ROUTER_NEUSTARTEN_HINWEIS_STARTEN("dslhilfe-app.meinspeedport.RouterNeustarten.Hinweis.starten"),
    TAG_APP_MEIN_SPEEDPORT_ROUTER_NEUSTARTEN_HINWEIS_ERFOLG("dslhilfe-app.meinspeedport.RouterNeustarten.Hinweis.erfolg"),
    TAG_APP_MEIN_SPEEDPORT_ROUTER_NEUSTARTEN_HINWEIS_FEHLER("dslhilfe-app.meinspeedport.RouterNeustarten.Hinweis.fehler"),
    TAG_APP_MEIN_SPEEDPORT_FIRMWARE_VERSION_AKTUALISIEREN("dslhilfe-app.meinspeedport.Firmware.Version.aktualisieren"),
    TAG_APP_MEIN_SPEEDPORT_FIRMWARE_VERSION_ERFOLG("dslhilfe-app.meinspeedport.Firmware.Version.erfolg"),
    TAG_APP_MEIN_SPEEDPORT_FIRMWARE_VERSION_FEHLER("dslhilfe-app.meinspeedport.Firmware.Version.fehler"),
    /**
     * The segment IP-Adresse contains a hyphen. It is just part of the text, and getValue needs no
     * special handling because it compares whole strings.
     */
    TAG_APP_MEIN_SPEEDPORT_PRIVATSPHAERE_IPADRESSE_ERNEUERN("dslhilfe-app.meinspeedport.Privatsphaere.IP-Adresse.erneuern"),
    TAG_APP_MEIN_SPEEDPORT_PRIVATSPHAERE_IPADRESSE_ERFOLG("dslhilfe-app.meinspeedport.Privatsphaere.IP-Adresse.erfolg"),
    TAG_APP_MEIN_SPEEDPORT_PRIVATSPHAERE_IPADRESSE_FEHLER("dslhilfe-app.meinspeedport.Privatsphaere.IP-Adresse.fehler"),
    /**
     * ein and aus are the two endings of the Sicherung.automatisch entries.
     */
    TAG_APP_MEIN_SPEEDPORT_SICHERUNG_AUTOMATISCH_EIN("dslhilfe-app.meinspeedport.Sicherung.automatisch.ein"),
    TAG_APP_MEIN_SPEEDPORT_SICHERUNG_AUTOMATISCH_AUS("dslhilfe-app.meinspeedport.Sicherung.automatisch.aus"),
    /**
     * The RouterLoeschen.PopUp pair separates abbrechen from loeschen as distinct texts.
     */
    TAG_APP_MEIN_SPEEDPORT_ROUTER_LOESCHEN_POPUP_ABBRECHEN("dslhilfe-app.meinspeedport.RouterLoeschen.PopUp.abbrechen"),
    TAG_APP_MEIN_SPEEDPORT_ROUTER_LOESCHEN_POPUP_LOESCHEN("dslhilfe-app.meinspeedport.RouterLoeschen.PopUp.loeschen"),
    TAG_APP_MEIN_SPEEDPORT_LTESIGNAL_ANZEIGE_SCHWACH_LTEFINDER("dslhilfe-app.meinspeedport.LTEsignal.Anzeige.schwach.LTEfinder"),
    /**
     * The text places SmartHome.Link under a Details segment that the identifier leaves out.
     */
    TAG_APP_MEIN_SPEEDPORT_SMARTHOME_LINK("dslhilfe-app.meinspeedport.Details.SmartHome.Link"),

    /**
     * The first five MeinWlan texts start with dslhilfe-app.home.MeinWlan. The entries from
     * TAG_APP_MEIN_WLAN_HEIMNETZWERK_WLAN_INAKTIV_AKTIVIEREN onward start with
     * dslhilfe-app.MeinWlan, without home, so overview texts and detail texts share no common
     * prefix below the app name.
     */
    TAG_APP_MEIN_WLAN("dslhilfe-app.home.MeinWlan"),
    TAG_APP_MEIN_WLAN_UEBERSICHT_HEIMNETZWERK("dslhilfe-app.home.MeinWlan.uebersicht.Heimnetzwerk"),
    TAG_APP_MEIN_WLAN_UEBERSICHT_GASTNETZWERK("dslhilfe-app.home.MeinWlan.uebersicht.Gastnetzwerk"),
    TAG_APP_MEIN_WLAN_UEBERSICHT_VERBESSERN("dslhilfe-app.home.MeinWlan.uebersicht.Verbessern"),
    TAG_APP_MEIN_WLAN_UEBERSICHT_DATEN_EMPFANGEN("dslhilfe-app.home.MeinWlan.uebersicht.DatenEmpfangen"),

    /**
     * The Heimnetzwerk and Gastnetzwerk blocks run in parallel in the same feature order:
     * WlanInaktiv, RouterVerbinden, teilen, VerbundeneGeraete, NameSSID, Passwort and
     * autoDatenuebertragung. The guest block also adds Aktivieren, Deaktivieren and
     * Verfuegbarkeit.
     */
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_WLAN_INAKTIV_AKTIVIEREN("dslhilfe-app.MeinWlan.Heimnetzwerk.WlanInaktiv.aktivieren"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_ROUTER_VERBINDEN_SCANNEN("dslhilfe-app.MeinWlan.Heimnetzwerk.RouterVerbinden.scannen"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_ROUTER_VERBINDEN_EINGEBEN("dslhilfe-app.MeinWlan.Heimnetzwerk.RouterVerbinden.eingeben"),
    /**
     * teilen is the base sharing entry. teilenNFC and teilenWPS are sibling segments rather than
     * children of teilen, each followed by its own Starten ending.
     */
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN("dslhilfe-app.MeinWlan.Heimnetzwerk.teilen"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_NFC_STARTEN("dslhilfe-app.MeinWlan.Heimnetzwerk.teilenNFC.Starten"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_TEILEN_WPS_STARTEN("dslhilfe-app.MeinWlan.Heimnetzwerk.teilenWPS.Starten"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE("dslhilfe-app.MeinWlan.VerbundeneGeraete"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_WLAN("dslhilfe-app.MeinWlan.Heimnetzwerk.VerbundeneGeraete.Liste.Wlan"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_KABEL("dslhilfe-app.MeinWlan.Heimnetzwerk.VerbundeneGeraete.Liste.Kabel"),
    /**
     * Sperren sits under Liste.Details, while the unblock entry ends in entsperren.entsperren
     * directly under Liste. Its identifier ends in ACTION where the text repeats the word.
     */
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_DETAILS_SPERREN("dslhilfe-app.MeinWlan.Heimnetzwerk.VerbundeneGeraete.Liste.Details.Sperren"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_VERBUNDENE_GERAETE_LISTE_ENTSPERREN_ACTION("dslhilfe-app.MeinWlan.Heimnetzwerk.VerbundeneGeraete.Liste.entsperren.entsperren"),
    /**
     * Each NameSSID and Passwort group has four texts: the base entry, Bearbeiten.bearbeiten
     * (identifier suffix ACTION), Bearbeiten.Abbrechen, and a final anpassen entry under SSID or
     * PWD.
     */
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID("dslhilfe-app.MeinWlan.Heimnetzwerk.NameSSID"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID_BEARBEITEN_ACTION("dslhilfe-app.MeinWlan.Heimnetzwerk.NameSSID.Bearbeiten.bearbeiten"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID_BEARBEITEN_ABBRECHEN("dslhilfe-app.MeinWlan.Heimnetzwerk.NameSSID.Bearbeiten.Abbrechen"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_NAMESSID_BEARBEITEN_SSID_ANPASSEN("dslhilfe-app.MeinWlan.Heimnetzwerk.NameSSID.Bearbeiten.SSID.anpassen"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT("dslhilfe-app.MeinWlan.Heimnetzwerk.Passwort"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT_BEARBEITEN_ACTION("dslhilfe-app.MeinWlan.Heimnetzwerk.Passwort.Bearbeiten.bearbeiten"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT_BEARBEITEN_ABBRECHEN("dslhilfe-app.MeinWlan.Heimnetzwerk.Passwort.Bearbeiten.Abbrechen"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_PASSWORT_BEARBEITEN_PWD_ANPASSEN("dslhilfe-app.MeinWlan.Heimnetzwerk.Passwort.Bearbeiten.PWD.anpassen"),
    /**
     * Both networks offer the same two autoDatenuebertragung.bearbeiten endings, GastnetzAnpassen
     * and HeimnetzAnpassen. The network segment in front keeps the four texts apart.
     */
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_AUTO_DATENUEBERTRAGUNG("dslhilfe-app.MeinWlan.Heimnetzwerk.autoDatenuebertragung"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN_GASTNETZ_ANPASSEN("dslhilfe-app.MeinWlan.Heimnetzwerk.autoDatenuebertragung.bearbeiten.GastnetzAnpassen"),
    TAG_APP_MEIN_WLAN_HEIMNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN_HEIMNETZ_ANPASSEN("dslhilfe-app.MeinWlan.Heimnetzwerk.autoDatenuebertragung.bearbeiten.HeimnetzAnpassen"),

    /**
     * The guest block starts like the home block, differing only in the network segment:
     * Gastnetzwerk instead of Heimnetzwerk.
     */
    TAG_APP_MEIN_WLAN_GASTNETZWERK_WLAN_INAKTIV_AKTIVIEREN("dslhilfe-app.MeinWlan.Gastnetzwerk.WlanInaktiv.aktivieren"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_ROUTER_VERBINDEN_SCANNEN("dslhilfe-app.MeinWlan.Gastnetzwerk.RouterVerbinden.scannen"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_ROUTER_VERBINDEN_EINGEBEN("dslhilfe-app.MeinWlan.Gastnetzwerk.RouterVerbinden.eingeben"),
    /**
     * Aktivieren and Deaktivieren are capitalised and have no counterpart in the Heimnetzwerk
     * block.
     */
    TAG_APP_MEIN_WLAN_GASTNETZWERK_AKTIVIEREN("dslhilfe-app.MeinWlan.Gastnetzwerk.Aktivieren"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_DEAKTIVIEREN("dslhilfe-app.MeinWlan.Gastnetzwerk.Deaktivieren"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN("dslhilfe-app.MeinWlan.Gastnetzwerk.teilen"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_NFC_STARTEN("dslhilfe-app.MeinWlan.Gastnetzwerk.teilenNFC.Starten"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_TEILEN_WPS_STARTEN("dslhilfe-app.MeinWlan.Gastnetzwerk.teilenWPS.Starten"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE("dslhilfe-app.MeinWlan.VerbundeneGeraete"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_WLAN("dslhilfe-app.MeinWlan.VerbundeneGeraete.Liste.Wlan"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_KABEL("dslhilfe-app.MeinWlan.VerbundeneGeraete.Liste.Kabel"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_DETAILS_SPERREN("dslhilfe-app.MeinWlan.VerbundeneGeraete.Liste.Details.Sperren"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERBUNDENE_GERAETE_LISTE_ENTSPERREN_ACTION("dslhilfe-app.MeinWlan.Gastnetzwerk.VerbundeneGeraete.Liste.entsperren.entsperren"),
    /**
     * The guest NameSSID and Passwort groups repeat the four-text shape of the home block with
     * Gastnetzwerk as the network segment.
     */
    TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID("dslhilfe-app.MeinWlan.Gastnetzwerk.NameSSID"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID_BEARBEITEN_ACTION("dslhilfe-app.MeinWlan.Gastnetzwerk.NameSSID.Bearbeiten.bearbeiten"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID_BEARBEITEN_ABBRECHEN("dslhilfe-app.MeinWlan.Gastnetzwerk.NameSSID.Bearbeiten.Abbrechen"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_NAMESSID_BEARBEITEN_SSID_ANPASSEN("dslhilfe-app.MeinWlan.Gastnetzwerk.NameSSID.Bearbeiten.SSID.anpassen"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT("dslhilfe-app.MeinWlan.Gastnetzwerk.Passwort"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN_ACTION("dslhilfe-app.MeinWlan.Gastnetzwerk.Passwort.Bearbeiten.bearbeiten"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN_ABBRECHEN("dslhilfe-app.MeinWlan.Gastnetzwerk.Passwort.Bearbeiten.Abbrechen"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_PASSWORT_BEARBEITEN_PWD_ANPASSEN("dslhilfe-app.MeinWlan.Gastnetzwerk.Passwort.Bearbeiten.PWD.anpassen"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_AUTO_DATENUEBERTRAGUNG("dslhilfe-app.MeinWlan.Gastnetzwerk.autoDatenuebertragung"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN_GASTNETZ_ANPASSEN("dslhilfe-app.MeinWlan.Gastnetzwerk.autoDatenuebertragung.bearbeiten.GastnetzAnpassen"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_AUTO_DATENUEBERTRAGUNG_BEARBEITEN_HEIMNETZ_ANPASSEN("dslhilfe-app.MeinWlan.Gastnetzwerk.autoDatenuebertragung.bearbeiten.HeimnetzAnpassen"),

    /**
     * Each Verfuegbarkeit.Auswahl entry ends in anpassen after one of immer, groesser12h or
     * kleinerGleich12h. The enum only stores these texts and does not choose among them.
     */
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERFUEGBARKEIT("dslhilfe-app.MeinWlan.Gastnetzwerk.Verfuegbarkeit"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERFUEGBARKEIT_AUSWAHL_IMMER_ANPASSEN("dslhilfe-app.MeinWlan.Gastnetzwerk.Verfuegbarkeit.Auswahl.immer.anpassen"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERFUEGBARKEIT_AUSWAHL_GROESSER_12H_ANPASSEN("dslhilfe-app.MeinWlan.Gastnetzwerk.Verfuegbarkeit.Auswahl.groesser12h.anpassen"),
    TAG_APP_MEIN_WLAN_GASTNETZWERK_VERFUEGBARKEIT_AUSWAHL_KLEINERGLEICH_12h_ANPASSEN("dslhilfe-app.MeinWlan.Gastnetzwerk.Verfuegbarkeit.Auswahl.kleinerGleich12h.anpassen"),

    /**
     * Some ratgeber follow-up pages append a digit to the topic word, as in positionieren2 or
     * reichweite1 to reichweite4. The digit belongs to the segment and does not add a level.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER("dslhilfe-app.MeinWlan.verbessern.ratgeber"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN("dslhilfe-app.MeinWlan.verbessern.ratgeber.positionieren"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_2_TECHNIKER_BEAUFTRAGENG("dslhilfe-app.MeinWlan.verbessern.ratgeber.positionieren2.TechnikerBeauftragen"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_POSITIONIEREN_5_REICHWEITE_MESSEN("dslhilfe-app.MeinWlan.verbessern.ratgeber.positionieren5.ReichweiteMessen"),
    /**
     * stoerquellen, barrieren, Frequenzband, WLanStandard and AlteGeraete are single topic texts
     * with no numbered follow-ups.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_STOERQUELLEN("dslhilfe-app.MeinWlan.verbessern.ratgeber.stoerquellen"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_BARRIEREN("dslhilfe-app.MeinWlan.verbessern.ratgeber.barrieren"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE("dslhilfe-app.MeinWlan.verbessern.ratgeber.reichweite"),
    /**
     * The four reichweite entries differ only in that appended digit and share the TelekomShop
     * ending; the three AlteRouter entries below follow the same pattern.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_1_TELEKOM_SHOP("dslhilfe-app.MeinWlan.verbessern.ratgeber.reichweite1.TelekomShop"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_2_TELEKOM_SHOP("dslhilfe-app.MeinWlan.verbessern.ratgeber.reichweite2.TelekomShop"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_3_TELEKOM_SHOP("dslhilfe-app.MeinWlan.verbessern.ratgeber.reichweite3.TelekomShop"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_REICHWEITE_4_TELEKOM_SHOP("dslhilfe-app.MeinWlan.verbessern.ratgeber.reichweite4.TelekomShop"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FREQUENZBAND("dslhilfe-app.MeinWlan.verbessern.ratgeber.Frequenzband"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FUNKKANAL("dslhilfe-app.MeinWlan.verbessern.ratgeber.Funkkanal"),
    /**
     * Funkkanal2.KanalWechseln is the only numbered follow-up of the Funkkanal topic.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_FUNKKANAL_2_KANAL_WECHSELN("dslhilfe-app.MeinWlan.verbessern.ratgeber.Funkkanal2.KanalWechseln"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_WLAN_STANDARD("dslhilfe-app.MeinWlan.verbessern.ratgeber.WLanStandard"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteRouter"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER_1_TELEKOM_SHOP("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteRouter1.TelekomShop"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER_2_TELEKOM_SHOP("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteRouter2.TelekomShop"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_ROUTER_3_TELEKOM_SHOP("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteRouter3.TelekomShop"),
    TAG_APP_MEIN_WLAN_VERBESSERN_RATGEBER_ALTE_GERAETE("dslhilfe-app.MeinWlan.verbessern.ratgeber.AlteGeraete"),
    /**
     * GeschwindigkeitMessen has one cancel text under prozess and two result texts under Ergebnis,
     * all nested below this base text.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen"),
    TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN_PROZESS_ABBRECHEN("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.prozess.abbrechen"),
    TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN_ERGEBNIS_TIPSUNDTRICKS("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.Ergebnis.TippsUndTricks"),
    TAG_APP_MEIN_WLAN_VERBESSERN_GESCHWINDIGKEIT_MESSEN_ERGEBNIS_WIEDERHOLEN("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.Ergebnis.Wiederholen"),
    /**
     * KanalWechseln offers Automatisch and Manuell. The band choice ends in the bare numbers 5 and
     * 24, while the identifiers spell 5GHZ and 24GHZ.
     */
    TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN("dslhilfe-app.MeinWlan.verbessern.KanalWechseln"),
    TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_AUTOMATISCH("dslhilfe-app.MeinWlan.verbessern.KanalWechseln.Automatisch"),
    TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_MANUELL("dslhilfe-app.MeinWlan.verbessern.KanalWechseln.Manuell"),
    TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_FREQUENZBAND_5GHZ("dslhilfe-app.MeinWlan.verbessern.KanalWechseln.Frequenzband.5"),
    TAG_APP_MEIN_WLAN_VERBESSERN_KANAL_WECHSELN_FREQUENZBAND_24GHZ("dslhilfe-app.MeinWlan.verbessern.KanalWechseln.Frequenzband.24"),

    /**
     * Data receiving has a QR path and an NFC path. Each has an Uebersicht entry and a separate
     * Starten entry directly under DatenEmpfangen.
     */
    TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_UEBERSICHT_MEHR_INFO("dslhilfe-app.MeinWlan.DatenEmpfangen.Uebersicht.MehrInfo"),
    TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_UEBERSICHT_QR("dslhilfe-app.MeinWlan.DatenEmpfangen.Uebersicht.QR"),
    TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_QR_STARTEN("dslhilfe-app.MeinWlan.DatenEmpfangen.QR.Starten"),
    TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_UEBERSICHT_NFC("dslhilfe-app.MeinWlan.DatenEmpfangen.Uebersicht.NFC"),
    TAG_APP_MEIN_WLAN_DATEN_EMPFANGEN_NFC_STARTEN("dslhilfe-app.MeinWlan.DatenEmpfangen.NFC.Starten"),

    /**
     * Shares the menue segment with the other menu texts below but has no children of its own.
     */
    TAG_APP_MENUE_HOME("dslhilfe-app.menue.home"),

    /**
     * The menu entry uses the menue segment, but its follow-ups start directly with
     * geraeteAnschliessen, so this text is not their prefix.
     */
    TAG_APP_MENUE_GERAETEANSCHLIESSEN("dslhilfe-app.menue.geraeteAnschliessen"),
    /**
     * Four tariff variants plus an Info text for speedportAnschliessen. The tariff words here are
     * camel case (magentaZuhause, zuhauseStart), which differs from the MagentaZH forms in the ea
     * block, so the texts of the two areas never coincide.
     */
    TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_MAGENTAZUHAUSE("dslhilfe-app.geraeteAnschliessen.speedportAnschliessen.magentaZuhause"),
    TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_MAGENTAZUHAUSEHYBRID("dslhilfe-app.geraeteAnschliessen.speedportAnschliessen.magentaZuhauseHybrid"),
    TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_MAGENTAZUHAUSESURF("dslhilfe-app.geraeteAnschliessen.speedportAnschliessen.magentaZuhauseSurf"),
    TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_ZUHAUSESTART("dslhilfe-app.geraeteAnschliessen.speedportAnschliessen.zuhauseStart"),
    TAG_APP_GERAETEANSCHLIESSEN_SPEEDPORTANSCHLIESSEN_INFO("dslhilfe-app.geraeteAnschliessen.speedportAnschliessen.Info"),
    /**
     * computerWlan has info and DatenAnzeigen. Smartphones adds QR and NFC, each with a further
     * action (Anzeigen or starten) one level deeper.
     */
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_COMPUTERWLAN_INFO("dslhilfe-app.geraeteAnschliessen.weitereGeraete.computerWlan.info"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_COMPUTERWLAN_DATENANZEIGEN("dslhilfe-app.geraeteAnschliessen.weitereGeraete.computerWlan.DatenAnzeigen"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_INFO("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Smartphones.Info"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_DATENANZEIGEN("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Smartphones.DatenAnzeigen"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_QR("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Smartphones.QR"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_QR_ANZEIGEN("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Smartphones.QR.Anzeigen"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_NFC("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Smartphones.NFC"),
    TAG_APP_GERAETEANSCHLIESSEN_WEITEREGERAETE_SMARTPHONES_NFC_STARTEN("dslhilfe-app.geraeteAnschliessen.weitereGeraete.Smartphones.NFC.starten"),
    /**
     * Stands alone at the end of the geraeteAnschliessen group with a download ending.
     */
    TAG_APP_GERAETEANSCHLIESSEN_BEDIENUNGSANLEITUNG_DOWNLOAD("dslhilfe-app.geraeteAnschliessen.Bedienungsanleitung.download"),

    /**
     * Each hilfeServices option, speedtest, telekomHilft and hilfeVideos, has a base text and a
     * fortfahren child, so every option yields two distinct texts.
     */
    TAG_APP_MENUE_HILFESERVICES("dslhilfe-app.menue.hilfeServices"),
    TAG_APP_MENUE_HILFESERVICES_SPEEDTEST("dslhilfe-app.menue.hilfeServices.speedtest"),
    TAG_APP_MENUE_HILFESERVICES_SPEEDTEST_FORTFAHREN("dslhilfe-app.menue.hilfeServices.speedtest.fortfahren"),
    TAG_APP_MENUE_HILFESERVICES_TELEKOMHILFT("dslhilfe-app.menue.hilfeServices.telekomHilft"),
    TAG_APP_MENUE_HILFESERVICES_TELEKOMHILFT_FORTFAHREN("dslhilfe-app.menue.hilfeServices.telekomHilft.fortfahren"),
    TAG_APP_MENUE_HILFESERVICES_HILFEVIDEOS("dslhilfe-app.menue.hilfeServices.hilfeVideos"),
    TAG_APP_MENUE_HILFESERVICES_HILFEVIDEOS_FORTFAHREN("dslhilfe-app.menue.hilfeServices.hilfeVideos.fortfahren"),

    /**
     * Three contact actions under menue.kontakt. They are separate from the ea and fa rating texts
     * even though the word appBewerten recurs.
     */
    TAG_APP_MENUE_KONTAKT_APPEMPFEHLEN("dslhilfe-app.menue.kontakt.appEmpfehlen"),
    TAG_APP_MENUE_KONTAKT_APPBEWERTEN("dslhilfe-app.menue.kontakt.appBewerten"),
    TAG_APP_MENUE_KONTAKT_FEEDBACKGEBEN("dslhilfe-app.menue.kontakt.feedbackGeben"),

    /**
     * Both datenschutz entries end in an uppercase OFF; this enum has no ON ending for them.
     */
    TAG_APP_MENUE_DATENSCHUTZ_TRACKING_OFF("dslhilfe-app.menue.datenschutz.trackingOFF"),
    TAG_APP_MENUE_DATENSCHUTZ_PUSH_OFF("dslhilfe-app.menue.datenschutz.pushOFF"),

    /**
     * The segment stoerungsstatus_technikertermin contains an underscore and counts as one
     * segment. status.weiter is declared before its parent status, which affects only ordinal
     * order, not lookup.
     */
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_STATUS_WEITER("dslhilfe-app.menue.stoerungsstatus_technikertermin.status.weiter"),
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_STATUS("dslhilfe-app.menue.stoerungsstatus_technikertermin.status"),
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFO_TECHNIKER("dslhilfe-app.menue.stoerungsstatus_technikertermin.infoTechniker"),
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFOTECHNIKER_TERMIN_BEI_STOERUNG_WEITER("dslhilfe-app.menue.stoerungsstatus_technikertermin.infoTechniker.termin_bei_stoerung.weiter"),
    /**
     * The identifier skips INFOTECHNIKER and BEREITSTELLUNG, but the text runs through
     * infoTechniker.bereitstellung.weiterleitung.kundenservice.weiter. That makes it the longest
     * path in this block.
     */
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_STOERUNG_WEITERLEITUNG_KUNDENSERVICE_WEITER("dslhilfe-app.menue.stoerungsstatus_technikertermin.infoTechniker.bereitstellung.weiterleitung.kundenservice.weiter"),
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFOTECHNIKER_BEREITSTELLUNG("dslhilfe-app.menue.stoerungsstatus_technikertermin.infoTechniker.bereitstellung"),
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFOTECHNIKER_BEREITSTELLUNG_KUNDENSERVICEKONTAKTIEREN("dslhilfe-app.menue.stoerungsstatus_technikertermin.infoTechniker.bereitstellung.kundenserviceKontaktieren"),
    TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFOTECHNIKER_BEREITSTELLUNG_MSAPP("dslhilfe-app.menue.stoerungsstatus_technikertermin.infoTechniker.bereitstellung.MSapp"),

    /**
     * Starts with home.fa, while the fa entries below start with fa directly, so this text is not
     * their prefix.
     */
    TAG_APP_FA_HOME_FA("dslhilfe-app.home.fa"),

    /**
     * Sits above the three parallel blocks Internet, Telefonie and Entertain, each of which begins
     * with its own base text.
     */
    TAG_APP_FA_FEHLERBEHEBUNGSTARTEN("dslhilfe-app.fa.FehlerbehebungStarten"),

    /**
     * Internet, Telefonie and Entertain follow one template in this order: ProblemEingrenzung with
     * zuHause and unterwegs, Stoerungshilfe.Link, keinWLAN.FehlerBehoben Ja and Nein,
     * keinGeraetepasswort.Fehler, SpeedportErkannt.AnalyseStarten, two analysis rounds,
     * FehlerBehoben, Kundenservice, and device-specific VerbindungZuGeraeten entries. The blocks
     * differ in that last device part.
     */
    TAG_APP_FA_INTERNET("dslhilfe-app.fa.Internet"),
    /**
     * Declared inside the Internet block, but its text is fa.push.Link with no Internet segment.
     * Declaration position has no effect on lookup.
     */
    TAG_APP_FA_PUSH_LINK("dslhilfe-app.fa.push.Link"),
    TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_ZUHAUSE("dslhilfe-app.fa.Internet.ProblemEingrenzung.zuHause"),
    TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_UNTERWEGS("dslhilfe-app.fa.Internet.ProblemEingrenzung.unterwegs"),
    /**
     * The identifier includes PROBLEMEINGRENZUNG, but the text puts Stoerungshilfe.Link directly
     * under Internet. The Telefonie and Entertain entries have the same shape.
     */
    TAG_APP_FA_INTERNET_PROBLEMEINGRENZUNG_STOERUNGSHILFE_LINK("dslhilfe-app.fa.Internet.Stoerungshilfe.Link"),
    TAG_APP_FA_INTERNET_KEINWLAN_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Internet.keinWLAN.FehlerBehoben.Ja"),
    TAG_APP_FA_INTERNET_KEINWLAN_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Internet.keinWLAN.FehlerBehoben.Nein"),
    TAG_APP_FA_INTERNET_KEINGERAETEPASSWORT_FEHLER("dslhilfe-app.fa.Internet.keinGeraetepasswort.Fehler"),
    TAG_APP_FA_INTERNET_SPEEDPORTERKANNT_ANALYSESTARTEN("dslhilfe-app.fa.Internet.SpeedportErkannt.AnalyseStarten"),
    /**
     * Analyse1 and Analyse2 each list the same fifteen endings, and only the round segment
     * differs. keinFehler is declared ninth in round one and last in round two, which changes
     * ordinals but not lookup.
     */
    TAG_APP_FA_INTERNET_ANALYSE1_MASSENSTOERUNG("dslhilfe-app.fa.Internet.Analyse1.Massenstoerung"),
    TAG_APP_FA_INTERNET_ANALYSE1_WERKSZUSTAND("dslhilfe-app.fa.Internet.Analyse1.Werkszustand"),
    TAG_APP_FA_INTERNET_ANALYSE1_KEINEZD("dslhilfe-app.fa.Internet.Analyse1.keineZD"),
    TAG_APP_FA_INTERNET_ANALYSE1_FALSCHEZD("dslhilfe-app.fa.Internet.Analyse1.falscheZD"),
    TAG_APP_FA_INTERNET_ANALYSE1_KEINDSL("dslhilfe-app.fa.Internet.Analyse1.keinDSL"),
    TAG_APP_FA_INTERNET_ANALYSE1_KEINFIBERWAN("dslhilfe-app.fa.Internet.Analyse1.keinFiberWAN"),
    TAG_APP_FA_INTERNET_ANALYSE1_FWALT("dslhilfe-app.fa.Internet.Analyse1.FWalt"),
    TAG_APP_FA_INTERNET_ANALYSE1_MEHREREFEHLER("dslhilfe-app.fa.Internet.Analyse1.mehrereFehler"),
    TAG_APP_FA_INTERNET_ANALYSE1_KEINFEHLER("dslhilfe-app.fa.Internet.Analyse1.keinFehler"),
    TAG_APP_FA_INTERNET_ANALYSE1_KEINLTESIGNAL("dslhilfe-app.fa.Internet.Analyse1.keinLTEsignal"),
    TAG_APP_FA_INTERNET_ANALYSE1_KEINESIM("dslhilfe-app.fa.Internet.Analyse1.keineSIM"),
    TAG_APP_FA_INTERNET_ANALYSE1_FALSCHESIM("dslhilfe-app.fa.Internet.Analyse1.falscheSIM"),
    TAG_APP_FA_INTERNET_ANALYSE1_SIMGESPERRT("dslhilfe-app.fa.Internet.Analyse1.SIMgesperrt"),
    TAG_APP_FA_INTERNET_ANALYSE1_LTEGESPERRT("dslhilfe-app.fa.Internet.Analyse1.LTEgesperrt"),
    TAG_APP_FA_INTERNET_ANALYSE1_LTEDEAKTIV("dslhilfe-app.fa.Internet.Analyse1.LTEdeaktiv"),
    TAG_APP_FA_INTERNET_ANALYSE2_MASSENSTOERUNG("dslhilfe-app.fa.Internet.Analyse2.Massenstoerung"),
    TAG_APP_FA_INTERNET_ANALYSE2_WERKSZUSTAND("dslhilfe-app.fa.Internet.Analyse2.Werkszustand"),
    TAG_APP_FA_INTERNET_ANALYSE2_KEINEZD("dslhilfe-app.fa.Internet.Analyse2.keineZD"),
    TAG_APP_FA_INTERNET_ANALYSE2_FALSCHEZD("dslhilfe-app.fa.Internet.Analyse2.falscheZD"),
    /**
     * Example of case-insensitive lookup: getValue("DSLHILFE-APP.FA.INTERNET.ANALYSE2.KEINDSL")
     * returns this constant, because equalsIgnoreCase accepts any casing of the same characters.
     */
    TAG_APP_FA_INTERNET_ANALYSE2_KEINDSL("dslhilfe-app.fa.Internet.Analyse2.keinDSL"),
    TAG_APP_FA_INTERNET_ANALYSE2_KEINFIBERWAN("dslhilfe-app.fa.Internet.Analyse2.keinFiberWAN"),
    TAG_APP_FA_INTERNET_ANALYSE2_FWALT("dslhilfe-app.fa.Internet.Analyse2.FWalt"),
    TAG_APP_FA_INTERNET_ANALYSE2_MEHREREFEHLER("dslhilfe-app.fa.Internet.Analyse2.mehrereFehler"),
    TAG_APP_FA_INTERNET_ANALYSE2_KEINLTESIGNAL("dslhilfe-app.fa.Internet.Analyse2.keinLTEsignal"),
    TAG_APP_FA_INTERNET_ANALYSE2_KEINESIM("dslhilfe-app.fa.Internet.Analyse2.keineSIM"),
    TAG_APP_FA_INTERNET_ANALYSE2_FALSCHESIM("dslhilfe-app.fa.Internet.Analyse2.falscheSIM"),
    TAG_APP_FA_INTERNET_ANALYSE2_SIMGESPERRT("dslhilfe-app.fa.Internet.Analyse2.SIMgesperrt"),
    TAG_APP_FA_INTERNET_ANALYSE2_LTEGESPERRT("dslhilfe-app.fa.Internet.Analyse2.LTEgesperrt"),
    TAG_APP_FA_INTERNET_ANALYSE2_LTEDEAKTIV("dslhilfe-app.fa.Internet.Analyse2.LTEdeaktiv"),
    TAG_APP_FA_INTERNET_ANALYSE2_KEINFEHLER("dslhilfe-app.fa.Internet.Analyse2.keinFehler"),
    /**
     * FehlerBehoben Ja and Nein here hang directly under Internet, one level above the keinWLAN
     * and device-specific FehlerBehoben pairs.
     */
    TAG_APP_FA_INTERNET_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Internet.FehlerBehoben.Ja"),
    TAG_APP_FA_INTERNET_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Internet.FehlerBehoben.Nein"),
    /**
     * Kundenservice ends in anrufen or MSapp. MSapp also ends texts in the ea and technician
     * blocks, but their different prefixes keep every text distinct.
     */
    TAG_APP_FA_INTERNET_KUNDENSERVICE_ANRUFEN("dslhilfe-app.fa.Internet.Kundenservice.anrufen"),
    TAG_APP_FA_INTERNET_KUNDENSERVICE_MSAPP("dslhilfe-app.fa.Internet.Kundenservice.MSapp"),
    /**
     * Internet device checks: Computer splits into LAN, WLAN, Powerline and Devolo, then a Reboot
     * triple (Start, Fehler, Erfolg) and a FehlerBehoben pair. Smartphone has only the Reboot
     * triple and the FehlerBehoben pair.
     */
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_LAN("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer.LAN"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_WLAN("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer.WLAN"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_POWERLINE("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer.Powerline"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_DEVOLO("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer.Devolo"),
    /**
     * Reboot texts are declared Start, Fehler, Erfolg, while the meinspeedport triples run start,
     * erfolg, fehler. Declaration order here fixes only ordinals.
     */
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_START("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer.Reboot.Start"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_FEHLER("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer.Reboot.Fehler"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_ERFOLG("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer.Reboot.Erfolg"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer.FehlerBehoben.Ja"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Computer.FehlerBehoben.Nein"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_START("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Smartphone.Reboot.Start"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_FEHLER("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Smartphone.Reboot.Fehler"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_ERFOLG("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Smartphone.Reboot.Erfolg"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Smartphone.FehlerBehoben.Ja"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Internet.VerbindungZuGeraeten.Smartphone.FehlerBehoben.Nein"),

    /**
     * Same template as the Internet block, with Telefonie as the area segment, so every shared
     * ending yields a separate text.
     */
    TAG_APP_FA_TELEFONIE("dslhilfe-app.fa.Telefonie"),
    TAG_APP_FA_TELEFONIE_PROBLEMEINGRENZUNG_ZUHAUSE("dslhilfe-app.fa.Telefonie.ProblemEingrenzung.zuHause"),
    TAG_APP_FA_TELEFONIE_PROBLEMEINGRENZUNG_UNTERWEGS("dslhilfe-app.fa.Telefonie.ProblemEingrenzung.unterwegs"),
    TAG_APP_FA_TELEFONIE_PROBLEMEINGRENZUNG_STOERUNGSHILFE_LINK("dslhilfe-app.fa.Telefonie.Stoerungshilfe.Link"),
    TAG_APP_FA_TELEFONIE_KEINWLAN_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Telefonie.keinWLAN.FehlerBehoben.Ja"),
    TAG_APP_FA_TELEFONIE_KEINWLAN_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Telefonie.keinWLAN.FehlerBehoben.Nein"),
    TAG_APP_FA_TELEFONIE_KEINGERAETEPASSWORT_FEHLER("dslhilfe-app.fa.Telefonie.keinGeraetepasswort.Fehler"),
    TAG_APP_FA_TELEFONIE_SPEEDPORTERKANNT_ANALYSESTARTEN("dslhilfe-app.fa.Telefonie.SpeedportErkannt.AnalyseStarten"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_MASSENSTOERUNG("dslhilfe-app.fa.Telefonie.Analyse1.Massenstoerung"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_WERKSZUSTAND("dslhilfe-app.fa.Telefonie.Analyse1.Werkszustand"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_KEINEZD("dslhilfe-app.fa.Telefonie.Analyse1.keineZD"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_FALSCHEZD("dslhilfe-app.fa.Telefonie.Analyse1.falscheZD"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_KEINDSL("dslhilfe-app.fa.Telefonie.Analyse1.keinDSL"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_KEINFIBERWAN("dslhilfe-app.fa.Telefonie.Analyse1.keinFiberWAN"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_FWALT("dslhilfe-app.fa.Telefonie.Analyse1.FWalt"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_MEHREREFEHLER("dslhilfe-app.fa.Telefonie.Analyse1.mehrereFehler"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_KEINFEHLER("dslhilfe-app.fa.Telefonie.Analyse1.keinFehler"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_KEINLTESIGNAL("dslhilfe-app.fa.Telefonie.Analyse1.keinLTEsignal"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_KEINESIM("dslhilfe-app.fa.Telefonie.Analyse1.keineSIM"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_FALSCHESIM("dslhilfe-app.fa.Telefonie.Analyse1.falscheSIM"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_SIMGESPERRT("dslhilfe-app.fa.Telefonie.Analyse1.SIMgesperrt"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_LTEGESPERRT("dslhilfe-app.fa.Telefonie.Analyse1.LTEgesperrt"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_LTEDEAKTIV("dslhilfe-app.fa.Telefonie.Analyse1.LTEdeaktiv"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_MASSENSTOERUNG("dslhilfe-app.fa.Telefonie.Analyse2.Massenstoerung"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_WERKSZUSTAND("dslhilfe-app.fa.Telefonie.Analyse2.Werkszustand"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_KEINEZD("dslhilfe-app.fa.Telefonie.Analyse2.keineZD"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_FALSCHEZD("dslhilfe-app.fa.Telefonie.Analyse2.falscheZD"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_KEINDSL("dslhilfe-app.fa.Telefonie.Analyse2.keinDSL"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_KEINFIBERWAN("dslhilfe-app.fa.Telefonie.Analyse2.keinFiberWAN"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_FWALT("dslhilfe-app.fa.Telefonie.Analyse2.FWalt"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_MEHREREFEHLER("dslhilfe-app.fa.Telefonie.Analyse2.mehrereFehler"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_KEINLTESIGNAL("dslhilfe-app.fa.Telefonie.Analyse2.keinLTEsignal"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_KEINESIM("dslhilfe-app.fa.Telefonie.Analyse2.keineSIM"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_FALSCHESIM("dslhilfe-app.fa.Telefonie.Analyse2.falscheSIM"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_SIMGESPERRT("dslhilfe-app.fa.Telefonie.Analyse2.SIMgesperrt"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_LTEGESPERRT("dslhilfe-app.fa.Telefonie.Analyse2.LTEgesperrt"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_LTEDEAKTIV("dslhilfe-app.fa.Telefonie.Analyse2.LTEdeaktiv"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_KEINFEHLER("dslhilfe-app.fa.Telefonie.Analyse2.keinFehler"),
    TAG_APP_FA_TELEFONIE_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Telefonie.FehlerBehoben.Ja"),
    TAG_APP_FA_TELEFONIE_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Telefonie.FehlerBehoben.Nein"),
    TAG_APP_FA_TELEFONIE_KUNDENSERVICE_ANRUFEN("dslhilfe-app.fa.Telefonie.Kundenservice.anrufen"),
    TAG_APP_FA_TELEFONIE_KUNDENSERVICE_MSAPP("dslhilfe-app.fa.Telefonie.Kundenservice.MSapp"),
    /**
     * This device part names phone kinds (TelMitBasis, TelOhneBasis, Analog) instead of computer
     * links. It also adds abgehend and eingehend answers, each with Ja and Nein.
     */
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_TELMITBASIS("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.TelMitBasis"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_TELOHNEBASIS("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.TelOhneBasis"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ANALOG("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.Analog"),
    /**
     * This Reboot triple hangs directly under VerbindungZuGeraeten with no device segment, unlike
     * the Internet and Entertain reboots.
     */
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_START("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.Reboot.Start"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_FEHLER("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.Reboot.Fehler"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_ERFOLG("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.Reboot.Erfolg"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ABGEHEND_JA("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.abgehend.Ja"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ABGEHEND_NEIN("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.abgehend.Nein"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_EINGEHEND_JA("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.eingehend.Ja"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_EINGEHEND_NEIN("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.eingehend.Nein"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.Computer.FehlerBehoben.Ja"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Telefonie.VerbindungZuGeraeten.Computer.FehlerBehoben.Nein"),

    /**
     * Same template again, with Entertain as the area segment.
     */
    TAG_APP_FA_ENTERTAIN("dslhilfe-app.fa.Entertain"),
    TAG_APP_FA_ENTERTAIN_PROBLEMEINGRENZUNG_ZUHAUSE("dslhilfe-app.fa.Entertain.ProblemEingrenzung.zuHause"),
    TAG_APP_FA_ENTERTAIN_PROBLEMEINGRENZUNG_UNTERWEGS("dslhilfe-app.fa.Entertain.ProblemEingrenzung.unterwegs"),
    TAG_APP_FA_ENTERTAIN_PROBLEMEINGRENZUNG_STOERUNGSHILFE_LINK("dslhilfe-app.fa.Entertain.Stoerungshilfe.Link"),
    TAG_APP_FA_ENTERTAIN_KEINWLAN_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Entertain.keinWLAN.FehlerBehoben.Ja"),
    TAG_APP_FA_ENTERTAIN_KEINWLAN_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Entertain.keinWLAN.FehlerBehoben.Nein"),
    TAG_APP_FA_ENTERTAIN_KEINGERAETEPASSWORT_FEHLER("dslhilfe-app.fa.Entertain.keinGeraetepasswort.Fehler"),
    TAG_APP_FA_ENTERTAIN_SPEEDPORTERKANNT_ANALYSESTARTEN("dslhilfe-app.fa.Entertain.SpeedportErkannt.AnalyseStarten"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_MASSENSTOERUNG("dslhilfe-app.fa.Entertain.Analyse1.Massenstoerung"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_WERKSZUSTAND("dslhilfe-app.fa.Entertain.Analyse1.Werkszustand"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINEZD("dslhilfe-app.fa.Entertain.Analyse1.keineZD"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_FALSCHEZD("dslhilfe-app.fa.Entertain.Analyse1.falscheZD"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINDSL("dslhilfe-app.fa.Entertain.Analyse1.keinDSL"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINFIBERWAN("dslhilfe-app.fa.Entertain.Analyse1.keinFiberWAN"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_FWALT("dslhilfe-app.fa.Entertain.Analyse1.FWalt"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_MEHREREFEHLER("dslhilfe-app.fa.Entertain.Analyse1.mehrereFehler"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINFEHLER("dslhilfe-app.fa.Entertain.Analyse1.keinFehler"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINLTESIGNAL("dslhilfe-app.fa.Entertain.Analyse1.keinLTEsignal"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINESIM("dslhilfe-app.fa.Entertain.Analyse1.keineSIM"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_FALSCHESIM("dslhilfe-app.fa.Entertain.Analyse1.falscheSIM"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_SIMGESPERRT("dslhilfe-app.fa.Entertain.Analyse1.SIMgesperrt"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_LTEGESPERRT("dslhilfe-app.fa.Entertain.Analyse1.LTEgesperrt"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_LTEDEAKTIV("dslhilfe-app.fa.Entertain.Analyse1.LTEdeaktiv"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_MASSENSTOERUNG("dslhilfe-app.fa.Entertain.Analyse2.Massenstoerung"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_WERKSZUSTAND("dslhilfe-app.fa.Entertain.Analyse2.Werkszustand"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINEZD("dslhilfe-app.fa.Entertain.Analyse2.keineZD"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_FALSCHEZD("dslhilfe-app.fa.Entertain.Analyse2.falscheZD"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINDSL("dslhilfe-app.fa.Entertain.Analyse2.keinDSL"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINFIBERWAN("dslhilfe-app.fa.Entertain.Analyse2.keinFiberWAN"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_FWALT("dslhilfe-app.fa.Entertain.Analyse2.FWalt"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_MEHREREFEHLER("dslhilfe-app.fa.Entertain.Analyse2.mehrereFehler"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINLTESIGNAL("dslhilfe-app.fa.Entertain.Analyse2.keinLTEsignal"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINESIM("dslhilfe-app.fa.Entertain.Analyse2.keineSIM"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_FALSCHESIM("dslhilfe-app.fa.Entertain.Analyse2.falscheSIM"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_SIMGESPERRT("dslhilfe-app.fa.Entertain.Analyse2.SIMgesperrt"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_LTEGESPERRT("dslhilfe-app.fa.Entertain.Analyse2.LTEgesperrt"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_LTEDEAKTIV("dslhilfe-app.fa.Entertain.Analyse2.LTEdeaktiv"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINFEHLER("dslhilfe-app.fa.Entertain.Analyse2.keinFehler"),
    TAG_APP_FA_ENTERTAIN_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Entertain.FehlerBehoben.Ja"),
    TAG_APP_FA_ENTERTAIN_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Entertain.FehlerBehoben.Nein"),
    TAG_APP_FA_ENTERTAIN_KUNDENSERVICE_ANRUFEN("dslhilfe-app.fa.Entertain.Kundenservice.anrufen"),
    TAG_APP_FA_ENTERTAIN_KUNDENSERVICE_MSAPP("dslhilfe-app.fa.Entertain.Kundenservice.MSapp"),
    /**
     * Entertain device checks split into LAN and Powerline branches, each with its own Reboot
     * triple and FehlerBehoben pair. Devolo is a single entry with no follow-ups.
     */
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.LAN"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_START("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.LAN.Reboot.Start"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_FEHLER("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.LAN.Reboot.Fehler"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_ERFOLG("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.LAN.Reboot.Erfolg"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.LAN.FehlerBehoben.Ja"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.LAN.FehlerBehoben.Nein"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.Powerline"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_DEVOLO("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.Devolo"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_START("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.Powerline.Reboot.Start"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_FEHLER("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.Powerline.Reboot.Fehler"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_ERFOLG("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.Powerline.Reboot.Erfolg"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_FEHLERBEHOBEN_JA("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.Powerline.FehlerBehoben.Ja"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_FEHLERBEHOBEN_NEIN("dslhilfe-app.fa.Entertain.VerbindungZuGeraeten.Powerline.FehlerBehoben.Nein"),

    /**
     * The fa rating answers, lowercase throughout, are distinct from the ea AppBewertung text.
     */
    TAG_APP_FA_APPBEWERTEN_JA("dslhilfe-app.fa.appbewerten.ja"),
    TAG_APP_FA_APPBEWERTEN_NEIN("dslhilfe-app.fa.appbewerten.nein"),

    //Technische Fehler
    TAG_TECHNISCHER_FEHLER_TR64_GETSECURITYPORT_FAILED("dslhilfe-app.android.TechnischerFehler.TR64.GetSecurityPortFailed.%routermodel%"),

    /**
     * Every text from here through the NFCReader entries starts with
     * dslhilfe-app.android.TechnischerFehler, and many contain percent-delimited tokens. The enum
     * stores tokens verbatim and substitutes nothing, so getValue only matches the raw template.
     * For example, replacing %routermodel%, %action% and %errorcode% with A, B and C gives a text
     * ending TR64v1.Network.A.B.C, for which getValue returns null.
     */
    TAG_TECHNISCHER_FEHLER_TR64_V1_NETWORK_ERROR("dslhilfe-app.android.TechnischerFehler.TR64v1.Network.%routermodel%.%action%.%errorcode%"),
    /**
     * The v1 fault template names its second token %serviceaction%, where the network template
     * uses %action%, and it ends in %faultcode% rather than %errorcode%.
     */
    TAG_TECHNISCHER_FEHLER_TR64_V1_FAULT("dslhilfe-app.android.TechnischerFehler.TR64v1.Fault.%routermodel%.%serviceaction%.%faultcode%"),

    /**
     * The v2 templates repeat the v1 shape under TR64v2 and append a fourth token, %methodname%.
     * Both v2 templates use %action% as the second token.
     */
    TAG_TECHNISCHER_FEHLER_TR64_V2_NETWORK_ERROR("dslhilfe-app.android.TechnischerFehler.TR64v2.Network.%routermodel%.%action%.%errorcode%.%methodname%"),
    TAG_TECHNISCHER_FEHLER_TR64_V2_FAULT("dslhilfe-app.android.TechnischerFehler.TR64v2.Fault.%routermodel%.%action%.%faultcode%.%methodname%"),

    /**
     * The ACS network and fault templates carry %routermodel% and %path%. The three timeout
     * templates carry only %routermodel%, after their step names DeviceReady, ProvisionVoip and
     * ARKFlow.
     */
    TAG_TECHNISCHER_FEHLER_ACS_NETWORK("dslhilfe-app.android.TechnischerFehler.ACS.Network.%routermodel%.%path%"),
    TAG_TECHNISCHER_FEHLER_ACS_FAULT("dslhilfe-app.android.TechnischerFehler.ACS.Fault.%routermodel%.%path%"),
    TAG_TECHNISCHER_FEHLER_ACS_DEVICEREADY_TIMEOUT("dslhilfe-app.android.TechnischerFehler.ACS.DeviceReady.Timeout.%routermodel%"),
    TAG_TECHNISCHER_FEHLER_ACS_PROVISIONVOIP_TIMEOUT("dslhilfe-app.android.TechnischerFehler.ACS.ProvisionVoip.Timeout.%routermodel%"),
    TAG_TECHNISCHER_FEHLER_ACS_ARKFLOW_TIMEOUT("dslhilfe-app.android.TechnischerFehler.ACS.ARKFlow.Timeout.%routermodel%"),

    /**
     * The OneBackend network and fault templates carry only %path%. NoToken and NoUserID are fixed
     * texts with no tokens.
     */
    TAG_TECHNISCHER_FEHLER_ONEBACKEND_NETWORK_ERROR("dslhilfe-app.android.TechnischerFehler.OneBackend.Network.%path%"),
    TAG_TECHNISCHER_FEHLER_ONEBACKEND_NETWORK_FAULT("dslhilfe-app.android.TechnischerFehler.OneBackend.Fault.%path%"),
    TAG_TECHNISCHER_FEHLER_ONEBACKEND_NOTOKEN("dslhilfe-app.android.TechnischerFehler.OneBackend.NoToken"),
    TAG_TECHNISCHER_FEHLER_ONEBACKEND_NO_USERID("dslhilfe-app.android.TechnischerFehler.OneBackend.NoUserID"),

    TAG_TECHNISCHER_FEHLER_SPEEDTEST_EINSTELLUNGEN_NETWORK("dslhilfe-app.android.TechnischerFehler.Speedtest.Einstellungen.Network%exception%"),
    /**
     * Each speedtest template ends in %exception% after its phase name: DownloadTest, UploadTest
     * or PingTest.
     */
    TAG_TECHNISCHER_FEHLER_SPEEDTEST_DOWNLOADTEST_NETWORK("dslhilfe-app.android.TechnischerFehler.Speedtest.DownloadTest.Network.%exception%"),
    TAG_TECHNISCHER_FEHLER_SPEEDTEST_UPLOADTEST_NETWORK("dslhilfe-app.android.TechnischerFehler.Speedtest.UploadTest.Network.%exception%"),
    TAG_TECHNISCHER_FEHLER_SPEEDTEST_PINGTEST_NETWORK("dslhilfe-app.android.TechnischerFehler.Speedtest.PingTest.Network.%exception%"),

    /**
     * The FirmwareUpdate network template carries %exception%. The InvalidSignature and
     * XMLMalformed entries are fixed texts.
     */
    TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_NETWORK("dslhilfe-app.android.TechnischerFehler.FirmwareUpdate.Network.%exception%"),
    TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_INVALID_SIGNATURE("dslhilfe-app.android.TechnischerFehler.FirmwareUpdate.InvalidSignature"),
    TAG_TECHNISCHER_FEHLER_FIRMWARE_UPDATE_XML_MALFORMED("dslhilfe-app.android.TechnischerFehler.FirmwareUpdate.XMLMalformed"),

    /**
     * Manuals.Network and WifiManager.AutoJoinFailed are fixed texts with no tokens.
     */
    TAG_TECHNISCHER_FEHLER_MANUALS_NETWORK("dslhilfe-app.android.TechnischerFehler.Manuals.Network"),

    TAG_TECHNISCHER_FEHLER_WIFIMANAGER_AUTOJOIN_FAILED("dslhilfe-app.android.TechnischerFehler.WifiManager.AutoJoinFailed"),

    TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_UNSUPPORTED_ROUTER("dslhilfe-app.android.TechnischerFehler.RouterDiscovery.UnsupportedRouter.%routermodel"),
    TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_UNSUPPORTED_FIRMWARE("dslhilfe-app.android.TechnischerFehler.RouterDiscovery.UnsupportedFirmware.%routermodel.%firmwareversion%"),
    TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_ANCIENT_ROUTER("dslhilfe-app.android.TechnischerFehler.RouterDiscovery.AncientRouter.%routermodel"),
    /**
     * WrongDevicePassword, NoWifi, NoRouterFound, OnlySpeedportsAllowed and TR64Error are fixed
     * RouterDiscovery texts with no tokens.
     */
    TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_WRONG_DEVICE_PASSWORD("dslhilfe-app.android.TechnischerFehler.RouterDiscovery.WrongDevicePassword"),
    TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_NO_WIFI("dslhilfe-app.android.TechnischerFehler.RouterDiscovery.NoWifi"),
    TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_NO_ROUTER_FOUND("dslhilfe-app.android.TechnischerFehler.RouterDiscovery.NoRouterFound"),
    TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_ONLY_SPEEDPORTS_ALLOWED("dslhilfe-app.android.TechnischerFehler.RouterDiscovery.OnlySpeedportsAllowed"),
    TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_TR64_ERROR("dslhilfe-app.android.TechnischerFehler.RouterDiscovery.TR64Error"),

    /**
     * The SSDP socket and timeout texts are fixed and nest under DeviceDiscovery.SSDP.
     */
    TAG_TECHNISCHER_FEHLER_DEVICEDISCOVERY_SSDP_SOCKET_ERROR("dslhilfe-app.android.TechnischerFehler.DeviceDiscovery.SSDP.SocketError"),
    TAG_TECHNISCHER_FEHLER_DEVICEDISCOVERY_SSDP_DETECTION_TIMEOUT("dslhilfe-app.android.TechnischerFehler.DeviceDiscovery.SSDP.DetectionTimeout"),

    /**
     * All four NFCReader texts are fixed. NotEnabledPush is a single segment, not a child of
     * NotEnabled.
     */
    TAG_TECHNISCHER_FEHLER_NFCREADER_ERROR("dslhilfe-app.android.TechnischerFehler.NFCReader.Error"),
    TAG_TECHNISCHER_FEHLER_NFCREADER_NOT_AVAILABLE("dslhilfe-app.android.TechnischerFehler.NFCReader.NotAvailable"),
    TAG_TECHNISCHER_FEHLER_NFCREADER_NOT_ENABLED("dslhilfe-app.android.TechnischerFehler.NFCReader.NotEnabled"),
    TAG_TECHNISCHER_FEHLER_NFCREADER_NOT_ENABLED_PUSH("dslhilfe-app.android.TechnischerFehler.NFCReader.NotEnabledPush"),

    /**
     * Consent answers come in four areas: meinspeedport, fa, MeinWlan GeschwindigkeitMessen and
     * MeinWlan ReichweiteMessen. Each has Nutzungsbericht and AppVerbessern, answered erlauben or
     * nichtJetzt, for sixteen texts. The identifiers here say MEIN_ROUTER while the text says
     * meinspeedport.
     */
    TAG_APP_MEIN_ROUTER_NUTZUNGSBERICHT_ERLAUBEN("dslhilfe-app.meinspeedport.Nutzungsbericht.erlauben"),
    TAG_APP_MEIN_ROUTER_NUTZUNGSBERICHT_NICHT_JETZT("dslhilfe-app.meinspeedport.Nutzungsbericht.nichtJetzt"),
    TAG_APP_MEIN_ROUTER_APP_VERBESSERN_ERLAUBEN("dslhilfe-app.meinspeedport.AppVerbessern.erlauben"),
    TAG_APP_MEIN_ROUTER_APP_VERBESSERN_NICHT_JETZT("dslhilfe-app.meinspeedport.AppVerbessern.nichtJetzt"),

    TAG_APP_FEHLERASSISTENT_NUTZUNGSBERICHT_ERLAUBEN("dslhilfe-app.fa.Nutzungsbericht.erlauben"),
    /**
     * The identifier says NICHT_ERLAUBEN, but the text ends in nichtJetzt, like the other decline
     * entries.
     */
    TAG_APP_FEHLERASSISTENT_NUTZUNGSBERICHT_NICHT_ERLAUBEN("dslhilfe-app.fa.Nutzungsbericht.nichtJetzt"),
    TAG_APP_FEHLERASSISTENT_APP_VERBESSERN_ERLAUBEN("dslhilfe-app.fa.AppVerbessern.erlauben"),
    TAG_APP_FEHLERASSISTENT_APP_VERBESSERN_NICHT_JETZT("dslhilfe-app.fa.AppVerbessern.nichtJetzt"),

    /**
     * Both MeinWlan consent groups nest under verbessern and reuse the GeschwindigkeitMessen and
     * ReichweiteMessen segments found in the ratgeber and speed texts.
     */
    TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_MESSEN_NUTZUNGSBERICHT_ERLAUBEN("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.Nutzungsbericht.erlauben"),
    TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_MESSEN_NUTZUNGSBERICHT_NICHT_JETZT("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.Nutzungsbericht.nichtJetzt"),
    TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_MESSEN_APP_VERBESSERN_ERLAUBEN("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.AppVerbessern.erlauben"),
    TAG_APP_MEIN_WLAN_GESCHWINDIGKEIT_MESSEN_APP_VERBESSERN_NICHT_JETZT("dslhilfe-app.MeinWlan.verbessern.GeschwindigkeitMessen.AppVerbessern.nichtJetzt"),

    TAG_APP_MEIN_WLAN_REICHWEITE_MESSEN_NUTZUNGSBERICHT_ERLAUBEN("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Nutzungsbericht.erlauben"),
    TAG_APP_MEIN_WLAN_REICHWEITE_MESSEN_NUTZUNGSBERICHT_NICHT_JETZT("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.Nutzungsbericht.nichtJetzt"),
    TAG_APP_MEIN_WLAN_REICHWEITE_MESSEN_APP_VERBESSERN_ERLAUBEN("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.AppVerbessern.erlauben"),
    TAG_APP_MEIN_WLAN_REICHWEITE_MESSEN_APP_VERBESSERN_NICHT_JETZT("dslhilfe-app.MeinWlan.verbessern.ReichweiteMessen.AppVerbessern.nichtJetzt"),

    /**
     * The text is a single hyphen with no dots, so it cannot coincide with any dotted text;
     * getValue("-") returns this constant.
     */
    TAG_APP_DUMMY("-"),
    /**
     * These three texts are free phrases with spaces rather than dotted paths, and the middle one
     * contains the letter ü. getValue still finds them: "routererkennung ERFOLGREICH" returns
     * TAG_ROUTER_DETECTION_SUCCESSFUL because equalsIgnoreCase compares character by character,
     * ignoring case.
     */
    TAG_APP_EA_EINRICHTEN_INFO("EEA Einrichten Info"),
    TAG_APP_FA_NEUSTART_SKIP("Router-Neustart übersprungen"),
    TAG_ROUTER_DETECTION_SUCCESSFUL("Routererkennung erfolgreich"),

    /**
     * The tr064 group uses a lowercase tr064 segment directly under the app prefix and is separate
     * from the TechnischerFehler TR64 templates. Its five endings are fixed texts without tokens.
     */
    TAG_APP_TR064_SUCCESS("dslhilfe-app.tr064.erfolg"),
    TAG_APP_TR064_SET_USERNAME_FORMAT( "dslhilfe-app.tr064.setusernameformat"),
    TAG_APP_TR064_NO_WAN_AUTOCONNECT("dslhilfe-app.tr064.nowanautoconnect"),
    TAG_APP_TR064_ERROR("dslhilfe-app.tr064.fehler"),
    TAG_APP_TR064_TRACE("dslhilfe-app.tr064.trace"),

    TAG_APP_EA_NEUEINRICHTEN_AAK_START(""),
    TAG_APP_EA_NEUEINRICHTEN_AAK_ERFOLG(""),
    TAG_APP_EA_NEUEINRICHTEN_AAK_FEHLER("");

    /**
     * Holds the tag text passed to the constructor. It is unrelated to Enum.name(), which still
     * returns the Java identifier such as TAG_APP_EA, so name() and toString() give different
     * strings for every constant.
     */
    private final String name;

    /**
     * An enum constructor runs only during class initialisation, once per constant, so name is set
     * exactly once. Every constant above passes a string literal, so the field is never null.
     */
    private TrackingCodeEvents(String s) { name = s; }

    /**
     * Returns the stored tag text rather than the identifier; TAG_APP_MENUE_HOME.toString() yields
     * "dslhilfe-app.menue.home". getValue compares against this result, so changing this method
     * changes what getValue can match.
     */
    public String toString() { return this.name; }

    /**
     * Reverse lookup from tag text to constant. It returns the first constant, in declaration
     * order, whose text equals s ignoring case, so when two texts are equal under that comparison
     * the earlier constant wins. It returns null for no match and for a null argument.
     * getValue("DSLHILFE-APP.EA.ABBRUCH") returns TAG_APP_EA_ABBRUCH, whereas valueOf with the
     * same text throws IllegalArgumentException.
     */
    public static TrackingCodeEvents getValue(String s) {
        // values() returns a fresh copy of the constant array on each call. Every lookup therefore
        // allocates and scans the list linearly, stopping early at the first match.
        for(TrackingCodeEvents events : TrackingCodeEvents.values()) {
            // equalsIgnoreCase compares whole strings, so partial paths and token-filled templates
            // do not match. It returns false for a null s, which lets the loop run to the end.
            if(events.toString().equalsIgnoreCase(s)) {
                return events;
            }
        }
        // Reached when no text matched, including for a null argument. Callers must check for null
        // before using the result.
        return null;
    }
}
