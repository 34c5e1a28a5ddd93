package de.meldalio.android.dslhilfe.persistence;

import de.meldalio.android.dslhilfe.domain.UnsupportedRouter;

import java.util.List;

public interface IUnsupportedRouterDAO {

	/**
	 * Find all unsupported routers.
	 * @return List of routers.
	 */
	List<UnsupportedRouter> findAll();

	/**
	 * Checks if a router is unsupported or not.
	 * @param modelName Model name.
	 * @param modelDescription Model description
	 * @return true if router is unsupported or not.
	 */
	boolean isModelUnsupported(String modelName, String modelDescription);

    /**
     * Returns the matching entry itself for the same pair of arguments, where isModelUnsupported
     * returns only a boolean.
     */
    UnsupportedRouter findByModelNameAndModelDescription(String modelName, String modelDescription);

}
