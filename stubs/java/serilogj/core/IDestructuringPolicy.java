// Stand-in for serilogj (not served on Maven Central): custom destructuring of a value.
package serilogj.core;

public interface IDestructuringPolicy {
    DestructuringPolicyResult tryDestructure(Object value, ILogEventPropertyValueFactory propertyValueFactory);
}
