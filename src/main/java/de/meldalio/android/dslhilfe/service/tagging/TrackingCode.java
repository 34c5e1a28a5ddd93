/*
 * Defines a fixed catalogue of tracking tags in which each enum constant pairs its Java identifier
 * with a label string passed to the constructor. The label is stored in a final field and returned
 * by toString, so logging or concatenating a constant yields the label rather than the identifier.
 * getValue maps a label back to its constant by scanning every constant and comparing labels
 * without regard to case. When nothing matches it returns TAG_MAIN_MENU. After class
 * initialisation no field changes, so the constants carry no mutable state.
 */
package de.meldalio.android.dslhilfe.service.tagging;

/**
 * Two naming schemes coexist on each constant. name() and Enum.valueOf use the identifier, such as
 * TAG_MAIN_MENU, while toString and getValue use the label, such as Hauptmenü. For example,
 * TrackingCode.valueOf("Hauptmenü") throws IllegalArgumentException, but getValue("Hauptmenü")
 * returns TAG_MAIN_MENU.
 */
public enum TrackingCode {

    /**
     * Labels in this first block are free text with spaces and are compared whole by getValue,
     * without trimming. An input of " Start App" with a leading space therefore does not match
     * TAG_APPLICATION_START and falls back to TAG_MAIN_MENU.
     */
    TAG_APPLICATION_START("Start App"),
    /**
     * Besides being a tag of its own, this constant is getValue's fallback result. A lookup of its
     * label, of an unknown string and of null all return it, so the result alone cannot tell these
     * cases apart.
     */
    TAG_MAIN_MENU("Hauptmenü"),
    TAG_FIRST_USAGE("Erstmaliger App-Start"),

    TAG_DSL_ASSISTANT("Fehlerassistent"),
    TAG_RESTART_SKIP("Router-Neustart übersprungen"),
    TAG_PROBLEM_SOLVED_AFTER_RESTART("Router-Neustart erfolgreich"),
    TAG_PROBLEM_NOT_SOLVED_AFTER_RESTART("Router-Neustart nicht erfolgreich"),
    TAG_ROUTER_SELECTION_MANUALLY("Routerauswahl manuell"),
    TAG_ROUTER_DETECTION_SUCCESSFUL("Routererkennung erfolgreich"),

    // Fehlerassistent

    TAG_HOTLINE("Hotline angerufen"),
    /**
     * Labels are compared ignoring case, so getValue("CHAT GESTARTET") resolves here just as the
     * exact label does.
     */
    TAG_CHAT_STARTED("Chat gestartet"),
    TAG_HOTLINE_DIALOG("Hotlinedialog"),

    /**
     * The two constants of each numbered pair differ only in the trailing digit of their labels.
     * For example, getValue("tr064 analyse 2") folds case and resolves to TAG_TR064_RUN_2, not to
     * the run 1 constant.
     */
    TAG_TR064_RUN_1("TR064 Analyse 1"),
    TAG_TR064_RUN_2("TR064 Analyse 2"),
    TAG_CHECKLIST_MODULS_1("Checklisten 1"),
    TAG_CHECKLIST_MODULS_2("Checklisten 2"),
    TAG_PROBLEM_SOLVED_AFTER_CHECKLISTS("Checkliste erfolgreich"),
    TAG_PROBLEM_NOT_SOLVED_AFTER_CHECKLISTS("Checkliste nicht erfolgreich"),
    TAG_PROBLEM_SOLVED_APP_RATING("App Store Bewertung aufgerufen"),

    // Mein Speedport

