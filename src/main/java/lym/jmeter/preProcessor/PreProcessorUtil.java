/*
 * Static entry points that hand work to the preprocessor classes: loading case data into
 * variables, saving a sampler's result, and filling request arguments from a text file. Each call
 * creates a new PutDataToVars or SetRequestArgs, so nothing is kept between calls.
 */
package lym.jmeter.preProcessor;

import org.apache.jmeter.samplers.SampleResult;
import org.apache.jmeter.samplers.Sampler;
import org.apache.jmeter.visualizers.Sample;
import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

public class PreProcessorUtil {

	private final Logger log = LoggingManager.getLoggerForClass();

	public static void testSample(Sample sample) {
	}

	public static void getCaseData2vars(Sampler curSampler) throws  Exception {

		PutDataToVars data = new PutDataToVars();
		data.data2vars(curSampler);
	}
	/**
	 * Exceptions from saving are printed and swallowed, while getCaseData2vars passes its
	 * exceptions on to the caller.
	 */
	public static void putSampleResult2Jvars(SampleResult preResult, Sampler preSampler) {
		try {
			GetSampleResult.saveResult2vars(preResult, preSampler);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	 public static void setArgsByTxt(Sampler sampler,String filePath) {
		SetRequestArgs set = new SetRequestArgs();
		set.setArgsByTxtFile(sampler,filePath);
	 }


}
