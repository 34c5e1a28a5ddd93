/*
 * Base fragment that hooks an ObservableScrollView inside a subclass-supplied view and tells a
 * ScrollableListener whether the page is scrolled when it becomes visible. Subclasses set
 * fragmentView and the two listeners before onCreateView runs. onCreateView then looks up the
 * content and scroll view and attaches the scroll listener. setUserVisibleHint reads their sizes
 * later.
 */
package de.meldalio.android.dslhilfe.ui.fragment.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.ObservableScrollView;
import de.meldalio.android.dslhilfe.ui.ScrollViewListener;
import de.meldalio.android.dslhilfe.ui.fragment.TipsAndTricksPagerFragment;

import org.androidannotations.annotations.EFragment;

@EFragment
public class TipsAndTricksBaseFragment extends Fragment {

    protected View fragmentView;

    private LinearLayout content;
    private ObservableScrollView scrollView;
    private ScrollViewListener scrollViewListener;
    private TipsAndTricksPagerFragment.ScrollableListener scrollableListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragmentView is dereferenced without a check, so it must already be set when this runs;
        // either lookup may return null if the layout lacks that id.
        content = (LinearLayout) fragmentView.findViewById(R.id.scroll_content);
        scrollView = (ObservableScrollView) fragmentView.findViewById(R.id.scroll_view);

        if (scrollView != null) {
            // The listener is read only here, so a later setScrollViewListener call does not reach
            // the view until the next onCreateView.
            scrollView.setScrollViewListener(scrollViewListener);
        }

        return fragmentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (scrollableListener == null)
            return;

        // The page counts as scrollable when the scroll view is shorter than content plus vertical
        // padding. For example, height 800 with content 700 and padding 50 and 50 gives 800 < 800,
        // which is false, so the listener hears false. Only a scrollable page with scrollY other
        // than zero reports true.
        if (isVisibleToUser && content != null && scrollView != null) {
            // fragment is visible to user and created

            int contentHeight = content.getHeight();

            // calculate with respect to padding
            boolean isScrollable = scrollView.getHeight() < (contentHeight + scrollView.getPaddingTop() + scrollView.getPaddingBottom());

            if (isScrollable) {
                // view is scrollable, check position

                if (scrollView.getScrollY() != 0) {

                    scrollableListener.onContentScrollable(true);

                } else {
                    scrollableListener.onContentScrollable(false);
                }
            } else {
                scrollableListener.onContentScrollable(false);

            }

        }
    }


    protected void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    protected void setScrollableListener(TipsAndTricksPagerFragment.ScrollableListener listener) {
        this.scrollableListener = listener;
    }

}
