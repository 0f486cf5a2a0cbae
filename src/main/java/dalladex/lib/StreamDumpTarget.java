/*
 * Declares an empty interface with no methods, which can only serve as a type marker.
 */
package dalladex.lib;

public interface StreamDumpTarget  {

}
