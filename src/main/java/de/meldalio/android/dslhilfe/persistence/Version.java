package de.meldalio.android.dslhilfe.persistence;

/**
 * <b>project<b>DSL Hilfe</b></b>
 * <b>package<b>de.meldalio.android.dslhilfe.persistence</b></b>
 * Version class with the update information data
 */
public class Version {

	/**
	 * Key and value as read from the versions table; the no-arg constructor leaves both null.
	 */
	private String _key;
	private String _value;

	public Version() {

	}

	public Version(String key, String value) {
		_key = key;
		_value = value;
	}

	public String getKey() {
		return _key;
	}

	public String getValue() {
		return _value;
	}

}
