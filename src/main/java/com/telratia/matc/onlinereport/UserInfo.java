package com.telratia.matc.onlinereport;

/** 
 * ClassName: UserInfo <br/> 
 * Function: 用户信息. <br/> 
 *
 */

public class UserInfo {
	public String user_name;
	public String user_core;
	public String user_ranking;
}
