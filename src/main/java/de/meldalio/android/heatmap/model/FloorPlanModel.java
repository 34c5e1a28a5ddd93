/*
 * Holds one floor plan: an image path, a title, an id and timestamp, a custom-drawn flag, a list
 * of shapes and four bound coordinates. The fields are package-private so that
 * FloorPlanModel$$Parcelable, in the same package, can read and assign them directly, with
 * ShapeListConverter encoding the shape list. equals, hashCode and toString cover every field.
 * setBounds is the only setter that alters its input.
 */
package de.meldalio.android.heatmap.model;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConverter;
import org.parceler.ParcelPropertyConverter;
import org.parceler.Parcels;

@Parcel
public class FloorPlanModel {

    /**
     * May be null; the converter writes -1 for null and the size otherwise, so null survives a
     * round trip.
     */
    @ParcelPropertyConverter(ShapeListConverter.class)
    List<ShapeModel> shapes;

    String imgPath;
    long id;
    long timestamp;

    /**
     * The single-bound setters store values as given; only setBounds clamps negatives to 0.
     */
    float boundLeft;
    float boundTop;
    float boundRight;
    float boundBottom;
    String title;

    boolean isCustomDrawn;

    public void setBoundBottom(float boundBottom) {
        this.boundBottom = boundBottom;
    }

    public void setBoundLeft(float boundLeft) {
        this.boundLeft = boundLeft;
    }

    public void setBoundRight(float boundRight) {
        this.boundRight = boundRight;
    }

    public void setBoundTop(float boundTop) {
        this.boundTop = boundTop;
    }

    public void setCustomDrawn(boolean customDrawn) {
        isCustomDrawn = customDrawn;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lays a list out as a count followed by one wrapped Parcelable per ShapeModel, with -1
     * marking a null list; readShapes must consume exactly this layout.
     */
    static class ShapeListConverter implements ParcelConverter {
        @Override
        public void toParcel(Object obj, android.os.Parcel parcel) {
            writeShapes((List<ShapeModel>) obj, parcel);
        }

        public void writeShapes(List<ShapeModel> shapes, android.os.Parcel parcel) {
            if (shapes == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(shapes.size());
                for (ShapeModel shape : shapes) {
                    // writeParcelable records the wrapper's class, and readShapes resolves it with
                    // ShapeModel's class loader.
                    parcel.writeParcelable(Parcels.wrap(shape), 0);
                }
            }
        }


        @Override
        public Object fromParcel(android.os.Parcel parcel) {
            return readShapes(parcel);
        }

        public List<ShapeModel> readShapes(android.os.Parcel parcel) {
            List<ShapeModel> shapes;
            int n = parcel.readInt();
            // Any negative count gives null, not only -1; a count of 0 gives an empty, mutable
            // ArrayList.
            if (n < 0) {
                shapes = null;
            } else {
                shapes = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    shapes.add((ShapeModel) Parcels.unwrap(parcel.readParcelable(ShapeModel.class.getClassLoader())));
                }
            }
            return shapes;
        }
    }

    @Override
    public String toString() {
        return "FloorPlanModel(id=" + this.getId() + ", imgPath=" + this.getImgPath() + ", title=" + this.getTitle() + ", timestamp=" + this.getTimestamp() + ", isCustomDrawn=" + this.isCustomDrawn() + ", shapes=" + this.getShapes() + ", boundLeft=" + this.getBoundLeft() + ", boundTop=" + this.getBoundTop() + ", boundRight=" + this.getBoundRight() + ", boundBottom=" + this.getBoundBottom() + ")";
    }

    /**
     * equals checks this in both directions, so a subclass that overrides canEqual can refuse
     * equality with a plain FloorPlanModel and keep equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof FloorPlanModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FloorPlanModel)) return false;
        FloorPlanModel other = (FloorPlanModel) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getId() != other.getId()) return false;
        java.lang.Object this$imgPath = this.getImgPath();
        java.lang.Object other$imgPath = other.getImgPath();
        if (this$imgPath == null ? other$imgPath != null : !this$imgPath.equals(other$imgPath)) return false;
        java.lang.Object this$title = this.getTitle();
        java.lang.Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        if (this.getTimestamp() != other.getTimestamp()) return false;
        if (this.isCustomDrawn() != other.isCustomDrawn()) return false;
        java.lang.Object this$shapes = this.getShapes();
        java.lang.Object other$shapes = other.getShapes();
        if (this$shapes == null ? other$shapes != null : !this$shapes.equals(other$shapes)) return false;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (java.lang.Float.compare(this.getBoundLeft(), other.getBoundLeft()) != 0) return false;
        if (java.lang.Float.compare(this.getBoundTop(), other.getBoundTop()) != 0) return false;
        if (java.lang.Float.compare(this.getBoundRight(), other.getBoundRight()) != 0) return false;
        if (java.lang.Float.compare(this.getBoundBottom(), other.getBoundBottom()) != 0) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes every field that equals compares, using multiplier 59; a null adds 43, and the
        // flag adds 79 or 97.
        final int PRIME = 59;
        int result = 1;
        final long $id = this.getId();
        // Longs fold their high half into the low half: id 4294967297 gives 1 ^ 4294967297 =
        // 4294967296, which casts to int 0.
        result = result * PRIME + (int) ($id >>> 32 ^ $id);
        final java.lang.Object $imgPath = this.getImgPath();
        result = result * PRIME + ($imgPath == null ? 43 : $imgPath.hashCode());
        final java.lang.Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final long $timestamp = this.getTimestamp();
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        result = result * PRIME + (this.isCustomDrawn() ? 79 : 97);
        final java.lang.Object $shapes = this.getShapes();
        // A list's hash depends on its elements, so changing the shapes list changes this model's
        // hash.
        result = result * PRIME + ($shapes == null ? 43 : $shapes.hashCode());
        // floatToIntBits matches Float.compare in equals, so 0.0 and -0.0 hash differently while
        // NaN hashes consistently.
        result = result * PRIME + java.lang.Float.floatToIntBits(this.getBoundLeft());
        result = result * PRIME + java.lang.Float.floatToIntBits(this.getBoundTop());
        result = result * PRIME + java.lang.Float.floatToIntBits(this.getBoundRight());
        result = result * PRIME + java.lang.Float.floatToIntBits(this.getBoundBottom());
        return result;
    }

    public long getId() {
        return this.id;
    }

    public java.lang.String getImgPath() {
        return this.imgPath;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isCustomDrawn() {
        return this.isCustomDrawn;
    }

    /**
     * Returns the stored list itself, so edits through it change this model.
     */
    public java.util.List<de.meldalio.android.heatmap.model.ShapeModel> getShapes() {
        return this.shapes;
    }

    public float getBoundLeft() {
        return this.boundLeft;
    }

    public float getBoundTop() {
        return this.boundTop;
    }

    public float getBoundRight() {
        return this.boundRight;
    }

    public float getBoundBottom() {
        return this.boundBottom;
    }

    public String getTitle() {
        return this.title;
    }

    public void setShapes(List<ShapeModel> shapes) {
        this.shapes = shapes;
    }

    // should set bounds with positive values or 0
    public void setBounds(float left, float top, float right, float bottom) {
        this.boundLeft = left < 0 ? 0 : left;
        this.boundTop = top < 0 ? 0 : top;
        this.boundRight = right < 0 ? 0 : right;
        this.boundBottom = bottom < 0 ? 0 : bottom;
    }
}
