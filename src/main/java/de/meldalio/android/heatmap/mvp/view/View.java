/*
 * Base contract that every screen view here extends. It covers messages and progress indicators in
 * text or int resource form, and hiding the keyboard.
 */
package de.meldalio.android.heatmap.mvp.view;

public interface View {

    void showMessage(String message);

    void showMessage(int stringRes);

    void showProgress();

    void showProgress(String title, String message);

    void showProgress(String msg);

    void showProgress(int titleRes, int messageRes);

    void showProgress(int messageRes);

    void hideProgress();

    void hideKeyboard();

}
