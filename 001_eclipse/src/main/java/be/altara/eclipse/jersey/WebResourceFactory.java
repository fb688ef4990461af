package be.altara.eclipse.jersey;

import be.altara.eclipse.user.UserLogin;
import be.altara.util.logging.LoggingFilter;

import com.sun.jersey.api.client.Client;
import com.sun.jersey.api.client.WebResource;
import com.sun.jersey.api.client.config.ClientConfig;
import com.sun.jersey.api.client.config.DefaultClientConfig;
import com.sun.jersey.api.client.filter.HTTPBasicAuthFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Factory that constructs all the need objects that will be used from within a <code>WebResource</code>.
 *
 */
public class WebResourceFactory {

	/**
	 * Logs through this class's logger; the LoggingFilter below writes client traffic to it.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(WebResourceFactory.class);

	private final WebResource rootResource;

	/**
	 * Create instance.
	 * @param userLogin Information needed to authenticate the user.
	 */
	public WebResourceFactory(UserLogin userLogin) {
		// Gson reads and writes every JSON body, both request entities and responses.
		ClientConfig config = new DefaultClientConfig();
		config.getSingletons().add(new GsonMessageBodyHandler());

		Client client = Client.create(config);
		client.addFilter(new LoggingFilter(LOGGER));

		// The URL is read only once, here, so the URL property must be set before the factory is
		// built.
		this.rootResource = client.resource(userLogin.getUrl());
		// Credentials go on the root resource rather than the client, so requests built from this
		// resource carry them.
		rootResource.addFilter(new HTTPBasicAuthFilter(userLogin.getUsername(), userLogin.getPassword()));
	}
	
	public WebResource getWebResource(){
		return this.rootResource;
	}


}
