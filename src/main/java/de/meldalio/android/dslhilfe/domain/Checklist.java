/*
 * Describes one checklist: an id, a filter string, the module it belongs to and its ordered list
 * of steps, all set through setters after construction. Its display name, its text form and its
 * equality test all read the module, so a module must be set before getName, toString or isEqualTo
 * is called, or they throw NullPointerException. The public string constants are fixed identifiers
 * for checklists and assistant flows, and code matches on their values, not their field names. ALL
 * gathers a subset of them for callers that need to walk a known set.
 */
package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;
import java.util.List;

public class Checklist implements INamed, Serializable
{

	/** 
	 * UID
	 */
	private static final long	serialVersionUID	= 6074307984599553860L;

	public static final String CablingSurfIP = "VSIP";
	public static final String CablingSurfFiber = "VSFIBER";
	public static final String CablingAnalog = "VS";
	public static final String CablingISDN = "VISDN";
	public static final String CablingIP = "VIP";
	public static final String CablingHybrid = "VHA";
	public static final String CablingFiber = "VFIBER";
	public static final String CablingProRegulaer = "VPR";
	/**
	 * These two field names use a capital L, unlike the surrounding Cabling constants; refer to
	 * them exactly as spelled.
	 */
	public static final String CabLingProHybrid = "VPHA";
	public static final String CabLingProGlasfaser = "VPG";
	public static final String CablingFritzbox = "FRITZBOX";
	public static final String RecablingSurfIP = "RSIP";
	public static final String RecablingSurfFiber = "RSIPFIBER";
	public static final String RecablingIP = "RIP";
	public static final String RecablingIPFiber = "RIPFIBER";
	public static final String LteFallback = "LTE_FallBack";
	public static final String PCN = "PCN";
	public static final String PCO = "PCO";
	public static final String PW = "PW";
	public static final String WLANASSI = "WLANASSI";
	public static final String ADDCLAN = "ADDCLAN";
	public static final String ADDCWIFI = "ADDCWIFI";
	public static final String ADDP = "ADDP";
	public static final String ADDPL = "ADDPL";
	public static final String ADDMR = "ADDMR";
	public static final String ADDDEV = "ADDDEV";
	public static final String ADDSAT = "ADDSAT";
	/**
	 * The field name and its value are spelled differently; code that compares against strings
	 * must use the value, ADDSAT_SHOWWLAN.
	 */
	public static final String ADDSAT_SWOWWLAN = "ADDSAT_SHOWWLAN";
	public static final String ADDREPEATER = "ADDREPEATER";
	public static final String ADDBRIDGE = "ADDBRIDGE";
	public static final String ADDMESH = "ADDMESH";
	public static final String ADDP_SUBFLOW_1 = "ADDP_SUBFLOW_1";
	public static final String ADDP_SUBFLOW_2 = "ADDP_SUBFLOW_2";
	public static final String ADDP_SUBFLOW_3 = "ADDP_SUBFLOW_3";
	public static final String X = "X";
	public static final String Z = "Z";
	public static final String K = "K";
	public static final String J = "J";
	public static final String L = "L";
	public static final String B = "B";
	public static final String M = "M";
	public static final String G = "G";
	public static final String F = "F";
	public static final String C = "C";
	public static final String A = "A";
	public static final String H = "H";
	public static final String E = "E";
	public static final String SimCardChange = "switchSIM";
	public static final String CHECK_ROUTER_CABELING = "CHECK_ROUTER_CABELING";
	public static final String CHECK_ROUTER_CABELING_FIBER = "CHECK_ROUTER_CABELING_FIBER";
	public static final String ERRORASSISTANT_HYBRID_LOCKED_SIM_CARD = "ERRORASSISTANT_HYBRID_LOCKED_SIM_CARD";
	public static final String ERRORASSISTANT_HYBRID_SWITCH_SIM_MODULE = "ERRORASSISTANT_HYBRID_SWITCH_SIM_MODULE";
	public static final String ERRORASSISTANT_HYBRID_CHECK_SIM_MODULE = "ERRORASSISTANT_HYBRID_CHECK_SIM_MODULE";
	public static final String ERRORASSISTANT_POWERLINE_MODULE = "ERRORASSISTANT_POWERLINE_MODULE";
	public static final String ERRORASSISTANT_DEVOLO_MODULE = "ERRORASSISTANT_DEVOLO_MODULE";
	/**
	 * Several constants from here on hold a value that differs from their field name: this one
	 * holds ERRORASSISTANT_CHECK_POWERLINE_CABLING, and others use the shorter EA_ prefix. Compare
	 * on values only.
	 */
	public static final String ERRORASSISTANT_CABLING_POWERLINE_ROUTER = "ERRORASSISTANT_CHECK_POWERLINE_CABLING";
	public static final String ERRORASSISTANT_CABLING_DEVOLO_ROUTER = "ERRORASSISTANT_CHECK_DEVOLO_CABLING";
	public static final String ERRORASSISTANT_CHECK_ENTERTAIN_LAN = "EA_CHECK_ENTERTAIN_LAN";
	public static final String ERRORASSISTANT_CHECK_ENTERTAIN_POWERLINE = "EA_CHECK_ENTERTAIN_POWERLINE";
	public static final String ERRORASSISTANT_FACTORYSTATE_PART_II = "ERRORASSISTANT_FACTORYSTATE_PART_II";
	public static final String ERRORASSISTANT_LTE_DEACTIVATED = "ERRORASSISTANT_LTE_DEACTIVATED";
	public static final String ERRORASSISTANT_LTE_DEACTIVATED_ACTIVATEONPC = "EA_LTE_DEACTIVATED_ACTIVATEONPC";
	public static final String ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED_HYBRID = "ERRORASSISTANT_LTE_SERVICE_NOT_ACTIVATED_HYBRID";
	public static final String ERRORASSISTANT_WRONG_SIM_CARD_HYBRID = "ERRORASSISTANT_WRONG_SIM_CARD_HYBRID";
	public static final String ERRORASSISTANT_UNSUPPORTED_ROUTER_INTRO = "ERRORASSISTANT_UNSUPPORTED_ROUTER_INTRO";
	public static final String ERRORASSISTANT_CABELING_PC_LAN = "ERRORASSISTANT_CHECK_CABELING_PC_LAN";
	public static final String ERRORASSISTANT_WLAN_ON_PC = "ERRORASSISTANT_CHECK_WLAN_CONNECTION_ON_PC";
	public static final String ERRORASSISTANT_CHECK_WLAN_CONNECTION_ON_DEVICE = "ERRORASSISTANT_CHECK_WLAN_CONNECTION_ON_DEVICE";
	public static final String ERRORASSISTANT_CHECK_WLAN_RANGE = "ERRORASSISTANT_CHECK_WLAN_RANGE";
	public static final String ERRORASSISTANT_CHECK_WLAN_RANGE_MOBILE = "ERRORASSISTANT_CHECK_WLAN_RANGE_MOBILE";
	public static final String ERRORASSISTANT_WLAN_ON_ROUTER = "ERRORASSISTANT_WLAN_ON_ROUTER";
	public static final String ERRORASSISTANT_INTERNET_ACTIVATION_FAILURE = "ERRORASSISTANT_INTERNET_ACTIVATION_FAILURE";
	public static final String ERRORASSISTANT_INTERNET_DEACTIVATED_FOR_ENTRY_2 = "ERRORASSISTANT_INTERNET_DEACTIVATED_FOR_ENTRY_2";
	public static final String ERRORASSISTANT_ROUTER_ALREADY_SETUP = "ERRORASSISTANT_ROUTER_ALREADY_SETUP";
	public static final String ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_INTRO = "ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_INTRO";
	public static final String ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_PART_I = "ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_PART_I";
	public static final String ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_PART_II = "ERRORASSISTANT_NO_CONNECTION_TO_ROUTER_PART_II";
	public static final String ERRORASSISTANT_NO_SIM_CARD_HYBRID = "ERRORASSISTANT_NO_SIM_CARD_HYBRID";
	public static final String ERRORASSISTANT_NO_LTE_SIGNAL_PART_I = "ERRORASSISTANT_NO_LTE_SIGNAL_PART_I";
	public static final String ERRORASSISTANT_NO_LTE_SIGNAL_PART_II = "ERRORASSISTANT_NO_LTE_SIGNAL_PART_II";
	public static final String ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE = "ERRORASSISTANT_NO_PHONE_NUMBERS_AVAILABLE";
	/**
	 * Holds only some of the constants above. The Surf, Pro, Fritzbox, LTE fallback and SIM
	 * identifiers are absent, as are many assistant ones such as the hybrid and Entertain checks,
	 * so code iterating ALL never meets them. The entries follow this listing, not the declaration
	 * order.
	 */
	public static final String ALL[] = 
	{
		RecablingIP,
		RecablingIPFiber,
		CablingAnalog,
		CablingISDN,
		CablingIP,
		CablingHybrid,
		CablingFiber,
		PCN,
		PCO,
		ADDCLAN,
		ADDCWIFI,
		ADDP,
		ADDMR,
		ADDPL,
		ADDDEV,
		X,
		PW,
		WLANASSI,
		Z,
		K,
		J,
		L,
		B,
		M,
		G,
		F,
		C,
		A,
		H,
		E,
		CHECK_ROUTER_CABELING,
		CHECK_ROUTER_CABELING_FIBER,
		ERRORASSISTANT_CABELING_PC_LAN,
		ERRORASSISTANT_WLAN_ON_PC,
		ERRORASSISTANT_CHECK_WLAN_RANGE,
		ERRORASSISTANT_WLAN_ON_ROUTER,
		ERRORASSISTANT_CABLING_POWERLINE_ROUTER,
		ERRORASSISTANT_POWERLINE_MODULE,
		ERRORASSISTANT_CHECK_WLAN_CONNECTION_ON_DEVICE,
	};


