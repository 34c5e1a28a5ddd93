/*
 * Looks up a dependency-injection component on the hosting activity for fragments, returning it as
 * the requested type or throwing InvalidComponentException when the activity does not implement
 * HasComponent.
 */
package de.meldalio.android.heatmap.base;

import android.app.Fragment;
import android.support.annotation.NonNull;

import de.meldalio.android.heatmap.common.exception.InvalidComponentException;
import de.meldalio.android.heatmap.di.HasComponent;

/**
 * Base Fragment for all Views
 */
public abstract class BaseFragment extends Fragment {

	@NonNull
	protected <C> C getComponent(Class<C> componentType) throws InvalidComponentException {
		if (getActivity() instanceof HasComponent) {
			HasComponent hasComponent = (HasComponent) getActivity();
			// Class.cast throws ClassCastException if the activity's component is not an instance
			// of componentType.
			return componentType.cast(hasComponent.getComponent());
		} else {
			throw new InvalidComponentException("The parent activity ("
					+ getActivity().getClass().getSimpleName()
					+ ") does not implement de.meldalio.android.heatmap.di.HasComponent!");
		}
	}
}
