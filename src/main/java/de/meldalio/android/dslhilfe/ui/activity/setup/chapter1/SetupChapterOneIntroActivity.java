/*
 * Shows the intro screen of setup chapter one. Its continue button is relabelled and, when tapped,
 * starts the order-confirmation screen for a result.
 */
package de.meldalio.android.dslhilfe.ui.activity.setup.chapter1;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.ui.util.IntentBuilder;
import de.meldalio.android.dslhilfe.ui.util.TelekomStyledActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * Details:
 *
 * Setup 1.0.x
 */
@EActivity(R.layout.hybrid_setup_chapter_1)
public class SetupChapterOneIntroActivity extends TelekomStyledActivity
{  
  /**
   * The subclass calls start() from onViewChanged only after it has bound continueButton, so the
   * listener and text below never see an unbound field.
   */
  @AfterViews
  @Override
  protected void start()
  {
    super.start();

    setCloseImageToLeft();

    // The subclass overrides navigateToNext to queue it on the main thread, so a tap starts the
    // next screen in a later loop pass.
    continueButton.setOnClickListener(view -> navigateToNext());

    continueButton.setText(R.string.los_gehts);
  }


  @UiThread  
  protected void navigateToNext()
  {
    IntentBuilder.buildAndStartForResult(this, OrderConfirmationActivity_.class);
  }

  @Override
  protected String getIdentifier() {
    return "1.0.1";
  }
}
