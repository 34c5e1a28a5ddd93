/*
 * Models a router's voice service as extensions, lines and call maps, and turns them into report
 * rows. The call maps link an extension to a line through path strings: an extension matches a map
 * when the map's extensionRef contains the extension's identifierShort, and a line matches when
 * its identifier contains the map's lineRef. getSocketData then resolves each matched line's
 * directoryNumber against the inherited usableNumbers. The lists must be filled before
 * getSocketData is called, and the numberOf counters are not read here.
 */
package de.meldalio.android.dslhilfe.model.router.v2;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;

import java.util.ArrayList;
import java.util.List;

public class TelephonyDataV2 extends TelephonyData {

    // Telephone
    public int numberOfExtensionProfiles;
    public List<GenericProfile> extensionProfiles = new ArrayList<>();
    public List<Extension> extensions = new ArrayList<>();

    public int numberOfNetworkProfiles;
    public List<GenericProfile> networkProfiles = new ArrayList<>();
    public List<Line> lines = new ArrayList<>();

    public int numberOfIncomingMaps;
    public List<IncomingMap> incomingMaps = new ArrayList<>();
    public int numberOfOutgoingMaps;
    public List<OutgoingMap> outgoingMaps = new ArrayList<>();

    /**
     * @return true if incomingMaps or outgoingMaps has at least one entry and usable numbers exist
     */
    @Override
    public boolean isValid() {
        // Either kind of call map is enough. With both lists empty, or with no usable numbers, the
        // data is invalid.
        return (incomingMaps.size() > 0 || outgoingMaps.size() > 0) && hasUsableNumbers();
    }

    /**
     * Get socket data for report view
     * @return one socket entry per extension with its incoming and outgoing numbers
     */
    @Override
    public List<SocketData> getSocketData() {
        List<SocketData> socketDataList = new ArrayList<>();
        int socketCount = 1;

        // "usableNumbers" for all incomings and outgoings is identical
        // In the lines entries not all numbers of "usableNumbers" found
        for (Extension extension : extensions) {
            SocketData socketData = new SocketData();
            socketData.identifier = extension.identifier;
            socketData.socketType = extension.extensionType;
            // Names containing "SOCKET" in any case are replaced by the numbered jack label.
            // Example: a socket named "", a DECT named "Handset" and a socket named "Socket 2"
            // become jack 1, "Handset" and jack 2.
            if (!TextUtils.isEmpty(extension.extensionName)
                    && !extension.extensionName.toUpperCase().contains("SOCKET")) {
                socketData.friendlyName = extension.extensionName;
            } else {
                socketData.friendlyName = DSLHilfeApplication.getInstance()
                        .getAppContext().getResources().getString(R.string.my_telefonie_jack) + " " + socketCount;
            }
            // Only SOCKET extensions advance the counter, so a DECT extension without a usable
            // name shows the next socket's number without using it up.
            if (extension.extensionType == PHYTYPE.SOCKET) {
                socketCount++;
            }

            // incoming entries
            List<NumberEntry> incomingNumberEntryList = new ArrayList<>();
            for (IncomingMap incomingMap : incomingMaps) {
                // One entry is added per matching map even when no line or usable number is found,
                // and such entries keep only identifier and enabled.
                if (!TextUtils.isEmpty(incomingMap.extensionRef) && incomingMap.extensionRef.contains(extension.identifierShort)) {
                    NumberEntry numberEntry = new NumberEntry();
                    numberEntry.identifier = incomingMap.identifier;
                    numberEntry.enabled = incomingMap.enabled;
                    // The label breaks out of both loops at the first line whose directoryNumber
                    // is a usable number, so later matching lines are ignored.
                    searchLines:
                    for (Line line : lines) {
                        if (!TextUtils.isEmpty(line.identifier) && line.identifier.contains(incomingMap.lineRef)) {
                            for (TOnlineOutboundVOIPNumber usableNumber : usableNumbers) {
                                if (!TextUtils.isEmpty(usableNumber.tr064Raw) && usableNumber.tr064Raw.equals(line.directoryNumber)) {
                                    numberEntry.rawNumber = usableNumber.tr064Raw;
                                    numberEntry.telNumberFriendlyName = usableNumber.getDomesticRepresentation();
                                    break searchLines;
                                }
                            }
                        }
                    }
                    incomingNumberEntryList.add(numberEntry);
                }
            }
            socketData.incomingEntries = incomingNumberEntryList;

            // outgoing entries
            socketData.outgoingEntries = new ArrayList<>();
            // Starts with every usable number, all disabled, in usableNumbers order; the first
            // matching outgoing map may then switch one of them on.
            List<NumberEntry> outgoingNumberEntryList = new ArrayList<>();
            for (TOnlineOutboundVOIPNumber usableNumber : usableNumbers) {
                NumberEntry outGoingNumberEntry = new NumberEntry();
                outGoingNumberEntry.telNumberFriendlyName = usableNumber.getDomesticRepresentation();
                outGoingNumberEntry.identifier = usableNumber.tr064Raw;
                outGoingNumberEntry.rawNumber = usableNumber.tr064Raw;
                outGoingNumberEntry.enabled = false;
                outgoingNumberEntryList.add(outGoingNumberEntry);
            }
            for (OutgoingMap outgoingMap : outgoingMaps) {
                if (!TextUtils.isEmpty(outgoingMap.extensionRef) && outgoingMap.extensionRef.contains(extension.identifierShort)) {
                    String relatedNumber = null;
                    searchLines:
                    for (Line line : lines) {
                        // Takes the first line whose identifier contains the map's lineRef. A line
                        // without a directoryNumber leaves every entry disabled.
                        if (line.identifier.contains(outgoingMap.lineRef)) {
                            relatedNumber = line.directoryNumber;
                            break searchLines;
                        }
                    }
                    if (!TextUtils.isEmpty(relatedNumber)) {
                        searchOutgoingNumberEntries:
                        for (NumberEntry numberEntry : outgoingNumberEntryList) {
                            // Matches the line's directoryNumber against the entry identifier,
                            // which holds the raw usable number.
                            if (relatedNumber.equals(numberEntry.identifier)) {
                                numberEntry.enabled = true;
                                break searchOutgoingNumberEntries;
                            }
                        }
                    }
                    socketData.outgoingEntries = outgoingNumberEntryList;
                    // Only the first outgoing map that references the extension is used, so at
                    // most one outgoing number is enabled per extension.
                    break;
                }
            }
            socketDataList.add(socketData);
        }
        return socketDataList;
    }

