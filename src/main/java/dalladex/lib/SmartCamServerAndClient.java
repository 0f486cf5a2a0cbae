package dalladex.lib;

/**
 * The constants are version thresholds that gate newer requests; a feature is usable only when the
 * peer reports a version at or above its MINIMUM or START value.
 */
interface SmartCamServerAndClient {
    int SMARTCAM_PROVISIONING = 2000;
    int GET_SIM_DETAILS_START_VERSION = 2030;
    /**
     * This limit is separate from the other SmartCam thresholds; the values are not ordered by
     * feature.
     */
    int MINIMUM_API_VERSION_FOR_LIMITED_SMARTCAM_REQUEST = 2026;
    int MODIFY_APN_API_START_VERSION = 2032;
    int MINIMUM_CLIENT_API_VERSION = 21;
    int SMARTCAM_AND_SDK_API_VERSION = 2035;
    /**
     * This is a MAXIMUM value, so it marks an upper bound and is compared the opposite way from
     * the MINIMUM constants.
     */
    int MAXIMUM_VERSION_FOR_DELIMITED_PACKAGES_STRING = 262;
    int MINIMUM_API_VERSION_FOR_PACKAGES_PLAN_IN_CURR_STATUS = 2022;
    int MINIMUM_API_VERSION_FOR_COMPANION_REBOOT_AND_SDCARD_FORMAT = 2034;
    int MINIMUM_API_VERSION_FOR_DISCONNECT = 2032;
    /**
     * This is also an upper bound, so it is compared the opposite way from the MINIMUM constants.
     */
    int MAXIMUM_VERSION_TO_FORCE_INSTALL = 260;
    int MINIMUM_API_VERSION_FOR_DRIVER_LANGUAGE_SUPPORT = 2023;
    int MINIMUM_API_VERSION_FOR_DRIVER_LANGUAGE_SUPPORT_CRASH_FIX = 2033;
    /**
     * This shares its value with SMARTCAM_AND_SDK_API_VERSION; changing one does not change the
     * other.
     */
    int MINIMUM_API_VERSION_FOR_DRIVER_LANGUAGE_SUPPORT_CRASH_FIX2 = 2035;

    /**
     * Checks whether the other side is alive
     *
     * @param request
     * @return
     */
    CheckAlive.Response checkAlive(CheckAlive.Request request);

    /**
     * prepares the SDK to send relevant data after a trip to smartcam
     * @param request
     * @see DataTransfer.Response
     * @return
     */
    DataTransfer.Response dataTransfer(DataTransfer.Request request);

    /**
     * These methods carry the data pushed toward the client; the inherited checkAlive and
     * dataTransfer work in both directions.
     */
    interface ClientInterface extends SmartCamServerAndClient {

        SDCardFormatCallbackEvent.Response SDCardFormatCallbackEvent(SDCardFormatCallbackEvent.Request request);

        /**
         * Pushes info regarding the connected access point to client
         *
         * @param request
         */
        ConnectedAccessPoint.Response connectedAccessPoint(ConnectedAccessPoint.Request request);

        /**
         * Pushes the current status to client
         *
         * @param request
         */
        CurrentStatus.Response currentStatus(CurrentStatus.Request request);

        /**
         * Pushes the events to client
         *
         * @param request
         */
        PushEvents.Response pushEvents(PushEvents.Request request);
    }


    /**
     * These methods are the requests sent to the smartcam. Its constants are on a different scale
     * from some parent constants (310 and 350 versus 2029), so compare each only with the version
     * it was defined for.
     */
    interface ServerInterface extends SmartCamServerAndClient {
        int SMARTCAM_HTTPS_START_VERSION = 310;
        int HTTPS_AWS_CERTIFICATE_START_VERSION = 2029;
        /**
         * This is an alias, so it moves together with SMARTCAM_PROVISIONING if that value changes.
         */
        int SMARTCAM_START_MONITORINGV2 = SMARTCAM_PROVISIONING;
        int CLIENT_HTTPS_DYNAMIC_PORT_START_VERSION = 2029;
        int MINIMUM_VERSION_FOR_MASTER_CONFIGURATION = 350;

