/*
 * Reads a raw resource as UTF-8 CSV, drops the first row as a header, and turns each later row
 * into an object through the given mapper. The mapped objects are returned in file order.
 */
package app.resource;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import csv.CsvRowReader;

public abstract class CsvResourceLoader {
  public static <T> List<T> loadRows(Context ctx, int resId, CsvRowMapper<T> csvRowMapper) throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
    InputStream is = ctx.getResources().openRawResource(resId);
    InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
    // Fields are split on commas and quoted with double quotes.
    CsvRowReader csvReader = new CsvRowReader(inputStreamReader, ',', '"', 0);
    // skip the header row
    csvReader.readRow();
    String[] strings;
    List<T> rows = new ArrayList<>();
    // Reading stops when readRow returns null; each row's fields go to the mapper with the same
    // Context.
    while ((strings = csvReader.readRow()) != null) {
      rows.add(csvRowMapper.mapRow(strings, ctx));
    }
    csvReader.close();
    return rows;
  }
}
