/*
 * Custom view that splits a heat-map render into horizontal strips, renders each strip on its own
 * low-priority thread with ImageProcessorTask, and assembles the results into one view-sized
 * bitmap on the main thread. drawHeatMap() starts a coordinator thread that creates the strip
 * workers. Each worker posts its PNG strip to ViewHandler, which calls handleStrip() to decode the
 * strip into the shared bitmap and count it as complete. The UI thread and the coordinator both
 * use drawThreads, which is guarded by its own lock. interruptHeatMapDrawing() stops the threads
 * and drops strips not yet handled, and clear() discards the assembled bitmap.
 */
package de.meldalio.heatmap.heatmapview.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import de.meldalio.heatmap.heatmapview.HeatMapView;
import de.meldalio.heatmap.heatmapview.R;
import de.meldalio.heatmap.heatmapview.model.ColorRange;
import de.meldalio.heatmap.heatmapview.model.WeightedPoint;
import de.meldalio.heatmap.heatmapview.processor.ImageProcessorTask;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HeatMapSimpleView extends View {
    @Nullable
    private Bitmap bitmap;

    @Nullable
    private HeatMapView.DrawListener drawListener;

    /**
     * Bound to the main looper, so handleStrip runs on the UI thread, and with it every write to
     * bitmap and completedStrips.
     */
    @NonNull
    private final ViewHandler handler = new ViewHandler(Looper.getMainLooper(), this);

    @NonNull
    private List<ColorRange> colorRanges = new ArrayList<>();

    /**
     * Doubled in init(), so it ends up as twice the processor count; for example, 4 cores give 8
     * strips.
     */
    @IntRange(from = 0)
    private int stripCount = Runtime.getRuntime().availableProcessors();

    /**
     * Changed only on the UI thread; it equals stripCount once every strip of a render has been
     * handled.
     */
    @IntRange(from = 0)
    private int completedStrips = 0;

    /**
     * Holds the coordinator and every strip worker of the current render so that
     * interruptHeatMapDrawing() can reach them.
     */
    @NonNull
    private final List<Thread> drawThreads = new ArrayList<>();

    public HeatMapSimpleView(Context context) {
        super(context);
        init();
    }

    public HeatMapSimpleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeatMapSimpleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("NewApi")
    public HeatMapSimpleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        initColorRanges();
        this.stripCount *= 2;
    }

    /**
     * With an empty list no thread starts and the listener is told at once. Otherwise
     * completedStrips is reset and the list is cleared without interrupting earlier threads, so
     * threads from a previous render keep posting strips unless interruptHeatMapDrawing() is
     * called first.
     */
    public void drawHeatMap(@NonNull final List<WeightedPoint> points) {
        if (points.size() > 0) {
            this.completedStrips = 0;
            synchronized (this.drawThreads) {
                this.drawThreads.clear();
            }
            // Strip workers are created on this coordinator thread. It checks for interruption
            // between workers, so an interrupted draw starts no further strips.
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Integer division: height 1003 with 8 strips gives 125, so the last strip
                    // takes the remaining rows. Height and width are read on this background thread.
                    final int stripHeight = getHeight() / HeatMapSimpleView.this.stripCount;
                    for (int i = 0; i < stripCount; i++) {
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        // Every strip spans the full width. The last strip's bottom is the view
                        // height, so it also covers the rows left over by the integer division.
                        final Rect rect = new Rect(	0, 	//left
                                stripHeight*i,			//top
                                getWidth(),				//right
                                (i == stripCount - 1) ? getHeight() : stripHeight*(i+1));		//bottom
                        // Each task copies colorRanges and points when it is built and is named by
                        // its strip index.
                        final ImageProcessorTask task = new ImageProcessorTask.Builder(rect, handler, colorRanges, points).name(String.valueOf(i)).build();
                        final Thread thread = new Thread(task);
                        // Workers run at minimum priority, below the coordinator's normal
                        // priority.
                        thread.setPriority(Thread.MIN_PRIORITY);
                        synchronized (drawThreads) {
                            drawThreads.add(thread);
                        }
                        thread.start();
                    }
                }
            });

            thread.setPriority(Thread.NORM_PRIORITY);
            synchronized (this.drawThreads) {
                this.drawThreads.add(thread);
            }
            thread.start();
        } else {
            if (this.drawListener != null) {
                this.drawListener.onDrawDone();
            }
        }
    }

    public void interruptHeatMapDrawing() {
        synchronized (this.drawThreads) {
            for (final Thread thread : this.drawThreads) {
                thread.interrupt();
            }
            this.drawThreads.clear();
        }
        // Removes strips that were posted but not yet handled, so none of them reaches the bitmap
        // after the interruption; completedStrips is left unchanged.
        this.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Creates the bitmap once, at the view's current size, and keeps it across renders until
     * clear(). Bitmap.createBitmap throws IllegalArgumentException when the width or height is 0,
     * for example before layout.
     */
    private void ensureBitmap() throws IllegalArgumentException {
        if (this.bitmap == null) {
            this.bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        }
    }

    private void handleStrip(@NonNull final Message msg) {
        try {
            this.ensureBitmap();
        } catch (IllegalArgumentException e) {
            Log.e("HeatMapSimpleView", "handleMessage(): Failed to initialize the global bitmap", e);
            return;
        }

        final byte[] bytes = msg.getData().getByteArray(ImageProcessorTask.KEY_IMAGE);
        final int left = msg.getData().getInt(ImageProcessorTask.KEY_LEFT);
        final int top = msg.getData().getInt(ImageProcessorTask.KEY_TOP);

        // A strip decodes at its own size and is drawn at its offset; for example, strip 2 with
        // strip height 125 lands at top 250.
        if (bytes != null) {
            final Bitmap bmp = BitmapFactory.decodeStream(new ByteArrayInputStream(bytes));
            assert(bitmap != null);
            final Canvas canvas = new Canvas(bitmap);

            canvas.drawBitmap(bmp, left, top,null);
            invalidate();
        }
        // The strip is counted even when no image bytes arrived, so the listener still fires after
        // stripCount messages.
        ++this.completedStrips;
        if (this.completedStrips == this.stripCount && this.drawListener != null) {
            this.drawListener.onDrawDone();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, 0f, 0f,null);
        }
    }

    public void setDrawListener(@Nullable HeatMapView.DrawListener drawListener) {
        this.drawListener = drawListener;
    }

    /**
     * The next handled strip creates a fresh blank bitmap. Strips of an unfinished render that
     * arrive after clear() are drawn into it.
     */
    public void clear() {
        this.bitmap = null;
        invalidate();
        this.completedStrips = 0;
    }

    /**
     * Five bands, each 20 wide, cover 0..100 in ascending order. ImageProcessorTask uses the first
     * band for values below 0 and the last for values above 100, so the order matters.
     */
    private void initColorRanges() {
        this.colorRanges.clear();

        this.colorRanges.add(new ColorRange(  0d, 20d, ContextCompat.getColor(getContext(), R.color.heatmap_chantilly)));
        this.colorRanges.add(new ColorRange( 20d, 40d, ContextCompat.getColor(getContext(), R.color.heatmap_illusion)));
        this.colorRanges.add(new ColorRange( 40d, 60d, ContextCompat.getColor(getContext(), R.color.heatmap_brilliant_rose)));
        this.colorRanges.add(new ColorRange( 60d, 80d, ContextCompat.getColor(getContext(), R.color.heatmap_cerise)));
        this.colorRanges.add(new ColorRange( 80d,100d, ContextCompat.getColor(getContext(), R.color.heatmap_rose)));
    }

    /**
     * False after clear() and while a render is in progress. It becomes true again only after
     * stripCount strips have been handled.
     */
    public boolean isHeatMapDrawn() {
        return this.completedStrips == this.stripCount;
    }

    /**
     * Holds the view through a WeakReference so queued messages do not keep a discarded view
     * alive. A message that arrives after the view is gone is logged and dropped.
     */
    private static class ViewHandler extends Handler {
        final WeakReference<HeatMapSimpleView> viewRef;

        ViewHandler(final Looper looper, final HeatMapSimpleView view) {
            super(looper);
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(final Message msg) {
            if (msg != null) {
                final HeatMapSimpleView view = this.viewRef.get();
                if (view != null) {
                    view.handleStrip(msg);

                } else {
                    Log.w("HeatMapSimpleView", "handleMessage(): invalid reference to HeatMapSimpleView. This usually means the UI was destroyed and there is no need to handle the current state. But this is also an indicator of an possible leak(the handler should be invalidated when the view is invalided!).");
                }
            } else {
                Log.w("HeatMapSimpleView", "handleMessage(): invalid message received. Ignoring result!");
            }
        }
    }
}
