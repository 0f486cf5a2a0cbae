package dalladex.lib;

/**
 * Plain holder; the no-argument constructor leaves every field null or false.
 */
public class SessionInfo {
  public String label;

  public String url;

  public boolean secure;

  public SessionInfo() {
  }

  public SessionInfo(String label, String url, boolean secure) {
    this.label = label;
    this.url = url;
    this.secure = secure;
  }
}
