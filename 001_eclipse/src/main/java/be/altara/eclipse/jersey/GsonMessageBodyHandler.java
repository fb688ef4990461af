/*
 * Jersey body reader and writer that turns any Java object to and from JSON text with one lazily
 * built Gson instance. Reading and writing both use the generic type when it differs from the raw
 * class, and both close the wrapping stream when done. Gson is configured so request status and
 * priority enums are written as lowercase names and read back by uppercasing the text.
 */
package be.altara.eclipse.jersey;

import be.altara.eclipse.data.request.Request;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

@Provider
@Produces({ MediaType.APPLICATION_JSON })
@Consumes({ MediaType.APPLICATION_JSON })
public final class GsonMessageBodyHandler implements MessageBodyWriter<Object>,
		MessageBodyReader<Object> {

	private static final String UTF_8 = "UTF-8";

	// Built on first use by getGson and then reused for every later read and write.
	private Gson gson;

	private Gson getGson() {
		if (gson == null) {
			GsonBuilder gsonBuilder = new GsonBuilder();

			// Each enum type gets two adapters: a deserializer for reading and the lowercase
			// serializer for writing.
			gsonBuilder.registerTypeAdapter(Request.RequestStatus.class,
					new RequestStatusDeserializer());
			gsonBuilder.registerTypeAdapter(Request.RequestStatus.class,
					new EnumSerializer<Request.RequestStatus>());
			gsonBuilder.registerTypeAdapter(Request.RequestPriority.class,
					new RequestPriorityDeserializer());
			gsonBuilder.registerTypeAdapter(Request.RequestPriority.class,
					new EnumSerializer<Request.RequestPriority>());
			gson = gsonBuilder.create();
		}
		return gson;
	}

	@Override
	public boolean isReadable(Class<?> type, Type genericType,
			Annotation[] annotations, MediaType mediaType) {
		// Accepting every type lets this handler serve all JSON bodies, including the request
		// wrappers.
		return true;
	}

	@Override
	public Object readFrom(Class<Object> type, Type genericType,
			Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, String> httpHeaders, InputStream entityStream)
			throws IOException {

		InputStreamReader streamReader = new InputStreamReader(entityStream,
				UTF_8);
		try {
			Type jsonType;
			// For a parameterized type such as List<Request>, genericType carries the element
			// type, which Gson needs to build the right objects.
			if (type.equals(genericType)) {
				jsonType = type;
			} else {
				jsonType = genericType;
			}
			return getGson().fromJson(streamReader, jsonType);
		} finally {
			// Closing the reader also closes the entity stream it wraps.
			streamReader.close();
		}
	}

	@Override
	public boolean isWriteable(Class<?> type, Type genericType,
			Annotation[] annotations, MediaType mediaType) {
		return true;
	}

	@Override
	public long getSize(Object t, Class<?> type, Type genericType,
			Annotation[] annotations, MediaType mediaType) {
		// Returning -1 tells Jersey the length is not known in advance, so the body size is not
		// precomputed.
		return -1;
	}

	@Override
	public void writeTo(Object t, Class<?> type, Type genericType,
			Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream)
			throws IOException, WebApplicationException {
		OutputStreamWriter streamWriter = new OutputStreamWriter(entityStream,
				UTF_8);

		try {
			Type jsonType;
			if (type.equals(genericType)) {
				jsonType = type;
			} else {
				jsonType = genericType;
			}
			getGson().toJson(t, jsonType, streamWriter);
		} finally {
			// Closing the writer flushes its buffered characters into the entity stream; without
			// it the JSON could be cut short.
			streamWriter.close();
		}
	}

	/**
	 * Serializer for serializing a enum element.
	 * 
	 */
	static class EnumSerializer<E extends Enum<E>> implements
			JsonSerializer<E> {

		@Override
		public JsonElement serialize(E enumField, Type typeOfSrc,
				JsonSerializationContext context) {
			// For example, a constant named HIGH is written as the string "high".
			return new JsonPrimitive(enumField.name().toLowerCase());

		}
	}

	/**
	 * Deserializer for Priority.
	 * 
	 */
	static class RequestPriorityDeserializer implements
			JsonDeserializer<Request.RequestPriority> {
		@Override
		public Request.RequestPriority deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			// The JSON text is uppercased, so "urgent" would map to a constant named URGENT; text
			// matching no constant makes valueOf throw IllegalArgumentException.
			return Request.RequestPriority.valueOf(json.getAsString()
					.toUpperCase());
		}
	}

	/**
	 * Deserializer for Status.
	 * 
	 */
	static class RequestStatusDeserializer implements
			JsonDeserializer<Request.RequestStatus> {
		@Override
		public Request.RequestStatus deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			// Same uppercase lookup as for priority; an unknown status string fails with
			// IllegalArgumentException.
			return Request.RequestStatus
					.valueOf(json.getAsString().toUpperCase());
		}
	}

}
