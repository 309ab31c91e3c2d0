/*
 * Adapts the game's channel layer to the CSMaster SDK for the 9377 channel: it runs login, logout,
 * payment, role-data upload, player age queries, the user center and exit, and it forwards
 * activity lifecycle events to the SDK. Each result is reported to the caller through
 * IDispatcherCb.onFinished with a numeric code. Login, whether normal or from a float-ball account
 * switch, fills the shared userInfo and age. uploadUserData stores roleParams, which buy later
 * reads for the role's level, VIP level and server name. So a role upload must come before any
 * purchase.
 */
package prj.chameleon.m9377;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.ijunhai.sdk.common.util.ApkInfo;
import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.Security;
import com.lib.csmaster.sdk.CSMasterSDK;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.api.IScreenCaptureCallback;
import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.SingleSDK;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserInfo;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.util.JsonMaker;

public class M9377ChannelAPI extends SingleSDK{
    //登录回调，悬浮球切换账号后也通过它返回登录结果
    private IDispatcherCb loginCb;

    /**
     * Holds the last UserUploadParam passed to uploadUserData. buy dereferences it without a
     * check, so it stays null until the first upload.
     */
    private UserUploadParam roleParams;

    /**
     * Set by a normal login and by a float-ball account switch. Zero means no age was received,
     * and getPlayerInfo then reports an adult.
     */
    private int age;

    /**
     * Set to true by a float-ball switch, whose login result has already gone to loginCb. The next
     * login call clears it and returns early, so it does not start a second SDK login.
     */
    private boolean isSwitchAccount = false;

    /**
     * Key appended after '#' in the string hashed by uploadUserData. It is empty when the channel
     * config has no UPAPPKEY.
     */
    private String uploadAppkey = "";

    @Override
    public void initCfg() {
        // The base config is initialised first. The channel values below are then written into
        // this.config and this field.
        super.initCfg();
        JSONObject config = getConfigJson();
        // The rate is stored as a string. A missing RATE becomes "10", so Integer.parseInt in buy
        // always gets a number.
        this.config.rate = String.valueOf(config.optInt("RATE", 10));
        uploadAppkey = config.optString("UPAPPKEY", "");
    }

