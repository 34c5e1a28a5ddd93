/*
 * Downloads the manuals index and stores it only when its version differs from the one saved for
 * the manuals key. One timed RestTemplate serves both the default service call and a custom
 * endpoint, chosen by the endpoint-aware setup model. A false result covers a missing list, a
 * missing server or stored version, and an unchanged version. Network or parsing exceptions are
 * not caught here and reach the caller.
 */
package de.meldalio.android.dslhilfe.service.manuals;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.model.IEndpointAwareModel;
import de.meldalio.android.dslhilfe.model.InternetSetupModel_;
import de.meldalio.android.dslhilfe.persistence.IManualDAO;
import de.meldalio.android.dslhilfe.persistence.IVersionsDAO;

import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;
import org.springframework.http.client.SimpleClientHttpRequestFactory;
import org.springframework.web.client.RestTemplate;

@EBean(scope = EBean.Scope.Singleton)
public class ManualsUpdater {

	private final static Logger logger = Logger.getLogger(ManualsUpdater.class);

	/**
	 * Read timeout in milliseconds (20 s); the connect timeout below is 5 s.
	 */
	private final static int READ_TIMEOUT = 20000;
	private final static int CONNECT_TIMEOUT = 5000;
	
	public boolean update(ManualsService manualsService, IManualDAO manualDAO, IVersionsDAO versionsDAO) {
		
		logger.debug("update start");

		// The casts rely on this template's request factory being a
		// SimpleClientHttpRequestFactory.
		RestTemplate rest = new RestTemplate(true);
		((SimpleClientHttpRequestFactory) rest.getRequestFactory()).setConnectTimeout(CONNECT_TIMEOUT);
		((SimpleClientHttpRequestFactory) rest.getRequestFactory()).setReadTimeout(READ_TIMEOUT);
		
		// Installing the timed template on the service means the default branch gets the same
		// timeouts as the custom-URL branch.
		manualsService.setRestTemplate(rest);

		IEndpointAwareModel m = InternetSetupModel_.getInstance_(DSLHilfeApplication.getInstance().getAppContext());

		ManualGroupList mgList = null;

		if (m.isManualsUpdateURLDefault()) {
			logger.info("fetch ManualsUpdate from DEFAULT");
			mgList = manualsService.getManualGroups();
		} else {
			logger.info("fetch ContentUpdate from " + m.getManualsUpdateURL());
			// A custom endpoint bypasses the service and fetches the full URL directly with the
			// same template.
			mgList = rest.getForObject(m.getManualsUpdateURL(), ManualGroupList.class);
		}

		if (mgList == null) {
			logger.warn("error during manuals update");
			return false;
		}

		String serverVersion = mgList.getVersion();
		if (serverVersion == null) {
			logger.warn("downloaded manuals do not have a version ==> stop");
			return false;
		}

		// A null stored version also stops the update, so a version must exist for the manuals key
		// before any update can succeed.
		String dbVersion = versionsDAO.getVersion("manuals");

		if (dbVersion == null) {
			logger.warn("manuals from db do not have a version ==> stop");
			return false;
		}

		// The comparison ignores case, so server "V2" and stored "v2" count as equal and nothing
		// is written. The manuals are saved before the new version, so the version advances only
		// after updateManuals returns.
		if (serverVersion.equalsIgnoreCase(dbVersion) != true) {
			manualDAO.updateManuals(mgList);

			versionsDAO.setVersion("manuals", serverVersion);
		} else {
			logger.debug("no update needed");
			return false;
		}

		logger.debug("update done");
		return true;
	}
}
