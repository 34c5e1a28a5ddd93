/*
 * Draws straight lines between points of a topology and places a TopologyConnectionView badge
 * centered on each line. addLine records the segment for onDraw and adds the badge as a child
 * positioned by margins. onTapHold finds these children again by their content description and
 * passes the state on. Segments accumulate in the list and are all redrawn on every onDraw.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import de.meldalio.android.dslhilfe.R;

import java.util.ArrayList;
import java.util.List;

public class TopologyLineConnectionView extends FrameLayout {
	/**
	 * Set as the content description of each badge so onTapHold can find them with
	 * findViewsWithText.
	 */
	public static final String CONNECTION_VIEW_CONTENT_TAG = "connection_view_content_tag";
	private Canvas mCanvas;
	private Paint mPaint;
	private Context mContext;
	private List<Pair<Point, Point>> list;
	/**
	 * Base unit in pixels from R.dimen.BU, used to center the badges.
	 */
	private int BU;

	public TopologyLineConnectionView(Context context) {
		super(context);
		mContext = context.getApplicationContext();
		init();
	}


	public TopologyLineConnectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context.getApplicationContext();
		init();
	}

	public TopologyLineConnectionView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context.getApplicationContext();
		init();
	}

	private void init() {
		list = new ArrayList<>();
		BU = mContext.getResources().getDimensionPixelSize(R.dimen.BU);
		// 2 dp, converted to pixels for the current screen density.
		int strokeWidth = 2;
		float mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth,
				mContext.getResources().getDisplayMetrics());
		mPaint = new Paint();
		mPaint.setColor(mContext.getResources().getColor(R.color.dt_gray38_40pc));
		mPaint.setStrokeWidth(mStrokeWidth);
		// FrameLayout skips onDraw by default; without this the lines would not be drawn.
		setWillNotDraw(false);
	}

	public void addLine(Point start, Point end, String downloadRate, String downloadUnit, int deviceResourceId) {
		Pair<Point, Point> pair = new Pair<>(start, end);
		list.add(pair);
		TopologyConnectionView topologyConnectionView = new TopologyConnectionView(mContext, downloadRate,
				downloadUnit, deviceResourceId);
		LayoutParams connectionViewLp = new LayoutParams(
				mContext.getResources().getDimensionPixelSize(R.dimen.BU6),
				mContext.getResources().getDimensionPixelSize(R.dimen.BU3)
		);
		// Centers the badge on the segment's midpoint by subtracting half of 6 BU and 3 BU; e.g.
		// start (0,0), end (200,100) and BU 10 give left 100-30 = 70 and top 50-15 = 35. Integer
		// division rounds each half toward zero.
		int mSpeedViewLeftXCoordinate = (start.x + ((end.x - start.x) / 2)) - ((BU * 6) / 2);
		int mSpeedViewTopYCoordinate = (start.y + ((end.y - start.y) / 2)) - (int) ((BU * 3) / 2.00000f);
		connectionViewLp.leftMargin = mSpeedViewLeftXCoordinate;
		connectionViewLp.topMargin = mSpeedViewTopYCoordinate;
		topologyConnectionView.setContentDescription(CONNECTION_VIEW_CONTENT_TAG);
		addView(topologyConnectionView, connectionViewLp);
	}

	public void onTapHold(boolean state) {
		ArrayList<View> colorImageViews = new ArrayList<>();
		// Matches children whose content description contains the tag; each match is cast to
		// TopologyConnectionView, so no other view in here may carry that description.
		findViewsWithText(colorImageViews,
				CONNECTION_VIEW_CONTENT_TAG,
				FIND_VIEWS_WITH_CONTENT_DESCRIPTION
		);
		for(View view: colorImageViews){
			((TopologyConnectionView) view).onTapHold(state);
		}
	}

	/**
	 * Lines are drawn in onDraw, before the children, so the badges lie on top of them.
	 */
	@Override protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mCanvas = canvas;
		for (Pair<Point, Point> pair : list) {
			Point start = pair.first;
			Point end = pair.second;
			mCanvas.drawLine(start.x, start.y, end.x, end.y, mPaint);
		}
	}
}
