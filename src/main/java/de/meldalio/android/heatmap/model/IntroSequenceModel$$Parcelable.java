/*
 * Moves an IntroSequenceModel through an Android Parcel by writing its three strings in a fixed
 * order. writeToParcel and the CREATOR each start a fresh IdentityCollection and pass it to the
 * static write and read, which any caller holding a shared collection can also use. The first time
 * an instance is met it is written as a new id followed by its fields. A later reference to that
 * same instance in the same collection is written as the id alone, and read maps it back to the
 * one object.
 */
package de.meldalio.android.heatmap.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class IntroSequenceModel$$Parcelable implements Parcelable, ParcelWrapper<de.meldalio.android.heatmap.model.IntroSequenceModel> {

    private de.meldalio.android.heatmap.model.IntroSequenceModel introSequenceModel;

    public IntroSequenceModel$$Parcelable(de.meldalio.android.heatmap.model.IntroSequenceModel model) {
        introSequenceModel = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(introSequenceModel, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * Writes the id first so read can tell a repeat reference from a new object. The strings must
     * follow read's order exactly, because a Parcel stores values with no field names.
     */
    public static void write(de.meldalio.android.heatmap.model.IntroSequenceModel model, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(model));
            parcel.writeString(model.introAnimPath);
            parcel.writeString(model.introDescription);
            parcel.writeString(model.introTitle);
        }
    }

    @Override
    public de.meldalio.android.heatmap.model.IntroSequenceModel getParcel() {
        return introSequenceModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<de.meldalio.android.heatmap.model.IntroSequenceModel$$Parcelable> CREATOR = new Parcelable.Creator<de.meldalio.android.heatmap.model.IntroSequenceModel$$Parcelable>() {
        @Override
        public de.meldalio.android.heatmap.model.IntroSequenceModel$$Parcelable createFromParcel(
                Parcel parcel) {
            return new de.meldalio.android.heatmap.model.IntroSequenceModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public de.meldalio.android.heatmap.model.IntroSequenceModel$$Parcelable[] newArray(int size) {
            return new de.meldalio.android.heatmap.model.IntroSequenceModel$$Parcelable[size];
        }
    };

    public static de.meldalio.android.heatmap.model.IntroSequenceModel read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // Example: an instance written first as id n plus three strings, then again as n alone,
        // comes back from this branch as the same object on the second read.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((de.meldalio.android.heatmap.model.IntroSequenceModel)identityMap.get(identity));
        } else {
            // The model is put under a freshly reserved id before its fields are read, and
            // afterwards also under the id taken from the stream.
            int realIdentity = identityMap.reserve();
            de.meldalio.android.heatmap.model.IntroSequenceModel model = new de.meldalio.android.heatmap.model.IntroSequenceModel();
            identityMap.put(realIdentity, model);
            model.introAnimPath = parcel.readString();
            model.introDescription = parcel.readString();
            model.introTitle = parcel.readString();
            identityMap.put(identity, model);
            return model;
        }
    }

}
