/*
 * Robolectric tests of the SDK bridge between the game scripts and the platform SDK. Each test
 * starts the game with the two start-up permissions, resets the platform singleton's scripted
 * answers, and registers handles 11, 12 and 13 for login, logout and charge results. Answers are
 * then read as JSON from the Lua bridge log, per handle. The tests cover channel IDs, login,
 * account switching, logout, charging, role uploads with their MD5 sign, player age data, the user
 * center, exiting, permissions and consume info.
 */
package com.brarirex.qztx.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.brarirex.qztx.AppActivity;
import com.brarirex.qztx.Game;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.lib.csmaster.sdk.CSMasterSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import prj.chameleon.util.PermissionUtil;

@RunWith(RobolectricTestRunner.class)
public class SDKTest {
    private static final int LOGIN = 11, LOGOUT = 12, CHARGE = 13;
    private static final String JUNHAI = com.ijunhai.sdk.common.util.Log.TAG;

    private final CSMasterSDK platform = CSMasterSDK.getInstance();
    private AppActivity activity;

    /**
     * The platform object comes from getInstance and persists across tests. Its login answer, pay
     * result, quit UI, user center and submitted actions are therefore reset before each start.
     */
    @Before
    public void startGame() {
        platform.setLoginAnswer(null, CSMasterSDK.LOGIN_FAILED);
        platform.setPays(false);
        platform.setQuitUI(false, false);
        platform.setUserCenter(false);
        platform.getSubmittedActions().clear();
        activity = Game.start(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).get();
        // Registers the three handles, so later login, logout and charge answers go to these
        // numbers.
        SDK.setCallBack(LOGIN, LOGOUT, CHARGE);
    }

    private static List<JSONObject> lua(int handle) throws Exception {
        return Game.lua(handle);
    }

    /**
     * Throws if the handle received nothing, which fails the test.
     */
    private static JSONObject last(int handle) throws Exception {
        List<JSONObject> received = lua(handle);
        return received.get(received.size() - 1);
    }

    private void login(String user, int age) {
        // In these tests, answer code 0 with user info is taken as a successful login.
        platform.setLoginAnswer(new CSMasterGotUserInfo(user, "abc", "123", age), 0);
        SDK.login();
    }

    /**
     * Builds the role JSON the scripts upload. Only the type varies, and it selects which game
     * action is submitted.
     */
    private static String upload(int type) {
        return "{\"type\":" + type + ",\"server_id\":\"1\",\"server_name\":\"Zone 1\",\"role_id\":\"100\","
                + "\"role_name\":\"Hero\",\"role_level\":5,\"role_vip\":0,\"role_diamond\":9,\"create_time\":1000}";
    }

    @Test
    public void idsComeFromTheChannelSettings() {
        assertEquals("100", SDK.getChannelID());
        assertEquals("200", SDK.getGameChannelID());
        assertEquals("300", SDK.getGameID());
        assertEquals("13000", SDK.getPlatID());
        assertEquals("100000436", SDK.getAppID());
    }

    @Test
    public void initAnswersSuccess() throws Exception {
        SDK.init(7);
        assertEquals(1, last(7).getInt("resultCode"));
    }

    @Test
    public void loginSendsTheAccountToTheScripts() throws Exception {
        login("player1", 20);
        JSONObject answer = last(LOGIN);
        assertEquals(1, answer.getInt("resultCode"));
        assertEquals("player1", answer.getString("uid"));
        assertEquals("player1", answer.getString("user_name"));
        assertEquals("YWJjIzEyMw==", answer.getString("session_id"));
        assertEquals("100", answer.getString("channel_id"));
        assertEquals("200", answer.getString("game_channel_id"));
        assertEquals("300", answer.getString("game_id"));
        assertEquals("", answer.getString("others"));

        // A successful answer without a user name is reported to the scripts as failure.
        login(null, 20);
        assertEquals(0, last(LOGIN).getInt("resultCode"));
    }

