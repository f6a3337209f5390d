/*
 * Experiments with Dom4jParseXml and MyParseData_new on ./12.xml. JUnit runs only test004; the
 * other methods are called by hand.
 */
package myTest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import lym.jmeter.parseData.MyParseData_new;
import lym.jmeter.publicBean.FindColBean;
import lym.jmeter.util.Dom4jParseXml;
import lym.jmeter.util.LymCommonUtil;

import org.junit.Test;

public class TestDom4j {
    @Test
    public void testall() throws Exception {
        test004();
    }

    public void test004() {
        String s = "|25636:25624|1091:1091";
        // The pattern splits at "|" or ":", so "|25636:25624|1091:1091" gives five parts: an empty
        // string for the leading "|", then 25636, 25624, 1091 and 1091.
        String[] arr = s.split("\\||:");
        for(String s1:arr) {
            System.out.println(s1);
        }
    }

    public void test001() throws Exception {
        Dom4jParseXml dom = new Dom4jParseXml(new File("./12.xml"));
        dom.getNode("//ns2:flightSegmentResult", 0);
        System.out.println("获取到的节点数：" + dom.getNodes("//ns2:flightSegmentResult"));
    }

    public void test003() throws Exception {
        Dom4jParseXml dom = new Dom4jParseXml(new File("./12.xml"));
        dom.getNode("//ns2:flightSegmentResult", 0);
        int num = dom.getNodes("//ns2:flightSegmentResult");
        System.out.println("总结点数：" + num);
        // The loop counts from 1 because XPath positions start at 1; with num 2 the paths are
        // "//ns2:flightSegmentResult[1]//ns2:policyId" and the same with [2]. As XPath defines,
        // the predicate counts position among siblings under one parent.
        for(int i = 1;i <= num;i++) {
            String s = String.format("//ns2:flightSegmentResult[%d]//ns2:policyId", i);
            System.out.println("获取的：" + s);
            int childCount = dom.getNodes(s);
            System.out.println("获取的子节点数：" + childCount);
        }
    }

    //测试子节点判断
    public void test002() throws Exception {
        InputStream in = new FileInputStream(new File("./12.xml"));
        String response = LymCommonUtil.inputStream2String(in);
        Dom4jParseXml dom = new Dom4jParseXml(response);
        System.out.println("获取到的节点数：" + dom.getNodes("//ns2:flightSegmentResult"));
        String mysql = "{//ns2:flightSegmentResult&dom}" +
                "{IBEPLUS_46121158&//ns2:freightRuleQueryID&dom}" +
                "{|0|0|&//ns2:policyId&dom}" +
                "{5_num_>=_more_1&//ns2:childAllTax&dom}" +
                "{5_num_>=_more_2&//ns2:childAllTax&dom}";
        List<FindColBean> findList = MyParseData_new.getAllIndex(response, mysql);
        // findList.get(0) below throws IndexOutOfBoundsException when nothing matched, and
        // conditionMap is looked up by the condition text "|0|0|" exactly as written in the query.
        System.out.println("满足条件的个数：" + findList.size());
        //查看子节点
        System.out.println("子节点位置：" + findList.get(0).conditionMap.get("|0|0|").get(0));
        //查看获取的行号
        System.out.println("得到的行号：" + findList.get(0).colNum);
        in.close();
    }
}
