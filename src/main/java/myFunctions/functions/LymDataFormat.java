/*
 * Formats a number string for a JMeter test plan. The first two arguments go to
 * LymCommonUtil.double2Decimal, and the third decides whether a result with only zeros after the
 * point is cut to its whole part. With fewer than three arguments, execute fails with an
 * ArrayIndexOutOfBoundsException before any formatting.
 */
package myFunctions.functions;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import lym.jmeter.util.LymCommonUtil;

import org.apache.jmeter.engine.util.CompoundVariable;
import org.apache.jmeter.functions.AbstractFunction;
import org.apache.jmeter.functions.InvalidVariableException;
import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.samplers.Sampler;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class LymDataFormat extends AbstractFunction {
    private static final Logger log = LoggingManager.getLoggerForClass();
    private static final String KEY = "__DataFormat";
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
        //参数依次为数据、格式、是否取整
        String data = ((CompoundVariable) values[0]).execute();
        String format = ((CompoundVariable) values[1]).execute();
        String isInteger = ((CompoundVariable) values[2]).execute();
        data = LymCommonUtil.double2Decimal(data,format);
        // Only plain digits, a point and zeros match, and "true" is compared case-sensitively:
        // "23.00" is cut, while "23.50", "-23.00" and "23" are returned as formatted.
        if(isInteger.equals("true") && data.matches("\\d+\\.0+")) {
            try {
                // The group stops before the first point, so "23.00" yields "23"; if this throws,
                // the stack trace is printed and the formatted value is returned unchanged.
                data = LymCommonUtil.subStringByReg("(.*?)\\.0.*", data);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        return data;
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
