/*
 * Draws a straight line between the startPoint and endPoint it inherits from Shape. The paint
 * comes from its Builder. Shapes are made only through builder(), and the shape keeps a reference
 * to the supplied Paint object, so later changes to that Paint show in the line.
 */
package de.meldalio.android.heatmap.ui.drawing;

import android.graphics.Canvas;
import android.graphics.Paint;

import timber.log.Timber;

final class LineShape extends Shape {
    
    private Paint paint;
    
    private LineShape(Builder builder) {
        paint = builder.paint;
    }
    
    static Builder builder() {
        return new Builder();
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // METHODS
    // ----------------------------------------------------------------------------------------------------------------------------
    
    @Override
    boolean draw(Canvas canvas) {
        // Validity is decided by the inherited isValid. When it fails, nothing is drawn, a debug
        // line is logged and false is returned.
        if (isValid()) {
            canvas.drawLine(startPoint.x, startPoint.y,
                    endPoint.x, endPoint.y,
                    paint);
            return true;
        }
        Timber.d("drawShape(): invalid rectangle - skipping drawing!");
        return false;
    }
    
    // ----------------------------------------------------------------------------------------------------------------------------
    // INNER CLASSES
    // ----------------------------------------------------------------------------------------------------------------------------
    
    /**
     * Builder class for a {@link LineShape}.
     */
    static final class Builder {
        
        /**
         * Stays null if setPaint is never called; build hands whatever is set straight to the
         * shape.
         */
        private Paint paint;
        
        private Builder() {
        }
        
        Builder setPaint(Paint paint) {
            this.paint = paint;
            return this;
        }
        
        LineShape build() {
            return new LineShape(this);
        }
    }
}
