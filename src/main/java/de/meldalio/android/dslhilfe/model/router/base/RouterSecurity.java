/*
 * Holds router login settings: username, password, and flags for whether a password, a username or
 * a button login is needed. It can also save and load the chosen router through RouterDAO and
 * UserPreferencesDAO. It can be seeded from a PersistenceRouterData. The DAO fields are transient
 * and assigned nowhere here, so subclasses or same-package code must set them first, and they are
 * null after deserialization.
 */
package de.meldalio.android.dslhilfe.model.router.base;

import android.util.Log;

import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;

import java.io.Serializable;

public class RouterSecurity implements Serializable {

	public static final String TAG = "RouterSecurity";

	private String routerUsername = "dslf-config"; // should be default
	private String routerPassword = null;
	private boolean routerPasswordNeeded = true;
	private boolean usernameNeeded = false;
	private boolean buttonLoginNeeded = false;
	protected transient RouterDAO routerDAO;
	protected transient UserPreferencesDAO userPrefs;

	public RouterSecurity() {
	}

	/**
	 * Copies only the four login values, so buttonLoginNeeded stays false. Because
	 * prd.getRouterUsername() returns the default whenever prd's usernameNeeded is false, a custom
	 * name stored in prd is not carried over in that case.
	 */
	public RouterSecurity(PersistenceRouterData prd) {
		routerUsername = prd.getRouterUsername();
		routerPassword = prd.getRouterPassword();
		routerPasswordNeeded = prd.isRouterPasswordNeeded();
		usernameNeeded = prd.isUsernameNeeded();
	}
	
	/**
	 * The stored name is used only while usernameNeeded is true; otherwise the fixed default is
	 * returned.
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

	public boolean isUsernameNeeded() {
		return usernameNeeded;
	}

	public void setUsernameNeeded(boolean usernameNeeded) {
		this.usernameNeeded = usernameNeeded;
	}

	public boolean isButtonLoginNeeded() {
		return buttonLoginNeeded;
	}
	
	public void setButtonLoginNeeded(boolean buttonLoginNeeded) {
		this.buttonLoginNeeded = buttonLoginNeeded;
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
	
	/**
	 * Skips silently without userPrefs. Only userPrefs is checked, so routerDAO must be set
	 * whenever userPrefs is.
	 */
	public void storeRouterName(String deviceName) {
		if (this.userPrefs != null) {
			Router r = this.routerDAO.findByName(deviceName);
			this.userPrefs.storeRouterName(r);
		}		
	}

	/**
	 * Checks userPrefs before routerDAO, logs whichever is missing, and returns null. Otherwise it
	 * resolves the name saved in preferences through routerDAO.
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
	
}
