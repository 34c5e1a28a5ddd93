/*
 * Holds router login and Wi-Fi identity data as a serializable bean: username, password, two
 * "needed" flags, SSID, BSSID and a reconnect time. It can also save and load the chosen router
 * through RouterDAO and UserPreferencesDAO. Those DAO fields are transient and are assigned by no
 * constructor or setter here, so subclasses or same-package code must set them before the router
 * methods do anything. After deserialization they are null again.
 */
package de.meldalio.android.dslhilfe.model.router.base;

import android.util.Log;

import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;

import java.io.Serializable;

public class PersistenceRouterData implements Serializable {

	public static final String TAG = "PersistenceRouterData";

	private String bssid;
	/**
	 * Only returned while usernameNeeded is true; see getRouterUsername.
	 */
	private String routerUsername = "dslf-config"; // should be default
	private String routerPassword = null;
	private boolean routerPasswordNeeded = true;
	private boolean usernameNeeded = false;
	private String ssid = null;
	/**
	 * Zero until set; this class does not interpret the value.
	 */
	private long forcedReconnectTime = 0;
	protected transient RouterDAO routerDAO;
	protected transient UserPreferencesDAO userPrefs;

	public PersistenceRouterData() {
	}

	
	/**
	 * The stored name matters only when usernameNeeded is true. Otherwise the fixed default is
	 * returned, even after setRouterUsername was called with something else.
	 */
	public String getRouterUsername() {
		if (this.usernameNeeded) {
			return routerUsername;
		} else {
			return "dslf-config";
		}
	}

	public void setRouterUsername(String routerUsername) {
		this.routerUsername = routerUsername;
	}
		

	public String getRouterPassword() {
		return routerPassword;
	}


	public void setRouterPassword(String routerPassword) {
		this.routerPassword = routerPassword;
	}


	public boolean isRouterPasswordNeeded() {
		return routerPasswordNeeded;
	}


	public void setRouterPasswordNeeded(boolean routerPasswordNeeded) {
		this.routerPasswordNeeded = routerPasswordNeeded;
	}


	public boolean isUsernameNeeded() {
		return usernameNeeded;
	}


	public void setUsernameNeeded(boolean usernameNeeded) {
		this.usernameNeeded = usernameNeeded;
	}



	public String getSsid() {
		return ssid;
	}


	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	

	public String getBssid() {
		return bssid;
	}


	public void setBssid(String bssid) {
		this.bssid = bssid;
	}


	/**
	 * Does nothing when userPrefs is null. Only userPrefs is checked, so routerDAO must be set
	 * whenever userPrefs is. The name is resolved to a Router before it is stored.
	 */
	public void storeRouterName(String deviceName) {
		if (this.userPrefs != null) {
			Router r = this.routerDAO.findByName(deviceName);
			this.userPrefs.storeRouterName(r);
		}		
	}


	/**
	 * Logs which DAO is missing and returns null in that case. Otherwise it looks up the saved
	 * router name in preferences and resolves it through routerDAO.
	 */
	public Router getStoredRouter() {
		if (this.userPrefs == null) {
			Log.e(TAG, "userPrefs not initialized");
			return null;
		}
		
		if (this.routerDAO == null) {
			Log.e(TAG, "routerDAO not initialized");
			return null;
		}
		
		return this.routerDAO.findByName(this.userPrefs.getStoredRouterName());
	}


	public long getForcedReconnectTime() {
		return forcedReconnectTime;
	}


	public void setForcedReconnectTime(long forcedReconnectTime) {
		this.forcedReconnectTime = forcedReconnectTime;
	}
	
}
