/*
 * Experiments with compiling Java sources at run time through the javax.tools compiler, and with
 * loading classes through URLClassLoader and JMeter's DynamicClassLoader. main runs only
 * complie001; the other static methods are separate trials, each naming its own folder or jar. The
 * URLClassLoaders built directly here take the context class loader as parent, so a class that
 * loader can supply comes from it rather than from the given jar or folder.
 */
package myTest;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import lym.jmeter.util.LymCommonUtil;
import lym.jmeter.util.PoiReadExcel;

import org.apache.jmeter.DynamicClassLoader;

import tdx.scriptInterface.DomesticScript;

public class TestJavaCompiler {
    
    public void test002() throws Exception {
        PoiReadExcel poi = new PoiReadExcel("");
    }
    
public static void main(String[] args) throws Exception {
    complie001();
}

public static void test001() throws Exception {
    // getSystemJavaCompiler returns null when the runtime has no compiler, as on a plain JRE, and
    // the calls below then fail.
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    
    // The compiler expands no wildcard: each source file of the folder is named.
    String[] sources = new File("E:/javaFile/").list((dir, name) -> name.endsWith(".java"));
    for (int i = 0; i < sources.length; i++) sources[i] = "E:/javaFile/" + sources[i];
    // Passing null for the three streams makes the compiler use System.in, System.out and
    // System.err; the result is 0 on success and nonzero otherwise.
    int result = compiler.run(null, null, null, sources);

    System.out.println(result == 0 ? "恭喜编译成功" : "对不起编译失败");
}

public static void findFile() {
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    String filePath = "E:/javaFile/";
    File files = new File(filePath);
    // listFiles returns null for a missing folder. Each .java file is compiled in a run of its
    // own, so one message is printed per file.
    for(File f:files.listFiles()) {
        if(f.getName().endsWith(".java")) {
            int result = compiler.run(null, null, null, filePath + f.getName());
            System.out.println(result == 0 ? "恭喜编译成功" : "对不起编译失败");
        }
    }

}

public static void complie001() throws Exception {
    String path = "E:/classFile/";
    URLClassLoader loader = LymCommonUtil.load(path);

                loader.loadClass("myTest.TPerson");
    // The second loadClass returns the class already defined by the first call, since a loader
    // checks the classes it has loaded before defining a new one.
    Class clazz = loader.loadClass("myTest.TPerson");
    Object obj = clazz.newInstance();
    Method m = clazz.getMethod("getVars");
    m.invoke(obj);
}

public static void complie002() throws Exception {
    // The class root: myTest/TestComplie002.class lies beneath it.
    String path = "E:/git/apache-jmeter-3.1/tdx/domestic/openApi/script/";
    final List<URL> jars = new LinkedList<>();
    jars.add(new File(path).toURI().toURL());
    DynamicClassLoader loader = null;
    // doPrivileged creates the loader with this code's own permissions when a security manager is
    // present.
    loader = AccessController.doPrivileged(new PrivilegedAction<DynamicClassLoader>() {
        @Override
        public DynamicClassLoader run() {
            return new DynamicClassLoader(jars.toArray(new URL[jars.size()]));
        }
    });
    // Resolved through the dynamic loader, which asks its parent first.
    Class.forName("myTest.TestComplie002", true, loader);

}

public static void complie010() throws Exception {
    // The class root, as in complie001: myTest/TPerson.class lies beneath it.
    String path = "E:/classFile/";
    final List<URL> jars = new LinkedList<>();
    jars.add(new File(path).toURI().toURL());
    DynamicClassLoader loader = null;
    loader = AccessController.doPrivileged(new PrivilegedAction<DynamicClassLoader>() {
        @Override
        public DynamicClassLoader run() {
            return new DynamicClassLoader(jars.toArray(new URL[jars.size()]));
        }
    });
    // Unlike complie001, the class is loaded through a DynamicClassLoader built over the same
    // folder.
    Class clazz = loader.loadClass("myTest.TPerson");
    Object obj = clazz.newInstance();
    Method m = clazz.getMethod("getVars");
}


public static void complie003() throws Exception {
    // URLClassLoader opens a URL without a trailing slash as a jar file; complie004 below ends in
    // "/" and is searched as a folder of class files.
    URL url1 = new URL("file:E:/javaFile/hello.jar");
    URLClassLoader myClassLoader1 = new URLClassLoader(new URL[]{url1}, Thread.currentThread().getContextClassLoader());
    myClassLoader1.loadClass("lym.Mytestng");
}

public static void complie004() throws Exception {
    URL url1 = new URL("file:E:/javaFile/");
    URLClassLoader myClassLoader1 = new URLClassLoader(new URL[]{url1}, Thread.currentThread().getContextClassLoader());
    Class  clazz = myClassLoader1.loadClass("myTest.TestComplie002");
    Object obj = clazz.newInstance();
    Method m = clazz.getMethod("a");
    m.invoke(obj);
}

public static void complie005() throws Exception {
    URL url1 = new URL("file:E:/javaFile/script.jar");
    URLClassLoader myClassLoader1 = new URLClassLoader(new URL[]{url1}, Thread.currentThread().getContextClassLoader());
    Class clazz = myClassLoader1.loadClass("tdx.script.TestScript");
    // The cast works only if the loaded class implements the DomesticScript visible here; with
    // parent-first delegation, that is the one from the context class loader whenever that loader
    // has it.
    DomesticScript obj = (DomesticScript) clazz.newInstance();
}
public static void complie006() throws Exception {
    String javaFilePath = "E:/workspace/appium/src/main/java/mytest/testDynamic/"; 
    String classPath = "E:/javaFile";
    LymCommonUtil.complieJavaFile(javaFilePath, classPath);
    String[] jarPath = {"E:/LT.jar","E:/git/apache-jmeter-3.1/lib/ext"};
    URLClassLoader load = LymCommonUtil.load(jarPath);
    Class clazz = load.loadClass("mytest.testDynamic.LScript");
    // getInterfaces lists the directly implemented interfaces in declaration order; if the array
    // is empty, [0] throws ArrayIndexOutOfBoundsException.
    System.out.println("实现接口：" + clazz.getInterfaces()[0].getName());
}


public static void complie007() throws Exception {
    // listFiles takes every entry of the folder, without the .java filter that test001 uses.
    File[] files1 =  new File("E:/workspace/appium/src/main/java/mytest/testDynamic/").listFiles(); 
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    StandardJavaFileManager fileManager = compiler.getStandardFileManager(null, null, null);
    Iterable<? extends JavaFileObject> compilationUnits1 =
            fileManager.getJavaFileObjectsFromFiles(Arrays.asList(files1));
    String[] arr = {""};
    List<String> ls = new ArrayList<>();
    ls.add("-d");
    Set<String> options = new HashSet<>();
    options.add("-d");
    options.add("E:/javaFile");
    JavaCompiler.CompilationTask task = compiler.getTask(null, fileManager, null, options, null, compilationUnits1);
    // call runs the compilation once and returns true on success; the file manager is closed only
    // afterwards, since the task reads the sources through it.
    task.call();
    fileManager.close();
}
}