        /**
         * Establishes a connection between the smartcam and the sdk
         * Please use the {@link SmartCamConnectParameters} while sending the connect request
         *
         * @param smartcamRequest
         * @return
         */
        Connect.Response connect(Connect.Request smartcamRequest);

        /**
         * Closes the connection between the smartcam and the sdk
         * */
        Disconnect.Response disconnect(Disconnect.Request request);

        /**
         * Returns information regarding the smartcam
         * Response :
         *
         * <pre>
         *       {@code
         *                {
         *                   info {
         *                       uuid : // xxx smartcam uuid
         *                       serialNo : // smartcam serial no
         *                       model: // smartcam model
         *                       status {
         *                       }
         *                   }
         *                }
         *       }
         *   </pre>
         *
         * @param smartcamRequest
         * @return
         */
        Info.Response info(Info.Request smartcamRequest);

        /**
         * Resets the monitoring event id to 0
         *
         * @param smartcamRequest
         *                          // a empty response is received in case of successful response
         *
         * @return
         */
        @Deprecated
        StartMonitoring.Response startMonitoring(StartMonitoring.Request smartcamRequest);

        /**
         * Resets the monitoring event id to @@param resetFromEventId
         *
         * @param smartcamRequest
         *                          // a empty response is received in case of successful response
         *
         * @return
         */
        StartMonitoring2.Response startMonitoring2(StartMonitoring2.Request smartcamRequest);

        /**
         * Stops the monitoring.
         *
         * @param smartcamRequest
         *                          // a empty response is received in case of successful response
         *
         * @return
         */
        StopMonitoring.Response stopMonitoring(StopMonitoring.Request smartcamRequest);

        /**
         * Configures the data transfer
         *
         * @param smartcamRequest
         * @return
         */
        @Deprecated
        ConfigureDataTransfer.Response configureDataTransfer(ConfigureDataTransfer.Request smartcamRequest);

        /**
         *  sets a trip thats recently completed in this SDK to be sent to smartcam
         *  @deprecated use the syncData2 instead
         * @param smartcamRequest
         * // a empty response is received in case of successful response
         * @return
         */
        SyncData.Response syncData(SyncData.Request smartcamRequest);

        /**
         * Sets a trip thats recently completed in this SDK to be sent to the SMARTCAM
         *
         * @param smartcamRequest
         * @return
         */
        SyncData2.Response syncData2(SyncData2.Request smartcamRequest);

        /**
         *  Changes the volume of the smartcam
         * @param smartcamRequest
         * // a empty response is received in case of successful response
         * @return
         */
        @Deprecated
        ChangeVolume.Response changeVolume(ChangeVolume.Request smartcamRequest);

        /**
         * Uploads an APK stored in the companion app to the smartcam and kicks off an install
         *
         * @param smartcamRequest
         * @return
         */
        InstallAPK.Response installAPK(InstallAPK.Request smartcamRequest);

        /**
         * Captures an image with the given timestamp
         *
         * @param smartcamRequest
         * @return
         */
        CaptureImage.Response captureImage(CaptureImage.Request smartcamRequest);

        /**
         * Captures a video from the current timestamp
         *
         * @param smartcamRequest
         * @return
         */
        CaptureVideo2.Response captureVideo2(CaptureVideo2.Request smartcamRequest);

        /**
         * Starts a video generation at the given timestamp
         *
         * @param smartcamRequest
         * @return
         */
        GenerateVideo.Response generateVideo(GenerateVideo.Request smartcamRequest);

        /**
         * Turns the IR LED on or off or in auto mode
         *
         * @param smartcamRequest
         * @return
         */
        @Deprecated
        SwitchIRLED.Response switchIRLED(SwitchIRLED.Request smartcamRequest);

        /**
         * Sends the updated phone gps information to the smartcam
         *
         * @param smartcamRequest
         * @return
         */
        UpdateGPS.Response updateGPS(UpdateGPS.Request smartcamRequest);


