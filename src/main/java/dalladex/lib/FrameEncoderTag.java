/*
 * Declares an empty interface, with no members, usable only as a type.
 */
package dalladex.lib;

public interface FrameEncoderTag {
}
