/*
 * Logs the device in, either with a stored mobile number and password or with the Android ID
 * alone, and keeps the resulting login state. A mobile login first fetches a challenge through
 * ChallengeCallback, encrypts the password with it and then logs in; a device login goes straight
 * to LoginCallback. LoginCallback saves the token to three stores, sets the state (mobile when
 * credentials were present, guest otherwise) and notifies listeners; a failed mobile login falls
 * back to one device login. The loggingIn flag blocks overlapping attempts and is cleared only in
 * notifyLoginResult.
 */
package com.ralvavio.formwork.data;

import android.content.Context;
import android.provider.Settings;

import com.ralvavio.bean.uportal.User;
import com.ralvavio.formwork.service.manager.SystemTimeManager;
import com.ralvavio.formwork.service.manager.TokenStore;
import com.ralvavio.formwork.service.manager.UserInfoService;
import com.ralvavio.formwork.ui.activity.AppContext;
import com.ralvavio.service.net.impl.NetSystemManager;
import com.ralvavio.service.uportal.callback.GetChallengeListener;
import com.ralvavio.service.uportal.callback.UserLoginListener;
import com.ralvavio.utils.AccountSaver;
import com.ralvavio.utils.ChannelStateManager;
import com.ralvavio.utils.FirstTipStore;
import com.ralvavio.utils.InputValidator;
import com.ralvavio.utils.NetworkStateManager;
import com.ralvavio.utils.PlayerStateManager;
import com.zero.tools.debug.Logs;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class UserLoginManager {
    private boolean loggingIn;

    private static volatile UserLoginManager me;

    /**
     * Credentials of the attempt in progress, read from prefs when it starts and cleared after
     * each outcome; LoginCallback uses them to pick the resulting state.
     */
    String mobileNumber;

    String password;

    List<LoginStateListener> listeners = new ArrayList<LoginStateListener>();

    boolean pending = false;


    /**
     * Starts as STATE_ADMIN, the one state isLoggedIn treats as not logged in.
     */
    private int loginState = STATE_ADMIN;


    public static final int STATE_ADMIN = -1;

    public static final int STATE_GUEST = 0;

    public static final int STATE_MOBILE = 1;
    final Context context;

    FirstTipStore prefs;

    UserInfoService userManager;

    SystemTimeManager systemTimeManager;

    TokenStore tokenStore;//缓存点

    /**
     * Looks up the helper singletons it reads prefs from and writes tokens to.
     */
    public UserLoginManager(Context context) {
        this.context = context;
        if (prefs == null)
            prefs = FirstTipStore.getInstance(context);
        if (userManager == null)
            userManager = UserInfoService.getInstance(context);
        if (systemTimeManager == null)
            systemTimeManager = SystemTimeManager.getInstance(context);
        if (tokenStore == null)
            tokenStore = TokenStore.getInstance(context);
    }

    public static synchronized UserLoginManager getInstance(Context context) {
        if (null == me)
            me = new UserLoginManager(context);
        return me;
    }

    public int getLoginState() {
        return loginState;
    }

    /**
     * The player, channel and network state managers are started only for STATE_MOBILE and stopped
     * for every other state; dropping to STATE_ADMIN also clears the saved token in all three
     * stores. The account saved is the stored mobile number for a mobile login and "admin" for any
     * other state, paired with NetSystemManager.TOKEN.
     */
    public void setLoginState(int loginState) {
        this.loginState = loginState;
        if (STATE_MOBILE == loginState) {
            PlayerStateManager.getInstance(context).start();
            ChannelStateManager.getInstance(context).start();
            NetworkStateManager.getInstance(context).start();
        } else {
            PlayerStateManager.getInstance(context).stop();
            ChannelStateManager.getInstance(context).stop();
            NetworkStateManager.getInstance(context).stop();
            if (loginState == STATE_ADMIN) {// 失败清除
                saveToken(null);// 清除本地存储
            }
        }
        String account = loginState == STATE_MOBILE ? prefs.getString("mobileNumber", null)
                : "admin";
        AccountSaver.getInstance(context).saveAccount(
                account,
                NetSystemManager.TOKEN);
    }

    public boolean isLoggedIn() {
        return STATE_ADMIN != getLoginState();
    }

    public boolean isAdmin() {
        return getLoginState() == STATE_GUEST;
    }

    public boolean isMobileUser() {
        return STATE_MOBILE == getLoginState();
    }

    /**
     * Uses stored credentials when both are present and otherwise logs in by device; unlike
     * login(true), missing credentials do not fail the attempt.
     */
    public void autoLogin() {
        if (loggingIn) {
            Logs.i("is auto logining");
            // 忽略该次自动登录请求
        } else {
            loggingIn = true;
            //自动登录时,设置
            mobileNumber = prefs.getString("mobileNumber", null);
            password = prefs.getString("password", null);
            if (InputValidator.isEmpty(mobileNumber)
                    || InputValidator.isEmpty(password)) {
                loginWithDeviceId();
            } else {
                userManager.getChallenge(5000,
                        5000, new ChallengeCallback());
            }
        }
    }

    /**
     * 登录
     *
     * @param mobileLogin 是否是手机登录
     */
    public void login(boolean mobileLogin) {
        // With mobileLogin true and a missing number or password it reports failure at once with
        // STATE_ADMIN and an empty token, and sends no request.
        if (loggingIn) {
            Logs.i("is auto logining");
            // 忽略该次自动登录请求
        } else {
            loggingIn = true;
            if (mobileLogin) {
                mobileNumber = prefs.getString("mobileNumber", null);
                password = prefs.getString("password", null);
                if (InputValidator.isEmpty(mobileNumber)
                        || InputValidator.isEmpty(password)) {
                    Logs.e("用户名和密码为空");
                    notifyLoginResult(false, STATE_ADMIN, "");
                } else {
                    userManager.getChallenge(5000,
                            5000, new ChallengeCallback());
                }
            } else {
                loginWithDeviceId();
            }
        }
    }

    private void loginWithDeviceId() {
        // The Android ID from Settings.Secure is the identity sent for a device login.
        String deviceId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        User user = new User();
        user.setDeviceID(deviceId);
        // 设备登录
        userManager.loginWithDevice(user, 5000,
                5000, new LoginCallback());
    }

    private void clearCredentials() {
        mobileNumber = null;
        password = null;
    }

    /**
     * Writes the same token, or null to clear it, to the user service, the system time manager and
     * the token store, so all three hold the same value.
     */
    private void saveToken(String token) {
        userManager.setToken(token);
        systemTimeManager.saveToken(token);
        tokenStore.saveToken(token);
    }

    /**
     * Null and duplicate listeners are ignored.
     */
    public void addListener(LoginStateListener l) {
        if (l != null && !listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(LoginStateListener l) {
        if (l != null && listeners.contains(l)) {
            listeners.remove(l);
        }
    }

    /**
     * Clears loggingIn before calling listeners, so a listener may start a new login from inside
     * its callback.
     */
    private void notifyLoginResult(boolean result, int state, String token) {
        loggingIn = false;
        if (listeners != null && listeners.size() > 0) {
            // A listener may remove itself while it is told.
            for (LoginStateListener l : new ArrayList<LoginStateListener>(listeners)) {
                l.onLoginStateChanged(result, state, token);
            }
        }
    }

    public interface LoginStateListener {

        void onLoginStateChanged(boolean result, int state, String token);
    }

    /**
     * Created per attempt, so its token starts null and onPrepare only cancels a request this same
     * instance recorded earlier.
     */
    private class ChallengeCallback implements GetChallengeListener {

        private String requestToken;

        @Override
        public void onPrepare(String token) {
            if (requestToken != null)
                userManager.cancelRequest(requestToken);
            requestToken = token;
        }

        /**
         * Listeners get STATE_ADMIN and an empty token before the credentials are cleared.
         */
        @Override
        public void onFail(int responseStatus) {
            Logs.i("get ChallengeListener fail" + responseStatus);
            requestToken = null;
            notifyLoginResult(false, STATE_ADMIN, "");
            clearCredentials();
        }

        @Override
        public void onExection(Exception e) {
            requestToken = null;
            Logs.e(e.getLocalizedMessage());
            notifyLoginResult(false, STATE_ADMIN, "");
            clearCredentials();
        }

        @Override
        public void onSuccess(String token) {
            requestToken = null;
            Logs.i("取出挑战字成功==>" + token);
            User user = new User();
            user.setMobilePhone(mobileNumber);
            String deviceId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String encryPass = null;
            AppContext app = new AppContext();
            if (password == null || "".equals(password)) {
                Logs.i("内存中的密码为空，重新获取");
                password = prefs.getString("password", null);
            }
            try {
                if (password != null && !"".equals(password))
                    encryPass = app.encryptPassword(password, token);
                else
                    Logs.i("存储的密码为空");
            } catch (NoSuchAlgorithmException e) {
                Logs.e(e.getLocalizedMessage());
            }
            user.setPassWord(encryPass);
            user.setDeviceID(deviceId);
            userManager.userLogin(user, 5000,
                    5000, new LoginCallback());
        }
    }

    /**
     * Shared by mobile and device logins; a non-null mobileNumber marks the mobile path in the
     * failure handlers.
     */
    private class LoginCallback implements UserLoginListener {

        private String requestToken;

        @Override
        public void onPrepare(String token) {
            if (requestToken != null)
                userManager.cancelRequest(requestToken);
            requestToken = token;
        }

        @Override
        public void onFail(int responseStatus) {
            requestToken = null;
            //使用设备登录一次,即使失败了
            if (mobileNumber != null) {
                loginWithDeviceId();
                clearCredentials();
            }
            Logs.i("ret = " + responseStatus);
            notifyLoginResult(false, STATE_ADMIN, "");
        }

        @Override
        public void onExection(Exception e) {
            requestToken = null;
            Logs.e(e.getLocalizedMessage());
            if (mobileNumber != null) {
                loginWithDeviceId();
                clearCredentials();
            }
            notifyLoginResult(false, STATE_ADMIN, "");
        }

        @Override
        public void onSuccess(String resulttoken) {
            Logs.i("token received");
            saveToken(resulttoken);
            int loginState;
            if (!InputValidator.isEmpty(mobileNumber)
                    && !InputValidator.isEmpty(password)) {
                loginState = STATE_MOBILE;
            } else {
                loginState = STATE_GUEST;
            }
            setLoginState(loginState);
            notifyLoginResult(true, loginState, resulttoken);
            clearCredentials();
        }
    }

}
