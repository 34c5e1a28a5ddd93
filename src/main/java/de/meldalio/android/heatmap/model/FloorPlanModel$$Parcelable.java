/*
 * Converts a FloorPlanModel to and from a flat sequence of Parcel values so it can travel inside
 * Android Parcelable containers. write and read share an IdentityCollection that maps each object
 * to an int key. The first time an object is seen, its key and all its fields follow; later
 * sightings emit only the key. The field order in write and in read must match exactly, because
 * the Parcel carries no field names.
 */
package de.meldalio.android.heatmap.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FloorPlanModel$$Parcelable implements Parcelable, ParcelWrapper<de.meldalio.android.heatmap.model.FloorPlanModel> {

    private de.meldalio.android.heatmap.model.FloorPlanModel floorPlanModel;

    public FloorPlanModel$$Parcelable(de.meldalio.android.heatmap.model.FloorPlanModel floorPlanModel) {
        this.floorPlanModel = floorPlanModel;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh identity map, so keys only mean something within one
        // parcelling pass.
        FloorPlanModel$$Parcelable.write(floorPlanModel, parcel, flags, new IdentityCollection());
    }

    public static void write(de.meldalio.android.heatmap.model.FloorPlanModel floorPlanModel, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an object not yet written in this pass; any other value means only
        // the back-reference key is emitted.
        int identity = identityMap.getKey(floorPlanModel);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(floorPlanModel));
            // Shapes go first, through the same converter that readShapes uses, so a null list and
            // an empty list stay distinct.
            new de.meldalio.android.heatmap.model.FloorPlanModel.ShapeListConverter().writeShapes(floorPlanModel.shapes, parcel);
            parcel.writeString(floorPlanModel.imgPath);
            parcel.writeFloat(floorPlanModel.boundRight);
            parcel.writeFloat(floorPlanModel.boundBottom);
            parcel.writeLong(floorPlanModel.id);
            parcel.writeInt(floorPlanModel.isCustomDrawn ? 1 : 0);
            parcel.writeString(floorPlanModel.title);
            parcel.writeFloat(floorPlanModel.boundLeft);
            parcel.writeFloat(floorPlanModel.boundTop);
            parcel.writeLong(floorPlanModel.timestamp);
        }
    }

    @Override
    public de.meldalio.android.heatmap.model.FloorPlanModel getParcel() {
        return floorPlanModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FloorPlanModel$$Parcelable> CREATOR = new Creator<FloorPlanModel$$Parcelable>() {


        @Override
        public FloorPlanModel$$Parcelable[] newArray(int size) {
            return new FloorPlanModel$$Parcelable[size];
        }

        @Override
        public FloorPlanModel$$Parcelable createFromParcel(Parcel parcel) {
            // A new identity map per top-level read mirrors writeToParcel, so the keys read back
            // line up with those written.
            return new FloorPlanModel$$Parcelable(FloorPlanModel$$Parcelable.read(parcel, new IdentityCollection()));
        }
    };

    public static de.meldalio.android.heatmap.model.FloorPlanModel read(Parcel parcel, IdentityCollection identityMap) {
        int id = parcel.readInt();
        // A key already in the map is a back-reference; if its slot is still only reserved, the
        // object it points to is still being built and cannot be returned.
        if (identityMap.containsKey(id)) {
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (de.meldalio.android.heatmap.model.FloorPlanModel) identityMap.get(id);
        }
        // A slot is reserved and filled with the empty instance before any field is read, so
        // nested reads that refer back to this key can resolve it.
        int key = identityMap.reserve();
        de.meldalio.android.heatmap.model.FloorPlanModel floorPlanModel = new de.meldalio.android.heatmap.model.FloorPlanModel();
        identityMap.put(key, floorPlanModel);
        floorPlanModel.shapes = new de.meldalio.android.heatmap.model.FloorPlanModel.ShapeListConverter().readShapes(parcel);
        // Reads must keep write's order: imgPath, right, bottom, id, flag, title, left, top,
        // timestamp.
        floorPlanModel.imgPath = parcel.readString();
        floorPlanModel.boundRight = parcel.readFloat();
        floorPlanModel.boundBottom = parcel.readFloat();
        floorPlanModel.id = parcel.readLong();
        // The boolean travels as an int; any value other than 1 reads back as false.
        floorPlanModel.isCustomDrawn = parcel.readInt() == 1;
        floorPlanModel.title = parcel.readString();
        floorPlanModel.boundLeft = parcel.readFloat();
        floorPlanModel.boundTop = parcel.readFloat();
        floorPlanModel.timestamp = parcel.readLong();
        // The instance is also stored under the key read from the stream, which is the value later
        // back-references carry.
        identityMap.put(id, floorPlanModel);
        return floorPlanModel;
    }
}
