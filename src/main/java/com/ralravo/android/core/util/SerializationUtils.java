package com.ralravo.android.core.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.StreamCorruptedException;

/**
 * A collection of the serialization utilities.
 */
public final class SerializationUtils
{
	private SerializationUtils()
	{
	}

	/**
	 * Serializes the object passed in the parameter to bytes and returns the
	 * byte array object so formed.
	 * 
	 * @param object
	 *            The object that needs to be serialized.
	 * @return A byte array representation of the object passed to the function.
	 * @throws IOException
	 *             If there is an error with the serialization of the object
	 *             passed.
	 */
	public static byte[] serializeToBytes(Object object) throws IOException
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		SerializationUtils.serializeTo(outputStream, object);
		byte[] bytes = outputStream.toByteArray();
		return bytes;
	}

	/**
	 * Serializes the object passed in the parameter to a string and returns
	 * the string so formed.
	 * 
	 * @param object
	 *            The object that needs to be serialized.
	 * @return A string representation of the object passed to the function.
	 * @throws IOException
	 *             If there is an error with the serialization of the object
	 *             passed.
	 */
	public static String serializeToString(Object object) throws IOException
	{
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		SerializationUtils.serializeTo(outputStream, object);
		// ByteArrayOutputStream.toString decodes the binary serialization stream with the platform
		// default charset.
		String encodedString = outputStream.toString();
		return encodedString;
	}

	/**
	 * Uses the output stream passed to serialize the object passed in the
	 * parameter.
	 * 
	 * @param outputStream
	 *            The stream to which the object needs to be serialized.
	 * @param object
	 *            The object that needs to be serialized.
	 * @throws IOException
	 *             If there is an error with the serialization of the object
	 *             passed.
	 */
	public static void serializeTo(OutputStream outputStream, Object object) throws IOException
	{
		ObjectOutput objectOutputStream = null;
		try
		{
			// Every value reachable from object must be Serializable, or writeObject throws
			// NotSerializableException.
			objectOutputStream = new ObjectOutputStream(outputStream);
			objectOutputStream.writeObject(object);
			objectOutputStream.flush();
		}
		finally
		{
			// Closing the ObjectOutputStream also closes the caller's outputStream. Errors from
			// close are ignored, so an exception from writeObject is the one that propagates.
			if (objectOutputStream != null)
			{
				try
				{
					objectOutputStream.close();
				}
				catch (IOException ex)
				{
				}
			}

		}
	}

	/**
	 * Deserializes the byte array passed onto a type of {@link Object}.
	 * 
	 * @param bytes
	 *            The byte array that needs to be deserialized.
	 * @return An object of instance of {@link Object}. It is required to cast
	 *         it to the relevant instance.
	 * @throws IOException
	 * @throws StreamCorruptedException
	 * @throws ClassNotFoundException
	 */
	public static Object deserialize(byte[] bytes) throws IOException, StreamCorruptedException,
			ClassNotFoundException
	{
		Object object = null;
		// A null array throws NullPointerException from ByteArrayInputStream.
		object = deserialize(new ByteArrayInputStream(bytes));
		return object;
	}

	/**
	 * Deserializes the input stream passed onto a type of {@link Object}.
	 * 
	 * @param in
	 *            The input stream that needs to be deserialized.
	 * @return An object of instance of {@link Object}. It is required to cast
	 *         it to the relevant instance.
	 * @throws IOException
	 * @throws StreamCorruptedException
	 * @throws ClassNotFoundException
	 */
	public static Object deserialize(InputStream in) throws IOException, StreamCorruptedException,
			ClassNotFoundException
	{
		Object object;

		// deserialize the Object
		ObjectInputStream s = null;
		try
		{
			// The constructor reads the stream header at once, so empty or non-serialized input
			// fails here with EOFException or StreamCorruptedException.
			s = new ObjectInputStream(in);
			object = s.readObject();
			s.close();
		}
		finally
		{
			// Also runs after the close in the try block, so the stream may be closed twice. If
			// the constructor failed, s is null and in is left open.
			if (s != null)
			{
				try
				{
					s.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		return object;
	}
}
