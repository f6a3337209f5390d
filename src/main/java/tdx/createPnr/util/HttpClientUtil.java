/*
 * Sends GET or POST requests with form-encoded parameters and returns the response body as text.
 * Each public method builds a request and hands it to execute. execute applies the timeouts and
 * the cookie spec named easy, opens a client for that single call, and closes it after reading the
 * body. Any failure, including a null parameter map or an unknown charset name, is logged and
 * turned into an empty string, so callers cannot tell an empty body from an error.
 */
package tdx.createPnr.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.cookie.CookieSpecProvider;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

/**
 * HttpClient 4 的 get/post，参数按表单编码；代理取自系统属性 http.proxyHost/http.proxyPort
 */
public class HttpClientUtil {
	private static final Logger logger = LoggingManager.getLoggerForClass();

	private static final String EASY_COOKIE_SPEC = "easy";

	public static String get(String url, Map<String, String> params, String reqCharset, String respCharset, int connectTimeout,
			int socketTimeout) {
		try {
			// Parameters are percent-encoded with reqCharset and appended after any query already
			// present in url.
			URIBuilder builder = new URIBuilder(url).setCharset(java.nio.charset.Charset.forName(reqCharset));
			builder.addParameters(toPairs(params));
			return execute(new HttpGet(builder.build()), respCharset, connectTimeout, socketTimeout);
		} catch (Exception e) {
			logger.error("GET " + url + " failed: " + e.toString());
			return "";
		}
	}

	public static String post(String url, Map<String, String> params, String reqCharset, String respCharset, int connectTimeout,
			int socketTimeout) {
		try {
			HttpPost post = new HttpPost(url);
			// Here the parameters go into the body as application/x-www-form-urlencoded, encoded
			// with reqCharset.
			post.setEntity(new UrlEncodedFormEntity(toPairs(params), reqCharset));
			return execute(post, respCharset, connectTimeout, socketTimeout);
		} catch (Exception e) {
			logger.error("POST " + url + " failed: " + e.toString());
			return "";
		}
	}

	private static List<NameValuePair> toPairs(Map<String, String> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return pairs;
	}

	private static String execute(HttpRequestBase request, String respCharset, int connectTimeout, int socketTimeout) throws Exception {
		// Both timeouts are in milliseconds. The cookie spec is chosen by the same name that the
		// registry below uses for EasySpecProvider, so the two must stay equal.
		request.setConfig(RequestConfig.custom().setConnectTimeout(connectTimeout).setSocketTimeout(socketTimeout)
				.setCookieSpec(EASY_COOKIE_SPEC).build());
		// useSystemProperties makes the client take proxy and other settings from JVM properties.
		// Because each request gets a new client, no connection or cookie carries over between
		// calls.
		try (CloseableHttpClient client = HttpClients.custom().useSystemProperties()
				.setDefaultCookieSpecRegistry(RegistryBuilder.<CookieSpecProvider> create().register(EASY_COOKIE_SPEC, new EasySpecProvider()).build())
				.build();
				CloseableHttpResponse response = client.execute(request)) {
			// respCharset applies only when the response declares no charset. The body is read
			// before the response is closed, and the client is closed after it.
			return EntityUtils.toString(response.getEntity(), respCharset);
		}
	}
}
