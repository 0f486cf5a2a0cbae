/*
 * Maps the app's data-bound layouts to the binding classes that wrap them, for the androidx data
 * binding runtime. A layout resource id is first turned into a dense local number from 1 to 69 by
 * INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder splits that range into two blocks and hands off to one
 * of two switch methods, which check the root view's tag string before constructing the matching
 * BindingImpl. getLayoutId runs the other way, from a tag string back to a resource id, and
 * convertBrIdToString turns a numeric property id into its name. The tables are filled in static
 * initializers, the shown methods only read them afterwards, and collectDependencies names the one
 * further mapper this one relies on.
 */
package com.gallania.vision;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gallania.vision.databinding.ActivityDashboardBindingImpl;
import com.gallania.vision.databinding.ActivityLoginBindingImpl;
import com.gallania.vision.databinding.ComponentCardHomeCameraConnectionModeBindingImpl;
import com.gallania.vision.databinding.ComponentCardHomeLocationServicesBindingImpl;
import com.gallania.vision.databinding.ComponentCardHomeNetworkAutoSwitchBindingImpl;
import com.gallania.vision.databinding.ComponentCardHomePermissionsBindingImpl;
import com.gallania.vision.databinding.ComponentCardHomePermissionsForegroundLocationBindingImpl;
import com.gallania.vision.databinding.ComponentCardHomePermissionsPhysicalActivityBindingImpl;
import com.gallania.vision.databinding.ComponentCardHomePermissionsStorageBindingImpl;
import com.gallania.vision.databinding.ComponentCardHomeScoreBindingImpl;
import com.gallania.vision.databinding.ComponentCardHomeTripBindingImpl;
import com.gallania.vision.databinding.ComponentCardHomeUpgradeBindingImpl;
import com.gallania.vision.databinding.ComponentEventIconBindingImpl;
import com.gallania.vision.databinding.ComponentEventThumbnailBindingImpl;
import com.gallania.vision.databinding.ComponentPopupHomePermissionsBackgroundLocationBindingImpl;
import com.gallania.vision.databinding.ComponentPopupHomePermissionsForegroundLocationBindingImpl;
import com.gallania.vision.databinding.ComponentPopupHomePermissionsPhysicalActivityBindingImpl;
import com.gallania.vision.databinding.ComponentPopupHomePermissionsStorageBindingImpl;
import com.gallania.vision.databinding.ComponentScoreCardBindingImpl;
import com.gallania.vision.databinding.ComponentToolbarBindingImpl;
import com.gallania.vision.databinding.ComponentToolbarDateBindingImpl;
import com.gallania.vision.databinding.ComponentTripSummaryBindingImpl;
import com.gallania.vision.databinding.ComponentUserButtonBindingImpl;
import com.gallania.vision.databinding.ComponentVideoPlayerBindingImpl;
import com.gallania.vision.databinding.FragmentAssetsCameraDetailsBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardAssetListItemBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardAssetListLabelItemBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardAssetsBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardDrivingConnectionBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardDrivingProgressBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardDrivingProgressConnectingBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardDrivingProgressRecordingBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardDrivingProgressWorkingBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardHomeBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardLeaderBoardBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardNetworkAutoSwitchBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardNfcNotificationBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardScorecardBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsAboutBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsBetaFeedbackBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsChangePasswordBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsEulaBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsHelpFeedbackBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsHelpFeedbackItemBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsLogoutBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsPreferencesBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsSendFeedbackBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardSettingsTutorialsBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardTripBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardTripsBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardTripsFooterBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardTripsHeaderBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardTripsItemBindingImpl;
import com.gallania.vision.databinding.FragmentDashboardTripsSplitBindingImpl;
import com.gallania.vision.databinding.FragmentForcedUpgradeBindingImpl;
import com.gallania.vision.databinding.FragmentLoginBackgroundLocationPermissionBindingImpl;
import com.gallania.vision.databinding.FragmentLoginBindingImpl;
import com.gallania.vision.databinding.FragmentLoginEulaBindingImpl;
import com.gallania.vision.databinding.FragmentLoginFleetBannerBindingImpl;
import com.gallania.vision.databinding.FragmentLoginForegroundLocationPermissionBindingImpl;
import com.gallania.vision.databinding.FragmentLoginPasswordRecoveryBindingImpl;
import com.gallania.vision.databinding.FragmentLoginPermissionsBindingImpl;
import com.gallania.vision.databinding.FragmentLoginSelectClientBindingImpl;
import com.gallania.vision.databinding.FragmentLoginSelectClientItemBindingImpl;
import com.gallania.vision.databinding.FragmentLoginSelectEnvironmentBindingImpl;
import com.gallania.vision.databinding.FragmentLoginSelectEnvironmentItemBindingImpl;
import com.gallania.vision.databinding.FragmentLoginSelectRegionBindingImpl;
import com.gallania.vision.databinding.FragmentLoginUnlockBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper and overrides five of its methods: two getDataBinder
 * overloads, getLayoutId, convertBrIdToString and collectDependencies. It holds no instance
 * fields, so every instance behaves the same and all lookup data lives in static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 69 with no gaps and no zero. Zero is left free because
   * SparseIntArray.get returns 0 for a missing key, so getDataBinder reads 0 as a layout this
   * mapper does not know. The numbers also decide which switch method handles a layout, so
   * renumbering one means moving its case as well.
   */
  private static final int LAYOUT_ACTIVITYDASHBOARD = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_COMPONENTCARDHOMECAMERACONNECTIONMODE = 3;

  private static final int LAYOUT_COMPONENTCARDHOMELOCATIONSERVICES = 4;

  private static final int LAYOUT_COMPONENTCARDHOMENETWORKAUTOSWITCH = 5;

  private static final int LAYOUT_COMPONENTCARDHOMEPERMISSIONS = 6;

  private static final int LAYOUT_COMPONENTCARDHOMEPERMISSIONSFOREGROUNDLOCATION = 7;

  private static final int LAYOUT_COMPONENTCARDHOMEPERMISSIONSPHYSICALACTIVITY = 8;

  private static final int LAYOUT_COMPONENTCARDHOMEPERMISSIONSSTORAGE = 9;

  private static final int LAYOUT_COMPONENTCARDHOMESCORE = 10;

  private static final int LAYOUT_COMPONENTCARDHOMETRIP = 11;

  private static final int LAYOUT_COMPONENTCARDHOMEUPGRADE = 12;

  private static final int LAYOUT_COMPONENTEVENTICON = 13;

  private static final int LAYOUT_COMPONENTEVENTTHUMBNAIL = 14;

  /**
   * The popup permission layouts, 15 to 18, are numbered apart from the card permission layouts, 6
   * to 9, and each has its own case and tag.
   */
  private static final int LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSBACKGROUNDLOCATION = 15;

  private static final int LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSFOREGROUNDLOCATION = 16;

  private static final int LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSPHYSICALACTIVITY = 17;

  private static final int LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSSTORAGE = 18;

  private static final int LAYOUT_COMPONENTSCORECARD = 19;

  private static final int LAYOUT_COMPONENTTOOLBAR = 20;

  private static final int LAYOUT_COMPONENTTOOLBARDATE = 21;

  private static final int LAYOUT_COMPONENTTRIPSUMMARY = 22;

  private static final int LAYOUT_COMPONENTUSERBUTTON = 23;

  private static final int LAYOUT_COMPONENTVIDEOPLAYER = 24;

  private static final int LAYOUT_FRAGMENTASSETSCAMERADETAILS = 25;

  private static final int LAYOUT_FRAGMENTDASHBOARDASSETLISTITEM = 26;

  private static final int LAYOUT_FRAGMENTDASHBOARDASSETLISTLABELITEM = 27;

  private static final int LAYOUT_FRAGMENTDASHBOARDASSETS = 28;

  private static final int LAYOUT_FRAGMENTDASHBOARDDRIVINGCONNECTION = 29;

  private static final int LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESS = 30;

  private static final int LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESSCONNECTING = 31;

  private static final int LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESSRECORDING = 32;

  private static final int LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESSWORKING = 33;

  private static final int LAYOUT_FRAGMENTDASHBOARDHOME = 34;

  private static final int LAYOUT_FRAGMENTDASHBOARDLEADERBOARD = 35;

  private static final int LAYOUT_FRAGMENTDASHBOARDNETWORKAUTOSWITCH = 36;

  private static final int LAYOUT_FRAGMENTDASHBOARDNFCNOTIFICATION = 37;

  private static final int LAYOUT_FRAGMENTDASHBOARDSCORECARD = 38;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGS = 39;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGSABOUT = 40;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGSBETAFEEDBACK = 41;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGSCHANGEPASSWORD = 42;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGSEULA = 43;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGSHELPFEEDBACK = 44;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGSHELPFEEDBACKITEM = 45;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGSLOGOUT = 46;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGSPREFERENCES = 47;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGSSENDFEEDBACK = 48;

  private static final int LAYOUT_FRAGMENTDASHBOARDSETTINGSTUTORIALS = 49;

  /**
   * 50 is the last number of the first block: (50 - 1) / 50 = 0, so LAYOUT_FRAGMENTDASHBOARDTRIP
   * is handled in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTDASHBOARDTRIP = 50;

  /**
   * 51 starts the second block: (51 - 1) / 50 = 1, so this constant and every later one must have
   * its case in internalGetViewDataBinding1, not in the first switch.
   */
  private static final int LAYOUT_FRAGMENTDASHBOARDTRIPS = 51;

  private static final int LAYOUT_FRAGMENTDASHBOARDTRIPSFOOTER = 52;

  private static final int LAYOUT_FRAGMENTDASHBOARDTRIPSHEADER = 53;

  private static final int LAYOUT_FRAGMENTDASHBOARDTRIPSITEM = 54;

  private static final int LAYOUT_FRAGMENTDASHBOARDTRIPSSPLIT = 55;

  private static final int LAYOUT_FRAGMENTFORCEDUPGRADE = 56;

  private static final int LAYOUT_FRAGMENTLOGIN = 57;

  private static final int LAYOUT_FRAGMENTLOGINBACKGROUNDLOCATIONPERMISSION = 58;

  private static final int LAYOUT_FRAGMENTLOGINEULA = 59;

  private static final int LAYOUT_FRAGMENTLOGINFLEETBANNER = 60;

  private static final int LAYOUT_FRAGMENTLOGINFOREGROUNDLOCATIONPERMISSION = 61;

  private static final int LAYOUT_FRAGMENTLOGINPASSWORDRECOVERY = 62;

  private static final int LAYOUT_FRAGMENTLOGINPERMISSIONS = 63;

  private static final int LAYOUT_FRAGMENTLOGINSELECTCLIENT = 64;

  private static final int LAYOUT_FRAGMENTLOGINSELECTCLIENTITEM = 65;

  private static final int LAYOUT_FRAGMENTLOGINSELECTENVIRONMENT = 66;

  private static final int LAYOUT_FRAGMENTLOGINSELECTENVIRONMENTITEM = 67;

  private static final int LAYOUT_FRAGMENTLOGINSELECTREGION = 68;

  /**
   * 69 is the highest number and also the count of layouts, matching the capacity of both layout
   * tables. A new layout would take 70, which still falls in block 1 because 69 / 50 = 1. Number
   * 101 would give block 2, which the switch in getDataBinder has no case for, so that layout
   * would quietly yield null.
   */
  private static final int LAYOUT_FRAGMENTLOGINUNLOCK = 69;

  /**
   * Keyed by layout resource id, with the local number above as value. The initial capacity of 69
   * matches the number of puts, so filling it needs no array growth. SparseIntArray keeps its keys
   * sorted and finds them by binary search, so the order of the puts below has no effect on
   * lookups.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(69);

  static {
    // Runs once when the class is initialized, before any getDataBinder call can read the table.
    // Each resource id should appear only once, because a second put with the same key overwrites
    // the first value instead of adding an entry. A layout left out here makes getDataBinder
    // return null for it, even if a case exists in a switch below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dashboard, LAYOUT_ACTIVITYDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_home_camera_connection_mode, LAYOUT_COMPONENTCARDHOMECAMERACONNECTIONMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_home_location_services, LAYOUT_COMPONENTCARDHOMELOCATIONSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_home_network_auto_switch, LAYOUT_COMPONENTCARDHOMENETWORKAUTOSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_home_permissions, LAYOUT_COMPONENTCARDHOMEPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_home_permissions_foreground_location, LAYOUT_COMPONENTCARDHOMEPERMISSIONSFOREGROUNDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_home_permissions_physical_activity, LAYOUT_COMPONENTCARDHOMEPERMISSIONSPHYSICALACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_home_permissions_storage, LAYOUT_COMPONENTCARDHOMEPERMISSIONSSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_home_score, LAYOUT_COMPONENTCARDHOMESCORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_home_trip, LAYOUT_COMPONENTCARDHOMETRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_card_home_upgrade, LAYOUT_COMPONENTCARDHOMEUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_event_icon, LAYOUT_COMPONENTEVENTICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_event_thumbnail, LAYOUT_COMPONENTEVENTTHUMBNAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_popup_home_permissions_background_location, LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSBACKGROUNDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_popup_home_permissions_foreground_location, LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSFOREGROUNDLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_popup_home_permissions_physical_activity, LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSPHYSICALACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_popup_home_permissions_storage, LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_score_card, LAYOUT_COMPONENTSCORECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_toolbar, LAYOUT_COMPONENTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_toolbar_date, LAYOUT_COMPONENTTOOLBARDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_trip_summary, LAYOUT_COMPONENTTRIPSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_user_button, LAYOUT_COMPONENTUSERBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.component_video_player, LAYOUT_COMPONENTVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assets_camera_details, LAYOUT_FRAGMENTASSETSCAMERADETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_asset_list_item, LAYOUT_FRAGMENTDASHBOARDASSETLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_asset_list_label_item, LAYOUT_FRAGMENTDASHBOARDASSETLISTLABELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_assets, LAYOUT_FRAGMENTDASHBOARDASSETS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_driving_connection, LAYOUT_FRAGMENTDASHBOARDDRIVINGCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_driving_progress, LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_driving_progress_connecting, LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESSCONNECTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_driving_progress_recording, LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESSRECORDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_driving_progress_working, LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESSWORKING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_home, LAYOUT_FRAGMENTDASHBOARDHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_leader_board, LAYOUT_FRAGMENTDASHBOARDLEADERBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_network_auto_switch, LAYOUT_FRAGMENTDASHBOARDNETWORKAUTOSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_nfc_notification, LAYOUT_FRAGMENTDASHBOARDNFCNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_scorecard, LAYOUT_FRAGMENTDASHBOARDSCORECARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings, LAYOUT_FRAGMENTDASHBOARDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings_about, LAYOUT_FRAGMENTDASHBOARDSETTINGSABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings_beta_feedback, LAYOUT_FRAGMENTDASHBOARDSETTINGSBETAFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings_change_password, LAYOUT_FRAGMENTDASHBOARDSETTINGSCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings_eula, LAYOUT_FRAGMENTDASHBOARDSETTINGSEULA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings_help_feedback, LAYOUT_FRAGMENTDASHBOARDSETTINGSHELPFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings_help_feedback_item, LAYOUT_FRAGMENTDASHBOARDSETTINGSHELPFEEDBACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings_logout, LAYOUT_FRAGMENTDASHBOARDSETTINGSLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings_preferences, LAYOUT_FRAGMENTDASHBOARDSETTINGSPREFERENCES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings_send_feedback, LAYOUT_FRAGMENTDASHBOARDSETTINGSSENDFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_settings_tutorials, LAYOUT_FRAGMENTDASHBOARDSETTINGSTUTORIALS);
    // This entry, number 50, and the next one, number 51, sit on either side of the block boundary
    // used by getDataBinder, so they are handled by different switch methods.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_trip, LAYOUT_FRAGMENTDASHBOARDTRIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_trips, LAYOUT_FRAGMENTDASHBOARDTRIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_trips_footer, LAYOUT_FRAGMENTDASHBOARDTRIPSFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_trips_header, LAYOUT_FRAGMENTDASHBOARDTRIPSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_trips_item, LAYOUT_FRAGMENTDASHBOARDTRIPSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard_trips_split, LAYOUT_FRAGMENTDASHBOARDTRIPSSPLIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forced_upgrade, LAYOUT_FRAGMENTFORCEDUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_background_location_permission, LAYOUT_FRAGMENTLOGINBACKGROUNDLOCATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_eula, LAYOUT_FRAGMENTLOGINEULA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_fleet_banner, LAYOUT_FRAGMENTLOGINFLEETBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_foreground_location_permission, LAYOUT_FRAGMENTLOGINFOREGROUNDLOCATIONPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_password_recovery, LAYOUT_FRAGMENTLOGINPASSWORDRECOVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_permissions, LAYOUT_FRAGMENTLOGINPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_select_client, LAYOUT_FRAGMENTLOGINSELECTCLIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_select_client_item, LAYOUT_FRAGMENTLOGINSELECTCLIENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_select_environment, LAYOUT_FRAGMENTLOGINSELECTENVIRONMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_select_environment_item, LAYOUT_FRAGMENTLOGINSELECTENVIRONMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_select_region, LAYOUT_FRAGMENTLOGINSELECTREGION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_unlock, LAYOUT_FRAGMENTLOGINUNLOCK);
  }

  /**
   * Builds the binding for a single inflated root view. The steps are: resource id to local
   * number, a null-tag check, a choice of block, then a tag-checked constructor call in one of the
   * two switch methods. Null comes back only when the resource id is not in
   * INTERNAL_LAYOUT_ID_LOOKUP or the block has no method. A known layout with a missing or wrong
   * tag throws instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get with one argument falls back to 0, so an id from outside this module,
    // such as one handled by the dependency mapper, gives 0 rather than an exception.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The > 0 guard depends on the constants starting at 1; a layout numbered 0 would be treated
    // as unknown and get null.
    if(localizedLayoutId > 0) {
      // The tag is read once here and passed down, so the switch methods compare the same object
      // that the null check saw.
      final Object tag = view.getTag();
      // A null tag throws a plain RuntimeException before any block is chosen, so every known
      // layout shares this one error. A non-null tag with the wrong value is instead reported per
      // layout by an IllegalArgumentException further down.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled in blocks of 50 per method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked examples of the block formula: fragment_login is 57, and (57 - 1) / 50 = 1, so case
      // 1. activity_dashboard is 1, and (1 - 1) / 50 = 0, so case 0. fragment_dashboard_trip is
      // 50, and 49 / 50 = 0, still case 0. Integer division truncates, so the range 1 to 69 only
      // ever yields 0 or 1.
      switch(methodIndex) {
        // Covers local numbers 1 through 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Covers local numbers 51 through 69; later numbers up to 100 would also be sent here.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for unknown resource ids and for any block index without a case. Neither switch
    // method returns null for a number it has a case for, since each case either returns or
    // throws.
    return null;
  }

  /**
   * Handles local numbers 1 to 50, with one case per constant. Every case has the same shape:
   * compare the exact tag string, then either construct that layout's binding from the given
   * component and view, or throw an IllegalArgumentException that names the layout and shows the
   * tag it received.
   */
  private  ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Switching on the local number means the case labels are the private constants declared
    // above, so the resource ids themselves are needed only in the lookup table.
    switch(localizedLayoutId) {
      case  LAYOUT_ACTIVITYDASHBOARD: {
        // The literal is placed first in the equals call, so a tag of any type is compared without
        // a ClassCastException; an Integer or other non-String tag just fails the match and falls
        // through to the throw. Only the _0 form of the tag is accepted, and any other suffix on
        // the same layout name is rejected.
        if ("layout/activity_dashboard_0".equals(tag)) {
          // The binding is built straight from the view passed in, and nothing is inflated here.
          // The tag check is the only evidence this method has that the view really came from that
          // layout.
          return new ActivityDashboardBindingImpl(component, view);
        }
        // The message puts the layout name beside the received tag. For example, a view tagged
        // layout/activity_login_0 passed under the dashboard's resource id yields "The tag for
        // activity_dashboard is invalid. Received: layout/activity_login_0".
        throw new IllegalArgumentException("The tag for activity_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      // The cases differ only in layout name, tag literal and binding class. When adding a layout,
      // change all three together with the matching entries in INTERNAL_LAYOUT_ID_LOOKUP and
      // InnerLayoutIdLookup.
      case  LAYOUT_COMPONENTCARDHOMECAMERACONNECTIONMODE: {
        if ("layout/component_card_home_camera_connection_mode_0".equals(tag)) {
          return new ComponentCardHomeCameraConnectionModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_card_home_camera_connection_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTCARDHOMELOCATIONSERVICES: {
        if ("layout/component_card_home_location_services_0".equals(tag)) {
          return new ComponentCardHomeLocationServicesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_card_home_location_services is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTCARDHOMENETWORKAUTOSWITCH: {
        if ("layout/component_card_home_network_auto_switch_0".equals(tag)) {
          return new ComponentCardHomeNetworkAutoSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_card_home_network_auto_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTCARDHOMEPERMISSIONS: {
        if ("layout/component_card_home_permissions_0".equals(tag)) {
          return new ComponentCardHomePermissionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_card_home_permissions is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTCARDHOMEPERMISSIONSFOREGROUNDLOCATION: {
        if ("layout/component_card_home_permissions_foreground_location_0".equals(tag)) {
          return new ComponentCardHomePermissionsForegroundLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_card_home_permissions_foreground_location is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTCARDHOMEPERMISSIONSPHYSICALACTIVITY: {
        if ("layout/component_card_home_permissions_physical_activity_0".equals(tag)) {
          return new ComponentCardHomePermissionsPhysicalActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_card_home_permissions_physical_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTCARDHOMEPERMISSIONSSTORAGE: {
        if ("layout/component_card_home_permissions_storage_0".equals(tag)) {
          return new ComponentCardHomePermissionsStorageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_card_home_permissions_storage is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTCARDHOMESCORE: {
        if ("layout/component_card_home_score_0".equals(tag)) {
          return new ComponentCardHomeScoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_card_home_score is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTCARDHOMETRIP: {
        if ("layout/component_card_home_trip_0".equals(tag)) {
          return new ComponentCardHomeTripBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_card_home_trip is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTCARDHOMEUPGRADE: {
        if ("layout/component_card_home_upgrade_0".equals(tag)) {
          return new ComponentCardHomeUpgradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_card_home_upgrade is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTEVENTICON: {
        if ("layout/component_event_icon_0".equals(tag)) {
          return new ComponentEventIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_event_icon is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTEVENTTHUMBNAIL: {
        if ("layout/component_event_thumbnail_0".equals(tag)) {
          return new ComponentEventThumbnailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_event_thumbnail is invalid. Received: " + tag);
      }
      // The popup permission layouts have tags and binding classes that differ from the card
      // permission layouts above, so a popup view passed under a card resource id fails the tag
      // check and throws.
      case  LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSBACKGROUNDLOCATION: {
        if ("layout/component_popup_home_permissions_background_location_0".equals(tag)) {
          return new ComponentPopupHomePermissionsBackgroundLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_popup_home_permissions_background_location is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSFOREGROUNDLOCATION: {
        if ("layout/component_popup_home_permissions_foreground_location_0".equals(tag)) {
          return new ComponentPopupHomePermissionsForegroundLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_popup_home_permissions_foreground_location is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSPHYSICALACTIVITY: {
        if ("layout/component_popup_home_permissions_physical_activity_0".equals(tag)) {
          return new ComponentPopupHomePermissionsPhysicalActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_popup_home_permissions_physical_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTPOPUPHOMEPERMISSIONSSTORAGE: {
        if ("layout/component_popup_home_permissions_storage_0".equals(tag)) {
          return new ComponentPopupHomePermissionsStorageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_popup_home_permissions_storage is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTSCORECARD: {
        if ("layout/component_score_card_0".equals(tag)) {
          return new ComponentScoreCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_score_card is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTTOOLBAR: {
        if ("layout/component_toolbar_0".equals(tag)) {
          return new ComponentToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_toolbar is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTTOOLBARDATE: {
        if ("layout/component_toolbar_date_0".equals(tag)) {
          return new ComponentToolbarDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_toolbar_date is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTTRIPSUMMARY: {
        if ("layout/component_trip_summary_0".equals(tag)) {
          return new ComponentTripSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_trip_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTUSERBUTTON: {
        if ("layout/component_user_button_0".equals(tag)) {
          return new ComponentUserButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_user_button is invalid. Received: " + tag);
      }
      case  LAYOUT_COMPONENTVIDEOPLAYER: {
        if ("layout/component_video_player_0".equals(tag)) {
          return new ComponentVideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for component_video_player is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTASSETSCAMERADETAILS: {
        if ("layout/fragment_assets_camera_details_0".equals(tag)) {
          return new FragmentAssetsCameraDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_assets_camera_details is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDASSETLISTITEM: {
        if ("layout/fragment_dashboard_asset_list_item_0".equals(tag)) {
          return new FragmentDashboardAssetListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_asset_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDASSETLISTLABELITEM: {
        if ("layout/fragment_dashboard_asset_list_label_item_0".equals(tag)) {
          return new FragmentDashboardAssetListLabelItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_asset_list_label_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDASSETS: {
        if ("layout/fragment_dashboard_assets_0".equals(tag)) {
          return new FragmentDashboardAssetsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_assets is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDDRIVINGCONNECTION: {
        if ("layout/fragment_dashboard_driving_connection_0".equals(tag)) {
          return new FragmentDashboardDrivingConnectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_driving_connection is invalid. Received: " + tag);
      }
      // The four driving progress layouts, numbers 30 to 33, each need their own tag. Because
      // equals compares the whole string, the base layout's tag does not match the connecting,
      // recording or working variants.
      case  LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESS: {
        if ("layout/fragment_dashboard_driving_progress_0".equals(tag)) {
          return new FragmentDashboardDrivingProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_driving_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESSCONNECTING: {
        if ("layout/fragment_dashboard_driving_progress_connecting_0".equals(tag)) {
          return new FragmentDashboardDrivingProgressConnectingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_driving_progress_connecting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESSRECORDING: {
        if ("layout/fragment_dashboard_driving_progress_recording_0".equals(tag)) {
          return new FragmentDashboardDrivingProgressRecordingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_driving_progress_recording is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDDRIVINGPROGRESSWORKING: {
        if ("layout/fragment_dashboard_driving_progress_working_0".equals(tag)) {
          return new FragmentDashboardDrivingProgressWorkingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_driving_progress_working is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDHOME: {
        if ("layout/fragment_dashboard_home_0".equals(tag)) {
          return new FragmentDashboardHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDLEADERBOARD: {
        if ("layout/fragment_dashboard_leader_board_0".equals(tag)) {
          return new FragmentDashboardLeaderBoardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_leader_board is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDNETWORKAUTOSWITCH: {
        if ("layout/fragment_dashboard_network_auto_switch_0".equals(tag)) {
          return new FragmentDashboardNetworkAutoSwitchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_network_auto_switch is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDNFCNOTIFICATION: {
        if ("layout/fragment_dashboard_nfc_notification_0".equals(tag)) {
          return new FragmentDashboardNfcNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_nfc_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSCORECARD: {
        if ("layout/fragment_dashboard_scorecard_0".equals(tag)) {
          return new FragmentDashboardScorecardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_scorecard is invalid. Received: " + tag);
      }
      // Settings layouts take numbers 39 to 49. Each is matched by its full tag, so nested names
      // such as help_feedback and help_feedback_item stay distinct.
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGS: {
        if ("layout/fragment_dashboard_settings_0".equals(tag)) {
          return new FragmentDashboardSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGSABOUT: {
        if ("layout/fragment_dashboard_settings_about_0".equals(tag)) {
          return new FragmentDashboardSettingsAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings_about is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGSBETAFEEDBACK: {
        if ("layout/fragment_dashboard_settings_beta_feedback_0".equals(tag)) {
          return new FragmentDashboardSettingsBetaFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings_beta_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGSCHANGEPASSWORD: {
        if ("layout/fragment_dashboard_settings_change_password_0".equals(tag)) {
          return new FragmentDashboardSettingsChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGSEULA: {
        if ("layout/fragment_dashboard_settings_eula_0".equals(tag)) {
          return new FragmentDashboardSettingsEulaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings_eula is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGSHELPFEEDBACK: {
        if ("layout/fragment_dashboard_settings_help_feedback_0".equals(tag)) {
          return new FragmentDashboardSettingsHelpFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings_help_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGSHELPFEEDBACKITEM: {
        if ("layout/fragment_dashboard_settings_help_feedback_item_0".equals(tag)) {
          return new FragmentDashboardSettingsHelpFeedbackItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings_help_feedback_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGSLOGOUT: {
        if ("layout/fragment_dashboard_settings_logout_0".equals(tag)) {
          return new FragmentDashboardSettingsLogoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings_logout is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGSPREFERENCES: {
        if ("layout/fragment_dashboard_settings_preferences_0".equals(tag)) {
          return new FragmentDashboardSettingsPreferencesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings_preferences is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGSSENDFEEDBACK: {
        if ("layout/fragment_dashboard_settings_send_feedback_0".equals(tag)) {
          return new FragmentDashboardSettingsSendFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings_send_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDSETTINGSTUTORIALS: {
        if ("layout/fragment_dashboard_settings_tutorials_0".equals(tag)) {
          return new FragmentDashboardSettingsTutorialsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_settings_tutorials is invalid. Received: " + tag);
      }
      // Number 50 is the last case this method can receive, because getDataBinder sends it only
      // numbers whose block index is 0.
      case  LAYOUT_FRAGMENTDASHBOARDTRIP: {
        if ("layout/fragment_dashboard_trip_0".equals(tag)) {
          return new FragmentDashboardTripBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_trip is invalid. Received: " + tag);
      }
    }
    // Reached only if a number from 1 to 50 has no case here, which the current constants and
    // cases do not leave. It makes getDataBinder return null instead of throwing.
    return null;
  }

  /**
   * Handles local numbers 51 to 69, covering the trips, forced upgrade and login layouts, with the
   * same check-the-tag-then-construct shape as the first block.
   */
  private  ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Numbers reach this switch only after getDataBinder computed block 1, so a case here for a
    // number below 51 would never run.
    switch(localizedLayoutId) {
      // The tags for fragment_dashboard_trips and fragment_dashboard_trip, which is handled in the
      // other method, differ by one letter. equals tells them apart, and each maps to its own
      // binding class.
      case  LAYOUT_FRAGMENTDASHBOARDTRIPS: {
        if ("layout/fragment_dashboard_trips_0".equals(tag)) {
          return new FragmentDashboardTripsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_trips is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDTRIPSFOOTER: {
        if ("layout/fragment_dashboard_trips_footer_0".equals(tag)) {
          return new FragmentDashboardTripsFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_trips_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDTRIPSHEADER: {
        if ("layout/fragment_dashboard_trips_header_0".equals(tag)) {
          return new FragmentDashboardTripsHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_trips_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDTRIPSITEM: {
        if ("layout/fragment_dashboard_trips_item_0".equals(tag)) {
          return new FragmentDashboardTripsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_trips_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARDTRIPSSPLIT: {
        if ("layout/fragment_dashboard_trips_split_0".equals(tag)) {
          return new FragmentDashboardTripsSplitBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard_trips_split is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORCEDUPGRADE: {
        if ("layout/fragment_forced_upgrade_0".equals(tag)) {
          return new FragmentForcedUpgradeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forced_upgrade is invalid. Received: " + tag);
      }
      // Many login layouts share the fragment_login name stem, but equals compares the whole tag,
      // so only exactly layout/fragment_login_0 constructs FragmentLoginBindingImpl.
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINBACKGROUNDLOCATIONPERMISSION: {
        if ("layout/fragment_login_background_location_permission_0".equals(tag)) {
          return new FragmentLoginBackgroundLocationPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_background_location_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINEULA: {
        if ("layout/fragment_login_eula_0".equals(tag)) {
          return new FragmentLoginEulaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_eula is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINFLEETBANNER: {
        if ("layout/fragment_login_fleet_banner_0".equals(tag)) {
          return new FragmentLoginFleetBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_fleet_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINFOREGROUNDLOCATIONPERMISSION: {
        if ("layout/fragment_login_foreground_location_permission_0".equals(tag)) {
          return new FragmentLoginForegroundLocationPermissionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_foreground_location_permission is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINPASSWORDRECOVERY: {
        if ("layout/fragment_login_password_recovery_0".equals(tag)) {
          return new FragmentLoginPasswordRecoveryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_password_recovery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINPERMISSIONS: {
        if ("layout/fragment_login_permissions_0".equals(tag)) {
          return new FragmentLoginPermissionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_permissions is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINSELECTCLIENT: {
        if ("layout/fragment_login_select_client_0".equals(tag)) {
          return new FragmentLoginSelectClientBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_select_client is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINSELECTCLIENTITEM: {
        if ("layout/fragment_login_select_client_item_0".equals(tag)) {
          return new FragmentLoginSelectClientItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_select_client_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINSELECTENVIRONMENT: {
        if ("layout/fragment_login_select_environment_0".equals(tag)) {
          return new FragmentLoginSelectEnvironmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_select_environment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINSELECTENVIRONMENTITEM: {
        if ("layout/fragment_login_select_environment_item_0".equals(tag)) {
          return new FragmentLoginSelectEnvironmentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_select_environment_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINSELECTREGION: {
        if ("layout/fragment_login_select_region_0".equals(tag)) {
          return new FragmentLoginSelectRegionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_select_region is invalid. Received: " + tag);
      }
      // Number 69 is the highest constant; a layout appended as 70 would need its case added to
      // this switch.
      case  LAYOUT_FRAGMENTLOGINUNLOCK: {
        if ("layout/fragment_login_unlock_0".equals(tag)) {
          return new FragmentLoginUnlockBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_unlock is invalid. Received: " + tag);
      }
    }
    // Every number from 51 to 69 has a case, so this return is reached only if a number in this
    // block is added to the table without a matching case.
    return null;
  }

  /**
   * Array overload, taking several root views for one layout id. For a known layout it requires a
   * tag on the first view, but no case here constructs a binding, so the method either throws on a
   * missing tag or returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-local translation as in the single-view overload; an unknown id gives 0 and
    // skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and tags on the other views are not checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Known and unknown layouts both end here, so callers get null for every array that gets past
    // the tag check.
    return null;
  }

  /**
   * Reverse lookup from a view tag string to a layout resource id through InnerLayoutIdLookup,
   * returning 0 for anything not in that map. For example, "layout/fragment_login_0" returns
   * R.layout.fragment_login, which getDataBinder then maps to local number 57.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map access so that a null tag returns 0 directly. HashMap would also
    // accept a null key and return null, which would end as 0 too.
    if (tag == null) {
      return 0;
    }
    // The first call here triggers initialization of the nested class, so its table is built on
    // first use rather than when the outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A miss gives null, which is mapped to 0. Unboxing a hit cannot fail, because every stored
    // value is a non-null int taken from R.layout.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric property id into its name through InnerBrLookup. Ids 0 to 41 return a name: 41
   * gives "viewModel" and 0 gives "_all". Any other id, including a negative one, returns null
   * because SparseArray.get falls back to null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the layout table, InnerBrLookup is initialized by the first call that touches it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Null is passed back unchanged, so a caller handing in an unknown id must handle a null name
    // itself.
    return tmpVal;
  }

  /**
   * Lists the other mapper this one depends on: the androidx base adapters mapper. A new list and
   * a new mapper instance are created on every call, so repeated calls do not return the same
   * objects.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written fully qualified because its simple name is the same as this class's; importing it
    // would clash with DataBinderMapperImpl here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-name table, which only convertBrIdToString reads. As a nested static class,
   * its initializer runs on first access rather than when the outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 42 equals the number of entries, ids 0 to 41.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(42);

    static {
      // The ids are contiguous from 0, and the names after _all are in alphabetical order. Keys
      // must be unique, since a repeated put replaces the earlier name.
      sKeys.put(0, "_all");
      sKeys.put(1, "baseUrl");
      sKeys.put(2, "confirmPassword");
      sKeys.put(3, "currentPassword");
      sKeys.put(4, "currentTab");
      sKeys.put(5, "dashcamConnection");
      sKeys.put(6, "email");
      sKeys.put(7, "eventCount");
      sKeys.put(8, "eventType");
      sKeys.put(9, "host");
      sKeys.put(10, "ignoreSsl");
      sKeys.put(11, "isAutoTrip");
      sKeys.put(12, "isDisconnectedOnStop");
      sKeys.put(13, "isKeepScreenOnEnabled");
      sKeys.put(14, "isPendingTrip");
      sKeys.put(15, "isSmartCam");
      sKeys.put(16, "isWifiHops");
      sKeys.put(17, "loopBack");
      sKeys.put(18, "metricUnit");
      sKeys.put(19, "name");
      sKeys.put(20, "newPassword");
      // Handler names such as onBackButtonClick and onClick are stored like any other entry; this
      // table records only id-to-name pairs and says nothing about each property's type.
      sKeys.put(21, "onBackButtonClick");
      sKeys.put(22, "onCalendarClick");
      sKeys.put(23, "onClick");
      sKeys.put(24, "onTabSelect");
      sKeys.put(25, "password");
      sKeys.put(26, "port");
      sKeys.put(27, "production");
      sKeys.put(28, "region");
      sKeys.put(29, "showBackButton");
      sKeys.put(30, "showCalendar");
      sKeys.put(31, "showEventCount");
      sKeys.put(32, "showStatus");
      sKeys.put(33, "showText");
      sKeys.put(34, "showUser");
      sKeys.put(35, "signType");
      sKeys.put(36, "syncStatus");
      sKeys.put(37, "testMode");
      sKeys.put(38, "text");
      sKeys.put(39, "type");
      sKeys.put(40, "uploadMethod");
      // 41 is the last id, so convertBrIdToString returns null for 42 and above.
      sKeys.put(41, "viewModel");
    }
  }

  /**
   * Holds the tag-to-resource-id table, which only getLayoutId reads. Like InnerBrLookup, it is
   * initialized on first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the full tag string, the same literals tested in the two switch methods, with the
     * matching layout resource id as value. Capacity 69 matches the number of entries.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(69);

    static {
      // Each key must be the same string its switch case compares against, and each value the same
      // resource id put into INTERNAL_LAYOUT_ID_LOOKUP. If a key drifted from its case literal,
      // getLayoutId would return an id whose getDataBinder call then rejects the very tag it came
      // from.
      sKeys.put("layout/activity_dashboard_0", com.gallania.vision.R.layout.activity_dashboard);
      sKeys.put("layout/activity_login_0", com.gallania.vision.R.layout.activity_login);
      sKeys.put("layout/component_card_home_camera_connection_mode_0", com.gallania.vision.R.layout.component_card_home_camera_connection_mode);
      sKeys.put("layout/component_card_home_location_services_0", com.gallania.vision.R.layout.component_card_home_location_services);
      sKeys.put("layout/component_card_home_network_auto_switch_0", com.gallania.vision.R.layout.component_card_home_network_auto_switch);
      sKeys.put("layout/component_card_home_permissions_0", com.gallania.vision.R.layout.component_card_home_permissions);
      sKeys.put("layout/component_card_home_permissions_foreground_location_0", com.gallania.vision.R.layout.component_card_home_permissions_foreground_location);
      sKeys.put("layout/component_card_home_permissions_physical_activity_0", com.gallania.vision.R.layout.component_card_home_permissions_physical_activity);
      sKeys.put("layout/component_card_home_permissions_storage_0", com.gallania.vision.R.layout.component_card_home_permissions_storage);
      sKeys.put("layout/component_card_home_score_0", com.gallania.vision.R.layout.component_card_home_score);
      sKeys.put("layout/component_card_home_trip_0", com.gallania.vision.R.layout.component_card_home_trip);
      sKeys.put("layout/component_card_home_upgrade_0", com.gallania.vision.R.layout.component_card_home_upgrade);
      sKeys.put("layout/component_event_icon_0", com.gallania.vision.R.layout.component_event_icon);
      sKeys.put("layout/component_event_thumbnail_0", com.gallania.vision.R.layout.component_event_thumbnail);
      sKeys.put("layout/component_popup_home_permissions_background_location_0", com.gallania.vision.R.layout.component_popup_home_permissions_background_location);
      sKeys.put("layout/component_popup_home_permissions_foreground_location_0", com.gallania.vision.R.layout.component_popup_home_permissions_foreground_location);
      sKeys.put("layout/component_popup_home_permissions_physical_activity_0", com.gallania.vision.R.layout.component_popup_home_permissions_physical_activity);
      sKeys.put("layout/component_popup_home_permissions_storage_0", com.gallania.vision.R.layout.component_popup_home_permissions_storage);
      sKeys.put("layout/component_score_card_0", com.gallania.vision.R.layout.component_score_card);
      sKeys.put("layout/component_toolbar_0", com.gallania.vision.R.layout.component_toolbar);
      sKeys.put("layout/component_toolbar_date_0", com.gallania.vision.R.layout.component_toolbar_date);
      sKeys.put("layout/component_trip_summary_0", com.gallania.vision.R.layout.component_trip_summary);
      sKeys.put("layout/component_user_button_0", com.gallania.vision.R.layout.component_user_button);
      sKeys.put("layout/component_video_player_0", com.gallania.vision.R.layout.component_video_player);
      sKeys.put("layout/fragment_assets_camera_details_0", com.gallania.vision.R.layout.fragment_assets_camera_details);
      sKeys.put("layout/fragment_dashboard_asset_list_item_0", com.gallania.vision.R.layout.fragment_dashboard_asset_list_item);
      sKeys.put("layout/fragment_dashboard_asset_list_label_item_0", com.gallania.vision.R.layout.fragment_dashboard_asset_list_label_item);
      sKeys.put("layout/fragment_dashboard_assets_0", com.gallania.vision.R.layout.fragment_dashboard_assets);
      sKeys.put("layout/fragment_dashboard_driving_connection_0", com.gallania.vision.R.layout.fragment_dashboard_driving_connection);
      sKeys.put("layout/fragment_dashboard_driving_progress_0", com.gallania.vision.R.layout.fragment_dashboard_driving_progress);
      sKeys.put("layout/fragment_dashboard_driving_progress_connecting_0", com.gallania.vision.R.layout.fragment_dashboard_driving_progress_connecting);
      sKeys.put("layout/fragment_dashboard_driving_progress_recording_0", com.gallania.vision.R.layout.fragment_dashboard_driving_progress_recording);
      sKeys.put("layout/fragment_dashboard_driving_progress_working_0", com.gallania.vision.R.layout.fragment_dashboard_driving_progress_working);
      sKeys.put("layout/fragment_dashboard_home_0", com.gallania.vision.R.layout.fragment_dashboard_home);
      sKeys.put("layout/fragment_dashboard_leader_board_0", com.gallania.vision.R.layout.fragment_dashboard_leader_board);
      sKeys.put("layout/fragment_dashboard_network_auto_switch_0", com.gallania.vision.R.layout.fragment_dashboard_network_auto_switch);
      sKeys.put("layout/fragment_dashboard_nfc_notification_0", com.gallania.vision.R.layout.fragment_dashboard_nfc_notification);
      sKeys.put("layout/fragment_dashboard_scorecard_0", com.gallania.vision.R.layout.fragment_dashboard_scorecard);
      sKeys.put("layout/fragment_dashboard_settings_0", com.gallania.vision.R.layout.fragment_dashboard_settings);
      sKeys.put("layout/fragment_dashboard_settings_about_0", com.gallania.vision.R.layout.fragment_dashboard_settings_about);
      sKeys.put("layout/fragment_dashboard_settings_beta_feedback_0", com.gallania.vision.R.layout.fragment_dashboard_settings_beta_feedback);
      sKeys.put("layout/fragment_dashboard_settings_change_password_0", com.gallania.vision.R.layout.fragment_dashboard_settings_change_password);
      sKeys.put("layout/fragment_dashboard_settings_eula_0", com.gallania.vision.R.layout.fragment_dashboard_settings_eula);
      sKeys.put("layout/fragment_dashboard_settings_help_feedback_0", com.gallania.vision.R.layout.fragment_dashboard_settings_help_feedback);
      sKeys.put("layout/fragment_dashboard_settings_help_feedback_item_0", com.gallania.vision.R.layout.fragment_dashboard_settings_help_feedback_item);
      sKeys.put("layout/fragment_dashboard_settings_logout_0", com.gallania.vision.R.layout.fragment_dashboard_settings_logout);
      sKeys.put("layout/fragment_dashboard_settings_preferences_0", com.gallania.vision.R.layout.fragment_dashboard_settings_preferences);
      sKeys.put("layout/fragment_dashboard_settings_send_feedback_0", com.gallania.vision.R.layout.fragment_dashboard_settings_send_feedback);
      sKeys.put("layout/fragment_dashboard_settings_tutorials_0", com.gallania.vision.R.layout.fragment_dashboard_settings_tutorials);
      sKeys.put("layout/fragment_dashboard_trip_0", com.gallania.vision.R.layout.fragment_dashboard_trip);
      // fragment_dashboard_trip_0 above and fragment_dashboard_trips_0 here are separate keys;
      // HashMap compares whole strings, so neither shadows the other.
      sKeys.put("layout/fragment_dashboard_trips_0", com.gallania.vision.R.layout.fragment_dashboard_trips);
      sKeys.put("layout/fragment_dashboard_trips_footer_0", com.gallania.vision.R.layout.fragment_dashboard_trips_footer);
      sKeys.put("layout/fragment_dashboard_trips_header_0", com.gallania.vision.R.layout.fragment_dashboard_trips_header);
      sKeys.put("layout/fragment_dashboard_trips_item_0", com.gallania.vision.R.layout.fragment_dashboard_trips_item);
      sKeys.put("layout/fragment_dashboard_trips_split_0", com.gallania.vision.R.layout.fragment_dashboard_trips_split);
      sKeys.put("layout/fragment_forced_upgrade_0", com.gallania.vision.R.layout.fragment_forced_upgrade);
      sKeys.put("layout/fragment_login_0", com.gallania.vision.R.layout.fragment_login);
      sKeys.put("layout/fragment_login_background_location_permission_0", com.gallania.vision.R.layout.fragment_login_background_location_permission);
      sKeys.put("layout/fragment_login_eula_0", com.gallania.vision.R.layout.fragment_login_eula);
      sKeys.put("layout/fragment_login_fleet_banner_0", com.gallania.vision.R.layout.fragment_login_fleet_banner);
      sKeys.put("layout/fragment_login_foreground_location_permission_0", com.gallania.vision.R.layout.fragment_login_foreground_location_permission);
      sKeys.put("layout/fragment_login_password_recovery_0", com.gallania.vision.R.layout.fragment_login_password_recovery);
      sKeys.put("layout/fragment_login_permissions_0", com.gallania.vision.R.layout.fragment_login_permissions);
      sKeys.put("layout/fragment_login_select_client_0", com.gallania.vision.R.layout.fragment_login_select_client);
      sKeys.put("layout/fragment_login_select_client_item_0", com.gallania.vision.R.layout.fragment_login_select_client_item);
      sKeys.put("layout/fragment_login_select_environment_0", com.gallania.vision.R.layout.fragment_login_select_environment);
      sKeys.put("layout/fragment_login_select_environment_item_0", com.gallania.vision.R.layout.fragment_login_select_environment_item);
      sKeys.put("layout/fragment_login_select_region_0", com.gallania.vision.R.layout.fragment_login_select_region);
      // This is the last of 69 entries, one per local layout number. The map has no entry for tags
      // from outside this module, so getLayoutId gives 0 for them.
      sKeys.put("layout/fragment_login_unlock_0", com.gallania.vision.R.layout.fragment_login_unlock);
    }
  }
}
