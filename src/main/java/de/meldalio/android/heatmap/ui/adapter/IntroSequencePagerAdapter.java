/*
 * Feeds a ViewPager one IntroSequenceSlideFragment per intro model; the page count follows the
 * size of the model list.
 */
package de.meldalio.android.heatmap.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.meldalio.android.heatmap.model.IntroSequenceModel;
import de.meldalio.android.heatmap.ui.fragment.IntroSequenceSlideFragment;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * Pager adapter showing one slide fragment per intro sequence model.
 */
public class IntroSequencePagerAdapter extends FragmentPagerAdapter {

    @NonNull
    private List<IntroSequenceModel> models;

    public IntroSequencePagerAdapter(FragmentManager fm, List<IntroSequenceModel> models) {
        super(fm);
        this.models = models;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, and
        // the fragment is built from the model at that index.
        return IntroSequenceSlideFragment.newInstance(models.get(position));
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // An IntroSequenceModel yields its index in the list. Other objects, and models not in the
        // list, give -1, which PagerAdapter reads as POSITION_UNCHANGED.
        if (object instanceof IntroSequenceModel) {
            IntroSequenceModel m = (IntroSequenceModel) object;
            return models.indexOf(m);
        }
        return -1;
    }
}
