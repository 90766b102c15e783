package my.javax.xml.namespace;

import java.util.Iterator;

/**
 * The NamespaceContext object is capable of returning various namespace
 * mappings.
 */
@SuppressWarnings("rawtypes")
public interface NamespaceContext {
    /**
     * Returns the associated namespace URI for the prefix
     *
     * @param prefix
     * The namespace prefix to search for
     * @return
     * The namespace URI that is associated with the supplied prefix
     *
     */
    public String getNamespaceURI(String prefix);

    /**
     * Returns the associated prefix for the given namespace URI.
     *
     * @param namespaceURI
     * The namespace URI to search for
     * @return the associated prefix for the given namespace URI
     *
     */
    public String getPrefix(String namespaceURI);

    /**
     * Returns the prefixes bound to the given namespace URI.
     *
     * @param namespaceURI
     * The namespace URI to search for
     * @return An iterator of all prefixes mapped to the given namespace
     * URI in the current namespace context.
     */
    public Iterator getPrefixes(String namespaceURI);

}
