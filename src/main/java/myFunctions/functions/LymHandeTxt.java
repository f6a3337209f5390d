/*
 * Copies a text file: the first argument is read as GBK through JmeterReadFile.readTxt, and the
 * text is written to the second through LymCommonUtil.reWriterString2File. The outcome comes back
 * as "true" or "false", not as an exception.
 */
package myFunctions.functions;

import java.io.File;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import lym.jmeter.util.JmeterReadFile;
import lym.jmeter.util.LymCommonUtil;

import org.apache.jmeter.engine.util.CompoundVariable;
import org.apache.jmeter.functions.AbstractFunction;
import org.apache.jmeter.functions.InvalidVariableException;
import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.samplers.Sampler;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class LymHandeTxt extends AbstractFunction {
    private static final Logger log = LoggingManager.getLoggerForClass();
    private static final String KEY = "__HandeTxt";
    private static final List<String> desc = new LinkedList<>();
    private Object[] values;


    @Override
    public List<String> getArgumentDesc() {
        return null;
    }

    @Override
    public String execute(SampleResult previousResult, Sampler currentSampler)
            throws InvalidVariableException {
        //参数依次为源文件、目标文件
        String srcTxt = ((CompoundVariable) values[0]).execute();
        String desTxt = ((CompoundVariable) values[1]).execute();
        log.info("开始执行方法：" + srcTxt + " " + desTxt);
        boolean written = false;
        // Any exception from reading or writing is swallowed by the empty catch and leaves written
        // false, so a failure shows only in the returned text.
        try {
            // readTxt runs before the isFile check; if it returns for a source that is no file,
            // the short-circuit on the next line still skips the write.
            String data = JmeterReadFile.readTxt(srcTxt,"GBK");
            written = new File(srcTxt).isFile() && LymCommonUtil.reWriterString2File(desTxt, data);
        } catch(Exception e) {}
        // "false" when the source is no file or the target could not be written.
        return String.valueOf(written);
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
