/*
 * An XStream whose security settings also accept, when reading XML, every type in
 * tdx.createPnr.bean and its subpackages.
 */
package tdx.createPnr.util;

import com.thoughtworks.xstream.XStream;

/**
 * XStream 默认只允许读回基本类型，这里允许读回 tdx.createPnr.bean 下的航班、乘客bean
 */
public class FlightXStream extends XStream {

	public FlightXStream() {
		super();
		allowTypesByWildcard(new String[] { "tdx.createPnr.bean.**" });
	}
}
