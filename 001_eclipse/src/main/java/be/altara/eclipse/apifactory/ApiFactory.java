/*
 * Enum singleton that hands out API objects; every call constructs a new implementation, and each
 * request API gets its own client built from the given login.
 */
package be.altara.eclipse.apifactory;

import be.altara.eclipse.data.request.RequestApi;
import be.altara.eclipse.data.request.RequestApiImpl;
import be.altara.eclipse.data.upload.UploadApi;
import be.altara.eclipse.data.upload.UploadApiImpl;
import be.altara.eclipse.user.UserLogin;

public enum ApiFactory {
  INSTANCE;

 
  public UploadApi getUploadApi(){
    return new UploadApiImpl();
  }

  public RequestApi getRequestApi(UserLogin userLogin){
    return new RequestApiImpl(userLogin);
  }


}
