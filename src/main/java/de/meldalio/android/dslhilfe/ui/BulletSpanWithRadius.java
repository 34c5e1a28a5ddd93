package de.meldalio.android.dslhilfe.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * A list bullet of a chosen radius: the bullet sits after an indent, the text after the bullet and
 * a gap. It is drawn on the first line of the span only.
 */
public class BulletSpanWithRadius implements LeadingMarginSpan {

    private final int bulletRadius;
    private final int gapWidth;
    private final int color;
    private final int indent;

    public BulletSpanWithRadius(int bulletRadius, int gapWidth, int color, int indent) {
        this.bulletRadius = bulletRadius;
        this.gapWidth = gapWidth;
        this.color = color;
        this.indent = indent;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return indent + 2 * bulletRadius + gapWidth;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (((Spanned) text).getSpanStart(this) == start) {
            Paint.Style style = p.getStyle();
            int oldColor = p.getColor();
            p.setColor(color);
            p.setStyle(Paint.Style.FILL);
            float centerY = (top + bottom) / 2f;
            c.drawCircle(x + dir * (indent + bulletRadius), centerY, bulletRadius, p);
            p.setColor(oldColor);
            p.setStyle(style);
        }
    }
}
