/*
 * Shows the device manuals as a flat list of group headers and entries. The first tap on an entry
 * downloads its PDF, a tap during the download cancels it, and a tap once it is downloaded opens
 * it. onResume refreshes the catalogue when the last successful check is missing or more than a
 * day old: it shows an overlay, starts the background update and schedules the overlay to hide on
 * a two-second timer. Otherwise it builds the list once. Downloads are tracked by list position.
 * If a download fails while Wi-Fi is on, the user can switch Wi-Fi off and the internet transport
 * to cellular, and onDestroy undoes this.
 */
package de.meldalio.android.dslhilfe.ui.activity.manuals;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Manual;
import de.meldalio.android.dslhilfe.domain.ManualGroup;
import de.meldalio.android.dslhilfe.model.SelectManualModel;
import de.meldalio.android.dslhilfe.model.interfaces.ISelectManualModel;
import de.meldalio.android.dslhilfe.persistence.IManualDAO;
import de.meldalio.android.dslhilfe.persistence.IVersionsDAO;
import de.meldalio.android.dslhilfe.persistence.ManualDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.persistence.VersionsDAO;
import de.meldalio.android.dslhilfe.service.InternetAccessUtils;
import de.meldalio.android.dslhilfe.service.manuals.ManualsService;
import de.meldalio.android.dslhilfe.service.manuals.ManualsUpdater;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.service.wifi.WifiBroadcastDisconnectReceiver;
import de.meldalio.android.dslhilfe.ui.adapter.ManualAdapter;
import de.meldalio.android.dslhilfe.ui.adapter.ManualItem;
import de.meldalio.android.dslhilfe.ui.util.Delayed;
import de.meldalio.android.dslhilfe.ui.util.DownloadFileFromURL;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;
import org.androidannotations.rest.spring.annotations.RestService;
import org.apache.log4j.Logger;

