package my.javax.xml.stream;

/**
 * Stand-in for javax.xml.stream.XMLStreamException, which the partial StAX copy in my/javax/xml
 * names but lacks.
 */
public class XMLStreamException extends Exception {
}
