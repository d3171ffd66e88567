package com.ralravo.android.core.json;

/**
 * This abstract class defines a base for parsers that turn JSON objects into objects.
 *
 * @param <T> The type of object that will be returned from the parse call
 */
public abstract class JsonObjectParser<T> implements IJsonObjectParser<T>
{

}
