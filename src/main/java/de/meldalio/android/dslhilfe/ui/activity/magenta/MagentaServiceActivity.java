package de.meldalio.android.dslhilfe.ui.activity.magenta;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.networking.ConnectionRegainDecisionMaker;
import de.meldalio.android.dslhilfe.service.permissions.PermissionManager;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.TelekomButtonView;
import de.meldalio.android.dslhilfe.ui.TelekomTextView;
import de.meldalio.android.dslhilfe.ui.util.FlowNavigationHelper;
import de.meldalio.android.dslhilfe.ui.util.HybridBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledAlertDialogProvider;

import java.io.Serializable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Activity with content for calling Telekom's customer support
 */
@EActivity(R.layout.magenta_service_app)
public class MagentaServiceActivity extends HybridBaseActivity implements View.OnClickListener
{
    /**
     * Key to access magenta resources from Serializable extra
     */
    public static final String KEY_MAGENTA_RES = "KEY_MAGENTA_RES";

    /** Tip Layout */
    private RelativeLayout mMagentaTipLayout;
    /** Object containing resources for this Activity */
    private MagentaServiceInfos mValues;
    /** Flag for MagentaService App */
    private boolean mMagentaServiceAppInstalled = false;

    @ViewById(R.id.magicButtonSubtitle)
    protected TelekomTextView mMagicButtonSubtitle;

    @ViewById(R.id.tk_include_button)
    protected TelekomButtonView magicButton;

    @Bean
    FlowNavigationHelper flowNavigationHelper;

    @Bean
    InternetSetupModel internetSetupModel;

    @Bean
    protected ConnectionRegainDecisionMaker connectionRegainDecisionMaker;

    /**
     * Override onResume: Check for MagentaServiceApp installed
     */
    @Override protected void onResume()
    {
        // Runs after start(), which the generated subclass triggers from onCreate, so mValues is
        // already set when configureUI() dereferences it below. The install state is rechecked
        // here because the user may have installed or removed the app while away, for example via
        // the Play Store link.
        super.onResume();
        // App installed check
        mMagentaServiceAppInstalled = appIsInstalled("de.meldalio.android.customercenter") &&
                (mValues == null || !mValues.mForceMagentaNotInstalled);
        // Update UI
        configureUI();
    }

