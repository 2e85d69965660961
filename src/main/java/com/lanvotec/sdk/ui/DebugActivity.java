/*
 * Each button calls one static SDK entry point and reports back through a toast, the log or
 * LanvotecApplication.impDataStr. onCreate also registers a ThreadUtils.Scheduler callback that
 * reads isLive and lastMsg on every tick. onStart and onStop flip isLive, so txtMsg is written
 * only while the activity is started. The callback keeps running until it sees the activity
 * destroyed. The count field is shared by the rewarded and interstitial buttons.
 */
package com.lanvotec.sdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanvotec.sdk.LanvotecApplication;
import com.lanvotec.sdk.LanvotecUnity;
import com.lanvotec.sdk.LoginResult;
import com.lanvotec.sdk.Order;
import com.lanvotec.sdk.R;
import com.lanvotec.sdk.utils.ThreadUtils;
import com.lanvotec.sdk.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * Test screen that wires each button to one SDK call. While the screen is visible it also shows
 * the latest text from LanvotecApplication.impDataStr.
 */
public class DebugActivity extends AppCompatActivity {

    /**
     * Static so that the static getResourceIDsByName can log with it as well as the instance
     * methods.
     */
    private static String TAG = "DebugActivity";
    /**
     * Remembers whether the last banner tap created a banner. It starts false, so the first tap
     * creates one and the next tap clears it.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_debug);

        TextView txt = findViewById(R.id.txtVer);
        // The version label is a fixed literal here and is not read from the package or build
        // info.
        txt.setText("3.7.9");

        Button banner = findViewById(R.id.banner);
        banner.setEnabled(true);
        banner.setOnClickListener(v -> {
            // isShow and the button label flip together on each tap, so the label always matches
            // what the next tap will do.
            if (!isShow) {
                isShow = true;
                LanvotecApplication.CreateBanner(320, 50, false, 50, 0);
                banner.setText("关闭横副广告");
            } else {
                isShow = false;
                LanvotecApplication.ClearBanner();
                banner.setText("播放横副广告");
            }
        });

        Button reward = findViewById(R.id.login);
        reward.setEnabled(true);
        reward.setOnClickListener(v -> {
            // The counter goes up before the name is built, so every tap uses a new placement
            // name, e.g. "DebugActivity1" and then "DebugActivity2". The readiness check and the
            // show call use the same name. This button and the interstitial button share count, so names never
            // repeat across the two.
            count++;
            // When no ad is ready under the new name, the tap does nothing but still uses up one
            // count value.
            if (LanvotecApplication.RewardAdIsReady("DebugActivity" + count))
                LanvotecApplication.ShowRewardVideoAd("DebugActivity" + count, DebugActivity.this, new LanvotecApplication.OnRewardListener() {
                    // The amount argument is not read; every reward callback shows the same toast.
                    @Override
                    public void onReward(double amount) {
                        Toast.makeText(
                                getApplicationContext(),
                                "发放奖励",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });
        });

        Button interstitial = findViewById(R.id.login2);
        interstitial.setEnabled(true);
        interstitial.setOnClickListener(v -> {
            count++;
            // Works the same way as the rewarded button but goes through LanvotecUnity, and
            // onClosed ignores its amount argument.
            if (LanvotecUnity.InterstitialIsReady("DebugActivity" + count))
                LanvotecUnity.ShowInterstitialAd("DebugActivity" + count, new LanvotecUnity.OnInterstitialListener() {
                    @Override
                    public void onClosed(double amount) {
                        Toast.makeText(
                                getApplicationContext(),
                                "插屏广告关闭", Toast.LENGTH_LONG)
                                .show();
                    }
                });
        });

        Button openad = findViewById(R.id.openad);
        openad.setEnabled(true);
        openad.setOnClickListener(v -> {
            // The activity is passed in so the open ad can be shown over this screen.
            LanvotecApplication.ShowOpenAd(DebugActivity.this);
        });


        Button offerwallIronSource = findViewById(R.id.offerwallironsource);
        offerwallIronSource.setEnabled(true);
        offerwallIronSource.setOnClickListener(v -> {
        });


        // The view with id offerwalltapjoy is wired to guest login, not to an offerwall.
        Button guestLogin = findViewById(R.id.offerwalltapjoy);
        guestLogin.setEnabled(true);
        guestLogin.setOnClickListener(v -> {
            LanvotecApplication.GuestLogin(new LanvotecApplication.LoginCallback() {
                @Override
                public void onResult(boolean isLogin, LoginResult result) {
                    // Logs result.uid without checking isLogin or result.code.
                    Log.d("游戏登陆测试", result.uid);
                }
            });
        });

        Button ggreview = findViewById(R.id.ggreview);
        ggreview.setEnabled(true);
        ggreview.setOnClickListener(v -> {
            LanvotecApplication.GGAppReview();
        });


        Button googlepay = findViewById(R.id.googlepay);
        googlepay.setEnabled(true);
        googlepay.setOnClickListener(v -> {

            // Builds an order from fixed test values. Only devOrderCode changes from tap to tap,
            // because it comes from getRandomIdByUUId on each call.
            Order order=new Order();
            order.productId = "com.and.gunfight.gem0.99";//google商品id
            order.user =  "abc";//用户id
            order.devParams = "a=1&b=2";
            order.serverName = "s1";
            order.devOrderCode = LanvotecApplication.getRandomIdByUUId();
            LanvotecApplication.Pay(order, new LanvotecApplication.PayCallback() {
                /**
                 * 付款完成
                 * code：订单编号
                 * id：google商店订单号
                 */
                @Override
                public void onPayed(String code, String id) {
                    //成功后，必须在这里发货给游戏
                    Log.d(TAG, code+id);
                    ToastUtils.showToast("谷歌内购,订单发货： " + code + " id:" + id);
                }

