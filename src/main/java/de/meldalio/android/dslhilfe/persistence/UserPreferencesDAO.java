/*
 * Keeps the app's persisted settings in Android shared preferences behind one singleton, from
 * tracking switches and update-server URLs to counters and saved router credentials. Router
 * records live as one JSON map from SHA-512 hashes of a device id string to PersistenceRouterData.
 * Every writer rereads the whole map, changes one entry and writes it all back. Passwords and
 * usernames inside are encrypted with the id string and Base64-encoded; getStoredRouterData
 * decrypts them and, the first time, imports credentials kept in older separate keys. A second
 * JSON list of the same hashes marks routers for which a guest wifi was set up.
 */
package de.meldalio.android.dslhilfe.persistence;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.domain.ISharedPrefs_;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.manager.TrackingManager;
import de.meldalio.android.dslhilfe.model.router.base.PersistenceRouterData;
import de.meldalio.android.dslhilfe.model.router.base.RouterModel;
import de.meldalio.android.dslhilfe.service.EncryptionResult;
import de.meldalio.android.dslhilfe.service.EncryptionUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.log4j.Logger;

/**
 * <b>project<b>DSL Hilfe</b></b>
 * <b>package<b>de.meldalio.android.dslhilfe.persistence</b></b>
 * <p/>
 * Centralized data access object for application preferences that are persisted across runs.
 */
@EBean(scope = EBean.Scope.Singleton)
public class UserPreferencesDAO {
	/**
	 * Fallback update addresses; getManualsUpdateURL returns its default only when no override is
	 * stored, and the is...Default checks compare against these ignoring case.
	 */
	private static final String FIRMWARE_UPDATE_URL_DEFAULT =
			"http://www.update-server.example/tftpboot/cpe/CPE-Information.xml";
	private static final String CONTENT_UPDATE_URL_DEFAULT =
			"http://www.update-server.example/DSL-Hilfe/contentupdate_v_2.xml";
	private static final String MANUALS_UPDATE_URL_DEFAULT =
			"http://www.update-server.example/DSL-Hilfe/manuals.xml";

	public static final String DEFAULT_HOTLINE_NUMBER_DISPLAY_FORMAT = "0800 12 34567";

	private static int blub_;

	private static final Logger logger = Logger.getLogger(UserPreferencesDAO.class);

	/**
	 * Injected by the generated subclass; several methods still create it from the application
	 * context when it is null, so they can run before injection.
	 */
	@Pref
	ISharedPrefs_ sharedPrefs;

	@Bean(RouterDAO.class)
	protected IRouterDAO routerDAO;

	/**
	 * Reads the two opt-out flags and hands them to TrackingManager; a flag that was never stored
	 * counts as false, so tracking and push stay enabled by default.
	 */
	public void loadPreferences() {
		if (sharedPrefs == null) {
			sharedPrefs = new ISharedPrefs_(DSLHilfeApplication.getInstance().getAppContext());
		}


		boolean disableTracking = false;
		if (sharedPrefs.disableTracking().exists()) {
			disableTracking = sharedPrefs.disableTracking().get();
			logger.info("found tracking key: disableTracking=" + disableTracking);
		} else {
			logger.info("found NO tracking key, default-disableTracking=" + disableTracking);
		}
		TrackingManager.INSTANCE.setDisabled(disableTracking);


		boolean disablePushNotifications = false;
		if (sharedPrefs.disablePushNotifications().exists()) {
			disablePushNotifications = sharedPrefs.disablePushNotifications().get();
			logger.info("found sharedpref key: disablePushNotifications=" + disablePushNotifications);
		} else {
			logger.info("found NO sharedpref key, default-disablePushNotifications=" +
					disablePushNotifications);
		}
		TrackingManager.INSTANCE.disable360DialogPush(disablePushNotifications);
	}

	/**
	 * Stores the selected router.
	 *
	 * @param router the selected router or null to remove the reference
	 */
	public void storeRouterName(Router router) {
		// A null router deletes the key, so getStoredRouterName no longer returns the old name.
		if (router == null) {
			sharedPrefs.edit().routerName().remove().apply();
		} else {
			sharedPrefs.edit().routerName().put(router.getName()).apply();
		}
	}

