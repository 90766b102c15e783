package my.javax.xml.stream;

/**
 * The interface used in filtering streams of XMLStream events
 */

public interface StreamFilter
{

  /**
   * Tests whether the current state of an XMLStreamReader is part of this stream.
   * 
   * @param reader the reader to test
   * @return true if the XMLStreamReader is part of this stream.
   */
  public boolean accept (XMLStreamReader reader);

}