    @Test
    public void loginFailureCancelAndCallsBeforeInit() throws Exception {
        SDK.login();
        // The default failed answer gives resultCode 0. A cancelled login sends nothing, so the
        // count stays at one.
        assertEquals(0, last(LOGIN).getInt("resultCode"));
        platform.setLoginAnswer(null, CSMasterSDK.LOGIN_CANCELLED);
        SDK.login();
        assertEquals(1, lua(LOGIN).size());

        // With INIT_FLAG cleared, every call below must do nothing: no new login answer, no logout
        // or charge answer, and no submitted action.
        ReflectionHelpers.setStaticField(SDK.class, "INIT_FLAG", false);
        login("player1", 20);
        SDK.logout();
        SDK.charge("{}");
        SDK.uploadUserInfo(upload(2));
        assertEquals(1, lua(LOGIN).size());
        assertEquals(0, lua(LOGOUT).size() + lua(CHARGE).size() + platform.getSubmittedActions().size());
    }

    @Test
    public void floatBallSwitchesTheAccount() throws Exception {
        login("player1", 20);
        // Switching from the float ball sends a logout with 1 and then a login for the new
        // account. The later login("player3") adds no answer, so the login count is two.
        platform.switchAccount(new CSMasterGotUserInfo("player2", "t", "1", 0));
        assertEquals(1, last(LOGOUT).getInt("resultCode"));
        assertEquals("player2", last(LOGIN).getString("uid"));
        login("player3", 20);
        assertEquals(2, lua(LOGIN).size());

        // Of the two failure codes, only -1000103 causes a logout answer.
        platform.switchAccountFailed(-1);
        assertEquals(1, lua(LOGOUT).size());
        platform.switchAccountFailed(-1000103);
        assertEquals(2, lua(LOGOUT).size());
    }

    @Test
    public void loginReplyReachesTheChannel() {
        SDK.loginRsp("verified");
        assertTrue(Game.logged(JUNHAI, "onLoginRsp verified"));
    }

    @Test
    public void logoutAnswersOneThenZero() throws Exception {
        login("player1", 20);
        SDK.logout();
        SDK.logout();
        List<JSONObject> answers = lua(LOGOUT);
        assertEquals(1, answers.get(0).getInt("resultCode"));
        assertEquals(0, answers.get(1).getInt("resultCode"));
    }

    @Test
    public void chargeGoesToThePlatformAndAnswersPaidOrNot() throws Exception {
        login("player1", 20);
        SDK.uploadUserInfo(upload(1));
        String order = "{\"orderId\":\"o-1\",\"realPayMoney\":600,\"productCount\":60,\"productName\":\"钻石\"}";
        SDK.charge(order);
        // When the platform does not pay, the charge answers 0; with payments on, it answers 1.
        assertEquals(0, last(CHARGE).getInt("resultCode"));
        CSMasterCpPayInfo pay = platform.getLastPayInfo();
        // From the order, realPayMoney 600 becomes amount "6", and 60 items for 6 give ratio 10.
        // The product name is the count followed by the name, and orderId travels as extraData.
        // The zone name comes from the earlier role upload.
        assertEquals("6", pay.get("amount"));
        assertEquals(10, pay.get("ratio"));
        assertEquals("60钻石", pay.get("productName"));
        assertEquals("o-1", pay.get("extraData"));
        assertEquals("Zone 1", pay.get("zoneName"));

        platform.setPays(true);
        SDK.charge(order);
        assertEquals(1, last(CHARGE).getInt("resultCode"));
    }

