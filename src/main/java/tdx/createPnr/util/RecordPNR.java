/*
 * Keeps a list of created PNRs in PNR.txt under the working directory so they can be cancelled
 * later. Appends add "PNR:office" lines, and recordCreatePNR overwrites the whole file.
 * readPNRToCancel cancels each listed PNR through DeletePNR, then removes or rewrites the file.
 */
package tdx.createPnr.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

import lym.jmeter.util.DeletePNR;

import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

/**
 * 
 * 记录pnr，用于之后取消
 */

public class RecordPNR {
    private static final Logger logger = LoggingManager.getLoggerForClass();
    private static final String projectpath = System.getProperty("user.dir");  // 存放pnr文档位置，用于之后取消pnr
	
	public static void recordCreatePNR(String pnrinfo) {
		File PNRTxt = new File(projectpath+"\\PNR.txt");
		FileWriter writer;
        try {
            if (!PNRTxt.exists()) {
        	    PNRTxt.createNewFile();
            }
			// FileWriter without append replaces any previous contents.
			writer = new FileWriter(PNRTxt);
			writer.write(pnrinfo);
			writer.flush();
			writer.close();
		} catch (Exception e) {
			logger.error(e.toString());
        }
	}
	
	public static void recordAppendPNR(String PNR){
		// Without an office, the PNR is recorded with "SHA255".
		recordAppendPNR(PNR, "SHA255");
	}
	// 追加保存pnr及其office号
	public static void recordAppendPNR(String PNR, String officeID) {
		File PNRTxt = new File(projectpath+"\\PNR.txt");
        FileOutputStream fileOutputStream = null;
		try {
			if (!PNRTxt.exists()) {
				PNRTxt.createNewFile();
			}
			fileOutputStream = new FileOutputStream(PNRTxt, true);
			// Each entry is PNR, colon, office and CRLF, e.g. "ABC123:SHA255", encoded in the
			// platform default charset; readPNRToCancel splits on the same colon.
			fileOutputStream.write((PNR + ":" + officeID +"\r\n").getBytes());
			fileOutputStream.close();
		} catch (Exception e) {
			logger.error(e.toString());
		}
	}
	
	// 取消之前创建的pnr
	public static void readPNRToCancel(){
		String sPath = projectpath+"\\PNR.txt";
		FileInputStream fileInputStream = null;
		InputStreamReader inputStreamReader = null;
		BufferedReader bufferedReader = null;
		String exceptionLine = "";
		String line = null;
		boolean cancelStatus = true;
		try {
            fileInputStream = new FileInputStream(sPath);
            inputStreamReader = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
			// A line lacking a colon makes index 1 throw inside the inner try, so it counts as a
			// failed cancel and is kept.
			while ((line = bufferedReader.readLine()) != null) {
				logger.info("PNR:" + line.split(":")[0]);
				try {
					// The PNR code is the text before the first colon and the office the text
					// after it, with true passed to DeletePNR.
					DeletePNR.cancelPNR(line.split(":")[0], true, line.split(":")[1]);
				} catch (Exception cancelPNRException) {
					logger.error(cancelPNRException.toString());
					try {
						cancelStatus = false;
						exceptionLine += line + "\r\n";
					} catch (Exception e) {
						logger.error(e.toString());
					}
				}
			}
			// When all were cancelled the file is removed; otherwise it is rewritten to hold only the
			// lines that failed to cancel, so they can be retried on the next run.
			bufferedReader.close();
			if (cancelStatus)
				deleteFile(sPath);
			else
				recordCreatePNR(exceptionLine);
		} catch (FileNotFoundException notFoundException) {
			// A missing file means nothing was recorded, so it is only a warning.
			logger.warn("No PNR need to be cancelled");
		} catch (IOException ioException) {
			logger.error(ioException.toString());
		} finally {
			try {
				if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
			} catch (Exception e) {
				logger.error(e.toString());
			}
		}
	}
	
	// 删除指定文件
	public static boolean deleteFile(String sPath) {  
        boolean flag = false;  
        File file = new File(sPath);  
        // 路径为文件且存在则进行删除  
        if (file.isFile() && file.exists()) {  
            file.delete();  
            flag = true;  
        }  
        return flag;  
    }
}
