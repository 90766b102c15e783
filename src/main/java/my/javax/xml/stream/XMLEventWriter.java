package my.javax.xml.stream;

import my.javax.xml.namespace.NamespaceContext;
import my.javax.xml.stream.events.XMLEvent;
import my.javax.xml.stream.util.XMLEventConsumer;

/**
 * This interface defines an XMLEvent Writer.
 */

public interface XMLEventWriter extends XMLEventConsumer
{

  /**
   * Write any cached events to the underlying output mechanism
   * 
   * @throws XMLStreamException if an error occurs while flushing
   */
  public void flush () throws XMLStreamException;

  /**
   * Frees any resources associated with this Writer.
   * 
   * @throws XMLStreamException if an error occurs while closing
   */
  public void close () throws XMLStreamException;

  /**
   * Adds an event to the output stream
   * 
   * @param event The event to be added
   * @throws XMLStreamException if there is a fatal error writing the event
   */
  @Override
  public void add (XMLEvent event) throws XMLStreamException;

  /**
   * Adds an entire stream to the output stream
   * 
   * @param reader the event reader whose events are added
   * @throws XMLStreamException if there is a fatal error writing
   *                 the event stream
   */
  public void add (XMLEventReader reader) throws XMLStreamException;

  /**
   * Gets the prefix the uri is bound to
   * 
   * @param uri URI of Namespace to lookup
   * @return the prefix bound to the uri in the current namespace context
   * @throws XMLStreamException if the prefix cannot be determined
   */
  public String getPrefix (String uri) throws XMLStreamException;

  /**
   * Sets the prefix the uri is bound to.
   * 
   * @param prefix The prefix to bind to the uri
   * @param uri The uri to bind to the prefix
   * @throws XMLStreamException if an error occurs writing the namespace binding
   */
  public void setPrefix (String prefix, String uri) throws XMLStreamException;

  /**
   * Binds a URI to the default namespace.
   * 
   * @param uri URI of Namespace to bind to the default namespace
   * @throws XMLStreamException if an error occurs writing the namespace binding
   */
  public void setDefaultNamespace (String uri) throws XMLStreamException;

  /**
   * Sets the current namespace context for prefix and uri bindings.
   * 
   * @param context The namespace context to use for this writer
   * @throws XMLStreamException if an error occurs setting the NamespaceContext
   */
  public void setNamespaceContext (NamespaceContext context)
      throws XMLStreamException;

  /**
   * Returns the current namespace context.
   * 
   * @return the current NamespaceContext
   */
  public NamespaceContext getNamespaceContext ();

}
