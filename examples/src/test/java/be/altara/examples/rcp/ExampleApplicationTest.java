/*
 * Launches the example application as a separate JVM in check mode and collects its "CHECK name:
 * value" lines into a map, once for the whole class. Each test then compares named values as
 * strings. The child JVM gets the OSGi framework jar and target/classes as its classpath and
 * Launcher as its main class, with error output merged into standard output so that one reader
 * drains everything. Class setup fails unless the child ends with exit code 0 within the time
 * limits.
 */
package be.altara.examples.rcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the example application in the real workbench, through its launcher, in check mode, and reads
 * what each workbench job gave.
 */
public class ExampleApplicationTest {

  /**
   * Static because it is filled in the BeforeClass method; values are kept as printed, so a null
   * result reads "null".
   */
  private static final Map<String, String> CHECKS = new HashMap<String, String>();

  @BeforeClass
  public static void runApplication() throws Exception {
    // Starts the same Java installation that runs the test.
    Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "--add-exports", "java.desktop/sun.font=ALL-UNNAMED",
        "-cp", "target/plugins/org.eclipse.osgi.jar" + File.pathSeparator + "target/classes",
        Launcher.class.getName(), "--check").redirectErrorStream(true).start();
    // a workbench that hangs must not hang the build
    CompletableFuture.delayedExecutor(180, TimeUnit.SECONDS).execute(process::destroyForcibly);
    try (BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
      // Reading ends when the child closes its output, either by exiting or by being destroyed by
      // the timer.
      for (String line = output.readLine(); line != null; line = output.readLine()) {
        if (line.startsWith("CHECK ")) {
          System.out.println(line);
          // For example "CHECK openQuestion: false": substring(6) skips "CHECK ", and the first ":
          // " splits the name "openQuestion" from the value "false", so a value may contain ": "
          // but a name may not.
          CHECKS.put(line.substring(6, line.indexOf(": ")), line.substring(line.indexOf(": ") + 2));
        }
      }
    }
    // Once the output has ended, the child has at most 60 more seconds to exit.
    assertTrue(process.waitFor(60, TimeUnit.SECONDS));
    assertEquals(0, process.exitValue());
  }

  @Test
  public void messageDialogsOnTheWorkbenchShell() {
    assertEquals("Altara UI libraries", CHECKS.get("shell"));
    assertEquals("pressed OK", CHECKS.get("openInformation"));
    assertEquals("pressed OK", CHECKS.get("openWarning"));
    assertEquals("pressed OK", CHECKS.get("openError"));
    assertEquals("false", CHECKS.get("openQuestion"));
    assertEquals("true", CHECKS.get("openConfirm"));
  }

  @Test
  public void cancelledFileDialogGivesNull() {
    assertEquals("null", CHECKS.get("openProjectRDMLFile"));
  }

  @Test
  public void workbenchUtilsAnswers() {
    String workspace = new File("target/rcp/workspace").getAbsolutePath();
    assertEquals(workspace, CHECKS.get("workspacePath"));
    // The temporary folder is expected directly under the workspace, as ".temp".
    assertEquals(workspace + "/.temp", CHECKS.get("workspaceTempPath"));
    assertEquals("Workbench", CHECKS.get("viewPart"));
    assertEquals("CLASSIC", CHECKS.get("perspective"));
    assertEquals("ANALYSIS_WIZARD", CHECKS.get("perspective after switch"));
  }

  @Test
  public void webBrowserOpensInTheWorkbench() {
    assertEquals("1 browser editor", CHECKS.get("openWebBrowser"));
    assertEquals("1 browser editor", CHECKS.get("BrowserDialog link"));
    // The value joins the text from pressing OK with the dialog's open result, 0 here.
    assertEquals("pressed OK, returned 0", CHECKS.get("BrowserDialog"));
  }

  @Test
  public void numberTextParseErrorOpensTheErrorDialog() {
    assertEquals("null", CHECKS.get("NumberText parse error"));
    assertEquals("pressed OK", CHECKS.get("NumberText error dialog"));
  }

  @Test
  public void gridSelectionReachesTheWorkbench() {
    // The text is how the first selected element prints, taken from the grid view's second row.
    assertEquals("Sample 2 ACTB beta-actin", CHECKS.get("grid selection"));
  }
}
