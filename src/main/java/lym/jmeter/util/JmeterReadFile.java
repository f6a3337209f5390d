/*
 * Reads a text file in a chosen encoding and replaces every ${name} in each line with the value of
 * the JMeter variable of that name in the current thread's context. readTxt does the reading and
 * calls replaceStrByReg once per line. main only runs test001 on ./001.txt in the working
 * directory.
 */
package lym.jmeter.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;

public class JmeterReadFile {
	
	
	
	/**
	 * Returns "" when filePath is not a regular file or reading fails. Each substituted line is
	 * echoed to standard output and added after a newline, so lines "a" and "b" give "\na\nb".
	 */
	public static String readTxt(String filePath,String encoding){
    	StringBuffer content=new StringBuffer();
        try {
            File file=new File(filePath);
            if(file.isFile() && file.exists()){ 
                InputStreamReader inputReader = new InputStreamReader(new FileInputStream(file),encoding);
                BufferedReader bufferedReader = new BufferedReader(inputReader);
                String lineTxt = null;
                try {
                    while((lineTxt = bufferedReader.readLine()) != null){
                    	lineTxt=replaceStrByReg("\\$\\{(.*?)\\}", lineTxt);
                        content.append("\n"+lineTxt);
                        System.out.println(lineTxt);
                    }
                } finally {
                    inputReader.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		return content.toString();
    }
	
	public static String replaceStrByReg(String reg,String findStr){
		JMeterVariables vars = JMeterContextService.getContext().getVariables(); 
		String varName="";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(findStr);
		while(matcher.find()){
			try {
				varName=matcher.group(1);
				// With x set to 1, "a${x}b" becomes "a1b". A name with no variable gives a null
				// value, so replace throws and that placeholder is left as it was.
				findStr=findStr.replace("${"+varName+"}",vars.get(varName));
			} catch (Exception e) {
				
			}
		}
		return findStr;
	}
	
	public static void main(String[] args) throws Exception{
		test001();
	}
	
	public void test002() throws Exception{
		String s="a${name}fd${password}";
		if(s.matches(".*\\$\\{.*?\\}.*")){
			System.out.println("匹配");
		}
		System.out.println(LymCommonUtil.subStringByReg("\\$\\{(.*?)\\}", s));
	}
	
	public static void test001(){
		String filePath = "./001.txt";
		readTxt(filePath, "utf-8");
    }
}