    /**
     * Pairs a profile identifier with a count, both stored as given.
     */
    public static class GenericProfile {
        public GenericProfile(String identifier, int numberOf) {
            this.identifier = identifier;
            this.numberOf = numberOf;
        }

        public int numberOf;
        public String identifier;
    }

    public static class Line {
        public Line(int networkProfileIndex, int lineIndex, String directoryNumber, String sipIdentity) {
            identifierShort = "VoiceService.1.NetworkProfile." + networkProfileIndex + ".Line." + lineIndex + ".";
            identifier = "Device.Services." + identifierShort;
            this.directoryNumber = directoryNumber;
            this.sipRef = sipIdentity;
        }

        public String identifierShort;
        public String identifier;
        public String directoryNumber;
        public String sipRef;
    }

    public static class IncomingMap {
        public IncomingMap(int incomingMapIndex, String extensionRef, String lineRef, String immediateEnable) {
            identifierShort = "VoiceService.1.CallControl.IncomingMap." + incomingMapIndex + ".";
            identifier = "Device.Services." + identifierShort;
            this.extensionRef = extensionRef;
            this.lineRef = lineRef;
            // Only the exact string "1" enables the map; null, empty or any other value gives
            // false.
            enabled = !TextUtils.isEmpty(immediateEnable) && "1".equals(immediateEnable);
        }

        public String identifierShort;
        public String identifier;
        public String extensionRef;
        public String lineRef;
        public boolean enabled;
    }

    public static class OutgoingMap {
        public OutgoingMap(int outgoingMapIndex, String extensionRef, String lineRef) {
            // Uses the same path scheme as IncomingMap, and getSocketData reads only extensionRef
            // and lineRef.
            identifierShort = "VoiceService.1.CallControl.OutgoingMap." + outgoingMapIndex + ".";
            identifier = "Device.Services." + identifierShort;
            this.extensionRef = extensionRef;
            this.lineRef = lineRef;
        }

        public String identifierShort;
        public String identifier;
        public String extensionRef;
        public String lineRef;
    }

}
