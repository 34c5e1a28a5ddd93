/*
 * Supplies LineShape instances to the shared shape-tool base, created through injection within a
 * view scope. The constructor builds one rounded, anti-aliased stroke paint from the app's colour
 * and dimension resources. Every shape created here reuses that same Paint object, so changing it
 * changes every line drawn by this tool.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import de.meldalio.android.common.di.qualifier.ActivityContext;
import de.meldalio.android.common.di.scope.ViewScope;
import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.util.DisplayUtils;

import javax.inject.Inject;

@ViewScope
final class LineTool extends BaseShapeTool<LineShape> {
    
    @NonNull
    private final Paint strokePaint;
    
    private final int halfSizePx;
    
    @Inject
    LineTool(@ActivityContext Context context, DisplayUtils displayUtils) {
        this.strokePaint = new Paint();
        // 48 dp converted to pixels for this display.
        this.halfSizePx = displayUtils.dpToPx(48);
        
        strokePaint.setColor(ContextCompat.getColor(context, R.color.drawing_shape_stroke));
        strokePaint.setStyle(Style.STROKE);
        strokePaint.setStrokeJoin(Join.ROUND);
        strokePaint.setStrokeCap(Cap.ROUND);
        strokePaint.setStrokeWidth(displayUtils.getDimension(R.dimen.shape_stroke_size));
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
    }
    
    @Override
    LineShape createShape() {
        return LineShape.builder()
                .setPaint(strokePaint)
                .build();
    }
    
    @Override
    void setup() {}
}
