/*
 * Equinox application entry point. It creates the display, runs the workbench with an advisor that
 * opens the classic perspective, and turns the workbench return code into the application exit
 * code. The window advisor sets size, status line, perspective bar and title before the window
 * opens. After it opens, the advisor starts WorkbenchCheck when --check is among the application
 * arguments.
 */
package be.altara.examples.rcp;

import java.util.Arrays;

import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * The host of the UI libraries: an RCP application with one window in the classic perspective.
 */
public class ExampleApplication implements IApplication {

  @Override
  public Object start(IApplicationContext context) {
    Display display = PlatformUI.createDisplay();
    try {
      int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
        @Override
        public String getInitialWindowPerspectiveId() {
          return ExamplePerspective.CLASSIC_ID;
        }

        @Override
        public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
          return new WorkbenchWindowAdvisor(configurer) {
            @Override
            public void preWindowOpen() {
              // The status line is needed by GridView, which writes the grid selection there.
              getWindowConfigurer().setInitialSize(new Point(1100, 760));
              getWindowConfigurer().setShowStatusLine(true);
              getWindowConfigurer().setShowPerspectiveBar(true);
              getWindowConfigurer().setTitle("Altara UI libraries");
            }

            @Override
            public void postWindowOpen() {
              // --check must appear as a whole argument; a prefix or a value attached to it does
              // not match.
              if (Arrays.asList(Platform.getApplicationArgs()).contains("--check")) {
                new WorkbenchCheck().start();
              }
            }
          };
        }
      });
      // Only RETURN_RESTART maps to EXIT_RESTART; every other workbench code ends as EXIT_OK.
      return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
    } finally {
      // The display is disposed even when the workbench run throws.
      display.dispose();
    }
  }

  @Override
  public void stop() {
    if (PlatformUI.isWorkbenchRunning()) {
      Display display = PlatformUI.getWorkbench().getDisplay();
      // stop can be called off the UI thread, so the close is run synchronously on the workbench
      // display, and only while the workbench is running.
      display.syncExec(() -> PlatformUI.getWorkbench().close());
    }
  }
}
