package dalladex.lib;

/**
 * Base of the handlers given to the phone's smart camera server (SmartCamServer.createHandlerForApi hands
 * one from API 2029 on); DefaultCallbackAdapter adds nothing of its own.
 */
public class DallaDexCallbackAdapter {
}
