/*
 * Gives every screen view one shared way to show messages, show and hide progress dialogs, and
 * hide the keyboard, all resolved through a host Activity. Messages become a short Snackbar on the
 * content view. Progress goes through a single ProgressDialogHelper created in the constructor.
 * The keyboard is dismissed using the window token of the focused view. Several helpers first look
 * up a context, view or token and return quietly when that lookup gives null.
 */
package de.meldalio.android.heatmap.mvp.impl;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.inputmethod.InputMethodManager;

import de.meldalio.android.heatmap.R;
import de.meldalio.android.heatmap.mvp.view.View;
import de.meldalio.android.heatmap.util.ProgressDialogHelper;

abstract class BaseViewImpl implements View {

    /**
     * Holds the host of the view. getContext, getContentView and getWindowToken check these three
     * in turn. The one constructor here sets only the activity, so every lookup resolves through
     * the activity branch.
     */
    private final Activity activity;
    private final Fragment fragment;
    private final android.view.View contentView;

    /**
     * Shared by all showProgress overloads and by hideProgress, so hideProgress closes the dialog
     * opened by any of them.
     */
    private ProgressDialogHelper progressDialogHelper;

    BaseViewImpl(@NonNull Activity activity) {
        this.activity = activity;
        this.fragment = null;
        this.contentView = null;
        initProgressHelper();
    }

    private void initProgressHelper() {
        progressDialogHelper = new ProgressDialogHelper();
    }

    @Override
    public void showMessage(String s) {
        // With an activity host this is the android.R.id.content view. No Snackbar is shown when
        // that view cannot be found.
        if (getContentView() == null) {
            return;
        }
        Snackbar.make(getContentView(), s, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showMessage(@StringRes int resId) {
        // The string-resource overloads read their text through the context, do nothing without
        // one, and then delegate to the matching String overload.
        if (getContext() == null)
            return;
        showMessage(getContext().getString(resId));
    }

    @Override
    public void showProgress() {
        if (getContext() == null)
            return;
        // When no text is given, the dialog shows the R.string.action_loading string.
        progressDialogHelper.showProgress(getContext(), getContext().getString(R.string.action_loading));
    }

    @Override
    public void showProgress(String s) {
        progressDialogHelper.showProgress(getContext(), s);
    }

    @Override
    public void showProgress(@StringRes int id) {
        if (getContext() == null)
            return;
        showProgress(getContext().getString(id));
    }

    @Override
    public void showProgress(String title, String message) {
        progressDialogHelper.showProgress(getContext(), title, message);
    }

    @Override
    public void showProgress(@StringRes int titleId, @StringRes int messageId) {
        if (getContext() == null)
            return;
        showProgress(getContext().getString(titleId), getContext().getString(messageId));
    }

    @Override
    public void hideProgress() {
        progressDialogHelper.hideProgress();
    }

    @Override
    public void hideKeyboard() {
        // If nothing in the activity has focus there is no token, so the method returns before it
        // asks the system for the input method service.
        if (getContext() == null || getWindowToken() == null)
            return;
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
            manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Tries the activity first, then the fragment's context, then the content view's context. It
     * throws IllegalStateException when none is bound, so the callers' null checks only catch a
     * fragment that returns no context.
     */
    @Nullable
    Context getContext() throws IllegalStateException {
        if (activity != null)
            return activity;
        else if (fragment != null)
            return fragment.getContext();
        else if (contentView != null)
            return contentView.getContext();
        else throw new IllegalStateException("No context bound to this view!");
    }

    /**
     * Prefers the activity's root content view, then a stored content view, then the fragment's
     * view; this order differs from getContext. Returns null when nothing is bound or the lookup
     * finds nothing.
     */
    private android.view.View getContentView() {
        if (activity != null)
            return activity.findViewById(android.R.id.content);
        else if (contentView != null)
            return contentView;
        else if (fragment != null)
            return fragment.getView();
        return null;
    }

    /**
     * Takes the token from whichever view has focus in the activity (for a fragment, in the
     * fragment's activity), or else from the stored content view. Null means there is no window to
     * hide the keyboard from.
     */
    private IBinder getWindowToken() {
        if (activity != null) {
            android.view.View view = activity.getCurrentFocus();
            return view != null ? view.getWindowToken() : null;
        }
        if (fragment != null) {
            Activity activity = fragment.getActivity();
            if (activity == null)
                return null;
            android.view.View view = activity.getCurrentFocus();
            return view != null ? view.getWindowToken() : null;
        }
        if (contentView != null)
            return contentView.getWindowToken();

        return null;
    }


}
