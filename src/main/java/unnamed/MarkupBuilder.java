/*
 * Declares a builder for markup text: chainable append and set calls, reset and finish, and
 * writing the result to an output stream.
 */
package unnamed;

import java.io.OutputStream;

public interface MarkupBuilder {
  public void reset();
  public MarkupBuilder append(String text);
  public void appendFlag(String name, Boolean v);
  
  public MarkupBuilder set(String name, String value);
  public MarkupBuilder appendPair(String name, String value);
  public void finish();
  
  public void writeTo(OutputStream s, String encoding);
}
