/*
 * Hosts a web game in an X5 WebView and connects it to QuickSDK for initialisation, login,
 * payment, role reporting and exit. onCreate reads string resources as switches and builds the
 * views. It then either shows the privacy dialog or calls configJurisdiction, which starts X5,
 * registers the SDK notifiers and initialises the SDK, sometimes only after a permission request.
 * A successful init leads to sdkLogin; a successful login stores uid and token, and loadGameUrl
 * puts them into the game URL's query. The page calls back through the JavaScript object
 * "android": the pay methods hand orders to Payment, and sendMessage receives role reports that
 * the injected script forwards from window messages. uid, token, isLogin, isLoadJs and server_name
 * are shared between the SDK callbacks and the bridge methods.
 */
package com.game.quick;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.game.ui.ClickListen;
import com.game.ui.VersionWebClient;
import com.game.ui.ZYExitDialog;
import com.game.ui.ZYPrivacyDialog;
import com.game.utils.ResourcesUtil;
import com.game.utils.Utils;
import com.game.version.Global;
import com.game.version.ResManager;
import com.game.version.VersionCompare;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single activity that owns the WebView, the bridge object and every SDK callback. As an
 * OnClickListener it reacts only to the login button, which becomes visible after a login is
 * cancelled or fails.
 */
public class MainActivity extends Activity implements View.OnClickListener {

    public boolean isIntercept = false;
    private WebView webView;
    private Context mContext;
    private Activity mainActivity = this;
    private Button gameLoginbtn;
    private ImageView gameBgImageView;

    private String productCode;
    private String productKey;
    private String gameURL;

    private boolean isLogin = false;

    private String uid;
    private String token;
    /**
     * Set from the isWhole string in startPullPackage, which returns without changing the
     * WebViewClient when a value other than "1" is found.
     */
    private String iswhole = "0";//0:非全包／1.动态
    /**
     * Read in onCreate before configJurisdiction runs. "0" skips all permission handling, so the
     * SDK is initialised at once; any other value goes through the stored request state and
     * requestPermiss.
     */
    private String isWriteFile = "0";//0:关闭写入文件权限
    private VersionCompare versionCompare;
    /**
     * The one request code used for every permission request. onRequestPermissionsResult
     * initialises the SDK only when this code comes back.
     */
    private static int REQUEST_CODE = 10086;

    /**
     * Replaced in onCreate when a zy_callback_url string exists. Both pay methods set it on the
     * order only when it differs from "0".
     */
    private String zy_callback_url = "0";//0:不设置支付回调地址
    /**
     * Set to true by loadUploadJs once the message script has been handed to the WebView.
     * sendMessage ignores calls until then, and the six-argument upload ignores calls from then
     * on.
     */
    private boolean isLoadJs = false;//是否注入JS成功
    /**
     * Holds the server name from the last role report handled in sendMessage. When it is not
     * empty, it overrides the server name in both pay methods.
     */
    private String server_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Application context used for name-based resource lookups throughout, so those lookups do
        // not hold the activity.
        mContext = this.getApplicationContext();

        hideBottomUIMenu();


