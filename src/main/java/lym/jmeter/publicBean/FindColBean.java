/*
 * Holds a column number, -1 by default, and a map from a condition key to a list of integer
 * indexes.
 */
package lym.jmeter.publicBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class FindColBean {
	private static final Logger log = LoggingManager.getLoggerForClass();
	public int colNum = -1;
	public Map<String, List<Integer>> conditionMap = new HashMap<String, List<Integer>>();

	/**
	 * Returns the first index listed for key, or -1 when that list is empty; key must already have
	 * a list in conditionMap.
	 */
	public int getFirstChild(String key) {
		if (conditionMap.get(key).size()>0) {
			log.info("满足条件的子节点数："+conditionMap.get(key).size());
			return conditionMap.get(key).get(0);
		}else
			return -1;
	}
}
