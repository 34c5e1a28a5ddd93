package de.meldalio.android.dslhilfe.persistence;

import de.meldalio.android.dslhilfe.domain.Router;

import java.util.List;

public interface IRouterDAO {

	/**
	 * Find all routers.
	 * @return List of routers.
	 */
	List<Router> findAll();

	/**
	 * Find router by model name.
	 * @param modelName Model name.
	 * @return Router or <code>null</code> if not found.
	 */
	Router findByName(String modelName);

    /**
     * Narrower than findByName: both the model name and the model description must match.
     */
    Router findByModelNameAndModelDescription(String modelName, String modelDescription);

	/**
	 * Get determined OUI (device manufacturer id).
	 * 
	 * @param oui
	 *            device manufacturer id
	 * @return OUI as a string, or <code>null</code> if OUI is not known.
	 */
	String findOui(String oui);

}
