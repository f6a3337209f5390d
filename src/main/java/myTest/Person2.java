/*
 * Same shape as Person: preset public string fields, and a getVars that fetches the thread's
 * JMeter variables but only prints a fixed line.
 */
package myTest;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;

public class Person2 {
    public String id = "2";
    public String name = "hello";
    public String age = "";
    public String myId = "测试之前myId";
    public String des = "";
    public String path = "测试之前path";
    public String add = "";

    public  void getVars() {
        JMeterVariables vars = JMeterContextService.getContext().getVariables();
        System.out.println("已获取 jmeter变量：");
    }
}
