/*
 * Runs BeanShell script files inside a JMeter thread with the variables a BeanShell element sees:
 * ctx, Label, sample, prev, props and vars. These are bound from the thread's current context when
 * the object is built. A script runs either by sourcing its path or by reading the file as text in
 * the encoding field and evaluating it.
 */
package lym.jmeter.util;

import org.apache.jmeter.threads.JMeterContext;
import org.apache.jmeter.threads.JMeterContextService;
import org.apache.jmeter.threads.JMeterVariables;
import org.apache.jmeter.util.BeanShellInterpreter;
import org.apache.jmeter.util.JMeterUtils;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.jorphan.util.JMeterException;
import org.apache.log.Logger;

public class RunScriptFile {
	public BeanShellInterpreter bshInterpreter = null;
	public Logger log = LoggingManager.getLoggerForClass();
	public String encoding="GBK";

	public RunScriptFile() {
		try {
			bshInterpreter = new BeanShellInterpreter("", org.slf4j.LoggerFactory.getLogger(RunScriptFile.class));
			JMeterContext jmctx = JMeterContextService.getContext();
			JMeterVariables vars = jmctx.getVariables();
			bshInterpreter.set("ctx", jmctx);
			// Requires a current sampler. Outside one, getName fails, and that exception is not
			// among those caught here.
			bshInterpreter.set("Label", jmctx.getCurrentSampler().getName());
			bshInterpreter.set("sample", jmctx.getCurrentSampler());
			bshInterpreter.set("prev", jmctx.getPreviousResult());
			bshInterpreter.set("props", JMeterUtils.getJMeterProperties());
			bshInterpreter.set("vars", vars);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (JMeterException e) {
			log.warn("Problem setting one or more BeanShell variables " + e);
		}
	}
	
	public void runFile(String filePath){
		try {
			bshInterpreter.source(filePath);
		} catch (Exception e) {
			log.warn("Problem setting one or more BeanShell variables " + e);
		}
	}
	
	public void replaceVarsRunFile(String filePath){
		// Reads the file with the encoding field, which defaults to GBK; set it before calling for
		// files in other encodings.
		String script=JmeterReadFile.readTxt(filePath, encoding);
		try {
			bshInterpreter.eval(script);
		} catch (JMeterException e) {
			log.info("执行文件："+filePath+" 抛出异常  \n"+e);
		}
	}

}