    TAG_APP_MENUE_STATE("Stoerungsstatus"),
    /**
     * Labels in this block share a common leading phrase and grow by appended words, such as a
     * base action followed by Start, Erfolg or Fehler. Each full label is a separate constant and
     * getValue matches only whole labels, so a shortened label resolves to the shorter constant or
     * to TAG_MAIN_MENU, never to a longer one.
     */
    TAG_MY_SPEEDPORT("Mein Speedport"),
    TAG_MY_SPEEDPORT_TELEFONIE("Mein Speedport Telefonie"),
    TAG_MY_SPEEDPORT_WLAN_SECURITY_SECURE("Mein Speedport WLAN Sicherheit sicher"),
    TAG_MY_SPEEDPORT_WLAN_SECURITY_UNSECURE("Mein Speedport WLAN Sicherheit unsicher"),
    TAG_MY_SPEEDPORT_WLAN_SECURITY_CHECK("Mein Speedport WLAN Sicherheit ueberpruefen"),
    TAG_MY_SPEEDPORT_WLAN_CONNECTION_DATA("Mein Speedport WLAN Verbindungsdaten"),
    TAG_MY_SPEEDPORT_WLAN_CONNECTION_DATA_EDIT("Mein Speedport WLAN Verbindungsdaten bearbeiten"),
    TAG_MY_SPEEDPORT_WLAN_CONNECTION_DATA_EDIT_START("Mein Speedport WLAN Verbindungsdaten bearbeiten Start"),
    TAG_MY_SPEEDPORT_WLAN_CONNECTION_DATA_EDIT_SUCCESS("Mein Speedport WLAN Verbindungsdaten bearbeiten Erfolg"),
    TAG_MY_SPEEDPORT_WLAN_CONNECTION_DATA_EDIT_ERROR("Mein Speedport WLAN Verbindungsdaten bearbeiten Fehler"),
    /**
     * The optimisation entries follow the same base, Start, Erfolg, Fehler pattern as the
     * connection-data entries above. A new step added to one of these families keeps the labels
     * parallel only if it is added with the same suffix words.
     */
    TAG_MY_SPEEDPORT_WLAN_OPTIMIZATION("Mein Speedport WLAN optimieren"),
    TAG_MY_SPEEDPORT_WLAN_OPTIMIZATION_START("Mein Speedport WLAN optimieren Start"),
    TAG_MY_SPEEDPORT_WLAN_OPTIMIZATION_SUCCESS("Mein Speedport WLAN optimieren Erfolg"),
    TAG_MY_SPEEDPORT_WLAN_OPTIMIZATION_ERROR("Mein Speedport WLAN optimieren Fehler"),
    TAG_MY_SPEEDPORT_DETAILS("Mein Speedport Details"),
    TAG_MY_SPEEDPORT_DEVICES("Mein Speedport Geraete"),
    TAG_MY_SPEEDPORT_DEVICES_ERROR("Mein Speedport Geraete Fehler"),
    TAG_MY_SPEEDPORT_FWUPDATE_POPUP("Mein Speedport FW Update Popup"),
    TAG_MY_SPEEDPORT_DETAILS_FWUPDATE("Mein Speedport Details FW Update"),
    TAG_MY_SPEEDPORT_DETAILS_FWUPDATE_START("Mein Speedport Details FW Update Start"),
    TAG_MY_SPEEDPORT_DETAILS_FWUPDATE_START_ERROR("Mein Speedport Details FW Update Start Fehler"),
    TAG_MY_SPEEDPORT_DETAILS_FWUPDATE_START_SUCCESS("Mein Speedport Details FW Update Start Erfolg"),
    TAG_MY_SPEEDPORT_DETAILS_REBOOT("Mein Speedport Details Reboot"),
    TAG_MY_SPEEDPORT_DETAILS_REBOOT_START("Mein Speedport Details Reboot Start"),
    /**
     * The identifier here contains START_SUCCESS while the label ends in Erfolg without Start.
     * Lookups go by the label, so getValue needs the label exactly as written apart from case.
     */
    TAG_MY_SPEEDPORT_DETAILS_REBOOT_START_SUCCESS("Mein Speedport Details Reboot Erfolg"),
    TAG_MY_SPEEDPORT_DETAILS_REBOOT_START_ERROR("Mein Speedport Details Reboot Fehler"),
    TAG_MY_SPEEDPORT_DETAILS_IPREFRESH("Mein Speedport Details IP Refresh"),
    TAG_MY_SPEEDPORT_DETAILS_IPREFRESH_START("Mein Speedport Details IP Refresh Start"),
    TAG_MY_SPEEDPORT_DETAILS_IPREFRESH_ERROR("Mein Speedport Details IP Refresh Fehler"),
    TAG_MY_SPEEDPORT_DETAILS_IPREFRESH_SUCCESS("Mein Speedport Details IP Refresh Erfolg"),
    TAG_MY_SPEEDPORT_DETAILS_ROUTER("Mein Speedport Details Router"),
    TAG_MY_SPEEDPORT_DETAILS_ROUTER_DELETED("Mein Speedport Details Router Geloescht"),
    TAG_MY_SPEEDPORT_DETAILS_SYSTEMMESSAGES("Mein Speedport Details Systemmeldungen"),
    TAG_MY_SPEEDPORT_DETAILS_SYSTEMMESSAGES_SUCCESS("Mein Speedport Details Systemmeldungen Erfolg"),
    TAG_MY_SPEEDPORT_DETAILS_SYSTEMMESSAGES_TIMEOUT("Mein Speedport Details Systemmeldungen Timeout"),
    TAG_MY_SPEEDPORT_DETAILS_SYSTEMMESSAGES_ERROR("Mein Speedport Details Systemmeldungen Fehler"),
    TAG_MANUALS_AND_VIDEOS("Anleitungen"),
    TAG_MANUAL_CONNECT_SPEEDPORT("Anleitungen - Speedport verkabeln"),
    /**
     * Case folding in equalsIgnoreCase works char by char, so umlauts fold: getValue("GERÄTE")
     * style inputs match "Geräte". The ß does not fold to SS, though: "ANLEITUNGEN - GERÄTE
     * ANSCHLIESSEN" has one more char than this label and falls back to TAG_MAIN_MENU.
     */
    TAG_MANUAL_CONNECT_DEVICE("Anleitungen - Geräte anschließen"),
    TAG_MANUALS("Bedienungsanleitungen"),
    TAG_MANUAL_DISPLAY("Anzeige Bedienungsanleitung"),
    TAG_TIPS_AND_TRICKS("Tipps und Tricks"),
    TAG_VIDEO_DISPLAY("Anzeige Video"),
    TAG_HELP_AND_SERVICES("Hilfe und Services"),
    TAG_SETTINGS("Einstellungen und Info"),
    TAG_IMPRESSUM("Impressum"),
    TAG_RECOMMEND("App Empfehlung"),
    /**
     * Labels in the block below do not repeat the identifier words. Renaming a label changes what
     * toString emits and what getValue accepts, while renaming an identifier changes name() and
     * valueOf instead.
     */
    TAG_OPT_OUT("Opt-Out ausgeschaltet"),

