/*
 * Replaces the value of every argument of an HTTP sampler with the whole text of one file;
 * argument names stay unchanged.
 */
package lym.jmeter.preProcessor;

import lym.jmeter.util.LymCommonUtil;

import org.apache.jmeter.config.Argument;
import org.apache.jmeter.config.Arguments;
import org.apache.jmeter.samplers.Sampler;
import org.apache.jmeter.testelement.property.CollectionProperty;
import org.apache.jmeter.testelement.property.JMeterProperty;
import org.apache.jmeter.testelement.property.PropertyIterator;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class SetRequestArgs {
	
	private final Logger log = LoggingManager.getLoggerForClass();
	
	public  void setArgsByTxtFile(Sampler sampler,String filePath) {
		// The cast expects the HTTPsampler.Arguments property to hold an Arguments object.
		Arguments samplerArgs = (Arguments) sampler.getProperty(
				"HTTPsampler.Arguments").getObjectValue();
		CollectionProperty properties = samplerArgs.getArguments();
		PropertyIterator iterator = properties.iterator();
		// 每个请求参数的值都替换为文件内容
		while (iterator.hasNext()) {
			JMeterProperty property = iterator.next();
			Argument argument = (Argument) property.getObjectValue();
			// The file is read again for each argument, so each one gets the file's contents at
			// that moment; with no arguments the file is never read.
			String value = LymCommonUtil.readTxtFile(filePath);
			argument.setValue(value);
		}
	}
	
}
