package de.meldalio.android.heatmap;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import de.meldalio.android.dslhilfe.network.manager.HeatmapManager_;
import de.meldalio.android.heatmap.api.HeatMapDelegateImpl;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import timber.log.Timber;

/**
 * What the heat map tests share: touches as a finger gives them and dropping the process-wide
 * singletons between tests (Robolectric gives each test a new application, but keeps the static
 * fields of the app's classes).
 */
public final class HeatMapTestSupport {

    private static final long FRAME_MS = 17;

    private HeatMapTestSupport() {
    }

    /** Drops the module's and the host manager's singletons so each test starts on its own application. */
    public static void resetSingletons() throws Exception {
        setStatic(WifiHeatMapInitializer.class, "instance", null);
        setStatic(HeatmapManager_.class, "instance_", null);
        HeatMapDelegateImpl.getInstance().setHeatmapInterface(null);
        Timber.uprootAll();
        // The drawing intro and the measuring animations repeat while their screen is shown; with
        // frames paused they advance only as the tests move the clock (a touch moves it by one frame).
        ShadowChoreographer.setPaused(true);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Sends a touch gesture to the view: down at the first point, moves through the others, up at the last. */
    public static void touch(View view, float... xy) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);    // a moment since the last gesture
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * xy.length, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        ShadowLooper.idleMainLooper(FRAME_MS, TimeUnit.MILLISECONDS);
    }

    /** Taps the list item at the position, as a finger would (item touch listeners see it). */
    public static void tapItem(RecyclerView list, int position) {
        View item = list.getLayoutManager().findViewByPosition(position);
        assertNotNull("no item at " + position, item);
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        touch(list, x, y);
    }
}
