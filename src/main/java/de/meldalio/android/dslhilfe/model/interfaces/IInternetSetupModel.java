/*
 * Declares access to the RouterSetup value nested in InternetSetupModel, plus setters for two QR
 * code strings; only the access credentials code can be read back here.
 */
package de.meldalio.android.dslhilfe.model.interfaces;

import de.meldalio.android.dslhilfe.model.InternetSetupModel;

public interface IInternetSetupModel {

	public InternetSetupModel.RouterSetup getRouterSetup();
	public void setRouterSetup(InternetSetupModel.RouterSetup easySetup);
	public void setSpeedportQrCode(String qrcode);
	public void setAccessCredentailsQrCode(String accessCredentialsQrCode);
	public String getAccessCredentialsQrCode();
	
}
