package be.altara.eclipse.ui;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

/**
 * Helper class containing Dialog utilities.
 *
 */
@SuppressWarnings({"OverlyBroadCatchBlock", "OverlyBroadThrowsClause"})
public final class DialogUtils {

    // public static field
    public static final String EMPTY = "";

    /**
     * Default error message title.
     */
    public static final String ERROR = "Error";
    /**
     * Default warning title.
     */
    public static final String WARNING = "Warning";

    // Each filter pairs with the name at the same index in IMPORT_FILE_TYPE_NAMES. The first entry
    // joins all patterns with ';' so one filter shows every supported type.
    private static final String[] IMPORT_FILE_TYPES = new String[]{
            "*.xls;*.xlsx;*.csv;*.txt;*.rdml",
            "*.xls;*.xlsx",
            "*.csv",
            "*.txt",
            "*.rdml"};
    // Must keep the same length and order as IMPORT_FILE_TYPES.
    private static final String[] IMPORT_FILE_TYPE_NAMES = new String[]{
            "All Files (*.xls; *.xlsx; *.csv; *.txt; *.rdml)",
            "Excel Files (*.xls; *.xlsx)",
            "Comma Separated Files (*.csv)",
            "TAB Separated Files (*.txt)",
            "RDML Files (*.rdml)"};

    private static final String[] PROJECT_RDML_FILE_TYPES = new String[]{"*.rdml"};
    private static final String[] PROJECT_RDML_FILE_TYPE_NAMES = new String[]{"RDML Files (*.rdml)"};

    // Index-matched with EXPERIMENT_IMPORT_FILE_TYPES_NAMES; the first entry combines both
    // patterns.
    private static final String[] EXPERIMENT_IMPORT_FILE_TYPES = new String[]{"*.xml;*.rdml", "*.xml", "*.rdml"};
    private static final String[] EXPERIMENT_IMPORT_FILE_TYPES_NAMES = new String[]{
            "All Files (*.xml; *.rdml)",
            "Experiment XML Files (*.xml)",
            "RDML Files (*.rdml)"};

    private static final String[] LICENSE_FILE_TYPES = new String[]{"*.lic"};
    private static final String[] LICENSE_FILE_TYPE_NAMES = new String[]{"License Files (*.lic)"};

    // -----------------------------------------------------------------------------------------

