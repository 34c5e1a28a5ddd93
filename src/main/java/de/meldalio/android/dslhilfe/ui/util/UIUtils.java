/*
 * Static helpers that wire the help button to open and close the help area and build what that
 * area shows. Every setHelpView variant starts with prepareHelpContent, which puts a fresh
 * vertical column at the top of the area. It then appends texts and images through addText and
 * addImage, which skip empty texts and -1 images, while itemParams spaces each item from the one
 * above. The button variants then let addRedirButton find that same column by its id and append a
 * tappable title, so the content must be built first. Tracking calls go out only when an area is
 * opened or a link is tapped.
 */
package de.meldalio.android.dslhilfe.ui.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.service.tagging.TealiumHelper;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeEvents;
import de.meldalio.android.dslhilfe.service.tagging.TrackingCodeViews;
import de.meldalio.android.dslhilfe.ui.activity.manuals.HelpAndServicesActivity;
import de.meldalio.android.dslhilfe.ui.activity.myrouter.MyRouterWebView_;

import java.util.Locale;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Helpers of the screens' help area: the help button (R.id.help_button_linear_layout with
 * R.id.help_button and the triangle R.id.help_image_button) opens and closes R.id.help_area, and
 * the setHelpView methods fill that area. The help content is a column of up to three texts with
 * an image after each: text 1, image 1, text 2, image 2, text 3 (image 3); -1 leaves a place out.
 */
public class UIUtils {

    private static final Logger logger = Logger.getLogger(UIUtils.class);

    private static final String HELP_PAGES_BASE = "file:///android_asset/helppages/";

    private UIUtils() {
    }

    // ---------------------------------------------------------------------------------------------
    // opening and closing
    // ---------------------------------------------------------------------------------------------

    public static void addShowAreaListener(View rootView, Context context, TrackingCodeEvents trackingEvent,
                                           Map<String, ?> trackingParams) {
        // Passes null for the view tracking, so opening the area sends only the event.
        addShowAreaListener(rootView, context, trackingEvent, trackingParams, null, null);
    }

    /**
     * A tap on the help button opens the help area with the open triangle, tracking the event and
     * view given; another tap closes it again.
     */
    public static void addShowAreaListener(final View rootView, Context context, final TrackingCodeEvents trackingEvent,
                                           final Map<String, ?> trackingParams, final TrackingCodeViews trackingView,
                                           final Map<String, ?> trackingViewParams) {
        // With no root there is nothing to wire, so no listener is set.
        if (rootView == null) {
            return;
        }
        final View button = rootView.findViewById(R.id.help_button_linear_layout);
        final View helpArea = rootView.findViewById(R.id.help_area);
        // The button and the area are both required; the triangle is optional and only gets a new
        // image when it is present.
        if (button == null || helpArea == null) {
            logger.warn("no help button or help area in layout");
            return;
        }
        final ImageView triangle = (ImageView) rootView.findViewById(R.id.help_image_button);
        // The toggle reads the area's current visibility on every tap, so the first tap opens the
        // area unless the layout already shows it. Tracking runs only on the opening branch, so
        // closing is never tracked.
        button.setOnClickListener(v -> {
            if (helpArea.getVisibility() == View.VISIBLE) {
                helpArea.setVisibility(View.GONE);
                if (triangle != null) {
                    triangle.setImageResource(R.drawable.ic_vector_help_triangle_closed);
                }
            } else {
                helpArea.setVisibility(View.VISIBLE);
                if (triangle != null) {
                    triangle.setImageResource(R.drawable.ic_vector_help_triangle_open);
                }
                if (trackingEvent != null) {
                    TealiumHelper.trackEvent(trackingEvent, trackingParams);
                }
                if (trackingView != null) {
                    TealiumHelper.trackView(trackingView, trackingViewParams);
                }
            }
        });
    }

