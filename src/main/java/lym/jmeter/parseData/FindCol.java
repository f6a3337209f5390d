/*
 * Finds the numbered rows of a response that meet every condition in a query of brace groups such
 * as {path&dom}{value&suffix&dom}. getContentIndex reads the first group as the row path and
 * parser, parses the response into the dom field and counts rows. It then tests each row against
 * each later group through dom(), which relies on that field being set first. Each passing row
 * becomes a FindColBean holding its row number and, for each condition, the 1-based positions that
 * matched.
 */
package lym.jmeter.parseData;

import java.util.ArrayList;
import java.util.List;

import lym.jmeter.publicBean.FindColBean;
import lym.jmeter.util.Dom4jParseXml;
import lym.jmeter.util.LymCommonUtil;

import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;
import org.dom4j.Element;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 按查询条件查找满足条件的行
 *
 */
public class FindCol {

	private static final Logger log = LoggingManager.getLoggerForClass();
	private Dom4jParseXml dom = null ;
	private String response = "";
	
	//根据mysql 选择返回的数据集合
	public List<FindColBean> getContentIndex(String response,String mysql){
		List<FindColBean> resultList = new ArrayList<FindColBean>();
		this.response = response ;
		//行号，此行符合的条件
		List<Integer> content = new ArrayList<Integer>();
		int conditionCount = 0 ;
		try {
			//查询语句 例如{dom&check&dom}
			List<String> ls = LymCommonUtil.subString2List("\\{(.*?)\\}", mysql);
			//cols为表头
			String cols = ls.get(0);
			String arrCols[] = cols.split("&");
			int colNum = 0 ;
			// Only "dom" sets colNum; any other parser leaves it 0, so no rows are tested and the
			// result is empty.
			switch(arrCols[1]){
				case "dom":	
					dom = new Dom4jParseXml(response);
					colNum = dom.getNodes(arrCols[0]);
				break;
			}
			//遍历所有列
			for(int i =1 ;i<colNum+1;i++){
				FindColBean findbean = new FindColBean() ;
				findbean.colNum = i ;
				//遍历查询条件
				boolean flag = true ;
				for(int j = 1 ;j<ls.size();j++){
					/**
					 * 0 查找内容
					 * 1 表达式
					 * 2 处理类 
					 */
					String condition[] = ls.get(j).split("&");
					String src1 = response ;
					//判断使用哪种解析器
					switch(condition[2]){
						case "dom":
							//获取具体数据字符，例如//div[\'contrast_l960\']/div{2}[\'table-tit\'][%d]/div{3}/span
							String expression = String.format(arrCols[0]+"[%d]"+condition[1], i);
							List<Integer> returnList  = dom(expression,condition[0]);
							//如果符合条件
							if(returnList.size()>0){
								findbean.conditionMap.put(condition[0], returnList);
							}else{
								flag = false ;
							}
							break;
						case "reg":
							src1 = response.replace("\n", "");
							break;
					}
					
					//一个条件不满足直接跳出这次循环
					if(!flag){
						break ;
					}
				}
				if(flag)
					resultList.add(findbean);
			}
			return resultList ;
		} catch (Exception e) {
			e.printStackTrace();
			return resultList ;
		}
	}
	
