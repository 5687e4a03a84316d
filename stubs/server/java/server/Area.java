package server;

/**
 * One area of the platform (one Retrofit interface or app area). StubServer finds every class in
 * package {@code server} whose name ends in "Handler" and implements this, and lets it register
 * its routes; no shared list has to be edited to add one.
 */
public interface Area {
    void register(Router router);
}
