/*
 * Converts IntPnrCreateRequest beans to and from XML with XStream. Each call builds a fresh
 * FlightXStream through getXStream, which registers annotations and short aliases for the request,
 * passenger, flight and segment classes. Element names therefore follow those aliases rather than
 * full class names.
 */
package tdx.createPnr.util;

import com.thoughtworks.xstream.XStream;

import java.util.List;

import org.apache.jorphan.logging.LoggingManager;
import org.apache.log.Logger;

import tdx.createPnr.bean.FlightInfo;
import tdx.createPnr.bean.IntPnrCreateRequest;
import tdx.createPnr.bean.PassengerInfo;
import tdx.createPnr.bean.SegmentProcess;

public class IntPnrCreateRequestXMLConvertor {

    private static final Logger logger = LoggingManager.getLoggerForClass();

    /**
     * 将IntPnrCreateRequest JAVA BEAN转化为XML字符串
     * 
     * @param request
     *            IntPnrCreateRequest请求
     * @return XML字符串
     */
    public static String toXML(IntPnrCreateRequest request) {
        XStream xstream = getXStream();

        String xml = null;

        // Serialization failures are logged and null is returned instead of being thrown.
        try {
            xml = xstream.toXML(request);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return xml;
    }

    public static IntPnrCreateRequest fromXML(String xml) {
        // Null input and parse failures both return null, so callers cannot tell them apart by the
        // result.
        if (xml == null) {
            return null;
        }
        XStream xstream = getXStream();
        IntPnrCreateRequest result = null;
        try {
            result = (IntPnrCreateRequest)xstream.fromXML(xml);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * 返回XStream实例，准备好各个实体的别名
     */
    public static XStream getXStream() {
        // A new instance per call means no configuration is shared between conversions.
        XStream xstream = new FlightXStream();

        xstream.processAnnotations(List.class);
        xstream.processAnnotations(PassengerInfo.class);
        xstream.processAnnotations(FlightInfo.class);
        xstream.processAnnotations(SegmentProcess.class);
        xstream.alias("IntPnrCreateRequest", IntPnrCreateRequest.class);
        xstream.alias("PassengerInfo", PassengerInfo.class);
        xstream.alias("FlightInfo", FlightInfo.class);
        xstream.alias("SegmentProcess", SegmentProcess.class);

        return xstream;
    }

}