	public String getStoredRouterName() {
		if (sharedPrefs == null) {
			sharedPrefs = new ISharedPrefs_(DSLHilfeApplication.getInstance().getAppContext());
		}

		return sharedPrefs.routerName().get();
	}

	/**
	 * Decrypts a password from the older storage scheme, using the serial's characters as the key.
	 * Returns null when the input is empty or shorter than 16 characters (a 12-character value
	 * returns null without looking at the serial), when Base64 decoding fails, or when decryption
	 * fails; an empty serial with a long enough input throws instead.
	 */
	public String decryptOldRouterPassword(String encryptedRouterPassword, String serial) {
		String decrypted = null;

		if (!TextUtils.isEmpty(encryptedRouterPassword) && encryptedRouterPassword.length() >= 16) {
			if (!TextUtils.isEmpty(serial)) {
				EncryptionResult result = null;

				try {
					// EncryptionResult supplies the iv and encryptedText fields that the
					// decryption below uses.
					result = new EncryptionResult(Base64.decode(encryptedRouterPassword, Base64.DEFAULT));
				} catch (Exception e) {
					logger.warn("Could not base64 decode encrypted password");

					return null;
				}
				try {
					decrypted = EncryptionUtils.decrypt(serial.toCharArray(), result.encryptedText, result.iv);
				} catch (Exception e) {
					logger.warn("Could not decrypt router password with serial (possibly different router)");

					return null;
				}
			} else {
				throw new RuntimeException("Need to set serial first");
			}
		}

		return decrypted;
	}

	public void storeUDNHash(String udnHash) {
		// Null removes the key instead of storing a value.
		if (udnHash == null) {
			sharedPrefs.edit().udnHash().remove().apply();
		} else {
			sharedPrefs.edit().udnHash().put(udnHash).apply();
		}
	}

	/**
	 * Returns the serialName preference from the older scheme; checkOldCredentialsExisting uses it
	 * both as a SHA-256 match target and as the decryption key.
	 */
	public String getSerialHash() {
		return sharedPrefs.serialName().get();
	}

	public void resetOverlayLastTimeShown() {
		if (sharedPrefs == null) {
			sharedPrefs = new ISharedPrefs_(DSLHilfeApplication.getInstance().getAppContext());
		}

		// Each of the three puts is its own edit and apply; afterwards getTestedManualsLastTime
		// returns 0.
		sharedPrefs.edit().overlayForSetupLastTimeShown().put(0l).apply();
		sharedPrefs.edit().overlayForProblemLastTimeShown().put(0l).apply();
		sharedPrefs.edit().manualsLastTimeTested().put(0l).apply();
	}

	public long getTestedManualsLastTime() {
		if (sharedPrefs == null) {
			sharedPrefs = new ISharedPrefs_(DSLHilfeApplication.getInstance().getAppContext());
		}

		// Returns 0 when the key was never written or reading it throws, so callers always get a
		// number.
		try {
			if (sharedPrefs.manualsLastTimeTested().exists()) {
				return sharedPrefs.manualsLastTimeTested().get();
			} else {
				return 0l;
			}
		} catch (Exception e) {
			return 0l;
		}
	}

	public void storeManualsLastTimeTested() {
		if (sharedPrefs == null) {
			sharedPrefs = new ISharedPrefs_(DSLHilfeApplication.getInstance().getAppContext());
		}
		// Stores wall-clock milliseconds since the epoch.
		long currentTime = System.currentTimeMillis();
		sharedPrefs.edit().manualsLastTimeTested().put(currentTime).apply();
	}

	public boolean isFirmwareUpdateURLDefault() {
		return FIRMWARE_UPDATE_URL_DEFAULT.equalsIgnoreCase(getFirmwareUpdateURL());
	}

	public void setFirmwareUpdateURL(String url) {
		sharedPrefs.edit().firmwareUpdateURL().put(url).apply();
	}

	public void resetFirmwareUpdateURL() {
		sharedPrefs.edit().firmwareUpdateURL().remove().apply();
	}

	public boolean isContentUpdateURLDefault() {
		return CONTENT_UPDATE_URL_DEFAULT.equalsIgnoreCase(getContentUpdateURL());
	}

	public void setContentUpdateURL(String url) {
		sharedPrefs.edit().contentUpdateURL().put(url).apply();
	}

