/*
 * Callback that receives a message, error type, related object and Location.
 */
package my.javax.xml.stream;

public interface XMLReporter
{

  public void report (String message, String errorType, Object relatedInformation,
                      Location location)
      throws XMLStreamException;

}