        /***
         * Sets up the APN(Access Point Names) for use by the smartcam
         *
         * @param smartcamRequest
         * @return
         */
        ModifyAPN.Response modifyAPN(ModifyAPN.Request smartcamRequest);


        /**
         * This is a synchronous call to the smartcam which retrieves SIM details
         *
         * @param smartcamRequest
         * @return response which has the SIM details of the smartcam.
         */
        GetSIMDetails.Response getSIMDetails(GetSIMDetails.Request smartcamRequest);

        /**
         * Sends an update vehicle event configuration to the smartcam.
         * <p>
         * Response :
         * <pre>
         *     {@code
         *          {
         *              error_code: // an error code
         *              error_msg : // any error message
         *          }
         * }
         * </pre>
         *
         * @param smartcamRequest {@link UpdateVehicleConfiguration.Request} sent to the smartcam
         * @return Response params received
         * @deprecated
         */
        @Deprecated
        UpdateVehicleConfiguration.Response updateVehicleConfiguration(UpdateVehicleConfiguration.Request smartcamRequest);

        /**
         * Sends an update device configuration to the smartcam.
         * <p>
         * Response :
         * <pre>
         *     {@code
         *          {
         *              error_code: // an error code
         *              error_msg : // any error message
         *          }
         * }
         * </pre>
         *
         * @param smartcamRequest {@link UpdateDeviceConfiguration.Request} sent to the smartcam
         * @return Response params received
         * @deprecated use {@link UpdateDeviceConfiguration2.Response} instead
         */
        @Deprecated
        UpdateDeviceConfiguration.Response updateDeviceConfiguration(UpdateDeviceConfiguration.Request smartcamRequest);

        /**
         * Sends an update device configuration to the smartcam.
         * <p>
         * Response :
         * <pre>
         *     {@code
         *          {
         *              error_code: // an error code
         *              error_msg : // any error message
         *          }
         * }
         * </pre>
         *
         * @param smartcamRequest {@link UpdateDeviceConfiguration2.Request} sent to the smartcam
         * @return Response params received
         */
        UpdateDeviceConfiguration2.Response updateDeviceConfiguration2(UpdateDeviceConfiguration2.Request smartcamRequest);


        /**
         * Sends the updated driver information to the smartcam
         *
         * @param smartcamRequest
         * @return
         */
        UpdateDriver.Response updateDriver(UpdateDriver.Request smartcamRequest);


        /***
         * update the audio alerts configuration in the smartcam
         *
         * @param smartcamRequest
         * @return
         */
        @Deprecated
        UpdateAudioAlertsConfiguration.Response updateAudioAlertsConfiguration(UpdateAudioAlertsConfiguration.Request smartcamRequest);

        /**
         * A Master Configuration Response from QMDS is sent as is to the Smartcam
         *
         * @param smartcamRequest
         * @return
         */
        @Deprecated
        UpdateMasterTripParameters.Response updateMasterTripParameters(UpdateMasterTripParameters.Request smartcamRequest);

        /**
         * Formats the smartcam's internal SDCard
         *
         * @param request
         * @return
         */
        FormatSDCard.Response formatSDCard(FormatSDCard.Request request);

        /**
         * Reboots the smartcam
         *
         * @param request
         * @return
         */
        Reboot.Response reboot(Reboot.Request request);


        /**RefreshConfiguration
         * Refreshes SC asset/driver configuration based on the given parameters.
         *
         * @param refreshConfig refreshConfiguration request
         * @return Response
         */
        RefreshAssetConfig.Response refreshAssetConfig(RefreshAssetConfig.Request refreshConfig);

        /** UpdateDriverLanguage
         * Updates driver language based on the given parameters.
         * @param updateDriverLanguage update driver language request
         * @return Response
         */
        UpdateDriverLanguage.Response updateDriverLanguage(UpdateDriverLanguage.Request updateDriverLanguage);

        /**
         * These two have no doc comment; their behavior is fixed by the request and response
         * types.
         */
        PendingDataToTransfer.Response pendingDataToTransfer(PendingDataToTransfer.Request request);
        PendingDVRRequests.Response pendingDVRRequests(PendingDVRRequests.Request request);
    }
}
