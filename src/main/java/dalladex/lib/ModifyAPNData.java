/*
 * Holds one APN change set: configurations to add, configurations to delete and the APN to prefer.
 */
package dalladex.lib;

import java.util.List;

public class ModifyAPNData {
    private List<APNConfig> newAPNConfigs;
    private List<APNConfig> delAPNConfigs;
    private APNConfig preferredAPN;

    public ModifyAPNData(List<APNConfig> newAPNConfigs, List<APNConfig> delAPNConfigs, APNConfig preferredAPN) {
        this.newAPNConfigs = newAPNConfigs;
        this.delAPNConfigs = delAPNConfigs;
        this.preferredAPN = preferredAPN;
    }

    /**
     * Returns the stored list reference itself, so changes by the caller show up in this object.
     */
    public List<APNConfig> getDelAPNConfigs() {
        return delAPNConfigs;
    }

    public List<APNConfig> getNewAPNConfigs() {
        return newAPNConfigs;
    }

    public APNConfig getPreferredAPN() {
        return preferredAPN;
    }

    /**
     * Leaves all three fields null until something sets them.
     */
    public ModifyAPNData() {

    }

}
