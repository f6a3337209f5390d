/*
 * Class-loading and utility experiments. The only JUnit test prints the thread's context class
 * loader. The other methods are run by hand: they load a class from a folder, print a jar's file
 * URL, pass 23.0 to removeDoubleZero and read one properties value.
 */
package myTest;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;

import lym.jmeter.util.LymCommonUtil;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.jmeter.DynamicClassLoader;
import org.junit.Test;

public class Test001 {
    @Test
    public void testall() throws Exception {
        System.out.println("当前类加载器：" + Thread.currentThread().getContextClassLoader());
    }

    public void testDynamic() throws Exception {
        // newInstance needs a no-argument constructor, and getMethod finds getVars only if it is
        // public.
        Class initialClass = LymCommonUtil.load001("E:/classFile").loadClass("myTest.TPerson");
        Object instance = initialClass.newInstance();
        Method m1 = initialClass.getMethod("getVars");
        m1.invoke(instance);
        URL[] urls = {new File("E:/classFile").toURI().toURL()};
        // The same folder is then handed to JMeter's DynamicClassLoader through updateLoader.
        DynamicClassLoader.updateLoader(urls);
    }


    public void testJarPath() throws Exception {
        File file = new File("E:/git/apache-jmeter-3.1/lib/dom4j-1.6.1.jar");
        URL url = file.toURI().toURL();
        System.out.println(url.toString());
    }

    public void double2Int() throws Exception {
        Double d = 23.0;
        System.out.println(LymCommonUtil.removeDoubleZero(d));
    }

    public void a001() throws ConfigurationException {
        PropertiesConfiguration config = LymCommonUtil.loadTestProperties("../tdx/openApi/config/OP3.properties ");
        System.out.println("获取的值：" + config.getString("testOpenApiPort"));

    }

}