	private int id;
	/**
	 * Stored as given; nothing in this class interprets it.
	 */
	private String filter;
	private ChecklistModule module;
	/**
	 * Kept by reference: setSteps stores the caller's list without copying, so changes made
	 * through either side are shared.
	 */
	private List<ChecklistStep> steps;

	public void setId(int id)
	{
		this.id = id;
	}

	public int getId()
	{
		return id;
	}

	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	public String getFilter()
	{
		return filter;
	}

	@Override
	public String getName()
	{
		// Delegates to the module's title; with no module set this throws NullPointerException.
		return getModule().getTitle();
	}

	public ChecklistModule getModule()
	{
		return module;
	}

	public void setModule(ChecklistModule module)
	{
		this.module = module;
	}

	public List<ChecklistStep> getSteps()
	{
		return steps;
	}

	public void setSteps(List<ChecklistStep> steps)
	{
		this.steps = steps;
	}
	
	public boolean isEqualTo(Checklist other)
	{
		// Equality depends only on the modules: id, filter and steps are ignored, so two
		// checklists with different steps but equal modules compare equal. A null argument yields
		// false, while a null module on this side throws.
		return (other != null && module.isEqualTo(other.getModule()));
    }

	@Override
	public String toString()
	{
		// Goes through getName, so printing a checklist that has no module also throws.
		return "Checklist(" + getName() + ")";
	}
}
