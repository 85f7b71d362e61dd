package com.evrivo.sync;

import org.w3c.dom.Node;

/**
 * Reads the text of an XML element, CDATA included, from all its descendants in document order.
 */
public final class XmlTextReader {

    public static String getText(Node node) {
        return node.getTextContent();
    }
}
