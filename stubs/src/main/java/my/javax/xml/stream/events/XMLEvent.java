package my.javax.xml.stream.events;

/**
 * Stand-in for javax.xml.stream.events.XMLEvent, which the partial StAX copy in my/javax/xml names
 * but lacks.
 */
public interface XMLEvent {
}
