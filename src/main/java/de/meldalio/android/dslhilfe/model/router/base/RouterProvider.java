/*
 * Enum singleton that holds one shared GenericRouter; volatile makes a router set on one thread
 * visible to readers on others, and it stays null until setRouter is called.
 */
package de.meldalio.android.dslhilfe.model.router.base;

import de.meldalio.android.dslhilfe.network.device.router.GenericRouter;

public enum RouterProvider {
	INSTANCE;
	
	private volatile GenericRouter router;

	public GenericRouter getRouter() {
		return router;
	}

	public void setRouter(GenericRouter router) {
		this.router = router;
	}
}
