/*
 * Turns drawable names that arrive as strings into resource ids by reflecting over the generated
 * R.drawable class, where -1 means not found. The illustration is hidden when its name does not
 * resolve, and the button is filled in only when its title and icon are both usable. The view is
 * inflated once into the base class's fragmentView and returned unchanged on later calls. The
 * button's tag carries a link or title that the shared click listener can read.
 */
package de.meldalio.android.dslhilfe.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.meldalio.android.dslhilfe.R;
import de.meldalio.android.dslhilfe.domain.TipsAndTricksPage;
import de.meldalio.android.dslhilfe.ui.ScrollViewListener;
import de.meldalio.android.dslhilfe.ui.fragment.base.TipsAndTricksBaseFragment;
import de.meldalio.android.dslhilfe.ui.util.HtmlTagHandlerHelper;
import de.meldalio.android.dslhilfe.ui.util.TipsAndTricksHtmlTagHandler;

import org.apache.log4j.Logger;

import java.lang.reflect.Field;

/**
 * Page built from a TipsAndTricksPage with an optional illustration, a title, an HTML description
 * and an optional action button. The texts, names and showFunctionalButton go through arguments,
 * while the listeners are plain fields.
 */
public class TipsAndTricksPagerFragment extends TipsAndTricksBaseFragment {
    private static final Logger logger = Logger.getLogger(TipsAndTricksPagerFragment.class);
    /**
     * Holds a drawable name, not an id; tryToLoadIlluRessourceId resolves it.
     */
    private String mImageRes;
    private String mTitle;
    private String mDescription;
    private String mButtonIcon;
    private String mButtonTitle;
    /**
     * Becomes the button's tag when it is not null.
     */
    private String mRedirLink;

    private View.OnClickListener onClickListener;

    /**
     * Defaults to true. newInstance writes it both here and into the arguments, and onCreate reads
     * it back from the arguments, again with true as the default.
     */
    private boolean showFunctionalButton = true;

    public static TipsAndTricksPagerFragment newInstance(TipsAndTricksPage tipsAndTricksPage, View.OnClickListener onClickListener, ScrollViewListener scrollViewListener, ScrollableListener scrollableListener, boolean showFunctionalButton) {
        TipsAndTricksPagerFragment fragment = new TipsAndTricksPagerFragment();

        Bundle args = new Bundle(6);
        args.putString("image", tipsAndTricksPage.getImage());
        args.putString("title", tipsAndTricksPage.getTitle());
        args.putString("desc", tipsAndTricksPage.getDescription());
        args.putString("buttonIcon", tipsAndTricksPage.getButtonIcon());
        args.putString("buttonTitle", tipsAndTricksPage.getButtonTitle());
        args.putString("redirLink", tipsAndTricksPage.getRedirLink());
        args.putBoolean("showFunctionalButton", showFunctionalButton);
        fragment.setOnClickListener(onClickListener);
        // Null listeners are skipped, so the base class setters are never called with null.
        if(scrollViewListener != null){
            fragment.setScrollViewListener(scrollViewListener);
        }
        if(scrollableListener != null){
            fragment.setScrollableListener(scrollableListener);
        }

        fragment.setArguments(args);
        fragment.showFunctionalButton = showFunctionalButton;

        return fragment;
    }

    /**
     * Same as the full factory with showFunctionalButton set to true.
     */
    public static TipsAndTricksPagerFragment newInstance(TipsAndTricksPage tipsAndTricksPage, View.OnClickListener onClickListener, ScrollViewListener scrollViewListener, ScrollableListener scrollableListener){
        return newInstance(tipsAndTricksPage, onClickListener, scrollViewListener, scrollableListener, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        mImageRes = args.getString("image");
        mTitle = args.getString("title");
        mDescription = args.getString("desc");
        mButtonIcon = args.getString("buttonIcon");
        mButtonTitle = args.getString("buttonTitle");
        mRedirLink = args.getString("redirLink");
        showFunctionalButton = args.getBoolean("showFunctionalButton", true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.tips_and_tricks_pager_item_layout, container, false);
            ImageView imageView = (ImageView) fragmentView.findViewById(R.id.tat_pager_image);
            RelativeLayout relativeLayout = (RelativeLayout) fragmentView.findViewById(R.id.tat_functional_button);

            // Both lookups return -1 for a name that is missing or null. For example, an image
            // name that does not exist in R.drawable hides the illustration.
            int imageResId = tryToLoadIlluRessourceId(mImageRes);
            int buttonIconResId = tryToLoadIlluRessourceId(mButtonIcon);

            if(imageResId != -1){
                imageView.setImageResource(imageResId);
            }else{
                imageView.setVisibility(View.GONE);
            }

            TextView title = ((TextView) fragmentView.findViewById(R.id.tat_pager_title));
            title.setText(mTitle);
            TextView desc = ((TextView) fragmentView.findViewById(R.id.tat_pager_desc));
            desc.setText(Html.fromHtml(HtmlTagHandlerHelper.prepareHTMLForTagHandling(mDescription), null, new TipsAndTricksHtmlTagHandler(getActivity().getApplicationContext())));
            // All three checks must pass. A null or empty title, or an icon that does not resolve,
            // leaves the button with whatever visibility the layout gives it.
            if(mButtonTitle != null && !mButtonTitle.isEmpty() && buttonIconResId != -1){
                ImageView buttonIcon = (ImageView) fragmentView.findViewById(R.id.tat_button_icon);
                buttonIcon.setImageResource(buttonIconResId);
                TextView buttonTitle = (TextView) fragmentView.findViewById(R.id.tat_button_title);
                buttonTitle.setText(mButtonTitle);
                relativeLayout.setVisibility(View.VISIBLE);
                // The tag lets the shared click listener tell which button was tapped: the
                // redirect link if there is one, otherwise the button title.
                relativeLayout.setTag((mRedirLink != null)?mRedirLink:mButtonTitle);
                relativeLayout.setOnClickListener(onClickListener);
            }
            // Runs after the setup above, so a false flag hides the button even if it was just
            // made visible.
            if(relativeLayout != null && !showFunctionalButton){
                relativeLayout.setVisibility(View.GONE);
            }
            super.onCreateView(inflater,container,savedInstanceState);
        }
        return fragmentView;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Reads the public static int field with this name from the generated R.drawable class. Any
     * failure is logged at info level and returns -1, which callers treat as not found. That
     * includes a field that does not exist and a null name, for which getField throws.
     */
    private int tryToLoadIlluRessourceId(String name){
       int resId = -1;
        try {
            Field field = R.drawable.class.getField(name);
            resId = field.getInt(null);
        } catch (Exception e) {
            logger.info("could NOT load imageName: " + name);
        }
        return resId;
    }

    /**
     * Callback that receives whether the page content can scroll. The factory methods pass it to
     * the base class.
     */
    public interface ScrollableListener{
        void onContentScrollable(boolean isScrollable);
    }
}
