/*
 * A tips-and-tricks page that explains NFC sharing and, on its button, starts the NFC sending
 * activity for one access point type. newInstance sets that type and both scroll listeners
 * directly on a new instance. The view is inflated once and cached in fragmentView, so later
 * onCreateView calls hand back the same view.
 */
package de.meldalio.android.dslhilfe.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.ui.ScrollViewListener;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanNFCSendingActivity_;
import de.meldalio.android.dslhilfe.ui.activity.sharewlan.ShareWlanShowQRCodeActivity;
import de.meldalio.android.dslhilfe.ui.fragment.base.TipsAndTricksBaseFragment;

import org.androidannotations.annotations.EFragment;

/**
 * Share page for NFC: explains it and opens the sending screen for this access point.
 */
@EFragment
public class WlanShareNfcFragment extends TipsAndTricksBaseFragment {

    /**
     * Defaults to MAIN. It is set only on the instance, not in arguments.
     */
    private RouterWlan.ApType apType = RouterWlan.ApType.MAIN;

    public static WlanShareNfcFragment newInstance(RouterWlan.ApType apType, ScrollViewListener scrollViewListener,
                                                   TipsAndTricksPagerFragment.ScrollableListener scrollableListener) {
        WlanShareNfcFragment fragment = new WlanShareNfcFragment();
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
            // The texts are filled and the button wired only on this first pass; the base class's
            // onCreateView runs afterwards, once fragmentView is set.
            fragmentView = inflater.inflate(R.layout.fragment_wlan_share_with_button, container, false);
            ((ImageView) fragmentView.findViewById(R.id.wlan_share_common_image)).setImageResource(R.drawable.ic_vector_nfc_share);
            ((TextView) fragmentView.findViewById(R.id.wlan_share_common_desc)).setText(R.string.share_wlan_nfc_sender_description);
            Button continueButton = (Button) fragmentView.findViewById(R.id.continue_button);
            continueButton.setText(R.string.share_wlan_nfc_sender_continue);
            // The lambda reads apType at click time, not when the view is built, so a later
            // setApType still applies to this button.
            continueButton.setOnClickListener(v -> ShareWlanNFCSendingActivity_.intent(getActivity())
                    .apType(apType)
                    .caller(ShareWlanShowQRCodeActivity.Caller.SHARE_WLAN)
                    .start());
            super.onCreateView(inflater, container, savedInstanceState);
        }
        // Repeated calls return the cached view without inflating again, whatever inflater or
        // container they pass.
        return fragmentView;
    }
}
