/*
 * Declares a public class with no fields, methods or constructors of its own.
 */
package dalladex.lib;

public class EmptyHolder2 {
}