	public boolean isManualsUpdateURLDefault() {
		return MANUALS_UPDATE_URL_DEFAULT.equalsIgnoreCase(getManualsUpdateURL());
	}

	public void resetContentUpdateURL() {
		sharedPrefs.edit().contentUpdateURL().remove().apply();
	}

	public void resetManualsUpdateURL() {
		sharedPrefs.edit().manualsUpdateURL().remove().apply();
	}

	/**
	 * Returns the stored override when one exists, else the built-in default;
	 * resetManualsUpdateURL removes the override so this falls back again. The null checks let it
	 * run before injection without creating the preferences.
	 */
	public String getManualsUpdateURL() {
		if (sharedPrefs != null && sharedPrefs.manualsUpdateURL() != null &&
				sharedPrefs.manualsUpdateURL().exists()) {
			logger.debug("getting manuals update from settings: '" +
					sharedPrefs.manualsUpdateURL().get() + "'");
			return sharedPrefs.manualsUpdateURL().get();
		} else {
			return MANUALS_UPDATE_URL_DEFAULT;
		}
	}

	public void setManualsUpdateURL(String url) {
		sharedPrefs.edit().manualsUpdateURL().put(url).apply();
	}

	/**
	 * Changes only the SSID of an existing record, keyed by the SHA-512 of udn.
	 * getStoredRouterData runs first because it may import old credentials into the map; its
	 * decrypted result is then replaced by the record from a fresh read, so the stored password
	 * stays encrypted. If no record exists for the hash, setSsid fails and, like every error here,
	 * is rethrown as RuntimeException.
	 */
	public void updatePersistenceRouterData(String udn, String ssid) {
		if (!TextUtils.isEmpty(udn)) {
			try {
				PersistenceRouterData data = getStoredRouterData(udn);
				HashMap<String, PersistenceRouterData> datas = getStoredRouterDataHM();
				String udnHash = EncryptionUtils.sha512(udn);
				data = datas.get(udnHash);
				data.setSsid(ssid);
				datas.put(udnHash, data);
				sharedPrefs.edit().persistenceRouter().put(new Gson().toJson(datas)).apply();
			} catch (Exception e) {
				throw new RuntimeException("Unable to encrypt router password with udn hash", e);
			}
		} else {
			throw new RuntimeException("Need to set unique id first");
		}
	}

	/**
	 * @param model data model
	 * @param udn   unique id to retrieve encryption, cannot be null
	 * @param ssid  wifi name to store
	 */
	public void storeRouterData(RouterModel model, String udn, String ssid) {
		// An empty udn or an empty router password aborts before anything is written, so a record
		// stored here always holds a password.
		if (TextUtils.isEmpty(udn)) {
			throw new RuntimeException("Need to set unique id first");
		}

		String pw = model.status.security.getRouterPassword();

		if (TextUtils.isEmpty(pw)) {
			throw new RuntimeException("Need to set password first");
		}

		try {
			// The key is the udn itself, not its hash, which is stored beside the record as its map key.
			String udnHash = EncryptionUtils.sha512(udn);
			EncryptionResult result = EncryptionUtils.encrypt(udn.toCharArray(), pw);
			// NO_WRAP leaves no trailing line break, which is how getStoredRouterData tells
			// records encrypted with the udn from older ones encrypted with its hash.
			String encryptedPW = Base64.encodeToString(result.getPadded(), Base64.NO_WRAP);
			PersistenceRouterData data = new PersistenceRouterData();

			// The username is encrypted and stored only when the model says one is needed;
			// otherwise getStoredRouterData skips it.
			if (model.status.security.isUsernameNeeded()) {
				EncryptionResult resultUsername = EncryptionUtils.encrypt(udn.toCharArray(),
						model.status.security.getRouterUsername());
				String encryptedUsername = Base64.encodeToString(resultUsername.getPadded(), Base64.NO_WRAP);
				data.setRouterUsername(encryptedUsername);
			}

			data.setRouterPasswordNeeded(model.status.security.isRouterPasswordNeeded());
			data.setUsernameNeeded(model.status.security.isUsernameNeeded());
			data.setRouterPassword(encryptedPW);
			data.setSsid(ssid);
			HashMap<String, PersistenceRouterData> datas = getStoredRouterDataHM();
			// Replaces any earlier record for the same udn; other routers' entries are carried
			// over from the reread map.
			datas.put(udnHash, data);
			sharedPrefs.edit().persistenceRouter().put(new Gson().toJson(datas)).apply();
		} catch (Exception e) {
			throw new RuntimeException("Unable to encrypt router password with udn", e);
		}
	}

