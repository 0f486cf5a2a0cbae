/*
 * Result of a location check, with getters only; no Java code here assigns its fields, so a plain
 * instance holds null, zero and false.
 */
package co.dalladex.locee;

public class PollResult {
  private Event match;
  private double matchDistance;
  private MatchDetails[] matches;
  private int confidence;
  private int delayMillis;
  private boolean matched;
  private String warning;

  public int getConfidence() {
    return confidence;
  }

  public int getDelayMillis() {
    return delayMillis;
  }

  /**
   * Single-match view kept beside the getMatches array.
   */
  @Deprecated
  public Event getMatch() {
    return match;
  }

  @Deprecated
  public double getMatchDistance() {
    return matchDistance;
  }

  public MatchDetails[] getMatches() {
    return matches;
  }

  public String getWarning() {
    return warning;
  }

  public boolean isMatched() {
    return matched;
  }
}
