/*
 * Writer that collects characters into a line buffer and empties the buffer at each newline, flush
 * or close.
 */
package cyvenia.holland;

import java.io.Writer;

class LogWriter
    extends Writer
{
  LogWriter()
  {
    lineBuffer = new StringBuilder();
  }

  private void flushLine()
  {
    if(lineBuffer.length() > 0)
    {
      lineBuffer.toString();
      lineBuffer.delete(0, lineBuffer.length());
    }
  }

  public void close()
  {
    flushLine();
  }

  public void flush()
  {
    flushLine();
  }

  /**
   * Reads length chars from offset. Newlines are never stored.
   */
  public void write(char chars[], int offset, int length)
  {
    // Example: writing "ab\nc" empties the buffer after "ab" and leaves "c" buffered. A newline
    // itself is never appended.
    int k = 0;
    do
    {
      if(k >= length)
        return;
      char c;
      if((c = chars[offset + k]) == '\n')
        flushLine();
      else
        lineBuffer.append(c);
      k++;
    } while(true);
  }

  private StringBuilder lineBuffer;
}
