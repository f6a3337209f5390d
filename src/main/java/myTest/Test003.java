/*
 * Static helpers run by hand against LymCommonUtil and MyParseData_new. main loads and
 * instantiates a class by name; the others read, append to or overwrite text files, and
 * testFindCol counts the matches of a query in an XML file.
 */
package myTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import lym.jmeter.parseData.MyParseData_new;
import lym.jmeter.publicBean.FindColBean;
import lym.jmeter.util.LymCommonUtil;

public class Test003 {

public static void main(String[] args) throws Exception {
    // Class.forName initialises the class, so its static code runs before newInstance builds an
    // object, which is then discarded.
    Class.forName("tdx.script.TdxScript").newInstance();
}

public static void readTxt() {
    String filePath = "./12.txt";
    System.out.println(LymCommonUtil.readTxtFile(filePath));
}

public static void saveFile() {
    String filePath = "./script/2.txt";
    String s = "test测试002";
    LymCommonUtil.appendString2File(filePath, s);
}

public static void rewriterFile() {
    String filePath = "./script/2.txt";
    String s = "test测试002";
    LymCommonUtil.reWriterString2File(filePath, s);
}

public static void testloop() {
    for(int i = 0;i < 3;i++) {
        System.out.println("i循环次数：" + i);
        int j = 0;
        // This is an if, not a loop: j stays 0, so the block runs once per pass of i and prints 0
        // each time, and the break leaves only the switch.
        if(j < 3) {
            System.out.println("j循环次数：" + j);
            String s = "12";
            switch(s) {
            case "12":
                break;
            }
        }
    }
}

public static void testFindCol() {
    try {
        InputStream in = new FileInputStream(new File("./12.xml"));
        String response = LymCommonUtil.inputStream2String(in);
        String mysql = "{//ns2:flightSegmentResult&dom}" +
                "{IBEPLUS_46121158&//ns2:freightRuleQueryID&dom}" +
                "{|0|0|&//ns2:policyId&dom}";
        List<FindColBean> findList = MyParseData_new.getAllIndex(response, mysql);
        System.out.println("满足条件的个数：" + findList.size());
        in.close();
    } catch(Exception e) {
        e.printStackTrace();
    }
}
}
