package my.javax.xml.stream.util;

import my.javax.xml.stream.XMLStreamException;
import my.javax.xml.stream.events.XMLEvent;

/**
 * Stand-in for javax.xml.stream.util.XMLEventConsumer, which the partial StAX copy in my/javax/xml
 * names but lacks.
 */
public interface XMLEventConsumer {
	void add(XMLEvent event) throws XMLStreamException;
}
