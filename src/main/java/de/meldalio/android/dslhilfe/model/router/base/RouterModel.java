/*
 * Extends the base network device with router-specific parts as public fields: telephony, identity
 * info, Wi-Fi data, status, feature switches and a database Router entry. Both constructors create
 * a fresh FeatureProvider, RouterInfo and RouterStatus, so those three are never null right after
 * construction. The telefonie, routerWlanData and dbRouter fields start as null until something
 * assigns them.
 */
package de.meldalio.android.dslhilfe.model.router.base;

import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;

import java.io.Serializable;

import org.apache.log4j.Logger;

public class RouterModel extends NetworkBaseDevice implements Serializable {

	public TelephonyData telefonie;
	public RouterInfo info;
	public WlanData routerWlanData;
	public RouterStatus status;
	public FeatureProvider featureProvider;
	public Router dbRouter;
	
	private static final Logger logger = Logger.getLogger(RouterModel.class);

	public RouterModel() {
		super();
		this.featureProvider = new FeatureProvider();
		this.info = new RouterInfo();
		this.status = new RouterStatus();
	}

	public RouterModel(NetworkBaseDevice networkBaseDevice) {
		// copy base data
		super(networkBaseDevice);
		this.featureProvider = new FeatureProvider();
		this.info = new RouterInfo();
		this.status = new RouterStatus();
	}

}
