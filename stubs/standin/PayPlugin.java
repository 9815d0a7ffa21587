// Stand-in for the channel's billing plugin (a billing service cannot be had here), named as
// CK_PLUGIN_2 in the SDK config. It answers unpaid, unless a test's own call sets it to paid.
package standin;

import android.app.Activity;

import com.ck.sdk.CKSDK;
import com.ck.sdk.IPay;
import com.ck.sdk.PayParams;
import com.ck.sdk.PayResult;

public class PayPlugin implements IPay {
	private static boolean paid = false;

	public PayPlugin(Activity activity) {
	}

	/** For a test's own call only. */
	public static void answerPaid(boolean answerPaid) {
		paid = answerPaid;
	}

	@Override
	public void pay(PayParams data) {
		if (!paid) {
			CKSDK.getInstance().onResult(11, "pay failed. error: unpaid");
			return;
		}
		PayResult result = new PayResult();
		result.setProductID(data.getProductId());
		result.setProductName(data.getProductName());
		CKSDK.getInstance().onPayResult(result);
	}
}
