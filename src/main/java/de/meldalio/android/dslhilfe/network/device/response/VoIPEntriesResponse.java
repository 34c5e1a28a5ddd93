/*
 * Returns a list of outbound VoIP numbers together with a boolean. The boolean is held by
 * BooleanResponse rather than by this class.
 */
package de.meldalio.android.dslhilfe.network.device.response;

import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;

import java.util.List;

public class VoIPEntriesResponse extends BooleanResponse {

    private List<TOnlineOutboundVOIPNumber> tOnlineOutboundVOIPNumbers;

    /**
     * The boolean is handed to BooleanResponse's constructor before the list is stored. The list
     * is kept by reference, not copied.
     */
    public VoIPEntriesResponse(List<TOnlineOutboundVOIPNumber> tOnlineOutboundVOIPNumbers, boolean error) {
        super(error);
        this.tOnlineOutboundVOIPNumbers = tOnlineOutboundVOIPNumbers;
    }

    public List<TOnlineOutboundVOIPNumber> gettOnlineOutboundVOIPNumbers() {
        return tOnlineOutboundVOIPNumbers;
    }

    public void settOnlineOutboundVOIPNumbers(List<TOnlineOutboundVOIPNumber> tOnlineOutboundVOIPNumbers) {
        this.tOnlineOutboundVOIPNumbers = tOnlineOutboundVOIPNumbers;
    }

}
