/*
 * Tries Gson on ParseDataBean. The JUnit entry point runs only the bean-to-JSON print, while
 * test001, which has no annotation, cuts objects out of an array string and parses each one.
 */
package myTest;

import com.google.gson.Gson;

import lym.jmeter.publicBean.ParseDataBean;
import lym.jmeter.util.LymCommonUtil;

import org.junit.Test;

public class GsonParseJson {

    @Test
    public void testall() throws Exception {
        bean2json();
    }

    public void bean2json() {
        ParseDataBean pdb = new ParseDataBean();
        Gson gson = new Gson();
        System.out.println(gson.toJson(pdb));
    }

    public void test001() throws Exception {
        Gson gson = new Gson();
        String json = "   [{'caseId':'abc','test':'abc'},  {'caseId':'def'}]";
        // The lazy .*? ends each match at the first closing brace, giving
        // "{'caseId':'abc','test':'abc'}" and "{'caseId':'def'}"; a nested object would be cut at
        // its inner brace.
        String reg = "\\{.*?\\}";
        for(String s:LymCommonUtil.subString2List(reg, json)) {
            System.out.println("得到的值：" + s);
            ParseDataBean pdb = gson.fromJson(s, ParseDataBean.class);
            System.out.println("对象值：" + pdb.caseId);
        }
    }
}
