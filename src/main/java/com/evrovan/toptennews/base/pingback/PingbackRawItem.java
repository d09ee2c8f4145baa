/*
 * Builds the query-string pieces of a pingback. Each PingbackRawItem pairs a PingbackIndex with
 * ordered PingbackArg keys, and makeArgsString joins caller values for those keys, plus optional
 * extra arg values, with '&'. getSharedParameters separately builds the common parameter string:
 * app, device, network, battery, config-experiment, location, base-station, channel and push
 * identifiers. Each of these is read fresh from application singletons and config on every call.
 * Most values pass through appendKeyValue, which encodes them and always leaves a trailing '&'.
 */
package com.evrovan.toptennews.base.pingback;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evrovan.toptennews.base.battery.BatteryInfo;
import com.evrovan.toptennews.base.netstate.NetworkManager;
import com.evrovan.toptennews.cloudconfig.CloudConfigIndex;
import com.evrovan.toptennews.cloudconfig.CloudConfigManager;
import com.evrovan.toptennews.common.model.InstallationID;
import com.evrovan.toptennews.common.model.pingback.argvalue.PingbackArg;
import com.evrovan.toptennews.common.model.pingback.argvalue.PingbackArgValue;
import com.evrovan.toptennews.main.SeNewsApplication;
import com.evrovan.toptennews.main.TTNAppDelegate;
import com.evrovan.toptennews.newsdata.NewsDataManager;
import com.evrovan.toptennews.utils.AppInfo;
import com.evrovan.toptennews.utils.BaseStationManager;
import com.evrovan.toptennews.utils.CommonLib;
import com.evrovan.toptennews.utils.CommonUtils;
import com.evrovan.toptennews.utils.MidUtils;
import com.evrovan.toptennews.utils.StringUtils;
import com.evrovan.toptennews.utils.configs.Config;
import com.evrovan.toptennews.utils.configs.MemConfig;
import com.evrovan.toptennews.utils.defake.DeviceInfo;
import com.evrovan.toptennews.utils.net.NetworkUtils;

