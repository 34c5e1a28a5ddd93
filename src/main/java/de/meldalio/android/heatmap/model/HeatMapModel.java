/*
 * Describes one heat map: an id, a title, a floor-plan id, an index, paths to a full image and a
 * thumbnail, a timestamp, a simulation flag and a list of WeightedPoint. The package-private
 * fields let HeatMapModel$$Parcelable, in the same package, assign them directly, with
 * WeightedPointListConverter encoding the point list. equals and hashCode compare and mix all nine
 * fields, and toString prints them.
 */
package de.meldalio.android.heatmap.model;

import de.meldalio.heatmap.heatmapview.model.WeightedPoint;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;
import org.parceler.ParcelConverter;
import org.parceler.ParcelPropertyConverter;
import org.parceler.Parcels;

@Parcel
public class HeatMapModel {

    long id;
    String title;
    /**
     * Holds only a numeric id; no object reference is kept or checked here.
     */
    long floorPlanId;
    int heatMapIndex;
    String heatMapImgPath;
    String thumbnailImgPath;
    long timestamp;
    /**
     * Starts false; a parcel read overwrites it with the stored value.
     */
    boolean isSimulationMap = false;

    /**
     * Encodes a point list as its size followed by one Parcels-wrapped entry each, or -1 for null;
     * readWeightedPoints reverses exactly this layout.
     */
    static class WeightedPointListConverter implements ParcelConverter {
        @Override
        public void toParcel(Object obj, android.os.Parcel parcel) {
            writeWeightedPoints((List<WeightedPoint>) obj, parcel);
        }

        public void writeWeightedPoints(List<WeightedPoint> weightedPoints, android.os.Parcel parcel) {
            if (weightedPoints == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(weightedPoints.size());
                for (WeightedPoint weightedPoint : weightedPoints) {
                    // writeParcelable records the wrapper's class, and the reader resolves it with
                    // WeightedPoint's class loader.
                    parcel.writeParcelable(Parcels.wrap(weightedPoint), 0);
                }
            }
        }

        @Override
        public Object fromParcel(android.os.Parcel parcel) {
            return readWeightedPoints(parcel);
        }

