/*
 * Shows one intro slide: an image, a title and a description, all passed as resource ids in the
 * arguments bundle so they come back whenever the fragment is recreated.
 */
package de.meldalio.android.dslhilfe.ui.fragment;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

public class IntroSliderFragment extends Fragment {
    @DrawableRes
    private int mImageRes;
    @StringRes
    private int mTitleRes;
    @StringRes
    private int mDescriptionRes;

    /**
     * Parameters come in the order title, description, image. The title is stored under "text_1"
     * and the description under "text_2".
     */
    public static IntroSliderFragment newInstance(@StringRes int title, @StringRes int description, @DrawableRes int image) {
        IntroSliderFragment fragment = new IntroSliderFragment();

        Bundle args = new Bundle(3);
        args.putInt("image", image);
        args.putInt("text_1", title);
        args.putInt("text_2", description);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must come from newInstance. The ids read here are applied to the views in
        // onCreateView.
        Bundle args = getArguments();
        mImageRes = args.getInt("image");
        mTitleRes = args.getInt("text_1");
        mDescriptionRes = args.getInt("text_2");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.intro_slider_pager_item_layout, container, false);
        ImageView topImage = (ImageView) root.findViewById(R.id.top_image);
        TextView textDesc = (TextView) root.findViewById(R.id.intro_slider_description);
        TextView textTitle = (TextView) root.findViewById(R.id.intro_slider_title);

        topImage.setImageResource(mImageRes);
        textTitle.setText(mTitleRes);
        textDesc.setText(mDescriptionRes);

        return root;
    }
}
