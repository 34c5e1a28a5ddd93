/*
 * Shows the current router's SSID and passphrase for one access point type as a QR code. The
 * shared layout is inflated once, with its continue button hidden, and cached in fragmentView. The
 * code is built in onResume from the router held by RouterProvider; if encoding fails, the image
 * is cleared and an error text is shown instead.
 */
package de.meldalio.android.dslhilfe.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterProvider;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.service.qrcode.QRCodeEncoder;
import de.meldalio.android.dslhilfe.ui.ScrollViewListener;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanUtils;
import de.meldalio.android.dslhilfe.ui.fragment.base.TipsAndTricksBaseFragment;

import org.androidannotations.annotations.EFragment;
import org.apache.log4j.Logger;

/**
 * Share page that shows the access point's name and key as a QR code for another phone's camera.
 */
@EFragment
public class WlanShareQrCodeFragment extends TipsAndTricksBaseFragment {
    private static final Logger logger = Logger.getLogger(WlanShareQrCodeFragment.class);

    /**
     * Defaults to MAIN. It is set only on the instance, not in arguments.
     */
    private RouterWlan.ApType apType = RouterWlan.ApType.MAIN;
    /**
     * Looked up once in onCreateView and filled on each resume.
     */
    private ImageView qrCodeImage;
    private TextView description;

    public static WlanShareQrCodeFragment newInstance(RouterWlan.ApType apType, ScrollViewListener scrollViewListener,
                                                      TipsAndTricksPagerFragment.ScrollableListener scrollableListener) {
        WlanShareQrCodeFragment fragment = new WlanShareQrCodeFragment();
        fragment.setApType(apType);
        fragment.setScrollViewListener(scrollViewListener);
        fragment.setScrollableListener(scrollableListener);
        return fragment;
    }

    public void setApType(RouterWlan.ApType apType) {
        this.apType = apType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_wlan_share_with_button, container, false);
            qrCodeImage = (ImageView) fragmentView.findViewById(R.id.wlan_share_common_image);
            description = (TextView) fragmentView.findViewById(R.id.wlan_share_common_desc);
            // The shared layout carries a continue button this page has no use for.
            fragmentView.findViewById(R.id.continue_button).setVisibility(View.GONE);
            super.onCreateView(inflater, container, savedInstanceState);
        }
        return fragmentView;
    }

    /**
     * Drawn again on every resume, so the code follows the router's current WLAN data.
     */
    @Override
    public void onResume() {
        super.onResume();
        // With no view yet, or no router or WLAN data loaded, nothing is drawn and the image from
        // an earlier resume stays.
        if (fragmentView == null || RouterProvider.INSTANCE.getRouter() == null
                || RouterProvider.INSTANCE.getRouter().routerWlanData == null) {
            return;
        }
        RouterWlan routerWlan = RouterProvider.INSTANCE.getRouter().routerWlanData.getRouterWlanByType(apType);
        // An access point type the router does not report also leaves the page as it was.
        if (routerWlan == null) {
            return;
        }
        String passphrase = "";
        if (routerWlan.security.getSecurityKeys() != null) {
            passphrase = routerWlan.security.getSecurityKeys().getNewKeyPassphrase();
        }
        // A null or empty passphrase, including the case where no key set exists, selects NONE;
        // any other passphrase selects WPA.
        ShareWlanUtils.AuthTypeEnum authType = TextUtils.isEmpty(passphrase)
                ? ShareWlanUtils.AuthTypeEnum.NONE : ShareWlanUtils.AuthTypeEnum.WPA;
        String qrCodeContent = ShareWlanUtils.createNewQRCodeZXingString(routerWlan.getSsid(), passphrase, authType, false);
        // Half the screen width in pixels, e.g. 540 on a display 1080 pixels wide, is passed to
        // the encoder as its size.
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        try {
            Bitmap bitmap = new QRCodeEncoder(qrCodeContent, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), size)
                    .encodeAsBitmap();
            qrCodeImage.setImageBitmap(bitmap);
            description.setText(R.string.share_wlan_show_qrcode_description);
        } catch (Exception e) {
            logger.error("QR code not generated: " + e.getMessage());
            qrCodeImage.setImageDrawable(null);
            description.setText(R.string.share_wlan_qrcode_not_generated_description);
        }
    }
}
