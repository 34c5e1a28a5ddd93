/*
 * Concrete subclass of TipsAndTricksBaseFragment wired to AndroidAnnotations. It keeps the view
 * returned by onCreateView so that view lookups run against it, fires the view-changed notifier
 * once the view exists, and offers a builder that creates instances with arguments.
 */
package de.meldalio.android.dslhilfe.ui.fragment.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TipsAndTricksBaseFragment_ extends TipsAndTricksBaseFragment implements HasViews {

    private View contentView_;

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is installed only while init_ and the parent's onCreate run,
        // then the previous one is restored, so registrations made in that window go to this
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, since contentView_ is cleared
        // there.
        return (contentView_ == null)?null:((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, TipsAndTricksBaseFragment>
    {


        @Override
        public TipsAndTricksBaseFragment build() {
            TipsAndTricksBaseFragment_ fragment_ = new TipsAndTricksBaseFragment_();
            // args is the Bundle collected by the FragmentBuilder base and becomes the fragment's
            // arguments.
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
