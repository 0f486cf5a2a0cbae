package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

/**
 * Feature package flags. Created from JSON, it holds only the private fields Jackson can fill,
 * because there are no setters and the list constructor is not used.
 */
public class PlusPackages {

    private List<String> packages;

    public boolean isHasDVRPackage() {
        return hasDVRPackage;
    }

    public boolean isHasEDVRPackage() {
        return hasEDVRPackage;
    }

    public boolean isHasGSensorPackage() { return hasGSensorPackage; }

    public boolean isHasADASPackage() {
        return hasADASPackage;
    }

    public boolean isHasDMSPackage() {
        return hasDMSPackage;
    }

    public boolean isHasADASTGPackage() {
        return hasADASTGPackage;
    }

    public boolean isHasDMSDistractionPackage() {
        return hasDMSDistractionPackage;
    }

    public boolean isHasDMSFaceId() {
        return hasDMSFaceId;
    }
    public boolean isHasDmsDrowsiness() {return hasDmsDrowsiness;}

    public boolean isHasLiveStreaming() { return hasLiveStreaming; }

    public boolean isHasLiveTelematics() { return hasLiveTelematics; }

    public List<String> getPackages() {
        return packages;
    }



    private boolean hasDVRPackage;
    private boolean hasEDVRPackage;
    private boolean hasGSensorPackage;
    private boolean hasADASPackage;
    private boolean hasDMSPackage;
    private boolean hasADASTGPackage;
    private boolean hasDMSDistractionPackage;
    private boolean hasDMSFaceId;
    private boolean hasLiveStreaming;
    private boolean hasLiveTelematics;
    private boolean hasDmsDrowsiness;

    @JsonCreator
    public PlusPackages() {}

    /**
     * Names are matched exactly, case included, for example "G-sensor" and "ADAS_TG". The list
     * must not be null.
     */
    public PlusPackages(List<String> packages) {
        this.packages = packages;
        this.hasDVRPackage = packages.contains("DVR");
        this.hasEDVRPackage = packages.contains("EDVR");
        this.hasGSensorPackage = packages.contains("G-sensor");
        this.hasADASPackage = packages.contains("ADAS");
        this.hasDMSPackage = packages.contains("DMS");
        this.hasADASTGPackage = packages.contains("ADAS_TG");
        this.hasDMSDistractionPackage = packages.contains("DMS_DISTRACTION");
        this.hasDMSFaceId = packages.contains("DMS_FACEID");
        this.hasLiveStreaming = packages.contains("LIVE_STREAMING");
        this.hasLiveTelematics = packages.contains("LIVE_TELEMATICS");
        this.hasDmsDrowsiness = packages.contains("DMS_DROWSINESS");
    }
}
