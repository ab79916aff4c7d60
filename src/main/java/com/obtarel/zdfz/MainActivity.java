/*
 * Hosts the Unity player and connects it to the NafCommonSdk singleton. Most lifecycle, intent,
 * result, configuration, focus and permission callbacks first run the superclass step and then
 * pass the same arguments to the SDK. Public methods take JSON strings, copy their fields into
 * NafPayParams or NafUserExtraData, and pass them to the SDK's pay and submit calls. Others report
 * device details through PhoneInfo, route log levels to android.util.Log, or end the process.
 * PhoneInfo is initialized in onCreate, so the accessors here depend on onCreate having run.
 */
package com.obtarel.zdfz;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.unity3d.player.UnityPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import naf.sdk.shell.proxy.NafCommonSdk;
import naf.sdk.shell.proxy.NafPayParams;
import naf.sdk.shell.proxy.NafUserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {
    /**
     * Shared log tag for every Log call in this class, including the messages AndroidLog forwards.
     */
    private static String TAG = "Unity";
    /**
     * Request code shared by the all-files settings screen and the runtime permission dialog;
     * onRequestPermissionsResult matches runtime results against it.
     */
    private final int PermissionRequestCode = 100;
    /**
     * Runtime permissions that RequestPermission checks on Android M through Q; with no entries
     * the ungranted list stays empty and no dialog is requested.
     */
    private String[] requestList = new String[]{};
    private String gAdID = "";

    /**
     * Chooses a path by API level. From Android R it opens the system all-files access screen for
     * this package unless the app is already a storage manager. On M through Q it requests only
     * the entries of requestList not yet granted. Below M it does nothing, since those permissions
     * are granted at install.
     */
    private void RequestPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            Log.i(TAG, "---------RequestPermission Build.VERSION_CODES.R ");
            if (!Environment.isExternalStorageManager()){
                Log.i(TAG, "---------RequestPermission isExternalStorageManager : false");
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                // A package: URI makes the settings screen open on this app's own entry instead of
                // the general list.
                intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
                startActivityForResult(intent, PermissionRequestCode);
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Log.i(TAG, "---------RequstPermission Build.VERSION_CODES.M ");

            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < requestList.length; i++) {
                String request = requestList[i];
                Log.i(TAG, "---------RequstPermission get---" + request + ":" + ContextCompat.checkSelfPermission(getApplicationContext(), request));
                if (ContextCompat.checkSelfPermission(this, request) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(request);
                    Log.i(TAG, "---------RequestPermission add [" + request + "]");
                }
            }

            // Only ungranted permissions are collected, so when all are granted no request is
            // made.
            if (permissionList.size() > 0) {
                Log.i(TAG, "---------ActivityCompat.RequestPermission count:" + permissionList.size());
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), PermissionRequestCode);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android P the content is laid out behind the system bars and extended into the
        // display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // Initializes the PhoneInfo singleton after super.onCreate; GetWIFISignalStrength,
        // IsEmulator and GetPhoneInfo read that same instance.
        PhoneInfo.instance().Init(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        NafCommonSdk.getInstance().onStart(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        NafCommonSdk.getInstance().onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        NafCommonSdk.getInstance().onPause(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        NafCommonSdk.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        NafCommonSdk.getInstance().onDestroy(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();

        NafCommonSdk.getInstance().onRestart(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        NafCommonSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        NafCommonSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Does not call super, so the activity is not finished here; the SDK receives the back event
     * and then nafExit.
     */
    @Override
    public void onBackPressed() {
        NafCommonSdk.getInstance().onBackPressed(this);
        NafCommonSdk.getInstance().nafExit(this);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

        NafCommonSdk.getInstance().onConfigurationChanged(this, config);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        NafCommonSdk.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are logged only for this class's own request code, pairing each permission name
        // with grantResults at the same index.
        if (requestCode == PermissionRequestCode){
            for (int i = 0; i < permissions.length; i++){
                Log.i(TAG, "---------onRequestPermissionsResult: " + permissions[i] + " result:" + grantResults[i]);
            }
        }

        // Every request code, not only this class's own, is still passed on to super and to the
        // SDK.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        NafCommonSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    //处理充值操作

    /**
     * 传过来一串json 格式参数
     * @param jsonStr 充值参数的json 字符串
     * @throws JSONException json 格式错误时抛出
     */
    public void Pay(String jsonStr) throws JSONException {
        //解析json 数据
        JSONObject json = new JSONObject(jsonStr);
        // Missing keys do not fail: optInt yields 0 and optString yields an empty string, while a
        // malformed JSON string throws JSONException from the constructor above.
        NafPayParams params = new NafPayParams();
        params.setBuyNum(json.optInt("BuyNum"));
        params.setCallBackUrl(json.optString("CallBackUrl"));
        params.setExtension(json.optString("Extension"));
        params.setOrderId(json.optString("OrderID"));
        params.setPartyName(json.optString("PartyName"));
        params.setPer_price(json.optInt("Per_price"));
        params.setProductDesc(json.optString("ProductDesc"));
        params.setProductId(json.optString("ProductId"));
        params.setProductName(json.optString("ProductName"));
        params.setRatio(json.optInt("Ratio"));
        params.setRemainCoinNum(json.optInt("RemainCoinNum"));
        // Time arrives as a string and is parsed to a long; a missing or non-numeric value makes
        // Long.parseLong throw an unchecked NumberFormatException, not a JSONException.
        params.setTime(Long.parseLong(json.optString("Time")));
        params.setTotalPrice(json.optInt("TotalPrice"));
        params.setVip(json.optString("Vip"));
        //角色信息
        params.setRoleLevel(json.optInt("RoleLevel"));
        params.setRoleId(json.optString("RoleId"));
        params.setRoleName(json.optString("RoleName"));
        //服务信息
        params.setServerId(json.optString("ServerId"));
        params.setServerName(json.optString("ServerName"));
        //调用sdk 充值
        NafCommonSdk.getInstance().nafPay(this, params);
    }

    // 处理用户角色数据的上传

    /**
     * 用户角色数据的上传
     * @param jsonStr 角色数据的json 字符串
     * @throws JSONException json 格式错误时抛出
     */
    public void SubmitEvent(String jsonStr) throws JSONException {
        // Missing keys fall back to 0 or an empty string, as in Pay; here ServerId is read as an
        // int rather than a string.
        JSONObject jsonObject = new JSONObject(jsonStr);
        //调用sdk 的方法
        NafUserExtraData data = new NafUserExtraData();
        int dataType = jsonObject.optInt("DataType");
        data.setDataType(dataType);
        data.setServerId(jsonObject.optInt("ServerId"));
        data.setServerName(jsonObject.optString("ServerName"));//游戏服务器名称
        data.setRoleId(jsonObject.optString("RoleId"));//角色ID
        data.setRoleName(jsonObject.optString("RoleName"));//角色名
        data.setRoleLevel(jsonObject.optInt("RoleLevel"));//角色等级
        data.setProfessionId(jsonObject.optInt("ProfessionId"));//角色职业ID
        //角色职业名称
        data.setProfession("无");
        data.setPower(jsonObject.optInt("Power"));// 角色战斗力
        data.setVip(jsonObject.optInt("Vip"));//vip
        // Gender, like profession above and the party, balance and friendship fields below, is a
        // fixed value rather than read from the JSON.
        data.setRoleGender("男");  //角色性别

        //累积充值
        data.setPayTotal(jsonObject.optInt("PayTotal"));
        data.setRemainCoinNum(jsonObject.optInt("RemainCoinNum")); //角色当前拥有游戏内虚拟货币数量
        data.setPartyId(0);
        data.setPartyName(jsonObject.optString("PartyName"));
        data.setPartyRoleId(0);
        data.setPartyRoleName("无");
        data.setRoleCreateTime(jsonObject.optInt("RoleCreateTime"));
        data.setBanlance("0");   //角色余额
        data.setFriendShip("无"); // 玩家参与的好友赠送关系链
        // For DataType 4 the level-up time is also stamped in Unix seconds; for example,
        // currentTimeMillis 5500 becomes 5500/1000 = 5 before the int cast.
        if (dataType == 4){
            data.setRoleLevelUpTime((int) (System.currentTimeMillis()/1000));
        }
        NafCommonSdk.getInstance().nafSubmitData(this, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go to the Unity player instead of the activity's default handling, and its
        // result is returned as the consumed flag.
        return mUnityPlayer.injectEvent(event);
    }

    public int GetWIFISignalStrength() {
        return PhoneInfo.instance().GetWIFISignalStrength();
    }

    public boolean IsEmulator() {
        return PhoneInfo.instance().IsEmulator();
    }

    public PhoneInfo GetPhoneInfo() {
        return PhoneInfo.instance();
    }

    /**
     * Matches LevelType case-sensitively against three names, and any other value logs at info
     * level. A null LevelType makes the string switch throw NullPointerException.
     */
    public void AndroidLog(String LevelType,String content) {
        switch (LevelType)
        {
            case "LogDebug":
                Log.d(TAG, content);
                break;
            case "LogError":
                Log.e(TAG, content);
                break;
            case "LogWarning":
                Log.w(TAG, content);
                break;
            default:
                Log.i(TAG, content);
                break;
        }
    }

    /***
     *ExitGame 退出游戏
     */
   public void ExitGame() {
        // Finishes the activity, then kills this process by its own PID, ending the app without
        // waiting for normal teardown.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());  //获取PID
        System.exit(0);   //返回值为0代表正常退出
    }

    /**
     * Reads appVer and channelId from the JSON and only logs them.
     */
    public void SetBuglyInfo(String jsonStr) throws JSONException {
        //解析json 数据
        JSONObject json = new JSONObject(jsonStr);
        String appVer = json.optString("appVer");
        String channelId = json.optString("channelId");
        Log.i(TAG, "SetBuglyInfo----appVer:" + appVer + " channel" + channelId);
    }

    /**
     * Throws an unchecked exception whatever crashCode is, so the calling thread gets an uncaught
     * crash.
     */
    public void TestCrash(int crashCode) {
        throw new RuntimeException();
    }

    /**
     * Logs and returns the gAdID field as it stands.
     */
    public String GetGoogleAdID() {
        Log.i(TAG, "--------- GetGoogleAdID: " + gAdID);
        return gAdID;
    }
}
