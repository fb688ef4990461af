package be.altara.eclipse.service;

import be.altara.eclipse.exception.ZendeskException;

import java.io.File;
import java.io.IOException;

/**
 * The Zendesk Interface to provide functions to communicate with a zendesk instance.
 * <ul>
 * <li>Upload Files to the server such as screen shot</li>
 * <li>Create the request</li>
 * </ul>
 */
public interface ZendeskService {
    /**
     * Upload files to the server and return uploadTokens.
     * 
     * @param files
     *            The files which should be uploaded.
     * @return The uploadTokens.
     * @see #createRequest(String, String, File...)
     * @throws IOException
     *             When the file can not be read.
     * @throws ZendeskException
     *             When Zendesk server response some error.
     */
    String[] upLoadFiles(File... files) throws IOException, ZendeskException;

    /**
     * Create a request in Zendesk dashboard with uploaded files. Call {@link #upLoadFiles(File...)} first, get the
     * upload token and set it to the request automatically.
     * 
     * @param subject
     *            Request subject.
     * @param body
     *            Request details.
     * @param files
     *            Request files.
     * @return Request ID
     * @throws IOException
     *             When the file can not be read.
     * @throws ZendeskException
     *             When Zendesk server response some error.
     * @see UploadApi#upLoadFile(File[], be.altara.eclipse.user.UserLogin)
     */
    Integer createRequest(String subject, String body, File... files) throws IOException, ZendeskException;
}
