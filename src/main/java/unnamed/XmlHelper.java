package unnamed;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Reads the server's answers: one XML text into a document, and the text of an element's child.
 * An answer that is no XML fails like a broken connection (IOException).
 */
public final class XmlHelper {
    public Document parseXml(String xml) throws IOException {
        try {
            // A new factory on every call, with default settings, so namespaces are not processed.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (ParserConfigurationException | SAXException e) {
            // The cause is kept, so callers that handle IOException also get bad XML.
            throw new IOException(e);
        }
    }

    // The text of the first element named so under parent, or "" when there is none.
    public String getChildText(Element parent, String name) {
        // getElementsByTagName searches all descendants, not only direct children, in document
        // order.
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
    }
}
