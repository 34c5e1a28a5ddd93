/*
 * Holds a router's WLAN security settings: beacon type, encryption mode, keys and the basic
 * authentication and encryption mode strings. The two enums map router wire values to app values,
 * and each getValue maps unknown input to its no-security constant instead of failing.
 */
package de.meldalio.android.dslhilfe.model;

import de.meldalio.android.dslhilfe.network.entity.SecurityKeys;

import java.io.Serializable;

public class Security implements Serializable{
	//11i ist WPA2
	//WPAand11i ist WPA2 und WPA zusammen
	public static enum WLAN_BEACON_TYPE {
		BEACON_NONE("None"),
		BEACON_BASIC("Basic"),
		BEACON_WPA("WPA"),
		BEACON_11i("11i"),
		BEACON_WPA_AND_11i("WPAand11i");

        /**
         * Router wire value that getValue matches on; toString returns a German display label
         * instead, so the two differ.
         */
        public final String type;

		WLAN_BEACON_TYPE(String type) {
			this.type = type;
		}
		
		/**
		 * Display label for the UI; the final return is reached only if a constant has no case
		 * here.
		 */
		public String toString() {
			switch (this) {
				case BEACON_NONE: return "Unverschlüsselt";
				case BEACON_BASIC: return "WEP";
				case BEACON_WPA: return "WPA";
				case BEACON_11i: return "WPA2";
				case BEACON_WPA_AND_11i: return "WPA/WPA2";
			}
			return "Unbekannt";
		}

        /**
         * Matches on the wire value, not the label: "wpaand11i" gives BEACON_WPA_AND_11i, while
         * the label "WPA2" or null matches nothing and returns BEACON_NONE.
         */
        public static WLAN_BEACON_TYPE getValue(String status) {
            for (WLAN_BEACON_TYPE b : values()) {
                if (b.type.equalsIgnoreCase(status)) return b;
            }
            return BEACON_NONE;
        }
	};
	
	/**
	 * Here toString returns the wire value itself, unlike the beacon enum.
	 */
	public enum WLAN_ENC_MODE {
		ENC_NONE("None"),
		ENC_WEP("WEPEncryption"),
		ENC_WPA("TKIPEncryption"),
		ENC_WPA_WPA2("TKIPandAESEncryption"),
		ENC_WPA2("AESEncryption");
		
		private final String mode;
		WLAN_ENC_MODE(String mode) {
			this.mode = mode;
		};
		public String toString() {
			return this.mode;
		};

        /**
         * For example "aesencryption" gives ENC_WPA2; anything unmatched, including null, gives
         * ENC_NONE.
         */
        public static WLAN_ENC_MODE getValue(String status) {
            for (WLAN_ENC_MODE e : values()) {
                if (e.toString().equalsIgnoreCase(status)) return e;
            }
            return ENC_NONE;
        }
	};
	
	/**
	 * All fields stay null until their setters run.
	 */
	private WLAN_BEACON_TYPE beaconType;
	private WLAN_ENC_MODE wlanEncryptionMode;
	private SecurityKeys securityKeys;
	private String basicAuthenticationMode;
	private String basicEncryptionModes;
		
	
	public WLAN_BEACON_TYPE getBeaconType() {
		return beaconType;
	}
	public void setBeaconType(WLAN_BEACON_TYPE beaconType) {
		this.beaconType = beaconType;
	}
	
	public String getBasicEncryptionModes() {
		return basicEncryptionModes;
	}
	public void setBasicEncryptionModes(String basicEncryptionModes) {		
		this.basicEncryptionModes = basicEncryptionModes;
	}
	
	public String getBasicAuthenticationMode() {
		return basicAuthenticationMode;
	}
	
	public void setBasicAuthenticationMode(String basicAuthenticationMode) {
		this.basicAuthenticationMode = basicAuthenticationMode;
	}
	
	public SecurityKeys getSecurityKeys() {
		return securityKeys;
	}
	public void setSecurityKeys(SecurityKeys securityKeys) {
		this.securityKeys = securityKeys;
	}
	
	public WLAN_ENC_MODE getWlanEncryptionMode() {
		return wlanEncryptionMode;
	}
	public void setWlanEncryptionMode(WLAN_ENC_MODE wlanEncryptionMode) {
		this.wlanEncryptionMode = wlanEncryptionMode;
	}
}
