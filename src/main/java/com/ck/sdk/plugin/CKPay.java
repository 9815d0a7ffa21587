/*
 * Singleton entry point for payments. init loads the pay plugin from PluginFactory with id 2. pay
 * then runs on the UI thread. With no plugin loaded, a test dialog lets the tester fire a
 * simulated success or failure through CKSDK callbacks. Otherwise, saved update data is checked
 * first, and the plugin's pay is called only when no update is reported. If init has not run, pay
 * always takes the test-dialog path.
 */
package com.ck.sdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ck.sdk.CKSDK;
import com.ck.sdk.IPay;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;
import com.ck.sdk.PluginFactory;
import com.ck.sdk.utils.LogUtil;
import com.ck.sdk.utils.UpdateAppUtil;
import com.ck.sdk.utils.files.SPUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CKPay
{
    private static CKPay instance;
    private IPay payPlugin;
    
    private CKPay()
    {
    }
    
    /**
     * Created on the first call; later calls return the same object.
     */
    public static CKPay getInstance()
    {
        if (instance == null){
            instance = new CKPay();
        }
        return instance;
    }
    
    public void init()
    {
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
    }
    
    public void pay(final PayParams data)
    {
        LogUtil.iT("CKPay", "支付接口被游戏调用" + data.getProductId());
        try
        {
            // Both the dialog and the plugin call run inside this Runnable on the UI thread. The
            // catch below only covers failures while posting it, not failures thrown later inside
            // run.
            CKSDK.getInstance().getContext().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (payPlugin == null)
                    {
                        checkPayResultTest(data);
                    }
                    else
                    {
                        // When an update is reported, the payment is not started and this class
                        // sends no pay result.
                        boolean update = checkHaveUpdate();
                        if (!update)
                        {
                            payPlugin.pay(data);
                        }
                    }
                }
            });
            
        }
        catch (Exception e)
        {
            Log.e("CKSDK", "支付异常", e);
        }
    }
    
    /**
     * Reads the JSON saved under "updateApkData" and lets UpdateAppUtil.analysData decide. An
     * absent or empty value, or text that fails to parse, counts as no update.
     */
    private boolean checkHaveUpdate()
    {
        boolean update = false;
        String data = SPUtil.getString(CKSDK.getInstance().getContext(), "updateApkData", "");
        if (!TextUtils.isEmpty(data))
        {
            JSONObject object;
            try
            {
                object = new JSONObject(data);
                update = UpdateAppUtil.analysData(object, CKSDK.getInstance().getContext());
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return update;
    }
    
    /**
     * The negative button fakes a success and the positive button fakes a failure. Success sends a
     * PayResult holding only product id and name, then shows a toast. Failure reports code 11
     * through CKSDK.onResult.
     */
    private void checkPayResultTest(final PayParams data)
    {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(CKSDK.getInstance().getContext());
        dialogBuilder.setMessage("点击\"成功测试\"，会收到成功支付回调;点击\"失败测试\"，会收到支付失败回调")
                      .setNegativeButton("成功测试", new DialogInterface.OnClickListener()
                      {
                          
                          @Override
                          public void onClick(DialogInterface arg0, int arg1)
                          {
                              PayResult payResult = new PayResult();
                              payResult.setProductID(data.getProductId());
                              payResult.setProductName(data.getProductName());
                              CKSDK.getInstance().onPayResult(payResult);
                              showTip("id=" + data.getProductId() + ";price=" + data.getPrice() + ";name="
                                      + data.getProductName());
                          }
                      })
                      .setPositiveButton("失败测试", new DialogInterface.OnClickListener()
                      {
                          
                          @Override
                          public void onClick(DialogInterface dialog, int which)
                          {
                              CKSDK.getInstance().onResult(11, "pay failed. error:测试支付失败");
                          }
                      });
        dialogBuilder.create().show();
        
    }
    
    /**
     * Despite the parameter name, this receives the whole id/price/name summary built in the
     * success handler.
     */
    private void showTip(String payId)
    {
        Toast.makeText(CKSDK.getInstance().getContext(), "模拟功能实现,支付成功 payData==" + payId, Toast.LENGTH_SHORT).show();
    }
}
