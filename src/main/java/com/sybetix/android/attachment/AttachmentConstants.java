/*
 * Shared constants for attachment handling: a failure title, two maximum lengths, and an error
 * message for oversized files.
 */
package com.sybetix.android.attachment;

public interface AttachmentConstants
{
	public static final String ATTACHMENT_FAILED = "Attachment Failed";
	public static final long ATTACHMENT_DESCRIPTION_MAX_LENGTH = 100;
	public static final long ATTACHMENT_NAME_MAX_LENGTH = 50;
	public static final String ATTACHMENT_MEMORY_ERROR_MESSAGE = "File size is too large. Unable to process";
}