	/**
	 * Stores a caller-built record as is, without encrypting anything, under the SHA-512 of
	 * uniqueDataString; getStoredRouterData will later try to decrypt its password and username
	 * fields.
	 */
	public void overridePersistenceRouterData(String uniqueDataString, PersistenceRouterData data) {
		HashMap<String, PersistenceRouterData> datas = getStoredRouterDataHM();
		String hmKey = EncryptionUtils.sha512(uniqueDataString);
		datas.put(hmKey, data);
		sharedPrefs.edit().persistenceRouter().put(new Gson().toJson(datas)).apply();
	}

	/**
	 * An empty or absent value yields a new empty map; otherwise the TypeToken lets Gson rebuild
	 * the values as PersistenceRouterData. Each call returns a fresh map, so edits reach storage
	 * only when written back.
	 */
	public HashMap<String, PersistenceRouterData> getStoredRouterDataHM() {
		if (TextUtils.isEmpty(sharedPrefs.persistenceRouter().get())) {
			return new HashMap<>();
		}

		Type sType = new TypeToken<HashMap<String, PersistenceRouterData>>() {
		}.getType();

		return new Gson().fromJson(sharedPrefs.persistenceRouter().get(), sType);
	}

	public boolean hasStoredRouter() {
		// True as soon as any JSON is stored, including the empty map "{}" written after the last
		// record was removed.
		return !TextUtils.isEmpty(sharedPrefs.persistenceRouter().get());
	}

	/**
	 * Check if there are no new, but old credentials to migrate.
	 */
	public boolean hasOldRouterCredentials() {
		// True only when an old udn hash or serial exists, an old password exists, and the import
		// has not been marked done; checkOldCredentialsExisting sets that mark even when nothing
		// was migrated.
		return (!TextUtils.isEmpty(sharedPrefs.udnHash().get()) ||
				!TextUtils.isEmpty(sharedPrefs.serialName().get())) && !TextUtils.isEmpty(sharedPrefs.routerPassword().get()) &&
				!sharedPrefs.oldCredentialsImported().get();
	}

	/**
	 * Imports the old stored credentials into the new storage solution.
	 */
	private void checkOldCredentialsExisting(String uniqueDataString, String uniqueDataHash) {
		try {
			// The flag is set before any check, so a mismatch or failure below is not retried by
			// getStoredRouterData.
			sharedPrefs.edit().oldCredentialsImported().put(true).apply();

			if ((!TextUtils.isEmpty(sharedPrefs.udnHash().get()) || !TextUtils.isEmpty(sharedPrefs.serialName().get())) &&
					!TextUtils.isEmpty(sharedPrefs.routerPassword().get())) {
				String serialHash = getSerialHash();
				String udnHash = sharedPrefs.udnHash().get();
				// Old credentials were tied to the SHA-256 of the id string, while new map keys
				// use its SHA-512; only a match with the stored serial or udn hash shows the old
				// credentials belong to this router.
				String hashedDeviceId = EncryptionUtils.sha256(uniqueDataString);

				if (hashedDeviceId.equals(serialHash) || hashedDeviceId.equals(udnHash)) {
					String oldPwKey = getSerialHash();
					// The serial hash, not the id string, was the old key; a null result leaves
					// the old keys in place and ends the import.
					String decryptedPW = decryptOldRouterPassword(sharedPrefs.routerPassword().get(), oldPwKey);

					if (decryptedPW == null) {
						return;
					}

					String decryptedUsername = sharedPrefs.routerUsername().get();
					boolean usernameNeeded;

					// An empty username, or "dslf-config" in any case, is treated as not needed
					// and is not carried over.
					if (TextUtils.isEmpty(decryptedUsername) || "dslf-config".equalsIgnoreCase(decryptedUsername)) {
						usernameNeeded = false;
					} else {
						usernameNeeded = true;
					}

					// Re-encrypted with the id string itself and NO_WRAP, as storeRouterData
					// writes, so getStoredRouterData chooses the same key when reading it.
					EncryptionResult result = EncryptionUtils.encrypt(uniqueDataString.toCharArray(), decryptedPW);
					String encryptedPW = Base64.encodeToString(result.getPadded(), Base64.NO_WRAP);
					PersistenceRouterData data = new PersistenceRouterData();

					if (usernameNeeded) {
						EncryptionResult resultUsername = EncryptionUtils.encrypt(uniqueDataString.toCharArray(),
								decryptedUsername);
						String encryptedUsername = Base64.encodeToString(resultUsername.getPadded(),
								Base64.NO_WRAP);
						data.setRouterUsername(encryptedUsername);
					}

					// The old password was present to get here, so the password flag is set to
					// true.
					data.setRouterPasswordNeeded(true);
					data.setUsernameNeeded(usernameNeeded);
					data.setRouterPassword(encryptedPW);
					HashMap<String, PersistenceRouterData> datas = getStoredRouterDataHM();
					datas.put(uniqueDataHash, data);
					sharedPrefs.edit().persistenceRouter().put(new Gson().toJson(datas)).apply();
					// The old password, username and serial are cleared only after the new map is
					// written; the udnHash key stays.
					sharedPrefs.edit().routerPassword().remove().apply();
					sharedPrefs.edit().routerUsername().remove().apply();
					sharedPrefs.edit().serialName().remove().apply();
				}
			}

		} catch (Exception e) {
			// Any failure is only logged at debug level; the caller then reads the map as it
			// stands.
			logger.debug(e.getMessage());
		}
	}

