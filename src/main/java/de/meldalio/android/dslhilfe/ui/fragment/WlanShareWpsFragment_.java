/*
 * Wires an AndroidAnnotations view-change notifier into the WPS fragment's lifecycle and keeps the
 * root view returned by the parent so views can be found by id. onCreate installs this instance's
 * notifier around the parent's setup, onCreateView stores the view, onViewCreated notifies
 * listeners, and onDestroyView clears the view again.
 */
package de.meldalio.android.dslhilfe.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WlanShareWpsFragment_
        extends WlanShareWpsFragment
        implements HasViews {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init and the parent's onCreate, so registrations
        // made then reach this fragment; the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null before onCreateView or after onDestroyView, while contentView_ is unset.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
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
        // Listeners are notified after the parent has attached its continue button listener.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, WlanShareWpsFragment> {

        @Override
        public WlanShareWpsFragment build() {
            // Builds this subclass rather than the parent, so the lifecycle wiring applies, and
            // hands over the collected arguments.
            WlanShareWpsFragment_ fragment_ = new WlanShareWpsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
