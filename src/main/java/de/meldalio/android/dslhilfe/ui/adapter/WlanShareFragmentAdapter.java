/*
 * Supplies the pages of a pager that shares WLAN access: QR code, NFC, plain credentials and, when
 * supported, WPS. Each page is built for the chosen access point type, which is MAIN unless the
 * constructor gives one. Each page also gets two callbacks, and both decide whether the
 * surrounding bottom sheet may be dragged.
 */
package de.meldalio.android.dslhilfe.ui.adapter;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import de.meldalio.android.dslhilfe.model.router.base.RouterWlan;
import de.meldalio.android.dslhilfe.ui.fragment.WlanShareCredentialsFragment;
import de.meldalio.android.dslhilfe.ui.fragment.WlanShareNfcFragment;
import de.meldalio.android.dslhilfe.ui.fragment.WlanShareQrCodeFragment;
import de.meldalio.android.dslhilfe.ui.fragment.WlanShareWpsFragment;
import de.meldalio.android.dslhilfe.ui.util.LockedBottomSheetBehavior;

public class WlanShareFragmentAdapter extends FragmentStatePagerAdapter {

    private BottomSheetBehavior mBottomSheetBehavior;

    private RouterWlan.ApType apType = RouterWlan.ApType.MAIN;
    private boolean wpsIsSupported;

    public WlanShareFragmentAdapter(FragmentManager fm, boolean wpsIsSupported, BottomSheetBehavior bottomSheetBehavior) {
        super(fm);
        this.wpsIsSupported = wpsIsSupported;
        this.mBottomSheetBehavior = bottomSheetBehavior;
    }

    public WlanShareFragmentAdapter(FragmentManager fm, RouterWlan.ApType apType, boolean wpsIsSupported, BottomSheetBehavior bottomSheetBehavior) {
        super(fm);
        this.apType = apType;
        this.wpsIsSupported = wpsIsSupported;
        this.mBottomSheetBehavior = bottomSheetBehavior;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page whenever notifyDataSetChanged
        // is called.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // The WPS page exists only when it is supported, giving 4 pages with it and 3 without.
        return wpsIsSupported ? 4 : 3;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The first callback reports the page's vertical scroll; the second passes a page
                // flag, inverted, so true from the page locks the sheet.
                return WlanShareQrCodeFragment.newInstance(apType, (s, x, y, oldx, oldy) -> allowDraggingDependingOfScrollPosition(y), value -> allowDraggingDependingOfContentHeight(!value));
            case 1:
                return WlanShareNfcFragment.newInstance(apType, (s, x, y, oldx, oldy) -> allowDraggingDependingOfScrollPosition(y), value -> allowDraggingDependingOfContentHeight(!value));
            case 2:
                return WlanShareCredentialsFragment.newInstance(apType, (s, x, y, oldx, oldy) -> allowDraggingDependingOfScrollPosition(y), value -> allowDraggingDependingOfContentHeight(!value));
            case 3:
                // Without WPS the count is 3, so position 3 is not requested; if it were, this
                // case would fall through to default and give the QR page.
                if (wpsIsSupported)
                    return WlanShareWpsFragment.newInstance(apType, (s, x, y, oldx, oldy) -> allowDraggingDependingOfScrollPosition(y), value -> allowDraggingDependingOfContentHeight(!value));
            default:
                return WlanShareQrCodeFragment.newInstance(apType, (s, x, y, oldx, oldy) -> allowDraggingDependingOfScrollPosition(y), value -> allowDraggingDependingOfContentHeight(!value));
        }
    }

    /**
     * Dragging is allowed only while the page sits at the top, with y at 0 or less; a scroll of
     * 120 px, for example, locks the sheet.
     */
    private void allowDraggingDependingOfScrollPosition(int yScroll) {
        ((LockedBottomSheetBehavior) mBottomSheetBehavior).setAllowDragging(yScroll <= 0);
    }

    /**
     * The behavior given to the constructor must be a LockedBottomSheetBehavior, or this cast
     * throws ClassCastException.
     */
    private void allowDraggingDependingOfContentHeight(boolean allowDragging) {
        ((LockedBottomSheetBehavior) mBottomSheetBehavior).setAllowDragging(allowDragging);
    }
}
