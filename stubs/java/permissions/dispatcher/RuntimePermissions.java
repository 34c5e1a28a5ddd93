// Stand-in for permissionsdispatcher (com.github.hotchemi:permissionsdispatcher, not served by Maven
// Central): only the members the heat map module uses.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an activity whose permission requests go through a dispatcher class.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
