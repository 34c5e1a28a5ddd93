package de.meldalio.android.dslhilfe.service.networking;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * Records one code per DNS test and one per connection test. Entries are never removed, so each
 * call makes the tag longer.
 */
public class ConnectionTestFlowLogger {

	private static final Logger logger = Logger.getLogger(ConnectionTestFlowLogger.class);
	
	private static final String SEPERATOR = "/";
	
	List<String> dnsTestFlow = new ArrayList<String>();
	List<String> connectionCheckFlow = new ArrayList<String>();
	
	/**
	 * -: keine Erkennung <br>
	 * =: Beide Prüfdomains mit derselben IP-Adresse <br>
	 * W: WalledGarden-Domain erkannt. (Auch wenn die andere Domain funktioniert.) <br>
	 * T: Telekomdomain erkannt, aber keine Waledgarden-Domain <br>
	 * !: Problemfall: Keine der Prüfdomains liefert eine erwartete IP-Adresse. <br>
	 */
	public void addDnsTest(String status) {
		logger.debug("addDnsTest(" + status + ")");
		dnsTestFlow.add(status);
	}

	/**
	 * 1: Server erreichbar <br>
	 * 0: Server nicht erreichbar <br>
	 */
	public void addConnectionTest(String status) {
		logger.debug("addConnectionFlow(" + status + ")");
		connectionCheckFlow.add(status);
	}

	/**
	 * @return the DNS test flow and the connection test flow, separated by a slash
	 */
	@Override
	public String toString() {
		// Entries are joined without separators. For example, DNS entries W and - with connection
		// entries 0 and 1 give "W-/01".
		return StringUtils.join(dnsTestFlow, "") + SEPERATOR + StringUtils.join(connectionCheckFlow, "");
	}
}
