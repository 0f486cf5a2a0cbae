/*
 * Single-method callback that takes one value of type T and returns nothing.
 */
package co.dalladex.locee;

public interface Consumer<T> {
    public void accept(T val);
}
