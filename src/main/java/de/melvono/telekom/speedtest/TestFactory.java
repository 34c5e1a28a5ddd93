package de.melvono.telekom.speedtest;

/**
 * Creates one TcpTest for a thread, reporting to the given callback.
 */
interface TestFactory {

    TcpTest createTest(TcpTestCallback callback);
}
