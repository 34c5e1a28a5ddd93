/*
 * Screen shown for a router the app cannot set up: it names the model, shows its picture when one
 * is known, and offers to open the router's own web page in an internal web view. start() runs
 * once the views exist. It sets the headline and image and decides whether the continue button is
 * enabled, storing the chosen address in routerUrl. onContinueButtonClick later passes routerUrl
 * to the leaving warning. Without a router extra the screen shows a generic headline and the
 * button stays disabled.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.text.TextUtils;
import android.widget.ImageView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.Router;
import de.meldalio.android.dslhilfe.network.device.base.NetworkBaseDevice;
import de.meldalio.android.dslhilfe.network.upnp.UpnpDevice;
import de.meldalio.android.dslhilfe.persistence.IRouterDAO;
import de.meldalio.android.dslhilfe.persistence.RouterDAO;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.unsupported_router_layout)
public class UnsupportedRouterActivity
        extends BaseErrorActivity
{

    /**
     * Intent key for the serialized router; it must match the key the launcher uses, which in the
     * subclass builder is ROUTER_EXTRA with the same text.
     */
    public final static String EXTRA_UNSUPPORTED_ROUTER = "UNSUPPORTED_ROUTER";

    @ViewById(R.id.headline)
    protected TelekomTextView headline;

    @ViewById(R.id.routerImage)
    protected ImageView routerImage;

    @ViewById(R.id.description)
    protected TelekomTextView description;

    @Bean(RouterDAO.class)
    protected IRouterDAO routerDAO;

    @Extra(EXTRA_UNSUPPORTED_ROUTER)
    protected NetworkBaseDevice router;

    /**
     * Set only by start(), and only in the branches that enable the continue button.
     */
    private String routerUrl;

    @Override
    @AfterViews
    protected void start()
    {
        super.start();
        removeBackButton();
        description.setText(R.string.unsupported_router_description);
        setContinueButtonText(R.string.unsupported_router_button);
        
        // router is null when the intent carried no extra under EXTRA_UNSUPPORTED_ROUTER.
        if(this.router != null)
        {
            String modelName = router.getDeviceName();
            String modelDescription = router.getDeviceDescription();
            // The DAO match by name and description feeds the image lookup; a failed lookup
            // returns 0.
            int id = getRouterImageRessourceId(routerDAO.findByModelNameAndModelDescription(modelName,modelDescription));
            // An id of 0 means no drawable was found, so the layout's default image stays.
            if(id != 0){
            	routerImage.setImageResource(id);
            }
            
            headline.setText(R.string.setup_chapter_two_router_not_supported_title);
            
            // The first UPnP entry's presentation URL is preferred, and every link of the chain is
            // checked, since an empty list or a missing device would otherwise throw.
            if(router.getUpnpData() != null
                        && router.getUpnpData().size() > 0
                        && router.getUpnpData().get(0).getDevice() != null
                        && !TextUtils.isEmpty(router.getUpnpData().get(0).getDevice().getPresentationURL()))
            {
                routerUrl = router.getUpnpData().get(0).getDevice().getPresentationURL();
                continueButton.setEnabled(true);    
            }
            else if(!TextUtils.isEmpty(router.getIPAddress()))
            {
                routerUrl = "http://" + router.getIPAddress();
                continueButton.setEnabled(true);    
            }
            else
            {
                // There is no address to open, so leaving for the web view is blocked.
                continueButton.setEnabled(false);                   
            }
        }
        else
        {
            headline.setText(getString(R.string.unsupported_router_headline));
            continueButton.setEnabled(false);
        }
        
        TealiumHelper.trackView(TrackingCodeViews.TAG_APP_MEIN_SPEEDPORT_UNBEKANNTERSPEEDPORT);
    }


      
    /**
     * Looks up the R.drawable field named by router.getImage() through reflection; for example, a
     * name that matches a drawable returns that drawable's id.
     */
    public int getRouterImageRessourceId(Router router) {
    	try {
    		
				return R.drawable.class.getField(router.getImage()).getInt(null);
				
	    	} catch (Exception e) {
	    		// Any failure, such as a null router from the DAO or a name with no matching
	    		// drawable, gives 0, which callers treat as no image.
	    		return 0;
		}

    }

    @Override
    protected void onContinueButtonClick()
    {
        // Opens routerUrl in the internal web view after the leaving warning; start() enables this
        // button only after it has set routerUrl.
        UnsupportedRouterActivity.this.showWarningLeaving(HelpAndServicesActivity.DialogType.INTERNAL_WEBVIEW, routerUrl, null, null);
    }   
    
    @Override
    protected String getIdentifier()
    {
        return "0.0.0";
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen; the user is asked whether to go to the main
        // menu.
        askGotoMainMenu();
    }
}
