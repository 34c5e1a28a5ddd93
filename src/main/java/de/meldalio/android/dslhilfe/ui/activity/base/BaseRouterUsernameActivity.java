/*
 * Base screen that asks for the router user name. It hides the store-password option and keeps the
 * continue button disabled until the text field passes a minimum-length check. The keyboard's
 * Enter or Done action triggers that button. When the screen it started with request code 0
 * finishes with result 3, it passes result 3 to its own caller and closes. Back presses go to the
 * main-menu prompt.
 */
package de.meldalio.android.dslhilfe.ui.activity.base;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.CheckableRelativeLayout;
import de.meldalio.android.dslhilfe.ui.util.HybridActivity1Button;
import de.meldalio.android.dslhilfe.ui.util.MinTextLengthWatcher;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.log4j.Logger;

@EActivity
public abstract class BaseRouterUsernameActivity extends HybridActivity1Button {
    private static final Logger logger = Logger.getLogger(BaseRouterUsernameActivity.class);
    private static final int MIN_LENGTH = 1;

    @ViewById(R.id.my_router_credentials_et)
    protected TextInputEditText usernameEt;
    @ViewById(R.id.my_router_credentials_store_layout)
    protected CheckableRelativeLayout storePasswordLayout;

    @Override
    @AfterViews
    protected void start() {
        super.start();

        setHeadlineAreaTitle(R.string.router_username_title);

        storePasswordLayout.setVisibility(View.INVISIBLE);
        usernameEt.setInputType(InputType.TYPE_CLASS_TEXT);
        // Starts disabled because the field starts empty; the length watcher added below is what
        // turns it back on.
        continueButton.setEnabled(false);

        usernameEt.setOnEditorActionListener((v, actionId, event) -> {
            // Enter arrives as a non-null key event, while Done arrives only through actionId, so
            // both sources are checked.
            if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                    actionId == EditorInfo.IME_ACTION_DONE) {
                if (continueButton.isEnabled()) {
                    // Returning false after the click leaves the action unconsumed, so the default
                    // editor handling still runs as well.
                    continueButton.performClick();
                    return false;
                } else {
                    // input not valid yet: consume the action
                    return true;
                }
            }
            return false;
        });

        // The watcher's boolean goes straight to continueButton.setEnabled, so the button follows
        // the check against MIN_LENGTH; with a value of 1, any non-empty text enables it.
        this.usernameEt.addTextChangedListener(new MinTextLengthWatcher(MIN_LENGTH,
                enabled -> continueButton.setEnabled(enabled)));

        setCloseImageToLeft();
        removeCloseButton();
        continueButton.setText(getText(R.string.forward_continue));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the pair of request code 0 and result 3 is handled: the same result is set and this
        // screen finishes, so the code travels one more step up the stack. Any other combination
        // is ignored.
        if ((requestCode == 0) && (resultCode == 3)) {
            setResult(3);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        askGotoMainMenu();
        // Called right after the prompt, so leaving uses the hold and slide-down animations.
        overridePendingTransition(R.anim.hold, R.anim.action_page_slide_down);
    }

    @Override
    protected String getIdentifier() { return "4.0.1";}
}
