/*
 * Records one freehand stroke as an android Path and draws it with the paint given to its Builder.
 * A stroke runs startStroke, then any number of extendStroke calls, then endStroke. startStroke
 * clears the earlier path, so only the latest stroke is kept. The shape counts as valid, and draw
 * paints it, only while the path holds something.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

final class FreehandShape extends Shape {
    
    private final Paint paint;
    
    private final Path path;
    
    /**
     * Anchor point. startStroke sets it, and extendStroke moves it to the touch point only once
     * the touch has drifted 4 px or more on either axis from the current anchor. endStroke closes
     * the stroke with a segment back to it.
     */
    private float startX;
    private float startY;
    
    private FreehandShape(Builder builder) {
        this.paint = builder.paint;
        this.path = new Path();
    }
    
    static Builder builder() {
        return new Builder();
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // METHODS
    // ----------------------------------------------------------------------------------------------------------------------------
    
    void startStroke(final float x, final float y) {
        path.reset();
        startX = x;
        startY = y;
        path.moveTo(startX, startY);
    }
    
    void extendStroke(final float x, final float y) {
        path.lineTo(x, y);
        // Example: with the anchor at (10, 10), a touch at (12, 15) gives dy 5, so the anchor
        // becomes (12, 15); a touch at (12, 13) leaves both deltas under 4 and the anchor stays.
        float dx = Math.abs(x - startX);
        float dy = Math.abs(y - startY);
        if (dx >= 4 || dy >= 4) {
            startX = x;
            startY = y;
        }
    }
    
    void endStroke() {
        // The finished stroke stays in the path, and is drawn, until the next startStroke() resets
        // it.
        path.lineTo(startX, startY);
    }
    
    @Override
    boolean draw(final Canvas canvas) {
        // The return value reports whether the path was painted; an empty path draws nothing and
        // yields false.
        if (isValid()) {
            canvas.drawPath(path, paint);
            return true;
        }
        return false;
    }
    
    @Override
    boolean isValid() {
        return ! path.isEmpty();
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // INNER CLASSES
    // ----------------------------------------------------------------------------------------------------------------------------
    
    /**
     * Builder class for a {@link FreehandShape}.
     */
    static final class Builder {
        
        private Paint paint;
        
        private Builder() {
        }
        
        Builder setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }
        
        FreehandShape build() {
            return new FreehandShape(this);
        }
    }
}