    // Settings

    TAG_SETTINGS_APP_RATING("Settings App Store Bewertung aufgerufen"),

    // Einrichten Assistent

    TAG_EEA_START("EEA Start"),
    /**
     * In this block every label except the ones for TAG_TR064_TRACE and
     * TAG_MYSPEEDPORT_DETAILS_LTESIGNAL starts with EEA and a space, including labels whose
     * identifiers start with TAG_GETCONTRACTDATA. Identifier prefix and label prefix are therefore
     * not interchangeable when searching for a tag.
     */
    TAG_EEA_ABORT("EEA Abbruch"),
    TAG_EEA_SUCCESS("EEA erfolgreich"),
    TAG_EEA_ACCESS_DATA("EEA Einwahldaten eingegeben"),
    TAG_EEA_QR_CODE_ERROR("EEA QR Code Error"),
    TAG_EEA_ROUTER_RECOGNITION("EEA Routererkennung"),
    TAG_EEA_TR064_ERROR("EEA Einwahldaten schreiben Fehler"),
    /**
     * Each of the four outcome constants around here carries a label distinct from the others, so
     * getValue can tell them apart even though they share the same leading words.
     */
    TAG_EEA_TR064_SET_USERNAME_FORMAT("EEA Einwahldaten schreiben Format"),
    TAG_EEA_TR064_NO_WAN_AUTOCONNECT("EEA Einwahldaten schreiben keine Einwahl"),
    TAG_EEA_TR064_SUCCESS("EEA Einwahldaten schreiben erfolgreich"),

    TAG_EEA_APP_RATING("EEA App Store Bewertung aufgerufen"),
    /**
     * The ARK and AAK entries follow a Start then erfolgreich or Fehler pattern. The ARK family
     * has two extra intermediate steps whose labels join words without spaces, as CheckReconfig
     * and StartReconfig, and a lookup must match that spelling.
     */
    TAG_EEA_ARK_START("EEA ARK Start"),
    TAG_EEA_ARK_CHECK_RECONFIG("EEA ARK CheckReconfig"),
    TAG_EEA_ARK_START_RECONFIG("EEA ARK StartReconfig"),
    TAG_EEA_ARK_SUCCESS("EEA ARK erfolgreich"),
    TAG_EEA_ARK_ERROR("EEA ARK Fehler"),

    TAG_EEA_AAK_START("EEA AAK Start"),
    TAG_EEA_AAK_SUCCESS("EEA AAK erfolgreich"),
    TAG_EEA_AAK_ERROR("EEA AAK Fehler"),

    TAG_EEA_HOTLINE("EEA Hotline"),
    TAG_EEA_CHAT_STARTED("EEA Chat gestartet"),

    TAG_EEA_WLAN_ASSI_START("EEA WLAN Einrichtung betreten"),
    TAG_EEA_WLAN_ASSI_FINISH("EEA WLAN Einrichtung erfolgreich"),

    /**
     * This label lacks the EEA prefix even though the constant sits in this block. Declaration
     * position affects only ordinal() and the order of values(), not lookup.
     */
    TAG_TR064_TRACE("TR064 Trace"),
    TAG_GETCONTRACTDATA_ERROR("EEA Contract Fehler"),
    TAG_GETCONTRACTDATA_SUCCESS("EEA Contract erfolgreich"),

    TAG_EEA_NEUEINRICHTEN("EEA Neueinrichten"),
    TAG_EEA_UMSTELLEN("EEA Umstellen"),
    TAG_EEA_EINRICHTEN_INFO("EEA Einrichten Info"),

    TAG_EEA_ZD_SCANNEN("EEA ZD Scannen"),
    TAG_EEA_ZD_MANUELL("EEA ZD manuell"),

    /**
     * Labels may mix German and English words; only their exact character sequence, ignoring case,
     * matters to getValue.
     */
    TAG_EEA_ROUTER_CABLED("EEA Router cabled"),
    TAG_EEA_ROUTER_NOT_CABLED("EEA Router not cabled"),

    /**
     * The four contract constants differ only in their last word, which getValue compares along
     * with the shared prefix.
     */
    TAG_EEA_CONTRACT_MAGENTAZUHAUSE("EEA MagentaZuhause"),
    TAG_EEA_CONTRACT_HYBRID("EEA Hybrid"),
    TAG_EEA_CONTRACT_STANDARD("EEA Standard"),
    TAG_EEA_CONTRACT_UNIVERSAL("EEA Universal"),

    TAG_EEA_TARIF_INFO("EEA Tarif Info"),
    TAG_EEA_ROUTERDATEN_SCANNEN("EEA Routerdaten scannen"),
    TAG_EEA_ROUTERDATEN_MANUELL("EEA Routerdaten manuell"),
    TAG_EEA_ROUTERDATEN_SCANNEN_OK("EEA Routerdaten scannen ok"),

    // LTE Details
    TAG_MYSPEEDPORT_DETAILS_LTESIGNAL("Mein Speedport Detailseite LTE Signal"),

