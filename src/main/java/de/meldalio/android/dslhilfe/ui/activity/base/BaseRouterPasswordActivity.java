/*
 * Lets the user enter the router password, then routes the outcome of the password check to the
 * next screen. start() sets up the password field, the pre-checked "store password" option and a
 * continue button that stays disabled until the text is long enough. The password-result callbacks
 * are called from outside this file. A valid password leads to a background data fetch through the
 * handler each subclass supplies. An invalid password opens the final-status screen, and a
 * connection error opens the connection-problem screen.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.model.InternetSetupModel;
import de.meldalio.android.dslhilfe.service.firmware.FirmwareUpdateService;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
import de.meldalio.android.dslhilfe.ui.activity.mywlan.FinalStatusActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.RouterConnectionProblemActivity_;
import de.meldalio.android.dslhilfe.ui.activity.setup.chapter3.RouterConnectionBaseActivity;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.MinTextLengthWatcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.rest.spring.annotations.RestService;

@EActivity
public abstract class BaseRouterPasswordActivity extends RouterConnectionBaseActivity {

    /**
     * Minimum length handed to MinTextLengthWatcher; its callback switches the continue button on
     * or off.
     */
    private static final int MIN_LENGTH = 4;

    @RestService
    protected FirmwareUpdateService firmwareUpdateService;

    @ViewById(R.id.my_router_credentials_tl)
    protected TextInputLayout passwordTl;

    @ViewById(R.id.my_router_credentials_et)
    protected TextInputEditText passwordEt;

    @ViewById(R.id.my_router_credentials_store_layout)
    protected CheckableRelativeLayout storePasswordLayout;

    @ViewById(R.id.my_router_credentials_store_checkbox)
    protected ImageView storeCheckbox;

    @ViewById(R.id.my_router_credentials_store_textview)
    protected TextView storePasswordTv;

    /**
     * Read only when the router reports that a username is needed; otherwise getUsername() ignores
     * it.
     */
    @Extra("routerusername")
    protected String username;

    @Override
    protected String getIdentifier() {
        return "4.0.1";
    }

    @AfterViews
    @Override
    protected void start() {
        super.start();
        setHeadlineAreaTitle(R.string.router_password_title);

        passwordTl.setPasswordVisibilityToggleEnabled(true);
        passwordTl.setPasswordVisibilityToggleDrawable(R.drawable.ic_password_visibility_selector);

        // The store option is shown and pre-checked, so storing is the default unless the user
        // unticks it.
        storePasswordLayout.setVisibility(View.VISIBLE);
        storePasswordLayout.setChecked(true);
        storePasswordTv.setText(R.string.router_password_store_password);

        // Starts disabled because the field is empty; the watcher below is the only place in this
        // file that enables it.
        continueButton.setEnabled(false);

        passwordEt.addTextChangedListener(new MinTextLengthWatcher(MIN_LENGTH, result -> continueButton.setEnabled(result)));

        // Treats a hardware Enter key and the keyboard's Done action the same way.
        passwordEt.setOnEditorActionListener((view, actionId, event) -> {
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                // Returning true consumes the action while the password is too short, so nothing
                // else reacts to it.
                if (!continueButton.isEnabled()) {
                    return true;
                }
                // Returning false after the click lets the default Done handling still run.
                continueButton.performClick();
                return false;
            }
            return false;
        });

        // Each tap flips the checked state, so two taps bring it back to checked.
        storePasswordLayout.setOnClickListener(v -> storePasswordLayout.setChecked(!storePasswordLayout.isChecked()));

        continueButton.setText(getText(R.string.forward_continue));
    }

    /**
     * For example, a router whose security status says no username is needed always gets
     * "dslf-config", even if a routerusername extra was passed.
     */
    protected String getUsername() {
        if (routerProvider.getRouter().status.security.isUsernameNeeded()) {
            return username;
        } else {
            return "dslf-config";
        }
    }

    /**
     * Supplies the handler that fetchMySpeedportData() uses, so each subclass decides how the
     * router data is loaded.
     */
    protected abstract BaseRouterHandler getHandler();

    /**
     * Runs off the UI thread. It passes this activity and the shared overlay, so the handler can
     * report back and update the overlay.
     */
    @Background
    protected void fetchMySpeedportData(String friendlyName) {
        getHandler().fetchData(this, friendlyName, getOverlay());
    }

    @Override
    @UiThread
    public void onPasswordError() {
        // Runs on the UI thread. Once the error overlay is dismissed, it opens the problem screen
        // with the problem type passed by enum name.
        getOverlay().hideOverlayError(R.string.router_connection_error_title, R.string.router_connection_error_message, () -> IntentBuilder.buildAndStartForResult(this, RouterConnectionProblemActivity_.class, "RouterConnectionProblemType", InternetSetupModel.RouterConnectionProblemType.RouterStateProblem.name()));
    }

    @Override
    public void onPasswordInvalid() {
        // Records the wrong-password tracking event before it leaves the screen.
        TealiumHelper.trackEvent(TrackingCodeEvents.TAG_TECHNISCHER_FEHLER_ROUTERDISCOVERY_WRONG_DEVICE_PASSWORD);
        Bundle bundle = new Bundle();
        // Final-status screen set up for a login failure: status 0, error texts and
        // INVALID_PASSWORD_ERROR set to true.
        bundle.putInt("FINAL_STATUS", 0);
        bundle.putString("FINAL_TITLE", getString(R.string.base_router_login_error_title));
        bundle.putString("FINAL_SUBTITLE", getString(R.string.base_router_login__error_subtitle));
        bundle.putString("CONTINUE_TEXT", getString(R.string.base_router_login_continue_text));
        bundle.putBoolean("INVALID_PASSWORD_ERROR", true);
        // The screen starts only after the overlay has faded out, so the transition does not
        // overlap the overlay.
        getOverlay().fadeOutOverlayDelayed(() -> IntentBuilder.buildAndStartForResult(BaseRouterPasswordActivity.this, FinalStatusActivity_.class, bundle));
    }

    @UiThread
    @Override
    public void onPasswordValid() {
        // The friendly name is read here on the UI thread and handed to the background fetch.
        fetchMySpeedportData(routerProvider.getRouter().getFriendlyName());
    }

    /**
     * These router states need no reaction on this screen.
     */
    @Override
    public void onDSLSynced() {
    }

    @Override
    public void onFiberSynced() {
    }

    @Override
    public void onPasswordNotSet() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 3 from request 0 is passed up with the same code and closes this screen too. Any
        // other request and result pair is ignored here.
        if (requestCode == 0 && resultCode == 3) {
            setResult(3);
            finish();
        }
    }
}