    /**
     * Open an information dialog.
     *
     * @param title   The dialog title.
     * @param message The dialog message.
     */
    public static final void openInformation(final String title, final String message) {

        // These checks run only with assertions enabled; otherwise null or empty text passes
        // through to the dialog.
        assert title != null;
        assert !EMPTY.equals(title);

        assert message != null;
        assert !EMPTY.equals(message);

        // The dialog is queued on the UI thread and this method returns at once, so it can be
        // called from any thread but the caller cannot wait for it to close.
        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                // The parent shell is looked up when the runnable runs, not when it is queued.
                MessageDialog.openInformation(WorkbenchUtils.shell(), title, message);
            }
        });

    }

    /**
     * Open a warning dialog.
     *
     * @param title   The dialog title.
     * @param message The dialog message.
     */
    public static final void openWarning(final String title, final String message) {

        assert title != null;
        assert !EMPTY.equals(title);

        assert message != null;
        assert !EMPTY.equals(message);

        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                MessageDialog.openWarning(WorkbenchUtils.shell(), title, message);
            }
        });

    }

    /**
     * Open a warning dialog with default title.
     *
     * @param message The dialog message.
     */
    public static final void openWarning(final String message) {
        // Uses the default "Warning" title.
        DialogUtils.openWarning(WARNING, message);
    }

    /**
     * Open an error dialog.
     *
     * @param title   The dialog title.
     * @param message The dialog message.
     */
    public static final void openError(final String title, final String message) {

        assert title != null;
        assert !EMPTY.equals(title);

        assert message != null;
        assert !EMPTY.equals(message);

        Display.getDefault().asyncExec(new Runnable() {
            @Override
            public void run() {
                MessageDialog.openError(WorkbenchUtils.shell(), title, message);
            }
        });

    }

    /**
     * Open a question dialog.
     *
     * @param title   The dialog title.
     * @param message The dialog message.
     * @return <code>true</code> if the yes button was pressed and <code>false</code> if the no button was pressed.
     */
    public static final boolean openQuestion(final String title, final String message) {

        assert title != null;
        assert !EMPTY.equals(title);

        assert message != null;
        assert !EMPTY.equals(message);

        // Unlike the message dialogs above, this blocks for the answer, so it must run on the UI
        // thread.
        return MessageDialog.openQuestion(WorkbenchUtils.shell(), title, message);

    }

    /**
     * Open a confirm dialog.
     *
     * @param title   The dialog title.
     * @param message The dialog message.
     * @return <code>true</code> if the ok button was pressed and <code>false</code> if the cancel button was pressed.
     */
    public static final boolean openConfirm(final String title, final String message) {

        assert title != null;
        assert !EMPTY.equals(title);

        assert message != null;
        assert !EMPTY.equals(message);

        // Blocks until closed; must be called on the UI thread.
        return MessageDialog.openConfirm(WorkbenchUtils.shell(), title, message);

    }

    /**
     * Open a file save/open dialog.
     *
     * @param style          The Dialog style.
     * @param fileExtensions The array of file extensions.
     * @param fileNames      The array of file names.
     * @param fileName       The initial file name.
     * @return The full path to the selected file or <code>null</code> if no file was selected.
     */
    public static final String openFile(final int style, String[] fileExtensions, String[] fileNames, String fileName) {

        // Filter extensions and names must be both null or of equal length, since each name labels
        // the extension at the same index.
        assert (fileExtensions == null) ? (fileNames == null)
                : ((fileNames != null) && (fileExtensions.length == fileNames.length));

        // The caller's style, e.g. SWT.OPEN or SWT.SAVE, is combined with application modality.
        FileDialog dialog = new FileDialog(WorkbenchUtils.shell(), SWT.APPLICATION_MODAL | style);
        dialog.setFilterExtensions(fileExtensions);
        dialog.setFilterNames(fileNames);
        dialog.setFileName(fileName);

        // Returns null when the user cancels.
        return dialog.open();

    }

    /**
     * Open a file open dialog.
     *
     * @param style          The Dialog style.
     * @param fileExtensions The array of file extensions.
     * @param fileNames      The array of file names.
     * @return The selected files or <code>null</code> if no file was selected.
     */
    public static final File[] openFiles(final int style, String[] fileExtensions, String[] fileNames) {

        assert (fileExtensions == null) ? (fileNames == null)
                : ((fileNames != null) && (fileExtensions.length == fileNames.length));

        FileDialog dialog = new FileDialog(WorkbenchUtils.shell(), SWT.APPLICATION_MODAL | style);
        dialog.setFilterExtensions(fileExtensions);
        dialog.setFilterNames(fileNames);

        // open() gives null on cancel; otherwise every selected name is read afterwards.
        if (dialog.open() != null) {

            // getFileNames holds bare names relative to getFilterPath. Example: path "/data" with
            // names "a.csv" and "b.csv" gives /data/a.csv and /data/b.csv.
            File[] result = new File[dialog.getFileNames().length];

            for (int i = 0; i < result.length; i++)
                result[i] = new File(dialog.getFilterPath(), dialog.getFileNames()[i]);

            return result;

        } else {

            return null;

        }

    }

    /**
     * Open a file open dialog for import files (Excel, CSV, ...).
     *
     * @param style The Dialog style.
     * @return The selected files or <code>null</code> if no file was selected.
     */
    public static final File[] openImportFiles(final int style) {
        // Several files can be picked only when style includes SWT.MULTI.
        return DialogUtils.openFiles(style, IMPORT_FILE_TYPES, IMPORT_FILE_TYPE_NAMES);
    }

    /**
     * Save an RDML file, e.g. after export.
     *
     * @param fileName the initial file name
     * @return The full path to the selected file or <code>null</code> if no file was selected.
     */
    public static final String saveProjectRDMLFile(String fileName) {
        // The returned path is as typed; no .rdml extension is added here.
        return DialogUtils.openFile(SWT.SAVE, PROJECT_RDML_FILE_TYPES, PROJECT_RDML_FILE_TYPE_NAMES, fileName);
    }

    /**
     * Open an RDML project file.
     *
     * @return The full path to the selected file or <code>null</code> if no file was selected.
     */
    public static final String openProjectRDMLFile() {
        return DialogUtils.openFile(SWT.OPEN, PROJECT_RDML_FILE_TYPES, PROJECT_RDML_FILE_TYPE_NAMES, null);
    }

    /**
     * Open an Experiment import file.
     *
     * @return The full path to the selected file or <code>null</code> if no file was selected.
     */
    public static final String openExperimentImportFile() {
        return DialogUtils.openFile(SWT.OPEN, EXPERIMENT_IMPORT_FILE_TYPES, EXPERIMENT_IMPORT_FILE_TYPES_NAMES, null);
    }

    /**
     * Open a license file.
     *
     * @return The full path to the selected file or <code>null</code> if no file was selected.
     */
    public static final String openLicenseFile() {
        return DialogUtils.openFile(SWT.OPEN, LICENSE_FILE_TYPES, LICENSE_FILE_TYPE_NAMES, null);
    }

}