	/**
	 * Only findType "reg" is searched, applying expression as a regex to response; any exception
	 * ends the scan and returns the positions gathered so far.
	 */
	private List<Integer> findDataReturnIndex(String response,String findType,String expression,String findContent){
		List<Integer> indexs = new ArrayList<Integer>();
		try {
			switch(findType){
				//使用文本对比
				case "reg":
					//findContent 格式如 5_num_>=，按照_分割，第一位代表极限值，第三位代表比较的符号
					List<String> values = LymCommonUtil.subString2List(expression, response);
					log.info("查找到满足条件的数量："+values.size());
					for(int i =0;i<=values.size();i++ ){
						if(findContent.matches(".*_num_.*")){
							String arr[] = findContent.split("_");
							log.info("开始匹配数据比较："+arr[2]+arr[0]);
							// Only >= is handled; any other operator adds no position.
							switch(arr[2]){
							//大于等于
							case ">=":	
								try {
									if(Integer.parseInt(values.get(i).trim()) >= Integer.parseInt(arr[0]) ){
										indexs.add(i+1);
									}
								} catch (Exception e) {
									log.info("匹配出的值不是数字："+values.get(i));
								}
								break;							
								}
						}else if(findContent.equals(values.get(i))){
							indexs.add(i+1);
						}
					}
					break;
				default:
					return indexs;
			}
				
			}catch (Exception e) {
			return indexs;
		}
		return indexs;
	}
	
	private List<Integer> dom(String expression,String findContent){
		List<Integer> ls = new ArrayList<Integer>();
		// A condition like "5_num_>=_more_2" splits into [5, >=, 2], and the predicate [2] is
		// appended to narrow the nodes tested.
		if(findContent.matches(".*_num_.*_more_\\d+")){
			String arr[] = findContent.split("_num_|_more_");
			//.*_num_.*_more_\\d+
			expression = expression +"["+arr[2]+"]"  ;
		}
		int nodeNum = dom.getNodes(expression);
		for(int i = 0;i<nodeNum;i++){
			Element e = dom.getNode(expression, i);
			if(findContent.matches(".*_num_.*")){
				// Splitting on _ keeps the operator at arr[2] in both forms, e.g.
				// "5_num_>=_more_2" gives [5, num, >=, more, 2]; node text that is not an integer
				// is logged and skipped.
				String arr[] = findContent.split("_");
				switch(arr[2]){
				//大于等于
				case ">=":	
					try {
						if(Integer.parseInt(e.getText().trim()) >= Integer.parseInt(arr[0]) ){
							ls.add(i+1);
						}
					} catch (Exception ex) {
						log.info("匹配出的值不是数字："+e.getText());
					}
					break;							
					}
			}else if(findContent.equals(e.getText())){
				ls.add(i+1);
			}
		}
		return ls ;
	}
	
	
	/**
	 * Both the css and reg cases continue past the switch to a Jsoup pass that uses expression as
	 * a CSS selector and adds the 1-based position of each element whose text equals findContent;
	 * other types return an empty list.
	 */
	private List<Integer> findDataReturnIndex_old(String response,String findType,String expression,String findContent){
		List<Integer> indexs = new ArrayList<Integer>();
		try {
		switch(findType){
		case "css":
			break;
		//使用文本对比
		case "reg":
			//findContent 格式如 5_num_>=，按照_分割，第一位代表极限值，第三位代表比较的符号
			List<String> values = LymCommonUtil.subString2List(expression, response);
			log.info("查找到满足条件的数量："+values.size());
			for(int i =0;i<=values.size();i++ ){
				if(findContent.matches(".*_num_.*")){
					String arr[] = findContent.split("_");
					log.info("开始匹配数据比较："+arr[2]+arr[0]);
					switch(arr[2]){
					//大于等于
					case ">=":	
						try {
							if(Integer.parseInt(values.get(i).trim()) >= Integer.parseInt(arr[0]) ){
								indexs.add(i+1);
							}
						} catch (Exception e) {
							log.info("匹配出的值不是数字："+values.get(i));
						}
						break;							
						}
				}else if(findContent.equals(values.get(i))){
					indexs.add(i+1);
				}
			}
			break;
		default:
			return indexs;
		}
		Document doc = Jsoup.parse(response);
		Elements em = doc.select(expression);
		log.info("查找到满足条件的数量："+em.size());
		for(int i =0;i<=em.size();i++ ){
			if(findContent.equals(em.get(i).text())){
				indexs.add(i+1);
			}
		}
		return indexs;
			
		}catch (Exception e) {
		return indexs;
	}
	}
}
