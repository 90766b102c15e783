/*
 * Gives each kind of stream item its own int code, numbered 1 to 15, so a reader or event can
 * report its type as one number that callers compare against these constants.
 */
package my.javax.xml.stream;

/**
 * This interface declares the static constants used in the XML Stream
 * Interface(XMLEvent)
 */

public interface XMLStreamConstants {
    public static final int START_ELEMENT = 1;

    public static final int END_ELEMENT = 2;

    public static final int PROCESSING_INSTRUCTION = 3;

    public static final int CHARACTERS = 4;

    public static final int COMMENT = 5;

    public static final int SPACE = 6;

    public static final int START_DOCUMENT = 7;

    public static final int END_DOCUMENT = 8;

    public static final int ENTITY_REFERENCE = 9;

    public static final int ATTRIBUTE = 10;

    public static final int DTD = 11;

    public static final int CDATA = 12;

    public static final int NAMESPACE = 13;

    public static final int NOTATION_DECLARATION = 14;

    public static final int ENTITY_DECLARATION = 15;
}
