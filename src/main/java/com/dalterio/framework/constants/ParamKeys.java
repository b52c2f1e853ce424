/*
 * Declares only string constants: keys for stored values and request fields, plus a few plain
 * values such as a preference file name, a platform label and an environment name. Key strings mix
 * styles ("app_id", "userid", "roleName", "rsdk_..." and "fw_..." prefixes), so each must be used
 * exactly as written, since anything written under a key is found again only by that exact string.
 */
package com.dalterio.framework.constants;

/**
 * 变量key
 */
public class ParamKeys {
    /**
     * The three key styles in this class sit side by side, so a new key cannot be derived from its
     * neighbours' pattern; copy the string the other side of the exchange actually uses.
     */
    public static final String appIdKey = "app_id";
    public static final String appKeyKey = "app_key";
    public static final String cchIdKey = "cch_id";
    public static final String mdIdKey = "md_id";
    /**
     * These values have no separator ("userid", "username", "uservname") even though nearby keys
     * use underscores.
     */
    public static final String userIdKey = "userid";
    public static final String userNameKey = "username";
    public static final String userVNameKey = "uservname";
    public static final String pwdKey = "pwd";
    public static final String tokenKey = "token";
    public static final String isFirstLoginKey = "rsdk_is_first_login";

    /**
     * Keys in this group carry an "rsdk_" or "fw_" prefix in their values, which the constant
     * names do not show.
     */
    public static final String loginStatusKey = "rsdk_login_status";
    public static final String sdkLoginTimesKey = "rsdk_sdk_login_times";
    public static final String sdkAccountDataKey = "rsdk_sdk_account_data";
    public static final String sdkVisitorDataKey = "rsdk_sdk_visitor_data";
    public static final String sdkLastLoginAccountKey = "rsdk_sdk_last_login_account";
    public static final String userSupportAutoLoginKey = "rsdk_user_support_auto_login";
    public static final String floatLastXKey = "fw_last_x";
    public static final String floatLastYKey = "fw_last_y";
    public static final String floatBallSwitchKey = "fw_ball_switch";
    public static final String floatBallRecoverKey = "fw_ball_recover_from_close";

    /**
     * A value, not a key: the literal platform label "android".
     */
    public static final String platformName = "android";
    public static final String roleNameKey = "roleName";
    public static final String roleLevelKey = "roleLevel";
    
    public static final String serverNameKey = "serverName";
    public static final String balanceKey = "balance";
    public static final String vipKey = "vip";
    public static final String partyNameKey = "partyName";
    public static final String extraKey = "extra";
    /**
     * Lower-case "createtime", unlike the camelCase role and server keys around it.
     */
    public static final String createTimeKey = "createtime";
    
    
    public static final String detailAddressProvinceKey = "detail_address_p";
    public static final String detailAddressAreaKey = "detail_address_a";
    public static final String detailBirthYearKey = "detail_birth_y";
    public static final String detailBirthMonthKey = "detail_birth_m";
    public static final String detailBirthDayKey = "detail_birth_d";
    public static final String detailSexKey = "detail_sex";

    public static final String isNewPayKey = "isNewPay";
    public static final String isNewLoginKey = "isNewLogin";

    /**
     * The name of a preference file rather than a key inside one.
     */
    public static final String prefFileName = "sjoy_pref";
    public static final String dataInitKey = "data_init";
    /**
     * An environment name value, compared against rather than stored under.
     */
    public static final String envDev = "dev";
    public static final String deviceMacKey = "device_mac";
    public static final String deviceImeiKey = "device_imei";
    public static final String deviceOaidKey = "device_oaid";
    public static final String deviceEmulatorKey = "device_emulator";
    public static final String debugKey = "debug";
    public static final String sdkVersionKey = "sdkversion";
    public static final String sdkNodeVersionKey = "sdknodeversion";
    public static final String sdkIdKey = "sdk_id";
    public static final String sdkRunIdKey = "sdk_run_id";
    public static final String sdkFloatSwitchKey = "sdk_float_switch";
    public static final String sdkSelfLoginKey = "sdk_self_login";
    public static final String sdkBooleanVisitorKey = "sdk_boolean_visitor";
    /**
     * The string value is spelled differently from the constant name; entries written under it are
     * looked up by this exact string, so changing it would stop earlier data being found.
     */
    public static final String sdkUserProtocolKey = "sdk_user_protocal";
    /**
     * As with the protocol key above, the value's spelling differs from the name and must stay as
     * it is to match existing entries.
     */
    public static final String sdkFloatWindowLocationKey = "sdk_floatwindow_lacation";

    public static final String requestPermissionsKey = "requestPermissions";
    public static final String autoRegisterVisitorKey = "autoRegisterVisitor";

    public static final String webTypeUseKey = "web_type_use";
    public static final String webTypePolicyKey = "web_type_policy";
    public static final String roleIdKey = "roleId";
    public static final String serverIdKey = "serverId";
}
