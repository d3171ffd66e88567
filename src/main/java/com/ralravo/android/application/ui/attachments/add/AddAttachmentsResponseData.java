package com.ralravo.android.application.ui.attachments.add;

/**
 * "data" of the addAttachment reply (the stored attachment); none of its fields is read.
 */
public class AddAttachmentsResponseData {
}
