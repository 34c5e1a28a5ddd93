// Stand-in for permissionsdispatcher (com.github.hotchemi:permissionsdispatcher, not served by Maven
// Central): only the members the heat map module uses.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of a {@link RuntimePermissions} class for the given permissions; the dispatcher
 * (written by hand here, as no annotation processor runs) calls it.
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface OnShowRationale {
    String[] value();
}
