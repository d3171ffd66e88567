package com.ralravo.android.core.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.util.Patterns;

/**
 * Utilities to handle web related conversions etc.
 */
public class WebUtils
{

	/**
	 * Wraps the given content in a spannable and turns phone numbers and
	 * e-mail addresses in it into links.
	 * 
	 * @param htmlContentWithLinks
	 *            The content that needs to be made into a spannable object.
	 * @return A spannable containing the text with phone numbers and e-mail
	 *         addresses linked.
	 */
	public static Spannable linkifyHtml(String htmlContentWithLinks)
	{
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// The text is appended as is, so any HTML tags stay as literal characters. Only matches of
		// the phone and e-mail patterns become links, with tel: and mailto: prefixed.
		ssb.append(htmlContentWithLinks);
		Linkify.addLinks(ssb, Patterns.PHONE, "tel:");
		Linkify.addLinks(ssb, Patterns.EMAIL_ADDRESS, "mailto:");
		return ssb;
	}
}