                /**
                 * 付款失败
                 */
                @Override
                public void onError(int code, String error) {
                    Log.d(TAG,code+error);
                }
            });
        });

        // The purchase query reports through the same PayCallback type as Pay. Its toast uses a
        // different prefix, so a restored purchase can be told apart from a fresh one.
        Button googleorder = findViewById(R.id.googleorder);
        googleorder.setEnabled(true);
        googleorder.setOnClickListener(v -> {
            /**
             * 谷歌查询购买订单
             */
            LanvotecApplication.QueryAllPurchases(new LanvotecApplication.PayCallback() {
                /**
                 * 付款完成
                 * code：订单编号
                 * id：google商店订单号
                 */
                @Override
                public void onPayed(String code, String id) {
                    //成功后，必须在这里发货给游戏
                    Log.d(TAG, code+id);
                    ToastUtils.showToast("谷歌订单查询,补单发货： " + code + " id:" + id);
                }

                /**
                 * 付款失败
                 */
                @Override
                public void onError(int code, String error) {
                    Log.d(TAG,code+error);
                }
            });
        });

        Button gdprtest = findViewById(R.id.gdprtest);
        gdprtest.setEnabled(true);
        gdprtest.setOnClickListener(v -> {
            LanvotecApplication.ShowGDRP(DebugActivity.this, true);
        });

        Button debuglogin = findViewById(R.id.debuglogin);
        debuglogin.setEnabled(true);
        debuglogin.setOnClickListener(v -> {
            LanvotecApplication.GGLogin(new LanvotecApplication.LoginCallback() {
                @Override
                public void onResult(boolean isLogin, LoginResult result) {
                    // A code of 1 counts as success and logs the uid. Any other code logs
                    // result.error instead.
                    if (result.code==1)
                    {
                        Log.d(TAG," login success "+result.code+"  "+result.uid);
                    }
                    else Log.d(TAG," login fail "+result.code+"  "+result.error);
                }
            });
        });

        Button debuglogout = findViewById(R.id.debuglogout);
        debuglogout.setEnabled(true);
        debuglogout.setOnClickListener(v -> {
            LanvotecApplication.GGLoginOut();
        });

        Button playLocalVideo = findViewById(R.id.btnPlayLocalVideo);
        playLocalVideo.setEnabled(true);
        playLocalVideo.setOnClickListener(v -> {
        });

        Button playNetVideo = findViewById(R.id.btnPlayNetVideo);
        playNetVideo.setEnabled(true);
        playNetVideo.setOnClickListener(v -> {
        });

        Button mediationDebugger = findViewById(R.id.meddebuger);
        mediationDebugger.setEnabled(true);
        mediationDebugger.setOnClickListener(v -> {
            // When max is null, the message goes into impDataStr, and the polling callback below
            // then shows it in txtMsg.
            if(LanvotecApplication.max!=null)
                LanvotecApplication.max.ShowMediationDebugger();
            else   LanvotecApplication.impDataStr="MAX 尚未初始化 无法使用MAX聚合调试器";
        });

        if(getSupportActionBar() != null)
            getSupportActionBar().hide();

        // Poll for new SDK messages and show them while the activity is visible
        ThreadUtils.Scheduler(new ThreadUtils.SchedulerCallback() {
            @Override
            public void run(Timer timer, int count) {
                // The poller ends with the screen.
                if (isDestroyed()) {
                    timer.cancel();
                    return;
                }
                // While isLive is false, ticks change nothing and lastMsg is not advanced, so text
                // that arrived while the screen was hidden shows on the first tick after onStart.
                if(isLive)
                {
                    // Empty text, or text equal to lastMsg (compareTo returns 0 only for equal
                    // strings), ends the tick, so the view is rewritten only when the message
                    // changes.
                    if (TextUtils.isEmpty(LanvotecApplication.impDataStr) || LanvotecApplication.impDataStr.compareTo(lastMsg) == 0)
                        return;
                    // lastMsg is updated before the view so that the next tick compares against
                    // what is now on screen.
                    lastMsg = LanvotecApplication.impDataStr;
                    TextView txtMsg = findViewById(R.id.txtMsg);
                    txtMsg.setText(lastMsg);
                }
            }
        }, 500, 500);

    }

    /**
     * Starts at 0 and is only ever incremented, once per tap of either ad button.
     */
    private int count = 0;
    /**
     * The text last written to txtMsg, compared against impDataStr on each tick.
     */
    private String lastMsg = "";
    /**
     * Set in onStart and cleared in onStop. The polling callback reads it to decide whether to
     * touch the view.
     */
    private boolean isLive = false;


    /**
     * Returns a map from field name to value for the nested R class whose simple name is
     * resourceName. For example, "id" gives each view-id name mapped to its int value. If
     * packageName has no R class, or no nested class matches, the result is an empty map.
     */
    private static Map<String, Object> getResourceIDsByName(String resourceName, String packageName)
    {
        Map<String, Object> resourceIDsMap = new HashMap<String, Object>();
        try {
            // A missing class throws ClassNotFoundException, which the catch below turns into an
            // empty map.
            Class<?> allResources = Class.forName(packageName + ".R");
            Class<?> targetClass = null;
            Class<?>[] allTypes = allResources.getClasses();
            for (int i = 0; i < allTypes.length; i++) {
                // A nested class name has the form "com.lanvotec.sdk.R$id", which splits into
                // ["com.lanvotec.sdk.R", "id"]. parts[1] is the simple name compared below. The
                // first match ends the search.
                String[] parts = allTypes[i].getName().split("\\$");
                if (parts.length >= 2 && parts[1].equals(resourceName)) {
                    targetClass = allTypes[i];
                    break;
                }
            }

            // targetClass stays null when no nested class matched, and the empty map is then
            // returned with no log entry.
            if (targetClass != null) {
                for (Field field : targetClass.getFields()) {
                    // get(null) reads a static field, which needs no instance; getFields returns
                    // only public fields.
                    resourceIDsMap.put(field.getName(), field.get(null));
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            // Drops any entries put before the failure, so callers get either a complete map or an
            // empty one.
            resourceIDsMap.clear();
        }
        return resourceIDsMap;
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Lets the polling callback update txtMsg from the next tick on.
        isLive = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops view updates while hidden, but the scheduled callback keeps running until
        // isDestroyed is true.
        isLive = false;
    }


}
