package de.meldalio.android.dslhilfe.model.router.base;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the socket data, and the helpers below treat a null list as nothing found.
 */
public abstract class TelephonyData {
    public List<TOnlineOutboundVOIPNumber> usableNumbers = new ArrayList<>();

    public abstract boolean isValid();

    public abstract List<SocketData> getSocketData();

    /**
     * True when at least one number reports isVOIPNumber; an empty list gives false.
     */
    public boolean hasUsableNumbers() {
        if (usableNumbers.isEmpty()) return false;
        for (TOnlineOutboundVOIPNumber phoneNumber : usableNumbers) {
            if (phoneNumber.isVOIPNumber()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Calls getSocketData twice, so implementations should return the same data both times. An
     * entry counts only when it is enabled and its rawNumber is non-empty.
     */
    public boolean hasEnabledIncomingEntry() {
        if (getSocketData() == null) return false;
        for (SocketData socketData : getSocketData()) {
            // in case of no incoming entries there we won't find enabled incoming numbers and may skip rest
            if (socketData.incomingEntries == null) break;
            for (NumberEntry entry : socketData.incomingEntries) {
                if (entry.enabled && !TextUtils.isEmpty(entry.rawNumber)) return true;
            }
        }
        // if we arrive here no enabled incoming number could be found
        return false;
    }

    /**
     * Applies the same rules as hasEnabledIncomingEntry to the outgoing entries.
     */
    public boolean hasEnabledOutgoingEntry(){
        if (getSocketData() == null) return false;
        for (SocketData socketData : getSocketData()) {
            // in case of no outgoing entries there we won't find enabled outgoing numbers and may skip rest
            if (socketData.outgoingEntries == null) break;
            for (NumberEntry entry : socketData.outgoingEntries) {
                if (entry.enabled && !TextUtils.isEmpty(entry.rawNumber)) return true;
            }
        }
        // if we arrive here no enabled outgoing number could be found
        return false;
    }

    public static class SocketData implements Serializable {
        public PHYTYPE socketType;
        public String friendlyName;
        public String identifier;
        /**
         * Entry lists start empty rather than null.
         */
        public List<NumberEntry> incomingEntries = new ArrayList<>();
        public List<NumberEntry> outgoingEntries = new ArrayList<>();
        public boolean changed = false;
    }

    public static class NumberEntry implements Serializable {
        public String telNumberFriendlyName;
        public boolean enabled;
        public String identifier;
        public String rawNumber;
    }

    public enum PHYTYPE implements Serializable {
        SOCKET, DECT, UNKNOWN
    }
}
