/*
 * Tracks which router features and app areas are switched off, using two int bitmasks. Each
 * FEATURES and AREA constant owns one distinct power-of-two bit. The add methods set that bit, the
 * remove methods clear it, and the support checks return true while the bit is clear. A fresh
 * instance has both masks at zero, so everything counts as supported until something is excluded.
 */
package de.meldalio.android.dslhilfe.model.router.base;

import java.io.Serializable;

public class FeatureProvider implements Serializable {

	/**
	 * Codes run from 1 to 4194304 (2^22) with no bit used twice and all below the int sign bit, so
	 * any set of them combines in one int without overlap.
	 */
	public enum FEATURES {
		TEL_SUPPORTED(1),
		TEL_INCOMING(2),
		MY_ROUTER_HOSTS_WIFI_TYPE_FILTER(4),
		MY_ROUTER_IP_RENEW(8),
		MY_ROUTER_IP_RENEW_ALWAYS(16),
		SPECIAL_LTE(32),
		SPECIAL_FIBER(64),
		SPECIAL_BACKUP_AND_RESTORE(128),
		SPECIAL_EASYSUPPORT(256),
		SPECIAL_SHAREWLAN(512),
		SPECIAL_GUESTWLAN(1024),
		SPECIAL_BLOCK_DEVICES(2048),
		SPECIAL_MIN_FIRMWARE_REQUIRED(4096),
		SPECIAL_WPS(8192),
		SPECIAL_ROUTERUI_SUPPORTED(16384),
		SPECIAL_ROUTERUI_AUTOLOGIN_SUPPORTED(32768),
		SPECIAL_REALTIME_DATA(65536),
		SPECIAL_SMART_HOME(131072),
	    EA_MESH_WLAN_DEACTIVATION(262144),
		ZUHAUSESTART(524288),
		ZUHAUSESTART_PHONE(1048576),
		SPECIAL_ACS(2097152),
		SPECIAL_INTERNAL_WEBVIEW_ROUTERUI_SUPPORTED(4194304);
		
        private int code;
		
        private FEATURES(int c) {
            this.code = c;
        }
 	}
	
	/**
	 * Same single-bit scheme as FEATURES, with codes from 1 to 256.
	 */
	public enum AREA {
		EA(1),
		FA(2),
		MY_WLAN(4),
		MY_ROUTER(8),
	    MY_WLAN_HOME(16),
	    MY_WLAN_GUEST(32),
	    MY_WLAN_GENERAL_WRITE(64),
	    MY_ROUTER_TELEPHONY(128),
	    MY_ROUTER_TELEPHONY_EDIT(256);
		
        private int code;
		
        private AREA(int c) {
            this.code = c;
        }
	}
	
	/**
	 * A set bit means excluded; zero means nothing excluded.
	 */
	private int excludedArea;
	private int excludedFeatures;
	

	public void addExcludedArea(AREA area) {
		// OR makes repeated adds harmless; adding MY_WLAN (4) to mask 8 gives 12, and adding it
		// again keeps 12.
		this.excludedArea = this.excludedArea | area.code;		
	}
	
	public void removeExcludedArea(AREA area) {
		// Clears only this area's bit; for example mask 24 (MY_ROUTER plus MY_WLAN_HOME) minus
		// MY_ROUTER gives 24 & ~8 = 16. Removing an area that was never added leaves the mask
		// unchanged.
		this.excludedArea = this.excludedArea & (~area.code);		
	}
	
	public boolean isAreaSupported(AREA area) {
		if ( (this.excludedArea & area.code) == 0 )
			return true;
		else 
			return false;
	}
	
	public void addExcludedFeature(FEATURES feature) {
		this.excludedFeatures = this.excludedFeatures | feature.code;		
	}
	
	public void removeExcludedFeature(FEATURES feature) {
		this.excludedFeatures = this.excludedFeatures & (~feature.code);		
	}
	
	public boolean isFeatureSupported(FEATURES feature) {
		// For example, with mask 8192 (SPECIAL_WPS), SPECIAL_FIBER gives 8192 & 64 = 0, so it is
		// supported, while SPECIAL_WPS is not.
		if ( (this.excludedFeatures & feature.code) == 0 )
			return true;
		else 
			return false;		
	}
		
}
