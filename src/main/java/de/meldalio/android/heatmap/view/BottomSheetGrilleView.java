/*
 * Draws a row of arc icons along the view's top edge, as many as fit in the current width.
 * onSizeChanged stores the width, and each onDraw reads the spacing and icon-size dimensions,
 * works out the icon count and calls drawArcIcon once per slot. drawArcIcon draws the drawable
 * into a bitmap at its own size, scales that bitmap to the icon size and draws it at the given x
 * on the view's canvas.
 */
package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import de.meldalio.android.heatmap.R;

public class BottomSheetGrilleView extends View {

    /**
     * Set only in onSizeChanged, so it is 0 before the first layout; the count formula then
     * truncates to 0 and nothing is drawn.
     */
    private int viewWidth;
    /**
     * Written at the start of every onDraw before drawArcIcon reads them, so drawArcIcon relies on
     * being called from onDraw.
     */
    private int iconWidth;
    private int iconHeight;

    public BottomSheetGrilleView(Context context) {
        super(context);
    }

    public BottomSheetGrilleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetGrilleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        viewWidth = w;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int iconDistance = getResources().getDimensionPixelSize(R.dimen.icons_distance_in_bottom_sheet_grille_view);
        iconWidth = getResources().getDimensionPixelSize(R.dimen.icon_width_in_bottom_sheet_grille_view);
        iconHeight = getResources().getDimensionPixelSize(R.dimen.icon_height_in_bottom_sheet_grille_view);

        // The count includes a leading gap and one gap after each icon; e.g. width 300, gap 8,
        // icon 24 gives (300-8)/32 = 9 icons, the last spanning 264 to 288.
        int iconCount = (viewWidth - iconDistance) / (iconWidth + iconDistance);

        int startPoint = iconDistance;
        for (int i = 0; i < iconCount; i++) {
            drawArcIcon(canvas, startPoint);
            startPoint += iconWidth + iconDistance;
        }

    }

    private void drawArcIcon(Canvas canvas, int startPoint) {
        Drawable arcDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_arc);

        Bitmap bitmap = Bitmap.createBitmap(
                arcDrawable.getIntrinsicWidth(),
                arcDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvasTmp = new Canvas(bitmap);
        arcDrawable.setBounds(0, 0, arcDrawable.getIntrinsicWidth(), arcDrawable.getIntrinsicHeight());
        arcDrawable.draw(canvasTmp);

        // The scaled copy is drawn at y 0, so the row always sits on the view's top edge.
        bitmap = Bitmap.createScaledBitmap(bitmap, iconWidth, iconHeight, true);
        canvas.drawBitmap(bitmap, startPoint, 0, null);
        // The scaled bitmap is drawn only once here, so its pixels are released right after
        // drawing.
        bitmap.recycle();
    }
}
