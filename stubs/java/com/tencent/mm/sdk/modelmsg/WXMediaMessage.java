/* Stand-in for the old WeChat SDK's WXMediaMessage: a shared page's title and description; the page and the
 * thumbnail are not kept, as nothing sends them. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage
{
	public String title;
	public String description;

	public WXMediaMessage(WXWebpageObject mediaObject)
	{
	}

	public void setThumbImage(Bitmap thumb)
	{
	}
}
