/*
 * Shows the opening page of the tips pager: a plain title plus a description rendered from HTML in
 * white. Title and description travel in the arguments bundle, while both listeners go to the base
 * class setters. The view is built once, and later calls return the same view.
 */
package de.meldalio.android.dslhilfe.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.ScrollViewListener;
import de.meldalio.android.dslhilfe.ui.fragment.base.TipsAndTricksBaseFragment;
import de.meldalio.android.dslhilfe.ui.util.HtmlTagHandlerHelper;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksHtmlTagHandler;

public class TipsAndTricksInitScreenPagerFragment extends TipsAndTricksBaseFragment {

    private String mTitle;
    private String mDescription;

    /**
     * Only the two strings go into the arguments bundle; the listeners are passed straight to the
     * base class setters.
     */
    public static TipsAndTricksInitScreenPagerFragment newInstance(String title, String description, ScrollViewListener scrollViewListener, TipsAndTricksPagerFragment.ScrollableListener scrollableListener) {
        TipsAndTricksInitScreenPagerFragment fragment = new TipsAndTricksInitScreenPagerFragment();

        Bundle args = new Bundle(2);
        args.putString("title", title);
        args.putString("desc", description);
        fragment.setArguments(args);
        fragment.setScrollViewListener(scrollViewListener);
        fragment.setScrollableListener(scrollableListener);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        mTitle = args.getString("title");
        mDescription = args.getString("desc");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragmentView is inherited from the base class. While it is set, the existing view is
        // returned with its text as is, and the base onCreateView is not called again.
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.tips_and_tricks_pager_init_layout, container, false);
            TextView title = ((TextView) fragmentView.findViewById(R.id.tat_pager_title));
            title.setText(mTitle);
            TextView desc = ((TextView) fragmentView.findViewById(R.id.tat_pager_desc));
            // The HTML is first prepared for tag handling, then parsed with no image getter and a
            // tag handler that receives the application context and a white color resource.
            desc.setText(Html.fromHtml(HtmlTagHandlerHelper.prepareHTMLForTagHandling(mDescription), null, new TipsAndTricksHtmlTagHandler(getActivity().getApplicationContext(), R.color.dt_primary_corporate_white)));
            super.onCreateView(inflater,container,savedInstanceState);
        }
        return fragmentView;
    }
}
