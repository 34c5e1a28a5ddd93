/*
 * Holds the outbound-number assignments of a router's phone jacks and turns them into report rows.
 * Each UsedOutbound in outbounds becomes one socket whose outgoing entries list the inherited
 * usableNumbers, with the jack's priority number marked enabled. Whether the data counts as valid
 * depends on the router type returned by RouterProvider.
 */
package de.meldalio.android.dslhilfe.model.router.v1;

import android.text.TextUtils;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.TelephonyData;
import de.meldalio.android.dslhilfe.network.device.router.FritzBoxRouter;

import java.util.ArrayList;
import java.util.List;

public class TelephonyDataV1 extends TelephonyData {

    /**
     * The second constructor stores the caller's list reference as given, so later changes to that
     * list show up here.
     */
    public List<UsedOutbound> outbounds;
    public int usableTableIndices;

    public TelephonyDataV1() {
        this.outbounds = new ArrayList<UsedOutbound>();
    }

    /**
     * Creates the telephone settings from the used outbounds.
     */
    public TelephonyDataV1(List<UsedOutbound> outbounds, List<TOnlineOutboundVOIPNumber> usableNumbers, int usableTableIndices) {
        this.outbounds = outbounds;
        this.usableNumbers = usableNumbers;
        this.usableTableIndices = usableTableIndices;
    }


    @Override
    public boolean isValid() {
        if (RouterProvider.INSTANCE.getRouter() instanceof FritzBoxRouter) {
            return hasUsableNumbers();
        } else {
            return (outbounds.size() > 0 && hasUsableNumbers());
        }
    }


    /**
     * Get socket data for report view
     *
     * @return one socket entry per used outbound with its outgoing numbers
     */
    @Override
    public List<SocketData> getSocketData() {
        List<SocketData> socketDataList = new ArrayList<>();
        // Jack labels are numbered from 1 in list order and not from getPhoneJackNr, which only
        // goes into identifier.
        int socketCount = 1;
        for (UsedOutbound usedOutbound : outbounds) {
            SocketData socketData = new SocketData();
            socketData.friendlyName = DSLHilfeApplication.getInstance()
                    .getAppContext().getResources().getString(R.string.my_telefonie_jack) + " " + socketCount;
            socketData.socketType = PHYTYPE.SOCKET;
            socketData.identifier = usedOutbound.getPhoneJackNr();
            List<NumberEntry> numberEntryList = new ArrayList<>();
            for (TOnlineOutboundVOIPNumber number : usableNumbers) {
                // Example: usable numbers "123", "456" and "Automatisch" with a priority number of
                // "123" give two entries, with "123" enabled and "456" disabled.
                if (!TextUtils.isEmpty(number.tr064Raw) && !"Automatisch".equals(number.tr064Raw)
                        && !"Nicht verwenden".equals(number.tr064Raw)) {
                    // Only use defined numbers
                    NumberEntry numberEntry = new NumberEntry();
                    numberEntry.telNumberFriendlyName = number.getDomesticRepresentation();
                    numberEntry.identifier = number.tr064Raw;
                    numberEntry.rawNumber = number.tr064Raw;
                    // Only the raw strings are compared, so a number written differently from the
                    // priority number's tr064Raw is left disabled.
                    numberEntry.enabled = number.tr064Raw != null && number.tr064Raw.equals(usedOutbound.getPrioNumber().tr064Raw);
                    numberEntryList.add(numberEntry);
                }
            }
            socketData.outgoingEntries = numberEntryList;
            socketDataList.add(socketData);
            socketCount++;
        }
        return socketDataList;
    }


}
