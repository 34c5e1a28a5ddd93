package de.meldalio.android.dslhilfe.network.tr64.v1.XVoip.avm;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One Item of the number list embedded in the X_AVM-DE_GetNumbers reply. Non-strict, so the
 * number's type, index and name are skipped; only the number itself is read.
 */
@Root(name = "Item", strict = false)
public class GetNumbersEntry {

    @Element(name = "Number", required = false)
    protected String number;

    public String getNumber() {
        return number;
    }
}
