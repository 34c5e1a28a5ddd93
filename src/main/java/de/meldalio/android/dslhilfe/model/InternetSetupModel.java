/*
 * App-wide setup-wizard state shared through AndroidAnnotations' singleton scope. It holds router
 * model, setup mode and contract type, scanned QR data, a wrong-input counter, mesh setup choices
 * and pending phone numbers. Apart from the endpoint URL methods, every field lives only in memory
 * in this one instance, so values set on one screen are visible on later screens until
 * overwritten. The endpoint URL methods hold no state here; they forward each call to the injected
 * UserPreferencesDAO.
 */
package de.meldalio.android.dslhilfe.model;

import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.model.interfaces.IInternetSetupModel;
import de.meldalio.android.dslhilfe.network.device.speedhome.api.TopologyAll;
import de.meldalio.android.dslhilfe.network.misc.ContractType;
import de.meldalio.android.dslhilfe.network.utils.NetworkConstants;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.persistence.UserPreferencesDAO;
import de.meldalio.android.dslhilfe.ui.adapter.NewPhonenumberItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.apache.log4j.Logger;

@EBean(scope = EBean.Scope.Singleton)
public class InternetSetupModel implements IInternetSetupModel, IEndpointAwareModel {

    private static final Logger logger = Logger.getLogger(InternetSetupModel.class);
    /**
     * Scanned access-credentials QR text. resetScannedCredentials sets it to an empty string, not
     * null.
     */
    private String _qrCode;
    private String _speedportQrCode;
    /**
     * Starts at 0. Because the instance is shared, the count keeps growing across screens until
     * resetWrongInput is called.
     */
    private int _wrongInputCount;

    /**
     * Injected by AndroidAnnotations after construction, so the URL methods below need injection
     * to have finished before they run.
     */
    @Bean
    protected UserPreferencesDAO userPrefs;
    @Bean
    protected RouterDAO routerDAO;

    public enum RouterSetup {    None, New, Existing, Exchange, }
    public enum RouterConnectionProblemType { None, NotFound, RouterStateProblem, RouterStateProblemSSL, UnableToSetVoIPNumber  }

    private String temporaryPassword;

    /**
     * Public and without accessors; callers read and replace it directly.
     */
    public Router _router;

    /**
     * Package-private, so classes in this package can read or write it without the accessor.
     */
    boolean _skipCabling = false;

    /**
     * Defaults to DSL with an UNSUPPORTED router model until a later step sets real values.
     */
    NetworkModel.CONNECTIONTYPE _connectionType = NetworkModel.CONNECTIONTYPE.DSL;
    NetworkConstants.ROUTERMODEL _routerModel = NetworkConstants.ROUTERMODEL.UNSUPPORTED;

    /**
     * A fresh instance assumes a new router setup and no contract type.
     */
    private RouterSetup _routerSetup = RouterSetup.New;
    private ContractType _contractType = ContractType.None;

    private boolean _crashLoggingEnabled = false;

    /**
     * Null until set. The getter returns the same map that was passed in, so changes through
     * either reference are shared.
     */
    private HashMap<String,String> _speedportQRCodeDetails;

    private boolean isStartedFromWifiCredentialActivity = false;

    private boolean isHybridContract = false;

    public NetworkConstants.ROUTERMODEL getRouterModel() {
        return this._routerModel;
    }

    public void setRouterModel(NetworkConstants.ROUTERMODEL routermodel) {
        this._routerModel = routermodel;
    }

    @Override
    public RouterSetup getRouterSetup() {
        return _routerSetup;
    }

    @Override
    public void setRouterSetup(RouterSetup routerSetup) {
        this._routerSetup = routerSetup;
    }

    public ContractType getContractType() {
        return this._contractType;
    }

    public void setContractType(ContractType contractType) {
        this._contractType = contractType;
    }

    @Override
    public void setAccessCredentailsQrCode(String qrCode) {
        _qrCode = qrCode;
    }

    @Override
    public String getAccessCredentialsQrCode() { return _qrCode; }

    @Override
    public void setSpeedportQrCode(String qrCode) {
        this._speedportQrCode = qrCode;
    }

    public HashMap<String,String> getSpeedportQrCodeDetails() {
        return _speedportQRCodeDetails;
    }

    public void setSpeedportQrCodeDetails(HashMap<String,String> speedportQrCodeDetails) {
        this._speedportQRCodeDetails = speedportQrCodeDetails;
    }

    public boolean isSkipCabling() {
        return _skipCabling;
    }

    public void setSkipCabling(boolean skipCabling) {
        this._skipCabling = skipCabling;
    }

    public NetworkModel.CONNECTIONTYPE getConnectionType() {
        return _connectionType;
    }

    public void setConnectionType(NetworkModel.CONNECTIONTYPE connectionType) {
        this._connectionType = connectionType;
    }

    /**
     * Clears the scan by storing an empty string, so later reads see "" rather than null.
     */
    public void resetScannedCredentials() {
        setAccessCredentailsQrCode("");
    }

    public void resetWrongInput() {
        this._wrongInputCount = 0;
    }

    public void iterateWrongInput() {
        this._wrongInputCount++;
    }

