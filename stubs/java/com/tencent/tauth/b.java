/* Stand-in for the Tencent QQ SDK's IUiListener under the obfuscated name InfoDetailActivity writes (tauth.b):
 * told how a share ended. */
package com.tencent.tauth;

public interface b
{
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
