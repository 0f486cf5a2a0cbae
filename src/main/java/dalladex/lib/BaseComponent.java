/*
 * Abstract base type that declares no fields or methods of its own.
 */
package dalladex.lib;

public abstract class BaseComponent {
}
