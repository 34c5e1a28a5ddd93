// Stand-in for permissionsdispatcher (com.github.hotchemi:permissionsdispatcher, not served by Maven
// Central): only the members the heat map module uses.
package permissions.dispatcher;

/**
 * A pending permission request shown with a rationale: the user either goes on to the system
 * prompt or declines.
 */
public interface PermissionRequest {

    void proceed();

    void cancel();
}
