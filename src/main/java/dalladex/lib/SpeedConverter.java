/*
 * Static speed unit conversions between mph, km/h and m/s, using 3.6 between km/h and m/s and
 * 1.609 km per mile.
 */
package dalladex.lib;

public class SpeedConverter {

  public static float mphToMs(float mphSpeed)
  {
    return (mphToKmh(mphSpeed) / 3.6f);
  }

  public static float kmhToMs(float kmhSpeed)
  {
    return (kmhSpeed / 3.6f);
  }

  public static float kmhToMph(float kmhSpeed)
  {
    return ((3.6f * kmhSpeed) / 1.609f);
  }

  public static float mphToKmh(float mphSpeed)
  {
    return (mphSpeed * 1.609f);
  }

  public static float msToKmh(float msSpeed)
  {
    return (msSpeed * 3.6f);
  }
}
