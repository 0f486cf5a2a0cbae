package dalladex.lib;

/**
 * Adds no methods; marks FrameProcessor2 implementers as media listeners.
 */
public interface MediaListener extends FrameProcessor2 {

}
