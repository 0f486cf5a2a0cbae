/*
 * Holds a snapshot of SIM, carrier, network and APN details and turns it into JSON. Most values
 * are set once through the 28-argument constructor and read back through getters; only the APN
 * list and the hasSIM flag have setters. toJsonString serializes the object with the shared
 * Clock.jsonMapper and leaves out null values.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;

public class SIMDetails
{
    /**
     * False unless the full constructor or setHasSIM sets it; the no-arg constructor sets false
     * explicitly, which is also the Java default.
     */
    private boolean hasSIM;
    private int phoneType;
    private int simState;
    private String simSerialNumber;
    private int simCarrierId;
    private String simCarrierIdName;
    private int simSpecificCarrierId;
    private String simOperator;
    private String simOperatorName;
    private String networkOperator;
    private String networkOperatorName;
    private String networkCountryIso;
    private boolean isDataEnabled;
    private boolean isDataRoamingEnabled;
    private int dataNetworkType;
    private boolean isSmsCapable;
    private String line1Number;
    private int carrierIdFromSimMccMnc;
    private int cardIdForDefaultEuicc;
    private int uiccCardsInfoCardId;
    private String uiccCardsInfoEid;
    private String uiccCardsInfoIccId;
    /**
     * Stored by reference: the constructor and setAPNList keep the caller's list, and getAPNList
     * hands back that same list, so changes on either side are seen by both.
     */
    private List<APNConfig> APNList;
    private APNConfig preferredAPN;
    private APNConfig currentAPN;
    private String mcc;
    private String mnc;
    private String simCountryIso;

    /**
     * Arguments come in a different order from the field declarations: hasSIM is the 27th argument
     * and simCountryIso the 28th, after mcc and mnc. Many neighbouring parameters share a type
     * (String or int), so a swapped pair still compiles; callers should match positions against
     * this signature.
     */
    public SIMDetails(int phoneType, int simState, String simSerialNumber, int simCarrierId, String simCarrierIdName, int simSpecificCarrierId, String simOperator, String simOperatorName, String networkOperator, String networkOperatorName, String networkCountryIso, boolean isDataEnabled, boolean isDataRoamingEnabled, int dataNetworkType, boolean isSmsCapable, String line1Number, int carrierIdFromSimMccMnc, int cardIdForDefaultEuicc, int uiccCardsInfoCardId, String uiccCardsInfoEid, String uiccCardsInfoIccId, List<APNConfig> APNList, APNConfig preferredAPN, APNConfig currentAPN, String mcc, String mnc, boolean hasSIM, String simCountryIso) {
        this.phoneType = phoneType;
        this.simState = simState;
        this.simSerialNumber = simSerialNumber;
        this.simCarrierId = simCarrierId;
        this.simCarrierIdName = simCarrierIdName;
        this.simSpecificCarrierId = simSpecificCarrierId;
        this.simOperator = simOperator;
        this.simOperatorName = simOperatorName;
        this.networkOperator = networkOperator;
        this.networkOperatorName = networkOperatorName;
        this.networkCountryIso = networkCountryIso;
        this.isDataEnabled = isDataEnabled;
        this.isDataRoamingEnabled = isDataRoamingEnabled;
        this.dataNetworkType = dataNetworkType;
        this.isSmsCapable = isSmsCapable;
        this.line1Number = line1Number;
        this.carrierIdFromSimMccMnc = carrierIdFromSimMccMnc;
        this.cardIdForDefaultEuicc = cardIdForDefaultEuicc;
        this.uiccCardsInfoCardId = uiccCardsInfoCardId;
        this.uiccCardsInfoEid = uiccCardsInfoEid;
        this.uiccCardsInfoIccId = uiccCardsInfoIccId;
        this.APNList = APNList;
        this.preferredAPN = preferredAPN;
        this.currentAPN = currentAPN;
        this.mcc = mcc;
        this.mnc = mnc;
        this.hasSIM = hasSIM;
        this.simCountryIso = simCountryIso;
    }

    /**
     * Every String, List and APNConfig field is left null and every number zero. toJsonString on
     * such an object emits only the int and boolean values, e.g. phoneType 0 and hasSIM false.
     */
    public SIMDetails() {
        hasSIM = false;
    }

    public List<APNConfig> getAPNList() {
        return APNList;
    }

    public int getCardIdForDefaultEuicc() {
        return cardIdForDefaultEuicc;
    }

    public int getCarrierIdFromSimMccMnc() {
        return carrierIdFromSimMccMnc;
    }

    public APNConfig getCurrentAPN() {
        return currentAPN;
    }

    public int getDataNetworkType() {
        return dataNetworkType;
    }

    public String getLine1Number() {
        return line1Number;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getNetworkCountryIso() {
        return networkCountryIso;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public String getNetworkOperatorName() {
        return networkOperatorName;
    }

    public int getPhoneType() {
        return phoneType;
    }

    public APNConfig getPreferredAPN() {
        return preferredAPN;
    }

    public int getSimCarrierId() {
        return simCarrierId;
    }

    public String getSimCarrierIdName() {
        return simCarrierIdName;
    }

    public String getSimCountryIso() {
        return simCountryIso;
    }

    public String getSimOperator() {
        return simOperator;
    }

    public String getSimOperatorName() {
        return simOperatorName;
    }

    public String getSimSerialNumber() {
        return simSerialNumber;
    }

    public int getSimSpecificCarrierId() {
        return simSpecificCarrierId;
    }

    public int getSimState() {
        return simState;
    }

    public int getUiccCardsInfoCardId() {
        return uiccCardsInfoCardId;
    }

    public String getUiccCardsInfoEid() {
        return uiccCardsInfoEid;
    }

    public String getUiccCardsInfoIccId() {
        return uiccCardsInfoIccId;
    }

    public boolean isDataEnabled() {
        return isDataEnabled;
    }

    public boolean isDataRoamingEnabled() {
        return isDataRoamingEnabled;
    }

    public boolean isHasSIM() {
        return hasSIM;
    }

    public boolean isSmsCapable() {
        return isSmsCapable;
    }

    /**
     * Replaces the list reference; passing null makes toJsonString omit the APN list.
     */
    public void setAPNList(List<APNConfig> APNList) {
        this.APNList = APNList;
    }

    public void setHasSIM(boolean hasSIM) {
        this.hasSIM = hasSIM;
    }

    /**
     * Returns the JSON text, or null if Jackson throws JsonProcessingException; the exception is
     * printed to standard error rather than passed on.
     */
    public String toJsonString() {
        ObjectMapper mapper = Clock.jsonMapper;
        // Sets NON_NULL on the shared mapper itself, not on a copy, so the setting stays in force
        // for every later use of Clock.jsonMapper in the library.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        try {
            return mapper.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        return null;
    }
}
