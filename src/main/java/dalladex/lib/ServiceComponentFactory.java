/*
 * Single-method factory that builds a ServiceComponent from a DallaDex value.
 */
package dalladex.lib;

public interface ServiceComponentFactory {
    ServiceComponent createServiceComponent(DallaDex params);
}
