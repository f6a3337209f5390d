/*
 * Loads one class from one compiled .class file: findClass(name, path) records the path in
 * m_classFilePath, then the overridden findClass reads that file whole and defines its bytes under
 * the given name. Because the path travels through that field, it must be set before the
 * one-argument findClass runs. main compiles a source folder, loads one class this way and
 * instantiates it as a DomesticScript.
 */
package myTest.dynamicLoadClass;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import lym.jmeter.util.LymCommonUtil;

import tdx.scriptInterface.DomesticScript;

public class MyClassLoader extends ClassLoader {

	private String m_classFilePath = "";
	
	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		byte[] classBytes = null;
		Class<?> clazz = null;
		try {
			classBytes = loadClassBytes(m_classFilePath);
			// defineClass fails if the bytes declare a different class name than name.
			clazz = this.defineClass(name, classBytes, 0, classBytes.length);
			if(clazz == null)
			{
				throw new ClassNotFoundException(name);
			}
		} catch (IOException e) {
			// A read failure is printed and reported as a class not found.
			e.printStackTrace();
			throw new ClassNotFoundException(name, e);
		}

		return clazz;
	}

	public Class<?> findClass(String name, String classFilePath) throws Exception {
		this.m_classFilePath = classFilePath;
		return this.findClass(name);
	}

	private byte[] loadClassBytes(String classAbsolutePath) throws IOException {
		return Files.readAllBytes(Paths.get(classAbsolutePath));
	}

	public static void main(String[] args) throws Exception {
		String javaFilePath = "E:/workspace/appium/src/main/java/mytest/testDynamic/";
		String classPath = "E:/javaFile";
		LymCommonUtil.complieJavaFile(javaFilePath,classPath);
		MyClassLoader load = new MyClassLoader();
		Class clazz = load.findClass("mytest.testDynamic.LScript", classPath + "/mytest/testDynamic/LScript.class");
		DomesticScript obj = (DomesticScript) clazz.newInstance();
	}
}
