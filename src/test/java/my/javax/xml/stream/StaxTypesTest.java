package my.javax.xml.stream;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import my.javax.xml.stream.events.XMLEvent;
import my.javax.xml.stream.util.XMLEventConsumer;

import org.junit.Test;

/** The StAX types under my.javax.xml: the standard event codes, and a filter choosing what a consumer gets. */
public class StaxTypesTest {

	@Test
	public void standardCodesAndFilteredEvents() throws XMLStreamException {
		assertEquals(javax.xml.stream.XMLStreamConstants.START_ELEMENT, XMLStreamConstants.START_ELEMENT);
		assertEquals(javax.xml.stream.XMLStreamConstants.ENTITY_DECLARATION, XMLStreamConstants.ENTITY_DECLARATION);

		final XMLEvent kept = new XMLEvent() {
		}, dropped = new XMLEvent() {
		};
		EventFilter filter = event -> event != dropped;
		List<XMLEvent> got = new ArrayList<XMLEvent>();
		XMLEventConsumer consumer = got::add;
		for (XMLEvent event : List.of(kept, dropped))
			if (filter.accept(event))
				consumer.add(event);
		assertEquals(List.of(kept), got);
	}
}
