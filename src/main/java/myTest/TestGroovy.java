/*
 * Compiles ./groovyBean/ListData.groovy at run time with a GroovyClassLoader whose parent is this
 * class's loader. It then creates an instance and reads its password property.
 */
package myTest;

import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyObject;

import java.io.File;

public class TestGroovy {
    public void test001() {
        ClassLoader parent = getClass().getClassLoader();
        GroovyClassLoader loader = new GroovyClassLoader(parent);
        String value = "";
        try {
            Class groovyClass = loader.parseClass(new File("./groovyBean/ListData.groovy"));
            GroovyObject groovyObject = (GroovyObject) groovyClass.newInstance();
            // A value that is not a String throws ClassCastException, which the catch prints like
            // any other failure.
            value = (String) groovyObject.getProperty("password");
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
