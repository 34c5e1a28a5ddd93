/*
 * Carries the final continue button's title and a connection-test flag through an intent as a
 * Parcelable. writeToParcel writes the title string and then the flag as one byte, and the Parcel
 * constructor reads them back in that order, so both sides must change together; CREATOR builds
 * instances through that constructor.
 */
package de.meldalio.android.dslhilfe.ui.activity.problem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Lightweight holder class to be passed with the intent for setting the parameters of the
 * ChecklistOverviewActivity.
 */
public class ChecklistParam implements Parcelable {

    private String lastContinueTitle;
    private boolean connectionTest;

    public static final Creator<ChecklistParam> CREATOR = new Creator<ChecklistParam>() {
        @Override
        public ChecklistParam createFromParcel(Parcel in) {
            return new ChecklistParam(in);
        }

        @Override
        public ChecklistParam[] newArray(int size) {
            return new ChecklistParam[size];
        }
    };

    /**
     * @param lastContinueTitle the string for the last continue button.
     */
    public ChecklistParam(String lastContinueTitle, boolean connectionTest) {
        setLastContinueTitle(lastContinueTitle);
        setConnectionTest(connectionTest);
    }

    public String getLastContinueTitle() {
        return lastContinueTitle;
    }

    public void setLastContinueTitle(String lastContinueTitle) {
        this.lastContinueTitle = lastContinueTitle;
    }

    public boolean isConnectionTest() {
        return connectionTest;
    }

    public void setConnectionTest(boolean connectionTest) {
        this.connectionTest = connectionTest;
    }

    public ChecklistParam(Parcel in) {
        setLastContinueTitle(in.readString());
        // Any nonzero byte reads as true; writeToParcel writes only 1 or 0, so true round-trips as
        // 1.
        setConnectionTest(in.readByte() != 0);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only a string and a byte, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getLastContinueTitle());
        dest.writeByte((byte) (isConnectionTest() ? 1 : 0));
    }
}
