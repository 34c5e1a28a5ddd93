package de.meldalio.android.dslhilfe.network.interfaces;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a type with a request policy flag, readable at runtime.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface IRequestPolicy
{
	/**
	 * Reads true unless a value is given. RUNTIME retention keeps the flag readable through
	 * reflection on the annotated type.
	 */
	boolean value() default true;
}
