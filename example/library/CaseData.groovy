// 用例测试数据：LymCommonUtil.getGroovyObject、AllCaseInfosBean.setGroovyObj 读取
class CaseData {
	String userName = "tester"
	String fromCity = "PEK"
	String price = ""
	String orderNo = ""
}
