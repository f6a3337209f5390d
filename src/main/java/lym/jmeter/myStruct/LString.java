/*
 * Wraps String.format in fixed overloads that pack one to three arguments into an Object array,
 * and main prints one sample formatted line.
 */
package lym.jmeter.myStruct;

public class LString {
	
	//格式化产生一个新的字符串
	public static String format(String str, Object arg1){
		Object arg[] = {arg1};
		// The array fills the varargs parameter directly, so its elements match the placeholders
		// in order.
		return String.format(str, arg);
	}
	
	//格式化产生一个新的字符串
		public static String format(String str, Object arg1, Object arg2){
			Object arg[] = {arg1, arg2};
			return String.format(str, arg);
		}

		
		//格式化产生一个新的字符串
		public static String format(String str, Object arg1,Object arg2,Object arg3){
			Object arg[] = {arg1,arg2,arg3};
			return String.format(str, arg);
		}
		
		public static void main(String args[]){
			Object arg[] = {"测试",5};
			System.out.println(format("test%s 循环%d 椅子%s","测试",2,"三"));
		}
}
