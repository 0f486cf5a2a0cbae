package dalladex.lib;

import java.util.List;

public abstract class StringListSource {
  /**
   * Returns the rows of a single-column query as strings.
   */
  public abstract List<String> listValues(String sql);
}
