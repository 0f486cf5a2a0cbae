/*
 * An IOException subtype that adds only a message constructor.
 */
package dalladex.lib;

import java.io.IOException;

public class CameraIoException extends IOException {
    public CameraIoException(String s) {
        super(s);
    }
}
