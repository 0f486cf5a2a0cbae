/*
 * Forwards each int response to a shared Listener along with the source id fixed at construction,
 * so one listener can serve several callbacks and still tell their responses apart.
 */
package com.gallania.vision.generated.callback;

public final class BasicIntCallback implements com.gallania.vision.utils.BasicIntCallback {
  final Listener mListener;

  final int mSourceId;

  public BasicIntCallback(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onResponse(int value) {
    mListener._internalCallbackOnResponse(mSourceId , value);
  }

  public interface Listener {
    void _internalCallbackOnResponse(int sourceId, int value);
  }
}
