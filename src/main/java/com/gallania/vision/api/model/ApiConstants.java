/*
 * Defines named int codes in groups, each made of an annotation type and the constants it lists,
 * covering statuses, kinds, settings and event categories. Every group's @IntDef with SOURCE
 * retention lets Android lint check that an int marked with, for example,
 * @ApiConstants.SortDirectionType is given one of that group's constants. The annotation is
 * dropped at compile time, so nothing checks the value at run time. Each constant is a static
 * final int set from a literal, which makes it a compile-time constant that Java copies into the
 * classes that read it, so a changed value reaches only callers that are recompiled.
 */
package com.gallania.vision.api.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Every member is a static constant or a nested annotation type, so code reads them as
 * ApiConstants.Name without an instance; the groups share no state, only this namespace.
 */
public class ApiConstants {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AuthenticationResponseTypeFail, AuthenticationResponseTypeSuccess, AuthenticationResponseTypeSelectionClientId})
    public @interface AuthenticationResponseType {}
    /**
     * Fail is 0, which is also the default of an int field that was never assigned, so an
     * unassigned response code reads as Fail.
     */
    public static final int AuthenticationResponseTypeFail = 0;
    public static final int AuthenticationResponseTypeSuccess = 1;
    public static final int AuthenticationResponseTypeSelectionClientId = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TokenStatusTypeValid, TokenStatusTypeInvalid})
    public @interface TokenStatusType {}
    /**
     * Valid is 0, so an int field that was never assigned reads as a valid token status.
     */
    public static final int TokenStatusTypeValid = 0;
    public static final int TokenStatusTypeInvalid = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({RefreshTokenStatusTypeValid, RefreshTokenStatusTypeInvalid, RefreshTokenStatusTypeRefreshTokenInvalid, RefreshTokenStatusTypeMaximumRefreshExceeded})
    public @interface RefreshTokenStatusType {}
    /**
     * Valid is 0 and the three failure codes take 1 to 3, so a single test against
     * RefreshTokenStatusTypeValid separates success from every failure.
     */
    public static final int RefreshTokenStatusTypeValid = 0;
    public static final int RefreshTokenStatusTypeInvalid = 1;
    public static final int RefreshTokenStatusTypeRefreshTokenInvalid = 2;
    public static final int RefreshTokenStatusTypeMaximumRefreshExceeded = 3;

    /**
     * The five values run from 0 to 4 with Any last; WifiDirect (0) and WifiDirectOnly (2) are
     * separate codes, and nothing in this class orders or relates them.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ DashcamConnectionTypeWifiDirect, DashcamConnectionTypeAccessPoint, DashcamConnectionTypeWifiDirectOnly, DashcamConnectionTypeHotspot, DashcamConnectionTypeAny})
    public @interface DashcamConnectionType {}
    public static final int DashcamConnectionTypeWifiDirect = 0;
    public static final int DashcamConnectionTypeAccessPoint = 1;
    public static final int DashcamConnectionTypeWifiDirectOnly = 2;
    public static final int DashcamConnectionTypeHotspot = 3;
    public static final int DashcamConnectionTypeAny = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MetricUnitTypeKm, MetricUnitTypeMiles})
    public @interface MetricUnitType {}
    /**
     * Km is 0, so an unassigned int field reads as kilometres.
     */
    public static final int MetricUnitTypeKm = 0;
    public static final int MetricUnitTypeMiles = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SignTypeVienna,SignTypeUS, SignTypeCanada, SignTypeAustralia})
    public @interface SignType {}
    public static final int SignTypeVienna = 0;
    public static final int SignTypeUS = 1;
    public static final int SignTypeCanada = 2;
    public static final int SignTypeAustralia = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SoundTypeVoice, SoundTypeBeep })
    public @interface SoundType {}
    public static final int SoundTypeVoice = 0;
    public static final int SoundTypeBeep = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UploadMethodTypeWifiOnly, UploadMethodTypeMobileOnly, UploadMethodTypeAny})
    public @interface UploadMethodType {}
    public static final int UploadMethodTypeWifiOnly = 0;
    public static final int UploadMethodTypeMobileOnly = 1;
    public static final int UploadMethodTypeAny = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UserPermissionTypeUnknown, UserPermissionTypeMobileAccess, UserPermissionTypeWebAdminAccess, UserPermissionTypeSystemAdminAccess, UserPermissionTypeFleetAdminAccess})
    public @interface UserPermissionType {}
    /**
     * Unknown is 0, the same value as a mask with no bits set.
     */
    public static final int UserPermissionTypeUnknown = 0;
    public static final int UserPermissionTypeMobileAccess = 1;
    public static final int UserPermissionTypeWebAdminAccess = 2;
    public static final int UserPermissionTypeSystemAdminAccess = 4;
    public static final int UserPermissionTypeFleetAdminAccess = 8;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DataCenterRegionTypeIndia, DataCenterRegionTypeUS, DataCenterRegionTypeCanada, DataCenterRegionTypeAustralia, DataCenterRegionTypeEurope})
    public @interface DataCenterRegionType {}
    public static final int DataCenterRegionTypeIndia = 0;
    public static final int DataCenterRegionTypeUS = 1;
    public static final int DataCenterRegionTypeCanada = 2;
    public static final int DataCenterRegionTypeAustralia = 3;
    public static final int DataCenterRegionTypeEurope = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FleetTypeMixed, FleetTypeLegacyDashcams, FleetTypeModernDashcams})
    public @interface FleetType {}
    /**
     * Mixed is 0, so an unassigned int field reads as Mixed; there is no separate none value.
     */
    public static final int FleetTypeMixed = 0;
    public static final int FleetTypeLegacyDashcams = 1;
    public static final int FleetTypeModernDashcams = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ModelActionNone, ModelActionNew, ModelActionUpdate, ModelActionDelete})
    public @interface ModelAction {}
    /**
     * None is 0, so an int action that was never assigned reads as ModelActionNone.
     */
    public static final int ModelActionNone = 0;
    public static final int ModelActionNew = 1;
    public static final int ModelActionUpdate = 2;
    public static final int ModelActionDelete = 3;

    /**
     * The values skip 4: the first four run from 0 to 3 and the last constant is 5, so code that
     * loops over or indexes by tier value must allow for the gap.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SubscriptionTierTypeUnknown, SubscriptionTierTypeBasic, SubscriptionTierTypeStandard, SubscriptionTierTypeAdvanced, RidecamPlusPlan})
    public @interface SubscriptionTierType {}
    public static final int SubscriptionTierTypeUnknown = 0;
    public static final int SubscriptionTierTypeBasic = 1;
    public static final int SubscriptionTierTypeStandard = 2;
    public static final int SubscriptionTierTypeAdvanced = 3;
    public static final int RidecamPlusPlan = 5;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({AuthenticationErrorTypeSuccess, AuthenticationErrorTypeHttpError, AuthenticationErrorTypeInvalidRequest, AuthenticationErrorTypeUnauthorized, AuthenticationErrorTypePasswordUsedBefore, AuthenticationErrorTypePasswordValidationError, AuthenticationErrorTypeNotImplemented})
    public @interface AuthenticationErrorType {}
    /**
     * Success shares this group with the error codes and is 0, so any nonzero value is an error
     * and a caller can test result != AuthenticationErrorTypeSuccess.
     */
    public static final int AuthenticationErrorTypeSuccess = 0;
    public static final int AuthenticationErrorTypeHttpError = 1;
    public static final int AuthenticationErrorTypeInvalidRequest = 2;
    public static final int AuthenticationErrorTypeUnauthorized = 3;
    public static final int AuthenticationErrorTypePasswordUsedBefore = 4;
    public static final int AuthenticationErrorTypePasswordValidationError = 5;
    public static final int AuthenticationErrorTypeNotImplemented = 6;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ProviderTypeZoneDefence, ProviderTypeMicronet, ProviderTypeMitacRoadFacing, ProviderTypeMitacDualFacing})
    public @interface ProviderType {}
    /**
     * 0 names a specific provider rather than an unknown one, so an unassigned int field reads as
     * this first provider.
     */
    public static final int ProviderTypeZoneDefence = 0;
    public static final int ProviderTypeMicronet = 1;
    public static final int ProviderTypeMitacRoadFacing = 2;
    public static final int ProviderTypeMitacDualFacing = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DataRangeTypeCustom, DataRangeTypeDay, DataRangeTypeWeek, DataRangeTypeMonth})
    public @interface DataRangeType {}
    public static final int DataRangeTypeCustom = 0;
    public static final int DataRangeTypeDay = 1;
    public static final int DataRangeTypeWeek = 2;
    public static final int DataRangeTypeMonth = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ScoreLevelTypeVeryPoor, ScoreLevelTypePoor, ScoreLevelTypeAverage, ScoreLevelTypeGood, ScoreLevelTypeExcellent})
    public @interface ScoreLevelType {}
    /**
     * Values rise with declaration order from 0 to 4, so a comparison such as level >=
     * ScoreLevelTypeGood (3) selects both Good and Excellent.
     */
    public static final int ScoreLevelTypeVeryPoor = 0;
    public static final int ScoreLevelTypePoor = 1;
    public static final int ScoreLevelTypeAverage = 2;
    public static final int ScoreLevelTypeGood = 3;
    public static final int ScoreLevelTypeExcellent = 4;

    /**
     * The fifteen event codes run from 1 to 15 with no gap; 0 is not listed, so an int field that
     * was never assigned matches none of these names.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({EventTypeHarshCornering, EventTypeHarshAcceleration, EventTypeHarshBraking, EventTypeLaneDrift, EventTypeTailgating, EventTypeSpeeding, EventTypeRollingStop, EventTypeDriverRecording, EventTypeDistractedDriving, EventTypeDvr, EventTypeFatiguedDriving, EventTypeDashcamUnplugged, EventTypeCollision, EventTypePhoneDistraction, EventTypeForwardCollisionWarning})
    public @interface EventType {}
    public static final int EventTypeHarshCornering = 1;
    public static final int EventTypeHarshAcceleration = 2;
    public static final int EventTypeHarshBraking = 3;
    public static final int EventTypeLaneDrift = 4;
    public static final int EventTypeTailgating = 5;
    public static final int EventTypeSpeeding = 6;
    public static final int EventTypeRollingStop = 7;
    public static final int EventTypeDriverRecording = 8;
    public static final int EventTypeDistractedDriving = 9;
    public static final int EventTypeDvr = 10;
    public static final int EventTypeFatiguedDriving = 11;
    public static final int EventTypeDashcamUnplugged = 12;
    public static final int EventTypeCollision = 13;
    public static final int EventTypePhoneDistraction = 14;
    public static final int EventTypeForwardCollisionWarning = 15;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SortDirectionTypeAscending, SortDirectionTypeDescending})
    public @interface SortDirectionType {}
    public static final int SortDirectionTypeAscending = 0;
    public static final int SortDirectionTypeDescending = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TripSortTypeStartedAt, TripSortTypeAsset, TripSortTypeDriver, TripSortTypeEventCount, TripSortTypeNone})
    public @interface TripSortType {}
    /**
     * StartedAt is 0 and None is 4, so an unassigned sort field selects StartedAt, not None.
     */
    public static final int TripSortTypeStartedAt = 0;
    public static final int TripSortTypeAsset = 1;
    public static final int TripSortTypeDriver = 2;
    public static final int TripSortTypeEventCount = 3;
    public static final int TripSortTypeNone = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TripStateTypeStarting, TripStateTypeInProgress, TripStateTypeCompleted, TripStateTypeInvalidDashcamConnection})
    public @interface TripStateType {}
    public static final int TripStateTypeStarting = 0;
    public static final int TripStateTypeInProgress = 1;
    public static final int TripStateTypeCompleted = 2;
    public static final int TripStateTypeInvalidDashcamConnection = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MountWarningTypeNone, MountWarningTypeInvalidMounting, MountWarningTypeBadMounting, MountWarningTypeRotateMounting})
    public @interface MountWarningType {}
    /**
     * None is 0, so an unassigned int field means no mounting warning.
     */
    public static final int MountWarningTypeNone = 0;
    public static final int MountWarningTypeInvalidMounting = 1;
    public static final int MountWarningTypeBadMounting = 2;
    public static final int MountWarningTypeRotateMounting = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SnapshotSourceTypeLM, SnapshotSourceTypeTelemetics})
    public @interface SnapshotSourceType {}
    public static final int SnapshotSourceTypeLM = 0;
    public static final int SnapshotSourceTypeTelemetics = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TripStartTypeManual, TripStartTypeAutomatic})
    public @interface TripStartType {}
    /**
     * Manual is 0, so an unassigned start type reads as Manual.
     */
    public static final int TripStartTypeManual = 0;
    public static final int TripStartTypeAutomatic = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TripStopTypeManual, TripStopTypeAutomatic, TripStopTypeConnectionLost, TripStopTypeConnectionError})
    public @interface TripStopType {}
    /**
     * Manual and Automatic take 0 and 1 and the two connection codes take 2 and 3, so value >=
     * TripStopTypeConnectionLost selects both connection cases.
     */
    public static final int TripStopTypeManual = 0;
    public static final int TripStopTypeAutomatic = 1;
    public static final int TripStopTypeConnectionLost = 2;
    public static final int TripStopTypeConnectionError = 3;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SyncMethodTypeBackGroundService, SyncMethodTypeManual, SyncMethodTypeWebHook})
    public @interface SyncMethodType {}
    public static final int SyncMethodTypeBackGroundService = 0;
    public static final int SyncMethodTypeManual = 1;
    public static final int SyncMethodTypeWebHook = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DutyTypeUndefined, DutyTypeLight, DutyTypeMedium, DutyTypeHeavy})
    public @interface DutyType {}
    /**
     * Undefined is 0, so an unassigned duty reads as Undefined, not Light.
     */
    public static final int DutyTypeUndefined = 0;
    public static final int DutyTypeLight = 1;
    public static final int DutyTypeMedium = 2;
    public static final int DutyTypeHeavy = 3;

    /**
     * NeedsReview is 0 and Default is 3, so an int review status that was never assigned reads as
     * NeedsReview, not Default.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ ReviewStatusTypeNeedsReview, ReviewStatusTypeCoached, ReviewStatusTypeDismissed, ReviewStatusTypeDefault, ReviewStatusTypeDriverRequestedReview})
    public @interface ReviewStatusType {}
    public static final int ReviewStatusTypeNeedsReview = 0;
    public static final int ReviewStatusTypeCoached = 1;
    public static final int ReviewStatusTypeDismissed = 2;
    public static final int ReviewStatusTypeDefault = 3;
    public static final int ReviewStatusTypeDriverRequestedReview = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ EventVideoTypeRoad, EventVideoTypeDriver, EventVideoTypePictureInPicture, EventVideoTypeSideBySide, EventVideoTypeSeparate, EventVideoTypeUnavailable })
    public @interface EventVideoType {}
    /**
     * The six codes run from 0 to 5, with Unavailable last at 5.
     */
    public static final int EventVideoTypeRoad = 0;
    public static final int EventVideoTypeDriver = 1;
    public static final int EventVideoTypePictureInPicture = 2;
    public static final int EventVideoTypeSideBySide = 3;
    public static final int EventVideoTypeSeparate = 4;
    public static final int EventVideoTypeUnavailable = 5;

    /**
     * Declaration order differs from value order: Unavailable is 4, while Requested and
     * RequestProcessing, declared after it, are 2 and 3. Sort or compare by value, not by the
     * order written here.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ VideoAvailabilityTypeNotRequested, VideoAvailabilityTypeAvailable, VideoAvailabilityTypeUnavailable, VideoAvailabilityTypeRequested, VideoAvailabilityTypeRequestProcessing })
    public @interface VideoAvailabilityType {}
    public static final int VideoAvailabilityTypeNotRequested = 0;
    public static final int VideoAvailabilityTypeAvailable = 1;
    public static final int VideoAvailabilityTypeUnavailable = 4;
    public static final int VideoAvailabilityTypeRequested = 2;
    public static final int VideoAvailabilityTypeRequestProcessing = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ VideoAvailabilitySourceTypeLM, VideoAvailabilitySourceTypeVision_FcWeb, VideoAvailabilitySourceTypeNotApplicable })
    public @interface VideoAvailabilitySourceType {}
    /**
     * NotApplicable is 2, the last value, so an unassigned int field holds 0, the first source.
     */
    public static final int VideoAvailabilitySourceTypeLM = 0;
    public static final int VideoAvailabilitySourceTypeVision_FcWeb = 1;
    public static final int VideoAvailabilitySourceTypeNotApplicable = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TripFailureReasonTypeUnknown, TripFailureReasonTypeCannotEnableWifi, TripFailureReasonTypeNoDashcamFound, TripFailureReasonTypeNoAssetAssociationFound, TripFailureReasonTypeDashcamConnectionTimeOut, TripFailureReasonTypeLocationServiceOff})
    public @interface TripFailureReasonType {}
    /**
     * Unknown is 0, so an unassigned failure reason reads as Unknown.
     */
    public static final int TripFailureReasonTypeUnknown = 0;
    public static final int TripFailureReasonTypeCannotEnableWifi = 1;
    public static final int TripFailureReasonTypeNoDashcamFound = 2;
    public static final int TripFailureReasonTypeNoAssetAssociationFound = 3;
    public static final int TripFailureReasonTypeDashcamConnectionTimeOut = 4;
    public static final int TripFailureReasonTypeLocationServiceOff = 5;


    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PlatformTypeAll, PlatformTypeAndroid, PlatformTypeiOS, PlatformTypeWeb })
    public @interface PlatformType {}
    /**
     * All is 0, so an unassigned platform reads as All rather than as a single platform.
     */
    public static final int PlatformTypeAll = 0;
    public static final int PlatformTypeAndroid = 1;
    public static final int PlatformTypeiOS = 2;
    public static final int PlatformTypeWeb = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ TripAssetAssignmentTypeSuccessful, TripAssetAssignmentTypeFailure, TripAssetAssignmentTypePending, TripAssetAssignmentTypeSkipped })
    public @interface TripAssetAssignmentType {}
    public static final int TripAssetAssignmentTypePending = 0;
    public static final int TripAssetAssignmentTypeSuccessful = 1;
    public static final int TripAssetAssignmentTypeFailure = 2;
    public static final int TripAssetAssignmentTypeSkipped = 3;

    /**
     * NotDocumented is 0, so an unassigned power status reads as not documented; these names carry
     * no group prefix and are reached as ApiConstants.PoweredOn and so on.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ PowerStatusNotDocumented, PoweredOn, PoweredOnWithoutIgnition, PoweredOff })
    public @interface DashcamPowerStatusType {}
    public static final int PowerStatusNotDocumented = 0;
    public static final int PoweredOn = 1;
    public static final int PoweredOnWithoutIgnition = 2;
    public static final int PoweredOff = 3;

    /**
     * Overheated and Overvoltage are the constants declared further down beside the dashcam status
     * values, equal to 3 and 4, so this group's values are 0, 1, 3 and 4, and 2 is not listed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ BatteryStatusNotDocumented, Good, Overheated, Overvoltage })
    public @interface DashcamBatteryStatusType {}
    public static final int BatteryStatusNotDocumented = 0;
    public static final int Good = 1;

    /**
     * Several names here share a value: Offline and Dissociated are 0, Associated and Active 1,
     * Parked and Cold 2, Idling and Overheated 3, and Unplugged, Provisioning and Overvoltage 4.
     * Once stored, the int alone does not say which name was meant, and a switch can carry only
     * one label per value because duplicate case constants do not compile.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ Offline, Associated, Dissociated, Active, Idling, Parked, Cold, Dead, Unknown,
            UnspecifiedFailure, Unplugged, Overheated, Provisioning, Overvoltage })
    public @interface DashcamStatusType {}
    public static final int Offline = 0;
    public static final int Associated = 1;
    public static final int Dissociated = 0;
    public static final int Active = 1;
    public static final int Idling = 3;
    public static final int Parked = 2;
    public static final int Cold = 2;
    public static final int Dead = 5;
    public static final int Unknown = 6;
    public static final int UnspecifiedFailure = 7;

    /**
     * Overheated and Overvoltage are also listed in DashcamBatteryStatusType, so changing either
     * value changes both groups.
     */
    public static final int Unplugged = 4;
    public static final int Overheated = 3;
    public static final int Provisioning = 4;
    public static final int Overvoltage = 4;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ DvrRequest, DvrVideoUpload, EdvrEvents })
    public @interface DashcamAssetHistoryOperationType {}
    /**
     * Codes start at 1, so 0 is not an operation in this group.
     */
    public static final int DvrRequest = 1;
    public static final int DvrVideoUpload = 2;
    public static final int EdvrEvents = 3;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ DashcamFunctionalityNotDocumented, DriverAssociation })
    public @interface DashcamFunctionalityType {}
    /**
     * Only 0 and 6 are listed; the values 1 to 5 belong to no name here.
     */
    public static final int DashcamFunctionalityNotDocumented = 0;
    public static final int DriverAssociation = 6;
}
