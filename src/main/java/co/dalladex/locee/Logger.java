package co.dalladex.locee;

/**
 * Logger interface for LOCEE logging.
 */
public interface Logger {
  /**
   * severity is passed through as a raw int.
   */
  public void log(int severity, String message);
}
