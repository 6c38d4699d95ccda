/*
 * Turns one CSV row's fields into an object and may use the Context to do so.
 */
package app.resource;

import android.content.Context;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

public interface CsvRowMapper<T> {

  T mapRow(String[] view, Context context) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;
}
