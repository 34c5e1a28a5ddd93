/*
 * Collects CPE entries of the firmware list, read by Simple XML as repeated CPE elements directly
 * under the root, or added one by one by the pull parser.
 */
package de.meldalio.android.dslhilfe.service.firmware;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * read firmware XML (atom_firmware)
 *
 */
@Root(strict = false)
public class FirmwareList {

    @ElementList(entry = "CPE", inline = true)
    List<CpeEntry> _cpes = new ArrayList<CpeEntry>();

    public List<CpeEntry> getEntries() {
        return _cpes;
    }
    
    public void addCpeEntry(CpeEntry cpe){
    	_cpes.add(cpe);
    }
}
