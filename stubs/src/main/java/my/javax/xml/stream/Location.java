package my.javax.xml.stream;

/**
 * Stand-in for javax.xml.stream.Location, which the partial StAX copy in my/javax/xml names but lacks.
 */
public interface Location {
}