    @Override
    public void init(final Activity ctx, final boolean logined, final IDispatcherCb cb) {
        Log.d("9377 init");

        // 悬浮球 切换账号回调接口，这里是悬浮球模式时才会用到，非悬浮球模式忽略即可
        CSMasterSDK.getInstance().setFloatViewSwitchAccountListener(ctx, new CSMasterCallBack<CSMasterGotUserInfo>() {

            @Override
            public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
                // The game is told about the logout before the new account's login result arrives.
                // This lets it tear down the old session first.
                accountActionListener.onAccountLogout();
                isSwitchAccount = true;
                Log.d("9377 float account login success");
                userInfo = new UserInfo();
                userInfo.uid = csMasterGotUserInfo.getUserName();
                userInfo.name = csMasterGotUserInfo.getUserName();//9377没提供昵称
                age = csMasterGotUserInfo.getAge();
                // Builds the session ID from the token and timestamp joined by '#'. For example,
                // token "abc" and timestamp "123" give "abc#123". That text is then Base64-encoded
                // URL-safe with no line wraps, the same way a normal login does it.
                userInfo.sessionID = Base64.encodeToString((csMasterGotUserInfo.getToken()
                        + "#" + csMasterGotUserInfo.getTimestamp()).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                //9377没提供状态码
                //9377没提供extra信息
                JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId,
                        false, "");
                // Goes to loginCb, the callback saved by the last login call. The init callback is
                // not used here.
                loginCb.onFinished(0, jsonObject);
                Log.d("userInfo = " + userInfo);
            }

            @Override
            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                Log.d("9377 float account onFail, code = " + csMasterErrorInfo.getErrorCode() + ", msg = " + csMasterErrorInfo.getErrorMsg());
                // Only error code -1000103 turns a failed switch into a logout, and only when a
                // listener is set. Other failures are just logged.
                if (csMasterErrorInfo.getErrorCode() == -1000103 && accountActionListener != null) {
                    accountActionListener.onAccountLogout();
                }
            }
        });
        // Reports init success at once, without waiting for the SDK. Only the switch listener is
        // registered here.
        cb.onFinished(0, null);
    }
    @Override
    public void login(final Activity ctx, final IDispatcherCb cb, IAccountActionListener accountActionListener) {
        Log.d("9377 login");
        // Saved before the early return, so a later float-ball switch reports through the latest
        // login callback.
        loginCb = cb;

        if(isSwitchAccount){
            isSwitchAccount = false;
            return;
        }

        // The base login runs only on the normal path. The switch path has already returned.
        super.login(ctx,cb,accountActionListener);
        // 登录回调接口
        CSMasterSDK.getInstance().login(ctx, new CSMasterCallBack<CSMasterGotUserInfo>() {

            @Override
            public void onSuccess(CSMasterGotUserInfo csMasterGotUserInfo) {
                Log.d("9377 login success");
                userInfo = new UserInfo();
                userInfo.uid = csMasterGotUserInfo.getUserName();
                userInfo.name = csMasterGotUserInfo.getUserName();//9377没提供昵称
                // Records the age used by getPlayerInfo; a float-ball switch does the same.
                age = csMasterGotUserInfo.getAge();
                userInfo.sessionID = Base64.encodeToString((csMasterGotUserInfo.getToken()
                        + "#" + csMasterGotUserInfo.getTimestamp()).getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
                //9377没提供状态码
                //9377没提供extra信息
                JSONObject jsonObject = JsonMaker.makeLoginResponse(userInfo.uid, userInfo.name, userInfo.sessionID, mChannelId,
                        false, "");
                // Code 0 with the login JSON. The same uid, name, session and channel ID are built
                // on the float-switch path.
                cb.onFinished(0, jsonObject);
                Log.d("userInfo = " + userInfo);
            }

            @Override
            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                Log.d("9377 login fail, code = " + csMasterErrorInfo.getErrorCode() + ", msg = " + csMasterErrorInfo.getErrorMsg());
                //取消不回调
                if(-100102 != csMasterErrorInfo.getErrorCode()){
                    cb.onFinished(4, null);
                }

            }
        });
    }

    @Override
    public void getPlayerInfo(Activity ctx, IDispatcherCb dispatcherCb) {
        Log.d("9377 getPlayerInfo");

        /*
         * 返回玩家实名信息
         * age                      :  年龄
         * is_adult                 :  是否成年,"true"/"false"
         * real_name_authentication :  是否实名认证
         * mobile / real_name / id_card : 渠道未提供，返回空串
         */
        try{
            JSONObject obj = new JSONObject();

            // Worked cases: age 0 gives "18" and adult; age 16 gives "16" and not adult; age 25
            // gives "25" and adult. Any negative value also falls into the under-18 branch.
            if(age == 0){  //没提供年龄时默认为成年
                obj.put("age", "18");
                obj.put("is_adult", "true");
                obj.put("real_name_authentication", "true");
            }else if(age < 18){   //传了年龄代表有实名认证
                obj.put("age", String.valueOf(age));
                obj.put("is_adult", "false");
                obj.put("real_name_authentication", "true");
            }else{
                obj.put("age", String.valueOf(age));
                obj.put("is_adult", "true");
                obj.put("real_name_authentication", "true");
            }

            obj.put("mobile", "");
            obj.put("real_name", "");
            obj.put("id_card", "");

            // Code 41 carries the age JSON. If a put throws JSONException, the stack trace is
            // printed and dispatcherCb is never called.
            dispatcherCb.onFinished(41, obj);
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void logout(Activity ctx, final IDispatcherCb cb){
        Log.d("9377 logout");
        // Maps the SDK result to code 22 for success and code 23 for failure. No local state such
        // as userInfo or age is cleared here.
        CSMasterSDK.getInstance().logout(ctx, new CSMasterCallBack<String>() {

            @Override
            public void onSuccess(String s) {
                Log.d("9377 logout success");
                cb.onFinished(22, null);
            }

            @Override
            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                Log.d("9377 logout fail, code = " + csMasterErrorInfo.getErrorCode() + ", msg = " + csMasterErrorInfo.getErrorMsg());
                cb.onFinished(23, null);
            }
        });
    }

    @Override
    public void buy(final Activity ctx, PayParam jhPayParam , final IDispatcherCb cb) {

        // The base buy runs before the SDK order is built.
        super.buy(ctx, jhPayParam, cb);

        Log.d("9377 buy");

        CSMasterCpPayInfo csMasterCpPayInfo = new CSMasterCpPayInfo();
        //玩家账户id和角色相关信息
        CSMasterCpUserInfo.Builder builder = new CSMasterCpUserInfo.Builder();
        // Role level and VIP level come from the stored roleParams, not from the pay parameters. A
        // null roleParams throws here. The account ID comes from userInfo, which login fills.
        builder.setRoleName(jhPayParam.getRoleName()) //设置角色名称
                .setRoleId(jhPayParam.getRoleId())//设置角色id
                .setUserName(userInfo.uid)//设置玩家账户id
                .setGameLevel(String.valueOf(roleParams.getRoleLevel()))//设置游戏角色等级
                .setVipLevel(String.valueOf(roleParams.getVipLevel()))//设置角色充值等级
                .setBalance("0");//设置角色余额
        csMasterCpPayInfo.setCpUserInfo(builder.build());

        //订单的支付回调地址
        csMasterCpPayInfo.setDeveloperUrl(jhPayParam.getNotifyUrl());
        //订单充值的金钱，由分换算为元
        String priceToYuan = "" + jhPayParam.getRealPayMoney() / 100;
        // The amount is passed as a string in yuan: the pay money divided by 100 and concatenated
        // onto an empty string.
        csMasterCpPayInfo.setAmount(priceToYuan);
        //游戏内部商品和人民币的比例
        csMasterCpPayInfo.setRatio(Integer.parseInt(config.rate));

        //充值产品的名称，由数量加商品名组成
        String productName = jhPayParam.getProductCount()+jhPayParam.getProductName();
        csMasterCpPayInfo.setProductName(productName);

        //充值产品的ID（例如可以是道具id，商品id等），用于在游戏中发放相应的道具和虚拟币等
        csMasterCpPayInfo.setProductId(jhPayParam.getProductID());

        csMasterCpPayInfo.setAppName(ApkInfo.getApkName(ctx));

        //角色相关信息
        //角色所在的游戏区的id
        csMasterCpPayInfo.setZoneId(jhPayParam.getServerId());
        //角色所在的服务器名称
        csMasterCpPayInfo.setZoneName(roleParams.getServerName());
        //角色所在的游戏区的终端id
        csMasterCpPayInfo.setTerminalId("");
        //透传数据信息，此处传订单号
        csMasterCpPayInfo.setExtraData(jhPayParam.getOrderId());

        csMasterCpPayInfo.setProductNameNoCount(jhPayParam.getProductName());

        csMasterCpPayInfo.setCount(jhPayParam.getProductCount());

        // Success reports code 0 and any failure reports code 11. The Bundle and the error details
        // are not passed on.
        CSMasterSDK.getInstance().doPayBySDK(ctx, csMasterCpPayInfo, new CSMasterCallBack<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                cb.onFinished(0, null);
            }

            @Override
            public void onFailed(CSMasterErrorInfo masterErrorInfo) {
                cb.onFinished(11, null);
            }
        });
    }

    @Override
    public void uploadUserData(Activity ctx, UserUploadParam jhUserParam) {

        super.uploadUserData(ctx, jhUserParam);

        Log.d("9377 upload user data");

        int type = jhUserParam.getActionType();  //创建角色 进入游戏 升级

        // Stored before the type check, so even an action type other than 1, 2 or 3 updates the
        // values later used by buy.
        roleParams = jhUserParam; //有关角色的参数

        String zoneId = jhUserParam.getServerId();
        String zoneName = jhUserParam.getServerName();
        String roleId = jhUserParam.getRoleId();
        String roleName = jhUserParam.getRoleName();
        String gameLevel = ""+jhUserParam.getRoleLevel();
        // Concatenation turns a null balance object into the text "null". The check further down
        // maps that, or an empty string, to "0".
        String balance = ""+jhUserParam.getBalance();
        String vipLevel = ""+jhUserParam.getVipLevel();
        long roleCTime = jhUserParam.getRoleCreateTime();  //创建角色时间
        // Current time in whole seconds. It is used both inside the signed string and in
        // setCpTimestamp, so the two always match.
        long cpTimestamp = System.currentTimeMillis() / 1000;

        // Field order matters for the signature. For example, zone "1", role "7", level "30", VIP
        // "2", creation time 100, timestamp 200 and key "K" give "17302100200#K", and that string
        // is then MD5-hashed.
        String uploadStr = zoneId+roleId+gameLevel+vipLevel+roleCTime+cpTimestamp+"#"+uploadAppkey;

        String uploadSign = Security.generateMD5String(uploadStr);

        Log.d("9377 upload user uploadSign = " + uploadSign);
        CSMasterPlatformSubUserInfo.Builder builder = new CSMasterPlatformSubUserInfo.Builder();
        builder.setPower(0)//设置玩家的战力
                .setProfessionId(0)//设置玩家角色的职业id
                .setProfession("无")//设置玩家角色的职业名称
                .setGuildName(jhUserParam.getPartyName())//设置玩家所在公会(联盟/部落/帮派)名称
                .setGuildId(0)//设置玩家所在公会(联盟/部落/帮派)id
                .setGuildTitleId(0)//设置玩家的公会(联盟/部落/帮派)职位id
                .setGuildTitleName("无")//设置玩家的公会(联盟/部落/帮派)职位名称
                .setGender("无")//设置角色性别
                .setUserName(userInfo.uid)//设置玩家账户id
                .setRoleName(roleName)//设置角色名称
                .setRoleId(roleId)//设置角色id
                .setZoneId(zoneId)//设置角色所在游戏区id
                .setZoneName(zoneName)//设置角色所在游戏区名称
                .setGameLevel(gameLevel)//设置游戏角色等级
                .setRoleCTime(roleCTime)//设置角色创建时间
                .setVipLevel(vipLevel)//设置角色充值等级
                .setFirstRechargeAmount("")//设置玩家首次充值充值金额
                .setTotalRechargeAmount("")//设置玩家总充值金额
                .setCpSign(uploadSign)//设置游戏数据签名串
                .setCpSignMode("2")//设置签名算法:MD5
                .setCpTimestamp(cpTimestamp);//设置时间戳,单位:秒(s)

        if(TextUtils.isEmpty(balance)||balance.equals("null")){
            builder.setBalance("0");
        }else{
            builder.setBalance(balance);
        }
        // Type 1 sends both LOGIN and ENTER_SERVER with separately built info objects. Type 2
        // sends CREATE_ROLE, type 3 sends LEVEL_UP, and any other type sends nothing.
        if (type == 1) {
            CSMasterSDK.getInstance().submitUserInfo(ctx, CSMasterGameAction.LOGIN, builder.build());
            CSMasterSDK.getInstance().submitUserInfo(ctx, CSMasterGameAction.ENTER_SERVER, builder.build());
        } else if (type == 2) {
            CSMasterSDK.getInstance().submitUserInfo(ctx, CSMasterGameAction.CREATE_ROLE, builder.build());
        } else if (type == 3) {
            CSMasterSDK.getInstance().submitUserInfo(ctx, CSMasterGameAction.LEVEL_UP, builder.build());
        }
    }

    @Override
    public void openUserCenter(final Activity activity, final IDispatcherCb callback) {
        // Success reports 0 and failure reports 4. The activity argument is not passed to the SDK.
        CSMasterSDK.getInstance().onUserCenter(new CSMasterCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d("9377 open user center success");
                callback.onFinished(0,null);
            }

            @Override
            public void onFailed(CSMasterErrorInfo csMasterErrorInfo) {
                Log.d("9377 open user center fail == " + csMasterErrorInfo.getErrorMsg());
                callback.onFinished(4,null);
            }
        });
    }

    @Override
    public void exit(final Activity ctx, final IDispatcherCb cb) {

        Log.d("9377 exit , b = " + CSMasterSDK.getInstance().hadPlatformQuitUI());

        // With a platform quit dialog, both buttons report code 25, and the JSON content field
        // tells them apart: 32 means quit and 33 means continue. Without the dialog, code 26 is
        // sent and no dialog is shown here.
        if(CSMasterSDK.getInstance().hadPlatformQuitUI()) {
            CSMasterSDK.getInstance().quit(ctx, new CSMasterQuitCallBack() {
                @Override
                public void quit() {
                    try {
                        JSONObject cbJSon = new JSONObject();
                        cbJSon.put("msg", "退出游戏");
                        cbJSon.put("content", 32);
                        cbJSon.put("extra", "");
                        // The SDK is destroyed before the quit result is sent, so it is already
                        // shut down when the game reacts to code 25 with content 32.
                        CSMasterSDK.getInstance().destroySDK(ctx);  //退出前销毁SDK
                        cb.onFinished(25, cbJSon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void cancel() {
                    try {
                        JSONObject cbJSon = new JSONObject();
                        cbJSon.put("msg", "继续游戏");
                        cbJSon.put("content", 33);
                        cbJSon.put("extra", "");
                        cb.onFinished(25, cbJSon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            cb.onFinished(26, null);
        }
    }

    @Override
    public void onCreate(Activity ctx) {
        Log.d("CSMasterSDK onCreate");
        super.onCreate(ctx);
        // initGameActivity is called before the SDK's own onCreate. Both run after the base class.
        CSMasterSDK.getInstance().initGameActivity(ctx);
        CSMasterSDK.getInstance().onCreate(ctx);
    }

    @Override
    public void onStart(Activity ctx) {
        super.onStart(ctx);
        Log.d("CSMasterSDK onStart");
        CSMasterSDK.getInstance().onStart(ctx);
    }

    @Override
    public void onResume(Activity ctx) {
        super.onResume(ctx);
        Log.d("CSMasterSDK onResume");
        CSMasterSDK.getInstance().onResume(ctx);
    }

    @Override
    public void onPause(Activity ctx) {
        super.onPause(ctx);
        Log.d("CSMasterSDK onPause");
        CSMasterSDK.getInstance().onPause(ctx);
    }

    @Override
    public void onRestart(Activity ctx) {
        super.onRestart(ctx);
        Log.d("CSMasterSDK onRestart");
        CSMasterSDK.getInstance().onRestart(ctx);
    }

    @Override
    public void onDestroy(Activity ctx) {
        super.onDestroy(ctx);
        Log.d("CSMasterSDK onDestroy");
        CSMasterSDK.getInstance().onDestroy(ctx);
        // After forwarding onDestroy, the SDK is destroyed here as well. This also happens on the
        // exit path.
        CSMasterSDK.getInstance().destroySDK(ctx);
    }

    @Override
    public void onNewIntent(Activity ctx, Intent intent) {
        super.onNewIntent(ctx, intent);
        Log.d("CSMasterSDK onNewIntent");
        CSMasterSDK.getInstance().onNewIntent(ctx, intent);
    }

    @Override
    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(ctx, requestCode, resultCode, data);
        Log.d("CSMasterSDK onActivityResult");
        CSMasterSDK.getInstance().onActivityResult(ctx, requestCode, resultCode, data);
    }

    @Override
    public void onStop(Activity ctx) {
        super.onStop(ctx);
        Log.d("CSMasterSDK onStop");
        CSMasterSDK.getInstance().onStop(ctx);
    }

    @Override
    public void onWindowFocusChanged(Activity ctx, boolean hasFocus) {
        super.onWindowFocusChanged(ctx, hasFocus);
        Log.d("CSMasterSDK onWindowFocusChanged");
        // Only the focus flag is forwarded. The SDK call takes no activity.
        CSMasterSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(Activity ctx, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(ctx, requestCode, permissions, grantResults);
        Log.d("CSMasterSDK onRequestPermissionsResult");
        CSMasterSDK.getInstance().onRequestPermissionsResult(ctx, requestCode, permissions, grantResults);
    }

    @Override
    public void setScreenCapturer(IScreenCaptureCallback cb) {

    }

    @Override
    public String hasUserCenter() {
        // Returns "9377" when the SDK reports a user center and an empty string otherwise.
        return CSMasterSDK.getInstance().hadUserCenter() ? "9377" : "";
    }
}
