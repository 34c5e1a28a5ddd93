/*
 * Builds alert dialogs from a custom inflated layout instead of the platform's own title, message
 * and button areas, then restyles the window once it is shown. The setters only fill the inflated
 * views and store listeners and flags. show() does all the wiring: the base builder creates and
 * displays the dialog, then this class clears the framework backgrounds and paddings, hides image
 * views, fades the content in, fixes the width after the first layout pass, and attaches click
 * handlers to the visible buttons and list. Configure everything before show(), because handlers
 * are attached only to views that are visible at that moment.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TelekomStyledAlertDialogBuilder extends AlertDialog.Builder
{
  /**
   * Dialog returned by show(). It is null until then, so dismiss() does nothing earlier; the click
   * handlers close this instance.
   */
  private AlertDialog dialog = null;

  /**
   * List click callback stored by setItems. show()'s handler calls it on every item click, before
   * the optional dismiss.
   */
  private AdapterView.OnItemClickListener onItemSelectlistener;

  private final static Logger logger = Logger.getLogger(TelekomStyledAlertDialogBuilder.class);

  /**
   * The caller's context without the theme wrapper that the base builder gets. It is used for
   * resources, the font asset, animations and the window service.
   */
  private Context context = null;

  private TextView message = null;
  private TextView messageTitle = null;
  private EditText messageInput = null;

  private DialogInterface.OnClickListener listenerPositive;
  private DialogInterface.OnClickListener listenerNegative;
  private Button buttonNegative = null;
  private Button buttonPositive = null;
  private ListView messageList = null;

  /**
   * Stored by setCanceledOnTouchOutside and applied to the dialog only inside show(). It is false
   * unless set.
   */
  private boolean closeDialogOnTouchOutside;

  /**
   * Set by setItems. When true, a list click dismisses the dialog right after the callback runs.
   */
  private boolean closeDialogOnItemSelect;

  public TelekomStyledAlertDialogBuilder(Context context)
  {
    // The base builder gets the alert theme, while the layout below is inflated with the plain
    // context.
    super(new ContextThemeWrapper(context, R.style.Telekom_Theme_Alert));

    this.context = context;

    init(View.inflate(context, R.layout.general_alert_dialog, null));
  }

  /**
   * The flag's value is never read. Choosing this overload is what selects the user migration
   * layout instead of the general one.
   */
  public TelekomStyledAlertDialogBuilder(Context context, boolean showUserMigrationDialog)
  {
    super(new ContextThemeWrapper(context, R.style.Telekom_Theme_Alert));

    this.context = context;

    init(View.inflate(context, R.layout.user_migration_dialog, null));
  }

  private void init(View view)
  {
    messageTitle = (TextView) view.findViewById(R.id.messageTitle);

    message = (TextView) view.findViewById(R.id.message);
    message.setId(R.id.message);
    messageInput = (EditText) view.findViewById(R.id.message_input);
    messageList = (ListView) view.findViewById(R.id.message_list);

    // Both buttons start hidden. setPositiveButton and setNegativeButton make them visible, and
    // show() attaches click handling only to visible ones.
    buttonNegative = (Button) view.findViewById(R.id.button_negative);
    buttonNegative.setVisibility(View.GONE);

    buttonPositive = (Button) view.findViewById(R.id.button_positive);
    buttonPositive.setVisibility(View.GONE);

    // The overridden setters never call the base builder, so the dialog's own button area stays
    // empty and only the buttons in this view respond.
    setView(view);

    // The font path comes from a string resource and is resolved inside the app's assets; the
    // typeface is applied to both buttons.
    Typeface magentaFont = Typeface.createFromAsset(context.getResources().getAssets(),
            context.getResources().getString(R.string.FONT_TELEGROTESKSCREEN_THIN));
    setButtonTypeface(magentaFont);
  }

  /**
   * Only swaps the positive button's background for the single-button look. It neither shows nor
   * hides a button, so it may be called before or after setPositiveButton.
   */
  public TelekomStyledAlertDialogBuilder setOneButtonDialog()
  {
    if (buttonPositive != null)
    {
      buttonPositive.setBackgroundResource(R.drawable.alert_dialog_selector_button_one);
    }

    return this;
  }

  /**
   * Applies to both buttons whether they are visible or not. init() calls it with the thin font,
   * and a later call replaces that font.
   */
  public void setButtonTypeface(Typeface typeface)
  {
    if (buttonNegative != null)
    {
      buttonNegative.setTypeface(typeface);
    }

    if (buttonPositive != null)
    {
      buttonPositive.setTypeface(typeface);
    }
  }

  /**
   * @param canceledOnTouchOutside
   *          if set to true, the dialog will be closed when the user
   *          touches outside the actual message panel
   */
  public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside)
  {

    closeDialogOnTouchOutside = canceledOnTouchOutside;
  }

  @Override
  public TelekomStyledAlertDialogBuilder setTitle(int titleId)
  {
    // Resolves the resource here so that both overloads share the visibility change below.
    return setTitle(context.getResources().getString(titleId));
  }

  @Override
  public TelekomStyledAlertDialogBuilder setTitle(CharSequence title)
  {
    messageTitle.setVisibility(View.VISIBLE);
    messageTitle.setText(title);
    return this;
  }

  @Override
  public TelekomStyledAlertDialogBuilder setMessage(int messageId)
  {
    // Passes the resource id straight to the TextView, unlike setTitle(int), which resolves it
    // first.
    message.setText(messageId);
    return this;
  }

  @Override
  public TelekomStyledAlertDialogBuilder setMessage(CharSequence message)
  {
    this.message.setText(message);
    return this;
  }

  @Override
  public TelekomStyledAlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener)
  {
    // Makes the custom button visible and stores the listener, which show() later calls with
    // BUTTON_NEGATIVE. With a null listener the button still fades the dialog out and closes it.
    buttonNegative.setVisibility(View.VISIBLE);
    buttonNegative.setText(textId);
    listenerNegative = listener;
    return this;
  }

  public TelekomStyledAlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener)
  {
    buttonNegative.setVisibility(View.VISIBLE);
    buttonNegative.setText(text);
    listenerNegative = listener;
    return this;
  }

  @Override
  public TelekomStyledAlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
  {
    // Same pattern as the negative setter. show() reports BUTTON_POSITIVE to the stored listener.
    buttonPositive.setVisibility(View.VISIBLE);
    buttonPositive.setText(textId);
    listenerPositive = listener;
    return this;
  }

  public TelekomStyledAlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener)
  {
    buttonPositive.setVisibility(View.VISIBLE);
    buttonPositive.setText(text);
    listenerPositive = listener;
    return this;
  }

  /*
   * button which is to be preselected.
   * 
   * @see #setPositiveButton(int, OnClickListener)
   * @see #setNegativeButton(String, OnClickListener)
   */
  public TelekomStyledAlertDialogBuilder setPreselection(int choice)
  {
    // moves the negative button to the end of its button row
    if (choice == DialogInterface.BUTTON_NEGATIVE)
    {
      // Removing and re-adding the button makes it the last child of its parent. The cast requires
      // that parent to be a LinearLayout; otherwise the error is logged and the order stays as it
      // was.
      try
      {
        LinearLayout buttonHolder = (LinearLayout) buttonNegative.getParent();
        buttonHolder.removeView(buttonNegative);
        buttonHolder.addView(buttonNegative);
      }
      catch (Exception e)
      {
        e.printStackTrace();
        logger.error(e.toString());
      }
    }

    // Any choice other than BUTTON_NEGATIVE, including BUTTON_POSITIVE, returns with the layout
    // untouched.
    return this;

  }

  /**
   * Generates an input field with a user specified hint.
   * 
   * @param hint
   *          The hint of the input field
   */
  public void showInputField(String hint)
  {
    // Does nothing when the inflated layout has no input view.
    if (messageInput == null)
      return;
    messageInput.setVisibility(View.VISIBLE);
    messageInput.setHint(hint);
  }

  public void showInputField(String hint, int inputType)
  {
    if (messageInput == null)
      return;
    messageInput.setVisibility(View.VISIBLE);
    messageInput.setHint(hint);
    messageInput.setInputType(inputType);
  }

  public void showInputField(String hint, String text, int inputType)
  {
    if (messageInput == null)
      return;
    // The prefilled text is set before the visibility, hint and input type.
    messageInput.setText(text);
    messageInput.setVisibility(View.VISIBLE);
    messageInput.setHint(hint);
    messageInput.setInputType(inputType);
  }

  /**
   * Returns the input text of the input field if available
   * 
   * @return The input text of the input field if available
   */
  public String getInputText()
  {
    // With no input view, the result is an empty string.
    if (messageInput == null)
      return "";

    String inputText = "";

    // An empty field yields its hint instead, so the hint acts as the default answer. A field
    // holding "abc" returns "abc".
    if (messageInput.getText().toString().equalsIgnoreCase(""))
    {
      inputText = messageInput.getHint().toString();
    }
    else
    {
      inputText = messageInput.getText().toString();
    }

    return inputText;
  }

  /**
   * Clears background and padding of the given view and of all its parents.
   * <p>
   * Be aware, that margins are not changed at all.
   */
  private void clearBackgroundAndPaddingForAllParentsOfView(ViewGroup view)
  {
    // clear backgrounds and paddings up the parent chain
    while (view != null)
    {
      try
      {
        view.setPadding(0, 0, 0, 0);
        view.setBackgroundResource(android.R.color.transparent);
      }
      // some view classes may throw here
      catch (NullPointerException npe)
      {
        logger.trace("setBackgroundResource threw Nullpointer Exception for class of type: "
                + view.getClass().getSimpleName());
      }
      // The walk stops at the first parent that is not a ViewGroup, which ends it at the top of
      // the view tree.
      ViewParent parent = view.getParent();
      if (parent != null && parent instanceof ViewGroup)
      {
        view = (ViewGroup) parent;
      }
      else
      {
        view = null;
      }
    }
  }

  /**
   * Depth-first walk over visible children that hides every ImageView. At a view with id
   * alert_message it clears that view's parent chain and does not descend into it. Children that
   * are already GONE are skipped together with their subtrees.
   */
  private void iterateChildren(ViewGroup viewGroup)
  {
    // copy the children before walking through them
    final List<View> children = new ArrayList<View>();
    for (int i = 0; i < viewGroup.getChildCount(); i++)
    {
      children.add(viewGroup.getChildAt(i));
    }

    for (View view : children)
    {
      if (view.getVisibility() == View.GONE)
      {
        continue;
      }

      // clear the styling of all parents of the alert message
      if (view.getId() == R.id.alert_message)
      {
        try
        {
          clearBackgroundAndPaddingForAllParentsOfView((ViewGroup) view.getParent());
        }
        catch (Exception e)
        {
          logger.error("cannot set alert dialog top: " + e.getMessage());
        }
        continue;
      }

      // hide the image views
      if (view instanceof ImageView)
      {
        view.setVisibility(View.GONE);
      }

      // we need to do a depth-traversal of the view-tree
      if (view instanceof ViewGroup)
      {
        iterateChildren((ViewGroup) view);
      }
    }
  }

  @Override
  public AlertDialog show()
  {
    // The base builder creates and shows the dialog holding the view from init(). Everything below
    // adjusts that live window.
    dialog = super.show();

    // Touch-outside cancelling is applied only here, from the value stored by
    // setCanceledOnTouchOutside.
    dialog.setCanceledOnTouchOutside(closeDialogOnTouchOutside);
    dialog.getWindow().setDimAmount(0.5f);

    // The cast assumes the window's content view is a FrameLayout.
    final FrameLayout contentView = (FrameLayout) dialog.findViewById(android.R.id.content);
    final View rootView = contentView.getRootView();

    // base unit for the margins
    final int unit = (int) contentView.getResources().getDimension(R.dimen.BU);

    // clear background and padding of the content view and its parents to avoid styling conflicts.
    contentView.setBackgroundResource(android.R.color.transparent);
    contentView.setPadding(0, 0, 0, 0);

    if (rootView instanceof ViewGroup)
    {
      // Clears the root view and every ViewGroup ancestor above it.
      clearBackgroundAndPaddingForAllParentsOfView((ViewGroup) rootView);
    }

    // start a fade in
    Animation fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.fade_in_fast);
    contentView.startAnimation(fadeInAnim);

    try
    {
      // The width adjustment needs the measured content width, so it waits for the first layout
      // pass.
      contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
          @Override
          public void onGlobalLayout()
          {
            // make sure we do not catch more calls than actually needed
            contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            // content wider than minScaleFactor units is narrowed to that width and centered,
            // otherwise a margin of minMargin is used on both sides.
            final int minScaleFactor = 28;
            final int minMargin = unit;
            int margin;

            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Worked example with a unit of 20 px, which gives a limit of 560 px, on a 1080 px
            // screen. Content 1000 px wide gets margins of (1080 - 560) / 2 = 260 and ends up 560
            // px wide. Content 500 px wide gets margins of 20 and becomes 1080 - 40 = 1040 px
            // wide.
            int deviceWidth = display.getWidth();
            int width = contentView.getWidth();
            int minWidth = unit * minScaleFactor;

            if (width > minWidth)
            {
              margin = (deviceWidth - minWidth) / 2;
            }
            else
            {
              margin = minMargin;
            }

            // Writes the width and margins into the content frame's layout params; invalidate then
            // requests a redraw.
            setMarginLeftAndRightWithDisplayWidth(contentView, margin, deviceWidth);
            contentView.invalidate();
          }

        });
    }
    catch (Exception e)
    {
      logger.error("cannot set alert dialog container layout: " + e.getMessage());
    }

    // now, hide images and clear the styling of the dialog's views
    iterateChildren(contentView);

    // we need to perform a fade_out animation on every button click
    if (buttonNegative.getVisibility() == View.VISIBLE)
    {
      buttonNegative.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            // Clears the other button's selected state before the click is reported.
            buttonPositive.setSelected(false);

            // the negative button reports BUTTON_NEGATIVE to its listener
            if (listenerNegative != null)
            {
              listenerNegative.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }

            // The caller's listener runs before the fade-out starts. The dialog is dismissed only
            // when the shared animation ends, not at the moment of the click.
            Animation fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out_fast);
            contentView.startAnimation(fadeOutAnim);
            rootView.startAnimation(fadeOutAnim);
            fadeOutAnim.setAnimationListener(new AnimationFinishListener()
              {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                  dialog.dismiss();
                }
              });
          }
        });
    }

    // we need to perform a fade_out animation on every button click
    if (buttonPositive.getVisibility() == View.VISIBLE)
    {
      buttonPositive.setOnClickListener(new View.OnClickListener()
        {
          public void onClick(View v)
          {
            // Mirrors the negative handler but reports BUTTON_POSITIVE.
            buttonNegative.setSelected(false);

            // the positive button reports BUTTON_POSITIVE to its listener
            if (listenerPositive != null)
            {
              listenerPositive.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }

            Animation fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out_fast);
            contentView.startAnimation(fadeOutAnim);
            rootView.startAnimation(fadeOutAnim);
            fadeOutAnim.setAnimationListener(new AnimationFinishListener()
              {
                @Override
                public void onAnimationEnd(Animation animation)
                {
                  dialog.dismiss();
                }
              });
          }
        });
    }

    // Only a list made visible by setItems gets this handler. Its callback runs first, then the
    // dialog closes if closeDialogOnItemSelect was set.
    if (messageList.getVisibility() == View.VISIBLE)
    {
      messageList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
          public void onItemClick(AdapterView<?> parent, View view, int position, long id)
          {
            onItemSelectlistener.onItemClick(parent, view, position, id);
            if (closeDialogOnItemSelect)
            {
              dialog.dismiss();
            }
          }
        });
    }
    return dialog;
  }

  /**
   * Sets the width to deviceWidth minus both margins and the height to wrap content. Left and
   * right margins are written for linear, relative and frame layout params while keeping the top
   * and bottom margins; other param types get only the size. A null or non-ViewGroup argument is
   * ignored.
   */
  private void setMarginLeftAndRightWithDisplayWidth(Object object, int margin, int deviceWidth)
  {
    if ((object == null) || !(object instanceof ViewGroup))
    {
      return;
    }

    ViewGroup contentView = (ViewGroup) object;
    ViewGroup.LayoutParams contentViewParams = contentView.getLayoutParams();
    contentViewParams.width = deviceWidth - (2 * margin);
    contentViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    if (contentViewParams instanceof LinearLayout.LayoutParams)
    {
      LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) (contentViewParams);
      linearParams.setMargins(margin, linearParams.topMargin, margin, linearParams.bottomMargin);
    }
    else if (contentViewParams instanceof RelativeLayout.LayoutParams)
    {
      RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) (contentViewParams);
      relativeParams.setMargins(margin, relativeParams.topMargin, margin, relativeParams.bottomMargin);
    }
    else if (contentViewParams instanceof FrameLayout.LayoutParams)
    {
      FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) (contentViewParams);
      frameParams.setMargins(margin, frameParams.topMargin, margin, frameParams.bottomMargin);
    }

    contentView.setLayoutParams(contentViewParams);
  }

  /**
   * Shows the list with one row per string and fixes its height to the given pixel value using new
   * LinearLayout params. It also stores the click callback and close flag that show() reads, so
   * call it before show().
   */
  public void setItems(List<String> list, final AdapterView.OnItemClickListener listenter, int height, boolean closeDialogOnItemSelect)
  {
    messageList.setVisibility(View.VISIBLE);
    onItemSelectlistener = listenter;
    this.closeDialogOnItemSelect = closeDialogOnItemSelect;
    messageList.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    messageList.setAdapter(new ArrayAdapter<String>(context, R.layout.option_list_entry_small, R.id.list_entry_textview, list));

  }

  /**
   * Does nothing before show(), while dialog is still null.
   */
  public void dismiss()
  {
    if (dialog != null)
      dialog.dismiss();
  }

}
