/*
 * Moves a SimulationMapModel through an Android Parcel: a list of weighted points followed by ids,
 * paths, a title, an index and a timestamp. writeToParcel and the CREATOR each start a fresh
 * IdentityCollection, while the static write and read accept a shared one. The points list is
 * handed to HeatMapModel.WeightedPointListConverter, and the scalar fields are written directly.
 * The first time an instance is met it is written as a new id plus its fields; a repeat of the
 * same instance is written as the id alone and read back as the existing object.
 */
package de.meldalio.android.heatmap.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class SimulationMapModel$$Parcelable implements Parcelable, ParcelWrapper<de.meldalio.android.heatmap.model.SimulationMapModel> {

    private de.meldalio.android.heatmap.model.SimulationMapModel simulationMapModel;

    public SimulationMapModel$$Parcelable(de.meldalio.android.heatmap.model.SimulationMapModel model) {
        simulationMapModel = model;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(simulationMapModel, parcel, flags, new org.parceler.IdentityCollection());
    }

    public static void write(de.meldalio.android.heatmap.model.SimulationMapModel model, Parcel parcel, int flags, org.parceler.IdentityCollection identityMap) {
        int identity = identityMap.getKey(model);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(model));
            // The converter writes the list first, so readWeightedPoints must also run first on
            // read. A new converter is made for each call.
            new de.meldalio.android.heatmap.model.HeatMapModel.WeightedPointListConverter().writeWeightedPoints(model.weightedPoints, parcel);
            parcel.writeString(model.heatMapImgPath);
            // The write type of each field must match its read: long for the ids and timestamp,
            // int for heatMapIndex. Reading a long where an int was written would shift every
            // value that follows.
            parcel.writeLong(model.floorPlanId);
            parcel.writeString(model.thumbnailImgPath);
            parcel.writeLong(model.heatMapId);
            parcel.writeLong(model.id);
            parcel.writeString(model.title);
            parcel.writeInt(model.heatMapIndex);
            parcel.writeLong(model.timestamp);
        }
    }

    @Override
    public de.meldalio.android.heatmap.model.SimulationMapModel getParcel() {
        return simulationMapModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<de.meldalio.android.heatmap.model.SimulationMapModel$$Parcelable> CREATOR = new Parcelable.Creator<de.meldalio.android.heatmap.model.SimulationMapModel$$Parcelable>() {
        @Override
        public de.meldalio.android.heatmap.model.SimulationMapModel$$Parcelable createFromParcel(
                Parcel parcel) {
            return new de.meldalio.android.heatmap.model.SimulationMapModel$$Parcelable(read(parcel, new org.parceler.IdentityCollection()));
        }

        @Override
        public de.meldalio.android.heatmap.model.SimulationMapModel$$Parcelable[] newArray(int size) {
            return new de.meldalio.android.heatmap.model.SimulationMapModel$$Parcelable[size];
        }
    };

    public static de.meldalio.android.heatmap.model.SimulationMapModel read(Parcel parcel, org.parceler.IdentityCollection identityMap) {
        // The leading int is either a new id or a reference to an instance already rebuilt from
        // the same collection.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((de.meldalio.android.heatmap.model.SimulationMapModel)identityMap.get(identity));
        } else {
            int realIdentity = identityMap.reserve();
            de.meldalio.android.heatmap.model.SimulationMapModel model = new de.meldalio.android.heatmap.model.SimulationMapModel();
            identityMap.put(realIdentity, model);
            // The assignments follow write's order one for one; reordering either side scrambles
            // the fields.
            model.weightedPoints = new de.meldalio.android.heatmap.model.HeatMapModel.WeightedPointListConverter().readWeightedPoints(parcel);
            model.heatMapImgPath = parcel.readString();
            model.floorPlanId = parcel.readLong();
            model.thumbnailImgPath = parcel.readString();
            model.heatMapId = parcel.readLong();
            model.id = parcel.readLong();
            model.title = parcel.readString();
            model.heatMapIndex = parcel.readInt();
            model.timestamp = parcel.readLong();
            identityMap.put(identity, model);
            return model;
        }
    }

}
