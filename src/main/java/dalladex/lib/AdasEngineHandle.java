/*
 * Empty marker interface with no methods; implementing it adds no behavior.
 */
package dalladex.lib;

public interface AdasEngineHandle {
}