        // 适配异形屏幕
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && PlatformInfo.getInfoWithKey(mainActivity, "MT_FULL_SCREEN").equals("1")) {
            // Only on API 28+ and only when MT_FULL_SCREEN is "1": content is allowed to extend
            // into the short-edge display cutout. This is done before the layout is set.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // The layout id is resolved at runtime from the name my_activity_main rather than through
        // the generated R class.
        setContentView(ResourcesUtil.getLayoutId(mContext, "my_activity_main"));
        // 检测模拟器开关
        int forbid_emulator = ResourcesUtil.getStringId(mContext, "forbid_emulator");
        // With forbid_emulator present and "1", a device that Utils.isTrulyDevice rejects gets a
        // toast, and onCreate returns here. initView and the SDK never run, so webView stays null;
        // the lifecycle methods check for this.
        if (forbid_emulator > 0 && getString(forbid_emulator).equals("1")) {
            if (!Utils.isTrulyDevice()) {
                Toast.makeText(mContext, "该游戏禁止模拟器登陆!", Toast.LENGTH_LONG).show();
                return;
            }
        }

        // Must run before the login button is hidden below and before any SDK callback that
        // touches webView or gameLoginbtn.
        initView();

        // 获取支付回调地址
        int zy_callback_url_id = ResourcesUtil.getStringId(mContext, "zy_callback_url");
        if (zy_callback_url_id != 0) {
            zy_callback_url = getString(zy_callback_url_id);
        }

        // isWriteFile has to be set before configJurisdiction, which chooses between direct init
        // and the permission path based on it.
        int isWriteFileId = ResourcesUtil.getStringId(mContext, "isWriteFile");
        if (isWriteFileId != 0) {
            isWriteFile = getString(isWriteFileId);
        }

        // The button stays hidden until loginCancel shows it after a cancelled or failed login.
        gameLoginbtn.setVisibility(View.GONE);

        // 调整键盘事件监听
        KeyBoardListener.getInstance(this).init();

        // 第一次进入弹出隐私政策
        int is_show_yinsi_id = ResourcesUtil.getStringId(mContext, "isDachen");
        // isDachen "1" skips the privacy dialog entirely. Otherwise isShowYinsi "1" goes through
        // showPrivacyView, and any other value or a missing resource goes straight to setup.
        // Integer.parseInt throws NumberFormatException for a non-numeric string such as "".
        if (is_show_yinsi_id != 0 && Integer.parseInt(getString(is_show_yinsi_id)) == 1) {
            configJurisdiction();
        } else {
            int is_show_yinsi_id1 = ResourcesUtil.getStringId(mContext, "isShowYinsi");
            if (is_show_yinsi_id1 != 0) {
                int isShowYinsi = Integer.parseInt(getString(is_show_yinsi_id1));
                if (isShowYinsi == 1) {
                    showPrivacyView();
                } else {
                    configJurisdiction();
                }
            } else {
                configJurisdiction();
            }
        }
    }

    // 拉起权限操作
    private void configJurisdiction() {
        // X5 initialisation is started before the SDK lifecycle and init calls; it runs
        // asynchronously and nothing here waits for it.
        initX5();

        Sdk.getInstance().onCreate(this);

        // Unlike the optional switches in onCreate, these ids are not checked for 0, so getString
        // throws Resources.NotFoundException when one of these resources is absent.
        gameURL = getString(ResourcesUtil.getStringId(mContext, "zy_app_url"));

        productCode = getString(ResourcesUtil.getStringId(mContext, "product_code"));

        productKey = getString(ResourcesUtil.getStringId(mContext, "product_key"));

        // 母包获取横竖屏问题
        if (getString(ResourcesUtil.getStringId(mContext, "zy_app_orientation")).equals("1")) {
            QuickSDK.getInstance().setIsLandScape(true);
        } else {
            QuickSDK.getInstance().setIsLandScape(false);
        }

        // The notifiers are registered before Sdk.init, so the init result already has a handler
        // when it arrives.
        this.initQkNotifiers();
        //sdk登录
        if (isWriteFile.equals("0")) {
            Sdk.getInstance().init(mainActivity, productCode, productKey);
        } else {
            if (getSharedPreferencesPremissState()) {
                Sdk.getInstance().init(mainActivity, productCode, productKey);
            } else {
                requestPermiss();
            }
        }
    }

    /**
     * Repeats configJurisdiction's checks so it can be called on its own. When exactly one
     * permission is missing, only that one is requested; when both are missing, both are
     * requested. A request is made only if the permission is declared in the manifest; otherwise
     * this path neither requests nor initialises.
     */
    private void requestPermiss() {
        if (isWriteFile.equals("0")) {
            return;
        }

        if (getSharedPreferencesPremissState()) {
            return;
        }

        try {
            // Both permission states are read before branching, so the four combinations of
            // granted and denied map to the four branches below.
            boolean wCheckPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            boolean rCheckPermission = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
            if (wCheckPermission && rCheckPermission) {
                Sdk.getInstance().init(mainActivity, productCode, productKey);
            } else if (wCheckPermission && !rCheckPermission) {
                // 清单中判断是否包含本权限
                if (PermissionChecker.hasPermissionInManifest(mContext, Manifest.permission.READ_PHONE_STATE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE);
                }
            } else if (!wCheckPermission && rCheckPermission) {
                // 清单中判断是否包含本权限
                if (PermissionChecker.hasPermissionInManifest(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                }
            } else {
                // 清单中判断是否包含本权限
                if (PermissionChecker.hasPermissionInManifest(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionChecker.hasPermissionInManifest(mContext, Manifest.permission.READ_PHONE_STATE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
                }
            }
        } catch (Exception e) {
            // Any exception is only printed, and the SDK is not initialised on that path.
            e.printStackTrace();
        }

    }

    /**
     * Registers every QuickSDK callback on one chain; each setter returns the object that the next
     * setter is called on. These callbacks drive login, reload, account switch and process exit.
     */
    private void initQkNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
                // The login is posted to the UI thread, and sdkLogin then waits a further 1500 ms
                // before calling User.login.
                Log.w("MainActivity", "初始化成功--->");

                runOnUiThread(new Runnable() {

                    public void run() {
                        sdkLogin();
                    }
                });
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.w("MainActivity", "onFailed--->uid--->");

                runOnUiThread(new Runnable() {

                    public void run() {
                        // On failure, init is retried on the UI thread with the same code and key.
                        // Every failure schedules another attempt, and this code sets no limit on
                        // them.
                        Sdk.getInstance().init(mainActivity, productCode, productKey);
                    }
                });
            }
        }).setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.w("MainActivity", "登录成功--->uid--->" + (userInfo != null ? userInfo.getUID() : null));

                // A null userInfo leaves the state unchanged and loads nothing. uid and token are
                // stored before loadGameUrl, which reads them later on the main thread.
                if (userInfo != null) {
                    uid = userInfo.getUID();
                    token = userInfo.getToken();


                    loadGameUrl();
                }
            }

            @Override
            public void onCancel() {
                Log.w("MainActivity", "取消登录");
                // Cancel and failure both reveal the login button; tapping it calls sdkLogin
                // again.
                loginCancel();
            }

            @Override
            public void onFailed(final String message, String trace) {
                Log.w("MainActivity", "login onFailed");

                loginCancel();
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                Log.w("ContentValues", "setLogoutNotifier");
                runOnUiThread(new Runnable() {

                    public void run() {
                        // The session is cleared before loadGameUrl runs. With uid null, that call
                        // only hides the button and the background without loading a page, and
                        // sdkLogin then prompts for login after 1500 ms.
                        isLogin = false;
                        uid = null;
                        token = null;
                        loadGameUrl();
                        sdkLogin();
                    }
                });
            }

            @Override
            public void onFailed(String message, String trace) {
                Toast.makeText(getApplicationContext(), "SDK logout failed msg: " + message + " | " + trace, Toast.LENGTH_SHORT).show();
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                Log.w("MainActivity", "setSwitchAccountNotifier--->");
                // Handled like a login success. A null userInfo means the session has expired, so
                // a fresh login is started instead.
                if (userInfo != null) {
                    uid = userInfo.getUID();
                    token = userInfo.getToken();

                    loadGameUrl();
                } else {
                    // 会话过期userinfo为空时，再次登陆
                    sdkLogin();
                }
            }

            @Override
            public void onFailed(String message, String trace) {
                Toast.makeText(getApplicationContext(),
                        "SDK SwitchAccountNotifier failed msg: " + message + " | " + trace, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(),
                        "切换账号取消  ", Toast.LENGTH_SHORT).show();
            }

        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {

            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {

            }

            @Override
            public void onCancel(String cpOrderID) {

            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                Log.w("ContentValues", "setExitNotifier");

                // finish is called before the process is ended, so the activity's finish path
                // starts before System.exit and killProcess.
                finish();
                System.exit(0);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.w("ContentValues", "setExitNotifierfail");
            }
        });
    }

    /**
     * 通过name获取res资源ID
     */
    public int getResId(String resName, String resType) {
        // getIdentifier returns 0 when no resource with that name and type exists in the app's
        // package.
        return mContext.getResources().getIdentifier(resName, resType, mContext.getPackageName());
    }

    // 热更新
    private void configFullPackage() {
        // Stores this activity in Global.main and the pictures directory in ResManager.resPath,
        // both set through the class name. It also exposes the activity as "AndroidCall" and
        // versionCompare as "Version" to page scripts.
        Global.main = this;
        ResManager.resPath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
        versionCompare = new VersionCompare(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "AndroidCall");
        webView.addJavascriptInterface(versionCompare, "Version");

        // 设置file文件访问ajax请求跨域问题
        try {
            // The setter is looked up by name through reflection, so a settings class without it
            // only prints the exception instead of failing the setup.
            Method m = webView.getSettings().getClass().getMethod(
                    "setAllowUniversalAccessFromFileURLs", boolean.class);
            if (m != null) {
                m.invoke(webView.getSettings(), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 全包模式下监听页面加载
    public void startPullPackage() {
        // 获取是否全包参数
        int isWholeId = ResourcesUtil.getStringId(mContext, "isWhole");
        if (isWholeId != 0) {
            iswhole = getString(isWholeId);
            if (!iswhole.equals("1"))
                return;
        } else {
            Log.e("MainActivity", "isWhole-->stringId未找到");
        }

        //监听JS回调
        webView.setWebViewClient(new VersionWebClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
                loadUploadJs();
            }
        });
    }

    // 注入上报,退出,支付回调Js方法
    private void loadUploadJs() {
        // The script listens for window message events. Any event whose data has a truthy identify
        // is JSON-stringified and passed to android.sendMessage. The arrow function needs a
        // JavaScript engine that supports ES2015 syntax.
        String jsStr = "window.addEventListener(\"message\", e => {" +
                "var identify = e.data.identify;" +
                "if (identify) {" +
                "var data_str = JSON.stringify(e.data);" +
                "android.sendMessage(data_str);" +
                "}" +
                "});";
        // The null callback means the script's completion is not awaited, so isLoadJs becomes true
        // as soon as evaluation is queued.
        webView.evaluateJavascript(jsStr, null);
        isLoadJs = true;
    }

    /**
     * Wires the login button, the background image and the WebView, then installs the JavaScript
     * bridge and the system-bar handling, and finally calls configFullPackage. configFullPackage
     * relies on webView having been assigned here.
     */
    private void initView() {
        int gameLoginBtnId = ResourcesUtil.getViewId(mContext, "gameLoginBtn");
        gameLoginbtn = this.findViewById(gameLoginBtnId);
        gameLoginbtn.setOnClickListener(this);

        int gameBgId = ResourcesUtil.getViewId(mContext, "gameBg");
        gameBgImageView = this.findViewById(gameBgId);
        // isExisBg "0" hides the background image; any other value shows it until hideGameBg
        // removes it. The id is not checked, so a missing resource throws.
        int is_exis_bg_id = ResourcesUtil.getStringId(mContext, "isExisBg");
        String isExisBg = getString(is_exis_bg_id);
        Log.w("ContentValues", "gameBgImageView--->" + gameBgImageView);
        if (isExisBg.equals("0")) {
            gameBgImageView.setVisibility(View.GONE);
        } else {
            gameBgImageView.setVisibility(View.VISIBLE);
        }
        Log.w("ContentValues", "setVisibility--->" + gameBgImageView);

        int rootwebviewViewId = ResourcesUtil.getViewId(mContext, "root_web_view");
        webView = this.findViewById(rootwebviewViewId);


        WebSettings setting = webView.getSettings();
        setting.setJavaScriptEnabled(true);
        // Remote debugging of web contents is switched off for all WebViews in the process from
        // API 19 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        // DOM storage is enabled and the HTTP cache is bypassed, so each load fetches the page
        // again.
        setting.setDomStorageEnabled(true);
        setting.setJavaScriptEnabled(true);
        setting.setLoadsImagesAutomatically(true);
        //设置编码格式
        setting.setDefaultTextEncodingName("UTF-8");
        // 字体不调整
        setting.setTextZoom(100);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // android 5.0后 WebView默认不支持同时加载Https和Http混合模式。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);// 允许混合内容
        }

        // Default client; after each page finishes, it injects the script that forwards window
        // messages to sendMessage.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
                loadUploadJs();
            }
        });
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The bridge object is exposed to page scripts as "android", and only its
        // @JavascriptInterface methods can be called. Every UI or SDK call made from these methods
        // is wrapped in runOnUiThread.
        webView.addJavascriptInterface(new Object() {

            @JavascriptInterface
            // 网页传值
            public void openUrl(final String url) {
                openBrowser(url);
            }

            // Seven-argument payment. server fills both the server ID and the server name unless a
            // role report has already set server_name, which then replaces the name.
            @JavascriptInterface
            public void pay(String product_name, String money, String callbackInfo, String cproleid, String nickname,
                            String server, String level) {
                // 创建支付实体
                Log.e("ContentValues", "pay: start pay | " + server + " | " + nickname + " | " + cproleid + " | " + level + " | " + product_name + " | " + money + " | " + callbackInfo);
                final GameRoleInfo gameRole = new GameRoleInfo();

                // Seconds since the epoch as a string, used as the role creation time. For
                // example, 12345678 ms gives "12345".
                final String roleCreateTime = (System.currentTimeMillis() / 1000) + "";
                gameRole.setServerID(server); // 所属服务器ID(必须真实有效，不可谎报)
                gameRole.setServerName(server);// 所属服务器名称（必须真实有效，不可谎报）
                if (!server_name.equals("")) {
                    gameRole.setServerName(server_name);
                }
                gameRole.setGameRoleName(nickname);// 游戏角色名称(必须真实有效，不可谎报)
                gameRole.setGameRoleID(cproleid);// 游戏角色ID(必须真实有效，不可谎报)

                gameRole.setGameUserLevel(level);// 游戏角色等级(必须真实有效，不可谎报)
                gameRole.setVipLevel("0");// vip等级(必须真实有效，不可谎报)
                gameRole.setGameBalance("0");// 游戏币余额(必须真实有效，不可谎报)
                gameRole.setPartyName(""); // 工会名称
                gameRole.setRoleCreateTime(roleCreateTime);// 角色创建时间
                final OrderInfo order = new OrderInfo();


                order.setCpOrderID(callbackInfo);// 游戏订单号(必须确保唯一)
                order.setGoodsName(product_name);// 支付的商品名字
                order.setCount(1);// 支付的数量
                // A money string that is not numeric makes BigDecimal throw NumberFormatException,
                // and the method ends before any order is sent.
                BigDecimal decimal = new BigDecimal(money);
                order.setAmount(decimal.doubleValue());// 支付的总金额
                order.setPrice(decimal.doubleValue());// 支付的单价
                // The goods ID is the integer part of the amount, raised to at least 1. For
                // example, "6.00" gives 6 and "6", while "0.5" gives 0, which becomes 1 and "1".
                int num = (int) decimal.doubleValue();
                if (num < 1) {
                    num = 1;
                }
                DecimalFormat format = new DecimalFormat("0");
                String amount = format.format(num);
                order.setGoodsDesc(product_name);// 支付的商品描述
                order.setGoodsID(amount);// 对应后台在QuickSDK创建应用后分配的商品ID
                order.setExtrasParams(callbackInfo);// 此字段在支付成功后的回调通知中会原样返回，CP开发商可利用此字段实现其它业务逻辑，如金币工具等

                // 设置动态回调地址
                if (!zy_callback_url.equals("0")) {
                    order.setCallbackUrl(zy_callback_url);
                }

                // order and gameRole are final locals, so the runnable can capture them. The
                // payment UI is started on the main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Payment.getInstance().pay(mainActivity, order, gameRole);
                    }
                });

            }

            // Eight-argument payment. ex_p serves as the server name when hasServename is "1" and
            // as the role creation time when hasCreateTime is "1"; with both on, one value fills
            // both fields.
            @JavascriptInterface
            public void pay(String product_name, String money, String callbackInfo, String cproleid, String nickname,
                            String server, String level, String ex_p) {
                // 创建支付实体
                Log.e("ContentValues", "pay: start pay | " + server + " | " + nickname + " | " + cproleid + " | " + level + " | " + product_name + " | " + money + " | " + callbackInfo + "｜" + ex_p);
                final GameRoleInfo gameRole = new GameRoleInfo();
                gameRole.setServerID(server); // 所属服务器ID(必须真实有效，不可谎报)
                gameRole.setGameRoleName(nickname);// 游戏角色名称(必须真实有效，不可谎报)
                gameRole.setGameRoleID(cproleid);// 游戏角色ID(必须真实有效，不可谎报)

                gameRole.setGameUserLevel(level);// 游戏角色等级(必须真实有效，不可谎报)
                gameRole.setVipLevel("0");// vip等级(必须真实有效，不可谎报)
                gameRole.setGameBalance("0");// 游戏币余额(必须真实有效，不可谎报)
                gameRole.setPartyName(""); // 工会名称

                // Both switch resources are read without an id check, so this overload requires
                // them to exist.
                int is_createtime_id = ResourcesUtil.getStringId(mContext, "hasCreateTime");
                String has_createtime = getString(is_createtime_id);

                int is_servername_id = ResourcesUtil.getStringId(mContext, "hasServename");
                String has_servername = getString(is_servername_id);

                final String roleCreateTime = (System.currentTimeMillis() / 1000) + "";
                // The server name is set in three steps: first server, then ex_p or server
                // depending on hasServename, and finally server_name if it is not empty. For
                // example, with hasServename "1", ex_p "S9" and server_name "", the name is "S9".
                gameRole.setServerName(server);// 所属服务器名称（必须真实有效，不可谎报）
                if (has_servername.equals("1")) {
                    gameRole.setServerName(ex_p);// 所属服务器名称（必须真实有效，不可谎报）
                } else {
                    gameRole.setServerName(server);// 所属服务器名称（必须真实有效，不可谎报）
                }

                if (!server_name.equals("")) {
                    gameRole.setServerName(server_name);
                }

                if (has_createtime.equals("1")) {
                    gameRole.setRoleCreateTime(ex_p);// 角色创建时间
                } else {
                    gameRole.setRoleCreateTime(roleCreateTime);// 角色创建时间
                }

                final OrderInfo order = new OrderInfo();
                order.setCpOrderID(callbackInfo);// 游戏订单号(必须确保唯一)
                order.setGoodsName(product_name);// 支付的商品名字
                order.setCount(1);// 支付的数量
                BigDecimal decimal = new BigDecimal(money);
                order.setAmount(decimal.doubleValue());// 支付的总金额
                order.setPrice(decimal.doubleValue());// 支付的单价
                int num = (int) decimal.doubleValue();
                if (num < 1) {
                    num = 1;
                }
                DecimalFormat format = new DecimalFormat("0");
                String amount = format.format(num);
                order.setGoodsDesc(product_name);// 支付的商品描述
                order.setGoodsID(amount);// 对应后台在QuickSDK创建应用后分配的商品ID
                order.setExtrasParams(callbackInfo);// 此字段在支付成功后的回调通知中会原样返回，CP开发商可利用此字段实现其它业务逻辑，如金币工具等
                // 设置动态回调地址
                if (!zy_callback_url.equals("0")) {
                    order.setCallbackUrl(zy_callback_url);
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        Payment.getInstance().pay(mainActivity, order, gameRole);
                    }
                });

            }

            // Only logs the call; role data reaches the SDK through sendMessage.
            @JavascriptInterface
            public void upload(final String type, String level, String player_id, String nickname, String server) {
                Log.w("ContentValues", "upload-->" + nickname + "-->" + level + "--type-->" + type + "|" + server);
            }

            @JavascriptInterface
            public void upload(final String type, String level, String player_id, String nickname, String server, String ex_p) {
                // Once the message script has been injected, this overload returns without
                // logging, because reports then arrive through sendMessage.
                if (isLoadJs) {
                    return;
                }
                Log.w("ContentValues", "upload-->" + nickname + "-->" + level + "--type-->" + type + "|--server--" + server + "|ex_p--" + ex_p);
            }

            // Expects a JSON object such as {"identify":"g2460","data":{...}}. Calls before the
            // script is injected, messages without identify and unknown identify values are
            // ignored.
            @JavascriptInterface
            public void sendMessage(final String message) {
                if (!isLoadJs) {
                    return;
                }
                Log.w("ContentValues", "upload-->" + message);
                try {
                    JSONObject json = new JSONObject(message);

                    if (!json.has("identify")) {
                        return;
                    }
                    String indentify = json.getString("identify");
                    if (indentify.equals("g2460")) {
                        if (!json.has("data")) {
                            return;
                        }
                        JSONObject data = json.getJSONObject("data");
                        String action = "";
                        if (data.has("action")) {
                            action = data.getString("action");
                        }


                        // Only these three actions are reported to the SDK; any other action, or a
                        // missing one (which leaves ""), is ignored.
                        if (action.equals("enterGame") || action.equals("create_role") || action.equals("level_up")) {

                            String gameSrv = "";
                            String sName = "";
                            String sNameRole = "";
                            String gameRole_Level = "";
                            String power_level = "1";
                            String gameRole_Name = "";
                            String cproleID = "";
                            // Defaults for fields the page leaves out: empty server ID, name and
                            // level, power "1", and the creation time set to now in seconds.
                            String roleCreateTime = (System.currentTimeMillis() / 1000) + "";
                            if (data.has("srvid")) {
                                gameSrv = data.getString("srvid");// 区服ID
                            }
                            if (data.has("srvidname")) {
                                sName = data.getString("srvidname");// 区服名称
                                sNameRole = data.getString("srvidname");// 区服名称
                            }
                            // sname is read after srvidname, so when both are present, sname wins.
                            if (data.has("sname")) {
                                sName = data.getString("sname");// 区服名称
                                sNameRole = data.getString("sname");// 区服名称
                            }
                            if (data.has("rolelevel")) {
                                gameRole_Level = data.getString("rolelevel");// 角色等级
                            }
                            if (data.has("power")) {
                                power_level = data.getString("power");// 角色战斗力
                            }
                            if (data.has("rolename")) {
                                gameRole_Name = data.getString("rolename");// 角色名称
                            }
                            if (data.has("cproleid")) {
                                cproleID = data.getString("cproleid");// 角色id
                            }
                            if (data.has("createroletime")) {
                                roleCreateTime = data.getString("createroletime");// 角色创建时间
                            }

                            GameRoleInfo gameRole = new GameRoleInfo();
                            gameRole.setServerID(gameSrv);
                            gameRole.setGameRoleName(gameRole_Name);
                            gameRole.setGameRoleID(cproleID);
                            gameRole.setVipLevel("0");// vip等级(必须真实有效，不可谎报)
                            gameRole.setGameBalance("0");// 游戏币余额(必须真实有效，不可谎报)
                            gameRole.setGameUserLevel(gameRole_Level);
                            gameRole.setPartyName("无");                 // 仙盟或帮派的名称
                            gameRole.setPartyId("-1");                   //用于绑定仙盟或帮派的ID
                            gameRole.setGameRoleGender("无");            // 角色性别
                            gameRole.setGameRolePower(power_level);        // 战力数值
                            gameRole.setPartyRoleId("无");   // 等级或阶位
                            gameRole.setPartyRoleName("无");             //等级称谓
                            gameRole.setProfessionId("-1");           //职业ID
                            gameRole.setProfession("无");                //职业名称
                            gameRole.setFriendlist("无");               //例如：无，王者，国际阵营

                            //如果区服名为空，就把区服ID，赋值给区服名称
                            if (sName.equals("")) {
                                sName = gameSrv;
                            }
                            // 记录上报的区服名称，供支付时使用
                            server_name = sNameRole;
                            gameRole.setServerName(sName);
                            gameRole.setRoleCreateTime(roleCreateTime);// 角色创建时间
                            final String finalAction = action;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The flag is true only for create_role; enterGame and
                                    // level_up are sent with false.
                                    if (finalAction.equals("create_role")) {
                                        User.getInstance().setGameRoleInfo(mainActivity, gameRole, true);
                                    } else {
                                        User.getInstance().setGameRoleInfo(mainActivity, gameRole, false);
                                    }
                                }
                            });

                        }
                    } else if (indentify.equals("openUrl")) {
                        // A message without data makes getJSONObject throw JSONException, which
                        // the catch below swallows. A missing url passes "" to openBrowser.
                        final JSONObject data = json.getJSONObject("data");
                        String url = "";
                        if (data.has("url")) {
                            url = data.getString("url");
                        }
                        final String finalUrl = url;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openBrowser(finalUrl);
                            }
                        });
                    }

                } catch (JSONException e) {
                    return;
                }
            }


            @JavascriptInterface
            public void logout() {
                Log.w("ContentValues", "logout--------------->");
                runOnUiThread(new Runnable() {
                    public void run() {
                        mainActivity.finish();
                        System.exit(0);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        }, "android");


        // 保持屏幕常亮，布局变化时重新隐藏导航栏
        View decorView = getWindow().getDecorView();
        decorView.setKeepScreenOn(true);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                hideBottomUIMenu();
            }
        });

        configFullPackage();
    }

    // 顶号弹窗
    private void dinghao() {
        // The dialog is not cancelable, so confirming is the only way out: it calls the SDK exit,
        // then finishes and ends the process.
        new AlertDialog.Builder(this).setCancelable(false).setTitle("温馨提示").setMessage("您的账号在其他设备上登录,点击确定退出游戏").setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Sdk.getInstance().exit(mainActivity);

                finish();
                System.exit(0);
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        Log.w("MainActivity", "点击了屏幕");
        // The id is resolved from its name on every click and compared with the clicked view's id.
        if (v.getId() == ResourcesUtil.getViewId(mContext, "gameLoginBtn")) {
            Log.w("MainActivity", "点击了登录按钮");
            runOnUiThread(new Runnable() {

                public void run() {
                    sdkLogin();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        runOnUiThread(new Runnable() {
            public void run() {
                // 保存权限申请状态，之后初始化SDK
                commitRequestPremissState();
                if (requestCode == REQUEST_CODE) {
                    runOnUiThread(new Runnable() {

                        public void run() {
                            Sdk.getInstance().init(mainActivity,productCode, productKey);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Sdk.getInstance().onStart(this);

    }

    /**
     * Tries the default handler for the URL first. If startActivity throws, the same intent is
     * pinned to each package in a fixed list of browser package names in order, and the first one
     * that resolves is launched. A toast shows when none resolves; any other exception, such as a
     * null url in Uri.parse, shows a failure toast.
     */
    private void openBrowser(final String url) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 创建访问指定链接的Intent
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    // 设置Intent的标志位
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

                    // 直接尝试打开链接
                    try {
                        startActivity(intent);
                        return; // 如果成功，则直接返回
                    } catch (Exception e) {
                        // 如果直接打开失败，则尝试其他方法
                    }

                    PackageManager pm = getPackageManager();

                    // 定义要尝试打开链接的应用程序包名数组
                    String[] packageNames = {
                            "com.android.chrome",                   // Chrome浏览器
                            "com.tencent.mtt",                      // QQ浏览器
                            "com.UCMobile",                         // UC浏览器
                            "com.qihoo.browser",                    // 360浏览器
                            "com.baidu.browser.app",                // 百度浏览器
                            "com.opera.browser",                    // Opera浏览器
                            "org.mozilla.firefox",                  // 火狐浏览器
                            "com.microsoft.emmx",                   // Edge浏览器
                            "com.huawei.browser",                   // 华为浏览器
                            "com.miui.browser",                     // 小米浏览器
                            "com.vivo.browser",                     // vivo浏览器
                            "com.bbk.browser",
                            "com.samsung.android.app.sbrowser"      // 三星浏览器
                    };

                    // 尝试打开链接
                    for (String packageName : packageNames) {

                        // 设置包名
                        intent.setPackage(packageName);

                        // 如果能够找到指定的浏览器应用，直接启动并打开链接
                        if (intent.resolveActivity(pm) != null) {
                            startActivity(intent);
                            return; // 成功后直接返回
                        }
                    }

                    Toast.makeText(MainActivity.this, "未找到可用浏览器", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    Toast.makeText(MainActivity.this, "打开链接失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the activity is never closed directly; the exit flow in
        // sdkLogout decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //拦截返回键
            //弹出退出界面
            Log.w("ContentValues", "---->点击返回箭头");
            sdkLogout();

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sdk.getInstance().onResume(this);
        // webView is null when onCreate returned early on an emulator check, so the WebView is
        // resumed only when it exists; onPause uses the same check.
        if (webView != null) {
            webView.onResume();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        Sdk.getInstance().onStop(this);
        Log.w("ContentValues", "onStop---------");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Sdk.getInstance().onPause(this);
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Sdk.getInstance().onDestroy(this);

        // Clearing errors are caught separately, so destroy is still called when clearing fails.
        if (webView != null) {
            try {
                webView.clearCache(true);
                webView.clearHistory();
                webView.clearFormData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            webView.destroy();
        }

        // Ends the process after the SDK and the WebView have been torn down.
        System.exit(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with this request code are not forwarded to the SDK; every other result is.
        if (requestCode == 11100) {
            return;
        }
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 检查SDK登录状态，若未登录这调用QuickSDK的登录方法
     **/
    private void checkLogin() {
        if (!isLogin) {
            User.getInstance().login(this);
        }
    }

    /// ------------------------------------------>自定义<---------------------------------------------
    private void sdkLogin() {
        Log.w("ContentValues", "登录操作 --------------》");
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        User.getInstance().login(mainActivity);
                    }
                });
            }
        }, 1500);
    }

    private void loginCancel() {
        gameLoginbtn.setVisibility(View.VISIBLE);
    }

    private void loadGameUrl() {

        // Posted with a delay of 0, so callers on SDK threads get this work done on the main
        // thread.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameLoginbtn.setVisibility(View.GONE);
                hideGameBg();
                // Nothing is loaded without a uid; only the button and the background are hidden.
                // Encoding example: uid "a b" and token "t&1" give
                // "<gameURL>?user_id=a+b&cp_token=t%261&v=1.2".
                if (uid != null && !uid.isEmpty()) {
                    // 对参数进行URL编码
                    String fullURL = "";
                    try {
                        String uidEncode = URLEncoder.encode(uid, "UTF-8");
                        String tokenEncode = URLEncoder.encode(token, "UTF-8");

                        fullURL = gameURL + "?user_id=" + uidEncode + "&cp_token=" + tokenEncode + "&v=1.2";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }


                    Log.w("MainActivity", "url---->" + String.valueOf(gameURL).replace("https", "url"));
                    webView.loadUrl(fullURL);
                    // isLogin becomes true only after a URL with a uid has been loaded, and the
                    // logout notifier resets it.
                    isLogin = true;

                    // 控制台打印内核版本
                    if (webView.getIsX5Core()) {
                        Log.w("MainActivity", "X5内核: " + QbSdk.getTbsVersion(MainActivity.this));
                    } else {
                        Log.w("MainActivity", "SDK系统内核");
                    }
                }
            }
        }, 0);


    }

    // 隐藏游戏背景
    private void hideGameBg() {
        // The background image stays over the WebView for 2000 ms after the load starts and is
        // then removed.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameBgImageView.setVisibility(View.GONE);

            }
        }, 2000);

    }

    /**
     * 登出
     */
    private void logOut() {

        webView.loadUrl("");
        webView.setVisibility(View.GONE);
        User.getInstance().logout(this);
    }

    // 弹出退出界面
    private void sdkLogout() {

        // 母包是否显示退出框
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(this);

        } else {
            new ZYExitDialog(MainActivity.this, "", new ClickListen() {
                @Override
                public void clickAgreeBtn() {
                    finish();
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }

                @Override
                public void clickDisAgreeBtn() {

                }
            }).show();
        }
    }

    private void exitApp() {
        Log.w("ContentValues", "exitApp");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);

        } else {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            am.restartPackage(getPackageName());

        }
    }

    @Override
    public void onBackPressed() {
        Log.w("ContentValues", "---onBackPressed");
        super.onBackPressed();
    }


    /**
     * API 12–18 only hide the navigation bar. API 19+ use immersive sticky full screen. Called
     * from onCreate and on every global layout pass, so bars that reappear are hidden again.
     */
    public void hideBottomUIMenu() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //for new #api version
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    public void setUserInfo() {
    }

    /**
     * After consent has been stored once, setup runs directly. Otherwise, agreeing stores consent
     * and runs setup on the UI thread, while disagreeing only moves the task to the background,
     * leaving the SDK uninitialised until a later launch.
     */
    private void showPrivacyView() {
        // 获取本应用第一次启动
        if (getSharedPreferencesFirstInitState()) {
            configJurisdiction();
            return;
        }
        int privacy_url_id = ResourcesUtil.getStringId(mContext, "privacy_url");
        String privacy_url = getString(privacy_url_id);
        new ZYPrivacyDialog(MainActivity.this, privacy_url, new ClickListen() {
            @Override
            public void clickAgreeBtn() {
                commitFirstInitState();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        configJurisdiction();
                    }
                });
            }

            @Override
            public void clickDisAgreeBtn() {
                // 退到后台
                moveTaskToBack(true);
            }
        }).show();
    }

    // 提交第一次登陆给SharedPreferences对象
    private void commitFirstInitState() {
        // commit writes synchronously, so the consent flag is on disk before configJurisdiction
        // runs.
        SharedPreferences.Editor editor = getSharedPreferences("firstInit", MODE_PRIVATE).edit();
        editor.putBoolean("firstInit", true);
        editor.commit();
    }

    // 获取SharedPreferences中第一次启动状态
    private boolean getSharedPreferencesFirstInitState() {
        SharedPreferences sp = getSharedPreferences("firstInit", MODE_PRIVATE);
        return sp.getBoolean("firstInit", false);
    }

    // 保存权限申请状态及申请时间
    private void commitRequestPremissState() {
        // Stores the flag together with the request time in seconds;
        // getSharedPreferencesPremissState compares this time with the current time.
        SharedPreferences.Editor editor = getSharedPreferences("requestPremiss", MODE_PRIVATE).edit();
        editor.putBoolean("requestPremiss", true);
        long start_time = System.currentTimeMillis() / 1000;
        editor.putLong("start_time", start_time);
        editor.commit();
    }

    // 获取权限申请状态，超过两天视为未申请
    private boolean getSharedPreferencesPremissState() {
        // Returns false once 172800 seconds (two days) have passed since the stored time. For
        // example, stored at 1000 and checked at 173799 gives 172799 and the stored flag; at
        // 173800 it gives false. With nothing stored, start_time is 0, so the check gives false.
        SharedPreferences sp = getSharedPreferences("requestPremiss", MODE_PRIVATE);
        boolean state = sp.getBoolean("requestPremiss", false);
        long start_time = sp.getLong("start_time", 0);
        long now_time = System.currentTimeMillis() / 1000;
        long resTime = now_time - start_time;
        long two_day = 60 * 60 * 24 * 2;
        if (resTime >= two_day) {
            return false;
        }

        return sp.getBoolean("requestPremiss", false);
    }

    private boolean hasAllPermissionGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    private void toSetActivity(int requestCode) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Lets X5 download its core without Wi-Fi, sets a minimum core version and passes loader
     * options to initTbsSettings before initX5Environment. The listeners only log, and page
     * loading does not wait for onViewInitFinished.
     */
    private void initX5() {
        // X5内核初始化配置
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.setCoreMinVersion(45912);


        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);

        // 内核下载与安装监听
        QbSdk.setTbsListener(new TbsListener() {

            @Override
            public void onDownloadFinish(int stateCode) {
                Log.i("ContentValues", "onDownloadFinished: " + stateCode);
            }

            @Override
            public void onInstallFinish(int stateCode) {
                Log.i("ContentValues", "onInstallFinished: " + stateCode);
            }

            @Override
            public void onDownloadProgress(int progress) {
                Log.i("ContentValues", "Core Downloading: " + progress);
            }
        });

        QbSdk.initX5Environment(mContext, new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5) {
                Log.i("ContentValues", "onViewInitFinished: " + isX5);
            }

            @Override
            public void onCoreInitFinished() {
            }
        });

    }


}