    /**
     * Turns true only after more than three wrong inputs: with 3 calls to iterateWrongInput it is
     * still false, and the 4th call makes it true.
     */
    public boolean isWrongInput() {
        return this._wrongInputCount > 3;
    }


    /**
     * Pure delegation: the value lives in user preferences, so it is stored by the DAO rather than
     * in this singleton's fields.
     */
    @Override
    public String getContentUpdateURL()
    {
        return this.userPrefs.getContentUpdateURL();
    }

    @Override
    public void setContentUpdateURL(String newValue)
    {
        this.userPrefs.setContentUpdateURL(newValue);
    }

    @Override
    public void resetContentUpdateURL()
    {
        this.userPrefs.resetContentUpdateURL();
    }

    @Override
    public String getManualsUpdateURL()
    {
        return this.userPrefs.getManualsUpdateURL();
    }

    @Override
    public void setManualsUpdateURL(String newValue)
    {
        this.userPrefs.setManualsUpdateURL(newValue);
    }

    @Override
    public void resetManualsUpdateURL()
    {
        this.userPrefs.resetManualsUpdateURL();
    }

    @Override
    public String getFirmwareUpdateURL()
    {
        return this.userPrefs.getFirmwareUpdateURL();
    }

    @Override
    public void setFirmwareUpdateURL(String newValue)
    {
        this.userPrefs.setFirmwareUpdateURL(newValue);
    }

    @Override
    public void resetFirmwareUpdateURL()
    {
        this.userPrefs.resetFirmwareUpdateURL();
    }


    @Override
    public boolean isContentUpdateURLDefault()
    {
        return this.userPrefs.isContentUpdateURLDefault();
    }

    @Override
    public boolean isManualsUpdateURLDefault()
    {
        return this.userPrefs.isManualsUpdateURLDefault();
    }

    @Override
    public boolean isFirmwareUpdateURLDefault()
    {
        return this.userPrefs.isFirmwareUpdateURLDefault();
    }


    public enum MESHSETUPTYPE {
        REPEATER,
        BASIS
    }

    public enum MESHDEVICETYPE {
        ROUTER,
        SMARTHOMEWIFI
    }

    /**
     * Defaults to a basis setup of a smart-home WLAN device until the mesh flow chooses otherwise.
     */
    private MESHSETUPTYPE mMeshSetupType = MESHSETUPTYPE.BASIS;
    private MESHDEVICETYPE mMeshDeviceType = MESHDEVICETYPE.SMARTHOMEWIFI;

    public String getTemporaryPassword() {
        return temporaryPassword;
    }

    public void setTemporaryPassword(String temporaryPassword) {
        this.temporaryPassword = temporaryPassword;
    }

    public boolean isStartedFromWifiCredentialActivity() {
        return isStartedFromWifiCredentialActivity;
    }

    public void setStartedFromWifiCredentialActivity(boolean startedFromWifiCredentialActivity) {
        isStartedFromWifiCredentialActivity = startedFromWifiCredentialActivity;
    }

    public boolean isHybridContract() {
        return isHybridContract;
    }

    public void setHybridContract(boolean hybridContract) {
        isHybridContract = hybridContract;
    }

    public MESHSETUPTYPE getMeshSetupType() {
        return mMeshSetupType;
    }

    public void setMeshSetupType(MESHSETUPTYPE meshSetupType) {
        this.mMeshSetupType = meshSetupType;
    }

    public MESHDEVICETYPE getMeshDeviceType() {
        return mMeshDeviceType;
    }

    public void setMeshDeviceType(MESHDEVICETYPE meshDeviceType) {
        this.mMeshDeviceType = meshDeviceType;
    }

    /**
     * Holds a topology snapshot, presumably to compare against after adding a mesh device. It
     * stays null until set.
     */
    private TopologyAll mMeshTopologyBackup;
    private String mNewMeshDeviceId;

    public TopologyAll getMeshTopologyBackup() {
        return mMeshTopologyBackup;
    }

    public void setMeshTopologyBackup(TopologyAll mMeshTopologyBackup) {
        this.mMeshTopologyBackup = mMeshTopologyBackup;
    }

    public String getmNewMeshDeviceId() {
        return mNewMeshDeviceId;
    }

    public void setmNewMeshDeviceId(String mNewMeshDeviceId) {
        this.mNewMeshDeviceId = mNewMeshDeviceId;
    }

    /**
     * Created once and never replaced, so a reference taken from the getter stays valid after
     * later setter calls.
     */
    private List<NewPhonenumberItem> newPhonenumberItems = new ArrayList<>();

    public List<NewPhonenumberItem> getNewPhonenumberItems() {
        return newPhonenumberItems;
    }

    public void setNewPhonenumberItems(List<NewPhonenumberItem> newPhonenumberItems) {
        // Copies into the existing list instead of swapping the reference. Because clear() runs
        // first, passing the list returned by getNewPhonenumberItems leaves it empty. A null
        // argument fails at addAll after the list has already been cleared.
        this.newPhonenumberItems.clear();
        this.newPhonenumberItems.addAll(newPhonenumberItems);
    }
}
