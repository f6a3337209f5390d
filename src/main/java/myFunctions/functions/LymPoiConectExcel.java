/*
 * Opens an Excel workbook with PoiReadExcel from the path in the first argument and stores it in
 * the current thread's JMeter variables under "poi". There __ClosePoi later finds it, closes it
 * and removes it. The function returns "true" whether or not opening succeeds; a failure is only
 * logged, and then no new object is stored.
 */
package myFunctions.functions;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import lym.jmeter.util.LymCommonUtil;
import lym.jmeter.util.PoiReadExcel;

import org.apache.jmeter.engine.util.CompoundVariable;
import org.apache.jmeter.functions.AbstractFunction;
import org.apache.jmeter.functions.InvalidVariableException;
import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.samplers.Sampler;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class LymPoiConectExcel extends AbstractFunction {
    private static final Logger log = LoggingManager.getLoggerForClass();
    private static final String KEY = "__ConnectPoi";
    private static final List<String> desc = new LinkedList<>();
    private Object[] values;

    static {
        desc.add("dbpath(数据库地址)");
    }

    @Override
    public List<String> getArgumentDesc() {
        return null;
    }

    @Override
    public String execute(SampleResult previousResult, Sampler currentSampler)
            throws InvalidVariableException {
        String dbPath = ((CompoundVariable) values[0]).execute();
        JMeterVariables vars = JMeterContextService.getContext().getVariables();
        try {
            log.info("连接数据库：" + dbPath);
            PoiReadExcel poi = new PoiReadExcel(dbPath);
            // The object is stored per thread, so every thread that calls __ClosePoi must have run
            // this function itself beforehand.
            vars.putObject("poi", poi);
        } catch(Exception e) {
            log.info("Poi连接Excel中抛出异常。");
            log.info(LymCommonUtil.getExceptionInfo(e));
        }
        return "true";
    }

    @Override
    public void setParameters(Collection<CompoundVariable> parameters) throws InvalidVariableException {
        values = parameters.toArray();
    }

    @Override
    public String getReferenceKey() {
        return KEY;
    }
}
