/*
 * Lets a WeightedPoint travel through an Android Parcel. It uses Parceler's IdentityCollection so
 * that each instance is written once and referred to by identity after that. write emits an
 * identity int followed by the fields in a fixed order, and read must consume them in exactly that
 * order. CREATOR rebuilds the wrapper from a parcel using a fresh identity map for each call.
 */
package de.meldalio.heatmap.heatmapview.model;

import android.os.Parcel;
import android.os.Parcelable;

import de.meldalio.android.common.enums.PointType;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class WeightedPoint$$Parcelable
        implements Parcelable, ParcelWrapper<WeightedPoint> {

    public static final Parcelable.Creator<WeightedPoint$$Parcelable> CREATOR = new Parcelable.Creator<WeightedPoint$$Parcelable>() {
        @Override
        public WeightedPoint$$Parcelable createFromParcel(Parcel parcel) {
            return new WeightedPoint$$Parcelable(WeightedPoint$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public WeightedPoint$$Parcelable[] newArray(int size) {
            return new WeightedPoint$$Parcelable[size];
        }
    };

    private WeightedPoint weightedPoint;

    public WeightedPoint$$Parcelable(WeightedPoint weightedPoint) {
        this.weightedPoint = weightedPoint;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(weightedPoint, parcel, flags, new IdentityCollection());
    }


    public static void write(WeightedPoint point, Parcel parcel, int flags,
                             IdentityCollection identityMap) {
        // getKey returns -1 for a point not yet written in this pass. A known point is written as
        // its identity alone, so repeated references share one copy.
        int identity =
                identityMap.getKey(point);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The field order below is the wire format, and read takes the fields in this same
            // sequence. Reordering a field or adding one means changing both methods together.
            parcel.writeInt(identityMap.put(point));
            parcel.writeInt(point.iconResId);
            parcel.writeDouble(point.downloadSpeed);
            parcel.writeInt(point.signalUpdateNeeded ? 1 : 0);
            parcel.writeDouble(point.uploadSpeed);
            // Writes null for a missing type so that read can tell it apart from an enum name.
            // Booleans are written as 1 or 0 ints.
            parcel.writeString(point.pointType == null ? null
                    :
                    point.pointType.name());
            parcel.writeInt(point.editMode ? 1 : 0);
            parcel.writeFloat(point.x);
            parcel.writeFloat(point.y);
            parcel.writeInt(point.rssiValue);
            parcel.writeInt(point.iconSize);
            parcel.writeString(point.id);
            parcel.writeInt(point.animated ? 1 : 0);
            parcel.writeInt(point.sigTier);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public WeightedPoint getParcel() {
        return weightedPoint;
    }


    public static WeightedPoint read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity that was seen before returns the instance already built. A reserved identity
        // means that point is still being filled in, which is reported as an instance loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most" +
                        " likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WeightedPoint) identityMap.get(identity);
        } else {
            WeightedPoint point;
            // The new point is placed under a reserved key before its fields are read, then stored
            // under the identity taken from the parcel once it is complete.
            int reservedIdentity = identityMap.reserve();
            point = new WeightedPoint();
            identityMap.put(reservedIdentity, point);


            point.iconResId = parcel.readInt();
            point.downloadSpeed = parcel.readDouble();
            point.signalUpdateNeeded = parcel.readInt() == 1;
            point.uploadSpeed = parcel.readDouble();
            String string;
            string = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException if the string is not the name of a
            // PointType constant.
            point.pointType = string == null ? null : (PointType) Enum.valueOf(PointType.class, string);
            point.editMode = parcel.readInt() == 1;
            point.x = parcel.readFloat();
            point.y = parcel.readFloat();
            point.rssiValue = parcel.readInt();
            point.iconSize = parcel.readInt();
            point.id = parcel.readString();
            point.animated = parcel.readInt() == 1;
            point.sigTier = parcel.readInt();
            identityMap.put(identity, point);
            return point;
        }
    }
}
