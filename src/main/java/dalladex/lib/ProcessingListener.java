/*
 * Interface with no methods, used as the callback parameter type by the pipeline's engine factory
 * methods.
 */
package dalladex.lib;

public interface ProcessingListener {

}