    // LTE Checks
    TAG_EEA_SIM_VORHANDEN("EEA SIM Vorhanden"),
    /**
     * SIM presence is recorded as two separate constants rather than one constant with a flag, so
     * every outcome has its own label to look up.
     */
    TAG_EEA_SIM_NICHT_VORHANDEN("EEA SIM Nicht Vorhanden"),
    TAG_EEA_KEIN_LTE("EEA Kein LTE"),
    TAG_EEA_LTE_FINDER("EEA LTE Finder"),
    TAG_EEA_LTE_SIGNAL_VERBESSERT("EEA LTE Signal Verbessert"),

    /**
     * The WLAN sharing labels have no EEA or fa. prefix and use the suffixes Start, Erfolg and
     * Fehler per channel. For example, QR and NFC receiving have parallel triples.
     */
    TAG_SHAREWLAN_WLAN_TEILEN("WLAN teilen"),
    TAG_SHAREWLAN_WLAN_WEITERGEBEN("WLAN weitergeben"),
    TAG_SHAREWLAN_WLAN_WEITERGEBEN_NFC("WLAN weitergeben NFC"),
    TAG_SHAREWLAN_WLAN_WEITERGEBEN_NFC_START("WLAN weitergeben NFC Start"),
    TAG_SHAREWLAN_WLAN_EMPFANGEN("WLAN empfangen"),
    TAG_SHAREWLAN_WLAN_EMPFANGEN_QR("WLAN empfangen QR"),
    TAG_SHAREWLAN_WLAN_EMPFANGEN_NFC("WLAN empfangen NFC"),
    TAG_SHAREWLAN_WLAN_EMPFANGEN_QR_ERFOLG("WLAN empfangen QR Erfolg"),
    TAG_SHAREWLAN_WLAN_EMPFANGEN_QR_START("WLAN empfangen QR Start"),
    TAG_SHAREWLAN_WLAN_EMPFANGEN_QR_FEHLER("WLAN empfangen QR Fehler"),
    TAG_SHAREWLAN_WLAN_EMPFANGEN_NFC_ERFOLG("WLAN empfangen NFC Erfolg"),
    TAG_SHAREWLAN_WLAN_EMPFANGEN_NFC_START("WLAN empfangen NFC Start"),
    TAG_SHAREWLAN_WLAN_EMPFANGEN_NFC_FEHLER("WLAN empfangen NFC Fehler"),
    TAG_SHAREWLAN_WLAN_VERBINDEN_ERFOLG("WLAN verbinden erfolgreich"),
    TAG_SHAREWLAN_WLAN_VERBINDEN_FEHLER("WLAN verbinden fehler"),

    // Fehlerassistent in App

    TAG_APP_FA_START("fa.start"),
    /**
     * The fa. labels are dotted paths without spaces. For example,
     * "fa.Internet.keinWLAN.FehlerBehoben.Ja" has five dot-separated segments, and its sibling
     * differs only in Ja versus Nein. getValue treats the whole path as one string and does not
     * split it on dots.
     */
    TAG_APP_FA_FEHLERBEHEBUNGSTARTEN("fa.FehlerbehebungStarten"),
    TAG_APP_FA_INTERNET("fa.Internet"),
    TAG_APP_FA_INTERNET_KEINWLAN("fa.Internet.keinWLAN"),
    TAG_APP_FA_INTERNET_KEINWLAN_FEHLERBEHOBEN_JA("fa.Internet.keinWLAN.FehlerBehoben.Ja"),
    TAG_APP_FA_INTERNET_KEINWLAN_FEHLERBEHOBEN_NEIN("fa.Internet.keinWLAN.FehlerBehoben.Nein"),
    TAG_APP_FA_INTERNET_KEINGERATEPASSWORT("fa.Internet.keinGeratepasswort"),
    TAG_APP_FA_INTERNET_GERAETEPASSWORT_FEHLER("fa.Internet.Geraetepasswort.Fehler"),
    TAG_APP_FA_INTERNET_SPEEDPORTERKANNT("fa.Internet.SpeedportErkannt"),
    /**
     * This label ends with a dot, so getValue("fa.Internet.Analyse1") without the dot matches no
     * constant and returns TAG_MAIN_MENU.
     */
    TAG_APP_FA_INTERNET_ANALYSE1("fa.Internet.Analyse1."),

    // Checkliste Internet Analyse 1 - Start

    TAG_APP_FA_INTERNET_ANALYSE1_STARTEN("fa.Internet.Analyse1starten"),
    /**
     * Together with the starten constant just above, this run has nine outcome constants. The
     * Analyse2 run and the Telefonie and Entertain branches repeat the same nine suffixes, so a
     * new outcome would need adding to all six runs to keep their label sets parallel.
     */
    TAG_APP_FA_INTERNET_ANALYSE1_MASSENSTOERUNG("fa.Internet.Analyse1.Massenstoerung"),
    TAG_APP_FA_INTERNET_ANALYSE1_WERKSZUSTAND("fa.Internet.Analyse1.Werkszustand"),
    TAG_APP_FA_INTERNET_ANALYSE1_KEINEZD("fa.Internet.Analyse1.keineZD"),
    TAG_APP_FA_INTERNET_ANALYSE1_FALSCHEZD("fa.Internet.Analyse1.falscheZD"),
    TAG_APP_FA_INTERNET_ANALYSE1_KEINDSL("fa.Internet.Analyse1.keinDSL"),
    TAG_APP_FA_INTERNET_ANALYSE1_FWALT("fa.Internet.Analyse1.FWalt"),
    TAG_APP_FA_INTERNET_ANALYSE1_MEHREREFEHLER("fa.Internet.Analyse1.mehrereFehler"),
    TAG_APP_FA_INTERNET_ANALYSE1_KEINFEHLER("fa.Internet.Analyse1.keinFehler"),
    /**
     * Unlike the Analyse1 label above, this one has no trailing dot, and lookups must supply each
     * label exactly as declared.
     */
    TAG_APP_FA_INTERNET_ANALYSE2("fa.Internet.Analyse2"),

