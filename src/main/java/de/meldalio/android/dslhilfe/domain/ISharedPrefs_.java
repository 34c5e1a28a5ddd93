/*
 * Exposes one private SharedPreferences file as typed, named accessors: each read method returns a
 * field object bound to a fixed key string and the default used when that key is absent, and
 * edit() returns an editor whose methods name the same key strings. Defaults are "" for strings,
 * false for booleans and 0 for longs. Ints default to 0, except smartHomeCounter and
 * oldWlanCounter, which start at 1. The reader and the editor share nothing but the underlying
 * preferences file, so a key must be spelled the same in both for a write to be seen by a later
 * read.
 */
package de.meldalio.android.dslhilfe.domain;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Every accessor builds a new field object on each call, so holding or discarding one keeps no
 * state of its own; the values live only in the preferences file.
 */
public final class ISharedPrefs_ extends SharedPreferencesHelper {
  
  /**
   * File name passed to Context.getSharedPreferences; changing it points every accessor at a
   * different, initially empty file, so all reads fall back to their defaults.
   */
  private static final String PREF_NAME = "ISharedPrefs";
  
  /**
   * MODE_PRIVATE limits the file to this application; the context only serves to open the file and
   * is not kept.
   */
  public ISharedPrefs_(Context context) {
    super(context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE));
  }
  
  /**
   * Each call wraps the same preferences in a fresh editor; changes set through one editor are not
   * shared with another editor instance.
   */
  public ISharedPrefs_.ISharedPrefsEditor_ edit() {
    return new ISharedPrefs_.ISharedPrefsEditor_(getSharedPreferences());
  }
  
  /**
   * The key string is what is stored on disk, so renaming it orphans values saved under the old
   * key and reads return false again.
   */
  public BooleanPrefField oldCredentialsImported() {
    return booleanField("oldCredentialsImported", false);
  }
  
  public StringPrefField routerName() {
    return stringField("routerName", "");
  }
  
  public StringPrefField serialName() {
    return stringField("serialName", "");
  }
  
  public StringPrefField firmware() {
    return stringField("firmware", "");
  }
  
  public StringPrefField routerPassword() {
    return stringField("routerPassword", "");
  }
  
  public StringPrefField udnHash() {
    return stringField("udnHash", "");
  }
  
  public BooleanPrefField feedbackEnabled() {
    return booleanField("feedbackEnabled", false);
  }
  
  public BooleanPrefField disableTracking() {
    return booleanField("disableTracking", false);
  }
  
  public BooleanPrefField disablePushNotifications() {
    return booleanField("disablePushNotifications", false);
  }
  
  public BooleanPrefField tr064LoggingEnabled() {
    return booleanField("tr064LoggingEnabled", false);
  }
  
  /**
   * Long keys default to 0L; with the usual epoch-millisecond convention that reads as "never
   * shown", so a first comparison against the current time treats the elapsed time as very large.
   */
  public LongPrefField overlayForSetupLastTimeShown() {
    return longField("overlayForSetupLastTimeShown", 0L);
  }
  
  public LongPrefField overlayForProblemLastTimeShown() {
    return longField("overlayForProblemLastTimeShown", 0L);
  }
  
  public LongPrefField manualsLastTimeTested() {
    return longField("manualsLastTimeTested", 0L);
  }
  
  public StringPrefField usedVersion() {
    return stringField("usedVersion", "");
  }
  
  /**
   * Reading a key as int that was stored under another type makes SharedPreferences throw
   * ClassCastException, so the type given here must match the editor method that writes it.
   */
  public IntPrefField killSwitchState() {
    return intField("killSwitchState", 0);
  }
  
  public StringPrefField killSwitchText() {
    return stringField("killSwitchText", "");
  }
  
  public StringPrefField contentUpdateURL() {
    return stringField("contentUpdateURL", "");
  }
  
  public StringPrefField manualsUpdateURL() {
    return stringField("manualsUpdateURL", "");
  }
  
  public StringPrefField firmwareUpdateURL() {
    return stringField("firmwareUpdateURL", "");
  }
  
  public StringPrefField routerUsername() {
    return stringField("routerUsername", "");
  }
  
  public StringPrefField massdefect() {
    return stringField("massdefect", "");
  }
  
  public StringPrefField openUrl() {
    return stringField("openUrl", "");
  }
  
  public BooleanPrefField enableTrackingDialog() {
    return booleanField("enableTrackingDialog", false);
  }
  
  public StringPrefField persistenceRouter() {
    return stringField("persistenceRouter", "");
  }
  
  public StringPrefField firstTimeGuestWifiList() {
    return stringField("firstTimeGuestWifiList", "");
  }
  
  public StringPrefField installationId() {
    return stringField("installationId", "");
  }
  
  public StringPrefField oneBackendAuth() {
    return stringField("oneBackendAuth", "");
  }
  
  /**
   * Unlike the other int keys this one defaults to 1, so a counter never written reads as 1, not
   * 0.
   */
  public IntPrefField smartHomeCounter() {
    return intField("smartHomeCounter", 1);
  }
  
  /**
   * Also defaults to 1; code comparing it with a threshold sees 1 on first use.
   */
  public IntPrefField oldWlanCounter() {
    return intField("oldWlanCounter", 1);
  }
  
  public StringPrefField storedHeatmapData() {
    return stringField("storedHeatmapData", "");
  }
  
  /**
   * Defaults to 0, unlike smartHomeCounter and oldWlanCounter above.
   */
  public IntPrefField dataCollectionPermissionCounter() {
    return intField("dataCollectionPermissionCounter", 0);
  }
  
  /**
   * Key case must match exactly, "myRouterdata" with a lowercase d, or the read and the write
   * address different entries.
   */
  public IntPrefField myRouterdataCollectionPermissionCounter() {
    return intField("myRouterdataCollectionPermissionCounter", 0);
  }
  
  public BooleanPrefField enableDataCollection() {
    return booleanField("enableDataCollection", false);
  }
  
  /**
   * The self-referencing type parameter makes each field's setter return this editor, so several
   * writes can be chained before the editor's changes are applied.
   */
  public static final class ISharedPrefsEditor_ extends EditorHelper<ISharedPrefs_.ISharedPrefsEditor_> {
    
    /**
     * Package-private, so outside code obtains an editor only through edit() on the reader.
     */
    ISharedPrefsEditor_(SharedPreferences sharedPreferences) {
      super(sharedPreferences);
    }
    
    /**
     * Editor methods take only the key; defaults belong to the reader side and are not consulted
     * when writing.
     */
    public BooleanPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> oldCredentialsImported() {
      return booleanField("oldCredentialsImported");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> routerName() {
      return stringField("routerName");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> serialName() {
      return stringField("serialName");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> firmware() {
      return stringField("firmware");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> routerPassword() {
      return stringField("routerPassword");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> udnHash() {
      return stringField("udnHash");
    }
    
    public BooleanPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> feedbackEnabled() {
      return booleanField("feedbackEnabled");
    }
    
    public BooleanPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> disableTracking() {
      return booleanField("disableTracking");
    }
    
    public BooleanPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> disablePushNotifications() {
      return booleanField("disablePushNotifications");
    }
    
    public BooleanPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> tr064LoggingEnabled() {
      return booleanField("tr064LoggingEnabled");
    }
    
    public LongPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> overlayForSetupLastTimeShown() {
      return longField("overlayForSetupLastTimeShown");
    }
    
    public LongPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> overlayForProblemLastTimeShown() {
      return longField("overlayForProblemLastTimeShown");
    }
    
    public LongPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> manualsLastTimeTested() {
      return longField("manualsLastTimeTested");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> usedVersion() {
      return stringField("usedVersion");
    }
    
    /**
     * Must stay an int field, as the reader reads killSwitchState with intField; writing another
     * type under this key breaks the typed read.
     */
    public IntPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> killSwitchState() {
      return intField("killSwitchState");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> killSwitchText() {
      return stringField("killSwitchText");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> contentUpdateURL() {
      return stringField("contentUpdateURL");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> manualsUpdateURL() {
      return stringField("manualsUpdateURL");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> firmwareUpdateURL() {
      return stringField("firmwareUpdateURL");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> routerUsername() {
      return stringField("routerUsername");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> massdefect() {
      return stringField("massdefect");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> openUrl() {
      return stringField("openUrl");
    }
    
    public BooleanPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> enableTrackingDialog() {
      return booleanField("enableTrackingDialog");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> persistenceRouter() {
      return stringField("persistenceRouter");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> firstTimeGuestWifiList() {
      return stringField("firstTimeGuestWifiList");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> installationId() {
      return stringField("installationId");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> oneBackendAuth() {
      return stringField("oneBackendAuth");
    }
    
    /**
     * Writes the key that the reader reads with a default of 1; removing the entry brings reads
     * back to that 1.
     */
    public IntPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> smartHomeCounter() {
      return intField("smartHomeCounter");
    }
    
    public IntPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> oldWlanCounter() {
      return intField("oldWlanCounter");
    }
    
    public StringPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> storedHeatmapData() {
      return stringField("storedHeatmapData");
    }
    
    public IntPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> dataCollectionPermissionCounter() {
      return intField("dataCollectionPermissionCounter");
    }
    
    public IntPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> myRouterdataCollectionPermissionCounter() {
      return intField("myRouterdataCollectionPermissionCounter");
    }
    
    /**
     * Pairs with enableDataCollection on the reader, which reads false until this is written.
     */
    public BooleanPrefEditorField<ISharedPrefs_.ISharedPrefsEditor_> enableDataCollection() {
      return booleanField("enableDataCollection");
    }
    
  }
  
}
