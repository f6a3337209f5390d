/*
 * Compiles Java sources at run time and loads the resulting class through five class loaders,
 * checking for each which loader defined the class and the value of its path field. It also loads
 * the class through a URL handed to a script helper, and instantiates a script class by name. The
 * test changes the class path, java.home and the thread's context loader, and restores all three
 * in a finally block so later tests see the JVM as before.
 */
package lym.jmeter.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;

import myTest.dynamicLoadClass.MyClassLoader;
import myTest.dynamicLoadClass.MyDynamicClassLoader;

import org.apache.jmeter.DynamicClassLoader;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import tdx.script.MyScript;
import tdx.scriptInterface.DomesticScript;

public class RunTimeCompileTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Builds "LoaderSimpleName:pathValue" from a fresh instance, so the class needs a public
	 * no-argument constructor and a readable field named path.
	 */
	static String path(Class<?> c) throws Exception {
		return c.getClassLoader().getClass().getSimpleName() + ":" + c.getDeclaredField("path").get(c.newInstance());
	}

	@Test
	public void sourceCompiledAtRunTimeIsLoadedByEachLoader() throws Exception {
		String classPath = System.getProperty("java.class.path");
		String javaHome = System.getProperty("java.home");
		Thread thread = Thread.currentThread();
		ClassLoader context = thread.getContextClassLoader();
		try {
			// javac takes java.class.path, which in JMeter holds its jars; surefire's is a manifest-only jar
			System.setProperty("java.class.path", System.getProperty("surefire.test.class.path"));
			// complieJavaFile points java.home at $JAVA_HOME/jre, which JDK 17 lacks: javac then finds the
			// platform classes only through the runtime's jrt:/ file system, open in JMeter before a plan runs
			FileSystems.getFileSystem(URI.create("jrt:/"));
			JMeterVariables vars = new JMeterVariables();
			JMeterContextService.getContext().setVariables(vars);
			String out = tmp.getRoot().getPath();
			String name = "myTest.TPerson";
			String loaded = "example/library/src";
			// Compiles into the temporary folder; the loaders after this one reuse that output.
			assertEquals("URLClassLoader:" + loaded, path(LymCommonUtil.complieAndLoadFile("example/library/src", out).loadClass(name)));
			// load opens the compiled folder without compiling again.
			assertEquals("URLClassLoader:" + loaded, path(LymCommonUtil.load(out).loadClass(name)));
			assertEquals("DynamicClassLoader:" + loaded, path(LymCommonUtil.load001(out).loadClass(name)));
			File classFile = new File(out, "myTest/TPerson.class");
			// Defines the class straight from the .class file's path.
			assertEquals("MyClassLoader:" + loaded, path(new MyClassLoader().findClass(name, classFile.getPath())));
			byte[] bytes = Files.readAllBytes(classFile.toPath());
			// Defines it from the class file's bytes, here the whole array from offset 0.
			assertEquals("MyDynamicClassLoader:" + loaded, path(new MyDynamicClassLoader(new URL[0]).mydefine(name, bytes, 0, bytes.length)));

			// test001 adds a folder to JMeter's own loader, the thread's context loader in JMeter
			thread.setContextClassLoader(new DynamicClassLoader(new URL[0], context));
			// The helper loads the class from the given URL and records its path field in
			// tpersonPath.
			Object person = MyScript.test001(new URL[] {tmp.getRoot().toURI().toURL()});
			assertEquals(name, person.getClass().getName());
			assertEquals(loaded, vars.get("tpersonPath"));

			// Loaded by name only; the result must implement DomesticScript.
			DomesticScript script = (DomesticScript) Class.forName("tdx.script.TdxScript").newInstance();
			assertEquals("读取用例信息003 hello", script.readCaseInfo());
		} finally {
			thread.setContextClassLoader(context);
			System.setProperty("java.class.path", classPath);
			// java.home is restored as well because compiling changes it.
			System.setProperty("java.home", javaHome);
		}
	}
}
