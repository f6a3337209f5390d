/*
 * Loads one test case's data row into the thread's JMeter variables before its sampler runs. The
 * sampler comment holds the case id as (caseId:…) and may hold a query as (poisql:…). The query
 * runs through the PoiReadExcel object stored in the variables under poi, which must be there
 * beforehand. The first row returned is stored as one map under the case id and also as one
 * variable per column, which PostPrecessorUtil later removes.
 */
package lym.jmeter.preProcessor;

import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

import lym.jmeter.publicBean.AllCaseInfosBean;
import lym.jmeter.util.LymCommonUtil;
import lym.jmeter.util.PoiReadExcel;

import org.apache.jmeter.samplers.Sampler;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class PutDataToVars {

	private final Logger log = LoggingManager.getLoggerForClass();
	public String caseId = "";
	public AllCaseInfosBean caseInfo = null;
	public ResultSet set = null;

	public void data2vars(Sampler sampler) throws Exception{
		try {

			JMeterVariables vars = JMeterContextService.getContext().getVariables();
			String comment = sampler.getComment();
			caseId = LymCommonUtil.subStringByReg("\\(caseId:(.*?)\\)", comment);
			// Without poisql: in the comment, only caseId is set and no variables change.
			if (comment.matches(".*poisql:.*")) {
				String poiSql = LymCommonUtil.subStringByReg("\\(poisql:(.*?)\\)", comment);
				// The &caseId& placeholder becomes the real id, e.g. caseId c01 turns it into
				// &c01&.
				poiSql = poiSql.replace("&caseId&", "&" + caseId + "&");
				log.info("获取用例("+caseId+")的数据 poisql:" + poiSql);
				PoiReadExcel poi = (PoiReadExcel) vars.getObject("poi");
				List<Map<String, String>> ls = poi.getData2Map(poiSql);
				// Only the first row is used; any further rows are ignored.
				if (ls.size() > 0) {
					vars.putObject(caseId, ls.get(0));
					vars.putAll(ls.get(0));// 这个是把表格数据都加入到vars

				}else
					log.info("用例" + caseId + " 没有找到测试数据。");
			}
		} catch (Exception e) {
			// Failures are logged with the case id and then rethrown, so the caller still sees
			// them.
			log.info("用例："
							+ caseId
							+ " 在获取对应的数据到JmeterJMeterVariables中抛出异常");
			log.info("详细异常信息：\n" + LymCommonUtil.getExceptionInfo(e));
			throw e;
		}

	}
}
