package be.altara.eclipse.ui;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Helper class containing Workbench & SWT utilities.
 *
 */
@SuppressWarnings({"OverlyBroadThrowsClause", "OverlyBroadCatchBlock"})
public final class WorkbenchUtils {

    // The temp path relative to workspace
    private static final String TEMP_PATH = ".temp";

    // The identifier of the analysis wizard perspective
    private static final String ANALYSIS_WIZARD_PERSPECTIVE_ID = "be.altara.biogazelle.qbaseplus.eclipse.ui.ide.analysisWizardPerspective";

    // -----------------------------------------------------------------------------------------

    /**
     * Get the active workbench window.
     *
     * @return The active workbench window.
     */
    public static IWorkbenchWindow activeWindow() {
        // Null when no window is active or when called off the UI thread.
        return PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    }

    /**
     * Get the active shell.
     *
     * @return The active shell or null if there is no active window.
     */
    public static Shell shell() {
        return (WorkbenchUtils.activeWindow() != null) ? WorkbenchUtils.activeWindow().getShell() : null;
    }

    /**
     * Get the workspace path.
     *
     * @return The workspace path path.
     */
    public static String workspacePath() {
        // The workspace root location as a string.
        return Platform.getLocation().toString();
    }

    /**
     * Get the full workspace file path.
     *
     * @param relativePath The relative file path.
     * @return Get the full workspace file path.
     */
    public static String getFullWorkspacePath(String relativePath) {
        // Always joined with '/', e.g. "/home/ws" and ".temp" give "/home/ws/.temp".
        return workspacePath() + "/" + relativePath;
    }

    /**
     * Get workspace temp directory path.
     *
     * @return The workspace temp path.
     */
    public static String getWorkspaceTempPath() {
        // The path is only built; the directory is not created here.
        return getFullWorkspacePath(TEMP_PATH);
    }

    /**
     * Get a view part specified by it's full identifier.
     *
     * @param partId The view part for which to get the part.
     * @return The view part or null if not found.
     */
    public static IViewPart getViewPart(String partId) {

        IViewPart viewPart = null;

        IWorkbenchWindow window = activeWindow();
        if (window != null) {
            // Every page of the active window is searched and the first match is returned.
            IWorkbenchPage[] wbwPages = window.getPages();

            // Search in current pages
            for (int i = 0; i < wbwPages.length; i++) {
                viewPart = wbwPages[i].findView(partId);
                if (viewPart != null) return viewPart;
            }

        }

        // Null when there is no active window or no page has the view.
        return viewPart;

    }

    /**
     * Check the perspective ID.
     *
     * @return The current perspective or null if there is no active page.
     */
    public static QbasePerspective getPerspectiveId() {

        // Get current page
        IWorkbenchPage wbPage = WorkbenchUtils.activeWindow().getActivePage();

        // Without an active page no perspective can be read, so null is returned.
        if (wbPage != null) {
            // Check window perspective
            if (ANALYSIS_WIZARD_PERSPECTIVE_ID.equals(wbPage.getPerspective().getId())) {
                // Any perspective other than the analysis wizard counts as CLASSIC.
                return QbasePerspective.ANALYSIS_WIZARD;
            } else {
                return QbasePerspective.CLASSIC;
            }
        } else {
            return null;
        }


    }

    /**
     * Possible qBase+ Eclipse perspective enumeration.
     */
    public enum QbasePerspective {
        CLASSIC, ANALYSIS_WIZARD
    }

}
