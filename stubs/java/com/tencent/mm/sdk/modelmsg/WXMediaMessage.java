/* Stand-in for the old WeChat SDK's WXMediaMessage: a shared page (mediaObject) with its title and
 * description; the thumbnail is not kept, as nothing sends it. */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXMediaMessage
{
	public WXWebpageObject mediaObject;
	public String title;
	public String description;

	public WXMediaMessage(WXWebpageObject mediaObject)
	{
		this.mediaObject = mediaObject;
	}

	public void setThumbImage(Bitmap thumb)
	{
	}
}
