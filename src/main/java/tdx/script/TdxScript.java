/*
 * Implements DomesticScript with fixed case-info strings and a no-op flight hook. main uses
 * reflection to print each public method's name and parameter types.
 */
package tdx.script;

import java.lang.reflect.Method;

import myTest.Person;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;

import tdx.scriptInterface.DomesticScript;

public class TdxScript implements DomesticScript{
	/**
	 * Read once at construction from the calling thread's JMeter context, so an instance holds the
	 * variables of the thread that created it.
	 */
	public JMeterVariables vars = JMeterContextService.getContext().getVariables();
	
	@Override
	public String readCaseInfo(Class<?> clazz) {
		Person p = new Person();
		return "读取用例信息003 "+p.name;
	}
	@Override
	public void getDomesticFlightInfo(String res){
	}
	public String testOutArgs(String vars) {
		return "读取用例信息 test vars " + vars;
	}
	@Override
	public String readCaseInfo() {
		Person p =new Person();
		return "读取用例信息003 "+p.name;
	}
	public String test002(JMeterVariables vars) {
		return "测试获取变量："+vars.toString();
	}
	
	public static void main(String []args) throws Exception {				
		Class clazz = Class.forName("tdx.script.TdxScript");
		clazz.newInstance();
		// getMethods also returns public methods inherited from Object, so they are printed too.
		Method[] methods = clazz.getMethods();//获取所有公共方法
		for(Method method:methods) {
			System.out.println("方法名称："+method.getName()+":\n");
			Class[] paramTypes = method.getParameterTypes();
			for (Class c : paramTypes) {
				System.out.println("参数名称："+c.getName());
			}
		}
	}
}
