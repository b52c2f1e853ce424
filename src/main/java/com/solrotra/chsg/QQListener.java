/*
 * Callback contract for QQ results: login gives a state code, openid and access token; share gives
 * a code and result text.
 */
package com.solrotra.chsg;

public interface QQListener {
	void LoginCallBack(int stateCode, String openid, String accessToken);

	void ShareCallBack(int stateCode, String shareResult);
}
