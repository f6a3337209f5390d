/*
 * Static helpers for JMeter scripts: regex extraction and replacement, field-by-field comparison
 * of two objects, number and date formatting, plain file reading and writing, and compiling Java
 * sources and building class loaders over directories. Apart from the logger, two public static
 * strings and the JVM system properties that complieJavaFile and load001 overwrite, the helpers
 * hold no shared state. A few of them chain: objectCompare2String formats objectCompare's
 * two-entry list, long2Date goes through formatDate, subDate2formatStr through subDate2format,
 * removeDoubleZero uses subStringByReg, and complieAndLoadFile runs complieJavaFile before
 * building its loader. Many helpers catch failures and return "", false or null instead of
 * throwing.
 */
package lym.jmeter.util;

import groovy.lang.GroovyClassLoader;
import groovy.lang.GroovyObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.apache.commons.configuration2.PropertiesConfiguration;
import org.apache.commons.configuration2.builder.BuilderParameters;
import org.apache.commons.configuration2.builder.FileBasedConfigurationBuilder;
import org.apache.commons.configuration2.builder.fluent.Parameters;
import org.apache.commons.configuration2.builder.fluent.PropertiesBuilderParameters;
import org.apache.commons.configuration2.convert.DefaultListDelimiterHandler;
import org.apache.commons.configuration2.ex.ConfigurationException;
import org.apache.jmeter.DynamicClassLoader;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class LymCommonUtil {
	 private static final Logger log = LoggingManager.getLoggerForClass();
	 public static String s="公共工具类。";
	 public static String groovyFilePath="./groovyBean/";
	 
	 /**
	  * 生成一个实例对象
	  * @param groovyFile
	  * @param obj
	  * @return
	  */
	public static GroovyObject getGroovyObject(String groovyFile,Object obj){
		// The GroovyClassLoader takes obj's class loader as its parent, so the script can use
		// classes visible to obj; obj must not be null.
		ClassLoader parent = obj.getClass().getClassLoader();  
        GroovyClassLoader loader = new GroovyClassLoader(parent);  
        Class groovyClass = null;  
		try {
			groovyClass = loader.parseClass(new File(groovyFile));
			// The script's class needs a no-argument constructor. A parse or instantiation failure
			// prints the trace and the method returns null, so callers must check for null.
			return (GroovyObject) groovyClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return null;  
	}
	
	/**
	 * 正则表达式 取值
	 * @param reg
	 * @param findStr
	 * @return
	 * @throws Exception
	 */
	public static String subStringByReg(String reg,String findStr) throws Exception{
		String returnValue="";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(findStr);
		// Only the first match counts, and reg must contain group 1: reg "(\\d+)\\." on "12.0"
		// gives "12". No match gives "", and a pattern with no group throws
		// IndexOutOfBoundsException to the caller.
		if(matcher.find()){
			returnValue=matcher.group(1);
		}
		return returnValue;
	}
	
	/**
	 * 正则表达式 取值
	 * @param reg
	 * @param findStr
	 * @return
	 * @throws Exception
	 */
	public static String subStringByRegByall(String reg,String findStr) throws Exception{
		String returnValue="";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(findStr);
		// Takes the whole first match instead of a group, so reg needs no capturing group; no
		// match gives "".
		if(matcher.find()){
			returnValue=matcher.group();
		}
		return returnValue;
	}
	
	
	/**
	 * Collects group 1 of every match in order, duplicates included. If reg has no group 1, each
	 * group call throws, that match is skipped, and the list comes back empty.
	 */
	public static List<String> subString2List(String reg,String findStr) throws Exception{
		List<String> ls=new ArrayList<>();
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(findStr);
		while(matcher.find()){
			try {
				ls.add(matcher.group(1));
			} catch (Exception e) {
				
			}
		}
		return ls;
	}
	
	/**
	 * Works like subString2List but keeps each whole match, so no group is needed.
	 */
	public static List<String> subString2ListByall(String reg,String findStr) throws Exception{
		List<String> ls=new ArrayList<>();
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(findStr);
		while(matcher.find()){
			ls.add(matcher.group());
		}
		return ls;
	}
	
	public static String replaceStrByRegAll(String reg,String findStr,String replaceStr){
		String matched="";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(findStr);
		while(matcher.find()){
			try {
				matched=matcher.group();
				// String.replace swaps every literal occurrence of the matched text in the current
				// string, while the matcher keeps scanning the original input. For reg "a+" on
				// "aXa" with "b", the first match already gives "bXb" and the second changes
				// nothing. A null replaceStr makes replace throw, and the fixed error text is
				// returned.
				findStr=findStr.replace(matched,replaceStr);
			} catch (Exception e) {
				return "抛出异常 没有匹配到字符";
			}
		}
		return findStr;
	}
	
	/**
	 * Returns true when reg occurs anywhere in src, because find is used instead of a full match.
	 * An invalid pattern or a null src is logged and gives false. Both arguments are logged at
	 * info level on every call.
	 */
	public static boolean matcherReg(String reg,String src){
		log.info("传入的值："+reg+"  "+src);
		try {
			Pattern pattern = Pattern.compile(reg);
			Matcher matcher = pattern.matcher(src);
			if(matcher.find()){
				return true;
			}
		} catch (Exception e) {
			log.info("抛出异常。");
			return false;
		}
		return false;
	}
	
	
	/**
	 * 递归删除文件夹下文件
	 * @param folderPath
	 * @param isDeleteFolder
	 */
	public static void deleteFolder(String folderPath,boolean isDeleteFolder){
		try {
			File file=new File(folderPath);
			if(file.isDirectory()){
				// Children are handled before their directory, because File.delete removes only
				// empty directories. With isDeleteFolder false, every file under folderPath is
				// removed but the directory tree stays. Each call catches its own exceptions, such
				// as listFiles returning null for an unreadable directory, so only that subtree is
				// skipped.
				for(File child : file.listFiles()){
					deleteFolder(child.getAbsolutePath(), isDeleteFolder);
				}
				if(isDeleteFolder){
					file.delete();
				}
			}else{
				// A path that does not exist also lands here, and delete simply returns false.
				file.delete();
			}
		} catch (Exception e) {
			
		}
	}
	/**
	 * 对象比较
	 * @param actual
	 * @param expected 为groovy时 是GroovyObject  不为时是一个对象
	 * @param isGroovyObj
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static List<String> objectCompare(Object expected ,Object actual, boolean isGroovyObj){
		List<String> results=new ArrayList<String>();
		Field f[] = null;
		// For Groovy objects every declared field of expected's class, private ones included, is
		// read through getProperty. Otherwise only public fields, inherited ones included, are
		// read reflectively, so actual must have those same fields.
		if(isGroovyObj){
			Class<? extends Object> c = expected.getClass();
			f = c.getDeclaredFields();
		}else{
			Class<? extends Object> c = expected.getClass();
			f = c.getFields();
		}
		String actualValue="";
		String expectedValue="";
		String actualFinally="";
		String expectedFinally="";
		for (Field field : f) {
			try {
				if(isGroovyObj){
					actualValue=(String) ((GroovyObject)actual).getProperty(field.getName());
					expectedValue=(String) ((GroovyObject)expected).getProperty(field.getName());
				}else{
					// Values are cast to String. A non-String field throws ClassCastException and
					// a null value later throws NullPointerException; either way that field is
					// skipped.
					actualValue = (String) field.get(actual);
					expectedValue = (String) field.get(expected);
				}
				// Both branches record a field exactly when the two strings differ. For actual
				// "abc" with expected "ab" the inner check records it, and for expected "x" the
				// else branch does.
				if(actualValue.contains(expectedValue) || expectedValue.equals("")){
					if(!actualValue.equals(expectedValue)){
						actualFinally=actualFinally+field.getName()+"："+actualValue+"\n";
						expectedFinally=expectedFinally+field.getName()+"："+expectedValue+"\n";
					}
				}else{
					actualFinally=actualFinally+field.getName()+"："+actualValue+"\n";
					expectedFinally=expectedFinally+field.getName()+"："+expectedValue+"\n";
				} 
			} catch (Exception e) {
				
			} 
		}
		// The list is empty when nothing differs. Otherwise it holds exactly two entries, actual
		// lines first and then expected lines, each line "name：value".
		if(!actualFinally.equals("")){
			results.add(actualFinally);
			results.add(expectedFinally);
		}
		return results;
	}
	
	public static String objectCompare2String(Object expected ,Object actual, boolean isGroovyObj){
		List<String> ls=LymCommonUtil.objectCompare(expected, actual, isGroovyObj);
		// Index 0 is the actual text and index 1 the expected text, in objectCompare's order;
		// equal objects give "".
		if(ls.size()>0){
			String actualValue=ls.get(0);
			String expectValue =ls.get(1);
			return "实际值：\n"+actualValue+"期望值：\n"+expectValue;
		}
		return "";
	}
	
	/**
	 * double 转 小数点
	 * @param d
	 * @param format 为null时默认 "0.00%"
	 * @return String
	 */
	public static String double2Decimal(double d,String format){
		if(format == null){
			format="0.00%";//"0.00%" 对应5.1524对应 515.24%
		}
		// DecimalFormat rounds half-even by default, and a pattern ending in % multiplies by 100
		// before formatting.
		DecimalFormat df=new DecimalFormat(format);
		return df.format(d);
	}
	public static String double2Decimal(String d,String format){
		// The text is parsed first, so non-numeric input throws NumberFormatException and null
		// throws NullPointerException to the caller.
		Double data=Double.parseDouble(d);
		if(format == null){
			format="0.00%";//"0.00%" 对应515.24对应 51524.00%
		}
		DecimalFormat df=new DecimalFormat(format);
		return df.format(data);
	}
	
	/**
	 * 字符串转Date时间对象， 相减得到两个时间的时间差，转换成自定义格式
	 * @param startTime
	 * @param endTime
	 * @param format
	 * @return
	 * @throws Exception
	 */
	public static String subDate2formatStr(String startTime,String endTime,String format) throws Exception{
		// Both times must parse with the given format. On failure the trace is printed and "" is
		// returned. The default is the one formatDate writes.
		if(format==null){
			format ="yyyy-MM-dd HH:mm:ss";
		}
		String mytime="";
		SimpleDateFormat f = new SimpleDateFormat(format);
			try {
				// The returned text is the elapsed time built by subDate2format, not a date
				// written in format.
				mytime = subDate2format(f.parse(startTime), f.parse(endTime), format);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
		return mytime;
	}
	
	/**
	 * 得到两个时间的时间差，转换成自定义格式
	 * @param start
	 * @param end
	 * @param format
	 * @return
	 * @throws Exception
	 */
	public static String subDate2format(Date start,Date end,String format) throws Exception{
		String mytime="";
		SimpleDateFormat f = new SimpleDateFormat(format);
		// Milliseconds are truncated toward zero to whole seconds. For example, 90061 seconds
		// gives day 1, hour 1, minute 1 and second 1, so "1d 01:01:01".
		long between = (end.getTime() - start.getTime())/1000;//除以1000是为了转换成秒
		System.out.println("时间差："+between);
		long day = between / (24 * 60 * 60);  
		long hour = (between % (24 * 60 * 60)) / (60 * 60);  
		long minute = (between % (60 * 60)) / 60;  
		long second = (between % 60);  
		if(day!=0){
			mytime=day+"d ";
		}
		// Each field is padded to two digits. A span under one day leaves out the day part, so
		// 3725 seconds gives "01:02:05".
		if(hour<10){
			mytime=mytime+"0"+hour+":";
		}else{
			mytime=mytime+hour+":";
		}
		
		if(minute<10){
			mytime=mytime+"0"+minute+":";
		}else{
			mytime=mytime+minute+":";
		}
		
		if(second<10){
			mytime=mytime+"0"+second;
		}else{
			mytime=mytime+second;
		}
		System.out.println(mytime);
		return mytime;
	}
	
	
	/**
	 * 把Date类型的时间转换成自定义的字符串
	 * @param date
	 * @param format
	 * @return
	 * @throws Exception
	 */
	public static String formatDate(Date date,String format) throws Exception{
		if(format==null){
			format ="yyyy-MM-dd HH:mm:ss";
		}
		// A new formatter is made on each call, so no SimpleDateFormat instance is shared between
		// threads. Output uses the JVM default time zone.
		SimpleDateFormat f = new SimpleDateFormat(format);
		return f.format(date);
	}
	
	/**
	 * 把long数据类型的时间转换成字符串时间
	 * @param dateMill
	 * @return
	 */
	public static String long2Date(long dateMill){
		// dateMill is milliseconds since the epoch, and the text uses formatDate's default
		// pattern.
		Date d=new Date();
		d.setTime(dateMill);//传入当前的毫秒数，得到一个Date对象
		String date="";
		try {
			date=formatDate(d,null);
		} catch (Exception e) {
			 e.printStackTrace();
		}
		return date;
	}
	
	/**
	 * 路径
	 * @param filePath  和路径+名字  E:\\classFile\\groovy005.class"
	 */
	public static void createFile(String filePath){
		File file=new File(filePath);
		try {
			if(!file.exists()){
				// Only the file itself is created. A missing parent directory makes createNewFile
				// throw IOException, which is printed. An existing file is left as it is.
				file.createNewFile();
				System.out.println("文件已经被成功创建");  
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	
	/**
	 * 获取异常的行信息
	 * @param e
	 * @return
	 */
	public static String getExceptionInfo(Exception e){
		// Returns the message and then one tab-indented line per stack frame; a null message
		// appears as "null".
		StackTraceElement[] stackTrace=e.getStackTrace();
		String excptionInfo="";
		for(StackTraceElement element:stackTrace){
			excptionInfo=excptionInfo+"\t"+element.toString()+"\n";
		}
		return e.getMessage()+"\n"+excptionInfo;
	}
	/**
	 * 获取异常的行信息
	 * @param e
	 * @return
	 */
	public static String getExceptionInfo(Throwable e){
		// Gives the same output as the Exception overload. Overload resolution picks this one for
		// Errors and other non-Exception Throwables.
		StackTraceElement[] stackTrace=e.getStackTrace();
		String excptionInfo="";
		for(StackTraceElement element:stackTrace){
			excptionInfo=excptionInfo+"\t"+element.toString()+"\n";
		}
		return e.getMessage()+"\n"+excptionInfo;
	}
	
	/**
	 * 获取异常的行信息
	 * @param stackTrace
	 * @return
	 */
	public static String getExceptionInfo(StackTraceElement[] stackTrace){
		// Gives only the frame lines, with no message.
		String excptionInfo="";
		for(StackTraceElement element:stackTrace){
			excptionInfo=excptionInfo+"\t"+element.toString()+"\n";
		}
		return excptionInfo;
	}
	
	/**
	 * 从srcMap中删除removeMap含有的键
	 * @param srcMap
	 * @param removeMap
	 */
	public static void removeMap(Map<?, ?> srcMap,Map<?, ?> removeMap){
		// Only keys matter: values in removeMap are ignored, keys absent from srcMap are passed
		// over, and srcMap must allow removal.
		for (Map.Entry<?, ?> e : removeMap.entrySet()) {  
            srcMap.remove(e.getKey());  
        }
	}
	
	/**
	 * 流 转  字符串
	 * @param in
	 * @return
	 * @throws Exception
	 */
	public static String inputStream2String(InputStream in)throws Exception{
	     StringBuilder sb = new StringBuilder();
	     String line;
	     // Decodes as UTF-8 and adds a newline after every line, so "a\r\nb" gives "a\nb\n". The
	     // stream is read to its end but not closed, so the caller still owns it.
	     BufferedReader reader = new BufferedReader(new InputStreamReader(in,"utf-8"));
	     while((line = reader.readLine())!= null){
	         sb.append(line+"\n");
	     }
	     return sb.toString();
	 }
	
	
	public static String readTxtFile(String filePath){
    	StringBuffer content=new StringBuffer();
        try {
            // Decoding is fixed to GBK, with no placeholder replacement. Each line is added after
            // a newline, so non-empty content starts with "\n". A missing file prints a message
            // and gives "".
            String encoding="GBK";
            File file=new File(filePath);
            if(file.isFile() && file.exists()){ //判断文件是否存在
                InputStreamReader inputReader = new InputStreamReader(new FileInputStream(file),encoding);
                BufferedReader bufferedReader = new BufferedReader(inputReader);
                String lineTxt = null;
                try {
                    while((lineTxt = bufferedReader.readLine()) != null){
                        content.append("\n"+lineTxt);
                    }
                } finally {
                    inputReader.close();
                }
            }else{
            	System.out.println("找不到指定的文件");
            }
        } catch (Exception e) {
        	System.out.println("读取文件内容出错");
            e.printStackTrace();
        }
		return content.toString();
    }
	
	/**
	 * 追加写入
	 * @param filePath 文件不存在时会自动创建文件
	 * @param data
	 */
	public static void appendString2File(String filePath,String data){
		// data.getBytes uses the platform default charset. Every failure is caught silently, so
		// the caller cannot tell whether the append happened.
		File file=new File(filePath);
		FileOutputStream fileOutputStream=null;
		try {
			if(!file.exists()){
				file.createNewFile();
			}
			// The true flag opens the file in append mode, so existing content is kept.
			fileOutputStream=new FileOutputStream(file,true);
			try {
				fileOutputStream.write(data.getBytes());
			} finally {
				fileOutputStream.close();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * 覆盖写入
	 * @param filePath 文件路径 文件不存在时会自动创建文件
	 * @param data
	 * @return 写入失败时返回false
	 */
	public static boolean reWriterString2File(String filePath,String data){
		File file=new File(filePath);
		FileWriter writer=null;
		try {
			if(!file.exists()){
				file.createNewFile();
			}
			// FileWriter truncates the file and writes in the platform default charset. False
			// comes back only when creating, opening, writing or closing throws.
			writer=new FileWriter(file);
			try {
				writer.write(data);
			} finally {
				writer.close();
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * 加载case配置文件 
	 * @param fileName  目录 ./caseProperties/商城.properties
	 * @return
	 * @throws ConfigurationException
	 */
	@SuppressWarnings("unchecked")
	public static PropertiesConfiguration loadTestProperties(String fileName) throws ConfigurationException{
		// In Commons Configuration, throwExceptionOnMissing makes the returned configuration throw
		// NoSuchElementException when a requested key is absent, instead of giving null. With
		// includes disabled, an include line is kept as an ordinary key. With the ';' delimiter,
		// "a;b" comes back from getList as two elements.
		FileBasedConfigurationBuilder<PropertiesConfiguration> builder = new FileBasedConfigurationBuilder<PropertiesConfiguration>(PropertiesConfiguration.class)
		        .configure(new Parameters().properties()
		        // 设定properties文件路径
		        .setFileName(fileName)            
		        // 如果文件不存在，则抛出异常
		        .setThrowExceptionOnMissing(true)
		        // 以';'作为列表值的分隔符
		        .setListDelimiterHandler(new DefaultListDelimiterHandler(';'))
		        .setIncludesAllowed(false));
		// Building loads the file; a file that cannot be found or read raises
		// ConfigurationException.
		return builder.getConfiguration();
	}
	
	/**
	 * 去除小数点后无效0的方法
	 * @param data 传入的值 double
	 * @return
	 * @throws Exception
	 */
	public static String removeDoubleZero(Double data) throws Exception{
		String text=data+"";
		// Works on Double's string form: 3.0 prints as "3.0", which matches, so "3" is returned.
		// Values such as 3.5, -3.0, 1.0E10 or a null Double (printed "null") do not match and give
		// "".
		if(text.matches("\\d+\\.0+")){
			return subStringByReg("(\\d+)\\.", text);
		}
		return "";
	}
	
	public static void complieJavaFile001(String filePath,String classPath){
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		int result=0;
		File folder=new File(filePath);
		for(File f:folder.listFiles()){
			// Each name containing "java" anywhere is compiled in its own compiler run with the
			// output in classPath. A result of 0 means success. getSystemJavaCompiler returns null
			// when the runtime has no compiler.
			if(f.getName().contains("java")){
				result=compiler.run(null, null, null, "-d",classPath, f.getAbsolutePath());
				System.out.println(result==0?"恭喜编译成功":"对不起编译失败");
			}
		}
	}
	
	
	/**
	 * 编译指定目录下的java文件到指定目录下
	 * @param javaFilePath  java文件路径
	 * @param classPath  class文件路径
	 * @throws Exception
	 */
	public static void complieJavaFile(String javaFilePath,String classPath) throws Exception{
		// java.home is set from the JAVA_HOME environment variable plus /jre before the compiler
		// is looked up.
		System.setProperty("java.home", System.getenv("JAVA_HOME")+"/jre");
		// Every entry in javaFilePath goes into one compilation task, so sources in that folder
		// can refer to each other.
		File [] javaFiles=new File(javaFilePath).listFiles();
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		log.info("开始编译 start complie");
		StandardJavaFileManager fileManager=compiler.getStandardFileManager(null, null, null);
		Iterable<? extends JavaFileObject> compilationUnits=fileManager.getJavaFileObjectsFromFiles(Arrays.asList(javaFiles));
		Iterable<String> options=Arrays.asList("-d",classPath);
		// With no diagnostic listener, compile errors go to standard error and the method still
		// returns normally.
		compiler.getTask(null, fileManager, null, options, null, compilationUnits).call();
		fileManager.close();
		log.info("编译结束 end complie");
	}

	/**
	 * 编译并加载指定目录下的java文件
	 * @param javaFilePath  java文件路径
	 * @param classPath   class文件路径
	 * @return
	 * @throws Exception
	 */
	public static URLClassLoader complieAndLoadFile(String javaFilePath,String classPath) throws Exception{
		complieJavaFile(javaFilePath, classPath);
		// The loader is created only after compiling and a fixed 4-second pause.
		Thread.sleep(4000);
		File file=new File(classPath);
		// File.toURI ends the URL with '/' only if the directory exists at this point, and
		// URLClassLoader treats URLs without '/' as JAR files. Its default parent is the system
		// class loader, and the parent is asked first.
		URL url=file.toURI().toURL();
		return new URLClassLoader(new URL[]{url});
	}
	
	/**
	 * 加载指定目录下的class文件
	 * @param classFilePath  class文件目录
	 * @return
	 * @throws Exception
	 */
	public static URLClassLoader load(String classFilePath) throws Exception{
		// The directory must exist when this is called so that its URL ends with '/', and classes
		// are then loaded from it on demand.
		File file=new File(classFilePath);
		URL url=file.toURI().toURL();
		return new URLClassLoader(new URL[]{url});
	}
	
	/**
	 * 加载class文件
	 * @param classFilePath
	 * @return
	 * @throws Exception
	 */
	public static DynamicClassLoader load001(String classFilePath) throws Exception{
		List<URL> jars=new LinkedList<URL>();
	    jars.add(new File(classFilePath).toURI().toURL());
	    // This overwrites the process-wide java.class.path property for every later reader.
	    System.setProperty("java.class.path", "E:/classFile");
		// The loader is built inside doPrivileged, so under a security manager creating it is
		// checked against this class's own permissions.
		DynamicClassLoader loader=AccessController.doPrivileged(new PrivilegedAction<DynamicClassLoader>() {  
    		@Override
    		public DynamicClassLoader run() {
    			return new DynamicClassLoader(jars.toArray(new URL[jars.size()])); 
    		}
    	});
		
		// Printing an array shows its type and identity hash, not the URLs.
		System.out.println("克隆前："+loader.getURLs());
    	System.out.println("克隆："+loader.getURLs().clone());
		return loader;
	}
	
	public static URL [] cloneURL(URLClassLoader loader){  
		return loader.getURLs().clone();  
    } 
	
	/**
	 * 加载设定的目录下的class文件 并返回
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static URLClassLoader load(String [] filePath) throws Exception{
		// Builds one URL per path, in the order given, which is the search order after the parent.
		// An empty array gives a loader that can only delegate to its parent.
		URL[] urls = new URL[filePath.length];
		for(int i=0;i<filePath.length;i++){
			File file = new File(filePath[i]);
			URL url=file.toURI().toURL();
			urls[i]=url;
		}
		return new URLClassLoader(urls);
	}
	
}