    /**
     * Start Activity. called after super
     */
    @AfterViews
    @Override
    protected void start()
    {
        super.start();
        // Track view in error assist flow
        if (flowNavigationHelper.getFlowContext() == FlowNavigationHelper.FlowContext.ERRORASSIST)
        {
            // View tracking happens only in the error-assist flow. The other flows are tracked per
            // action in trackContextBasedMSAppStart and trackContextBasedHotlineCall.
            TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeViews.TAG_APP_FA_INTERNET_KUNDENSERVICE));
        }
        // Try to get MagentaServiceInfos from Intent
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            // Callers pass their resource set under KEY_MAGENTA_RES. A missing extra or a missing
            // key leaves mValues null, which is handled next.
            mValues = (MagentaServiceInfos) extras.getSerializable(KEY_MAGENTA_RES);
        }
        // Init new object, if necessary
        if (mValues == null)
        {
            // Fallback set: every main slot is -1 and no alternate array is given, so useAltRes
            // stays false.
            mValues = MagentaServiceInfos.newInstance();
        }
        // App installed check
        mMagentaServiceAppInstalled = appIsInstalled("de.meldalio.android.customercenter") &&
                (mValues == null || !mValues.mForceMagentaNotInstalled);
        // Update UI
        configureUI();
        // Inflate Tip Layout
        LinearLayout tipLayout = (LinearLayout) findViewById(R.id.scrollview_content);
        // The tip is inflated after the first configureUI(), so that call sees a null
        // mMagentaTipLayout and skips it. The configureUI() at the end of start() applies the tip
        // visibility once the tip exists.
        View.inflate(this, R.layout.include_tipp_magenta, tipLayout);
        mMagentaTipLayout = (RelativeLayout) findViewById(R.id.magentaTipLayout);
        if (mMagentaTipLayout != null)
        {
            // Set onClickListener for Tip link
            TextView textView = (TextView) mMagentaTipLayout.findViewById(R.id.text_magentaLink);
            if (textView != null)
            {
                textView.setOnClickListener(this);
            }
        }
        // Set onClickListener for main button
        if (magicButton != null)
        {
            magicButton.setOnClickListener(this);
        }
        // Update UI
        configureUI();
    }

    /** Configures the UI depending on whether the MagentaService App is installed */
    private void configureUI()
    {
        // Note which resource to use (originals or alternates)
        boolean useAltRes = (mMagentaServiceAppInstalled && mValues.mUseAlternateResources);
        // Configure with chosen source of resources
        setTopImage(useAltRes ? mValues.getAltTopImageResId() : mValues.getTopImageResId());
        // The alternate set is used only when the app is installed and an alternate array was
        // passed to the constructor. Otherwise the main set is used even if the app is installed.
        setHeadlineAreaTitle(useAltRes ? mValues.getAltHeadline() : mValues.getHeadline());
        setInfoTitleAndDescription(useAltRes ? mValues.getAltInfoTitle() : mValues.getInfoTitle(),
                        useAltRes ? mValues.getAltInfoDescription() : mValues.getInfoDescription());
        // Update Button
        if (magicButton != null)
        {
            // Set Button margins depending on Magic Button state
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) magicButton.getLayoutParams();
            // Margins come from getBU units: 3 on top and 1 below when installed (the subtitle is
            // shown under the button), 4 and 4 otherwise.
            layoutParams.setMargins(0, getBU(mMagentaServiceAppInstalled ? 3 : 4), 0, getBU(mMagentaServiceAppInstalled ? 1 : 4));
            magicButton.setLayoutParams(layoutParams);
            // Set Button text
            magicButton.setText(useAltRes ? mValues.getAltCallButtonText(this) : mValues.getCallButtonText(this));
            // Set Button drawable
            Drawable drawable = null;
            // The alternate drawable is taken when alternates are active, and also as a fallback
            // when the main drawable slot is -1. Without an alternate array that fallback is also
            // -1.
            if (useAltRes || mValues.getCallButtonDrawable() == -1)
            {
                if (mValues.getAltCallButtonDrawable() != -1)
                {
                    drawable = getResources().getDrawable(mValues.getAltCallButtonDrawable());
                }
            }
            else if (mValues.getCallButtonDrawable() != -1)
            {
                drawable = getResources().getDrawable(mValues.getCallButtonDrawable());
            }
            // If both slots are -1, no drawable is set and the button keeps whatever it already
            // had.
            if (drawable != null)
            {
                magicButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }
        // Update Button Subtitle
        mMagicButtonSubtitle.setVisibility(mMagentaServiceAppInstalled ? View.VISIBLE : View.GONE);
        // Update Tip
        if (mMagentaTipLayout != null)
        {
            // The tip leads to the Play Store, so it is shown exactly when the app is absent. The
            // subtitle is shown in the opposite case.
            mMagentaTipLayout.setVisibility(mMagentaServiceAppInstalled ? View.GONE : View.VISIBLE);
        }
        // Hide navbar close button, if restart not allowed (triggered from side menu)
        if (mValues.getIsCalledFromSideMenu() > 0)
        {
            // Any side-menu slot value above 0 removes the close button. The default of -1 keeps
            // it. Only the main array has this slot.
            removeCloseButton();
        }
        // Hide BottomBar
        showBottomBar(false);
    }

    /**
     * This depends on the install flag, so it reads "2.7.1" until the first install check has run.
     */
    @Override
    protected String getIdentifier()
    {
        // Set identifier depending on Magic Button state
        return mMagentaServiceAppInstalled ? "2.7.2" : "2.7.1";
    }

    //////// LISTENERS ///////////////////////////////////////////////////////////

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            // The warning dialog comes first. The connectivity check and the Play Store start run
            // only from the dialog's listener.
            case R.id.text_magentaLink: // Tip link
                // Warning required
                TelekomStyledAlertDialogProvider.showWarningDialog(this,
                        new DialogInterface.OnClickListener()
                        {
                            @Override public void onClick(DialogInterface dialog, int which)
                            {
                                // Check for Internet Connection before starting Google Play with the right identifier
                                new CheckInternetConnection(false).execute();
                            }
                        });
                break;
            case R.id.tk_include_button: // Main button
                // The phone call needs CALL_PHONE. The outcome arrives in permissionGranted().
                if (!mMagentaServiceAppInstalled)
                {
                    // call 0800 -- ask for permission if not granted yet
                    executePermissionSequence(PermissionManager.PermissionSequence.CALL_PHONE);
                }
                else
                {
                    // Wifi off required?
                    if (mValues != null && !mValues.mCheckWifiIsOff && telekomWifiManager.isWifiEnabled())
                    {
                        // Check for Internet Connection before starting MagentaService App with the right identifier
                        new CheckInternetConnection(true).execute();
                    }
                    else
                    {
                        // start Magic Service App
                        startTheServiceApp();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A denied permission does nothing. There is no message and no tracking.
     */
    @Override protected void permissionGranted(boolean granted)
    {
        if (granted)
        {
            // Build call intent for the hotline
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:08005550100"));
            // track hotline call (DSL Assist)
            trackContextBasedHotlineCall();
            // Tracking has already run at this point, so a hotline call is recorded even when
            // starting the call fails here.
            try
            {
                // Start call
                startActivity(intent);
            }
            catch (SecurityException se)
            {
                // You should have asked for permission!
                se.printStackTrace();
            }
        }
    }

    //////// UTILS ///////////////////////////////////////////////////////////////

    private void startGooglePlay()
    {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=de.meldalio.android.customercenter"));
        try
        {
            startActivity(intent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void startTheServiceApp()
    {
        Intent startTsaIntent = new Intent(Intent.ACTION_VIEW);
        startTsaIntent.setData(Uri.parse("tsa://v1/contact/dslhilfe_stoerung"));
        startTsaIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        suppressToast = true;
        startActivity(startTsaIntent);
        // track MagentaServiceApp start (DSL Assist)
        trackContextBasedMSAppStart();
        suppressToast = false;
        // If userInteractionBlocked is still false after the deep-link start, the package's launch
        // intent is tried. If it is still false after that, the not-found toast is shown.
        if (!userInteractionBlocked)
        {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage("de.meldalio.android.customercenter");
            startActivity(launchIntent);
            if (!userInteractionBlocked)
            {
                Toast.makeText(this, R.string.intent_error_activity_not_found, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The package counts as installed exactly when getPackageInfo does not throw
     * NameNotFoundException.
     */
    private boolean appIsInstalled(String appName)
    {
        PackageManager pm = getPackageManager();
        boolean isInstalled;
        try
        {
            pm.getPackageInfo(appName, PackageManager.GET_ACTIVITIES);
            isInstalled = true;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            isInstalled = false;
        }

        return isInstalled;
    }

    /**
     * The SETUP flow splits by router setup: Existing versus anything else. Flow contexts not
     * listed here are not tracked.
     */
    private void trackContextBasedMSAppStart()
    {
        switch (flowNavigationHelper.getFlowContext())
        {
            case ERRORASSIST:
                TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeEvents.TAG_APP_FA_INTERNET_KUNDENSERVICE_MSAPP));
                break;

            case SETUP:
                if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.Existing))
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_HOTLINE_MAGENTA_APP);
                else
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_HOTLINE_MAGENTA_APP);
                break;

            case MENU:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFOTECHNIKER_BEREITSTELLUNG_MSAPP);
                break;

            default:
                break;
        }
    }

    /**
     * This mirrors trackContextBasedMSAppStart, using the hotline-call event codes.
     */
    private void trackContextBasedHotlineCall()
    {
        switch (flowNavigationHelper.getFlowContext())
        {
            case ERRORASSIST:
                TealiumHelper.track(errorAssistHelper.getErrorContext().getTrackingCode(TrackingCodeEvents.TAG_APP_FA_INTERNET_KUNDENSERVICE_ANRUFEN));
                break;

            case SETUP:
                if (internetSetupModel.getRouterSetup().equals(InternetSetupModel.RouterSetup.Existing))
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_UMSTELLEN_HOTLINE_ANGERUFEN);
                else
                    TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_EA_NEUEINRICHTEN_HOTLINE_ANGERUFEN);
                break;

            case MENU:
                TealiumHelper.trackEvent(TrackingCodeEvents.TAG_APP_MENUE_STOERUNGSSTATUS_TECHNIKERTERMIN_INFOTECHNIKER_BEREITSTELLUNG_KUNDENSERVICEKONTAKTIEREN);
                break;

            default:
                break;
        }
    }

    //////// INNER CLASSES ///////////////////////////////////////////////////////

    /*
     * Does an AsyncTasks check if internet connection is available
     */
    private class CheckInternetConnection extends AsyncTask<Void, Void, Boolean>
    {

        /**
         * true starts the MagentaService app after the check, false opens the Play Store.
         */
        private boolean startServiceApp;

        /**
         * The parameter is a boxed Boolean, so passing null throws NullPointerException on
         * unboxing.
         */
        public CheckInternetConnection(Boolean startServiceApp) {
            this.startServiceApp = startServiceApp;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            // Runs off the main thread, because the online check does network I/O.
            return connectionRegainDecisionMaker.canRetrieveIsOnlineFile(false);
        }

        @Override
        protected void onPostExecute(Boolean isOnline)
        {

            // disable wifi if there is no connection
            if (!isOnline)
            {
                // Runs on the main thread. When offline, Wi-Fi is switched off before the target
                // is opened. The target is opened whether or not the device is online.
                telekomWifiManager.setWifiEnabled(false);
            }

            if (startServiceApp) {
                startTheServiceApp();
            }
            else {
                startGooglePlay();
            }
        }
    }

    /**
     * Serializable class containing list of resources for each variable element
     */
    public static class MagentaServiceInfos implements Serializable
    {
        //// Constants for easier array access
        // Use original resources
        private static final int NAV_TITLE = 0;
        /**
         * These are slot indexes into mResourcesArray. The main array has 8 slots, and slot 7
         * holds the side-menu marker rather than a resource.
         */
        private static final int TOP_IMAGE = 1;
        private static final int HEADLINE = 2;
        private static final int INFO_TITLE = 3;
        private static final int INFO_DESCRIPTION = 4;
        private static final int BUTTON_TEXT = 5;
        private static final int BUTTON_DRAWABLE = 6;
        private static final int SIDE_MENU = 7;
        // Use Alternate resources
        private static final int ALT_NAV_TITLE = 0;
        /**
         * These are slot indexes into mAltResourcesArray, which has 7 slots and no side-menu slot.
         */
        private static final int ALT_TOP_IMAGE = 1;
        private static final int ALT_HEADLINE = 2;
        private static final int ALT_INFO_TITLE = 3;
        private static final int ALT_INFO_DESCRIPTION = 4;
        private static final int ALT_BUTTON_TEXT = 5;
        private static final int ALT_BUTTON_DRAWABLE = 6;

        // Force no install to be assumed, although the MagentaService App is installed
        private boolean mForceMagentaNotInstalled = false;
        // Use Main or Alternate Resources
        private boolean mUseAlternateResources = false;
        // Internet Connection check flag
        private boolean mCheckWifiIsOff = false;
        // Main Resources array: Note init
        private int[] mResourcesArray = new int[] {-1, -1, -1, -1, -1, -1, -1, -1};
        // Alternate Resources array: Note init
        private int[] mAltResourcesArray = new int[] {-1, -1, -1, -1, -1, -1, -1};

        /**
         * Private Constructor for Main/Alternate resources
         */
        private MagentaServiceInfos(int[] resArray, int[] altResArray, boolean checkWifi,
                                    boolean forceNotInstalled)
        {
            // Main resources
            if (resArray != null)
            {
                // Exactly 8 entries are copied, so resArray needs at least 8. For example, a
                // 7-entry array throws ArrayIndexOutOfBoundsException, and entries beyond 8 are
                // ignored.
                int length = mResourcesArray.length;
                System.arraycopy(resArray, 0, mResourcesArray, 0, length);
            }
            // Alternate resources
            if (altResArray != null)
            {
                int length = mAltResourcesArray.length;
                // Exactly 7 entries are copied from altResArray. Passing any non-null alternate
                // array is what enables the alternate resources.
                System.arraycopy(altResArray, 0, mAltResourcesArray, 0, length);
                mUseAlternateResources = true;
            }
            // Check for Wifi Off?
            mCheckWifiIsOff = checkWifi;
            // Force MS App not installed to be assumed
            mForceMagentaNotInstalled = forceNotInstalled;
        }

        /**
         * Instantiates new MagentaServiceInfos element with default (invalid) resources
         */
        public static MagentaServiceInfos newInstance()
        {
            // Every slot stays -1: no resources and no side-menu marker.
            return newInstance(null, null);
        }

        /**
         * Instantiates new MagentaServiceInfos element with custom of resources
         */
        public static MagentaServiceInfos newInstance(int[] resArray)
        {
            return newInstance(resArray, null);
        }

        /**
         * Instantiates new MagentaServiceInfos element with custom of resources resources. Data set
         * elements must be valid resources, for there is no check in here.
         */
        public static MagentaServiceInfos newInstance(int[] resArray, int[] altResArray)
        {
            // checkWifi defaults to false, which means the Wi-Fi connectivity check runs when
            // Wi-Fi is on.
            return newInstance(resArray, altResArray, false);
        }

        /**
         * Instantiates new MagentaServiceInfos element with custom resources. Data set elements must
         * be valid resources, for there is no check in here.
         */
        public static MagentaServiceInfos newInstance(int[] resArray, int[] altResArray,
                                                      boolean checkWifiForOff)
        {
            // forceNotInstalled is always false here. Use the four-argument overload to make the
            // activity behave as if the app were absent.
            return new MagentaServiceInfos(resArray, altResArray, checkWifiForOff, false);
        }

        /** Instantiates new MagentaServiceInfos element with custom resources and force
         * mForceMagentaNotInstalled flag. Data set elements must be valid resources, for there is
         * no check in here.
         */
        public static MagentaServiceInfos newInstance(int[] resArray, int[] altResArray,
                                                      boolean checkWifi, boolean forceNotInstalled)
        {
            // forceNotInstalled makes both install checks report false even when the package
            // exists.
            return new MagentaServiceInfos(resArray, altResArray, checkWifi, forceNotInstalled);
        }

        /** Get Original Resource Identifiers */
        private int getNavTitle()
        {
            return mResourcesArray[NAV_TITLE];
        }

        private int getTopImageResId()
        {
            return mResourcesArray[TOP_IMAGE];
        }

        private int getHeadline()
        {
            return mResourcesArray[HEADLINE];
        }

        private int getInfoTitle()
        {
            return mResourcesArray[INFO_TITLE];
        }

        private int getInfoDescription()
        {
            return mResourcesArray[INFO_DESCRIPTION];
        }

        private String getCallButtonText(Context context)
        {
            if (context != null)
            {
                int resId = mResourcesArray[BUTTON_TEXT];
                // A -1 slot yields "" instead of a resource lookup. A null context also yields "".
                return (resId != -1) ? context.getResources().getString(resId) : "";
            }
            return "";
        }

        private int getCallButtonDrawable()
        {
            return mResourcesArray[BUTTON_DRAWABLE];
        }

        private int getIsCalledFromSideMenu()
        {
            return mResourcesArray[SIDE_MENU];
        }

        /** Get Alternate Resource Identifiers */
        private int getAltNavTitle()
        {
            return mAltResourcesArray[ALT_NAV_TITLE];
        }

        private int getAltTopImageResId()
        {
            return mAltResourcesArray[ALT_TOP_IMAGE];
        }

        private int getAltHeadline()
        {
            return mAltResourcesArray[ALT_HEADLINE];
        }

        private int getAltInfoTitle()
        {
            return mAltResourcesArray[ALT_INFO_TITLE];
        }

        private int getAltInfoDescription()
        {
            return mAltResourcesArray[ALT_INFO_DESCRIPTION];
        }

        private String getAltCallButtonText(Context context)
        {
            if (context != null)
            {
                int resId = mAltResourcesArray[ALT_BUTTON_TEXT];
                // Same rule as getCallButtonText: a -1 slot or a null context gives "".
                return (resId != -1) ? context.getResources().getString(resId) : "";
            }
            return "";
        }

        private int getAltCallButtonDrawable()
        {
            return mAltResourcesArray[ALT_BUTTON_DRAWABLE];
        }
    }

}
