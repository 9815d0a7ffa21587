/*
 * Bridges purchases between Lua scripts and the Android activity. pay saves the Lua callback
 * handle and asks the activity, on its UI thread, to place an order. callBack later reports the
 * result as a toast and as a JSON-style string passed to that handle on the GL thread. The
 * constructor must run first, because it fills the static activity, IMSI, IMEI and operator fields
 * that the static methods read. The operator number comes from the IMSI prefix, and setOpConf can
 * override it to -2.
 */
package com.evbebex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.telroRix.threeKingdoms.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/***
 * 支付接口的统一调用
 *
 */
public class PayTools {
    private static final String TAG = "PayTools";

    /**
     * Set only by the constructor. pay, callBack and setOpConf dereference it, so calling them
     * before a PayTools exists throws NullPointerException.
     */
    private static MainActivity activity = null;
    private static String imei = null;
    private static String imsi = null;

    /**
     * Stays 1 until the constructor replaces it with 2, 3 or 5 from getOperatorByImsi. setOpConf
     * may later set it to -2.
     */
    private static int operator = 1;

    private static PayInterface egamePay = null;

    private static boolean isInitoperator = false;
    /**
     * Lua function handle saved by pay and read by callBack. Only one is held, so a second pay
     * before the first result arrives replaces it.
     */
    static int luaPayCallbackFunction;

    public PayTools(MainActivity activity) {
        PayTools.activity = activity;
        // getImsi stores the IMSI in the static field, which the public getImsi() also returns.
        int myop = this.getOperatorByImsi(getImsi(PayTools.activity));
        // The return value is discarded; the call only fills the imei cache read by getImei().
        getImei(PayTools.activity);
        egamePay = new Fnet_PayImp(PayTools.activity);
        PayTools.operator = myop;
        Log.d(TAG, "operator : " + operator);

    }

