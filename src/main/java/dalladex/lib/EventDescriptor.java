/*
 * Bundles an event code with the StartCondition and ServiceComponentFactory chosen for it. Each
 * stored field is final and is set once in the constructor.
 */
package dalladex.lib;

public class EventDescriptor {
    public final int eventCode;
    public final StartCondition processor;
    public final ServiceComponentFactory filter;

    public EventDescriptor(int eventCode,
                           Class<?> type,
                           StartCondition processor,
                           ServiceComponentFactory filter) {
        this.eventCode = eventCode;
        this.processor = processor;
        this.filter = filter;
    }
}
