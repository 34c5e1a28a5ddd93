/*
 * Converts a HeatMapModel to and from Parcel values for Android Parcelable transport.
 * Back-references go through an IdentityCollection, so one instance written twice in a pass is
 * emitted once and read back as the same object. write and read list the fields in the same fixed
 * order; changing one without the other shifts every later value.
 */
package de.meldalio.android.heatmap.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HeatMapModel$$Parcelable implements Parcelable, ParcelWrapper<de.meldalio.android.heatmap.model.HeatMapModel> {

    private de.meldalio.android.heatmap.model.HeatMapModel heatMapModel;

    public HeatMapModel$$Parcelable(de.meldalio.android.heatmap.model.HeatMapModel heatMapModel) {
        this.heatMapModel = heatMapModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity map per top-level write means keys from one pass carry no meaning in
        // another.
        HeatMapModel$$Parcelable.write(heatMapModel, parcel, flags, new IdentityCollection());
    }

    public static void write(de.meldalio.android.heatmap.model.HeatMapModel heatMapModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(heatMapModel);
        if (identity != -1) {
            // On a repeat sighting only the key is written, with no fields.
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(heatMapModel));
            // Weighted points come first, via the converter that readWeightedPoints also uses,
            // which keeps null distinct from empty.
            new de.meldalio.android.heatmap.model.HeatMapModel.WeightedPointListConverter().writeWeightedPoints(heatMapModel.weightedPoints, parcel);
            parcel.writeString(heatMapModel.heatMapImgPath);
            parcel.writeLong(heatMapModel.floorPlanId);
            parcel.writeInt(heatMapModel.isSimulationMap ? 1 : 0);
            parcel.writeString(heatMapModel.thumbnailImgPath);
            parcel.writeLong(heatMapModel.id);
            parcel.writeString(heatMapModel.title);
            parcel.writeInt(heatMapModel.heatMapIndex);
            parcel.writeLong(heatMapModel.timestamp);
        }
    }

    @Override
    public de.meldalio.android.heatmap.model.HeatMapModel getParcel() {
        return heatMapModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<HeatMapModel$$Parcelable> CREATOR = new Creator<HeatMapModel$$Parcelable>() {


        @Override
        public HeatMapModel$$Parcelable[] newArray(int size) {
            return new HeatMapModel$$Parcelable[size];
        }

        @Override
        public HeatMapModel$$Parcelable createFromParcel(Parcel parcel) {
            return new HeatMapModel$$Parcelable(HeatMapModel$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };

    public static de.meldalio.android.heatmap.model.HeatMapModel read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            // A reserved key means the instance is still being filled, so returning it would hand
            // out a half-read object.
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (de.meldalio.android.heatmap.model.HeatMapModel) identityMap.get(id);
        }
        // Registering the empty instance before reading its fields lets nested back-references to
        // this key resolve.
        int key = identityMap.reserve();
        de.meldalio.android.heatmap.model.HeatMapModel heatMapModel = new de.meldalio.android.heatmap.model.HeatMapModel();
        identityMap.put(key, heatMapModel);
        heatMapModel.weightedPoints = new de.meldalio.android.heatmap.model.HeatMapModel.WeightedPointListConverter().readWeightedPoints(parcel);
        heatMapModel.heatMapImgPath = parcel.readString();
        heatMapModel.floorPlanId = parcel.readLong();
        // Any value other than 1 reads back as false.
        heatMapModel.isSimulationMap = parcel.readInt() == 1;
        heatMapModel.thumbnailImgPath = parcel.readString();
        heatMapModel.id = parcel.readLong();
        heatMapModel.title = parcel.readString();
        heatMapModel.heatMapIndex = parcel.readInt();
        heatMapModel.timestamp = parcel.readLong();
        // The instance is stored again under the stream's key, which later back-references carry.
        identityMap.put(id, heatMapModel);
        return heatMapModel;
    }
}