import java.net.Proxy;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class PingbackRawItem {
    public PingbackIndex index;
    /**
     * Matched by position: makeArgsString renders values[i] with args[i].
     */
    public final PingbackArg[] args;

    public PingbackRawItem(PingbackIndex index, PingbackArg... args) {
        this.index = index;
        this.args = args;
    }

    /**
     * A null set is ignored.
     */
    void addParam(String arg, Set<String> paramsSet){
        if(paramsSet != null) {
            paramsSet.add(arg);
        }
    }
    /**
     * Throws RuntimeException when the value count differs from the arg count. Example: args
     * rendering "x=1" and "y=2" plus one non-empty extra value "z=3" give "x=1&y=2&z=3".
     */
    public String makeArgsString(Object[] values, SparseArray<PingbackArgValue> argValues) {
        if (values.length != args.length ) {
            throw new RuntimeException("PingbackIndex: " + index.ordinal() + ":Pingback的Key和Value的个数必须相同");
        }
        Set<String> paramsSet = new HashSet<>();
        // add 公共参数
        addParam("hid", paramsSet);
        addParam("cid", paramsSet);
        addParam("v", paramsSet);
        addParam("r", paramsSet);
        addParam("r1", paramsSet);
        addParam("ts", paramsSet);
        addParam("src", paramsSet);
        addParam("currentLabel", paramsSet);
        addParam("imei", paramsSet);
        addParam("sn", paramsSet);
        addParam("mn", paramsSet);
        addParam("pn", paramsSet);
        addParam("aid", paramsSet);
        addParam("pf", paramsSet);
        addParam("sv", paramsSet);
        addParam("cv", paramsSet);
        addParam("sr", paramsSet);
        addParam("ds", paramsSet);
        addParam("dsv", paramsSet);
        addParam("exp", paramsSet);
        addParam("tt_proxy", paramsSet);
        addParam("simu", paramsSet);
        addParam("pg", paramsSet);
        addParam("expn", paramsSet);
        addParam("logname", paramsSet);
        addParam("logid", paramsSet);

        StringBuilder str = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            PingbackArg arg = args[i];
            addParam(arg.argName, paramsSet);
            // Positional args always get an '&' after them, even when they render empty; extra
            // values below are skipped when empty.
            String argString = arg.toString(values[i]);
            str.append(argString);
            str.append("&");
        }
        if (argValues != null) {
            // SparseArray keeps its keys sorted, so extra values are appended in ascending key
            // order; null entries are skipped.
            for (int i = 0; i < argValues.size(); i++) {
                PingbackArgValue argValue = argValues.valueAt(i);
                if (argValue != null) {
                    addParam(argValue.mArg.argName, paramsSet);

                    String argString = argValue.toString();
                    if (!TextUtils.isEmpty(argString)) {
                        str.append(argString);
                        str.append("&");
                    }
                }
            }
        }

        // Drops the trailing '&', so "a=1&b=2&" becomes "a=1&b=2"; an empty builder returns "".
        return str.length() > 0 ? str.substring(0, str.length() - 1) : str.toString();
    }

    /**
     * 判断网络类型
     */
    private static String getNetState() {
        String netState;
        // A Wi-Fi connection takes precedence, and the mobile network type is checked only when
        // Wi-Fi is not connected.
        if (NetworkManager.getInstance().isWifiConnected()) {
            netState = "wifi";
        } else {
            CommonLib.MobileType type = NetworkUtils.getMobileNetworkType(SeNewsApplication.getApp());
            netState = type.toString();
        }
        return netState;
    }

    private static String getGpsInfo() {
        try {
            TTNAppDelegate.TTNLocationInfo lastLocation = TTNAppDelegate.getCurrentTTNLocationInfo();
            String gpsInfo = "";
            if (lastLocation != null) {
                // Coordinates are scaled by 100000 and truncated toward zero, so 12.345678 becomes
                // 1234567. The fragment starts with '&'.
                gpsInfo = String.format(Locale.US, "&loclat=%d&loclon=%d&loctype=%d", (long) (lastLocation.latitude * 100000), (long) (lastLocation.longitude * 100000), lastLocation.locType);
            }
            return gpsInfo;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * A null value produces "key=&"; every call adds a trailing '&'.
     */
    public static StringBuilder appendKeyValue(StringBuilder builder, String key, Object value) {
        String valueStr = "";
        if (value != null) {
            valueStr = StringUtils.getEncodedString(value.toString(), "UTF-8");
        }
        return builder.append(key).append("=").append(valueStr).append("&");
    }

    public static String getSharedParameters() {
        Context context = SeNewsApplication.getApp().getApplicationContext();
        String strCliendId = Config.getInstance().getConfigString(Config.ConfigIndex.Conf_Push_Client_ID);
        String strUniqueID = CommonUtils.getUniqueId(context);
        String channelParams = CommonUtils.getChannelParamsString(SeNewsApplication.getApp());
        // Channel parameters get a leading '&' only when present; otherwise nothing is added.
        if (!TextUtils.isEmpty(channelParams)) {
            channelParams = "&" + channelParams;
        } else {
            channelParams = "";
        }
        // This DataSource value is sent under "simu", while the LAB_RES value below is sent under
        // "ds".
        int ds = CloudConfigManager.getInteger(CloudConfigIndex.DataSource);
        int serverConfigRes = CloudConfigManager.getInteger(CloudConfigIndex.LAB_RES);
        String ttp = "no";
        // When enabled, the proxy text has the form "host:8080@HTTP", with the stored int used as
        // an index into Proxy.Type values (DIRECT, HTTP, SOCKS). An index outside 0..2 throws
        // ArrayIndexOutOfBoundsException. Otherwise "no" is sent.
        if(MemConfig.getInstance().getConfigBoolean(MemConfig.MemConfigIndex.ToutiaoViaProxy)){
            ttp = String.format(Locale.US, "%s:%d@%s",MemConfig.getInstance().getConfigString(MemConfig.MemConfigIndex.ToutiaoProxyAddr),
                    MemConfig.getInstance().getConfigInt(MemConfig.MemConfigIndex.ToutiaoProxyPort),Proxy.Type.values()[
                            MemConfig.getInstance().getConfigInt(MemConfig.MemConfigIndex.ToutiaoProxyType)].toString());
        }
        StringBuilder builder = new StringBuilder();

        appendKeyValue(builder, "hid", strUniqueID);
        appendKeyValue(builder, "nhid", InstallationID.id(context));
        appendKeyValue(builder, "cid", strCliendId);
        appendKeyValue(builder, "v", CommonUtils.getVersionName(context));
        appendKeyValue(builder, "r", CommonUtils.getRegionName());
        appendKeyValue(builder, "r1", CommonUtils.getFirstRegionName());
        appendKeyValue(builder, "src", "sdk");
        appendKeyValue(builder, "imei", CommonUtils.getDeviceIMEI(context));
        appendKeyValue(builder, "sn", CommonUtils.getDeviceSerialNo());
        appendKeyValue(builder, "mn", CommonUtils.getManufacturer());
        appendKeyValue(builder, "pn", CommonUtils.getPhoneModel());
        appendKeyValue(builder, "aid", CommonUtils.getAndroidID(context));
        appendKeyValue(builder, "nets", getNetState());

        appendKeyValue(builder, "imsi", CommonUtils.getIMSI(context));

        appendKeyValue(builder, "cpun", DeviceInfo.getCpuInfo());
        appendKeyValue(builder, "memt", DeviceInfo.getTotalMem(context));
        appendKeyValue(builder, "board", DeviceInfo.getBoardName());
        // The boolean flag is sent as 1 or 0.
        appendKeyValue(builder, "refreshrb", CloudConfigManager.getBoolean(CloudConfigIndex.REFRESH_BTN) ? 1 : 0);
        appendKeyValue(builder, "btylevel", BatteryInfo.getlevel());
        appendKeyValue(builder, "btytemp", BatteryInfo.getTemp());
        appendKeyValue(builder, "routermac", CommonUtils.getConnectedWifiMacAddress(context));
        appendKeyValue(builder, "sigstrength", SeNewsApplication.getSignalStrength());
        appendKeyValue(builder, "pf", "android");
        appendKeyValue(builder, "source_from", NewsDataManager.getInstance().getPageType());
        appendKeyValue(builder, "sv", Build.VERSION.RELEASE);
        appendKeyValue(builder, "cv", System.getProperty("os.version"));
        // Screen size is sent as width*height, for example "1080*2340".
        appendKeyValue(builder, "sr", String.format(Locale.US, "%d*%d", CommonUtils.getScreenWidthNoCheck(), CommonUtils.getScreenHeightNoCheck()));
        appendKeyValue(builder, "ds", serverConfigRes);
        // "dsv" is always the constant 5.
        appendKeyValue(builder, "dsv", 5);
        appendKeyValue(builder, "exp",  MemConfig.getInstance().getConfigInt(MemConfig.MemConfigIndex.ContentExpChannel));
        appendKeyValue(builder, "tt_proxy", ttp);
        appendKeyValue(builder, "simu", ds);
        appendKeyValue(builder, "pg", CloudConfigManager.getInteger(CloudConfigIndex.PLAY_GROUP));
        appendKeyValue(builder, "expn", CloudConfigManager.getString(CloudConfigIndex.GROUP_NAME));

        appendKeyValue(builder, "mid", MidUtils.getMid());
        appendKeyValue(builder, "xid", MidUtils.getXid());
        appendKeyValue(builder, "appid", AppInfo.getAppId());
        // These fragments are appended as-is, not through appendKeyValue. The location fragment
        // begins with '&' and follows the '&' left by the last key. The base-station text, a
        // separator and the channel parameters come after it.
        builder.append(getGpsInfo())
                .append(BaseStationManager.getBaseStationInfo())
                .append("&")
                .append(channelParams);
        String miPushId = Config.getInstance().getConfigString(Config.ConfigIndex.Conf_Push_XiaoMi_Id);
        String umengPushId = Config.getInstance().getConfigString(Config.ConfigIndex.Conf_Push_UMeng_Id);
        String oppoPushId = Config.getInstance().getConfigString(Config.ConfigIndex.Conf_Push_Oppo_Id);
        String huaweiPushId = Config.getInstance().getConfigString(Config.ConfigIndex.Conf_Push_Huawei_Id);
        String flymePushId = Config.getInstance().getConfigString(Config.ConfigIndex.Conf_Push_Flyme_Id);
        // The five push-service ids from Config are inserted unencoded, and a null id appears as
        // the text "null" through %s.
        builder.append(String.format(Locale.getDefault(), "&umid=%s&xmid=%s&oppoid=%s&hwid=%s&flymeid=%s", umengPushId, miPushId, oppoPushId, huaweiPushId, flymePushId));
        return builder.toString();
    }

    /**
     * Delegates to the static builder, so the result does not depend on this item's index or args.
     */
    public String getCommonParamsString() {
        return getSharedParameters();
    }
}
