package be.altara.eclipse.ui;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;

/**
 * Class containing some utilities.
 *
 */
public final class Utils {

    // Browser ID
    private static final String BROWSER_ID = "qbase+";

    /**
     * Open the web browser on the given URL
     *
     * @param u The URL to open.
     */
    public static final void openWebBrowser(String u) {

        assert u != null;

        try {

            // A malformed string is reported in an error dialog rather than thrown to the caller.
            URL url = new URL(u);
            // A fixed id means repeated calls reuse one browser instance instead of opening new
            // ones.
            IWebBrowser browser = PlatformUI.getWorkbench().getBrowserSupport().createBrowser(BROWSER_ID);

            browser.openURL(url);

        } catch (MalformedURLException e) {

            // The error dialog is shown asynchronously; this method returns normally either way.
            DialogUtils.openError(DialogUtils.ERROR, "Failed to open webbrowser, invalid url.");

        } catch (PartInitException e) {

            DialogUtils.openError(DialogUtils.ERROR, "Failed to open webbrowser: " + e.getMessage());

        }

    }

}
