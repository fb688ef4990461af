package be.altara.eclipse.service;

import be.altara.eclipse.apifactory.ApiFactory;
import be.altara.eclipse.data.httpclient.UserAuthentication;
import be.altara.eclipse.data.request.Comment;
import be.altara.eclipse.data.request.Request;
import be.altara.eclipse.data.request.RequestApi;
import be.altara.eclipse.exception.ZendeskException;
import be.altara.eclipse.user.UserLogin;

import java.io.File;
import java.io.IOException;

/**
 * The Implementation of {@link ZendeskService}.
 * <ul>
 * <li>Upload Files to the server such as screen shot</li>
 * <li>Create the request</li>
 * </ul>
 */
public class ZendeskServiceImpl implements ZendeskService {
    private static final String SUBDOMAIN_CAN_NOT_BE_NULL = "Subdomain can not be null!";

    private ApiFactory apiFactory = ApiFactory.INSTANCE;

    private UserLogin userLogin;

    /**
     * Create new instance of this class will check the user authentication base on the userName and password which
     * passed use {@link UserAuthentication#checkUserAuthentication(UserLogin)}.
     * 
     * @param userName
     *            The user name.
     * @param password
     *            The user password.
     * @param serverSubDomain
     *            The Zendesk's server subdomain the service will connect.
     * @throws IOException
     *             When an I/O error occurs.
     * @throws ZendeskException
     *             If the user name, password or the subdomain is wrong.
     */
    public ZendeskServiceImpl(String userName, String password, String serverSubDomain) throws IOException,
            ZendeskException {
        // Only the subdomain is checked for null here; user name and password are passed on
        // unchecked.
        if (serverSubDomain == null) {
            throw new ZendeskException(SUBDOMAIN_CAN_NOT_BE_NULL);
        }
        userLogin = new UserLogin(userName, password, serverSubDomain);
        // Any exception from the authentication check aborts construction, so no service is
        // returned for credentials that failed it.
        new UserAuthentication().checkUserAuthentication(userLogin);
    }

    @Override
    public String[] upLoadFiles(File... files) throws IOException, ZendeskException {
        return this.apiFactory.getUploadApi().upLoadFile(files, userLogin);
    }

    @Override
    public Integer createRequest(String subject, String body, File... files) throws IOException, ZendeskException {
        RequestApi requestApi = this.apiFactory.getRequestApi(userLogin);
        // Files are uploaded before the request is sent so their tokens can go into the comment.
        // If an upload throws, no request is created.
        String[] uploads = this.upLoadFiles(files);
        Request request = new Request();
        request.setSubject(subject);
        Comment comment = new Comment();
        comment.setBody(body);
        comment.setUploads(uploads);
        request.setComment(comment);
        Request createdRequest = requestApi.createRequest(request);

        // A null result from the request API is passed on as null rather than causing a
        // NullPointerException.
        return createdRequest == null ? null : Integer.valueOf(createdRequest.getId());
    }
}
