/*
 * Sends System.out to a buffer while ConsoleLogger writes one message at each of three LogLevels,
 * then compares the exact output. It shows how each LogLevel maps to an slf4j level: BASIC to
 * INFO, DETAIL to DEBUG and LOOPS to TRACE.
 */
package be.altara.eclipse.debug;

import static org.junit.Assert.assertEquals;

import be.altara.eclipse.debug.ConsoleLogger.LogLevel;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * slf4j-simple writes to System.out at trace level here (see this module's pom).
 */
public class ConsoleLoggerTest {

  @Test
  public void eachLevelIsWrittenAtItsLoggerLevel() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    // Autoflush is on, so every line is in the buffer before the buffer is read.
    System.setOut(new PrintStream(captured, true, "UTF-8"));
    try {
      ConsoleLogger.logStart(LogLevel.BASIC, "start");
      ConsoleLogger.log(LogLevel.DETAIL, "detail");
      ConsoleLogger.logEnd(LogLevel.LOOPS, "end");
    } finally {
      // Restored in finally, so later tests write to the real console even if a logging call
      // throws.
      System.setOut(out);
    }
    String logger = " be.altara.eclipse.debug.ConsoleLogger - ";
    // Level names are padded to six characters before " -- ", which is why BASIC and LOOPS have
    // two spaces and DETAIL has one.
    assertEquals("INFO" + logger + "BASIC  -- start\n"
        + "DEBUG" + logger + "DETAIL -- detail\n"
        + "TRACE" + logger + "LOOPS  -- end\n", captured.toString("UTF-8"));
  }
}
