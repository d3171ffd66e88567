/*
 * Splits the HTML at every tag, wraps each literal, case-insensitive match of the trimmed search
 * text in a yellow span in the text between tags, and copies the tags unchanged, so tag names and
 * attribute values are never changed.
 */
package com.ralravo.android.application.ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Marks each occurrence of a search text in an HTML fragment, outside its tags, ignoring case.
 */
public class Highlighter {

	private final String searchValue;
	private final String html;

	public Highlighter(String searchValue, String html) {
		this.searchValue = searchValue;
		this.html = html;
	}

	public String getHighlightedHtml() {
		// Null HTML, or null or blank search text, gives back the HTML as it was passed in.
		if (html == null || searchValue == null || searchValue.trim().isEmpty())
			return html;
		// Quoted so characters such as '.' or '(' match literally; for example, "cat" in
		// "<b>Cat</b>" becomes "<b><span …>Cat</span></b>".
		Pattern word = Pattern.compile(Pattern.quote(searchValue.trim()), Pattern.CASE_INSENSITIVE);
		StringBuilder out = new StringBuilder();
		Matcher tags = Pattern.compile("<[^>]*>").matcher(html);
		int last = 0;
		while (tags.find()) {
			out.append(mark(word, html.substring(last, tags.start()))).append(tags.group());
			last = tags.end();
		}
		return out.append(mark(word, html.substring(last))).toString();
	}

	private static String mark(Pattern word, String text) {
		// $0 puts back the matched text in its own case.
		return word.matcher(text).replaceAll("<span style=\"background-color:yellow\">$0</span>");
	}
}