    public static void pay(String code, int buyNum, int price, final String name, final String des, final int randNum, final int luaPayFunction) {

        luaPayCallbackFunction = luaPayFunction;

        Log.d(TAG, "PAY -> " + "code : " + code + ";buyNum : " + buyNum + ";price : " + price
                + ";name : " + name + ";des : " + des + ";randNum : " + randNum + ";luaCallbackFunction : " + luaPayFunction);

        // hs_order is posted to the UI thread, so pay returns before the order is placed. The
        // outcome arrives later through callBack.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hs_order(code, buyNum, price, name, des, randNum);
            }
        });

    }

    @SuppressLint("ShowToast")
    public static void callBack(String result, final String mCode, final int randNum) {

        // Cleared first, on every result, whether success or failure.
        Fnet_PayImp.Isplaying = false;

        final HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("result", result);
        data.put("operator", PayTools.operator);
        // payType and paycode both carry mCode, and simulation is always 0.
        data.put("payType", mCode);
        data.put("paycode", mCode);
        data.put("randNum", randNum);
        data.put("simulation", 0);

        // Only the exact string "0" counts as success. Any other result, including null, selects
        // the failure toast.
        final String toast = "0".equals(result) ? "获得物品成功，请查收！" : "购买失败！";

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                Toast.makeText(activity, toast, Toast.LENGTH_LONG).show();
            }
        });
        // The Lua call is posted to the GL thread, while the toast needs the UI thread. The two
        // posts are independent, so which runs first is not fixed.
        activity.runOnGLThread(new Runnable() {

            @Override
            public void run() {

                String json = hashMapToJson(data);
                Log.d(TAG, "json -> " + json);
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
                        luaPayCallbackFunction, json);

                // Releasing right after the single call means each handle saved by pay serves one
                // result.
                Cocos2dxLuaJavaBridge
                        .releaseLuaFunction(luaPayCallbackFunction);
            }
        });
    }

    /**
     * Builds a flat JSON-like object by concatenation. Each key and each value's toString() is
     * wrapped in double quotes, and null becomes an empty string. A comma follows every pair, and
     * the last one is cut off at the end. Numbers therefore arrive as strings: randNum 42 becomes
     * "randNum":"42". Pair order follows HashMap iteration, not insertion. On an empty map,
     * lastIndexOf returns -1 and substring(0, -1) throws; callBack always passes six entries.
     */
    public static String hashMapToJson(HashMap<String, Object> map) {
        String string = "{";
        char split = '"';
        for (Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> e = it.next();
            string += split + e.getKey() + split;
            string += ":";
            string += split
                    + (e.getValue() == null ? "" : e.getValue().toString())
                    + split;
            string += ",";
        }
        string = string.substring(0, string.lastIndexOf(","));
        string += "}";
        return string;
    }

    /**
     * Caches the device ID lazily. A null or blank cached value triggers a fresh TelephonyManager
     * query, so a null result is retried on the next call.
     */
    private static String getImei(Context ctx) {
        if (null == imei || imei.trim().length() <= 0) {
            imei = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        }
        return imei;
    }


    /**
     * Same caching rule as getImei, applied to the subscriber ID that getOperatorByImsi
     * classifies.
     */
    private static String getImsi(Context ctx) {
        if (null == imsi || imsi.trim().length() <= 0) {
            imsi = ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        }
        return imsi;
    }
    /**
     * Reads both SIM slots by reflection, using the hidden Phone constants and
     * TelephonyManager.getSubscriberIdGemini. Returns the first slot's IMSI if non-empty,
     * otherwise the second's if non-empty, otherwise null. Any reflection failure, such as a
     * missing class or method, also yields null.
     */
    private static String checkMtkDoubleSim(Context mContext){
        String _imsi = null;
        try{
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);


            Class<?> cx = Class.forName("com.android.internal.telephony.Phone");
            // 第一张卡
            Field fields1 = cx.getField("GEMINI_SIM_1");
            fields1.setAccessible(true);
            int simId_1 = (Integer) fields1.get(null);
            // 第二张卡
            Field fields2 = cx.getField("GEMINI_SIM_2");
            fields2.setAccessible(true);
            int simId_2 = (Integer) fields2.get(null);
            System.out.println("MTK:" + simId_1 + "," + simId_2);


            Method m = TelephonyManager.class.getDeclaredMethod("getSubscriberIdGemini", int.class);
            String imsi_1 = (String) m.invoke(tm, simId_1);
            String imsi_2 = (String) m.invoke(tm, simId_2);
            System.out.println("MTK:" + imsi_1 + ","+imsi_2);
            if(imsi_1==null||"".equals(imsi_1)){
                if(imsi_2!=null&&!"".equals(imsi_2)){
                    _imsi = imsi_2;
                }
            }
            else{
                _imsi = imsi_1;
            }
        }catch(Exception ex){
            _imsi = null;
        }
        return _imsi;
    }
    /**
     * Same first-slot-preferred choice, using MSimTelephonyManager and the "phone_msim" service
     * with slots 0 and 1. Any exception yields null.
     */
    private static String checkQualcommDoubleSim(Context mContext){
        String _imsi = null;
        try{
            Class<?> cx = Class.forName("android.telephony.MSimTelephonyManager");
            Object obj = mContext.getSystemService("phone_msim");

            Method ms = cx.getMethod("getSubscriberId", int.class);
            String imsi_1 = (String) ms.invoke(obj, 0);
            String imsi_2 = (String) ms.invoke(obj, 1);
            System.out.println("GT:" + imsi_1 + ","+imsi_2);
            if(imsi_1==null||"".equals(imsi_1)){
                if(imsi_2!=null&&!"".equals(imsi_2)){
                    _imsi = imsi_2;
                }
            }
            else{
                _imsi = imsi_1;
            }
        }catch(Exception ex){
            _imsi = null;
        }
        return _imsi;
    }
    /**
     * Same first-slot-preferred choice, comparing the default TelephonyManager with one looked up
     * under a service name from PhoneFactory. Any exception yields null.
     */
    private static String checkSpreadDoubleSim(Context mContext){
        String _imsi = null;
        try{
            Class<?> cx = Class.forName("com.android.internal.telephony.PhoneFactory");
            Method ms = cx.getMethod("getServiceName", String.class, int.class);
            // getServiceName is static, so the receiver passed to invoke is ignored. It returns
            // the service name for slot 1, which is then fetched as a second TelephonyManager.
            String spreadTmService = (String) ms.invoke(cx, Context.TELEPHONY_SERVICE, 1);

            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi_1 = tm.getSubscriberId();

            tm = (TelephonyManager) mContext.getSystemService(spreadTmService);
            String imsi_2 = tm.getSubscriberId();
            if(imsi_1==null||"".equals(imsi_1)){
                if(imsi_2!=null&&!"".equals(imsi_2)){
                    _imsi = imsi_2;
                }
            }
            else{
                _imsi = imsi_1;
            }
        }catch(Exception ex){
            _imsi = null;
        }
        return _imsi;
    }
    /**
     * Classifies an IMSI by its leading mobile country and network code. 46001 gives 2, and 46003
     * or 46005 gives 3. Everything else gives 5, including null and 46000, 46002 or 46007. The
     * initial 1 is overwritten on every branch, so only 2, 3 or 5 come back. For example,
     * "460011234567890" yields 2.
     */
    private int getOperatorByImsi(String imsi) {
        int operator = 1;
        if (imsi == null) {
            operator = 5;
        } else if (imsi.startsWith("46000")
                || imsi.startsWith("46002")
                || imsi.startsWith("46007")) {
            operator = 5;
        } else if (imsi.startsWith("46001")) {
            operator = 2;
        } else if (imsi.startsWith("46003")
                || imsi.startsWith("46005")) {
            operator = 3;
        } else {
            operator = 5;
        }
        return operator;
    }

    // 计费设置接口
    public static int setOpConf(String swift, int Operator, int cmcc, int cucc, int ctcc, int mm) {
        // When swift is exactly "no return", the cmcc argument is replaced by the stored OpConf
        // value, defaulting to 1. Otherwise the argument is saved with a synchronous commit. Only
        // Operator 5 with cmcc 0 changes state, setting the static operator to -2 until a new
        // PayTools is built. The return value is that static field, not the Operator argument. For
        // example, ("no return", 5, 1, 0, 0, 0) with a stored cmcc of 0 returns -2.
        System.out.println(swift + ":" + Operator + ":" + cmcc + ":" + cucc + ":" + ctcc);
        SharedPreferences sp = activity.getSharedPreferences("OpConf", Context.MODE_PRIVATE);
        if ("no return".equals(swift)) {
            cmcc = sp.getInt("cmcc", 1);
        } else {
            try {
                sp.edit().putInt("cmcc", cmcc).commit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        System.out.println(swift + ":" + Operator + ":" + cmcc + ":" + cucc + ":" + ctcc);
        if (Operator == 5 && cmcc == 0) {
            operator = -2;
        }
        System.out.println("return op:" + operator);
        return operator;
    }

    public static int getOperator() {
        return operator;
    }


    /**
     * Returns "" instead of null when nothing is cached, without querying the device.
     */
    public static String getImsi() {
        if (null == imsi) {
            return "";
        } else {
            return imsi;
        }
    }


    /**
     * Same null-to-empty rule for the cached IMEI.
     */
    public static String getImei() {
        if (null == imei) {
            return "";
        } else {
            return imei;
        }
    }
}
