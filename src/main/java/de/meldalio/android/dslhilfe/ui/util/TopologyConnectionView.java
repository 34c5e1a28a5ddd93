/*
 * Shows one connection badge in the topology view: a gray-tinted connection-type icon and, when a
 * download rate is given, the rate, its unit and a download icon. The constructor stores the rate,
 * unit and icon id before calling init, which reads them while inflating and filling the layout.
 * onTapHold later switches between showing the icon and showing the rate.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

import org.apache.log4j.Logger;

public class TopologyConnectionView extends FrameLayout {
	private static final Logger logger = Logger.getLogger(TopologyConnectionView.class);

	private Context _context;
	private TextView downloadRateTv;
	private TextView downloadUnitTv;
	private ImageView downloadImage;
	private ImageView connectionImage;

	private String downloadRate;
	private String downloadUnit;
	private int connectionResId;

	public TopologyConnectionView(Context context, String downloadRate, String downloadUnit,
								  int connectionResId) {
		super(context);
		// The application context is kept and used for inflating and loading colors, so the view
		// does not hold on to the passed context.
		_context = context.getApplicationContext();
		this.downloadRate = downloadRate;
		this.downloadUnit = downloadUnit;
		this.connectionResId = connectionResId;
		// Must run after the three fields above are set, since init reads them.
		init();
	}

	private void init() {
		// Inflates the layout with this view as parent and attaches it, so the findViewById calls
		// below search its children.
		inflate(_context, R.layout.topology_connection_speed_view, this);

		downloadRateTv = (TextView)findViewById(R.id.topology_connection_speed_view_download_rate_tv);
		downloadUnitTv = (TextView)findViewById(R.id.topology_connection_speed_view_download_unit_tv);
		downloadImage = (ImageView)findViewById(R.id.topology_connection_speed_view_download_iv);
		connectionImage = (ImageView)findViewById(R.id.topology_connection_speed_view_type_iv);

		connectionImage.setColorFilter(_context.getResources().getColor(R.color.dt_gray38),
				PorterDuff.Mode.SRC_ATOP);
		connectionImage.setImageResource(connectionResId);

		// An empty or null rate hides the rate, the unit and the download icon; the unit is only
		// shown together with a rate.
		if( ! TextUtils.isEmpty(downloadRate)) {
			downloadRateTv.setText(downloadRate);
			downloadUnitTv.setText(downloadUnit);
			downloadImage.setImageResource(R.drawable.ic_vector_download);
			downloadImage.setColorFilter(_context.getResources().getColor(R.color.dt_gray38),
										 PorterDuff.Mode.SRC_ATOP);
		} else {
			downloadRateTv.setVisibility(View.GONE);
			downloadUnitTv.setVisibility(View.GONE);
			downloadImage.setVisibility(View.GONE);
		}
	}

	@Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * true shows the rate in place of the connection icon, but only if rate text was set, so a
	 * badge without a rate keeps its icon; false restores the icon and hides the rate views.
	 */
	public void onTapHold(boolean state){
		if(state){
			if (!TextUtils.isEmpty(downloadRateTv.getText())) {
				connectionImage.setVisibility(View.GONE);
				downloadRateTv.setVisibility(View.VISIBLE);
				downloadUnitTv.setVisibility(View.VISIBLE);
				downloadImage.setVisibility(View.VISIBLE);
			}
		} else{
			connectionImage.setVisibility(View.VISIBLE);
			downloadRateTv.setVisibility(View.GONE);
			downloadUnitTv.setVisibility(View.GONE);
			downloadImage.setVisibility(View.GONE);
		}
		invalidate();
	}
}
