package my.javax.xml.stream;

import my.javax.xml.stream.events.XMLEvent;

/**
 * The interface used in filtering streams of XMLEvents
 */

public interface EventFilter
{

  /**
   * Tests whether an event is part of this stream.
   * 
   * @param event the event to test
   * @return true if the Event is part of this stream.
   */
  public boolean accept (XMLEvent event);

}
