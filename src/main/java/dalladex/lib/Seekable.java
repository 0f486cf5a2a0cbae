/*
 * Contract for something that can jump to a time given in microseconds and report its current
 * position.
 */
package dalladex.lib;

public interface Seekable {
    boolean seekTo(long seekPosMicros);
    long getPosition();
}
