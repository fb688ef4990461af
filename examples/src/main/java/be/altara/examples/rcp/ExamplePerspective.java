package be.altara.examples.rcp;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * Both perspectives (classic and analysis wizard): the example views beside the editor area,
 * where the internal web browser opens.
 */
public class ExamplePerspective implements IPerspectiveFactory {

  public static final String CLASSIC_ID = "be.altara.examples.perspective";

  @Override
  public void createInitialLayout(IPageLayout layout) {
    IFolderLayout views = layout.createFolder("views", IPageLayout.LEFT, 0.7f, layout.getEditorArea());
    views.addView(WorkbenchView.ID);
    views.addView(ControlsView.ID);
    views.addView(GridView.ID);
  }
}
