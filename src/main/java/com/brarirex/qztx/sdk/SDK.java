/*
 * Connects a Cocos2d-x Lua game script to a channel SDK through static methods, and reports
 * results back to the script as JSON strings. The script registers Lua function handles with
 * setCallBack, and each result goes out through callbackScript, which queues the Lua call on the
 * GL thread. setActivity must run first because every method works on the shared sActivity.
 * onCreate then starts channel init, and the init result sets INIT_FLAG, which login, logout,
 * charge and uploadUserInfo check before doing anything. Most SDK calls are posted to the UI
 * thread, and the host Activity's lifecycle events are passed on to the channel through the on*
 * methods.
 */
package com.brarirex.qztx.sdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ijunhai.sdk.common.util.SdkInfo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.cbinding.AccountActionListener;
import prj.chameleon.entity.PayParam;
import prj.chameleon.entity.UserUploadParam;
import prj.chameleon.permission.api.Action;
import prj.chameleon.permission.entity.PermissionParam;
import prj.chameleon.util.PermissionUtil;

public class SDK {

    /**
     * Fixed values that getPlatID and getAppID return unchanged; both fields are public and not
     * final, so any code can overwrite them.
     */
    public static String PLAT_ID = "13000";//平台ID
    public static String APP_ID = "100000436";// APPID
    /**
     * Both stay null until getGameChannelID or getChannelID is called; login and the other flows
     * read ChannelInterface directly rather than these cached fields.
     */
    public static String GAME_CHANNEL_ID;
    public static String CHANNEL_ID;//渠道号
    private static final String TAG = "SDK";
    /**
     * Written only in the initSdk result callback: true after channel init returns 0, false on any
     * other code. While it is false the gated methods return without calling any script callback.
     */
    private static boolean INIT_FLAG = false;
    /**
     * Set by setActivity; every other method dereferences it. Most calls catch the resulting
     * exception and only print it, but getStatusBarHeight, checkPemission and callbackScript have
     * no catch.
     */
    private static Cocos2dxActivity sActivity;
    /**
     * Lua function handles stored by setCallBack; each stays 0 until then. LOGOUT_CALLBACK is also
     * used by login's account listener and by exitGame, not only by logout.
     */
    public static int LOGIN_CALLBACK;
    public static int LOGOUT_CALLBACK;
    public static int CHARGE_CALLBACK;

    //获取渠道号
    public static String getChannelID() {
        // Reads the channel id again on every call and caches it in CHANNEL_ID as a side effect.
        CHANNEL_ID = ChannelInterface.getChannelID();
        System.out.println("CHANNEL_ID  :  " + CHANNEL_ID);
        return CHANNEL_ID;
    }

    //获取游戏子渠道号
    public static String getGameChannelID() {
        // Same pattern as getChannelID: fetched on each call and cached in GAME_CHANNEL_ID.
        GAME_CHANNEL_ID = ChannelInterface.getGameChannelId();
        System.out.println("GAME_CHANNEL_ID  :  " + GAME_CHANNEL_ID);
        return GAME_CHANNEL_ID;
    }

    //获取平台ID
    public static String getPlatID() {
        System.out.println("PLAT_ID  :  " + PLAT_ID);
        return PLAT_ID;
    }

    //获取游戏ID
    public static String getAppID() {
        System.out.println("getAppID  :  " + APP_ID);
        return APP_ID;
    }

    /**
     * Called by initSdk only when channel init returns 0; there is no failure method, so a caller
     * learns of failure only through the toast.
     */
    public interface OnSdkInited {
        void onSuccess();
    }

    /**
     * Must be called before any result arrives, because callbackScript passes whatever handle is
     * stored at the time it runs, which is 0 before this call.
     */
    public static void setCallBack(int login_callbck, int logout_callback, int charge_callbck) {
        LOGIN_CALLBACK = login_callbck;
        LOGOUT_CALLBACK = logout_callback;
        CHARGE_CALLBACK = charge_callbck;
    }

