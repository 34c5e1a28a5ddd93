package de.meldalio.android.dslhilfe;

import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;

import org.junit.rules.ExternalResource;

import stubs.backend.BackendServer;

/** Test helper: the backend stand-in, started for each test with the app's backend setting pointed at it. */
public class BackendRule extends ExternalResource {

    public final BackendServer server = new BackendServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        System.setProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY, server.getRootUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(OneBackendRequestFactory.ROOT_URL_PROPERTY);
    }
}
