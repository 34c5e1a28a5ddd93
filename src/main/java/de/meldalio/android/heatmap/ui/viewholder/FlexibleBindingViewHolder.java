package de.meldalio.android.heatmap.ui.viewholder;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class FlexibleBindingViewHolder <B extends ViewDataBinding, ModelT> extends FlexibleViewHolder {

	@NonNull
	protected final B binding;

	/**
	 * Defaults to a holder that is not a sticky header.
	 */
	public FlexibleBindingViewHolder(final View view, final FlexibleAdapter adapter) {
		this(view, adapter, false);
	}

	public FlexibleBindingViewHolder(final View view, final FlexibleAdapter adapter, final boolean stickyHeader) {
		super(view, adapter, stickyHeader);

		// The view must be the root of a data-binding layout whose binding class is B.
		binding = DataBindingUtil.bind(view);
	}

	/**
	 * Binds {@code item} on {@code position}.
	 *
	 * @param item     A generic model item
	 * @param position The position of the item
	 */
	public abstract void bind (final ModelT item, final int position);
}
