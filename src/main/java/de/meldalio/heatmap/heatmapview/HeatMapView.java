/*
 * Composite Android view that puts a heat-map drawing surface and an icon layer, both inflated
 * from one layout, into this frame and forwards calls to them. prepareAndDrawHeatMap gives the
 * point list to both children, while drawIcons updates only the icon layer. Drawing, interrupting,
 * clearing, transparency and the draw-done listener go to the surface, and icon size and the
 * current points come from the icon layer. Every constructor calls initViews, so both children
 * exist before any public method runs.
 */
package de.meldalio.heatmap.heatmapview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import de.meldalio.heatmap.heatmapview.model.WeightedPoint;
import de.meldalio.heatmap.heatmapview.views.HeatMapSimpleView;
import de.meldalio.heatmap.heatmapview.views.IconsView;

import java.util.List;

public class HeatMapView extends FrameLayout {
    private IconsView iconsView;
    private HeatMapSimpleView surfaceView;

    public HeatMapView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public HeatMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HeatMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The four-argument FrameLayout constructor exists only from API 21, so the lint check for
     * newer API calls is silenced here.
     */
    @SuppressLint("NewApi")
    public HeatMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void setDrawListener(DrawListener listener) {
        surfaceView.setDrawListener(listener);
    }

    /**
     * Inflates directly into this FrameLayout, so the two children can be looked up by id right
     * afterwards. If either id is absent from the layout, its field stays null and later
     * forwarding calls fail.
     */
    private void initViews() {
        View.inflate(getContext(), R.layout.heatmap_view, this);
        surfaceView = (HeatMapSimpleView) findViewById(R.id.heatmap_surfaceview);
        iconsView = (IconsView) findViewById(R.id.icons_view);
    }

    public void prepareAndDrawHeatMap(@NonNull List<WeightedPoint> list) {
        iconsView.setList(list);
        surfaceView.drawHeatMap(list);
    }

    public void interruptHeatMapDrawing() {
        surfaceView.interruptHeatMapDrawing();
    }

    public void drawIcons(final List<WeightedPoint> weightedPoint) {
        iconsView.setList(weightedPoint);
    }

    public void clearHeatMap() {
        surfaceView.clear();
    }

    /**
     * updates HeatMap transparency value
     *
     * @param transparencyValue integer value ranging from 0 to 100
     */
    public void setMapTransparency(@IntRange(from = 0, to = 100) int transparencyValue) {
        // Maps the 0 to 100 range onto a 0.0 to 1.0 view alpha, so 40 becomes 0.4. The float cast
        // keeps the division fractional; integer division would give 40 / 100 = 0.
        surfaceView.setAlpha((float) transparencyValue / 100);
    }

    public boolean isHeatMapDrawn() {
        return surfaceView.isHeatMapDrawn();
    }

    public float getIconSize() {
        return iconsView.getIconSize();
    }

    @NonNull
    public List<WeightedPoint> getPoints() {
        return iconsView.getPoints();
    }

    public interface DrawListener {
        void onDrawDone();
    }
}