	/**
	 * Looks up the record for uniqueDataString and returns it with the password, and the username
	 * when needed, decrypted in place; null when no record exists. The object comes from a freshly
	 * parsed map, so the plaintext is not written back. If decryption fails a warning is logged
	 * and the record is returned with whatever fields were still encrypted.
	 */
	public PersistenceRouterData getStoredRouterData(String uniqueDataString) {
		String uniqueDataHash = EncryptionUtils.sha512(uniqueDataString);

		// The one-time import runs before the lookup so migrated credentials are found on this
		// same call.
		if (sharedPrefs != null && !sharedPrefs.oldCredentialsImported().get()) {
			checkOldCredentialsExisting(uniqueDataString, uniqueDataHash);
		}

		HashMap<String, PersistenceRouterData> datas = getStoredRouterDataHM();
		PersistenceRouterData data = datas.get(uniqueDataHash);

		if (data != null) {
			try {
				String base64String = data.getRouterPassword();
				// Records stored before the key became uniqueDataString were encrypted with their
				// map key and have a password in Base64.DEFAULT, which always ends in a line break.
				char[] key = (base64String.endsWith("\n") ? uniqueDataHash : uniqueDataString).toCharArray();
				EncryptionResult encryptedPWResult = new EncryptionResult(Base64.decode(base64String,
						Base64.NO_WRAP));
				String decryptedPW = EncryptionUtils.decrypt(key,
						encryptedPWResult.encryptedText, encryptedPWResult.iv);
				data.setRouterPassword(decryptedPW);

				// Username decryption uses the same key chosen for the password.
				if (data.isUsernameNeeded()) {
					String base64StringUsername = data.getRouterUsername();
					EncryptionResult encryptedUsernameResult =
							new EncryptionResult(Base64.decode(base64StringUsername, Base64.NO_WRAP));
					String decryptedUsername = EncryptionUtils.decrypt(key,
							encryptedUsernameResult.encryptedText, encryptedUsernameResult.iv);
					data.setRouterUsername(decryptedUsername);
				}
			} catch (Exception e) {
				logger.warn("Could not decrypt router password & username with udn (possibly different router)");
			}
		}

		return data;
	}

	/**
	 * Removes the last userdata from the share preferences for a given udn.
	 */
	public void removeStoredRouterSecurity(String udn) {
		// The guest wifi entry is removed under the same SHA-512 hash, so both stores forget the
		// router together.
		String udnHash = EncryptionUtils.sha512(udn);
		HashMap<String, PersistenceRouterData> datas = getStoredRouterDataHM();
		datas.remove(udnHash);
		sharedPrefs.edit().persistenceRouter().put(new Gson().toJson(datas)).apply();
		removeSetupGuestWifi(udnHash);
	}

