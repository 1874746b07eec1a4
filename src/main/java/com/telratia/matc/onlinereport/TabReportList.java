/*
 * Shows the online leaderboard for one of three game modes, picked by the "currpage" extra.
 * onCreate prepares a spinner dialog and starts a background thread. That thread checks the
 * network and reads the stored name and password. It uploads any local best score that beats the
 * server's, fetches the user's rank, then fetches and parses the ranked list. The thread never
 * touches views itself: it sends message codes or posts runnables to the handler, which runs on
 * the main thread. mUserInfo and user_curr_rank are the state the thread and the UI share.
 */
package com.telratia.matc.onlinereport;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telratia.matc.HttpUtil.GetDataFromSeverUtil;
import com.telratia.matc.R;
import com.telratia.matc.data.SettingsValus;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TabReportList extends Activity{
	
	/**
	 * 自定义Adapter
	 */
	 class MyAdapter extends BaseAdapter{
		
		/**布局装配器对象*/
		private LayoutInflater mInflater;
		
		public MyAdapter(Context context){
			this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Reads the outer activity's mUserInfo directly, so the count grows as soon as a posted
		 * runnable in LoadingUserData appends a row; that runnable then calls
		 * notifyDataSetChanged.
		 */
		@Override
		public int getCount() {
		    return mUserInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return mUserInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
		    return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored, so rows are never
			// recycled.
			convertView=mInflater.inflate(R.layout.list_item,null);
			UserInfo userInfo=mUserInfo.get(position);
			
			TextView tv_user_name = (TextView)convertView.findViewById(R.id.user_name);
			TextView tv_user_age = (TextView)convertView.findViewById(R.id.user_age);
			TextView tv_user_core = (TextView)convertView.findViewById(R.id.user_core);
			
			
			tv_user_name.setText(userInfo.user_name);
			// The view with id user_age holds the rank number, not an age.
			tv_user_age.setText(userInfo.user_ranking);
			tv_user_core.setText(userInfo.user_core+"分");
		    return convertView;
		}	
	}
	
	/**
	 * Message codes for the handler; LOAD_START shares the default branch, so any unlisted code
	 * also shows the dialog.
	 */
	private static final int LOAD_COMPLATE = 0x01;
	private static final int LOAD_START = 0x02;
	
	private static final int PROMPT_NETWORK_STATE = 0x03;
	private static final int PROMPT_NETWORK_ANOMALY = 0x04;
	private static final int UPDATE_USER_RANK =0x05;
	private static final int HIDE_USER_RANK =0x06;
	
	/**
	 *显示用户信息的条数 
	 */
	private static final int DISPLAY_USER_INFO_NUM = 100;
	
	/**
	 * Assigned in LoadingUserData, but every server call here goes through the static methods.
	 */
	GetDataFromSeverUtil getdatefromsever;
	
	ProgressDialog progressDialog;
	
	/**
	 * 列表的适配器
	 */
	MyAdapter adapter;
	ListView list_userInfo;
	
	/**
	 * Created in onCreate and appended to only on the main thread, through handler.post.
	 */
	private List<UserInfo> mUserInfo = null;
	/**
	 * Values 1 to 3 select the mode and its scoreid; any other value loads no list.
	 */
	int CurrentPage = 1;
	
	private TextView tv_user_name;
	private TextView tv_user_rank;
	private TextView tv_user_core;
	
	/**
	 * Written by the background thread in get_user_rank, then read on the main thread when
	 * UPDATE_USER_RANK is handled.
	 */
	private String user_curr_rank = null;

	/**
	 * Created with the activity on the main thread, so handleMessage and every posted runnable run
	 * on the UI thread.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case LOAD_COMPLATE:
				if(progressDialog!=null||progressDialog.isShowing()){
					Log.d("moon","progress complate");
					progressDialog.dismiss();  
					adapter.notifyDataSetChanged();
				}
			    break;
			case LOAD_START:
			default:
				if(progressDialog!=null||!progressDialog.isShowing()){
					Log.d("moon","progress start");
					progressDialog.show();  
				}
				break;
			case PROMPT_NETWORK_STATE:
				Toast.makeText(TabReportList.this, "亲，网络没连接，请连接网络！",Toast.LENGTH_LONG).show();
				break;
			case PROMPT_NETWORK_ANOMALY:
				Toast.makeText(TabReportList.this, "亲，链接异常请重试！",Toast.LENGTH_LONG).show();
				break;
			case UPDATE_USER_RANK:
				tv_user_rank.setText(user_curr_rank);
				break;
			case HIDE_USER_RANK:
				tv_user_rank.setVisibility(View.INVISIBLE);
				break;
			}
		}	
	};
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// The dialog is dismissed before super.onDestroy so its window does not outlive the
		// activity.
		progressDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportlist);	
		

		list_userInfo=(ListView)findViewById(R.id.lv_userInfo);
		
		// Falls back to mode 1 when the extra is absent.
		CurrentPage= getIntent().getIntExtra("currpage", 1);
		
		mUserInfo=new ArrayList<UserInfo>();
			
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载数据...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// The message is queued, so the dialog shows only after onCreate returns.
		handler.sendEmptyMessage(LOAD_START); 
		
		// The thread starts before adapter and tv_user_rank are assigned. Its UI updates arrive
		// through the handler and run on the main thread after onCreate finishes, so both are set
		// by then.
		loadData();
		
	    adapter = new MyAdapter(TabReportList.this);
		list_userInfo.setAdapter(adapter);
		
		tv_user_name = (TextView)findViewById(R.id.curr_user_name);
		tv_user_rank = (TextView)findViewById(R.id.curr_user_rank);
		tv_user_core = (TextView)findViewById(R.id.curr_user_core);

		setCurrUserInfo();
	
	}
	
	private void setCurrUserInfo(){
	
		String user_name=SettingsValus.getValusString(getApplicationContext(),"user_name",
					"");	
		
		int user_core1 = SettingsValus.getValusInt(getApplicationContext(), "user_core1",0);
		int user_core2 = SettingsValus.getValusInt(getApplicationContext(), "user_core2",0);
		int user_core3 = SettingsValus.getValusInt(getApplicationContext(), "user_core3",0);
		
		tv_user_name.setText(user_name);
		// Shows the locally stored score for this mode; page 4 leaves the score text unchanged.
		switch(CurrentPage){
		case 1:
			tv_user_core.setText(String.valueOf(user_core1)+"分");
			break;
		case 2:
			tv_user_core.setText(String.valueOf(user_core2)+"分");
			break;
		case 3:
			tv_user_core.setText(String.valueOf(user_core3)+"分");
			break;
		case 4:
			break;
		}
	}
	
	
	private void loadData(){
		
		// Network calls stay off the main thread. LOAD_COMPLATE is sent once LoadingUserData
		// returns, including on no network or an early return.
		new Thread(new Runnable() {

	@Override
	public void run() {
		
		LoadingUserData(CurrentPage);	
	    handler.sendEmptyMessage(LOAD_COMPLATE); 
		}	
	}).start();
}
	/** 
	 *判断网络是否连接
	 * @param context
	 */

		public boolean isNetworkConnected(Context context) {
		  // A null context, or no active network, reports not connected.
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
	
		
		
		
		/**
		 * Asks the server for the rank in the current mode. A reply such as "a|7" splits to
		 * ["a","7"], so user_curr_rank becomes "7".
		 */
		private void get_user_rank(String user_name,String user_password){
			String user_rank = null;
			int user_core = 0;
			switch(CurrentPage){
			case 1:
				user_rank = GetDataFromSeverUtil.paimingSeverbyscoreid(user_name, user_password, 1);
				user_core = SettingsValus.getValusInt(getApplicationContext(), "user_core1",0);
				break;
			case 2:
				user_rank = GetDataFromSeverUtil.paimingSeverbyscoreid(user_name, user_password, 2);
				user_core = SettingsValus.getValusInt(getApplicationContext(), "user_core2",0);
				break;
			case 3:
				user_rank = GetDataFromSeverUtil.paimingSeverbyscoreid(user_name, user_password, 3);
				user_core = SettingsValus.getValusInt(getApplicationContext(), "user_core3",0);
				break;
			case 4:
				return;
			}
			
			Log.d("moon","user_rank = "+user_rank);
			// A reply of "exception", or one with no '|', shows the link-failure toast and leaves
			// the rank text unchanged.
			if(user_rank.equals("exception")||user_rank.indexOf('|') < 0){
				handler.sendEmptyMessage(PROMPT_NETWORK_ANOMALY);
			}else{
				
				String[] curr_UserRank = user_rank.split("\\|");
				
				Log.d("moon","curr_UserRank[0] = "+curr_UserRank[0]);
				Log.d("moon","curr_UserRank[1] = "+curr_UserRank[1]);
				
				user_curr_rank = curr_UserRank[1];
				
				Log.d("moon","user_curr_rank = "+user_curr_rank);
				
				handler.sendEmptyMessage(UPDATE_USER_RANK);
				
				// The rank text is set first and then hidden when the local score for this mode is
				// 0; the two messages are handled in that order.
				if(user_core == 0){
					handler.sendEmptyMessage(HIDE_USER_RANK);
				}
			}
		
		}
		
		/**
		 * Compares server scores with the locally stored ones and uploads each mode where the
		 * local value is higher. It must run before the list is fetched in LoadingUserData, so the
		 * list includes the upload.
		 */
		private void update_user_core(String user_name,String user_password){
			
			String qurey_res =  GetDataFromSeverUtil.qureySever(user_name,user_password);
			Log.d("moon","qurey_res = "+qurey_res);
			// Only indices 0 to 2 are filled, one per mode.
			String[] curr_user_core = new String[10];
			if(qurey_res.equals("exception")||qurey_res.equals("<#DATABASEEXCEPTION>")){
				handler.sendEmptyMessage(PROMPT_NETWORK_ANOMALY);
			}else{
				
				// A key is followed by its value: "…|score1|120|score2|0|…" gives slot 0 "120" and
				// slot 1 "0".
				String[] curr_UserInfo = qurey_res.split("\\|");

				for(int i=0;i<curr_UserInfo.length;i++){		
					if(curr_UserInfo[i].equals("score1")){
						curr_user_core[0] = curr_UserInfo[i+1];
					}else if(curr_UserInfo[i].equals("score2")){
						curr_user_core[1] = curr_UserInfo[i+1];
						
					}else if(curr_UserInfo[i].equals("score3")){
						curr_user_core[2] = curr_UserInfo[i+1];
					}
				}
				
				for(int h=0;h<curr_user_core.length;h++){
					Log.d("moon","curr_user_core = "+curr_user_core[h]);
				}
				
				int user_core1 = SettingsValus.getValusInt(getApplicationContext(), "user_core1",0);
				int user_core2 = SettingsValus.getValusInt(getApplicationContext(), "user_core2",0);
				int user_core3 = SettingsValus.getValusInt(getApplicationContext(), "user_core3",0);
				
				// A mode missing from the reply counts as 0, so any positive local score for it is
				// uploaded.
				int server_core1 = curr_user_core[0] == null ? 0 : Integer.parseInt(curr_user_core[0]);
				int server_core2 = curr_user_core[1] == null ? 0 : Integer.parseInt(curr_user_core[1]);
				int server_core3 = curr_user_core[2] == null ? 0 : Integer.parseInt(curr_user_core[2]);
				
				// With server 120 and local 150, 150 is uploaded for scoreid 1; an equal or lower
				// local score sends nothing.
				if(server_core1 < user_core1){
					GetDataFromSeverUtil.uploaderSever(user_name,user_password,1,user_core1);
				}
				
				if(server_core2 <user_core2){
					GetDataFromSeverUtil.uploaderSever(user_name,user_password,2,user_core2);
				}
				
				if(server_core3 < user_core3){
					GetDataFromSeverUtil.uploaderSever(user_name,user_password,3,user_core3);
				}	
			}

		}
		
		private void LoadingUserData(int curentpage){
			
			if(!isNetworkConnected(getApplicationContext())){
				handler.sendEmptyMessage(PROMPT_NETWORK_STATE); 
			}else{
				
				getdatefromsever = new GetDataFromSeverUtil();
				
				  String user_name=SettingsValus.getValusString(getApplicationContext(),"user_name",
						  "");	
				  String user_password=SettingsValus.getValusString(getApplicationContext(),"user_password",
						  "");	
				   
					Log.d("moon","user_name = "+user_name);
					
				 update_user_core(user_name,user_password);	
				 
				 get_user_rank(user_name,user_password);

				 String order_res = null;
				 String core_num = null;
				 
				 // Any page outside 1 to 3 returns here with the list left empty; LOAD_COMPLATE
				 // still follows in loadData.
				 switch(curentpage){
				 case 1:
					 order_res =GetDataFromSeverUtil.orderSever(user_name, user_password,1);
					 core_num = "score1";
					 break;
				 case 2:
					 order_res =GetDataFromSeverUtil.orderSever(user_name, user_password,2);
					 core_num = "score2";
					 break;
				 case 3:
					 order_res =GetDataFromSeverUtil.orderSever(user_name, user_password,3);
					 core_num = "score3";
					 break;
				 default:
					 return;
				 }
				
				Log.d("moon","order_res = "+order_res);
				
				String[] str_user_name = new String[DISPLAY_USER_INFO_NUM];
				String[] str_user_core = new String[DISPLAY_USER_INFO_NUM];
				
				
				if(order_res.equals("exception")){
					
					handler.sendEmptyMessage(PROMPT_NETWORK_ANOMALY);   
				}else{	
					// Each entry is a name field, then the mode's key, then the score. In
					// "bob|score1|300|…" the key at i gives name "bob" at i-1 and score "300" at
					// i+1. Entries scoring "0" are skipped.
					String[] str_allUserInfo = order_res.split("\\|");
					
					int k = 0;
					for(int i=0;i<str_allUserInfo.length;i++){
						Log.d("moon","str_allUserInfo ="+ str_allUserInfo[i]);
						if(str_allUserInfo[i].equals(core_num)){
							if(!(str_allUserInfo[i+1].equals("0"))){
								str_user_core[k]=str_allUserInfo[i+1];
								str_user_name[k]=str_allUserInfo[i-1];
								k++;
								// Stops once k reaches 100, so at most DISPLAY_USER_INFO_NUM rows
								// are kept.
								if(k>DISPLAY_USER_INFO_NUM-1){
									break;
								}
							}
						}				
					}
					
			    				
					
					// A rank is the entry's position in the server's order, counting from 1, not
					// something worked out from the scores; slots left null are skipped.
					int ranking_num = 1;	
					for(int i=0;i<DISPLAY_USER_INFO_NUM;i++){
						
						if((str_user_name[i]==null)||(str_user_core[i]==null)){
							
						}else{
                 
							UserInfo userinfo = new UserInfo();
							
							userinfo.user_name = str_user_name[i];
							userinfo.user_core = str_user_core[i];
							userinfo.user_ranking = String.valueOf(ranking_num);
							
							ranking_num++;
							
							// The row is added on the main thread, because the adapter reads
							// mUserInfo from the UI thread; each added row refreshes the list.
							handler.post(new Runnable() {
								public void run() {
									mUserInfo.add(userinfo);
									adapter.notifyDataSetChanged();
								}
							});
						}				
					}
				}
			}
		}
}
