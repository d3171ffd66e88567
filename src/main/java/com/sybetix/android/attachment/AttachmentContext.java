/*
 * Holds attachment state shared across the app in one eagerly created instance.
 * AttachmentResponseParser writes the two space figures here whenever a response carries them, and
 * callers read them back later. The media URIs and the PDF text are set and read only through the
 * plain accessors. Until a setter runs, the longs read 0 and the references read null.
 */
package com.sybetix.android.attachment;

import android.net.Uri;

public class AttachmentContext
{
	private long availableSpace;
	private long maxAllowedSpace;
	private Uri audioSource;
	private Uri videoSource;
	private Uri imgeSource;
	private String pdfContent;

	/**
	 * Created when the class loads, so getInstance returns this same object on every call and the
	 * private constructor blocks any other instance.
	 */
	private static final AttachmentContext context = new AttachmentContext();

	private AttachmentContext()
	{
	}

	public static AttachmentContext getInstance()
	{
		return context;
	}

	public long getAvailableSpace()
	{
		return availableSpace;
	}

	/**
	 * Overwritten by each response that includes "availableSpace", so the value reflects the
	 * latest server reply, not a running total.
	 */
	public void setAvailableSpace(long availableSpace)
	{
		this.availableSpace = availableSpace;
	}

	public long getMaxAllowedSpace()
	{
		return maxAllowedSpace;
	}

	public void setMaxAllowedSpace(long maxAllowedSpace)
	{
		this.maxAllowedSpace = maxAllowedSpace;
	}

	public Uri getAudioSource()
	{
		return audioSource;
	}

	public void setAudioSource(Uri audioSource)
	{
		this.audioSource = audioSource;
	}

	public Uri getVideoSource()
	{
		return videoSource;
	}

	public void setVideoSource(Uri videoSource)
	{
		this.videoSource = videoSource;
	}

	public String getPdfContent()
	{
		return pdfContent;
	}

	public void setPdfContent(String pdfContent)
	{
		this.pdfContent = pdfContent;
	}

	public Uri getImgeSource()
	{
		return imgeSource;
	}

	public void setImgeSource(Uri imgeSource)
	{
		this.imgeSource = imgeSource;
	}
}