    /**
     * The starten label joins the run number and the verb without a dot, as in Analyse2starten,
     * unlike the dotted outcome labels that follow it.
     */
    TAG_APP_FA_INTERNET_ANALYSE2_STARTEN("fa.Internet.Analyse2starten"),
    TAG_APP_FA_INTERNET_ANALYSE2_MASSENSTOERUNG("fa.Internet.Analyse2.Massenstoerung"),
    TAG_APP_FA_INTERNET_ANALYSE2_WERKSZUSTAND("fa.Internet.Analyse2.Werkszustand"),
    TAG_APP_FA_INTERNET_ANALYSE2_KEINEZD("fa.Internet.Analyse2.keineZD"),
    TAG_APP_FA_INTERNET_ANALYSE2_FALSCHEZD("fa.Internet.Analyse2.falscheZD"),
    TAG_APP_FA_INTERNET_ANALYSE2_KEINDSL("fa.Internet.Analyse2.keinDSL"),
    TAG_APP_FA_INTERNET_ANALYSE2_FWALT("fa.Internet.Analyse2.FWalt"),
    TAG_APP_FA_INTERNET_ANALYSE2_MEHREREFEHLER("fa.Internet.Analyse2.mehrereFehler"),
    TAG_APP_FA_INTERNET_ANALYSE2_KEINFEHLER("fa.Internet.Analyse2.keinFehler"),
    TAG_APP_FA_INTERNET_FEHLERBEHOBEN_JA("fa.Internet.FehlerBehoben.Ja"),
    TAG_APP_FA_INTERNET_FEHLERBEHOBEN_NEIN("fa.Internet.FehlerBehoben.Nein"),
    /**
     * Device checks branch by device type. Computer has LAN, WLAN and Powerline leaves plus
     * reboot, fixed and support sub-branches, and Smartphone below repeats the reboot, fixed and
     * support sub-branches without the connection-type leaves.
     */
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER("fa.Internet.VerbindungZuGeraeten.Computer"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_LAN("fa.Internet.VerbindungZuGeraeten.Computer.LAN"),

    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_WLAN("fa.Internet.VerbindungZuGeraeten.Computer.WLAN"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_POWERLINE("fa.Internet.VerbindungZuGeraeten.Computer.Powerline"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT("fa.Internet.VerbindungZuGeraeten.Computer.Reboot"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_START("fa.Internet.VerbindungZuGeraeten.Computer.Reboot.Start"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_FEHLER("fa.Internet.VerbindungZuGeraeten.Computer.Reboot.Fehler"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT_ERFOLG("fa.Internet.VerbindungZuGeraeten.Computer.Reboot.Erfolg"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_JA("fa.Internet.VerbindungZuGeraeten.Computer.FehlerBehoben.Ja"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_NEIN("fa.Internet.VerbindungZuGeraeten.Computer.FehlerBehoben.Nein"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_KUNDENSERVICE("fa.Internet.VerbindungZuGeraeten.Computer.KundenService"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_KUNDENSERVICE_ANRUF("fa.Internet.VerbindungZuGeraeten.Computer.KundenService.Anruf"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_TELEKOMHILFT("fa.Internet.VerbindungZuGeraeten.Computer.TelekomHilft"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_COMPUTER_TELEKOMHILFT_AUFRUFEN("fa.Internet.VerbindungZuGeraeten.Computer.TelekomHilft.aufrufen"),
    /**
     * The Smartphone subtree mirrors the Computer one from Reboot onward, with the same Start,
     * Fehler, Erfolg, FehlerBehoben and support suffixes.
     */
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE("fa.Internet.VerbindungZuGeraeten.Smartphone"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT("fa.Internet.VerbindungZuGeraeten.Smartphone.Reboot"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_START("fa.Internet.VerbindungZuGeraeten.Smartphone.Reboot.Start"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_FEHLER("fa.Internet.VerbindungZuGeraeten.Smartphone.Reboot.Fehler"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_REBOOT_ERFOLG("fa.Internet.VerbindungZuGeraeten.Smartphone.Reboot.Erfolg"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_FEHLERBEHOBEN_JA("fa.Internet.VerbindungZuGeraeten.Smartphone.FehlerBehoben.Ja"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_FEHLERBEHOBEN_NEIN("fa.Internet.VerbindungZuGeraeten.Smartphone.FehlerBehoben.Nein"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_KUNDENSERVICE("fa.Internet.VerbindungZuGeraeten.Smartphone.KundenService"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_KUNDENSERVICE_ANRUF("fa.Internet.VerbindungZuGeraeten.Smartphone.KundenService.Anruf"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_TELEKOMHILFT("fa.Internet.VerbindungZuGeraeten.Smartphone.TelekomHilft"),
    TAG_APP_FA_INTERNET_VERBINDUNGZUGERAETEN_SMARTPHONE_TELEKOMHILFT_AUFRUFEN("fa.Internet.VerbindungZuGeraeten.Smartphone.TelekomHilft.aufrufen"),
    /**
     * The Telefonie branch opens with the same steps as the Internet branch: keinWLAN with its Ja
     * and Nein outcomes, device password, detection and analysis.
     */
    TAG_APP_FA_TELEFONIE("fa.Telefonie"),
    TAG_APP_FA_TELEFONIE_KEINWLAN("fa.Telefonie.keinWLAN"),
    TAG_APP_FA_TELEFONIE_KEINWLAN_FEHLERBEHOBEN_JA("fa.Telefonie.keinWLAN.FehlerBehoben.Ja"),
    TAG_APP_FA_TELEFONIE_KEINWLAN_FEHLERBEHOBEN_NEIN("fa.Telefonie.keinWLAN.FehlerBehoben.Nein"),
    TAG_APP_FA_TELEFONIE_KEINGERATEPASSWORT("fa.Telefonie.keinGeratepasswort"),
    TAG_APP_FA_TELEFONIE_GERAETEPASSWORT_FEHLER("fa.Telefonie.Geraetepasswort.Fehler"),
    TAG_APP_FA_TELEFONIE_SPEEDPORTERKANNT("fa.Telefonie.SpeedportErkannt"),
    TAG_APP_FA_TELEFONIE_ANALYSE1("fa.Telefonie.Analyse1."),

    // Checkliste Telefonie Analyse 1 - Start

    TAG_APP_FA_TELEFONIE_ANALYSE1_STARTEN("fa.Telefonie.Analyse1starten"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_MASSENSTOERUNG("fa.Telefonie.Analyse1.Massenstoerung"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_WERKSZUSTAND("fa.Telefonie.Analyse1.Werkszustand"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_KEINEZD("fa.Telefonie.Analyse1.keineZD"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_FALSCHEZD("fa.Telefonie.Analyse1.falscheZD"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_KEINDSL("fa.Telefonie.Analyse1.keinDSL"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_FWALT("fa.Telefonie.Analyse1.FWalt"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_MEHREREFEHLER("fa.Telefonie.Analyse1.mehrereFehler"),
    TAG_APP_FA_TELEFONIE_ANALYSE1_KEINFEHLER("fa.Telefonie.Analyse1.keinFehler"),
    /**
     * As with Analyse1 here, this label ends with a dot, so the dotless form falls back to
     * TAG_MAIN_MENU.
     */
    TAG_APP_FA_TELEFONIE_ANALYSE2("fa.Telefonie.Analyse2."),

    TAG_APP_FA_TELEFONIE_ANALYSE2_STARTEN("fa.Telefonie.Analyse2starten"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_MASSENSTOERUNG("fa.Telefonie.Analyse2.Massenstoerung"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_WERKSZUSTAND("fa.Telefonie.Analyse2.Werkszustand"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_KEINEZD("fa.Telefonie.Analyse2.keineZD"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_FALSCHEZD("fa.Telefonie.Analyse2.falscheZD"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_KEINDSL("fa.Telefonie.Analyse2.keinDSL"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_FWALT("fa.Telefonie.Analyse2.FWalt"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_MEHREREFEHLER("fa.Telefonie.Analyse2.mehrereFehler"),
    TAG_APP_FA_TELEFONIE_ANALYSE2_KEINFEHLER("fa.Telefonie.Analyse2.keinFehler"),
    TAG_APP_FA_TELEFONIE_FEHLERBEHOBEN_JA("fa.Telefonie.FehlerBehoben.Ja"),
    TAG_APP_FA_TELEFONIE_FEHLERBEHOBEN_NEIN("fa.Telefonie.FehlerBehoben.Nein"),
    /**
     * The label of this constant ends with a dot after VerbindungZuGeraeten, and only that exact
     * form, ignoring case, resolves to it.
     */
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_("fa.Telefonie.VerbindungZuGeraeten."),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_TELMITBASIS("fa.Telefonie.VerbindungZuGeraeten.TelMitBasis"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_TELOHNEBASIS("fa.Telefonie.VerbindungZuGeraeten.TelOhneBasis"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ANALOG("fa.Telefonie.VerbindungZuGeraeten.Analog"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_REBOOT("fa.Telefonie.VerbindungZuGeraeten.Computer.Reboot"),

    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_START("fa.Telefonie.VerbindungZuGeraeten.Reboot.Start"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_FEHLER("fa.Telefonie.VerbindungZuGeraeten.Reboot.Fehler"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_REBOOT_ERFOLG("fa.Telefonie.VerbindungZuGeraeten.Reboot.Erfolg"),
    /**
     * Outgoing and incoming calls are recorded as two independent Ja and Nein pairs, so four
     * constants cover the two questions.
     */
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ABGEHEND_JA("fa.Telefonie.VerbindungZuGeraeten.abgehend.Ja"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_ABGEHEND_NEIN("fa.Telefonie.VerbindungZuGeraeten.abgehend.Nein"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_EINGEHEND_JA("fa.Telefonie.VerbindungZuGeraeten.eingehend.Ja"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_EINGEHEND_NEIN("fa.Telefonie.VerbindungZuGeraeten.eingehend.Nein"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_JA("fa.Telefonie.VerbindungZuGeraeten.Computer.FehlerBehoben.Ja"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_FEHLERBEHOBEN_NEIN("fa.Telefonie.VerbindungZuGeraeten.Computer.FehlerBehoben.Nein"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_KUNDENSERVICE("fa.Telefonie.VerbindungZuGeraeten.Computer.KundenService"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_KUNDENSERVICE_ANRUF("fa.Telefonie.VerbindungZuGeraeten.Computer.KundenService.Anruf"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_TELEKOMHILFT("fa.Telefonie.VerbindungZuGeraeten.Computer.TelekomHilft"),
    TAG_APP_FA_TELEFONIE_VERBINDUNGZUGERAETEN_COMPUTER_TELEKOMHILFT_AUFRUFEN("fa.Telefonie.VerbindungZuGeraeten.Computer.TelekomHilft.aufrufen"),
    TAG_APP_FA_ENTERTAIN("fa.Entertain"),

    /**
     * The Entertain branch repeats the keinWLAN, password, detection and analysis steps of the
     * other two branches.
     */
    TAG_APP_FA_ENTERTAIN_KEINWLAN("fa.Entertain.keinWLAN"),
    TAG_APP_FA_ENTERTAIN_KEINWLAN_FEHLERBEHOBEN_JA("fa.Entertain.keinWLAN.FehlerBehoben.Ja"),
    TAG_APP_FA_ENTERTAIN_KEINWLAN_FEHLERBEHOBEN_NEIN("fa.Entertain.keinWLAN.FehlerBehoben.Nein"),
    /**
     * This label has no fa. prefix despite sitting in the Entertain branch. Its place in the list
     * affects only its ordinal and its position in values().
     */
    TAG_APP_WLANMODUL_ROUTERNEUSTART("WLANmodul.RouterNeustart"),
    TAG_APP_FA_ENTERTAIN_KEINGERATEPASSWORT("fa.Entertain.keinGeratepasswort"),
    TAG_APP_FA_ENTERTAIN_GERAETEPASSWORT_FEHLER("fa.Entertain.Geraetepasswort.Fehler"),
    TAG_APP_FA_ENTERTAIN_SPEEDPORTERKANNT("fa.Entertain.SpeedportErkannt"),
    /**
     * The trailing dot rule applies here too: getValue needs "fa.Entertain.Analyse1." including
     * the final dot.
     */
    TAG_APP_FA_ENTERTAIN_ANALYSE1("fa.Entertain.Analyse1."),

    // Checkliste Entertain Analyse 1 - Start

    TAG_APP_FA_ENTERTAIN_ANALYSE1_STARTEN("fa.Entertain.Analyse1starten"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_MASSENSTOERUNG("fa.Entertain.Analyse1.Massenstoerung"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_WERKSZUSTAND("fa.Entertain.Analyse1.Werkszustand"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINEZD("fa.Entertain.Analyse1.keineZD"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_FALSCHEZD("fa.Entertain.Analyse1.falscheZD"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINDSL("fa.Entertain.Analyse1.keinDSL"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_FWALT("fa.Entertain.Analyse1.FWalt"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_MEHREREFEHLER("fa.Entertain.Analyse1.mehrereFehler"),
    TAG_APP_FA_ENTERTAIN_ANALYSE1_KEINFEHLER("fa.Entertain.Analyse1.keinFehler"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2("fa.Entertain.Analyse2."),

    TAG_APP_FA_ENTERTAIN_ANALYSE2_STARTEN("fa.Entertain.Analyse2starten"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_MASSENSTOERUNG("fa.Entertain.Analyse2.Massenstoerung"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_WERKSZUSTAND("fa.Entertain.Analyse2.Werkszustand"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINEZD("fa.Entertain.Analyse2.keineZD"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_FALSCHEZD("fa.Entertain.Analyse2.falscheZD"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINDSL("fa.Entertain.Analyse2.keinDSL"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_FWALT("fa.Entertain.Analyse2.FWalt"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_MEHREREFEHLER("fa.Entertain.Analyse2.mehrereFehler"),
    TAG_APP_FA_ENTERTAIN_ANALYSE2_KEINFEHLER("fa.Entertain.Analyse2.keinFehler"),
    TAG_APP_FA_ENTERTAIN_FEHLERBEHOBEN_JA("fa.Entertain.FehlerBehoben.Ja"),
    TAG_APP_FA_ENTERTAIN_FEHLERBEHOBEN_NEIN("fa.Entertain.FehlerBehoben.Nein"),
    /**
     * The LAN and Powerline subtrees are parallel, each with thirteen constants. Both add a
     * GeraetPruefen pair that the Internet and Telefonie device subtrees do not have.
     */
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN("fa.Entertain.VerbindungZuGeraeten.LAN"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT("fa.Entertain.VerbindungZuGeraeten.LAN.Reboot"),

    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_START("fa.Entertain.VerbindungZuGeraeten.LAN.Reboot.Start"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_FEHLER("fa.Entertain.VerbindungZuGeraeten.LAN.Reboot.Fehler"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_REBOOT_ERFOLG("fa.Entertain.VerbindungZuGeraeten.LAN.Reboot.Erfolg"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_FEHLERBEHOBEN_JA("fa.Entertain.VerbindungZuGeraeten.LAN.FehlerBehoben.Ja"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_FEHLERBEHOBEN_NEIN("fa.Entertain.VerbindungZuGeraeten.LAN.FehlerBehoben.Nein"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_KUNDENSERVICE("fa.Entertain.VerbindungZuGeraeten.LAN.KundenService"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_KUNDENSERVICE_ANRUF("fa.Entertain.VerbindungZuGeraeten.LAN.KundenService.Anruf"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_TELEKOMHILFT("fa.Entertain.VerbindungZuGeraeten.LAN.TelekomHilft"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_TELEKOMHILFT_AUFRUFEN("fa.Entertain.VerbindungZuGeraeten.LAN.TelekomHilft.aufrufen"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_GERAETPRUEFEN("fa.Entertain.VerbindungZuGeraeten.LAN.GeraetPruefen"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_LAN_GERAETPRUEFEN_AUFRUFEN("fa.Entertain.VerbindungZuGeraeten.LAN.GeraetPruefen.aufrufen"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE("fa.Entertain.VerbindungZuGeraeten.Powerline"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT("fa.Entertain.VerbindungZuGeraeten.Powerline.Reboot"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_START("fa.Entertain.VerbindungZuGeraeten.Powerline.Reboot.Start"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_FEHLER("fa.Entertain.VerbindungZuGeraeten.Powerline.Reboot.Fehler"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_REBOOT_ERFOLG("fa.Entertain.VerbindungZuGeraeten.Powerline.Reboot.Erfolg"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_FEHLERBEHOBEN_JA("fa.Entertain.VerbindungZuGeraeten.Powerline.FehlerBehoben.Ja"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_FEHLERBEHOBEN_NEIN("fa.Entertain.VerbindungZuGeraeten.Powerline.FehlerBehoben.Nein"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_KUNDENSERVICE("fa.Entertain.VerbindungZuGeraeten.Powerline.KundenService"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_KUNDENSERVICE_ANRUF("fa.Entertain.VerbindungZuGeraeten.Powerline.KundenService.Anruf"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_TELEKOMHILFT("fa.Entertain.VerbindungZuGeraeten.Powerline.TelekomHilft"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_TELEKOMHILFT_AUFRUFEN("fa.Entertain.VerbindungZuGeraeten.Powerline.TelekomHilft.aufrufen"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_GERAETPRUEFEN("fa.Entertain.VerbindungZuGeraeten.Powerline.GeraetPruefen"),
    TAG_APP_FA_ENTERTAIN_VERBINDUNGZUGERAETEN_POWERLINE_GERAETPRUEFEN_AUFRUFEN("fa.Entertain.VerbindungZuGeraeten.Powerline.GeraetPruefen.aufrufen"),
    /**
     * This keinWLAN path sits directly under fa. with no Internet, Telefonie or Entertain segment,
     * so its labels differ from the branch-specific keinWLAN labels and resolve separately.
     */
    TAG_APP_FA_KEINWLAN("fa.keinWLAN"),
    TAG_APP_FA_KEINWLAN_FEHLERBEHOBEN_JA("fa.keinWLAN.FehlerBehoben.Ja"),
    TAG_APP_FA_KEINWLAN_FEHLERBEHOBEN_NEIN("fa.keinWLAN.FehlerBehoben.Nein"),
    /**
     * The three redirect labels are single words without spaces or dots.
     */
    TAG_REDIRECT_SPEEDTEST("Speedtest"),
    TAG_REDIRECT_TELEKOMHILFT("TelekomHilft"),
    /**
     * The semicolon ends the constant list. ordinal() and compareTo follow this declaration order,
     * so inserting a constant shifts the ordinals of all that follow, while getValue stays
     * unaffected as long as labels stay distinct.
     */
    TAG_REDIRECT_HILFEVIDEOS("HilfeVideos");

    /**
     * Holds the label handed to the constructor. Every constant passes a non-null literal, which
     * getValue relies on because it calls equalsIgnoreCase on each stored label.
     */
    private final String name;

    /**
     * Runs once per constant during class initialisation. Enum constructors are implicitly
     * private, so no further instances can be created.
     */
    TrackingCode(String name) {
        this.name = name;
    }

    /**
     * Returning the label instead of the identifier means String.valueOf, concatenation and
     * logging all produce the label, while name() still yields the identifier.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * Resolves a label to its constant, ignoring case, and returns TAG_MAIN_MENU for no match, so
     * it never returns null and never throws for an unknown input. If two labels ever matched each
     * other ignoring case, the one declared first would win.
     */
    public static TrackingCode getValue(String input) {
        // values() returns a fresh copy of the constant array on each call, and the loop walks it
        // in declaration order. Each lookup therefore costs a scan over every constant until a
        // match.
        for (TrackingCode v : values()) {
            // Compares against toString, which is the label, rather than name(). A null input
            // makes equalsIgnoreCase return false for every constant, so null ends at the fallback
            // below.
            if (v.toString().equalsIgnoreCase(input))
                return v;
        }
        // The fallback is reached for null, empty, unknown or whitespace-padded input. For
        // example, getValue("") and getValue(null) both return TAG_MAIN_MENU.
        return TAG_MAIN_MENU;
    }
}
