package be.altara.eclipse.data.upload;

import be.altara.eclipse.exception.ZendeskException;
import be.altara.eclipse.user.UserLogin;

import java.io.File;
import java.io.IOException;

/**
 * Returns one token per file, in the same order as the given array.
 */
public interface UploadApi {
  /**
   * uploads files to Zendesk.
   * 
   * @param file
   *          The files that should be uploaded.
   * @return tokens that identify the files that are uploaded.
   * @throws ZendeskException
   * @throws IOException
   *           when an error occurs with connecting to the Zendesk Api.
   */
  String[] upLoadFile(File[] file,UserLogin userLogin) throws IOException,ZendeskException;
}
