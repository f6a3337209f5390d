// 响应中取出的航班数据，HandleResponseResult 按属性名写入
class FlightInfo {
	String flightNo
	String price
}
