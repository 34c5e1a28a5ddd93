package de.melvono.telekom.speedtest.udp.reporter;

import de.melvono.telekom.speedtest.udp.AbstractRunner;

/**
 * In a round trip every acknowledged packet went to the server and came back, so it carried its
 * size twice.
 */
public class RoundTripReporter extends UdpReporter {

    public RoundTripReporter(AbstractRunner runner) {
        super(runner);
    }

    @Override
    public long getBytesTransferred() {
        return 2 * super.getBytesTransferred();
    }
}
