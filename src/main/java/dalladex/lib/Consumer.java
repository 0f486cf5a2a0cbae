package dalladex.lib;

/**
 * A single-argument callback interface declared within this library.
 */
public interface Consumer<T> {
    /**
     * Performs this operation on the given argument.
     */
    void accept(T t);
}
