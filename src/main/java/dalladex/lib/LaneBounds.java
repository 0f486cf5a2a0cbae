package dalladex.lib;

/**
 * Holds coordinates of lane bounds.
 */
public class LaneBounds {
  /**
   * All fields are -1 until they are set.
   */
  public int left = -1;

  public int top = -1;

  public int bottom = -1;

  public int right = -1;

  public int height = -1;

  public int width = -1;
}
