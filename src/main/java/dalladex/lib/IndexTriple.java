package dalladex.lib;

/** Holds three indexes; -1 means unset. */
public class IndexTriple {
  public int primaryIndex = -1;
  public int secondaryIndex = -1;
  public int tertiaryIndex = -1;
}
