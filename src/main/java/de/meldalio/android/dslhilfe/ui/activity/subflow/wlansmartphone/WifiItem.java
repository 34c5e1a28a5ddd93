package de.meldalio.android.dslhilfe.ui.activity.subflow.wlansmartphone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Diese Klasse repräsentiert eine WLAN-Verbindung.
 * 
 */
public class WifiItem implements Parcelable {
	/**
	 * Network id marker for "no saved configuration". hasConfiguration ignores it, and join writes
	 * it when there are no ids.
	 */
	public static final Integer NO_CONFIGURATION = -1;
    /**
     * Parcelling-Klasse
     */
    public static final Parcelable.Creator<WifiItem> CREATOR = new Parcelable.Creator<WifiItem>() {
        @Override
        public WifiItem createFromParcel(Parcel in) {
            return new WifiItem(in);
        }

        @Override
        public WifiItem[] newArray(int size) {
            return new WifiItem[size];
        }
    };
	/**
	 * Erzeugt ein leeres WifiItem.
	 */
	public WifiItem() {
	}

    /**
     * Erzeugt ein neues WifiItem, das mit dem mitgelieferten Parcelable initialisiert wird.
     *
     * @param parcel
     *            Parcelable aus dem die Daten gelesen werden.
     */
    public WifiItem(Parcel parcel) {
        _ssid = parcel.readString();
        // The read order must match writeToParcel: ssid, mode name, key, signal strength, id
        // count, ids. valueOf throws for a name that is not in SecurityMode.
        _securityMode = SecurityMode.valueOf(parcel.readString());
        key = parcel.readString();
        signalStrength = parcel.readInt();
        int size = parcel.readInt();
        for (int i = 0; i < size; i++) {
            _configurations.add(parcel.readInt());
        }
    }

    /**
	 * Erzeugt ein neues WifiItem.
	 * 
	 * @param ssidName
	 *            Der Name der SSID.
	 * @param security
	 *            Das Verschluesselungsverfahren.
	 * @param networkId
	 *            Die NetworkId der Verbindung, unter welcher die Configuration gespeichert wurde.
	 */
	public WifiItem(String ssidName, SecurityMode security, int networkId) {
		_ssid = ssidName;
		_securityMode = security;
		_configurations.add(networkId);
	}

    /**
     * Erzeugt ein neues WifiItem.
     *
     * @param ssidName
     *            Der Name der SSID.
     * @param security
     *            Das Verschluesselungsverfahren.
     * @param networkId
     *            Die NetworkId der Verbindung, unter welcher die Configuration gespeichert wurde.
     * @param signalStrength
     *            Die Signalstaerke.
     */
    public WifiItem(String ssidName, SecurityMode security, int networkId, int signalStrength) {
        _ssid = ssidName;
        _securityMode = security;
        _configurations.add(networkId);
        this.signalStrength = signalStrength;
    }

	/**
	 * Gibt die SSID zurueck.
	 * 
	 * @return Die SSID.
	 */
	public String getSSID() {
		return _ssid;
	}

	/**
	 * Liefert den Security-Mode zurueck.
	 * 
	 * @return Der Security-Mode der SSID.
	 */
	public SecurityMode getSecurityMode() {
		return _securityMode;
	}

	/**
	 * Liefert den Security-Mode als String zurueck.
	 * 
	 * @return Der Security-Mode der SSID als String.
	 */
	public String getSecurityModeString() {
		return _securityMode.name();
	}

	/**
	 * Ueberprueft, ob fuer dieses WifiItem eine Konfiguration existiert.
	 * 
	 * @return true wenn existiert, false andernfalls.
	 */
	public boolean hasConfiguration() {
	    // Returns true only if some id differs from -1. For example, [-1, 3] gives true, while
	    // [-1] and [] give false.
	    if (_configurations.size() == 0) {
	        return false;
        }
        for (Integer conf : _configurations) {
            if (conf.intValue() != NO_CONFIGURATION.intValue()) {
                return true;
            }
        }
        return false;
	}

	/**
	 * Fuegt die NetworkId dieser WLAN-Verbindung hinzu, falls sie noch nicht enthalten ist.
	 * 
	 * @param networkId
	 *            Die NetworkId.
	 */
	public void addNetworkId(int networkId) {
	    // The int is boxed and compared by value, so an id that is already present is not added
	    // twice.
	    if (!_configurations.contains(networkId)) {
	        _configurations.add(networkId);
        }
	}

	/**
	 * Joint SSID, Security-Mode und NetworkIds zu einem String.
	 * 
	 * @return Der durch Doppelpunkte getrennte String mit allen Attributen.
	 */
	private String join() {
	    // For example, ids [3, 7] give "Home:MODE:3,7", and an empty list gives "Home:MODE:-1".
	    String configurations = StringUtils.join(_configurations.toArray(), ",");
	    if (configurations.isEmpty()) {
	        configurations = "" + NO_CONFIGURATION;
        }
		return _ssid + ':' +_securityMode + ':' +  configurations;
	}

	private ConnectToWifiBaseActivity.WlanState wlanState = ConnectToWifiBaseActivity.WlanState.UNKNOWN;

    public ConnectToWifiBaseActivity.WlanState getWlanState() {
        return wlanState;
    }

    public void setWlanState(ConnectToWifiBaseActivity.WlanState wlanState) {
        this.wlanState = wlanState;
    }

	@Override
	public String toString() {
		return join();
	}

	@Override
	public boolean equals(final Object object) {
		if (object instanceof WifiItem) {
			WifiItem wifiItem = (WifiItem) object;
			// Only the SSID (ignoring case) and the security mode count. Ids, key, signal strength
			// and wlanState are ignored.
			return wifiItem._ssid.equalsIgnoreCase(_ssid) && wifiItem._securityMode == _securityMode;
		} else {
			return super.equals(object);
		}
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_ssid);
        // The security mode must be set before parcelling, or name() throws NullPointerException.
        dest.writeString(_securityMode.name());
        dest.writeString(key);
        dest.writeInt(signalStrength);
        dest.writeInt(_configurations.size());
        for (int i=0; i<_configurations.size(); i++) {
            dest.writeInt(_configurations.get(i));
        }
    }

	/** Name der SSID. */
	public String _ssid;
	/** Security im WLAN. */
	public SecurityMode _securityMode;
	public List<Integer> _configurations = new ArrayList<>();
	private String key;
    /**
     * Stays -1 unless a constructor or setter supplies a value.
     */
    private int signalStrength = -1;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getSignalStrength() {
        return signalStrength;
    }

    public void setSignalStrength(int signalStrength) {
        this.signalStrength = signalStrength;
    }
}
