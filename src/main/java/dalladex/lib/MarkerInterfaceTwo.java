/*
 * Declares no methods, so implementing it adds only the type.
 */
package dalladex.lib;

public interface MarkerInterfaceTwo {
}
