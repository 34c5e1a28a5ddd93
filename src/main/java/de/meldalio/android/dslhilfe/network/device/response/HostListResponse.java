/*
 * Returns a router's host table as a list of generic host entries, plus a host count that is
 * reported separately.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import de.meldalio.android.dslhilfe.network.misc.GenericHostEntry;

import java.util.List;

public class HostListResponse extends BaseResponse {

    /**
     * Stored apart from the list and never derived from or checked against its size. The two can
     * differ if a caller sets only one of them.
     */
    private int numberOfHosts;

    private List<GenericHostEntry> hosts;

    public HostListResponse(int numberOfHosts, List<GenericHostEntry> entries) {
        this.numberOfHosts = numberOfHosts;
        this.hosts = entries;
    }

    public int getNumberOfHosts() {
        return numberOfHosts;
    }

    public void setNumberOfHosts(int numberOfHosts) {
        this.numberOfHosts = numberOfHosts;
    }

    public List<GenericHostEntry> getHosts() {
        return hosts;
    }

    public void setHosts(List<GenericHostEntry> hosts) {
        this.hosts = hosts;
    }
}
