/*
 * Builds a BookInfo from a JSON book record by copying its title, large image link, authors,
 * translators, publisher, price and author introduction.
 */
package com.zalrelor.user.thirdparty.qrcode.util;

import com.zalrelor.user.thirdparty.qrcode.BookInfo;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	private static Map<String, Integer> mIconMap;

	/**
	 * Returns null instead of a partly filled object when any key read here is missing or has the
	 * wrong type, because getString, getJSONObject and getJSONArray throw JSONException and the
	 * catch clears B.
	 */
	public static BookInfo Bookinfo(String result) {
		System.out.println("--" + result);
		System.out.println("------------------------");
		BookInfo B = new BookInfo();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			B.setTitle(jsonObject.getString("title"));
			JSONObject images = jsonObject.getJSONObject("images");
			B.setImages(images.getString("large"));
			JSONArray js = jsonObject.getJSONArray("author");
			String author = "";
			// Each name is followed by one space, so ["A","B"] gives "A B " with a trailing space,
			// and an empty array gives an empty string.
			for (int i = 0; i < js.length(); i++) {
				String s = js.getString(i) + " ";
				author += s;
			}
			B.setAuthor(author);
			JSONArray js2 = jsonObject.getJSONArray("translator");
			String translator = "";
			for (int i = 0; i < js2.length(); i++) {
				String s = js2.getString(i) + " ";
				translator += s;
			}

			B.setTranslator(translator);
			B.setPublisher(jsonObject.getString("publisher"));

			B.setPrice(jsonObject.getString("price"));
			B.setAuthor_intro(jsonObject.getString("author_intro"));
		} catch (JSONException e) {
			e.printStackTrace();
			B = null;
		}

		return B;

	}

}
