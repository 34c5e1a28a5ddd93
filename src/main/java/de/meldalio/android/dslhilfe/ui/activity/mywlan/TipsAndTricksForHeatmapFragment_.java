/*
 * Generated AndroidAnnotations subclass that keeps the inflated root view, so that view lookups
 * and view-changed notifications run against it. It also offers a builder that creates this
 * subclass with the given arguments.
 */
package de.meldalio.android.dslhilfe.ui.activity.mywlan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TipsAndTricksForHeatmapFragment_ extends TipsAndTricksForHeatmapFragment
        implements HasViews {

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ and super.onCreate run. Anything that
        // registers for view changes during that time attaches to this instance, and the previous
        // notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, since contentView_ is only set
        // between them.
        return (contentView_ == null? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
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
        // Listeners are told about the views only after the super call, once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TipsAndTricksForHeatmapFragment> {

        @Override
        public TipsAndTricksForHeatmapFragment build() {
            // The caller must put "choosedGroup" into args, because the base onCreateView reads it
            // from there.
            TipsAndTricksForHeatmapFragment_ fragment_ = new TipsAndTricksForHeatmapFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
