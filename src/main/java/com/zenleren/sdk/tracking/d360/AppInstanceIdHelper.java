/*
 * Keeps one app instance identifier for the install in key-value storage under a fixed key. A
 * caller first checks hasPersistentInstanceId, then calls either retrieveAppInstanceId to load the
 * stored value or createAppInstanceId to generate a random UUID and store it. getAppInstanceId
 * only returns the cached field, so it gives null until one of those two methods has run.
 */
package com.zenleren.sdk.tracking.d360;

import com.zenleren.sdk.storage.KeyValueStorage;
import com.zenleren.sdk.utils.D360Logger;

import java.util.UUID;

public class AppInstanceIdHelper {

  private static final String LOG_PREFIX = "AppInstanceIdHelper";
  private static final String APP_INSTANCE_ID_KEY = "AppInstanceId";

  private final KeyValueStorage mKeyValueStorage;
  private String mAppInstanceId;

  public AppInstanceIdHelper(KeyValueStorage keyValueStorage) {
    mKeyValueStorage = keyValueStorage;
  }

  public String getAppInstanceId() {
    return mAppInstanceId;
  }

  public boolean hasPersistentInstanceId() {
    String appInstanceId = mKeyValueStorage.getString(APP_INSTANCE_ID_KEY);
    // A stored empty string counts as no identifier, the same as null, so a caller would create a
    // new one.
    return appInstanceId != null && !appInstanceId.isEmpty();
  }

  public void retrieveAppInstanceId() {
    mAppInstanceId = mKeyValueStorage.getString(APP_INSTANCE_ID_KEY);
    D360Logger.i("[" + LOG_PREFIX + "#retrieve()] " + mAppInstanceId);
  }

  public void createAppInstanceId() {
    mAppInstanceId = UUID.randomUUID().toString();
    mKeyValueStorage.setString(APP_INSTANCE_ID_KEY, mAppInstanceId);
    D360Logger.i("[" + LOG_PREFIX + "#create()] " + mAppInstanceId);
  }
}
