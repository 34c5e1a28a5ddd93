/*
 * Keeps tracking parameters in a key-value map until they are read. Each read returns the value
 * and removes the key, so a second read of the same key returns null, and reset clears all of
 * them.
 */
package de.meldalio.android.dslhilfe.model;

import de.meldalio.android.dslhilfe.model.interfaces.ITrackingParamCacheModel;

import java.util.HashMap;

import org.androidannotations.annotations.EBean;

/**
 * Caches tracking parameters; each one is removed when it is read.
 */
@EBean(scope = EBean.Scope.Singleton)
public class TrackingParamCacheModel implements ITrackingParamCacheModel {

	private HashMap<String, String> _map = new HashMap<String, String>();

	@Override
	public void setTrackingParam(String key, String value) {
		_map.put(key, value);
	}

	@Override
	public String getAndResetTrackingParam(String key) {
		String value = _map.get(key);
		_map.remove(key);
		
		return value;
	}

	@Override
	public void reset() {
		_map.clear();
	}

}
