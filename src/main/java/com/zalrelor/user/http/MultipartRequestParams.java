package com.zalrelor.user.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Fields and files of a multipart/form-data request body (see MultipartGsonRequest).
 */
public class MultipartRequestParams {

	private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	public MultipartRequestParams() {
	}

	/**
	 * A text field. A null key or value is ignored; putting a key again replaces its value.
	 */
	public void put(String key, String value) {
		if (key != null && value != null) {
			urlParams.put(key, value);
		}
	}

	/**
	 * A file part, sent under its own file name. A null key or file is ignored.
	 */
	public void put(String key, File file) {
		if (key != null && file != null) {
			fileParams.put(key, file);
		}
	}

	/**
	 * The whole body: text fields first, then files, in the order put. Its content type names
	 * the boundary. A file that cannot be read makes this throw IllegalStateException.
	 */
	public HttpEntity getEntity() {
		String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			for (Map.Entry<String, String> entry : urlParams.entrySet()) {
				write(out, "--" + boundary + "\r\n");
				write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"\r\n");
				write(out, "Content-Type: text/plain; charset=UTF-8\r\n\r\n");
				write(out, entry.getValue());
				write(out, "\r\n");
			}
			for (Map.Entry<String, File> entry : fileParams.entrySet()) {
				File file = entry.getValue();
				write(out, "--" + boundary + "\r\n");
				write(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"; filename=\"" + file.getName() + "\"\r\n");
				write(out, "Content-Type: application/octet-stream\r\n\r\n");
				InputStream in = new FileInputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				write(out, "\r\n");
			}
			write(out, "--" + boundary + "--\r\n");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
		entity.setContentType("multipart/form-data; boundary=" + boundary);
		return entity;
	}

	private static void write(ByteArrayOutputStream out, String text) {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		out.write(bytes, 0, bytes.length);
	}
}
