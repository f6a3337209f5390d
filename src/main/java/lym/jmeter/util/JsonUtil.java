/*
 * Converts objects to and from JSON through one shared Jackson mapper. The static block configures
 * it before any call, so input fields with no matching property are skipped instead of failing.
 */
package lym.jmeter.util;

import java.io.IOException;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class JsonUtil {

	private static final ObjectMapper mapper = new ObjectMapper();
	static {
		// 接口返回的json可能带有bean中没有的字段
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
	}

	/**
	 * 对象转json
	 * @param pretty 是否格式化输出
	 */
	public static String toJson(Object obj, boolean pretty) throws JsonGenerationException, JsonMappingException, IOException {
		if (pretty) {
			// Pretty output differs only in layout; both paths use the same mapper settings.
			return mapper.writerWithDefaultPrettyPrinter().writeValueAsString(obj);
		}
		return mapper.writeValueAsString(obj);
	}

	/**
	 * json转对象
	 */
	public static <T> T fromJson(String json, Class<T> clazz) throws IOException {
		return mapper.readValue(json, clazz);
	}
}
