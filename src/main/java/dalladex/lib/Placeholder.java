/*
 * An empty class with no fields or methods.
 */
package dalladex.lib;

public class Placeholder {
}