@EActivity(R.layout.select_manuals)
public class SelectManualActivity extends HybridBaseActivity implements View.OnClickListener,
		DownloadFileFromURL.IDownloadCallback {
	
	/**
	 * Milliseconds the update overlay stays visible at minimum, counted from the timestamp taken
	 * in onResume.
	 */
	private static final int MINIMAL_OVERLAY_ON_TOP_DISPLAY_TIME = 2000;

	private static final Logger logger = Logger.getLogger(SelectManualActivity.class);

	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 ms; a catalogue check older than this triggers an update.
	 */
	private static final int ONE_DAY_MILLIS = 86400000;
	
	@ViewById(R.id.container)
	protected CoordinatorLayout mainContainer;

	@ViewById(R.id.manuals_recyclerview)
	RecyclerView manualsRecyclerView;
	
	@Bean(SelectManualModel.class)
	ISelectManualModel model;

	@Bean(ManualDAO.class)
	IManualDAO manualDao;
	
	@Bean(VersionsDAO.class)
	IVersionsDAO versionsDao;
	
	@Bean
	protected UserPreferencesDAO prefs;
	
	/* Adapter */
	ManualAdapter manualAdapter;

	/* Dynamic RecylerView list */
	ArrayList<ManualItem> manualsList;

	/* Layout Manager */
	LinearLayoutManager linearLayoutManager;

	/* Divider between list rows */
	private DividerItemDecoration dividerItemDecoration;

	/* running downloads by list position */
	SparseArray<DownloadFileFromURL> currentDownloads = new SparseArray<DownloadFileFromURL>();
	
	@Bean
	protected ManualsUpdater updater;
	
	@RestService
	protected ManualsService manualsService;
	
	@StringRes
	protected String selectManualsTitle;
	
	/**
	 * Set just before the update overlay is shown; fadeOutOverlay subtracts it from the current
	 * time to find how long the overlay has been visible.
	 */
	private long fadeInTimeFinishedTimestap;

	/**
	 * Set only by onWifiDisable, so onDestroy re-enables Wi-Fi only when this activity turned it
	 * off.
	 */
	private boolean wifiWasDisabled = false;

	@Override
	@AfterViews
	protected void start() {
		// Runs after the views are bound; the parent start comes first so the header and info
		// texts set here are not overwritten.
		super.start();
		removeCloseButton();
		setHeadlineAreaTitle(R.string.manuals_title);
		setInfoAreaTitle(getString(R.string.manuals_description));
		setSkipMenuQuestion(true);
		TealiumHelper.trackView(TrackingCodeViews.TAG_APP_GERAETEANSCHLIESSEN_BEDIENUNGSANLEITUNG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared again before this method returns, but updateManuals runs in the
		// background, so the update is usually still running when interaction is unblocked.
		userInteractionBlocked = true;
		// A due update takes priority; after it finishes, updateManuals itself rebuilds the list
		// through fillContent.
		if (updateCriteriaMet()) {
			logger.debug("updating manuals");
			// The timestamp is taken before the overlay appears, so the two-second minimum covers
			// the whole time it is visible.
			fadeInTimeFinishedTimestap = new Date().getTime();
			getOverlay().showOverlay(R.string.select_manuals_updating, -1, false);
			updateManuals();
			fadeOutOverlay();
		} else if (manualAdapter == null) {
			fillContent();
		}
		userInteractionBlocked = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(wifiWasDisabled){
			//since we disabled wifi we reenable it
			telekomWifiManager.setWifiEnabled(true);
		}
		InternetAccessUtils.getInstance().changeTransportTypeToWifi();
	}

	@UiThread
	protected void fillContent(){
		// Flattens the groups into one list and numbers the items with a running counter. For
		// example, group A with two manuals and group B with one give A=0, 1, 2, B=3, 4. These
		// numbers match adapter positions, which onClick and currentDownloads use as keys.
		List<ManualGroup> manuals = manualDao.findAll();
		manualsList = new ArrayList<ManualItem>();
		int counter = 0;
		for (ManualGroup group: manuals) {
			manualsList.add(new ManualItem(counter++, group.getTitle()));
			for (Manual m: group.getManuals()) {
				manualsList.add(new ManualItem(counter++, m.getName(), m));
			}
		}	

		// Adapter
		manualAdapter = new ManualAdapter(manualsList, this);

		// Recyclerview
		manualsRecyclerView.setNestedScrollingEnabled(false);
		manualsRecyclerView.setHasFixedSize(true);
		linearLayoutManager = new LinearLayoutManager(getApplicationContext());

		manualsRecyclerView.setLayoutManager(linearLayoutManager);

		// fillContent can run more than once (initial build and again after an update), so the old
		// divider is removed first; otherwise each rebuild would add another divider.
		if (dividerItemDecoration != null) {
			manualsRecyclerView.removeItemDecoration(dividerItemDecoration);
		}
		dividerItemDecoration = new DividerItemDecoration(manualsRecyclerView.getContext(),
				linearLayoutManager.getOrientation());
		// The divider drawable comes from a colour resource and uses it as a solid line between
		// rows.
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.getApplicationContext(), R.color.dt_primary_corporate_gray_6));
		manualsRecyclerView.addItemDecoration(dividerItemDecoration);
		manualsRecyclerView.setAdapter(manualAdapter);		
	}
	
	@Background
	protected void updateManuals() {
		// Update failures are only logged. The check time is stored only after a successful
		// update, so a failed update is retried on the next resume. fillContent runs in both cases
		// and shows whatever the DAO now holds.
		try {
			updater.update(manualsService, manualDao, versionsDao);
			prefs.storeManualsLastTimeTested();
		} catch (Exception e) {
			logger.warn("Error during update manuals: " + e.getMessage());
		}
		fillContent();
	}

	/**
	 * A stored value of 0 means no check was ever recorded. For example, a last check at T and now
	 * T + 86,400,001 gives true; exactly T + 86,400,000 gives false, because the comparison is
	 * strict.
	 */
	private boolean updateCriteriaMet() {
		boolean updateManuals = false;
		long lastTimeTested = prefs.getTestedManualsLastTime();
		if (lastTimeTested == 0) {
			updateManuals = true;
		} else {
			long currentTime = System.currentTimeMillis();
			if ( (currentTime - lastTimeTested) > ONE_DAY_MILLIS  ) {
				updateManuals = true;
			}
		}
		return updateManuals;
	}

	@UiThread
	protected void showDownloadError(final Manual manual){
		// The dialog depends only on the Wi-Fi state: with Wi-Fi on, the user is offered to switch
		// it off; otherwise a generic error is shown.
		if (telekomWifiManager.isWifiEnabled()) {
			showDisableWifiWarning();
		} else {
			showGenericWarning();
		}
	}

	/**
	 * Redraws the single row at the given position, so the row can show the manual's changed
	 * download state.
	 */
	@UiThread
	public void update(int position) {
		manualAdapter.notifyItemChanged(position);
	}
	
	@UiThread
	protected void showGenericWarning() {
		TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
		builder.setTitle(R.string.select_manual_error_title);
		builder.setOneButtonDialog();
		builder.setMessage(R.string.select_manual_generic);
		builder.setPositiveButton(R.string.okay, null);
		// No dialog is shown once the activity is finishing.
		if (!isFinishing()) {
			builder.show();
		}

	}

	@UiThread
	protected void showDisableWifiWarning() {
		TelekomStyledAlertDialogBuilder builder = new TelekomStyledAlertDialogBuilder(this);
		builder.setTitle(R.string.select_manual_error_title);
		builder.setMessage(R.string.select_manual_deactivate_wifi);
		builder.setOneButtonDialog();
		builder.setPreselection(DialogInterface.BUTTON_POSITIVE);
		// Yes shows a progress overlay and asks the model to switch Wi-Fi off. The listener routes
		// a timeout to onTimeout and a completed disconnect to onWifiDisable, and both replace the
		// overlay with a result message.
		builder.setPositiveButton(R.string.yes, (dialog, which) -> {
			getOverlay().showOverlay("Wlan deaktivieren","", false);
			model.startDisablingWifi(new WifiBroadcastDisconnectReceiver.WifiDisconnectListener() {
				@Override
				public void onWifiTimeout() {
						SelectManualActivity.this.onTimeout();
				}
				@Override
				public void onWifiDisconnected() {
						SelectManualActivity.this.onWifiDisable();
				}
			});
		});
		builder.setNegativeButton(R.string.no, null);
		if (!isFinishing()) {
			builder.show();
		}
	}

	/**
	 * Example: the overlay was shown at 10,000 ms and this runs at 10,300 ms, so 300 ms have
	 * passed and 1,700 ms remain, and fadeOutNow is delayed by 1,700 ms. At 2,000 ms or more
	 * elapsed, it hides at once.
	 */
	protected void fadeOutOverlay() {
		long fadeInDisplayTime = new Date().getTime() - fadeInTimeFinishedTimestap;
		long remainingDisplayTime = MINIMAL_OVERLAY_ON_TOP_DISPLAY_TIME - fadeInDisplayTime;

		if (remainingDisplayTime > 0) {
			Delayed.perform(() -> fadeOutNow(), remainingDisplayTime);
		} else {
			fadeOutNow();
		}
	}

	@UiThread
	protected void fadeOutNow() {
		logger.warn("fadeOutNow");
		getOverlay().hideOverlaySuccess(R.string.select_manuals_updating, null);
	}

	@UiThread
	protected void onTimeout() {
		logger.debug("onTimeout()");
		getOverlay().hideOverlayError(R.string.select_maunal_wifi_timeout, -1, null);
	}

	@UiThread
	protected void onWifiDisable() {
		logger.debug("onWifiDisable()");
		// Recorded so onDestroy can turn Wi-Fi back on when the activity closes.
		wifiWasDisabled = true;
		// With Wi-Fi off, traffic is switched to the cellular transport so a retried download has
		// a route.
		InternetAccessUtils.getInstance().changeTransportTypeToCellular();
		getOverlay().hideOverlaySuccess(R.string.select_manual_wifi_deactivated, null);
	}

	/**
	 * On Lollipop and later the file is shared as a content URI through the FileProvider
	 * authority, and the viewer is granted read access. Older versions pass a plain file URI. Both
	 * set the PDF MIME type so a PDF viewer is chosen.
	 */
	private void openPDF(Manual m) {
		File file = new File(m.getStorageUrl());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri pdfURI = FileProvider.getUriForFile(getApplicationContext(), "de.meldalio.android.dslhilfe.fileprovider", file);
			intent.setDataAndType( pdfURI, "application/pdf" );
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		} else {
			intent.setDataAndType(Uri.fromFile(file), "application/pdf");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		startActivity(intent);

	}

	/**
	 * The download is cancelled first and the row redrawn afterwards, so the row shows the
	 * manual's cleared downloading flag.
	 */
	private void stopDownload(int position, Manual m) {
		logger.info("stopDownload " + m.getName());
		cancelDownloadManual(position);
		update(position);
	}

	/**
	 * Any earlier download at the same position is cancelled before a new one starts.
	 * THREAD_POOL_EXECUTOR lets several downloads run at once instead of queuing on AsyncTask's
	 * serial default. The task is stored under its position before the row is redrawn.
	 */
	private void startDownload(int position, ManualItem item) {
		logger.info("startDownload " + item.getManual().getName());
		cancelDownloadManual(position);

		DownloadFileFromURL downloader = new DownloadFileFromURL(this);
		downloader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, item);
		currentDownloads.put(position, downloader);
		update(position);
	}

	/**
	 * Does nothing when no download is stored for the position. Otherwise it clears the
	 * downloading flag, deletes the temp file and cancels the task with interruption. The entry is
	 * removed even if that step throws. It then blocks the calling thread for 250 ms.
	 */
	private void cancelDownloadManual(int position) {
		if (currentDownloads.indexOfKey(position) >= 0) {
			try {
				DownloadFileFromURL downloader = currentDownloads.get(position);
				if (downloader != null && downloader.inst != null) {
					downloader.inst.setDownloading(false);
					downloader.inst.deleteTmpFile();
					downloader.cancel(true);
				}
			} catch (Exception e) {
				logger.error("Error=", e);
			}
			currentDownloads.remove(position);
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
			}
		}
	}

	@Override
	public void navigateToMainMenu() {
		// Clears the stored QR access credentials and the router's access status before returning
		// to the manuals-and-videos screen with CLEAR_TOP.
		internetSetupModel.setAccessCredentailsQrCode(null);
		routerProvider.getRouter().status.setAccess(null);

		IntentBuilder.buildAndStartForResult(this, ManualAndVideosActivity_.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	@Override
	protected String getIdentifier() {
		return "3.1";
	}

	@Override
	public void onClick(View v) {
		// Views whose tag is not an Integer are ignored; the tag is read as the adapter position
		// of the tapped row.
		if (v.getTag() instanceof Integer) {
			int position = (int) v.getTag();
			ManualItem item = manualAdapter.getItem(position);
			// is manual not group
			if (item.getItemType() == 1) {
				// Three outcomes follow: start a download when the manual is neither downloaded
				// nor downloading, cancel it when it is downloading but not yet downloaded, and
				// open the PDF once it is downloaded.
				Manual manual = item.getManual();
				// tealium tracking
				if (!TextUtils.isEmpty(manual.getFilename())) {
					// A tracking event is sent only for manuals with a non-empty filename, and the
					// filename is its only parameter.
					Map<String, Object> variables = new HashMap<String, Object>();
					variables.put("dslh_bedienungsanleitung", manual.getFilename());
					TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_GERAETEANSCHLIESSEN_BEDIENUNGSANLEITUNG_DOWNLOAD, variables);
				}
				logger.info("clicked: " + manual.getName() + " m.isDownloaded()=" + manual.isDownloaded()
						+ ", m.isDownloading()=" + manual.isDownloading() + ", position=" + position);
				// download necessary
				if (!manual.isDownloaded() && !manual.isDownloading()) {
					// The flag is set before the download starts, so a second tap during the
					// download takes the cancel branch.
					manual.setDownloading(true);
					startDownload(position, item);

					// stop download
				} else {
					// Reaching here without being downloaded means a download is running, so the
					// tap cancels it.
					if (!manual.isDownloaded()) {
						manual.setDownloading(false);
						stopDownload(position, manual);
						// open document
					} else {
						openPDF(manual);
					}
				}
			}
		}
	}

	@Override
	public void updateAdapter(int position) {
		update(position);
	}

	@Override
	public void showError(Manual m) {
		showDownloadError(m);
	}
}
