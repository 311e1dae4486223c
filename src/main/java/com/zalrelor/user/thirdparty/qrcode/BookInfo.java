/*
 * Holds one book's details as plain strings, each null until its setter is called; nothing here
 * checks or converts the values.
 */
package com.zalrelor.user.thirdparty.qrcode;

/**
 * A book found by its ISBN (see util.JsonParser).
 */
public class BookInfo {

	private String title;
	private String images;
	private String author;
	private String translator;
	private String publisher;
	/**
	 * Text rather than a number, so any currency sign or format in it stays exactly as set.
	 */
	private String price;
	private String author_intro;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The cover image's URL.
	 */
	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getTranslator() {
		return translator;
	}

	public void setTranslator(String translator) {
		this.translator = translator;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAuthor_intro() {
		return author_intro;
	}

	public void setAuthor_intro(String author_intro) {
		this.author_intro = author_intro;
	}
}
