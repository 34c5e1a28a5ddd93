/*
 * Moves a ShapeModel through an Android Parcel as two PointF values and a boolean stored as an
 * int. writeToParcel and the CREATOR each start a fresh IdentityCollection, so shared-instance
 * tracking lasts for one top-level write or read. Callers that share a collection can use the
 * static write and read directly. The first time an instance is met it is written with a new id
 * and its fields; a repeat of the same instance is written as the id alone and read back as the
 * existing object.
 */
package de.meldalio.android.heatmap.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class ShapeModel$$Parcelable implements Parcelable, ParcelWrapper<de.meldalio.android.heatmap.model.ShapeModel> {

    private de.meldalio.android.heatmap.model.ShapeModel shapeModel;

    public ShapeModel$$Parcelable(de.meldalio.android.heatmap.model.ShapeModel model) {
        shapeModel = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(shapeModel, parcel, flags, new org.parceler.IdentityCollection());
    }

    /**
     * The field order here, endPoint then startPoint then the flag, must match read exactly. The
     * points go through writeParcelable, so each one carries its own type tag in the stream.
     */
    public static void write(de.meldalio.android.heatmap.model.ShapeModel model, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(model));
            parcel.writeParcelable(model.endPoint, flags);
            parcel.writeParcelable(model.startPoint, flags);
            // The flag is stored as 1 or 0 because Parcel has no plain boolean write here. Read
            // treats only 1 as true.
            parcel.writeInt(model.wasHintIndicatorShown ? 1 : 0);
        }
    }

    @Override
    public de.meldalio.android.heatmap.model.ShapeModel getParcel() {
        return shapeModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<de.meldalio.android.heatmap.model.ShapeModel$$Parcelable> CREATOR = new Parcelable.Creator<de.meldalio.android.heatmap.model.ShapeModel$$Parcelable>() {
        @Override
        public de.meldalio.android.heatmap.model.ShapeModel$$Parcelable createFromParcel(
                Parcel parcel) {
            return new de.meldalio.android.heatmap.model.ShapeModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public de.meldalio.android.heatmap.model.ShapeModel$$Parcelable[] newArray(int size) {
            return new de.meldalio.android.heatmap.model.ShapeModel$$Parcelable[size];
        }
    };

    public static de.meldalio.android.heatmap.model.ShapeModel read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known id means this instance was already read, so the stored object is returned and
        // shared references survive the round trip.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((de.meldalio.android.heatmap.model.ShapeModel)identityMap.get(identity));
        } else {
            int realIdentity = identityMap.reserve();
            de.meldalio.android.heatmap.model.ShapeModel model = new de.meldalio.android.heatmap.model.ShapeModel();
            identityMap.put(realIdentity, model);
            // The wrapper's own class loader is used to rebuild each PointF, and the result is
            // cast back from the Parcelable type.
            model.endPoint = ((android.graphics.PointF) parcel.readParcelable(((java.lang.ClassLoader) de.meldalio.android.heatmap.model.ShapeModel$$Parcelable.class.getClassLoader())));
            model.startPoint = ((android.graphics.PointF) parcel.readParcelable(((java.lang.ClassLoader) de.meldalio.android.heatmap.model.ShapeModel$$Parcelable.class.getClassLoader())));
            model.wasHintIndicatorShown = parcel.readInt() == 1;
            identityMap.put(identity, model);
            return model;
        }
    }

}
