package de.meldalio.android.heatmap.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Abstract view to support data binding with your custom view
 * <p>
 * Does the inflate binding layout and works with {@link ViewDataBinding#getRoot()}
 *
 * @param <B> Binding class of custom view.
 */
public abstract class CustomView<B extends ViewDataBinding> extends FrameLayout {
    protected B binding;

    public CustomView(Context context) {
        super(context);
        init(context);
    }

    public CustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomView(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs inside every constructor, so getContentView() is called before subclass fields are
     * initialised and must not depend on them. The layout is inflated unattached, then its root is
     * added as the only child. onViewCreated comes last so the binding is ready.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(layoutInflater, getContentView(), this, false);
        addView(getRootView());
        onViewCreated();
    }

    /**
     * Returns the binding root rather than the topmost view of the hierarchy. init relies on this
     * to add the inflated layout.
     */
    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    /**
     * @return Returns BINDING object for widget to have continuous access to view elements
     */
    public B getBinding() {
        return binding;
    }

    /**
     * @return Returns RESOURCE layout ID you want to be inflated for BINDING object.
     */
    @LayoutRes
    abstract public int getContentView();

    /**
     * Called when the view has been already inflated.
     * Place all your code that would use binding inside this method.
     */
    @CallSuper
    public void onViewCreated() {
        // Passes the current enabled state through setEnabled, so a subclass override sees it once
        // the binding exists.
        setEnabled(isEnabled());
    }
}