        public List<WeightedPoint> readWeightedPoints(android.os.Parcel parcel) {
            List<WeightedPoint> weightedPoints;
            int n = parcel.readInt();
            // Any negative count gives null; a count of 0 gives an empty, mutable ArrayList.
            if (n < 0) {
                weightedPoints = null;
            } else {
                weightedPoints = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    weightedPoints.add((WeightedPoint) Parcels.unwrap(parcel.readParcelable(WeightedPoint.class.getClassLoader())));
                }
            }
            return weightedPoints;
        }
    }

    /**
     * The annotation routes this field through the converter above, and the read and write paths
     * also call the converter directly.
     */
    @ParcelPropertyConverter(WeightedPointListConverter.class)
    List<WeightedPoint> weightedPoints;

    public void setFloorPlanId(long floorPlanId) {
        this.floorPlanId = floorPlanId;
    }

    public void setHeatMapImgPath(String heatMapImgPath) {
        this.heatMapImgPath = heatMapImgPath;
    }

    public void setHeatMapIndex(int heatMapIndex) {
        this.heatMapIndex = heatMapIndex;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSimulationMap(boolean simulationMap) {
        isSimulationMap = simulationMap;
    }

    public void setThumbnailImgPath(String thumbnailImgPath) {
        this.thumbnailImgPath = thumbnailImgPath;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeightedPoints(List<WeightedPoint> weightedPoints) {
        this.weightedPoints = weightedPoints;
    }

    @Override
    public String toString() {
        return "HeatMapModel(id=" + this.getId() + ", title=" + this.getTitle() + ", floorPlanId=" + this.getFloorPlanId() + ", heatMapIndex=" + this.getHeatMapIndex() + ", heatMapImgPath=" + this.getHeatMapImgPath() + ", thumbnailImgPath=" + this.getThumbnailImgPath() + ", timestamp=" + this.getTimestamp() + ", isSimulationMap=" + this.isSimulationMap() + ", weightedPoints=" + this.getWeightedPoints() + ")";
    }

    /**
     * equals asks the other object too, so a subclass that narrows equality can keep equals
     * symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof HeatMapModel;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HeatMapModel)) return false;
        HeatMapModel other = (HeatMapModel) o;
        if (!other.canEqual((Object) this)) return false;
        if (this.getId() != other.getId()) return false;
        java.lang.Object this$title = this.getTitle();
        java.lang.Object other$title = other.getTitle();
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        if (this.getFloorPlanId() != other.getFloorPlanId()) return false;
        if (this.getHeatMapIndex() != other.getHeatMapIndex()) return false;
        java.lang.Object this$heatMapImgPath = this.getHeatMapImgPath();
        java.lang.Object other$heatMapImgPath = other.getHeatMapImgPath();
        if (this$heatMapImgPath == null ? other$heatMapImgPath != null : !this$heatMapImgPath.equals(other$heatMapImgPath))
            return false;
        java.lang.Object this$thumbnailImgPath = this.getThumbnailImgPath();
        java.lang.Object other$thumbnailImgPath = other.getThumbnailImgPath();
        if (this$thumbnailImgPath == null ? other$thumbnailImgPath != null : !this$thumbnailImgPath.equals(other$thumbnailImgPath))
            return false;
        if (this.getTimestamp() != other.getTimestamp()) return false;
        if (this.isSimulationMap() != other.isSimulationMap()) return false;
        java.lang.Object this$weightedPoints = this.getWeightedPoints();
        java.lang.Object other$weightedPoints = other.getWeightedPoints();
        // Lists compare element by element, so WeightedPoint's own equals decides whether two maps
        // match.
        if (this$weightedPoints == null ? other$weightedPoints != null : !this$weightedPoints.equals(other$weightedPoints))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // With heatMapIndex 2 and every other field 0, null or false, the first steps run 1, then
        // 59 for id, then 3524 for the null title, then 207916 for floorPlanId, then 12267046
        // after adding the index.
        final int PRIME = 59;
        int result = 1;
        final long $id = this.getId();
        result = result * PRIME + (int) ($id >>> 32 ^ $id);
        final java.lang.Object $title = this.getTitle();
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        final long $floorPlanId = this.getFloorPlanId();
        result = result * PRIME + (int) ($floorPlanId >>> 32 ^ $floorPlanId);
        // The int index is added as it is, with no folding.
        result = result * PRIME + this.getHeatMapIndex();
        final java.lang.Object $heatMapImgPath = this.getHeatMapImgPath();
        result = result * PRIME + ($heatMapImgPath == null ? 43 : $heatMapImgPath.hashCode());
        final java.lang.Object $thumbnailImgPath = this.getThumbnailImgPath();
        result = result * PRIME + ($thumbnailImgPath == null ? 43 : $thumbnailImgPath.hashCode());
        final long $timestamp = this.getTimestamp();
        result = result * PRIME + (int) ($timestamp >>> 32 ^ $timestamp);
        // Fixed constants stand in for the flag, so true and false contribute different, nonzero
        // amounts.
        result = result * PRIME + (this.isSimulationMap() ? 79 : 97);
        final java.lang.Object $weightedPoints = this.getWeightedPoints();
        result = result * PRIME + ($weightedPoints == null ? 43 : $weightedPoints.hashCode());
        return result;
    }

    public long getId() {
        return this.id;
    }

    public java.lang.String getTitle() {
        return this.title;
    }

    public long getFloorPlanId() {
        return this.floorPlanId;
    }

    public int getHeatMapIndex() {
        return this.heatMapIndex;
    }

    public java.lang.String getHeatMapImgPath() {
        return this.heatMapImgPath;
    }

    public java.lang.String getThumbnailImgPath() {
        return this.thumbnailImgPath;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public boolean isSimulationMap() {
        return this.isSimulationMap;
    }

    /**
     * Returns the stored list itself, so changes through it alter this model's equals and
     * hashCode.
     */
    public java.util.List<de.meldalio.heatmap.heatmapview.model.WeightedPoint> getWeightedPoints() {
        return this.weightedPoints;
    }
}
