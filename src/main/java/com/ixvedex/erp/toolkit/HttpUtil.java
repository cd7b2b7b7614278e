/*
 * Sends HTTP GET and form-encoded POST requests through a new Apache HttpClient for each call and
 * returns the response body as a string. Each call sets a 10-second connect timeout and a
 * 20-second read timeout, executes the request and prints the status line. It then hands the
 * response to parseResponse, which reads the body as text. The connection manager is shut down in
 * a finally block, so no client outlives its call. Failures are printed rather than thrown: doGet
 * then returns an empty string and doPost returns null.
 */
package com.ixvedex.erp.toolkit;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**********************************************************
 * the Http Util for http requests.
 *
 **********************************************************/
public class HttpUtil {
	/**
	 * 調用Get方法請求服務,獲取返回消息
	 * 
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public static String doGet(String url) throws Exception {
		// Returned when the request fails in any way, so to the caller a failure looks the same as
		// an empty body.
		String emptyResult = "";
		HttpClient client = new DefaultHttpClient();

		// Connect timeout in milliseconds; the socket timeout below bounds each wait for response
		// data.
		client.getParams().setParameter("http.connection.timeout", 10000);

		client.getParams().setParameter("http.socket.timeout", 20000);
		// 创建一个GET请求
		HttpGet httpGet = new HttpGet(url);
		// Connect and read timeouts are caught separately only to print different messages; every
		// other exception lands in the last catch, and all three fall through to the empty result.
		try {

			HttpResponse httpResponse = client.execute(httpGet);
			System.out.println(httpResponse.getStatusLine());

			// 解析返回值
			return parseResponse(httpResponse);

		} catch (ConnectTimeoutException cte) {
			// 请求超时
			cte.printStackTrace();
			System.out.println("请求通信【" + url + "】时连接超时，堆栈轨迹如下" + cte.getStackTrace());
		} catch (SocketTimeoutException ste) {
			// 读取超时
			ste.printStackTrace();
			System.out.println("请求通信【" + url + "】时读取超时，堆栈轨迹如下" + ste.getStackTrace());
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("请求通信【" + url + "】时偶遇异常，堆栈轨迹如下" + e.getStackTrace());
		} finally {
			// 释放HttpClient连接
			client.getConnectionManager().shutdown();
		}
		return emptyResult;

	}

	/**
	 * 调用Post方法请求服务，获取返回消息
	 * 
	 * @param url
	 * @param param
	 * @return String Response
	 * @throws Exception
	 */
	public static String doPost(String url, String param) throws Exception {
		// Unlike doGet, this method's failure path returns null, so callers must check for null
		// before using the result.
		HttpClient client = new DefaultHttpClient();
		// 设置超时参数
		client.getParams().setParameter("http.connection.timeout", 10000);
		// 读取超时
		client.getParams().setParameter("http.socket.timeout", 20000);

		HttpPost httpPost = new HttpPost(url);

		// 设置请求的编码方式
		StringEntity stringEntity = new StringEntity(param, "UTF-8");
		// The parameter string is sent unchanged as a UTF-8 body, so the caller must already have
		// form-encoded it, e.g. "a=1&b=2".
		httpPost.setEntity(stringEntity);
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

		// The catches follow doGet's but print no stack trace; on any failure control reaches the
		// null return after the connection manager is shut down.
		try {

			HttpResponse httpResponse = client.execute(httpPost);
			System.out.println(httpResponse.getStatusLine());

			// 解析返回值
			return parseResponse(httpResponse);

		} catch (ConnectTimeoutException cte) {
			// 请求超时
			System.out.println("请求通信【" + url + "】时连接超时，堆栈轨迹如下" + cte.getStackTrace());

		} catch (SocketTimeoutException ste) {
			// 读取超时
			System.out.println("请求通信【" + url + "】时读取超时，堆栈轨迹如下" + ste.getStackTrace());
		} catch (Exception e) {
			System.out.println("请求通信【" + url + "】时偶遇异常，堆栈轨迹如下" + e.getStackTrace());
		} finally {
			// 釋放HttpClient連接
			client.getConnectionManager().shutdown();
		}
		return null;
	}

	/**
	 * 解析返回的請求
	 * 
	 * @param response
	 * @return
	 */
	private static String parseResponse(HttpResponse response) {
		// 取得HttpResponse的消息實體
		HttpEntity entity = response.getEntity();

		// The return value is discarded; toString below reads the body in the charset its content
		// type names, or in UTF-8 when it names none.
		EntityUtils.getContentCharSet(entity);
		// Stays null if reading the body fails, and that null is what the caller receives.
		String body = null;
		try {
			// UTF-8 is the fallback charset, used only when the response's content type names
			// none.
			body = EntityUtils.toString(entity, "UTF-8");
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return body;
	}
}
