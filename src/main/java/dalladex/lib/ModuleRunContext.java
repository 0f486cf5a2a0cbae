/*
 * Wraps a FaceCropTask's frame source and indices as a WrappedFrameSource with no law type,
 * keeping the task and its pose frame data.
 */
package dalladex.lib;

public class ModuleRunContext extends WrappedFrameSource {
    public final PoseData.FrameData settings;
    public final FaceCropTask owner;

    public ModuleRunContext(FaceCropTask owner, PoseData.FrameData data) {
        super(owner.frameSource, owner.indices, LawSettings.LawType.NONE, true, true);
        this.settings = data;
        this.owner = owner;
    }
}
