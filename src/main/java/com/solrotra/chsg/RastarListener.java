/*
 * Callback contract for login, logout, account switch, share, payment, initialisation and exit
 * events, carrying user identity fields, status codes and game parameters such as app id and keys.
 */
package com.solrotra.chsg;

public interface RastarListener {
	void LoginCallBack(String openid, String nickname, String headimgurl);

	void LogoutSuccessCallBack(int status);

	void UserSwitchCallBack(String openid, String nickname, String headimgurl);

	// 分享结果
	void shareCallBack(int status);

	void onPaySuccess(boolean successed);

	void initGameParam(String appid, String payAppKey, String appPayPrivateKey,String appPlatPrivateKey,String wechatKey);

	void initSuccessCallBack(int status, String openid,
			String token, String nickname);

	void exitGameSuccessCallBack();
}
