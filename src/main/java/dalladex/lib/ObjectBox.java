/*
 * Wraps a ModuleRunContext's frame source and indices with law type NONE and keeps the given float
 * coordinates alongside the source context.
 */
package dalladex.lib;

public class ObjectBox extends WrappedFrameSource {
    public float[] coords;
    public ModuleRunContext source;

    public ObjectBox(ModuleRunContext source, float[] coords) {
        super(((WrappedFrameSource) source).frameSource, source.indices, LawSettings.LawType.NONE, true, true);
        this.coords = coords;
        this.source = source;
    }
}
