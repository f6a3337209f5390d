/*
 * Reads a compiled class file into a byte array, hands it to MyDynamicClassLoader.mydefine, then
 * creates an instance and prints, by reflection, the file size, a field value, a method's return
 * value and every declared method with its parameter count. The TestNG entry testall runs only
 * test003. The three test methods repeat the same steps and differ only in how the loader is
 * obtained: built directly, passed in and cast, or built as a DynamicClassLoader and cast back.
 */
package myTest.dynamicLoadClass;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;

import org.apache.jmeter.DynamicClassLoader;
import org.testng.annotations.Test;

public class TestMyClassLoader {

	@Test
	public void testall() throws Exception {
		this.test003();
	}
	
	public void test001() throws Exception{
		URL[] urls = new URL[] {new File("E:/classFile/myTest/TPerson.class").toURI().toURL()};

		byte[] b = this.InputStream2ByteArray("E:/classFile/myTest/TPerson.class");
		System.out.println(b.length);
		MyDynamicClassLoader myLoader = new MyDynamicClassLoader(urls);
		Class clazz= myLoader.mydefine("myTest.TPerson", b, 0, b.length);
		Object obj = clazz.newInstance();
		System.out.println(clazz.getDeclaredField("path").get(obj));
		System.out.println(clazz.getMethod("getVars").invoke(obj));
		Method[] ms = clazz.getDeclaredMethods();
		for(Method m : ms){
			System.out.println(m.getName() + " " + m.getParameterCount());
		}
	}
	
	public void test002(DynamicClassLoader loader) throws Exception{
		URL[] urls = new URL[] {new File("E:/classFile/myTest/TPerson.class").toURI().toURL()};

		byte[] b = this.InputStream2ByteArray("E:/classFile/myTest/TPerson.class");
		System.out.println(b.length);
		// The cast throws ClassCastException unless the caller passes a MyDynamicClassLoader.
		MyDynamicClassLoader myLoader = (MyDynamicClassLoader) loader;
		Class clazz= myLoader.mydefine("myTest.TPerson", b, 0, b.length);
		Object obj = clazz.newInstance();
		System.out.println(clazz.getDeclaredField("path").get(obj));
		System.out.println(clazz.getMethod("getVars").invoke(obj));
		Method[] ms = clazz.getDeclaredMethods();
		for(Method m : ms){
			System.out.println(m.getName() + " " + m.getParameterCount());
		}
	}
	
	public void test003() throws Exception{
		URL[] urls = new URL[] {new File("E:/classFile/myTest/TPerson.class").toURI().toURL()};
		DynamicClassLoader loader = new MyDynamicClassLoader(urls);
		
		byte[] b = this.InputStream2ByteArray("E:/classFile/myTest/TPerson.class");
		System.out.println(b.length);
		MyDynamicClassLoader myLoader = (MyDynamicClassLoader) loader;
		Class clazz= myLoader.mydefine("myTest.TPerson", b, 0, b.length);
		Object obj = clazz.newInstance();
		// Field.get without setAccessible succeeds only when the field is accessible from this
		// class, and getMethod finds public methods only.
		System.out.println(clazz.getDeclaredField("path").get(obj));
		System.out.println(clazz.getMethod("getVars").invoke(obj));
		Method[] ms = clazz.getDeclaredMethods();
		for(Method m : ms){
			System.out.println(m.getName() + " " + m.getParameterCount());
		}
	} 
	
	public byte[] InputStream2ByteArray(String filePath) throws Exception { 
		InputStream in = new FileInputStream(filePath);
		byte[] data = toByteArray(in);
		in.close();
		return data;
	} 
	
	private  byte[] toByteArray(InputStream in) throws Exception { 
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n = 0;
		// read returns -1 at end of stream; only n bytes are copied because the last read can fill
		// the buffer partly, e.g. a 10000-byte file arrives as 4096, 4096 and 1808.
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
