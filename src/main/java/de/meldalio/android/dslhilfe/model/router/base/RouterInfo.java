package de.meldalio.android.dslhilfe.model.router.base;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RouterInfo implements Serializable {

	private String modelName;
	private String modelDescription;
	private String serial;
	private String manufacturerOUI;
	private String manufacturerName;
	private String softwareVersion;
	private String provisioningCode;
	/**
	 * Starts at -1 until an uptime is set.
	 */
	private long routerUpTime = -1;
	private String specVersion;
	private String productClass;
	private String hardwareVersion;
	/**
	 * Created with the object and never replaced, so it is never null; getDataCollection hands out
	 * this same map, so changes made by callers change this object.
	 */
	private HashMap<String, String> dataCollection = new HashMap<String, String>();
	
	public String getModelName() {
		return modelName;
	}
	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
	public String getModelDescription() {
		return modelDescription;
	}
	public void setModelDescription(String modelDescription) {
		this.modelDescription = modelDescription;
	}
	/**
	 * Trims surrounding whitespace on read while the stored value stays as set; null is returned
	 * as null.
	 */
	public String getSerial() {
		if (this.serial != null)
			return this.serial.trim();
		else
			return this.serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public String getManufacturerOUI() {
		return manufacturerOUI;
	}
	public void setManufacturerOUI(String manufacturerOUI) {
		this.manufacturerOUI = manufacturerOUI;
	}
	public String getManufacturerName() {
		return manufacturerName;
	}
	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}
	public String getSoftwareVersion() {
		return softwareVersion;
	}
	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}
	public String getProvisioningCode() {
		return provisioningCode;
	}
	public void setProvisioningCode(String provisioningCode) {
		this.provisioningCode = provisioningCode;
	}
	public long getRouterUpTime() {
		return routerUpTime;
	}
	public void setRouterUpTime(long routerUpTime) {
		this.routerUpTime = routerUpTime;
	}
	public String getSpecVersion() {
		return specVersion;
	}
	public void setSpecVersion(String specVersion) {
		this.specVersion = specVersion;
	}
	public String getProductClass() {
		return productClass;
	}
	public void setProductClass(String productClass) {
		this.productClass = productClass;
	}
	
	public String getHardwareVersion() {
		return hardwareVersion;
	}
	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public boolean isBackupAndRestoreEnabled(){
		if (TextUtils.isEmpty(this.provisioningCode) || this.provisioningCode.length() != 15 || this.provisioningCode.charAt(2) != '3') {
			return false;
		} else {
			return true;
		}
	}

	public boolean isFactoryResetted(boolean extendedCheck) {
		if (this.provisioningCode != null) {
			if (this.provisioningCode.length() != 15) {
				if (this.provisioningCode.length() == 0)
					return true;
			} else {
				if ("000.000.000.000".equals(this.provisioningCode) || "003.000.000.000".equals(this.provisioningCode))
					return true;
				if (extendedCheck)
					return "000.000.030.000".equals(this.provisioningCode) || this.provisioningCode.charAt(6) == '1';
				return this.provisioningCode.charAt(6) == '1';
			}
		} else {
			return true;
		}
		
		return false;
	
	}


	public boolean isSmartHomeActivated() {
		boolean val = false;
		if (this.provisioningCode != null && this.provisioningCode.length() == 15 && this.provisioningCode.charAt(1) == '3'
				&& !"000.000.000.000".equals(this.provisioningCode)
				&& !"003.000.000.000".equals(this.provisioningCode))
			val = true;
		
		return val;
	}


	public boolean isConfiguredByBNG() {
		if (TextUtils.isEmpty(this.provisioningCode) || this.provisioningCode.length() != 15 || this.provisioningCode.charAt(5) != '4') {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Needs a 15-character code with '3' at index 1; null and empty codes give false.
	 */
	public boolean isSmartHomeEnabled(){
		if (TextUtils.isEmpty(this.provisioningCode) || this.provisioningCode.length() != 15 || this.provisioningCode.charAt(1) != '3') {
			return false;
		} else {
			return true;
		}
	}
	
	public HashMap<String, String> getDataCollection() {
		return dataCollection;
	}	
	
	/**
	 * Keys already present are overwritten with the new values, and a null map makes putAll throw
	 * a NullPointerException.
	 */
	public void addToDataCollection(Map<String, String> newParams) {
		dataCollection.putAll(newParams);
	}	
}
