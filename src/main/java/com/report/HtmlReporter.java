/*
 * Builds an HTML test report by loading a template with jsoup, filling its elements with module
 * and case data, and writing it to a dated file. The map constructor flattens the summaries into
 * two lists, reads the template and output paths from UiAutoTestXmlConfig, parses the template,
 * and publishes the document and module list as JMeter variables. createHtmlReporter then fills
 * the title, JSON tables and module menu in turn and saves the serialized document. The
 * no-argument constructor leaves the map and document null, so the report methods need the map
 * constructor.
 */
package com.report;

import com.google.gson.Gson;
import com.report.bean.AllRunResult;
import com.report.bean.HaveRunCaseBean;
import com.report.bean.HtmlReporterBean;
import com.report.util.ReportCommonUtil;
import com.report.util.UiAutoTestXmlConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlReporter {
    Map<String, AllRunResult> m_moudleMapRunCase = null;
    private Document doc = null;
    private HaveRunCaseBean runCaseInfo = new HaveRunCaseBean();
    private String htmlTemplate = "";
    private String dbFilePath = "";
    private String reporterFile = "";
    private List<HtmlReporterBean> m_allModuleInfo = new ArrayList<HtmlReporterBean>();
    private List<HaveRunCaseBean> m_runCaseInfos = new ArrayList<HaveRunCaseBean>();
    /**
     * Bound to the current thread's JMeter context when the object is created; field initializers
     * run before the constructor body, so the constructor can already use it.
     */
    private JMeterVariables vars = JMeterContextService.getContext()
            .getVariables();
    private File templateFile = null;
    private File reporter_f = null;
    private String reporterTitle = "";

    public HtmlReporter() {

    }

    public HtmlReporter(Map<String, AllRunResult> moudleMapRunCase)
            throws Exception {
        m_moudleMapRunCase = moudleMapRunCase;
        getAllModuleInfoAndrunCaseInfos();
        htmlTemplate = UiAutoTestXmlConfig.getNodeText("//htmlTemplate");
        reporterFile = UiAutoTestXmlConfig.getNodeText("//reporterFilePath");
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Output name is the configured path prefix, then the day as yyyy-MM-dd, an underscore,
        // the JMeter variable "enname", and ".html".
        reporterFile = reporterFile + sdf.format(d) + "_" + vars.get("enname")
                + ".html";
        templateFile = new File(htmlTemplate);
        doc = Jsoup.parse(templateFile, "utf-8");
        vars.putObject("doc", doc);
        vars.putObject("m_allModuleInfo", m_allModuleInfo);
    }

    /**
     * 获取模块信息和用例信息
     */
    public void getAllModuleInfoAndrunCaseInfos() {
        for (Entry<String, AllRunResult> en : m_moudleMapRunCase.entrySet()) {
            if (en.getKey().equals("all")) {
                // The "all" summary goes to index 0 so it is listed first; other modules follow in
                // HashMap iteration order, which is unspecified. Each call appends, so calling
                // again duplicates entries.
                m_allModuleInfo.add(0, en.getValue().moduleInfo);
            } else {

                m_allModuleInfo.add(en.getValue().moduleInfo);
            }
            m_runCaseInfos.addAll(en.getValue().runCaseInfos);
        }
        vars.putObject("m_allModuleInfo", m_allModuleInfo);
    }

    public void createHtmlReporter() throws Exception {
        setReportTitle();
        moduleInfo2json();
        addRunCaseInfo();
        addModuleInfo();
        // The document is modified in place by the steps above, so saving must come last.
        saveFile(doc.html());
    }

    public void saveFile(String fileContent) throws Exception {
        ReportCommonUtil.createFile(reporterFile);
        File f = new File(reporterFile);
        // append=false truncates any existing report; closing the writer in finally also closes
        // the underlying stream.
        FileOutputStream fos = new FileOutputStream(f, false);
        OutputStreamWriter osw = new OutputStreamWriter(fos, "utf-8");
        try {
            osw.write(fileContent);
        } finally {
            osw.close();
        }
    }

    private void addRunCaseInfo() {
        Element case_json = doc.getElementById("case_json");
        Gson gson = new Gson();
        String html = "";
        // Template rows are cleared first so only this run's cases remain; each row's class is the
        // case id and its cell holds the whole bean as Gson JSON.
        case_json.children().remove();
        for (HaveRunCaseBean h : m_runCaseInfos) {
            html = "<tr class=" + h.m_caseId + ">";
            html = html + "<td>" + gson.toJson(h) + "</td></tr>";
            case_json.append(html);
        }
    }

    private void addModuleInfo() throws Exception {
        // Takes the first ul in document order inside #module; its children are cleared so index i
        // matches module i below.
        Element moduleUl = doc.select("#module ul").get(0);
        moduleUl.children().remove();
        for (int i = 0; i < m_allModuleInfo.size(); i++) {
            moduleUl.append("<li><p></p>"
                    + "<ul style='display:none'><li>fail</li><li>pass</li><li>skip</li><li>caseRunTime</li></ul>"
                    + "</li>");
            // Each appended item holds exactly one p and one nested ul, so the i-th child, p and
            // "li>ul" match all belong to module i; e.g. id m1 gives inner ids m1_fail, m1_pass,
            // m1_skip and m1.
            moduleUl.children().get(i).attr("id", m_allModuleInfo.get(i).moduleId);
            moduleUl.select("p").get(i).text(m_allModuleInfo.get(i).moduleName);
            Elements li = moduleUl.select("li>ul").get(i).children();
            li.get(0).attr("id",m_allModuleInfo.get(i).moduleId+"_fail");
            li.get(1).attr("id",m_allModuleInfo.get(i).moduleId+"_pass");
            li.get(2).attr("id",m_allModuleInfo.get(i).moduleId+"_skip");
            li.get(3).attr("id",m_allModuleInfo.get(i).moduleId);
        }
    }

    /**
     * Same markup as addModuleInfo() on the given document, but all items are appended first and
     * the inner ids set in a second pass; the outer li ids and p texts are not set.
     */
    private void addModuleInfo(Document doc) throws Exception {
        Element moduleUl = doc.select("#module ul").first();
        moduleUl.children().remove();
        for (int i = 0; i < m_allModuleInfo.size(); i++) {
            moduleUl.append("<li><p></p>"
                    + "<ul style='display:none'><li>fail</li><li>pass</li><li>skip</li><li>caseRunTime</li></ul>"
                    + "</li>");
        }
        Element filledModuleUl = doc.select("#module ul").first();
        for (int i = 0; i < m_allModuleInfo.size(); i++) {
            Elements li = filledModuleUl.select("li>ul").get(i).children();
            li.get(0).attr("id",m_allModuleInfo.get(i).moduleId+"_fail");
            li.get(1).attr("id",m_allModuleInfo.get(i).moduleId+"_pass");
            li.get(2).attr("id",m_allModuleInfo.get(i).moduleId+"_skip");
            li.get(3).attr("id",m_allModuleInfo.get(i).moduleId);
        }
    }

    private void setReportTitle() {
        Element e = doc.getElementById("reportTitle");
        e.appendText(reporterTitle);
    }

    private void moduleInfo2json() {
        Element module_json = doc.getElementById("module_json");
        Gson gson = new Gson();
        String html = "";
        // Same row layout as the case table, keyed by module id, with the "all" summary as the
        // first row.
        module_json.children().remove();
        for (HtmlReporterBean h : m_allModuleInfo) {
            html = "<tr class=" + h.moduleId + ">";
            html = html + "<td>" + gson.toJson(h) + "</td></tr>";
            module_json.append(html);
        }
    }

    private void getCaseNum() {
        Element e = doc.getElementById("case_num");
        try {
            e.children().remove();
            for (int i = 0; i < m_allModuleInfo.size(); i++) {
                // Adds one eight-cell row per module, then fills the cells with count, pass, fail,
                // skip, pass rate, start, end and elapsed; any failure is printed and the rest
                // skipped.
                e.append("<tr><td></td><td></td><td></td><td></td>"
                        + "<td></td><td></td><td></td><td></td></tr>");
            }
            for (int i = 0; i < m_allModuleInfo.size(); i++) {
                e.select("tr").get(i).attr("id", m_allModuleInfo.get(i).moduleId);
                Elements td = e.select("tr").get(i).select("td");
                td.get(0).text(m_allModuleInfo.get(i).caseNum);
                td.get(1).text(m_allModuleInfo.get(i).pass);
                td.get(2).text(m_allModuleInfo.get(i).fail);
                td.get(3).text(m_allModuleInfo.get(i).skip);
                td.get(4).text(m_allModuleInfo.get(i).pass_rate);
                td.get(5).text(m_allModuleInfo.get(i).startTime);
                td.get(6).text(m_allModuleInfo.get(i).endTime);
                td.get(7).text(m_allModuleInfo.get(i).elapsed);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
