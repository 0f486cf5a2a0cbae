/*
 * Holds one process-wide static Jackson ObjectNode, null until assigned.
 */
package dalladex.lib;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class SharedNodes {
    public static ObjectNode sharedNode;
}
