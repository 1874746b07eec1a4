/*
 * Registration screen. On tap, the trimmed nickname is saved to settings and a random UUID
 * password is created once. If a network is up, the name, the password and three stored scores are
 * then sent to the server. The reply decides the outcome: a connection or data error closes the
 * screen, a taken name keeps it open for another try, and any other reply sets the register flag
 * and closes it.
 */
package com.telratia.matc.register;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telratia.matc.HttpUtil.GetDataFromSeverUtil;
import com.telratia.matc.R;
import com.telratia.matc.data.SettingsValus;

import java.util.UUID;

/**
 * Takes a nickname, stores it with this install's own random password, and registers it with the server.
 */
public class Register extends Activity {

	public Button btn_register;
	public EditText edt_username;
	GetDataFromSeverUtil getdatefromsever;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window feature requests once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_dialog);


		edt_username = (EditText) findViewById(R.id.register_edit_username);
		btn_register = (Button) findViewById(R.id.register_button_ok);
		btn_register.setOnClickListener(new View.OnClickListener()  //向服务器传输数据
		{
			@Override
			public void onClick(View v) 
			{
				// A name of only spaces counts as empty.
				if (edt_username.getText().toString().trim().length() > 0)
				{
					// The untrimmed text is measured, so surrounding spaces count: 15 characters
					// pass and 16 are rejected.
					if (edt_username.getText().toString().length() > 15){
						Toast.makeText(Register.this, "亲，您的昵称不能超过16位~！", Toast.LENGTH_LONG).show();
					}else {
						String user_name = edt_username.getText().toString().trim();
						SettingsValus.setValusString(getApplicationContext(), "user_name", user_name);
						// A password is made only when none is stored, so later registrations
						// reuse the same one.
						if (SettingsValus.getValusString(getApplicationContext(), "user_password", "").length() == 0) {
							SettingsValus.setValusString(getApplicationContext(), "user_password", UUID.randomUUID().toString());
						}

						//判断是否有网络连接.
						if (!isNetworkConnected(getApplicationContext())) {
							Toast.makeText(Register.this, "亲，网络没连接，请连接网络！再试。", Toast.LENGTH_LONG).show();
						} else {
							getdatefromsever = new GetDataFromSeverUtil();
							String str_username = SettingsValus.getValusString(getApplicationContext(), "user_name", "");
							String str_userpassword = SettingsValus.getValusString(getApplicationContext(), "user_password", "123");
							// Scores absent from settings are sent as 0.
							int int_usercore1 = SettingsValus.getValusInt(getApplicationContext(), "user_core1", 0);
							int int_usercore2 = SettingsValus.getValusInt(getApplicationContext(), "user_core2", 0);
							int int_usercore3 = SettingsValus.getValusInt(getApplicationContext(), "user_core3", 0);
							if (str_username.length() != 0 && str_userpassword.length() != 0) {
								// The server is asked off the UI thread; its reply is handled back on it.
								new Thread(new Runnable() {
									public void run() {
										final String result = GetDataFromSeverUtil.REGISTERSever(str_username, str_userpassword,
												int_usercore1, int_usercore2, int_usercore3);
										runOnUiThread(new Runnable() {
											public void run() {
												// Only the two error replies and the name-taken
												// reply are matched; every other string counts as
												// success.
												if (result.equals("exception")||result.equals("<#REGISTERDATAEXCP#>"))
												{
													Toast.makeText(Register.this, "连接失败，请重新输入！", Toast.LENGTH_LONG).show();
													finish();
												}else if(result.equals("<#REGISTERNAMEEXIST#>")){
													// There is no finish() here, so the user can edit
													// the name and tap again.
													Toast.makeText(Register.this, "抱歉，昵称已经存在！请重新输入！", Toast.LENGTH_LONG).show();
												}else{
													Toast.makeText(Register.this, "恭喜，输入成功！", Toast.LENGTH_LONG).show();
													SettingsValus.setValusBoolean(getApplicationContext(), "register", true);
													finish();
												}
											}
										});
									}
								}).start();
							}
						}
					}
				}
				else
				{
					Toast.makeText(Register.this,"亲，您的昵称不能为空哦，谢谢！", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 判断网络是否连接
	 */
	public  boolean isNetworkConnected(Context context) {
		// A null context, or no active network, gives false.
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
}
