/*
 * Adds a public way to define a class from len bytes of b starting at off, alongside the URL
 * loading of DynamicClassLoader.
 */
package myTest.dynamicLoadClass;

import java.net.URL;

import org.apache.jmeter.DynamicClassLoader;

/**
 * 可以直接用字节码定义类的 DynamicClassLoader
 */
public class MyDynamicClassLoader extends DynamicClassLoader {

	public MyDynamicClassLoader(URL[] urls) {
		super(urls);
	}

	public Class<?> mydefine(String name, byte[] b, int off, int len) {
		return defineClass(name, b, off, len);
	}
}
