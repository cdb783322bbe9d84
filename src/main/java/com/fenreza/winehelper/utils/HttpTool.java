/*
 * Builds one HTTP request per call with Apache HttpClient and runs it on the calling thread, so
 * callers such as HttpRequestThread call it off the UI thread. requestType picks the request: a
 * GET with a query string, a form-encoded POST, or a multipart POST with an optional image or file
 * part. Bytes come back for status 200 with an entity, and a status other than 200 or a missing
 * entity gives null.
 */
package com.fenreza.winehelper.utils;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 通用请求网络的最直接的方法,支持GET、POST以及上传图片、上传文件的请求方式
 * 
 */
public final class HttpTool {

	

	 
	
	/**
	 * 给一个url,按请求类型发送到服务器
	 * 
	 * @param url
	 * @param params  注意  若包含文件请求   文件接口对应map的配置  参考 ：除了普通访问的部分意外   还应该包含的内容    String FILE_PATH = "filepath";
	                                                            String FILE_KEY = "filekey";
	 * @param requestType 1 sendGet; 2 sendPost;3 sendUpload;4 sendUploadFile
	 * @return 请求成功时的响应内容,否则为null
	 */
	public static byte[] request(final String url, final Map<String, String> params,int requestType) throws IOException{
		byte[] result = null;
		final HttpClient httpClient = new DefaultHttpClient();
		// A new client is made on each call, with a 20000 ms socket read timeout.
		httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
		HttpResponse conn = null;
		HttpUriRequest tmpmethod = null;
		Iterator iterator = null;
		Map.Entry entry=null;
		switch (requestType) {
		case  1:
			StringBuilder builder = new StringBuilder(url);
			if (params != null && !params.isEmpty()) {
				builder.append('?');
				String key;
				String value;
				// The update clause appends key=encodedValue& after the body reads each entry. If
				// the map iterates a=1 then b=x y, this gives ?a=1&b=x+y&. Only values are
				// URL-encoded, and keys are appended as they are.
				for (iterator = params.entrySet().iterator(); iterator.hasNext(); builder.append(key).append('=')
					.append(URLEncoder.encode(value, HTTP.UTF_8)).append('&')) {
					entry = (Map.Entry)iterator.next();
					key = (String)entry.getKey();
					value = (String)entry.getValue();
				}
				// Removes the & left after the last pair.
				builder.deleteCharAt(-1 + builder.length());
			}
			Log.i("info", "HttpTool" + builder.toString());
			tmpmethod = new HttpGet(builder.toString());
			Log.i("info", "httpurl " + builder.toString());
			break;
		case  2:
			tmpmethod = new HttpPost(url);
			if (params != null && !params.isEmpty()) {
				List values = new ArrayList();
				String key;
				String value;
				// The update clause adds each pair after the body has read and logged it, and the
				// list then becomes a UTF-8 urlencoded body.
				for (iterator = params.entrySet().iterator(); iterator.hasNext(); values.add(new BasicNameValuePair(key,
					value))) {
					entry = (Map.Entry)iterator.next();
					key = (String)entry.getKey();
					value = (String)entry.getValue();
					LogUtils.log(key + "--->" + value);
				}
				((HttpPost) tmpmethod).setEntity(new UrlEncodedFormEntity(values, HTTP.UTF_8));
			}
			break;
		case  3:
			 tmpmethod = new HttpPost(url);
			MultipartEntity multipartEntity = new MultipartEntity(); 
			// If params is null or empty, no entity is attached and the POST is sent without a
			// body.
			if (params != null &&!params.isEmpty()) {
			    String tmpPicUrl=params.get("imgurl");//仅用来判断是否是上传图片
			    String tmpFileKey=params.get("imgkey");
			    // The image keys are removed before the loop so they are not also sent as text
			    // parts. Note that this changes the caller's map, and it happens whenever imgurl
			    // is present.
			    if(tmpPicUrl!=null){
			    	params.remove("imgurl");
			        params.remove("imgkey");
				}

				String key;
				String value;
				for (iterator = params.entrySet().iterator(); iterator.hasNext();){
					entry = (Map.Entry)iterator.next();
					key = (String)entry.getKey();
					value = (String)entry.getValue();
					LogUtils.log("key="+key+",value="+value);
					StringBody tmpStringBody = new StringBody(value,Charset.forName("UTF-8"));
					multipartEntity.addPart(key,tmpStringBody);
				}
				// The image part is added only when both keys were given. With imgurl but no
				// imgkey, the path is removed and no file is sent.
				if(tmpPicUrl!=null&&tmpFileKey!=null){
					LogUtils.log("imagepath----->"+tmpPicUrl);
					File tmpPicFile=new File(tmpPicUrl);
					LogUtils.log("file size--->"+tmpPicFile.length());
					FileBody imageBody =  new FileBody(tmpPicFile);
					multipartEntity.addPart(tmpFileKey, imageBody);
				}
				((HttpPost) tmpmethod).setEntity(multipartEntity);
			}
			break;
		case  4:
			tmpmethod  = new HttpPost(url);
			MultipartEntity multipartEntity1 = new MultipartEntity(); 
			if (params != null &&!params.isEmpty()) {
				String tmpFileUrl=params.get("filepath");//仅用来判断是否是上传文件
				String tmpFileKey=params.get("filekey");
				// If only one of filepath or filekey is given, nothing is removed, and that entry
				// is sent below as a plain text part.
				if(tmpFileUrl!=null && tmpFileKey!=null){
					params.remove("filepath");
					params.remove("filekey");
				}

				String key;
				String value;
				for (iterator = params.entrySet().iterator(); iterator.hasNext();){
					entry = (Map.Entry)iterator.next();
					key = (String)entry.getKey();
					value = (String)entry.getValue();
					LogUtils.log("key="+key+",value="+value);
					StringBody tmpStringBody = new StringBody(value,Charset.forName("UTF-8"));
					multipartEntity1.addPart(key,tmpStringBody);
				}
				if(tmpFileUrl!=null && tmpFileKey!=null){
					LogUtils.log("imagepath----->"+tmpFileUrl);
					File tmpPicFile=new File(tmpFileUrl);
					LogUtils.log("file size--->"+tmpPicFile.length());
					// 文件不小于100KB时不发送请求
					if(tmpPicFile.length()>=100*1024){
						return result;
					}
					FileBody imageBody =  new FileBody(tmpPicFile);
					multipartEntity1.addPart(tmpFileKey, imageBody);
				}
				((HttpPost) tmpmethod).setEntity(multipartEntity1);
			}
			break;
		default:
			break;
		}
		HttpEntity entity = null;
		conn = httpClient.execute(tmpmethod);
		// For any other status, entity stays null, so the body is not read and null is returned.
		if (conn.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
			entity = conn.getEntity();
		if (entity != null) {
			result = EntityUtils.toByteArray(entity);
		}
		return result;
	}

}