    /**
     * Like {@link #addShowAreaListener}, for the expandable areas of list rows: the arrow points up
     * while the area is open, down while it is closed.
     */
    public static void addExpandAreaListener(final View view, final TrackingCodeEvents trackingEvent,
                                             final Map<String, ?> trackingParams) {
        // Same contract as addShowAreaListener: a null view or a missing button or area leaves the
        // view without a listener.
        if (view == null) {
            return;
        }
        final View button = view.findViewById(R.id.help_button_linear_layout);
        final View helpArea = view.findViewById(R.id.help_area);
        if (button == null || helpArea == null) {
            logger.warn("no help button or help area in view");
            return;
        }
        final ImageView arrow = (ImageView) view.findViewById(R.id.help_image_button);
        // Opening goes through expandArea, which looks the area and arrow up again in the same
        // view; closing resets the arrow here directly.
        button.setOnClickListener(v -> {
            if (helpArea.getVisibility() == View.VISIBLE) {
                helpArea.setVisibility(View.GONE);
                if (arrow != null) {
                    arrow.setImageResource(R.drawable.ic_arrow_drop_down_black_24dp);
                }
            } else {
                expandArea(view, R.drawable.ic_arrow_drop_up_black_24dp);
                if (trackingEvent != null) {
                    TealiumHelper.trackEvent(trackingEvent, trackingParams);
                }
            }
        });
    }

    /**
     * Opens the help area of the view and shows the given arrow.
     */
    public static void expandArea(View view, int arrowResId) {
        // The view itself must not be null; a missing area or arrow is just skipped.
        View helpArea = view.findViewById(R.id.help_area);
        if (helpArea != null) {
            helpArea.setVisibility(View.VISIBLE);
        }
        ImageView arrow = (ImageView) view.findViewById(R.id.help_image_button);
        if (arrow != null) {
            arrow.setImageResource(arrowResId);
        }
    }

    /**
     * Widens the touch area of a small child by extraPx on each side, through its parent.
     */
    public static void expandTouchArea(final View parent, final View child, final int extraPx) {
        // Either view being null means no delegate is set.
        if (parent == null || child == null) {
            return;
        }
        // Posted so that it runs after the next layout pass, when getHitRect gives the child's
        // real bounds in the parent's coordinates. For example, a 20×20 child at (10,10) with
        // extraPx 12 gets the rect (-2,-2,42,42). A parent holds one TouchDelegate at a time, so a
        // second call on the same parent replaces the first child's delegate.
        parent.post(() -> {
            Rect rect = new Rect();
            child.getHitRect(rect);
            rect.top -= extraPx;
            rect.left -= extraPx;
            rect.bottom += extraPx;
            rect.right += extraPx;
            parent.setTouchDelegate(new TouchDelegate(rect, child));
        });
    }

    // ---------------------------------------------------------------------------------------------
    // units
    // ---------------------------------------------------------------------------------------------

