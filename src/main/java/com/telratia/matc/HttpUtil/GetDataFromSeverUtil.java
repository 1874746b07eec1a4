package com.telratia.matc.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class GetDataFromSeverUtil {
	
	/** host:port of the leaderboard server; the system property matc.server points it elsewhere */
	public static final String SERVER = System.getProperty("matc.server", "203.0.113.10:8080");
	
	/** a query value percent-encoded as UTF-8, so that '&', '=' and spaces stay in the value */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * 注册
	 * @param  name
	 * @param  password
	 * @param  score1
	 * @param  score2
	 * @param  score3
	 * @return 服务器返回结果
	 */
	public static String  REGISTERSever(String name,String password,int score1,int score2,int score3)
	{
		
		String  baseurl = "http://" + SERVER + "/game_server/servlet/UserServlet?";
		
		String  action = "action=REGISTER&";
		
		String  loginString = "loginId="+encode(name)+"&password="+encode(password)+"&score1="
						    +score1+"&score2="+score2+"&score3="+score3;
		
		String urlres=baseurl+action+loginString;
		String res = HttpUtil.getHttpGetResultForUrl(urlres);
		System.out.println(res);
		return res;
		
	}
	
	
	/**
	 * 登录
	 * @param  name
	 * @param  password
	 * @return 服务器返回结果
	 */
	public static String  loginSever(String name,String password)
	{
		
		String  baseurl = "http://" + SERVER + "/game_server/servlet/UserServlet?";
		String  action = "action=LOADING&";
		
		String  loginString = "loginId="+encode(name)+"&password="+encode(password);
		
		String urlres=baseurl+action+loginString;
		String res = HttpUtil.getHttpGetResultForUrl(urlres);
		System.out.println(res);
		return res;
		
	}
	
	
	/**
	 * 查询
	 * @param  name
	 * @param  password
	 * @return 服务器返回结果
	 */
	public static String  qureySever(String name,String password)
	{
		
		String  baseurl = "http://" + SERVER + "/game_server/servlet/UserServlet?";
		String  action = "action=QUERY&";
		String  loginString = "loginId="+encode(name)+"&password="+encode(password);
		String urlres=baseurl+action+loginString;
		String res = HttpUtil.getHttpGetResultForUrl(urlres);
		System.out.println(res);
		return res;
		
	}
	
	/**
	 * 上传
	 * @param  name
	 * @param  password
	 * @param  scoreid
	 * @param  score
	 * @return 服务器返回结果
	 */
	public static String  uploaderSever(String name,String password,int scoreid,int score)
	{
		
		String  baseurl = "http://" + SERVER + "/game_server/servlet/UserServlet?";
		String  action = "action=UPLARDER&";
		String  loginString = "loginId="+encode(name)+"&password="+encode(password)+ "&scoreid="+String.valueOf(scoreid)+"&score="+String.valueOf(score);
		String urlres=baseurl+action+loginString;
		String res = HttpUtil.getHttpGetResultForUrl(urlres);
		System.out.println(res);
		return res;
		
	}
	
	
	/**
	 * 排行榜
	 * @param  name
	 * @param  password
	 * @param  scoreid
	 * @return 服务器返回结果
	 */
	public static String  orderSever(String name,String password,int scoreid)
	{
		
		String  baseurl = 	"http://" + SERVER + "/game_server/servlet/UserServlet?";
		String  action = "action=ORDER&";

		String  loginString = "loginId="+encode(name)+"&password="+encode(password)+ "&scoreid="+String.valueOf(scoreid);
		String urlres=baseurl+action+loginString;
		String res = HttpUtil.getHttpGetResultForUrl(urlres);
		System.out.println(res);
		return res;
		
	}
	
	//排名
public static String  paimingSeverbyscoreid(String name,String password,int scoreid)
{

	String  baseurl = "http://" + SERVER + "/game_server/servlet/UserServlet?";
    String  action = "action=paiming&";
	String  loginString = "loginId="+encode(name)+"&password="+encode(password)+ "&scoreid="+String.valueOf(scoreid);
	String urlres=baseurl+action+loginString;
	String res = HttpUtil.getHttpGetResultForUrl(urlres);
	System.out.println(res);
	return res;
	
}

}
