/*
 * Looks up two host names and shows each one's IP address and reachability in the info area,
 * adding results as they arrive. start() shows the initial text and starts one background lookup
 * per host. Each lookup then passes its text to updateContent on the main thread.
 */
package de.meldalio.android.dslhilfe.ui.activity.debug;

import android.net.Uri;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.network.onebackend.OneBackendRequestFactory;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import java.io.IOException;
import java.net.InetAddress;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.log4j.Logger;

/**
 * 
 * Debug activity that resolves a few host names and shows the results.
 *
 */
@EActivity(R.layout.setup)
public class DNSDebugActivity extends TelekomStyledActivity {

	
	
	private static final Logger logger = Logger.getLogger(DNSDebugActivity.class);
	
	
	/**
	 * Grows with each lookup's result; only updateContent, on the main thread, changes it.
	 */
	String content = "Reading ...\n";
	
	@AfterViews
	@Override
	protected void start() {
		super.start();
		setInfoTitleAndDescription("DNS-Entries", content);
		
		// The two lookups run on background threads and may finish, and be appended, in either
		// order.
		fetchDNSInfo(Uri.parse(OneBackendRequestFactory.resolve("http://www.provider.example")).getHost());
		fetchDNSInfo(Uri.parse(OneBackendRequestFactory.resolve("http://www.apple.com")).getHost());
	}
	
	@Background
	protected void fetchDNSInfo(String hostname) {
		
		StringBuilder sb = new StringBuilder();
		// Get the InetAddress for a known site
		InetAddress address;
		try {
			address = InetAddress.getByName(hostname);
			sb.append("Host: "+hostname+"\n");
			sb.append("IP: "+address.getHostAddress()+"\n");
			// isReachable waits at most 20 milliseconds, so a slow host can show false.
			sb.append("IsAlive: "+address.isReachable(20)+"\n");
			
			logger.info(sb.toString());
			
			
		} catch (IOException e) {
			// A failed lookup still produces text, so the error is appended instead of the host's
			// details.
			sb.append("Error: "+e+"\n");
			e.printStackTrace();
			logger.error(sb.toString());
		}
		
		updateContent(sb.toString());
	}
	
	@UiThread
	protected void updateContent(String s) {
		content = content +s;
		setInfoTitleAndDescription("DNS-Entries", content);
	}
	
	
}
