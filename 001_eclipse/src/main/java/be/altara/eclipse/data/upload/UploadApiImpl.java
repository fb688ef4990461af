package be.altara.eclipse.data.upload;

import be.altara.eclipse.data.httpclient.AbstractZendeskHttpClient;
import be.altara.eclipse.exception.ZendeskException;
import be.altara.eclipse.user.UserLogin;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Uploads files one by one over a single HTTP client, then shuts the client down.
 */
public class UploadApiImpl extends AbstractZendeskHttpClient implements UploadApi {

    /**
     * MAX_CONTENT_LENGTH provides a maximum read length of server respons
     * avoiding out of Memory when large repons is sent.
     */
    private final int MAX_CONTENT_LENGTH = 2048;
    private static final String URL_APPEND = "/api/v2/uploads.json?filename=";
    private static final String FAILED_TO_UPLOAD_FILE = "Failed to upload file ";
    
	/**
	 * Posts the files to Zendesk and returns the tokens of the resulting
	 * <code>Upload</code>s.
	 * 
	 * @param userLogin
	 *            UserLogin Object containing information to login to Zendesk
	 *            Api.
	 * @return The tokens of the newly created <code>Upload</code>s.
	 * @throws IOException
	 * @throws ZendeskException
	 */
    @Override
    public String[] upLoadFile(File[] files, UserLogin userLogin) throws IOException,
	    ZendeskException {
	DefaultHttpClient defaultHttpClient = super.createClientWithCredentials(userLogin);
	// Indexes match the files; an empty array yields an empty result with no request sent.
	String[] tokens = new String[files.length];
	try {
	    // The first failure stops the loop; files already uploaded stay on the server.
	    for (int i=0; i < files.length; i++){
		File file = files[i];
		FileEntity fileEntity = new FileEntity(file, ContentType.APPLICATION_OCTET_STREAM);
		// The name is URL-encoded for the query string, e.g. "my log.txt" becomes "my+log.txt".
		String fileName= URLEncoder.encode(file.getName(),"UTF-8");
		HttpPost httpPost =  new HttpPost(userLogin.getUrl()+URL_APPEND+fileName);
		httpPost.setEntity(fileEntity);
		HttpEntity responseEntity = defaultHttpClient.execute(httpPost).getEntity();		
		String jsonString = null;
		if (responseEntity != null) {
		    long contentLength = responseEntity.getContentLength();
		    // An unknown length is -1 and passes, so the read below also caps it.
		    if (contentLength < MAX_CONTENT_LENGTH) {
			byte[] content = responseEntity.getContent().readNBytes(MAX_CONTENT_LENGTH);
			// A body that reaches 2048 bytes is treated as too large and left unparsed.
			if (content.length < MAX_CONTENT_LENGTH) {
			    jsonString = new String(content, StandardCharsets.UTF_8);
			}
		    }
		}
		UploadWrapper uploadWrapper = null;
		try {
		    // Gson returns null for a null string, so an oversized or missing body ends in the
		    // failure below.
		    uploadWrapper = new Gson().fromJson(jsonString,
			UploadWrapper.class);
		} catch (JsonSyntaxException e) {
		    // not JSON: no upload either
		}
		// Any reply lacking an "upload" object counts as a failed upload for this file.
		if (uploadWrapper == null || uploadWrapper.getUpload() == null) {
		    throw new ZendeskException(FAILED_TO_UPLOAD_FILE + file.getName() + " !");
		}
		tokens[i] = uploadWrapper.getUpload().getToken();
	    }
	} finally {
	    super.shutDownHttpClient(defaultHttpClient);
	}
	return tokens;
    }

    /**
     * Wrapper class around <code>Upload</code> to be able to json parse
     * it.
     * 
     */
    protected static class UploadWrapper {

	private Upload upload;

	public UploadWrapper(Upload upload) {
	    super();
	    this.upload = upload;
	}

	public Upload getUpload() {
	    return upload;
	}

	public void setUpload(Upload upload) {
	    this.upload = upload;
	}

    }
	
}
