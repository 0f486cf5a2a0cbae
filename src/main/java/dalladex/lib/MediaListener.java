package dalladex.lib;

/**
 * Adds no methods; marks FrameForwarder implementers as media listeners.
 */
public interface MediaListener extends FrameForwarder {

}
