/*
 * Forwards each boolean response to a shared Listener along with the source id fixed at
 * construction, so one listener can serve several callbacks and tell their responses apart.
 */
package com.gallania.vision.generated.callback;

public final class BasicBooleanCallback implements com.gallania.vision.utils.BasicBooleanCallback {
  final Listener mListener;

  final int mSourceId;

  public BasicBooleanCallback(Listener listener, int sourceId) {
    mListener = listener;
    mSourceId = sourceId;
  }

  @Override
  public void onResponse(boolean value) {
    mListener._internalCallbackOnResponse1(mSourceId , value);
  }

  public interface Listener {
    void _internalCallbackOnResponse1(int sourceId, boolean value);
  }
}
