package dalladex.lib;

// Caps the output frame rate at targetFps, banking at most 5 spare frames
public final class FpsLimiter {
  public int targetFps, intervalMs, frameCount, creditFrames;
  public int droppedCount;
  public long lastFrameIndex, lastSecond;

  /**
   * fps must be non-zero or this divides by zero. For 30 fps the interval is 33 ms.
   */
  public FpsLimiter(int fps) {
    this.targetFps = fps;
    this.intervalMs = 1000 / fps;
  }

  /** @return True if the frame falls into an already used frame slot and no credit is left. */
  public final boolean shouldSkip(long timeMs) {
    // At 30 fps, 100 ms falls in slot 3 and 66 ms falls in slot 2.
    final long frameIndex = timeMs / intervalMs;
    long frameDelta = frameIndex - lastFrameIndex;
    final long second = (timeMs / 1000);
    final boolean newSecond = second - lastSecond != 0;

    // Clock went backwards: treat it as the same frame slot.
    if (frameDelta < 0) {
      lastFrameIndex = frameIndex;
      frameDelta = 0;
    }

    // A frame paid for from credit is not counted, so it does not reduce next second's credit.
    boolean mayBorrow = true;
    if (frameDelta == 0) {
      if (creditFrames <= 0) {
        droppedCount++;
        return true;
      } else {
        creditFrames--;
        mayBorrow = false;
      }
    }

    // Credit is the unused part of last second's budget. At 30 fps with 27 frames sent, 3 credits
    // are added, capped at 5.
    if (newSecond) {
      int newCredits = (targetFps - frameCount);
      if (newCredits < 0) newCredits = 0;

      creditFrames += newCredits;
      if (creditFrames > 5) {
        creditFrames = 5;
      }
      frameCount = 0;
      lastSecond = second;
    }

    if (mayBorrow) frameCount++;
    lastFrameIndex = frameIndex;

    return false;
  }
}
