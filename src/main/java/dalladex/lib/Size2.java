package dalladex.lib;

/** A width and height in pixels. */
public class Size2 {
    /**
     * Immutable: both fields are final and set only in the constructor.
     */
    public final int width;
    public final int height;

    public Size2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
