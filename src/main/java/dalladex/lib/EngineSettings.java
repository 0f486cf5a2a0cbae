/*
 * Plain holder of video height, width and bitrate values, each with a label, plus level, profile
 * and codec strings.
 */
package dalladex.lib;

public class EngineSettings {
  public String heightLabel;

  public int height;

  public String widthLabel;

  public int width;

  public String bitrateLabel;

  public int bitrate;

  public String level;

  public String profile;

  public String codec;
}
