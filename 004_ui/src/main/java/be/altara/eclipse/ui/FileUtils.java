package be.altara.eclipse.ui;

/**
 * Helper class containing file utilities.
 *
 */
public final class FileUtils {

    /**
     * Check the extension of the given file name. If the extension is not present the given extension will be added.
     *
     * Note that the extension is case insensitive.
     *
     * @param fileName The file name.
     * @param extension The extension to check.
     * @return The file name with extension.
     */
    public static final String checkExtension(String fileName, String extension) {
        assert fileName != null;
        assert extension != null;

        // The comparison ignores case. With ".rdml", "run.RDML" is kept as is and "run" becomes
        // "run.rdml"; the dot must be part of extension, since "rdml" turns "run" into "runrdml".
        if (fileName.toUpperCase().endsWith(extension.toUpperCase()))
            return fileName;
        else
            return fileName.concat(extension);
    }

}