	/**
	 * Stored as a JSON array of SHA-512 hashes; an empty or absent value yields a new empty list.
	 */
	private ArrayList<String> getSetupGuestWifiList() {
		if (TextUtils.isEmpty(sharedPrefs.firstTimeGuestWifiList().get())) {
			return new ArrayList<>();
		}

		Type sType = new TypeToken<ArrayList<String>>() {}.getType();

		return new Gson().fromJson(sharedPrefs.firstTimeGuestWifiList().get(), sType);
	}

	private void removeSetupGuestWifi(String udnHash) {
		ArrayList<String> list = getSetupGuestWifiList();
		// ArrayList.remove drops only the first equal entry, so a hash added twice leaves one copy
		// behind.
		list.remove(udnHash);
		sharedPrefs.edit().firstTimeGuestWifiList().put(new Gson().toJson(list)).apply();
	}

	public void addSetupGuestWifi(String udn) {
		String udnHash = EncryptionUtils.sha512(udn);
		ArrayList<String> list = getSetupGuestWifiList();
		// No duplicate check: calling this twice for the same udn stores the hash twice.
		list.add(udnHash);
		sharedPrefs.edit().firstTimeGuestWifiList().put(new Gson().toJson(list)).apply();
	}

	/**
	 * True when the SHA-512 of udn appears in the guest wifi list, that is after addSetupGuestWifi
	 * and before removeStoredRouterSecurity for that udn.
	 */
	public boolean checkForContainingString(String udn) {
		String udnHash = EncryptionUtils.sha512(udn);
		ArrayList<String> list = getSetupGuestWifiList();

		for (String string : list) {
			if (udnHash.equals(string)) {
				return true;
			}
		}

		return false;
	}

	public void setupInstallationID() {
		// Each call makes a new random UUID and replaces the earlier one, so calling it again
		// changes what getInstallationID returns.
		String installationId = UUID.randomUUID().toString();

		sharedPrefs.installationId().put(installationId);
	}

	public String getInstallationID() {
		return sharedPrefs.installationId().get();
	}

	public String getOneBackendAuth() {
		return sharedPrefs.oneBackendAuth().get();
	}

	public void setOneBackendAuth(String oneBackEndAuth) {
		sharedPrefs.oneBackendAuth().put(oneBackEndAuth);
	}

	public int getSmartHomeCounter() {
		return sharedPrefs.smartHomeCounter().get();
	}

	public void setSmartHomeCounter(int smartHomeCounter) {
		sharedPrefs.smartHomeCounter().put(smartHomeCounter);
	}

	public int getOldWlanCounter() {
		return sharedPrefs.oldWlanCounter().get();
	}

	public void setOldWlanCounter(int oldWlanCounter) {
		sharedPrefs.oldWlanCounter().put(oldWlanCounter);
	}

	public String getStoredHeatmapData() {
		return sharedPrefs.storedHeatmapData().get();
	}

	public void setStoreHeatmapData(String storeHeatmapDataString) {
		sharedPrefs.storedHeatmapData().put(storeHeatmapDataString);
	}

	public void deleteStoredHeatmapData() {
		sharedPrefs.storedHeatmapData().remove();
	}

	public int getDataCollectionPermissionCounter() {
		return sharedPrefs.dataCollectionPermissionCounter().get();
	}

	public void setDataCollectionPermissionCounter(int dataCollectionPermissionCounter) {
		sharedPrefs.dataCollectionPermissionCounter().put(dataCollectionPermissionCounter);
	}

	public int getMyRouterDataCollectionPermissionCounter() {
		return sharedPrefs.myRouterdataCollectionPermissionCounter().get();
	}

	public void setMyRouterDataCollectionPermissionCounter(int myRouterDataCollectionPermissionCounter) {
		sharedPrefs.myRouterdataCollectionPermissionCounter().put(myRouterDataCollectionPermissionCounter);
	}

	public boolean getDataCollectionPermission() {
		return sharedPrefs.enableDataCollection().get();
	}

	public void setDataCollectionPermission(boolean dataCollectionPermission) {
		sharedPrefs.enableDataCollection().put(dataCollectionPermission);
	}

	public String getContentUpdateURL() {
		return CONTENT_UPDATE_URL_DEFAULT;
	}

	public String getFirmwareUpdateURL() {
		return FIRMWARE_UPDATE_URL_DEFAULT;
	}
}
