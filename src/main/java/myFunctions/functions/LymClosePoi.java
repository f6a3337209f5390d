/*
 * Closes the PoiReadExcel that __ConnectPoi stored under the variable "poi" and then removes it
 * from the current thread's JMeter variables. JMeterVariables belong to one thread, so this must
 * run in the same thread that opened the object, and after it. Any failure is logged, including
 * the case where no object is stored, and the function still returns "true".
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

public class LymClosePoi extends AbstractFunction {
    private static final Logger log = LoggingManager.getLoggerForClass();
    private static final String KEY = "__ClosePoi";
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
        JMeterVariables vars = JMeterContextService.getContext().getVariables();
        // A missing "poi" gives null here, so the call to close throws a NullPointerException,
        // which the catch below logs.
        PoiReadExcel poi = (PoiReadExcel) vars.getObject("poi");
        try {
            log.info("关闭数据库");
            poi.close();
            // The object is removed only after close returns, so one whose close threw stays in
            // the variables.
            vars.remove("poi");
        } catch(Exception e) {
            log.info("关闭Excel中抛出异常。");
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
