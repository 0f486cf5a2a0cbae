/*
 * Carries stream geometry as one mutable value: focal length, pixel pitch, frame width and height,
 * and three focal-length coefficients named slope, intercept and multiple.
 */
package dalladex.lib;

public class StreamParam {
    public float focalLength;
    public float pixelPitch;
    public int width;
    public int height;
    public float focalLengthSlope;
    public float focalLengthIntercept;
    public float focalLengthMultiple;

    /**
     * Takes all seven values in field order and checks no range or sign, so zero or negative sizes
     * pass straight through.
     */
    public StreamParam(float focalLength, float pixelPitch, int width, int height, float focalLengthSlope, float focalLengthIntercept, float focalLengthMultiple) {
        this.focalLength = focalLength;
        this.pixelPitch = pixelPitch;
        this.width = width;
        this.height = height;
        this.focalLengthSlope = focalLengthSlope;
        this.focalLengthIntercept = focalLengthIntercept;
        this.focalLengthMultiple = focalLengthMultiple;
    }

    @Override
    public String toString() {
        // Prints every field by name, in declaration order.
        return "StreamParam {"+
                 " focalLength=" + focalLength +
                 ", pixelPitch=" + pixelPitch +
                 ", width=" + width +
                 ", height=" + height +
                 ", focalLengthSlope=" + focalLengthSlope +
                 ", focalLengthIntercept=" + focalLengthIntercept +
                 ", focalLengthMultiple=" + focalLengthMultiple +
                '}';
    }
}