    public static float getPXfromDP(Context context, float dp) {
        // Scales by the display density; at density 2, 16dp gives 32px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The dotted form of an address as WifiInfo gives it (lowest byte first), e.g. 0x0102A8C0 gives
     * "192.168.2.1".
     */
    public static String formatWifiIpAddress(int ipAddress) {
        // The mask keeps each part between 0 and 255 even where the shift is signed. A top byte of
        // 0xC0 shifts to -64, and -64 & 0xff gives 192.
        return String.format(Locale.US, "%d.%d.%d.%d", ipAddress & 0xff, (ipAddress >> 8) & 0xff,
                (ipAddress >> 16) & 0xff, (ipAddress >> 24) & 0xff);
    }

    // ---------------------------------------------------------------------------------------------
    // help content
    // ---------------------------------------------------------------------------------------------

    /**
     * Plain texts. The typeface, when given, replaces the texts' font.
     */
    public static void setHelpView(View rootView, Context context, int text1ResId, int image1ResId, int text2ResId,
                                   int image2ResId, int text3ResId, Typeface typeface) {
        // Each call builds a new column, so calling again replaces the earlier content instead of
        // adding to it.
        LinearLayout content = prepareHelpContent(rootView, context);
        if (content == null) {
            return;
        }
        // A text id of -1 or an empty text leaves that place out, and the image after it still
        // follows.
        addText(content, context, text(context, text1ResId), typeface, false);
        addImage(content, context, image1ResId);
        addText(content, context, text(context, text2ResId), typeface, false);
        addImage(content, context, image2ResId);
        // This variant has no third image.
        addText(content, context, text(context, text3ResId), typeface, false);
    }

    /**
     * Texts holding HTML; their links can be followed.
     */
    public static void setHelpViewHtml(View rootView, Context context, int text1ResId, int image1ResId, int text2ResId,
                                       int image2ResId, int text3ResId) {
        // Passes -1 as the third image, which addImage skips.
        setHelpViewHtml(rootView, context, text1ResId, image1ResId, text2ResId, image2ResId, text3ResId, -1);
    }

    public static void setHelpViewHtml(View rootView, Context context, int text1ResId, int image1ResId, int text2ResId,
                                       int image2ResId, int text3ResId, int image3ResId) {
        LinearLayout content = prepareHelpContent(rootView, context);
        if (content == null) {
            return;
        }
        // No typeface is given, so these texts keep the default font that addText sets.
        addText(content, context, html(context, text1ResId), null, true);
        addImage(content, context, image1ResId);
        addText(content, context, html(context, text2ResId), null, true);
        addImage(content, context, image2ResId);
        // Resources are read with getString and parsed as HTML, so markup inside the string
        // becomes spans and the links can be tapped through LinkMovementMethod.
        addText(content, context, html(context, text3ResId), null, true);
        addImage(content, context, image3ResId);
    }

    /**
     * Each text is given directly or as a resource (-1 for none); the image by its drawable name.
     */
    public static void setHelpViewHtml(View rootView, Context context, String text1, int text1ResId, String text2,
                                       int text2ResId, String imageName) {
        LinearLayout content = prepareHelpContent(rootView, context);
        if (content == null) {
            return;
        }
        // A non-empty direct text wins over the resource, and the resource is used only when the
        // string is null or empty. With both missing, html gives null and the place is skipped.
        addText(content, context, !TextUtils.isEmpty(text1) ? fromHtml(text1) : html(context, text1ResId), null, true);
        // The drawable id comes from StringUtil.tryToLoadIlluRessourceId; addImage leaves it out
        // only when that id is -1.
        addImage(content, context, StringUtil.tryToLoadIlluRessourceId(imageName));
        addText(content, context, !TextUtils.isEmpty(text2) ? fromHtml(text2) : html(context, text2ResId), null, true);
    }

    /**
     * A headline and a text that leads to the customer service: tapping the text tracks the event
     * and calls the listener.
     */
    public static void setHelpViewWithCustomerLink(View rootView, Context context, final View.OnClickListener linkListener,
                                                   TeleGroteskTypefaceProvider typefaceProvider, int headlineResId,
                                                   int bodyResId, final TrackingCodeEvents trackingEvent,
                                                   final Map<String, ?> trackingParams) {
        LinearLayout content = prepareHelpContent(rootView, context);
        if (content == null) {
            return;
        }
        // The headline is bold only when a provider is given; otherwise it keeps the default font.
        Typeface bold = typefaceProvider != null ? typefaceProvider.byName("TeleGroteskScreen-Bold.ttf", context) : null;
        addText(content, context, text(context, headlineResId), bold, false);
        // addText returns null for an empty body, and then no colour or click listener is set.
        TextView link = addText(content, context, text(context, bodyResId), null, false);
        if (link != null) {
            link.setTextColor(ContextCompat.getColor(context, R.color.dt_primary_corporate_magenta));
            // The event is tracked before the listener runs, and either one may be null.
            link.setOnClickListener(v -> {
                if (trackingEvent != null) {
                    TealiumHelper.trackEvent(trackingEvent, trackingParams);
                }
                if (linkListener != null) {
                    linkListener.onClick(v);
                }
            });
        }
    }

    /**
     * The help content followed by a button that opens the URL outside the app.
     */
    public static void setHelpViewWithRedirButton(View rootView, Context context, int text1ResId, int image1ResId,
                                                  int text2ResId, int image2ResId, int text3ResId, Typeface typeface,
                                                  int buttonIconResId, int buttonTitleResId, final String url,
                                                  final TrackingCodeEvents trackingEvent, final Map<String, ?> trackingParams) {
        // This builds the column first, because addRedirButton appends to the column it finds by
        // id.
        setHelpView(rootView, context, text1ResId, image1ResId, text2ResId, image2ResId, text3ResId, typeface);
        addRedirButton(rootView, context, buttonIconResId, buttonTitleResId, typeface, v -> {
            // The view's own context is checked rather than the context passed in, so the branch
            // depends on the screen the button actually sits in.
            Context viewContext = v.getContext();
            // On the app's styled screens the leave-warning dialog gets the URL and the tracking
            // and handles both; tracking here as well would count the tap twice.
            if (viewContext instanceof TelekomStyledActivity) {
                ((TelekomStyledActivity) viewContext).showWarningLeaving(HelpAndServicesActivity.DialogType.GENERIC_REDIR,
                        url, false, trackingEvent, trackingParams, -1, -1);
            } else {
                if (trackingEvent != null) {
                    TealiumHelper.trackEvent(trackingEvent, trackingParams);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starting an activity from a context that is not an Activity requires a new task,
                // so the flag is set for that branch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewContext.startActivity(intent);
            }
        });
    }

    /**
     * The help content followed by a button that opens the router's own web pages in the app.
     */
    public static void setHelpViewWithRedirButtonToRouterUI(View rootView, Context context, int text1ResId,
                                                            int image1ResId, int text2ResId, int image2ResId,
                                                            int text3ResId, Typeface typeface, int buttonIconResId,
                                                            int buttonTitleResId, final TrackingCodeEvents trackingEvent,
                                                            final Map<String, ?> trackingParams) {
        // This builds the content column before the button is added, for the same reason as
        // setHelpViewWithRedirButton.
        setHelpView(rootView, context, text1ResId, image1ResId, text2ResId, image2ResId, text3ResId, typeface);
        addRedirButton(rootView, context, buttonIconResId, buttonTitleResId, typeface, v -> {
            Context viewContext = v.getContext();
            // The dialog type asks for the in-app router page, so no URL is passed.
            if (viewContext instanceof TelekomStyledActivity) {
                ((TelekomStyledActivity) viewContext).showWarningLeaving(HelpAndServicesActivity.DialogType.INTERNAL_WEBVIEW,
                        null, false, trackingEvent, trackingParams, -1, -1);
            } else {
                if (trackingEvent != null) {
                    TealiumHelper.trackEvent(trackingEvent, trackingParams);
                }
                // Outside the styled screens the router page activity is started directly, after
                // tracking.
                Intent intent = new Intent(viewContext, MyRouterWebView_.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                viewContext.startActivity(intent);
            }
        });
    }

    /**
     * Shows a help page in the help area's web view: a bare file name is taken from the app's
     * help pages (assets/helppages/).
     */
    public static void setHelpWebview(View rootView, String url) {
        // A null root or an empty URL leaves the web view as it is.
        if (rootView == null || TextUtils.isEmpty(url)) {
            return;
        }
        WebView webView = (WebView) rootView.findViewById(R.id.help_webview);
        if (webView == null) {
            logger.warn("no help webview in layout");
            return;
        }
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url.contains("://") ? url : HELP_PAGES_BASE + url);
    }

    // ---------------------------------------------------------------------------------------------
    // building the help area
    // ---------------------------------------------------------------------------------------------

    /**
     * Replaces the content column at the top of the help area (the area's other views, such as the
     * web view, stay) and returns it; null when the layout has no help area.
     */
    private static LinearLayout prepareHelpContent(View rootView, Context context) {
        if (rootView == null) {
            return null;
        }
        View area = rootView.findViewById(R.id.help_area);
        // The check tests for a ViewGroup, so a missing area and an area that cannot hold children
        // are both treated as having no help area.
        if (!(area instanceof ViewGroup)) {
            logger.warn("no help area in layout");
            return null;
        }
        ViewGroup helpArea = (ViewGroup) area;
        // Removing the column from the last call stops repeated calls from stacking up columns.
        View old = helpArea.findViewById(R.id.common_help_content);
        if (old != null) {
            helpArea.removeView(old);
        }
        LinearLayout content = new LinearLayout(context);
        content.setId(R.id.common_help_content);
        content.setOrientation(LinearLayout.VERTICAL);
        // Inserting at index 0 keeps the column above the views the layout already holds in the
        // area, such as the web view.
        helpArea.addView(content, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return content;
    }

    /**
     * getText keeps any styling of the resource. The -1 id gives null, which addText treats as
     * nothing to add.
     */
    private static CharSequence text(Context context, int resId) {
        return resId != -1 ? context.getText(resId) : null;
    }

    /**
     * The -1 id gives null here too, before any HTML is parsed.
     */
    private static CharSequence html(Context context, int resId) {
        return resId != -1 ? fromHtml(context.getString(resId)) : null;
    }

    @SuppressWarnings("deprecation")
    private static Spanned fromHtml(String html) {
        // From Android N on, the two-argument call with the legacy mode is used; older versions
        // only have the one-argument form, which is parsed the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    private static TextView addText(LinearLayout content, Context context, CharSequence text, Typeface typeface,
                                    boolean links) {
        // Callers get null back for an empty text and must check it before using the view.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // The view is inflated against the column for its layout params but not attached to it; it
        // is added below with its spacing.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.include_text_view_100, content, false);
        // The default font is set first and the given typeface afterwards, so the given typeface
        // wins.
        TypefaceSettingUtil.handleSingleView(textView, TeleGroteskTypefaceProvider_.getInstance_(context));
        if (typeface != null) {
            textView.setTypeface(typeface);
        }
        textView.setText(text);
        if (links) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // itemParams runs before the view is added, so the child count it sees does not include
        // this view.
        content.addView(textView, itemParams(context, content));
        return textView;
    }

    private static void addImage(LinearLayout content, Context context, int resId) {
        if (resId == -1) {
            return;
        }
        ImageView imageView = new ImageView(context);
        // This keeps the image's aspect ratio while the full width and wrapped height from
        // itemParams apply.
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(resId);
        content.addView(imageView, itemParams(context, content));
    }

    private static void addRedirButton(View rootView, Context context, int iconResId, int titleResId, Typeface typeface,
                                       View.OnClickListener listener) {
        // The content column from the setHelpView call is found by its id; without it, or with a
        // -1 title, no button is added.
        View area = rootView.findViewById(R.id.common_help_content);
        if (!(area instanceof LinearLayout) || titleResId == -1) {
            return;
        }
        // The button is an ordinary text item at the end of the column and takes the same spacing
        // as the texts.
        TextView button = addText((LinearLayout) area, context, context.getText(titleResId), typeface, false);
        if (iconResId != -1) {
            // The icon goes on the left of the text, from the left, top, right, bottom order of
            // the drawables.
            button.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
            button.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.BUHalf));
        }
        button.setTextColor(ContextCompat.getColor(context, R.color.dt_primary_corporate_magenta));
        button.setOnClickListener(listener);
    }

    /**
     * Every item after the first keeps one base unit of space to the one above.
     */
    private static LinearLayout.LayoutParams itemParams(Context context, LinearLayout content) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The first child, for example a headline, gets no margin; from the second child on, each
        // item gets the R.dimen.BU margin.
        if (content.getChildCount() > 0) {
            params.topMargin = context.getResources().getDimensionPixelSize(R.dimen.BU);
        }
        return params;
    }
}
