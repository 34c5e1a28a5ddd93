/*
 * Stores one phone jack's outgoing-number choice: a priority number and two alternatives. Each is
 * wrapped as a TOnlineOutboundVOIPNumber together with the German country code string read from
 * app resources. The constructors and the String setters build a new wrapper every time, while the
 * overloads taking a TOnlineOutboundVOIPNumber store the given object as is. TelephonyDataV1 reads
 * the jack number and the priority number to build its report rows.
 */
package de.meldalio.android.dslhilfe.model.router.v1;

import de.meldalio.android.dslhilfe.DSLHilfeApplication;
import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TOnlineOutboundVOIPNumber;

public class UsedOutbound {

    private String phoneJackNr;
    private TOnlineOutboundVOIPNumber prioNumberValue;
    private TOnlineOutboundVOIPNumber alternativeOneNumberValue;
    private TOnlineOutboundVOIPNumber alternativeTwoNumberValue;

    /**
     * Copies by rebuilding each number from its tr064Raw, so the new instance shares no number
     * objects with the source. All three numbers of the source must be non-null, or this throws a
     * NullPointerException.
     */
    public UsedOutbound(UsedOutbound usedOutbound) {
        this.phoneJackNr = usedOutbound.phoneJackNr;

        this.prioNumberValue = new TOnlineOutboundVOIPNumber(usedOutbound.prioNumberValue.tr064Raw,
                DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY));
        this.alternativeOneNumberValue = new TOnlineOutboundVOIPNumber(usedOutbound.alternativeOneNumberValue.tr064Raw,
                DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY));
        this.alternativeTwoNumberValue = new TOnlineOutboundVOIPNumber(usedOutbound.alternativeTwoNumberValue.tr064Raw,
                DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY));
    }

    /**
     * Reads the application singleton for the country code, so DSLHilfeApplication must be
     * initialised before any instance is created.
     */
    public UsedOutbound(String phoneJackNr, String prioNumber, String alternativeOneNumber, String alternativeTwoNumber) {
        this.phoneJackNr = phoneJackNr;
        this.prioNumberValue = new TOnlineOutboundVOIPNumber(prioNumber, DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY));
        this.alternativeOneNumberValue = new TOnlineOutboundVOIPNumber(alternativeOneNumber, DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY));
        this.alternativeTwoNumberValue = new TOnlineOutboundVOIPNumber(alternativeTwoNumber, DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY));
    }

    public String getPhoneJackNr() {
        return phoneJackNr;
    }

    public void setPhoneJackNr(String phoneJackNr) {
        this.phoneJackNr = phoneJackNr;
    }

    public TOnlineOutboundVOIPNumber getPrioNumber() {
        return prioNumberValue;
    }

    public void setPrioNumber(String prioNumber) {
        // Replaces the wrapper instead of changing it, so objects handed out earlier by
        // getPrioNumber keep the old value.
        this.prioNumberValue = new TOnlineOutboundVOIPNumber(prioNumber, DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY));
    }

    public void setPrioNumber(TOnlineOutboundVOIPNumber number) {
        // Stores the reference itself, so later changes to the passed object show through
        // getPrioNumber, and null is stored as is.
        this.prioNumberValue = number;
    }

    public TOnlineOutboundVOIPNumber getAlternativeOneNumberValue() {
        return alternativeOneNumberValue;
    }

    public void setAlternativeOneNumber(String alternativeOneNumber) {
        this.alternativeOneNumberValue = new TOnlineOutboundVOIPNumber(alternativeOneNumber, DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY));
    }

    public void setAlternativeOneNumber(TOnlineOutboundVOIPNumber number) {
        this.alternativeOneNumberValue = number;
    }

    public TOnlineOutboundVOIPNumber getAlternativeTwoNumberValue() {
        return alternativeTwoNumberValue;
    }

    public void setAlternativeTwoNumberValue(String alternativeTwoNumber) {
        this.alternativeTwoNumberValue = new TOnlineOutboundVOIPNumber(alternativeTwoNumber, DSLHilfeApplication.getInstance().getAppContext().getString(R.string.COUNTRYCODE_GERMANY));
    }

    public void setAlternativeTwoNumberValue(TOnlineOutboundVOIPNumber number) {
        this.alternativeTwoNumberValue = number;
    }

}
