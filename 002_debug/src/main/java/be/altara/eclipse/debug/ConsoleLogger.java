package be.altara.eclipse.debug;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes messages to the SLF4J logger of this class, at a logger level
 * that depends on the given {@link LogLevel}.
 */
public final class ConsoleLogger {

  /**
   * <p>Levels that indicate the contents of the log.</p>
   *
   */
  public enum LogLevel {
    /**
     * Logged at info level.
     */
    BASIC,

    /**
     * Logged at debug level.
     */
    DETAIL,

    /**
     * Logged at trace level.
     */
    LOOPS


  }

  /**
   * The logger to use for this class and context.
   */
  private static final Logger logger = LoggerFactory.getLogger(ConsoleLogger.class);

  /**
   * Logging on entering a routine.
   * @param level - The level of logging.
   * @param mehodArgument - The parameters of the routine.
   */
  public static final void logStart(LogLevel  level, String mehodArgument) {
    // A null level throws NullPointerException here, and a LogLevel constant added without its own
    // case is silently not logged.
    switch (level) {

    case BASIC:
      // The extra space after BASIC and LOOPS pads the tag to the width of DETAIL, so messages
      // line up.
      logger.info("BASIC  -- {}", mehodArgument);
      break;

    case DETAIL:
      // The {} placeholder is only formatted when this class's logger has the level enabled.
      logger.debug("DETAIL -- {}", mehodArgument);
      break;

    case LOOPS:
      logger.trace("LOOPS  -- {}", mehodArgument);
      break;
    }
  }

  /**
   * Logging on exiting a routine.
   * @param level - The level of logging.
   * @param mehodArgument - The parameters of the routine.
   */
  public static final void logEnd(LogLevel  level, String mehodArgument) {
    // The output matches logStart exactly, so start and end lines cannot be told apart.
    switch (level) {

    case BASIC:
      logger.info("BASIC  -- {}", mehodArgument);
      break;

    case DETAIL:
      logger.debug("DETAIL -- {}", mehodArgument);
      break;

    case LOOPS:
      logger.trace("LOOPS  -- {}", mehodArgument);
      break;
    }
  }

  /**
   * Log the parameter in different verbosity.
   * @param level - Verbosity.
   * @param mehodArgument - Text to print under verbosity
   */
  public static final void log(LogLevel  level, String mehodArgument) {
    switch (level) {

    case BASIC:
      logger.info("BASIC  -- {}", mehodArgument);
      break;

    case DETAIL:
      logger.debug("DETAIL -- {}", mehodArgument);
      break;

    case LOOPS:
      logger.trace("LOOPS  -- {}", mehodArgument);
      break;
    }
  }

}
