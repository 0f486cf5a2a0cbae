package dalladex.lib;

import java.util.List;

/**
 * Flags for which feature packages are present, worked out once when the object is built.
 */
public class Packages {

    private final List<String> packages;

    private final boolean hasDVRPackage;
    private final boolean hasEDVRPackage;
    private final boolean hasVideoPackage;

    /**
     * The list must not be null, and names are matched exactly, case included. The list is kept by
     * reference, not copied.
     */
    public Packages(List<String> packages) {
        this.packages = packages;

        this.hasDVRPackage = packages.contains("DVR");
        this.hasEDVRPackage = packages.contains("EDVR");
        this.hasVideoPackage = packages.contains("Video");
    }

    public List<String> getPackages() {
        return packages;
    }

    public boolean isHasDVRPackage() {
        return hasDVRPackage;
    }

    public boolean isHasEDVRPackage() {
        return hasEDVRPackage;
    }

    public boolean isHasVideoPackage() {
        return hasVideoPackage;
    }
}
