/*
 * Pretty-prints an XML string to the debug log. A JAXP transform re-indents it by two spaces, and
 * the result is written between LogBorderPrinter's top and bottom borders, with a head line first
 * and one Log.d call per text line.
 */
package unnamed;

import android.util.Log;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class LogXmlPrinter {

    /**
     * Like JsonLogger.printJson: XML is re-indented (text that does not parse is logged
     * unchanged) and printed in a box, headString first.
     */
    public static void printXml(String tag, String xml, String headString) {
        String message;
        try {
            Source xmlInput = new StreamSource(new StringReader(xml));
            StreamResult xmlOutput = new StreamResult(new StringWriter());
            // A transformer made without a stylesheet is an identity transform: it copies the
            // input, and the two output properties only change the layout.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(xmlInput, xmlOutput);
            // Adds a line break after the first '>' so that the first tag, such as an XML
            // declaration written on the same line as the root, stands on a line of its own.
            message = xmlOutput.getWriter().toString().replaceFirst(">", ">\n");
        } catch (TransformerException e) {
            message = xml;
        }

        LogBorderPrinter.printLine(tag, true);
        message = headString + Logger.LINE_SEPARATOR + message;
        // Consecutive separators give empty boxed lines, and split drops any trailing empty ones.
        String[] lines = message.split(Logger.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "\u2551 " + line);
        }
        LogBorderPrinter.printLine(tag, false);
    }
}
