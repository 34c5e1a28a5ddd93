/*
 * Parses a document whose root holds repeated Item elements into a list of entries, behind a plain
 * getter and setter.
 */
package de.meldalio.android.dslhilfe.network.tr64.v1.Hosts;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Order;

@Order(elements = {"Item"})
@Element(name = "List")
public class X_AVM_DE_HostListFile_Response {

    // inline = true means Item elements sit directly under the root with no wrapping list element.
    @ElementList(entry = "Item", inline = true)
    protected List<X_AVM_DE_HostListFileEntry> hostList;

    public List<X_AVM_DE_HostListFileEntry> getHostList() {
        return hostList;
    }

    public void setHostList(List<X_AVM_DE_HostListFileEntry> hostList) {
        this.hostList = hostList;
    }
}
