package dalladex.lib;

import java.util.List;

/**
 * Lists route files for the given argument.
 */
public abstract class RouteFileSource {
    public abstract List<RouteFileInfo> listRouteFiles(String str);

    public abstract void markUploaded(String tripId, int fileIndex);
}