    @Test
    public void roleUploadSubmitsByTypeWithAnMd5Sign() throws Exception {
        login("player1", 20);
        SDK.uploadUserInfo(upload(1));
        List<CSMasterGameAction> actions = platform.getSubmittedActions();
        // Type 1 submits two actions, LOGIN and then ENTER_SERVER.
        assertEquals(Arrays.asList(CSMasterGameAction.LOGIN, CSMasterGameAction.ENTER_SERVER), actions);
        CSMasterPlatformSubUserInfo info = platform.getLastSubmitted();
        // The sign is the MD5 of these values joined in this order: server id, role id, level,
        // vip, create time, the platform's timestamp and the key. It is written as 32 lowercase
        // hex digits with leading zeros.
        String signed = "1" + "100" + "5" + "0" + "1000" + info.get("cpTimestamp") + "#placeholder-key";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), info.get("cpSign"));
        assertEquals("player1", info.get("userName"));

        SDK.uploadUserInfo(upload(2));
        SDK.uploadUserInfo(upload(3));
        SDK.uploadUserInfo(upload(4));
        // Types 2 and 3 add CREATE_ROLE and LEVEL_UP. Type 4 submits nothing, which leaves four
        // actions.
        assertEquals(Arrays.asList(CSMasterGameAction.CREATE_ROLE, CSMasterGameAction.LEVEL_UP), actions.subList(2, 4));
        assertEquals(4, actions.size());
    }

    @Test
    public void playerInfoFollowsTheAgeRules() throws Exception {
        SDK.getSdkPlayerInfo();
        JSONObject info = last(LOGIN);
        // Before any login, the player info is answered on the login handle with result 10000, ret
        // 41 and an adult age of 18.
        assertEquals(10000, info.getInt("resultCode"));
        assertEquals(41, info.getInt("retCode"));
        assertEquals("18", info.getString("age"));
        assertEquals("true", info.getString("is_adult"));
        login("minor", 15);
        SDK.getSdkPlayerInfo();
        // Age 15 is not adult and age 30 is, and the age also follows an account switch.
        assertEquals("false", last(LOGIN).getString("is_adult"));
        login("adult", 30);
        SDK.getSdkPlayerInfo();
        assertEquals("30", last(LOGIN).getString("age"));
        assertEquals("true", last(LOGIN).getString("is_adult"));
        platform.switchAccount(new CSMasterGotUserInfo("minor", "t", "1", 15));
        SDK.getSdkPlayerInfo();
        assertEquals("false", last(LOGIN).getString("is_adult"));
    }

    @Test
    public void userCenterOpensWhenThePlatformHasOne() {
        SDK.openSdkUserCenter();
        // Without a user center there is no failure line either; with one, the success line is
        // logged.
        assertFalse(Game.logged(JUNHAI, "9377 open user center fail == no user center"));
        platform.setUserCenter(true);
        SDK.openSdkUserCenter();
        assertTrue(Game.logged(JUNHAI, "9377 open user center success"));
    }

    @Test
    public void exitThroughThePlatformQuitUi() throws Exception {
        platform.setQuitUI(true, false);
        activity.onBackPressed();
        // A quit UI that is dismissed leaves the activity running and sends no logout. Confirming
        // it sends logout 1 and finishes the activity.
        assertFalse(activity.isFinishing());
        assertEquals(0, lua(LOGOUT).size());
        platform.setQuitUI(true, true);
        activity.onBackPressed();
        assertEquals(1, last(LOGOUT).getInt("resultCode"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitWithoutQuitUiAsksInTheGamesDialog() throws Exception {
        // Without a platform quit UI, back opens the game's own exit dialog. Its negative button
        // closes the dialog without finishing or logging out.
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出游戏", org.robolectric.Shadows.shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals(0, lua(LOGOUT).size());
    }

    @Test
    public void privacyReachesTheChannel() {
        SDK.showPrivacy();
        assertTrue(Game.logged(JUNHAI, "showPrivacy"));
    }

    @Test
    public void checkPermissionAnswersGrantedOrNot() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A granted permission answers 1 with its name on the given handle. checkOnePermission
        // requests a missing permission, and a denial answers 0.
        SDK.checkPermission(9, Manifest.permission.CAMERA);
        assertEquals(1, last(9).getInt("resultCode"));
        assertEquals(Manifest.permission.CAMERA, last(9).getString("permission"));

        SDK.checkOnePermission(9, Manifest.permission.RECORD_AUDIO);
        String[] asked = {Manifest.permission.RECORD_AUDIO};
        activity.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(0, last(9).getInt("resultCode"));
        assertEquals(Manifest.permission.RECORD_AUDIO, last(9).getString("permission"));
    }

    @Test
    public void gamePermissionsReportAllOrSome() {
        String[] missing = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // A new int array is all zeros, which equals PERMISSION_GRANTED. So the first round grants
        // all five and logs result 0, while all denied logs result 2.
        int[] results = new int[missing.length];
        SDK.checkPemission();
        activity.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE, missing, results);
        assertTrue(Game.logged("SDK", "JunSDK RequestCallback resultCode == 0"));
        Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        SDK.checkPemission();
        activity.onRequestPermissionsResult(PermissionUtil.REQUEST_CODE, missing, results);
        assertTrue(Game.logged("SDK", "JunSDK RequestCallback resultCode == 2"));
    }

    @Test
    public void consumeInfoIsPrinted() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer and restored in finally, so a failure cannot
        // leave it redirected.
        System.setOut(new PrintStream(printed));
        try {
            SDK.uploadConsumeInfo("{\"money\":6}");
        } finally {
            System.setOut(out);
        }
        assertEquals("uploadConsumeInfo : {\"money\":6}", printed.toString().trim());
    }
}
