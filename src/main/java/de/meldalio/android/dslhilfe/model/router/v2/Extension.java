/*
 * Describes one telephone extension and derives its identifier paths and socket type from the two
 * indices.
 */
package de.meldalio.android.dslhilfe.model.router.v2;

import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;

public class Extension {
    public String identifierShort;
    public String identifier;
    public String extensionName;
    public int extensionIndex;
    public int extensionProfileIndex;
    public TelephonyData.PHYTYPE extensionType;
    public String internalExtensionNumber;
    public boolean enabled;

    /**
     * Extension for Telephone Service
     */
    public Extension(int extensionProfileIndex, int extensionIndex, String extensionName, String internalNumber) {
        // Example: profile 1, extension 3 gives "VoiceService.1.ExtensionProfile.1.Extension.3.".
        // The trailing dot keeps Extension.1. from matching Extension.10. in TelephonyDataV2's
        // contains checks.
        identifierShort = "VoiceService.1.ExtensionProfile." + extensionProfileIndex + ".Extension." + extensionIndex + ".";
        identifier = "Device.Services." + identifierShort;
        this.extensionName = extensionName;
        this.internalExtensionNumber = internalNumber;
        this.extensionProfileIndex = extensionProfileIndex;
        this.extensionIndex = extensionIndex;

        // Only profile index 2 yields DECT, and every other index yields SOCKET.
        if (extensionProfileIndex != 2) {
            this.extensionType = TelephonyData.PHYTYPE.SOCKET;
        } else {
            this.extensionType = TelephonyData.PHYTYPE.DECT;
        }

        // True only when the internal number is exactly "0".
        enabled = "0".equals(internalNumber);
    }
}
