package de.meldalio.android.dslhilfe.domain;

import java.io.Serializable;

/**
 * Base of the domain objects read from the database: holds the row id, typed by the subclass.
 */
public abstract class DomainBase<T extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	private T id;

	public T getId() {
		return id;
	}

	public void setId(T id) {
		this.id = id;
	}
}