    //直接回调脚本初始化成功
    public static void init(final int initCallback) {
        // Never contacts the channel SDK and ignores INIT_FLAG; it always sends
        // {"resultCode":1,"sdkVersionInfo":"target26"} to initCallback. Real channel init happens
        // in onCreate and initSdk.
        try {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("resultCode", 1);
                        jsonObject.put("sdkVersionInfo", "target26");
                        callbackScript(initCallback, jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //调用渠道登录，登录成功的话，将返回的数据以json的形式回调给脚本
    public static void login() {
        try {
            // With INIT_FLAG false nothing is posted and LOGIN_CALLBACK is never called, so the
            // script gets no answer at all.
            if (INIT_FLAG) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Two listeners go to the channel: the IDispatcherCb gets the result of
                        // this login, and the AccountActionListener gets later logouts that start
                        // on the channel's side.
                        ChannelInterface.login(sActivity, new IDispatcherCb() {
                            @Override
                            public void onFinished(int resultCode, JSONObject obj) {
                                try {
                                    // Only 0 counts as success. For example, a channel result of 0
                                    // with uid "u1" gives {"resultCode":1,"uid":"u1",...}; any
                                    // other code sends {"resultCode":0}.
                                    if (resultCode == 0) {
                                        System.out.println("login success" + obj.toString());
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("resultCode", 1);
                                        // get() throws if a key is missing, and the String cast
                                        // throws if the value is not a string. The catch below
                                        // then tells the script that the login failed.
                                        jsonObject.put("uid", (String) obj.get("uid"));//用户唯一标识
                                        jsonObject.put("user_name", (String) obj.get("user_name"));//用户昵称
                                        jsonObject.put("session_id", (String) obj.get("session_id"));//用户身份信息
                                        // Channel and game ids are read fresh for each login
                                        // rather than taken from CHANNEL_ID or GAME_CHANNEL_ID.
                                        jsonObject.put("channel_id", ChannelInterface.getChannelID()); // 渠道ID
                                        jsonObject.put("game_channel_id", ChannelInterface.getGameChannelId()); // 游戏子渠道ID
                                        jsonObject.put("game_id", SdkInfo.getInstance().getGameId()); // 游戏ID
                                        jsonObject.put("others", (String) obj.get("others"));//其他信息
                                        callbackScript(LOGIN_CALLBACK, jsonObject.toString());
                                    } else {
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("resultCode", 0);
                                        callbackScript(LOGIN_CALLBACK, jsonObject.toString());
                                    }

                                } catch (Exception e) {
                                    // Same payload as the non-zero branch, written as a literal
                                    // because building a JSONObject could itself throw here.
                                    callbackScript(LOGIN_CALLBACK, "{\"resultCode\":0}");
                                }
                            }
                        }, new AccountActionListener() {
                            @Override
                            public void onAccountLogout() {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("resultCode", 1);
                                    callbackScript(LOGOUT_CALLBACK, jsonObject.toString());
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes data to the channel's onLoginRsp on the UI thread. It does not check INIT_FLAG and
     * reports nothing back to the script.
     */
    public static void loginRsp(final String data) {
        try {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChannelInterface.onLoginRsp(data);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logout() {
        System.out.println("logout : ");
        try {
            if (INIT_FLAG) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The single IDispatcherCb is the only way the result comes back; it
                        // reports on LOGOUT_CALLBACK.
                        ChannelInterface.logout(sActivity, new IDispatcherCb() {
                            @Override
                            public void onFinished(int resultCode, JSONObject jsonObject) {
                                System.out.println("logout : " + resultCode);
                                // 22 表示注销成功
                                if (22 == resultCode) {
                                    try {
                                        JSONObject jsonObject1 = new JSONObject();
                                        jsonObject1.put("resultCode", 1);
                                        callbackScript(LOGOUT_CALLBACK, jsonObject1.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    try {
                                        JSONObject jsonObject1 = new JSONObject();
                                        jsonObject1.put("resultCode", 0);
                                        callbackScript(LOGOUT_CALLBACK, jsonObject1.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the calling thread rather than being posted to the UI thread, and does not check
     * INIT_FLAG.
     */
    public static void showPrivacy() {
        System.out.println("privacy : ");
        try {
            ChannelInterface.showPrivacy(sActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //充值，须在初始化成功之后调用，否则不执行
    public static void charge(final String jsonStr) {
        System.out.println("charge : " + jsonStr);
        try {
            if (INIT_FLAG) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A malformed jsonStr throws JSONException, which the catch below only
                            // prints, so CHARGE_CALLBACK is never called. Missing keys fall back
                            // to "" for strings and 0 for ints.
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            String orderId = jsonObject.optString("orderId"); // 订单号
                            // The input keys "roleUid" and "productID" are not the same as the
                            // PayParam field names they fill, so the script must use exactly these
                            // spellings.
                            String roleId = jsonObject.optString("roleUid");
                            String roleName = jsonObject.optString("roleName");
                            String serverId = jsonObject.optString("serverId");
                            String productName = jsonObject.optString("productName"); // 商品名称
                            String productId = jsonObject.optString("productID");
                            String payInfo = jsonObject.optString("payInfo");//渠道后台对应的道具代码
                            int productCount = jsonObject.optInt("productCount");//购买数量
                            // Read as int: a number such as 6.5 becomes 6, and a missing or
                            // non-numeric value becomes 0 and is still sent to the channel.
                            int realPayMoney = jsonObject.optInt("realPayMoney"); // 消费金额
                            String notifyUrl = jsonObject.optString("notifyUrl"); //购买异步通知地址


                            PayParam payParam = new PayParam();
                            payParam.setRealPayMoney(realPayMoney); // 消费金额
                            payParam.setOrderId(orderId);
                            payParam.setRoleId(roleId);
                            payParam.setRoleName(roleName); // 角色名
                            payParam.setServerId(serverId); // 区服信息
                            payParam.setProductID(productId); // 商品ID
                            payParam.setProductCount(productCount);
                            payParam.setProductName(productName);

                            payParam.setPayInfo(payInfo);//渠道对应道具代码
                            payParam.setNotifyUrl(notifyUrl);

                            JSONObject jsonObject1 = new JSONObject();
                            // The extra payment data is always an empty JSON object.
                            payParam.setPayExtra(jsonObject1); // 支付额外信息，作为渠道扩展使用
                            ChannelInterface.buy(sActivity, payParam, new IDispatcherCb() {
                                @Override
                                public void onFinished(int resultCode, JSONObject obj) {
                                    // Channel result 0 becomes {"resultCode":1}; every other code
                                    // becomes {"resultCode":0}. An exception in the success branch
                                    // is dropped without any callback.
                                    if (resultCode == 0) {
                                        try {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("resultCode", 1);
                                            callbackScript(CHARGE_CALLBACK, jsonObject1.toString());
                                        } catch (Exception e) {
                                        }
                                    } else {
                                        try {
                                            JSONObject jsonObject1 = new JSONObject();
                                            jsonObject1.put("resultCode", 0);
                                            callbackScript(CHARGE_CALLBACK, jsonObject1.toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends role data to the channel and returns nothing to the script, success or failure.
     */
    public static void uploadUserInfo(final String jsonStr) {
        System.out.println("uploadUserInfo : " + jsonStr);
        try {
            if (INIT_FLAG) {
                sActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = new JSONObject(jsonStr);
                            // Missing keys give 0 or "", and these defaults are still uploaded;
                            // type is passed through unchanged as the action type.
                            int type = jsonObject.optInt("type");
                            String server_id = jsonObject.optString("server_id");
                            String server_name = jsonObject.optString("server_name");
                            String role_id = jsonObject.optString("role_id");
                            String role_name = jsonObject.optString("role_name");
                            int role_level = jsonObject.optInt("role_level"); // 角色等级
                            int role_vip = jsonObject.optInt("role_vip");  //VIP等级
                            int role_diamond = jsonObject.optInt("role_diamond"); // 角色钻石数量
                            String role_guild = jsonObject.optString("role_guild"); // 角色公会
                            // Times are read as int, so a larger JSON integer is narrowed by
                            // intValue; for example 10000000000 becomes 1410065408.
                            int create_time = jsonObject.optInt("create_time");
                            int update_time = jsonObject.optInt("update_time");
                            // optString turns a numeric cbp into its string form, for example
                            // 12345 becomes "12345", before it is set as role power.
                            String cbp  = jsonObject.optString("cbp");

                            UserUploadParam param = new UserUploadParam();
                            param.setServerId(server_id);
                            param.setServerName(server_name);
                            param.setRoleId(role_id);
                            param.setRoleName(role_name);
                            param.setRoleLevel(role_level);
                            param.setPartyName(role_guild);//公会
                            param.setVipLevel(role_vip);
                            param.setBalance(role_diamond);
                            // Career level is always sent as 0, whatever the script passes.
                            param.setCareer_level(0); // 转生等级
                            param.setRoleCreateTime(create_time);
                            param.setRoleUpdateTime(update_time);

                            param.setActionType(type);

                            param.setRolePower(cbp);
                            ChannelInterface.uploadUserData(sActivity, param);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //申请游戏所需权限
    public static void checkPemission() {

        // Requests seven permissions in one batch on the calling thread. The result is only logged
        // and no script callback is made; checkPermission is the version that reports back.
        List<PermissionParam> allPermissions = new ArrayList<PermissionParam>();
        PermissionParam permissionParam1 = new PermissionParam();
        permissionParam1.setPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionParam permissionParam2 = new PermissionParam();
        permissionParam2.setPermission(Manifest.permission.READ_PHONE_STATE);
        PermissionParam permissionParam5 = new PermissionParam();
        permissionParam5.setPermission(Manifest.permission.CAMERA);
        PermissionParam permissionParam6 = new PermissionParam();
        permissionParam6.setPermission(Manifest.permission.ACCESS_FINE_LOCATION);
        PermissionParam permissionParam7 = new PermissionParam();
        permissionParam7.setPermission(Manifest.permission.RECORD_AUDIO);
        PermissionParam permissionParam8 = new PermissionParam();
        permissionParam8.setPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

        PermissionParam permissionParam9 = new PermissionParam();
        permissionParam9.setPermission(Manifest.permission.ACCESS_COARSE_LOCATION);


        allPermissions.add(permissionParam1);
        allPermissions.add(permissionParam2);
        allPermissions.add(permissionParam5);
        allPermissions.add(permissionParam6);
        allPermissions.add(permissionParam7);
        allPermissions.add(permissionParam8);
        allPermissions.add(permissionParam9);
        PermissionUtil.requestPermissions(sActivity, allPermissions, new Action() {
            @Override
            public void onAction(int resultCode, List<PermissionParam> grantedList, List<PermissionParam> deniedList) {
                Log.d(TAG, "JunSDK RequestCallback resultCode == " + resultCode);
                // 0 logs the granted count, 1 the denied count and 2 both counts; any other code
                // is logged only by the line above.
                switch (resultCode) {
                    case 0:
                        Log.d(TAG, "REQUEST_PERMISSION_BOTH_HAS" + grantedList.size());
                        break;
                    case 1:
                        Log.d(TAG, "REQUEST_PERMISSION_BOTH_HAS" + deniedList.size());
                        break;
                    case 2:
                        Log.d(TAG, "REQUEST_PERMISSION_BOTH_HAS" + grantedList.size());
                        Log.d(TAG, "REQUEST_PERMISSION_BOTH_HAS" + deniedList.size());
                        break;

                }
            }
        });
    }

    /**
     * Order matters: the channel's onCreate runs before initSdk starts init, and setActivity must
     * already have been called because both use sActivity.
     */
    public static void onCreate(OnSdkInited onSdkInited) {
        ChannelInterface.onCreate(sActivity);
        initSdk(onSdkInited);
    }

    /**
     * On failure only a toast is shown. Neither onSdkInited nor any script callback is called, so
     * INIT_FLAG stays false and the gated calls keep doing nothing until restart. onSdkInited may
     * be null.
     */
    public static void initSdk(final OnSdkInited onSdkInited) {
        // Channel init runs on the UI thread; the second argument is passed as true. The result
        // callback is the only place INIT_FLAG changes.
        try {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChannelInterface.init(sActivity, true, new IDispatcherCb() {
                        @Override
                        public void onFinished(int resultCode, JSONObject obj) {
                            if (resultCode == 0) {
                                INIT_FLAG = true;
                                if (onSdkInited != null) {
                                    onSdkInited.onSuccess();
                                }
                            } else {
                                INIT_FLAG = false;
                                Toast.makeText(sActivity, "初始化失败，请重新启动游戏。", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the pixel height of the system status_bar_height dimension only from API level P on.
     * Earlier versions, or a missing resource whose id is 0, return 0; for example, an API 27
     * device gets 0 even if the resource exists.
     */
    public static int getStatusBarHeight() {
        int resourceId = sActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && resourceId > 0) {
            height = sActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    /**
     * Each lifecycle forwarder passes sActivity to the matching channel hook. The host Activity
     * must call them from its own callbacks; they run on the caller's thread and ignore INIT_FLAG.
     */
    public static void onResume() {
        try {
            ChannelInterface.onResume(sActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause() {
        try {
            ChannelInterface.onPause(sActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStop() {
        try {
            ChannelInterface.onStop(sActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRestart() {
        try {
            ChannelInterface.onRestart(sActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onDestroy() {
        try {
            ChannelInterface.onDestroy(sActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onStart() {
        try {
            ChannelInterface.onStart(sActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the new Intent to the channel as it is; the Activity's own setIntent handling stays
     * with the caller.
     */
    public static void onNewIntent(Intent intent) {
        try {
            ChannelInterface.onNewIntent(sActivity, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes all three activity-result values unchanged so the channel can match its own request
     * codes.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            ChannelInterface.onActivityResult(sActivity, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        try {
            ChannelInterface.onWindowFocusChanged(sActivity, hasFocus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        try {
            ChannelInterface.onSaveInstanceState(sActivity, outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        try {
            ChannelInterface.onConfigurationChanged(sActivity, newConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the raw permission and grant arrays on to the channel unchanged.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            ChannelInterface.onRequestPermissionsResult(sActivity, requestCode, permissions, grantResults);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the channel how to exit, from the calling thread. Only result codes 25 and 26 are
     * handled, and any other code does nothing.
     */
    public static void exitGame() {
        try {
            ChannelInterface.exit(sActivity, new IDispatcherCb() {
                @Override
                public void onFinished(int resultCode, JSONObject obj) {
                    switch (resultCode) {
                        case 25://渠道SDK处理退出
                            // A missing "content" key gives 33, and with 33 nothing happens. For
                            // example {} does nothing, while {"content":1} sends {"resultCode":1}
                            // on LOGOUT_CALLBACK and then finishes the activity.
                            final int exitId = obj.optInt("content", 33);
                            if (exitId != 33) {
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("resultCode", 1);
                                    callbackScript(LOGOUT_CALLBACK, jsonObject.toString());
                                } catch (Exception e) {
                                }
                                // callbackScript only queues the Lua call on the GL thread, so
                                // finish() runs without waiting for the script to handle it.
                                sActivity.finish();
                            }
                            break;
                        case 26://显示游戏弹窗
                            // The confirmation dialog uses the Cocos2d-x context rather than
                            // sActivity.
                            AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxActivity.getContext());
                            builder.setTitle("退出游戏");
                            builder.setMessage("是否退出游戏");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        // Sends 886 on LOGOUT_CALLBACK so the script can tell a
                                        // confirmed exit apart from a logout, which sends 1. The
                                        // Lua call is only queued before end(), terminateProcess()
                                        // and System.exit(0) run.
                                        jsonObject.put("resultCode", 886);
                                        callbackScript(LOGOUT_CALLBACK, jsonObject.toString());
                                    } catch (Exception e) {

                                    }
                                    Cocos2dxHelper.end();
                                    Cocos2dxHelper.terminateProcess();
                                    System.exit(0);

                                }
                            });

                            // Cancel only closes the dialog; the script gets no callback and the
                            // game keeps running.
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            builder.create().show();

                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 用户中心接口
    public static void openSdkUserCenter() {
        System.out.println("openSdkUserCenter");
        try {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Asked on the UI thread each time; the returned string alone decides whether
                    // a user center opens.
                    final String userCenter = ChannelInterface.hasUserCenter();
                    System.out.println("userCenter = " + userCenter);
                    // Only these values open a user center. "" and all other values do
                    // nothing, and nothing is reported to the script in either case.
                    switch (userCenter) {
                        case "9377":
                        case "ysdk":
                        case "9377juhe":
                        case "oppo":
                        case "vivo":
                            // The channel's result is ignored, so opening the user center never
                            // reaches any script callback.
                            ChannelInterface.openUserCenter(sActivity, new IDispatcherCb() {
                                @Override
                                public void onFinished(int resultCode, JSONObject jsonObject) {
                                }

                            });
                            break;
                        case "":
                        default:
                            break;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //获取渠道用户登录信息
    public static void getSdkPlayerInfo() {
        // Does not check INIT_FLAG. The channel's answer goes to LOGIN_CALLBACK with resultCode
        // 10000, so the script can tell it apart from login results, which use 1 or 0.
        System.out.println("getSdkPlayerInfo");
        try {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ChannelInterface.getPlayerInfo(sActivity, new IDispatcherCb() {
                        @Override
                        public void onFinished(int resultCode, JSONObject jsonObject) {
                            try {
                                System.out.println(jsonObject.toString());
                                // Copies the channel's object by text round trip before adding
                                // keys. For example, code 0 with {"uid":"a"} gives
                                // {"uid":"a","retCode":0,"resultCode":10000}, and any resultCode
                                // key from the channel is overwritten. A null object throws, which
                                // is only printed, and nothing is sent.
                                JSONObject jsonObject1 = new JSONObject(jsonObject.toString());
                                jsonObject1.put("retCode", resultCode);
                                jsonObject1.put("resultCode", 10000);
                                callbackScript(LOGIN_CALLBACK, jsonObject1.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one permission, named by its manifest string such as Manifest.permission.CAMERA, on
     * the UI thread, and reports the answer to the given callback handle rather than a stored one.
     */
    public static void checkPermission(final int callback, final String permission) {
        System.out.println("checkPermission");
        try {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    List<PermissionParam> allPermissions = new ArrayList<PermissionParam>();
                    PermissionParam permissionParam = new PermissionParam();
                    permissionParam.setPermission(permission);
                    allPermissions.add(permissionParam);
                    PermissionUtil.requestPermissions(sActivity, allPermissions, new Action() {
                        @Override
                        public void onAction(int resultCode, List<PermissionParam> grantedList, List<PermissionParam> deniedList) {
                            try {
                                JSONObject jsonObject = new JSONObject();
                                // Result 0 sends {"resultCode":1,"permission":...}; results 1 and
                                // 2 both send resultCode 0; any other code sends nothing.
                                switch (resultCode) {
                                    case 0:
                                        jsonObject.put("resultCode", 1);
                                        jsonObject.put("permission", permission);
                                        callbackScript(callback, jsonObject.toString());
                                        break;
                                    case 1:
                                        jsonObject.put("resultCode", 0);
                                        jsonObject.put("permission", permission);
                                        callbackScript(callback, jsonObject.toString());
                                        break;
                                    case 2:
                                        jsonObject.put("resultCode", 0);
                                        jsonObject.put("permission", permission);
                                        callbackScript(callback, jsonObject.toString());
                                        break;
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }


                        }
                    });
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Same behaviour as checkPermission, with the same arguments.
     */
    public static void checkOnePermission(int callback, String permission) {
        checkPermission(callback, permission);
    }

    public static void callbackScript(final int callback, final String jsonStr) {
        // Lua calls are queued on the Cocos2d-x GL thread, so each callback runs some time after
        // this returns, never inside the caller. jsonStr reaches the Lua function as its single
        // string argument.
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callback, jsonStr);
            }
        });

    }

    public static String getGameID() {
        // Read from SdkInfo on every call, unlike getAppID, which returns the fixed APP_ID.
        return SdkInfo.getInstance().getGameId();
    }

    public static void setActivity(Cocos2dxActivity instance) {
        // Must be called before any other method; each call replaces the activity that every later
        // call uses.
        sActivity = instance;
    }

    public static void uploadConsumeInfo(String jsonStr) {
        System.out.println("uploadConsumeInfo : " + jsonStr);
    }
}
