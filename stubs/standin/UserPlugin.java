// Stand-in for the channel's sign-in plugin (a sign-in service cannot be had here), named as
// CK_PLUGIN_1 in the SDK config: it reports init done when made, signs in this device, and leaves
// the exit to the game.
package standin;

import android.app.Activity;
import android.util.Log;

import com.ck.sdk.CKSDK;
import com.ck.sdk.InitResult;
import com.ck.sdk.LoginResult;
import com.ck.sdk.bean.UserExtraData;
import com.ck.sdk.interfaces.ExitIAPListener;
import com.ck.sdk.interfaces.IUser;
import com.ck.sdk.utils.DeviceUtil;

import java.util.UUID;

public class UserPlugin implements IUser {
	private static final String TAG = "UserPlugin";
	private final Activity activity;

	public UserPlugin(Activity activity) {
		this.activity = activity;
		CKSDK.getInstance().onInitResult(new InitResult());
	}

	@Override
	public void login() {
		CKSDK sdk = CKSDK.getInstance();
		sdk.onLoginResult(new LoginResult(DeviceUtil.getIMEI(activity), "" + sdk.getCurrChannel(),
				UUID.randomUUID().toString(), "" + sdk.getCKAppID()));
	}

	@Override
	public void login(String customData) {
		login();
	}

	@Override
	public boolean isSupportLogout() {
		return false;
	}

	@Override
	public void logout() {
		Log.i(TAG, "logout");
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		Log.i(TAG, "submitExtraData");
	}

	@Override
	public void exit(ExitIAPListener exitIAPListener) {
		exitIAPListener.showExit();
	}

	@Override
	public void moreGame() {
		Log.i(TAG, "moreGame");
	}

	@Override
	public boolean isMusicEnabled() {
		return true;
	}

	@Override
	public void toLevel(int level_type, String level_name) {
		Log.i(TAG, "toLevel " + level_type + " " + level_name);
	}

	@Override
	public void exitLevel(int level_type, String level_name, boolean isSuccess) {
		Log.i(TAG, "exitLevel " + level_type + " " + level_name + " " + isSuccess);
	}

	@Override
	public void toStore() {
		Log.i(TAG, "toStore");
	}

	@Override
	public void exitStore() {
		Log.i(TAG, "exitStore");
	}

	@Override
	public void toSetting() {
		Log.i(TAG, "toSetting");
	}
}
