/*
 * Mutable model of one weighted point holding its position, signal value and tier, upload and
 * download speeds, icon resource and size, type, and the edit, animation and signal-update flags.
 * The fields are package-private, so the parceling wrapper in this package reads and writes them
 * directly. That wrapper uses the no-argument constructor to rebuild an instance before setting
 * its fields.
 */
package de.meldalio.heatmap.heatmapview.model;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import de.meldalio.android.common.enums.PointType;

import org.parceler.Parcel;

@Parcel
public class WeightedPoint {

    String id;

    /**
     * Both speeds start at -1 rather than 0 until a setter changes them.
     */
    double downloadSpeed = -1;
    float x;
    float y;
    int rssiValue;
    /**
     * -1 is the marker that hasValidIconResId treats as having no icon; the seven-argument
     * constructor overwrites it.
     */
    int iconResId = -1;
    int iconSize;
    PointType pointType;
    boolean editMode;
    double uploadSpeed = -1;
    boolean signalUpdateNeeded;
    boolean animated = false;
    int sigTier;

    public WeightedPoint() {
    }

    /**
     * Leaves id, both speeds, sigTier, animated and signalUpdateNeeded at their field defaults.
     */
    public WeightedPoint(float x, float y, int rssiValue, @DrawableRes int iconResId, @DimenRes int iconSize, PointType pointType, boolean editMode) {
        this.x = x;
        this.y = y;
        this.rssiValue = rssiValue;
        this.iconResId = iconResId;
        this.iconSize = iconSize;
        this.pointType = pointType;
        this.editMode = editMode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getRssiValue() {
        return rssiValue;
    }

    public void setRssiValue(int rssiValue) {
        this.rssiValue = rssiValue;
    }

    public double getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(double downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public double getUploadSpeed() {
        return uploadSpeed;
    }

    public void setUploadSpeed(double uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    @DrawableRes
    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * Only -1 counts as invalid, so 0 or any other value passes this check.
     */
    public boolean hasValidIconResId() {
        return this.iconResId != -1;
    }

    @DimenRes
    public int getIconSize() {
        return iconSize;
    }

    public void setIconSize(@DimenRes int iconSize) {
        this.iconSize = iconSize;
    }

    public PointType getPointType() {
        return pointType;
    }

    public void setPointType(PointType pointType) {
        this.pointType = pointType;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }


    @NonNull
    public final String getLottieFileName() {
        // Returns the same asset path for every point, whatever its fields hold.
        return "lottieAnim/wifi_scanning.json";
    }

    public boolean isAnimated() {
        return animated;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public boolean needsSignalUpdate() {
        return signalUpdateNeeded;
    }

    public void setNeedsSignalUpdate(boolean signalUpdateNeeded) {
        this.signalUpdateNeeded = signalUpdateNeeded;
    }

    public int getSigTier() {
        return sigTier;
    }

    public void setSigTier(int sigTier) {
        this.sigTier = sigTier;
    }
}
