/*
 * Turns an entity's public ID, system ID, base URI and namespace into a resolved object.
 */
package my.javax.xml.stream;

public interface XMLResolver
{

  public Object resolveEntity (String publicID, String systemID,
                               String baseURI, String namespace)
      throws XMLStreamException;

}
